/*
 * Writes a plain-text safety copy of the address book and button tables to
 * BP_adresboek_safetybackup.txt in the external Download folder, then finishes. All the work
 * happens in onCreate, and only when the adressenboek database file exists; otherwise the activity
 * finishes at once. Each address row becomes a line starting with BPSa and each button row a line
 * starting with BPSb, followed by one BPSi settings line. Fields are joined by -x-, and an empty
 * value is written as veld_is_leeg so that no field is blank.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Safetybackup extends Activity {
    private Cursor cursor;
    Button button;
	private final Context context = this;
	private SQLiteDatabase buttonsgegevens,adressenboek,adresboeknaartxt,maakbackupindiennodig,overig,db,buttonsnaartxt,buttonparameters;
	SQLiteDatabase contactenlijst;
	File sdCard;
	/**
	 * Per-row field buffers, overwritten for every cursor row; zetadresboekenom and zetbuttonsom
	 * accumulate the finished lines.
	 */
	private String zetadresboekenom ="",zetbuttonsom="",voornaamtxt ="",tussenvoegseltxt ="",achternaamtxt ="",adrestxt ="",postcodetxt ="",plaatstxt ="",emailadrestxt ="",telefoonthuistxt ="",gsmprivetxt ="",gsmwerktxt ="",bijzonderheidtxt ="",buttonidtxt ="",BPSinstelling5 ="",instellingenopslag="",BPSinstelling1 ="",BPSinstelling2 ="",BPSinstelling3 ="",BPSinstelling4 ="",textopbuttontxt="",buttonidnaamtxt="",buttonkleurtxt="",buttonbreedtetxt="",absolutepad="";
	TextView text;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.safetybackup);
		//PAD NAAR APP MAP OPVRAGEN
		String datapad = context.getFilesDir().getPath();
		datapad = datapad.replace("/files", "/databases");	
		String inFileName = datapad+"/adressenboek";	
		File dbFile = context.getDatabasePath(inFileName);	
		//controleert of in te lezen database bestand bestaat;
		if (dbFile.exists())
		{
			zetadresboekenom ="";
			zetbuttonsom="";
		adresboeknaartxt=openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);

    	// Columns 0 and 1 are not exported. Columns 2 to 11 hold the named fields, and column 13
    	// is read before column 12, matching their order in the output line.
    	cursor = adresboeknaartxt.rawQuery("SELECT * FROM adressenboek", null);
    	while (cursor.moveToNext())
    	{		

			// String.valueOf turns a SQL NULL into the text null, so only an actual empty string
			// gets the veld_is_leeg marker.
			voornaamtxt =String.valueOf(cursor.getString(2));
			if ( voornaamtxt.equals("") ) { voornaamtxt = "veld_is_leeg";}
			tussenvoegseltxt =String.valueOf(cursor.getString(3));
			if ( tussenvoegseltxt.equals("") ) { tussenvoegseltxt = "veld_is_leeg";}
			achternaamtxt =String.valueOf(cursor.getString(4));
			if ( achternaamtxt.equals("") ) { achternaamtxt = "veld_is_leeg";}
			adrestxt =String.valueOf(cursor.getString(5));
			if ( adrestxt.equals("") ) { adrestxt = "veld_is_leeg";}
			postcodetxt =String.valueOf(cursor.getString(6));
			if ( postcodetxt.equals("") ) { postcodetxt = "veld_is_leeg";}
			plaatstxt =String.valueOf(cursor.getString(7));
			if ( plaatstxt.equals("") ) { plaatstxt = "veld_is_leeg";}
			emailadrestxt =String.valueOf(cursor.getString(8));
			if ( emailadrestxt.equals("") ) { emailadrestxt = "veld_is_leeg";}
			telefoonthuistxt =String.valueOf(cursor.getString(9));
			if ( telefoonthuistxt.equals("") ) { telefoonthuistxt = "veld_is_leeg";}
			gsmprivetxt =String.valueOf(cursor.getString(10));
			if ( gsmprivetxt.equals("") ) { gsmprivetxt = "veld_is_leeg";}
			gsmwerktxt =String.valueOf(cursor.getString(11));
			if ( gsmwerktxt.equals("") ) { gsmwerktxt = "veld_is_leeg";}
			bijzonderheidtxt =String.valueOf(cursor.getString(13));
			if ( bijzonderheidtxt.equals("") ) { bijzonderheidtxt = "veld_is_leeg";}
			 // The button id counts as empty when it is shorter than five characters, not only
			 // when it is blank.
			 buttonidtxt =String.valueOf(cursor.getString(12));
			if ( buttonidtxt.length() < 5 ) { buttonidtxt = "veld_is_leeg";}
			// Example: a row with first name Anna and no tussenvoegsel starts the line
			// BPSa-x-Anna-x-veld_is_leeg-x-, and every line ends with CRLF.
			zetadresboekenom = zetadresboekenom + ("BPSa-x-"+voornaamtxt+"-x-"+tussenvoegseltxt+"-x-"+achternaamtxt+"-x-"+adrestxt+"-x-"+postcodetxt+"-x-"+plaatstxt+"-x-"+emailadrestxt+"-x-"+telefoonthuistxt+"-x-"+gsmprivetxt+"-x-"+gsmwerktxt+"-x-"+bijzonderheidtxt+"-x-"+buttonidtxt+"\r\n");
    	}
	adresboeknaartxt.close();
	////////////////////////////////////////////////////////////////////////////////////////////
	//HIER LEZEN WE DE INSTELLINGEN UIT
	instellingenopslag = "BPSi-x-"+BPSinstelling1+"-x-"+BPSinstelling2+"-x-"+BPSinstelling3+"-x-"+BPSinstelling4+"-x-"+BPSinstelling5;

	/////////////////////////////
	//NU ALLES VAN DE BUTTONS
	/////////////////////////
	
	buttonsnaartxt=openOrCreateDatabase("buttonsgegevens", Context.MODE_PRIVATE, null);
	
	// Column 0 is skipped; columns 1 to 4 give the button text, id name, colour and width.
	cursor = buttonsnaartxt.rawQuery("SELECT * FROM buttonsgegevens", null);
	while (cursor.moveToNext())
	{				
			textopbuttontxt =String.valueOf(cursor.getString(1));
			if ( textopbuttontxt.equals("") ) { textopbuttontxt = "veld_is_leeg";}
			buttonidnaamtxt =String.valueOf(cursor.getString(2));
			if ( buttonidnaamtxt.equals("") ) { buttonidnaamtxt = "veld_is_leeg";}
			buttonkleurtxt =String.valueOf(cursor.getString(3));
			if ( buttonkleurtxt.equals("") ) { buttonkleurtxt = "veld_is_leeg";}
			buttonbreedtetxt =String.valueOf(cursor.getString(4));
			if ( buttonbreedtetxt.equals("") ) { buttonbreedtetxt = "veld_is_leeg";}
			
			zetbuttonsom = zetbuttonsom + ("BPSb-x-"+textopbuttontxt+"-x-"+buttonidnaamtxt+"-x-"+buttonkleurtxt+"-x-"+buttonbreedtetxt+"\r\n");

	}
	buttonsnaartxt.close();


	// The file holds all address lines first, then all button lines, then the settings line.
	String voegsamen = zetadresboekenom+zetbuttonsom+instellingenopslag;

	//MAPPEN AANGEVEN
	filevariabelen();
	// filevariabelen must run first, because it sets sdCard.
	File Dir_adresboek_pad = new File(  sdCard.getAbsolutePath() + "/Download" );
	
//////////////////	
	//OUDE SAFETYBACKUP VERWIJDEREN
	File file_adresboek_pad = new File(sdCard, "/Download/BP_adresboek_safetybackup.txt");
	File z = new File(String.valueOf(file_adresboek_pad));
	// The result of the delete is not checked, so a missing old file does not stop the write.
	z.delete();
	File f22 = new File (Dir_adresboek_pad, "/BP_adresboek_safetybackup.txt");
	/////////////////
	final String FILE_NAME = "/BP_adresboek_safetybackup.txt";
		  BufferedOutputStream fOut;
		try {
			// FileOutputStream creates the file or truncates an existing one.
			fOut = new BufferedOutputStream((new FileOutputStream(new File(Dir_adresboek_pad, FILE_NAME))));
		
		//OPEN FILE VOOR SCHRIJVEN MET NAAM
	    fOut.write(voegsamen.getBytes());
	    fOut.close();
	} catch (FileNotFoundException e) {
		// A missing folder or a lack of write access only shows a toast; the method still reaches
		// finish.
		Toast.makeText(getApplicationContext()," GEEN SCHRIJFRECHTEN ",Toast.LENGTH_LONG).show();
	} catch (IOException e) {
		Toast.makeText(getApplicationContext()," GEEN SCHRIJFRECHTEN ",Toast.LENGTH_LONG).show();
	}
	
	
		}
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);       
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}
	
	/**
	 * Sets sdCard to the external storage root and absolutepad to the path of the app's files
	 * folder.
	 */
	void filevariabelen() {
		sdCard = Environment.getExternalStorageDirectory();
		absolutepad = context.getFilesDir().getPath();
		
	}
	
	
}
