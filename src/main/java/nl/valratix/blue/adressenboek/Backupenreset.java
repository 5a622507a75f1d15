/*
 * Exports the address book and button data to a text file in the external Download folder. Only
 * once that file exists does it delete the app's databases and hand over to Versiecontrole.
 * onCreate does all the work: without an adressenboek database it just shows a message. Otherwise
 * it writes each adressenboek row as a BPSa line and each buttonsgegevens row as a BPSb line, then
 * one BPSi settings line. If the file is missing afterwards, an error dialog appears and no
 * database is deleted. The single button always returns to MainActivity.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class Backupenreset extends Activity {

	/**
	 * The button returns to MainActivity; text shows the no-data message.
	 */
	Button button;
	TextView text;
	/**
	 * Each handle that is assigned at all is opened only right before its database is deleted. The
	 * exceptions are adresboeknaartxt and buttonsnaartxt, which first read the export data.
	 */
	private SQLiteDatabase adressenboek;
	private SQLiteDatabase buttonsgegevens;
	private SQLiteDatabase gekozenbutton;
	private SQLiteDatabase buttonparameters;
	private SQLiteDatabase adresboeknaartxt;
	private SQLiteDatabase buttonsnaartxt;
	SQLiteDatabase printdatabase;
	SQLiteDatabase downloadfolder;
	private SQLiteDatabase maakbackupindiennodig;
	SQLiteDatabase buttoninhoudparameters;
	private SQLiteDatabase velden;
	private SQLiteDatabase overig;
	private SQLiteDatabase firstrun;
	private SQLiteDatabase db;
	SQLiteDatabase contactenlijst;
	/**
	 * Shared by both export reads and reassigned between them.
	 */
	private Cursor cursor;
	
	/**
	 * Collect the BPSa and BPSb lines; each row appends one line ending in \r\n.
	 */
	private String zetadresboekenom = "";
	private String zetbuttonsom = "";
	/**
	 * Per-row scratch values, overwritten on every loop pass before being appended.
	 */
	private String voornaamtxt = "";
	private String tussenvoegseltxt = "";
	private String achternaamtxt = "";
	private String adrestxt = "";
	private String postcodetxt = "";
	private String plaatstxt = "";
	private String emailadrestxt = "";
	private String telefoonthuistxt = "";
	private String gsmprivetxt = "";
	private String gsmwerktxt = "";
	private String bijzonderheidtxt = "";
	private String buttonidtxt = "";
	private String instellingenopslag = "";
	private String BPSinstelling1 = "";
	private String BPSinstelling2 = "";
	private String BPSinstelling3 = "";
	private String BPSinstelling4 = "";
	private String BPSinstelling5 = "";
	private String textopbuttontxt = "";
	private String buttonidnaamtxt = "";
	private String buttonkleurtxt = "";
	private String buttonbreedtetxt = "";
	File sdCard; 
	
	private String absolutepad = "";
	/**
	 * Holds the activity itself and is used to build file and database paths.
	 */
	private final Context context = this;
	String datapad = "";
	String inFileName = "";
	File dbFile = null;
	String foutmelding = "";
	TextView toonfout;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sladebackupop);
		text = (TextView) findViewById(R.id.text);
		button = (Button) findViewById(R.id.button);
		
		// Leaves for MainActivity, clearing activities above it, whatever point the export
		// reached.
		button.setOnClickListener(new View.OnClickListener() {            @Override
		public void onClick(View v) {              
			
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);                
				startActivity(intent);                finish();            }        });


		// The databases directory comes from the files directory by replacing "/files", so
		// <app>/files becomes <app>/databases. Without an adressenboek database nothing is
		// exported or deleted.
		String datapad = context.getFilesDir().getPath();	datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/adressenboek";	if(!context.getDatabasePath(inFileName).exists()){text.setText (" ER IS HELAAS GEEN DATA GEVONDEN");  }
		else {
			zetadresboekenom = ""; zetbuttonsom = ""; 
			adresboeknaartxt = openOrCreateDatabase("adressenboek", SQLiteDatabase.OPEN_READWRITE, null);		cursor = adresboeknaartxt.rawQuery("SELECT * FROM adressenboek", null);
			// On an empty table moveToFirst fails and isAfterLast is already true, so no lines are
			// added.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()){ // zet veldinhoud in variabele
							// String.valueOf turns a SQL NULL into the text "null", so only empty
							// strings become veld_is_leeg; columns 0 and 1 are not exported.
							voornaamtxt = String.valueOf(cursor.getString(2)); if(voornaamtxt.equals("")) voornaamtxt = "veld_is_leeg";
							tussenvoegseltxt = String.valueOf(cursor.getString(3)); if(tussenvoegseltxt.equals("")) tussenvoegseltxt = "veld_is_leeg";
							achternaamtxt = String.valueOf(cursor.getString(4)); if(achternaamtxt.equals("")) achternaamtxt = "veld_is_leeg";
							adrestxt = String.valueOf(cursor.getString(5)); if(adrestxt.equals("")) adrestxt = "veld_is_leeg";
							postcodetxt = String.valueOf(cursor.getString(6)); if(postcodetxt.equals("")) postcodetxt = "veld_is_leeg";
							plaatstxt = String.valueOf(cursor.getString(7)); if(plaatstxt.equals("")) plaatstxt = "veld_is_leeg";
							emailadrestxt = String.valueOf(cursor.getString(8)); if(emailadrestxt.equals("")) emailadrestxt = "veld_is_leeg";
							telefoonthuistxt = String.valueOf(cursor.getString(9)); if(telefoonthuistxt.equals("")) telefoonthuistxt = "veld_is_leeg";
							gsmprivetxt = String.valueOf(cursor.getString(10)); if(gsmprivetxt.equals("")) gsmprivetxt = "veld_is_leeg";
							gsmwerktxt = String.valueOf(cursor.getString(11)); if(gsmwerktxt.equals("")) gsmwerktxt = "veld_is_leeg";
							// Column 13 is read before column 12, so a BPSa line ends with
							// bijzonderheid and then the button id.
							bijzonderheidtxt = String.valueOf(cursor.getString(13)); if(bijzonderheidtxt.equals("")) bijzonderheidtxt = "veld_is_leeg";
							// The button id counts as empty when shorter than five characters;
							// "1234" becomes veld_is_leeg.
							buttonidtxt = String.valueOf(cursor.getString(12)); if(buttonidtxt.length()<5) buttonidtxt = "veld_is_leeg";
							// A row with voornaam "a", button id "abcde" and every other field
							// empty gives BPSa-x-a-x-veld_is_leeg-x-…-x-veld_is_leeg-x-abcde
							// followed by \r\n.
							zetadresboekenom = zetadresboekenom + "BPSa" + "-x-" + voornaamtxt +"-x-"+ tussenvoegseltxt +"-x-"+ achternaamtxt +"-x-"+ adrestxt +"-x-"+ postcodetxt +"-x-"+ plaatstxt +"-x-"+ emailadrestxt +"-x-"+ telefoonthuistxt +"-x-"+ gsmprivetxt +"-x-"+ gsmwerktxt +"-x-"+ bijzonderheidtxt +"-x-"+ buttonidtxt + "\r\n"; 
							cursor.moveToNext();}
			adresboeknaartxt.close(); 
			// With the five BPSinstelling fields at their initial "" this yields
			// BPSi-x--x--x--x--x-, with no line break.
			instellingenopslag = "BPSi"+"-x-"+ BPSinstelling1 + "-x-" + BPSinstelling2 + "-x-" + BPSinstelling3 + "-x-" + BPSinstelling4 + "-x-" + BPSinstelling5; 
			buttonsnaartxt = openOrCreateDatabase("buttonsgegevens", SQLiteDatabase.OPEN_READWRITE, null);	  
			cursor = buttonsnaartxt.rawQuery("SELECT * FROM buttonsgegevens", null);		    
			cursor.moveToFirst();
			while (!cursor.isAfterLast()){ // zet veldinhoud in variabele
							// Columns 1 to 4 are exported; column 0 is skipped.
							textopbuttontxt = String.valueOf(cursor.getString(1)); if(textopbuttontxt.equals("")) textopbuttontxt = "veld_is_leeg";
							buttonidnaamtxt = String.valueOf(cursor.getString(2)); if(buttonidnaamtxt.equals("")) buttonidnaamtxt = "veld_is_leeg";
							buttonkleurtxt = String.valueOf(cursor.getString(3)); if(buttonkleurtxt.equals("")) buttonkleurtxt = "veld_is_leeg";
							buttonbreedtetxt = String.valueOf(cursor.getString(4)); if(buttonbreedtetxt.equals("")) buttonbreedtetxt = "veld_is_leeg";
							zetbuttonsom = zetbuttonsom + "BPSb" + "-x-" + textopbuttontxt + "-x-" + buttonidnaamtxt +"-x-"+ buttonkleurtxt +"-x-"+ buttonbreedtetxt + "\r\n"; 
							cursor.moveToNext();}
			buttonsnaartxt.close();  	  
			// File order: all BPSa lines, then all BPSb lines, then the BPSi line.
			String voegsamen = zetadresboekenom + zetbuttonsom + instellingenopslag;
			// filevariabelen must run first because sdCard stays null until it sets it.
			filevariabelen();	File dirk = new File(sdCard.getAbsolutePath() + "/Download");
			// Removing the previous backup first means a failed write leaves no file, so an old
			// backup cannot pass the existence check below.
			filevariabelen();   File dbFile2 = new File(sdCard, "/Download/BP_adresboek_crashbackup.txt"); File  deletedbFile2 = new File(String.valueOf(dbFile2)); deletedbFile2.delete();
			// Resolves to <external storage>/Download/BP_adresboek_crashbackup.txt, the same file
			// deleted just above.
			String fileSimple3 = "/" + "BP_adresboek_crashbackup.txt";final File file = new File(dirk,fileSimple3); // file path to save
			// Stream errors are printed; a file that could not be opened or fully written does not
			// exist afterwards. Whether the backup counts as made is decided solely by the
			// existence check below.
			FileOutputStream fOut = null;try {fOut = new FileOutputStream(file);} catch (FileNotFoundException e) {
			// The writer uses the platform default charset.
			e.printStackTrace();}if(fOut != null){OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			try {myOutWriter.append(voegsamen);} catch (IOException e) {
			e.printStackTrace(); file.delete();}
			try {myOutWriter.close();} catch (IOException e) {
			e.printStackTrace(); file.delete();}
			try {fOut.close();} catch (IOException e) {
			e.printStackTrace();}}
			File backupbestand = new File(String.valueOf(file));
			// The deletions run only inside this branch, after the backup file has been found.
			if(backupbestand.exists()) {
			
		
			// Each line repeats the path derivation. When that database file exists, it opens the
			// database and then removes it with deleteDatabase; names without a file are skipped.
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/buttonsgegevens";	 if(context.getDatabasePath(inFileName).exists()){buttonsgegevens=openOrCreateDatabase("buttonsgegevens",Context.MODE_PRIVATE,null);   context.deleteDatabase("buttonsgegevens");} 
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/gekozenbutton";	 if(context.getDatabasePath(inFileName).exists()){gekozenbutton=openOrCreateDatabase("gekozenbutton",Context.MODE_PRIVATE,null);   context.deleteDatabase("gekozenbutton");} 
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/buttonparameters";	 if(context.getDatabasePath(inFileName).exists()){buttonparameters=openOrCreateDatabase("buttonparameters",Context.MODE_PRIVATE,null);   context.deleteDatabase("buttonparameters");}	
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/adresboeknaartxt";	 if(context.getDatabasePath(inFileName).exists()){adresboeknaartxt=openOrCreateDatabase("adresboeknaartxt",Context.MODE_PRIVATE,null);context.deleteDatabase("adresboeknaartxt");} 
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/buttonsnaartxt";	 if(context.getDatabasePath(inFileName).exists()){buttonsnaartxt=openOrCreateDatabase("buttonsnaartxt",Context.MODE_PRIVATE,null);context.deleteDatabase("buttonsnaartxt");}   
			// adressenboek, the source of the BPSa lines, is among the deleted databases, so its
			// rows now exist only as text in the backup file written above.
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/adressenboek";	 if(context.getDatabasePath(inFileName).exists()){adressenboek=openOrCreateDatabase("adressenboek",Context.MODE_PRIVATE,null);   context.deleteDatabase("adressenboek");}
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/maakbackupindiennodig";	 if(context.getDatabasePath(inFileName).exists()){maakbackupindiennodig=openOrCreateDatabase("maakbackupindiennodig",Context.MODE_PRIVATE,null);   context.deleteDatabase("maakbackupindiennodig");}
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/contactenlijst";	 if(context.getDatabasePath(inFileName).exists()){contactenlijst=openOrCreateDatabase("contactenlijst",Context.MODE_PRIVATE,null);   context.deleteDatabase("contactenlijst");}  
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/overig";	 if(context.getDatabasePath(inFileName).exists()){overig=openOrCreateDatabase("overig",Context.MODE_PRIVATE,null);   context.deleteDatabase("overig");}  
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/velden";	 if(context.getDatabasePath(inFileName).exists()){velden=openOrCreateDatabase("velden",Context.MODE_PRIVATE,null);   context.deleteDatabase("velden");}  
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/printdatabase";	 if(context.getDatabasePath(inFileName).exists()){printdatabase=openOrCreateDatabase("printdatabase",Context.MODE_PRIVATE,null);   context.deleteDatabase("printdatabase");}  
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/buttoninhoudparameters";	 if(context.getDatabasePath(inFileName).exists()){buttoninhoudparameters=openOrCreateDatabase("buttoninhoudparameters",Context.MODE_PRIVATE,null);   context.deleteDatabase("buttoninhoudparameters");}  
			datapad = context.getFilesDir().getPath();datapad=datapad.replace("/files","/databases");	inFileName=datapad + "/downloadfolder";	 if(context.getDatabasePath(inFileName).exists()){downloadfolder=openOrCreateDatabase("downloadfolder",Context.MODE_PRIVATE,null);   context.deleteDatabase("downloadfolder");}  
			// Versiecontrole starts with the activities above it cleared and this activity
			// finishes, so back does not return here.
			Intent intent = new Intent(getApplicationContext(),Versiecontrole.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			}
			else{ 
			// On failure no database is touched and this screen stays open under the dialog, whose
			// OK button only dismisses it.
			new AlertDialog.Builder( this)
			.setTitle( "Backup maken")
			.setMessage( "Er is iets mis gegaan. Probeer het nog een keer. Neem anders contact op met de makers: info@voorbeeld.example")
			.setIcon(R.drawable.nok)
			.setPositiveButton( "OK",			 
					new DialogInterface.OnClickListener() {				
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)				
			public void onClick(DialogInterface dialog, int id) {
			dialog.cancel(); }})			 
			   .show();}}}							
	/**
	 * Sets sdCard to the external storage root, which the Download paths need, and absolutepad to
	 * the files directory.
	 */
	void filevariabelen() {
		sdCard = Environment.getExternalStorageDirectory();				
		absolutepad = context.getFilesDir().getPath();}
	
	

}
