/*
 * Rebuilds the app's local SQLite databases from the current address book after a crash, going
 * through a text file on external storage. onCreate first writes every row of the adressenboek and
 * buttonsgegevens tables as "-x-"-separated lines tagged BPSa and BPSb, plus one BPSi line, to
 * Download/BP_adresboek_backup_crash_herstel.txt. Only if that file exists afterwards does it
 * delete the app's known databases, recreate the schemas with default rows, and read the file back
 * to re-insert the address and button records. It then hands over to Versiecontrole; without an
 * address book it shows a no-data message with a button back to MainActivity, and without a
 * written file it shows an error dialog.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All work runs from onCreate, so each creation of this activity repeats the full export, wipe and
 * restore.
 */
public class Crashherstel extends Activity {
	/**
	 * Handles for the app's separate database files; adresboeknaartxt and buttonsnaartxt read the
	 * two source tables for the export, and several others open a database just before it is
	 * deleted or recreated.
	 */
	private SQLiteDatabase db, gekozenbutton, adressenboek,velden,buttonparameters,overig,adresboeknaartxt,buttonsnaartxt,
			buttonsgegevens,firstrun, maakbackupindiennodig;

	SQLiteDatabase contactenlijst, printdatabase, buttoninhoudparameters;

	SQLiteDatabase downloadfolder;
	private Cursor cursor;

	/**
	 * Per-row scratch values for the export: each is overwritten from the current cursor row and
	 * appended to zetadresboekenom or zetbuttonsom. An empty column becomes veld_is_leeg, so no
	 * field in an address or button line is empty. BPSinstelling1 to 5 keep their empty initial
	 * values here, so the settings line holds only its tag and separators.
	 */
	private String zetadresboekenom = "", zetbuttonsom = "", 
	voornaamtxt = "", tussenvoegseltxt = "",achternaamtxt = "", adrestxt = "", postcodetxt = "", 
	plaatstxt = "", emailadrestxt = "", telefoonthuistxt = "",
	gsmprivetxt = "", gsmwerktxt = "",bijzonderheidtxt="",buttonidtxt = "",
	instellingenopslag="",
	BPSinstelling1="",BPSinstelling2="",BPSinstelling3="",BPSinstelling4="",BPSinstelling5="", 
	textopbuttontxt = "", buttonidnaamtxt = "", buttonkleurtxt = "",  buttonbreedtetxt = "",
	absolutepad = "";

	private final Context context = this;
	Button button;
	TextView text, toonfout;
	ImageView ImageView01;

	File sdCard;

	/**
	 * onCreate declares its own local datapad, so the path work there does not change this field.
	 */
	String datapad = "";
	String inFileName = "";
	File dbFile = null;
	String foutmelding = "",voegsamen="";

	/**
	 * onCreate declares local dirk and filex of the same names for the backup file, so these
	 * fields are not the ones it uses.
	 */
	File dirk = null;
	File filex = new File(String.valueOf(dbFile));
	private String backupbestand = "";
	boolean deleted;

	/**
	 * Holds the first four characters of each line read back, which decide where the line goes.
	 */
	String beginstring = "";
	/**
	 * Lines read back from the backup file, split by tag: BPSa lines go to
	 * verzameladresboekrecords and BPSb lines to verzamelbuttonrecords. Both are cleared before
	 * each read.
	 */
	private final ArrayList verzameladresboekrecords = new ArrayList();
	private final ArrayList verzamelbuttonrecords = new ArrayList();

	/**
	 * aantalpartjes is the number of parts the current BPSa line splits into; buttonid and
	 * buddypart hold the button id and bijzonderheid resolved for the row being restored.
	 */
	int aantalpartjes = 0;
	String buttonid = "", buddypart = "";



	/**
	 * Runs the recovery synchronously: export to text, wipe, recreate, reimport, then start
	 * Versiecontrole. The order matters because databases are deleted only after the text copy is
	 * on disk, and the reimport reads from that file rather than from the strings still in memory.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crashherstel);
		System.out.println("ppppppp====[1]======== ");

		text = (TextView) findViewById(R.id.text);
		ImageView01 = (ImageView) findViewById(R.id.ImageView01);
		button = (Button) findViewById(R.id.button);

		// The no-data branch makes this button visible. It returns to MainActivity with NEW_TASK
		// and CLEAR_TOP and finishes this screen so it does not stay on the back stack.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}		
		});

		// Derives the databases directory from the files directory; for example a path ending in
		// /app/files becomes /app/databases. replace acts on every occurrence of "/files" in the
		// path.
		String datapad = context.getFilesDir().getPath();
		datapad=(datapad.replace("/files", "/databases"));
		inFileName = datapad+"/"+"adressenboek";

		// Without an adressenboek database there is nothing to save, so only the message, image
		// and return button are shown and no database is touched.
		if (!context.getDatabasePath(inFileName).exists()) {
			ImageView01.setVisibility(View.VISIBLE);
			text.setText(" ER IS HELAAS GEEN DATA GEVONDEN");
			button.setVisibility(View.VISIBLE);
		} else {

			// Both accumulators start empty so the export holds only rows read in this run.
			zetadresboekenom = "";
			zetbuttonsom = "";

			// SELECT * is read by fixed column index, so this depends on the adressenboek column
			// order created further down: 2 to 11 are voornaam to gsmwerk, 12 is buttonidnaam and
			// 13 bijzonderheid. Column 1, button, is not exported.
			adresboeknaartxt = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
			cursor = adresboeknaartxt.rawQuery("SELECT * FROM adressenboek", null);

			// On an empty table moveToFirst leaves isAfterLast true, so the loop body does not run
			// and zetadresboekenom stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				{	
					// Each empty column becomes veld_is_leeg. This keeps every field non-empty, so
					// split("-x-") on import, which drops trailing empty strings, still yields all
					// 13 parts.
					voornaamtxt = String.valueOf(cursor.getString(2));
					if (voornaamtxt.equals("")) 
					{voornaamtxt = "veld_is_leeg" ;} 
					tussenvoegseltxt = String.valueOf(cursor.getString(3));
					if (tussenvoegseltxt.equals("")) 
					{tussenvoegseltxt = "veld_is_leeg" ;} 
					achternaamtxt = String.valueOf(cursor.getString(4));
					if (achternaamtxt.equals("")) 
					{achternaamtxt = "veld_is_leeg" ;} 
					adrestxt = String.valueOf(cursor.getString(5));
					if (adrestxt.equals("")) 
					{adrestxt = "veld_is_leeg" ;} 
					postcodetxt = String.valueOf(cursor.getString(6));
					if (postcodetxt.equals("")) 
					{postcodetxt = "veld_is_leeg" ;} 
					plaatstxt = String.valueOf(cursor.getString(7));
					if (plaatstxt.equals("")) 
					{plaatstxt = "veld_is_leeg" ;} 
					emailadrestxt = String.valueOf(cursor.getString(8));
					if (emailadrestxt.equals("")) 
					{emailadrestxt = "veld_is_leeg" ;} 
					telefoonthuistxt = String.valueOf(cursor.getString(9));
					if (telefoonthuistxt.equals("")) 
					{telefoonthuistxt = "veld_is_leeg" ;} 
					gsmprivetxt = String.valueOf(cursor.getString(10));
					if (gsmprivetxt.equals("")) 
					{gsmprivetxt = "veld_is_leeg" ;} 
					gsmwerktxt = String.valueOf(cursor.getString(11));
					if (gsmwerktxt.equals("")) 
					{gsmwerktxt = "veld_is_leeg" ;} 
					// bijzonderheid (column 13) is appended before the button id (column 12), so
					// in the line it sits at index 11 and the button id at index 12.
					bijzonderheidtxt = String.valueOf(cursor.getString(13));
					if (bijzonderheidtxt.equals("")) 
					{bijzonderheidtxt = "veld_is_leeg" ;} 
					
					// The button id uses a length test instead of an equality test: any id shorter
					// than 5 characters, e.g. "abc", is exported as veld_is_leeg and therefore
					// restored as an empty string.
					buttonidtxt = String.valueOf(cursor.getString(12));
					if (buttonidtxt.length() < 5) 
					{buttonidtxt = "veld_is_leeg" ;} 
					// One address line per row, ending in \r\n: the tag at index 0, then 12
					// fields, giving 12 separators and 13 parts. Example for a row with only
					// voornaam "A" set: BPSa-x-A-x-veld_is_leeg-x-... up to the button id.
					zetadresboekenom = zetadresboekenom+ "BPSa"+ "-x-" + voornaamtxt + "-x-" + tussenvoegseltxt
							+ "-x-" + achternaamtxt + "-x-" + adrestxt + "-x-" + postcodetxt + "-x-" + plaatstxt + "-x-"
							+ emailadrestxt + "-x-" + telefoonthuistxt + "-x-" + gsmprivetxt + "-x-" + gsmwerktxt + "-x-"
							+ bijzonderheidtxt + "-x-" + buttonidtxt + "\r\n";
				}
				cursor.moveToNext();
			}
			adresboeknaartxt.close();
			
			// The settings line comes last and has no line ending; the import reads it but does
			// nothing with BPSi lines.
			instellingenopslag = "BPSi"+"-x-"+BPSinstelling1+"-x-"+BPSinstelling2+"-x-"+BPSinstelling3+"-x-"+BPSinstelling4+"-x-"+BPSinstelling5;


			// Button rows are read the same way from columns 1 to 4: textopbutton, buttonidnaam,
			// buttonkleur, buttonbreedte.
			buttonsnaartxt = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
			cursor = buttonsnaartxt.rawQuery("SELECT * FROM buttonsgegevens", null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				{	
					textopbuttontxt = String.valueOf(cursor.getString(1));
					if (textopbuttontxt.equals("")) 
					{textopbuttontxt = "veld_is_leeg" ;} 
					buttonidnaamtxt = String.valueOf(cursor.getString(2));
					if (buttonidnaamtxt.equals("")) 
					{buttonidnaamtxt = "veld_is_leeg" ;} 
					buttonkleurtxt = String.valueOf(cursor.getString(3));
					if (buttonkleurtxt.equals("")) 
					{buttonkleurtxt = "veld_is_leeg" ;} 
					buttonbreedtetxt = String.valueOf(cursor.getString(4));
					if (buttonbreedtetxt.equals("")) 
					{buttonbreedtetxt = "veld_is_leeg" ;} 

					// Button lines have 4 separators and 5 parts; on import only parts 1 and 2 are
					// used.
					zetbuttonsom = zetbuttonsom + "BPSb"+"-x-" + textopbuttontxt + "-x-" + buttonidnaamtxt + "-x-"
							+ buttonkleurtxt + "-x-" + buttonbreedtetxt + "\r\n"   ;

				}
				cursor.moveToNext();
			}
			buttonsnaartxt.close();

			// Address lines first, then button lines, then the settings line. The reader routes
			// each line by its tag, so the tags matter more than this order.
			voegsamen = zetadresboekenom + zetbuttonsom + instellingenopslag;

			////  hier wordt de backup weggeschreven
			sdCard = Environment.getExternalStorageDirectory();
			absolutepad = context.getFilesDir().getPath();

			// The backup goes to the shared Download folder under a fixed name, so each run
			// replaces the previous crash-recovery file.
			File dirk = new File(sdCard.getAbsolutePath()+"/Download/BP_adresboek_backup_crash_herstel.txt");
			File filex = new File(String.valueOf(dirk));
			// Removing the old file first is what makes the later exists() test mean "this run's
			// write succeeded": if the new write fails, no file remains and the restore is
			// skipped.
			if (filex.exists())
			{
				filex.delete();
			}


			System.out.println("ppppppp [0] file : "+dirk);
			// hier wordt textbestand aangemaakt en opgevuld
			FileOutputStream fOut = null;
			// If the file cannot be opened, for example when the folder is missing or not
			// writable, fOut stays null.
			try {
				fOut = new FileOutputStream(dirk);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// een bestand dat niet open ging of niet helemaal geschreven is, bestaat hierna niet:
			// dan wordt niets gewist en volgt de foutmelding
			if (fOut != null) {
				// OutputStreamWriter without a charset uses the platform default, as does the
				// FileReader that reads the file back, so both sides use the same encoding on one
				// device.
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
				try {
					myOutWriter.append(voegsamen);
				} catch (IOException e) {
					e.printStackTrace();
					dirk.delete();
				}

				// Closing the writer flushes its buffer; a failure here means the file may be
				// incomplete, so it is deleted like a failed append.
				try {
					myOutWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
					dirk.delete();
				}

				// Closing the writer already closes fOut; this second close only logs a failure
				// and keeps the file.
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			//  hiernaar kijken of het bestand bestaat
			if (new File(String.valueOf(dirk)).exists())
			{ 

System.out.println("ppppppp=====[2]======= ");

				// From here on every known database is removed. Each block builds the file path,
				// and only if the file exists opens the database and then removes it with
				// deleteDatabase.
				datapad = context.getFilesDir().getPath();
				datapad=(datapad.replace("/files", "/databases"));
				// hier eerst even alle tabellen verwijderen

				inFileName = datapad+"/"+"buttonsgegevens";
				dbFile = context.getDatabasePath(inFileName);

				// A missing database is skipped; the blocks below repeat this pattern for thirteen
				// database names in all.
				if (dbFile.exists()) {
					buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
					context.deleteDatabase("buttonsgegevens");
				}	

				inFileName = datapad+"/"+"gekozenbutton";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) 
				{
					gekozenbutton = openOrCreateDatabase("gekozenbutton", MODE_PRIVATE, null);
					context.deleteDatabase("gekozenbutton");
				}	

				inFileName = datapad+"/"+"buttonparameters";
				dbFile = context.getDatabasePath(inFileName);
				if (dbFile.exists()) {
					buttonparameters = openOrCreateDatabase("buttonparameters", MODE_PRIVATE, null);
					context.deleteDatabase("buttonparameters");		 
				}	
				inFileName = datapad+"/"+"adresboeknaartxt";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					adresboeknaartxt = openOrCreateDatabase("adresboeknaartxt", MODE_PRIVATE, null);
					context.deleteDatabase("adresboeknaartxt");
				}	
				inFileName = datapad+"/"+"buttonsnaartxt";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					buttonsnaartxt = openOrCreateDatabase("buttonsnaartxt", MODE_PRIVATE, null);
					context.deleteDatabase("buttonsnaartxt");
				}	

				// The source address book is removed too; its rows now exist only in the backup
				// file until the import below.
				inFileName = datapad+"/"+"adressenboek";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
					context.deleteDatabase("adressenboek");
				}	

				inFileName = datapad+"/"+"maakbackupindiennodig";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					maakbackupindiennodig = openOrCreateDatabase("maakbackupindiennodig", MODE_PRIVATE, null);
					context.deleteDatabase("maakbackupindiennodig");
				}	

				inFileName = datapad+"/"+"contactenlijst";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					contactenlijst = openOrCreateDatabase("contactenlijst", MODE_PRIVATE, null);
					context.deleteDatabase("contactenlijst");
				}	
				inFileName = datapad+"/"+"overig";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);
					context.deleteDatabase("overig");
				}	
				inFileName = datapad+"/"+"velden";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					velden = openOrCreateDatabase("velden", MODE_PRIVATE, null);
					context.deleteDatabase("velden");
				}
				inFileName = datapad+"/"+"printdatabase";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					printdatabase = openOrCreateDatabase("printdatabase", MODE_PRIVATE, null);
					context.deleteDatabase("printdatabase");
				}

				inFileName = datapad+"/"+"buttoninhoudparameters";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					buttoninhoudparameters = openOrCreateDatabase("buttoninhoudparameters", MODE_PRIVATE, null);
					context.deleteDatabase("buttoninhoudparameters");
				}
				
				inFileName = datapad+"/"+"downloadfolder";
				dbFile = context.getDatabasePath(inFileName);

				if (dbFile.exists()) {
					downloadfolder = openOrCreateDatabase("downloadfolder", MODE_PRIVATE, null);
					context.deleteDatabase("downloadfolder");
				}

				// hierna alle tabellen opnieuw aanmaken

				maakbackupindiennodig = openOrCreateDatabase("maakbackupindiennodig",Context.MODE_PRIVATE,null);
				// Only nine of the deleted databases get a schema back here; adresboeknaartxt,
				// buttonsnaartxt, contactenlijst and downloadfolder are not recreated in this
				// method.
				maakbackupindiennodig.execSQL("CREATE TABLE IF NOT EXISTS maakbackupindiennodig(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INTEGER, aantal VARCHAR, reserve1 VARCHAR, reserve2 VARCHAR);");

				// One default row: key_it 2018 with aantal 0.
				ContentValues valuesbackup = new ContentValues();
				valuesbackup.put("key_it", "2018");
				valuesbackup.put("aantal", 0);

				maakbackupindiennodig.insert("maakbackupindiennodig", null, valuesbackup);

				// gekozenbutton gets its schema but no rows.
				gekozenbutton = openOrCreateDatabase("gekozenbutton",Context.MODE_PRIVATE,null);
				gekozenbutton.execSQL("CREATE TABLE IF NOT EXISTS gekozenbutton(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, buttonkeuze VARCHAR, naamvandebutton VARCHAR);");

				// This schema fixes the column order the export reads by index, so adding or
				// moving columns here changes which cursor index holds which field.
				adressenboek = openOrCreateDatabase("adressenboek",Context.MODE_PRIVATE,null);
				adressenboek.execSQL("CREATE TABLE IF NOT EXISTS adressenboek(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,button VARCHAR,voornaam VARCHAR,tussen VARCHAR," +
						"achternaam  VARCHAR,adres VARCHAR, postcode TEXT, plaats VARCHAR,email VARCHAR, " +
						"telefoonthuis VARCHAR,gsmprive VARCHAR, gsmwerk VARCHAR," +
						"buttonidnaam VARCHAR, bijzonderheid VARCHAR);");

				// velden likewise gets only its schema.
				velden = openOrCreateDatabase("velden",Context.MODE_PRIVATE,null);
				velden.execSQL("CREATE TABLE IF NOT EXISTS velden(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, veld0  VARCHAR,veld1  VARCHAR,veld2  VARCHAR,veld3  VARCHAR,veld4  VARCHAR,veld5  VARCHAR,veld6  VARCHAR," +
						"veld7  VARCHAR,veld8  VARCHAR,veld9  VARCHAR,veld10 VARCHAR," +
						"buttonidnaam VARCHAR, button VARCHAR);");

				buttonparameters = openOrCreateDatabase("buttonparameters",Context.MODE_PRIVATE,null);
				buttonparameters.execSQL("CREATE TABLE IF NOT EXISTS buttonparameters(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, buttonbg VARCHAR, buttonicon VARCHAR,lettergrootte VARCHAR, letterkleur VARCHAR);");

				// One default row of button settings under key_it 2015, with every value given as
				// a string.
				ContentValues values1 = new ContentValues();
				values1.put("key_it", "2015");
				values1.put("buttonbg", "35");
				values1.put("buttonicon", "27");
				values1.put("lettergrootte", "2");
				values1.put("letterkleur", "#000000");

				buttonparameters.insert("buttonparameters", null, values1);


				// beginwaarden voor overig
				overig = openOrCreateDatabase("overig",Context.MODE_PRIVATE,null);
				// CREATE IF NOT EXISTS followed by DELETE leaves overig with exactly the nine rows
				// inserted next, keyed 2015 to 2023, even if the database was still there.
				overig.execSQL("CREATE TABLE IF NOT EXISTS overig(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, allerlei VARCHAR);");
				overig.execSQL("DELETE FROM overig");

				ContentValues values = new ContentValues();
				values.put("key_it", "2015");
				values.put("allerlei", "ongelezen"); 
				overig.insert("overig", null, values); 

				ContentValues values2 = new ContentValues();
				values2.put("key_it", "2016");
				values2.put("allerlei", "geen");
				overig.insert("overig", null, values2);

				ContentValues values3 = new ContentValues();
				values3.put("key_it", "2017");
				values3.put("allerlei", "ongelezen");
				overig.insert("overig", null, values3); 

				ContentValues values4 = new ContentValues();
				values4.put("key_it", "2018");
				values4.put("allerlei", "newlayout");
				overig.insert("overig", null, values4); 

				ContentValues values5 = new ContentValues();
				values5.put("key_it", "2019");
				values5.put("allerlei", "400");
				overig.insert("overig", null, values5);

				ContentValues values6 = new ContentValues();
				values6.put("key_it", "2020");
				values6.put("allerlei", "3");
				overig.insert("overig", null, values6);

				ContentValues values7 = new ContentValues();
				values7.put("key_it", "2021");
				values7.put("allerlei", "3");
				overig.insert("overig", null, values7);

				ContentValues values8 = new ContentValues();
				values8.put("key_it", "2022");
				values8.put("allerlei", "#000000");
				overig.insert("overig", null, values8);

				ContentValues values9 = new ContentValues();
				values9.put("key_it", "2023");
				values9.put("allerlei", "#ffffff");
				overig.insert("overig", null, values9);

				// buttonsgegevens is created empty here and filled from the BPSb lines further
				// down.
				buttonsgegevens = openOrCreateDatabase("buttonsgegevens",Context.MODE_PRIVATE,null);			
				buttonsgegevens.execSQL("CREATE TABLE IF NOT EXISTS buttonsgegevens (KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,textopbutton VARCHAR, buttonidnaam VARCHAR, buttonkleur VARCHAR, buttonbreedte VARCHAR);");

				// printdatabase gets only its schema.
				printdatabase = openOrCreateDatabase("printdatabase",Context.MODE_PRIVATE,null);
				printdatabase.execSQL("CREATE TABLE IF NOT EXISTS printdatabase(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,voornaam VARCHAR,tussen VARCHAR," +
						"achternaam  VARCHAR,adres  VARCHAR,pc_plaats  VARCHAR,email  VARCHAR," +
						"telefoonvast  VARCHAR,telefoonmobielwerk  VARCHAR,telefoonmobielprive  VARCHAR);");
				
				buttoninhoudparameters = openOrCreateDatabase("buttoninhoudparameters",Context.MODE_PRIVATE,null);
				buttoninhoudparameters.execSQL("CREATE TABLE IF NOT EXISTS buttoninhoudparameters(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,achtergrondkleur VARCHAR,buttonkleur1 VARCHAR," +
						"buttonkleur2 VARCHAR,regelboven VARCHAR,regelonder VARCHAR,letterkleur  VARCHAR,lettergrootte  VARCHAR," +
						"tussenlijn  VARCHAR,indexkleur  VARCHAR,sortering  VARCHAR,reserve1  VARCHAR,reserve2  VARCHAR);");

				// A single row of defaults under key_it 2018: colours, letter size 20 and sorting
				// by voornaam.
				ContentValues buttonvalues = new ContentValues();
				buttonvalues.put("key_it", 2018);
				buttonvalues.put("achtergrondkleur", "#cecece");
				buttonvalues.put("buttonkleur1", "#ffffff");
				buttonvalues.put("buttonkleur2", "#fefefe");
				buttonvalues.put("regelboven", "#cecece");
				buttonvalues.put("regelonder", "#33FF33");
				buttonvalues.put("letterkleur", "#000000"); 
				buttonvalues.put("lettergrootte", "20");
				buttonvalues.put("tussenlijn", "#000000"); 
				buttonvalues.put("indexkleur", "#CCFFCC");  
				buttonvalues.put("sortering", "voornaam");   
				buttonvalues.put("reserve1", "leeg");   
				buttonvalues.put("reserve2", "leeg");   
				buttoninhoudparameters.insert("buttoninhoudparameters", null, buttonvalues);


				// Both lists are cleared so only lines from this file are imported.
				verzameladresboekrecords.clear();
				verzamelbuttonrecords.clear();
				// open dit bestand
				String str; 
				// The file is read line by line; readLine strips the \r\n endings written above.
				// On an IOException a toast is shown and the import goes on with the lines
				// collected before the error.
				try {
					BufferedReader br = new BufferedReader(new FileReader(dirk));

					while ((str = br.readLine()) != null)
					{
						// Lines of 6 characters or fewer are skipped, which also keeps
						// substring(0, 4) from failing on empty or short lines.
						if ( str.length() > 6) 
						{
							System.out.println("ppppppp  : "+str);

							// The first four characters are the tag; lines with any other tag are
							// ignored, and the BPSi branch does nothing.
							beginstring = str.substring(0, 4);
							if ( beginstring.equals("BPSa")) 
							{
								verzameladresboekrecords.add(str);
							} 
							else if ( beginstring.equals("BPSb")) 
							{
								verzamelbuttonrecords.add(str);
								System.out.println("ppppppp  : "+str);
							}
							else if ( beginstring.equals("BPSi")) 
							{
							}
						} 
					}

				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getBaseContext(), "Er ging hier iets niet goed !!", Toast.LENGTH_LONG).show();

				}

				// Each collected address line becomes one row in the freshly created adressenboek
				// table.
				int waardev = verzameladresboekrecords.size();

				// This local db is a new handle on the recreated adressenboek, separate from the
				// field of the same name.
				SQLiteDatabase db = openOrCreateDatabase("adressenboek",Context.MODE_PRIVATE, null);
				String voornaam = "", tussen = "", achternaam = "", adres = "", postcode = "", plaats = "", email = "", telefoonthuis = "", gsmprive = "", gsmwerk = "", deel11 = "", deel12 = "";

				for (int z = 0; z < waardev; z++)
				{
					// split drops trailing empty strings, so aantalpartjes can be lower than the
					// separator count when a line ends in empty fields; exported lines avoid that
					// through the veld_is_leeg placeholder.
					String[] partjes = (String.valueOf(verzameladresboekrecords.get(z))).split("-x-");
					// All fields are reset for each line so a short line cannot carry over values
					// from the previous record.
					voornaam = ""; tussen = ""; achternaam = ""; adres = ""; postcode = ""; plaats = ""; email = ""; telefoonthuis = ""; gsmprive = ""; gsmwerk = ""; deel11 = ""; deel12 = "";
					String record = String.valueOf(verzameladresboekrecords.get(z));

					Pattern p = Pattern.compile("-x-");// find
					Matcher m = p.matcher(record);// find
					// counter counts the -x- separators; each field below is read only while
					// counter is above zero, and each read lowers it by one. Example: a full
					// exported line has 12 separators, so after fields 1 to 10 counter is 2, field
					// 11 takes it to 1, and field 12 is read without a further decrement.
					int   counter      = 0;

					// find dmv loopje
					while (m.find()) 
					{
						counter    = counter+1;
					}

					aantalpartjes = partjes.length;

					// A field is kept only if it is non-empty and does not contain veld_is_leeg;
					// otherwise it stays the empty string set above.
					if (counter > 0) 
					{{
						if (partjes[1] != null){
							if(!partjes[1].isEmpty()) {
								if(!partjes[1].contains("veld_is_leeg")) {
									voornaam = partjes[1];
								}
							}
						}
						
					}	
						counter = (counter-1) ; 
					}
					
					if (counter > 0) {
						if (partjes[2] != null){
							if(! partjes[2].isEmpty()) {
								if(! partjes[2].contains("veld_is_leeg")) {

									tussen = partjes[2];
								}
							}
						}
						
						counter = (counter-1) ; 
					}
					if (counter > 0) {{
						if (partjes[3] != null){
							if(!partjes[3].isEmpty()) {
								if(!partjes[3].contains("veld_is_leeg")) {
									achternaam = partjes[3];
								}
							}
						}
						
					}
						counter = (counter-1) ; 
					}
					if (counter > 0) 
					{{ 
						if (partjes[4] != null){
							if(!partjes[4].isEmpty()) {
								if(!partjes[4].contains("veld_is_leeg")) {
									adres = partjes[4]; 
								}
							}
						}
						
					}	
						counter = (counter-1) ; 
					}

					
					if (counter > 0) {
						{
							if (partjes[5] != null){
								if(!partjes[5].isEmpty()) {
									if(!partjes[5].contains("veld_is_leeg")) {
										postcode = partjes[5];
									}
								}
							}
						}

						counter = (counter-1) ; 
					}

					if (counter > 0) 
					{
						if (partjes[6] != null){
							if(!partjes[6].isEmpty()) {
								if(!partjes[6].contains("veld_is_leeg")) {
									plaats = partjes[6];
								}
							}
						}
						
					
						counter = (counter-1) ; 
					}

					if (counter > 0) 
					{
						if (partjes[7] != null){
							if(!partjes[7].isEmpty()) {
								if(!partjes[7].contains("veld_is_leeg")) {
									email = partjes[7];
								}
							}
						}
						
						counter = (counter-1) ; 
					}
					

					if (counter > 0) 
					{	
						if (partjes[8] != null){
							if(!partjes[8].isEmpty()) {
								if(!partjes[8].contains("veld_is_leeg")) {
									telefoonthuis = partjes[8];
								}
							}
						}

										counter = (counter-1) ; 
					}

					if (counter > 0) {
						if (partjes[9] != null){
							if(!partjes[9].isEmpty()) {
								if(!partjes[9].contains("veld_is_leeg")) {
									gsmprive = partjes[9];
								}
							}
						}
							
						counter = (counter-1) ; 
					}

					if (counter > 0) 
					{
						if (partjes[10] != null){
							if(!partjes[10].isEmpty()) {
								if(!partjes[10].contains("veld_is_leeg")) {
									gsmwerk = partjes[10];
								}
							}
						}
						
						counter = (counter-1) ; 
					}
					// Fields 11 and 12 also need the split to have produced that many parts, so a
					// line with fewer parts leaves deel11 and deel12 empty.
					if (aantalpartjes > 11) {
						if (counter > 0) 
						{{
							if (partjes[11] != null){
								if(!partjes[11].isEmpty()) {
									if(!partjes[11].contains("veld_is_leeg")) {
										deel11 = partjes[11];
									}
								}
							}						
						}
							counter = (counter-1) ; 
						}
					}
					if (aantalpartjes > 12) {
						if (counter > 0) 
						{
							if (partjes[12] != null){
								if(!partjes[12].isEmpty()) {
									if(!partjes[12].contains("veld_is_leeg")) {
										deel12 = partjes[12];
									}
								}
							}
						}
					}


					// het veld met BPS2 is de button-id, het andere veld de bijzonderheid; zonder BPS2
					// gelden de plaatsen waarop ze hierboven zijn weggeschreven
					buttonid = deel12.trim();
					buddypart = deel11;
					// If both parts contain BPS2, the later test wins and deel12 becomes the
					// button id. Example: deel11 "BPS2x" and deel12 "note" give buttonid "BPS2x"
					// and bijzonderheid "note".
					if (deel11.contains("BPS2")) 
					{
						buttonid = deel11.trim();
						buddypart = deel12;
					}
					if (deel12.contains("BPS2")) 
					{
						buttonid = deel12.trim();
						buddypart = deel11;
					}

					// Maps the parsed parts onto the adressenboek columns; buttonidnaam and
					// bijzonderheid take the values resolved by the BPS2 test.
					ContentValues values16 = new ContentValues();
					// Every restored row gets button "2015", since the button column was not
					// exported.
					values16.put("button", "2015"); 
					values16.put("voornaam", voornaam); 
					values16.put("tussen", tussen); 
					values16.put("achternaam", achternaam); 
					values16.put("adres", adres);
					values16.put("postcode", postcode);  
					values16.put("plaats", plaats); 
					values16.put("email", email);  									  
					values16.put("telefoonthuis", telefoonthuis); 
					values16.put("gsmprive", gsmprive);
					values16.put("gsmwerk", gsmwerk);
					values16.put("buttonidnaam", buttonid);  
					values16.put("bijzonderheid", buddypart);  

					db.insert("adressenboek", null, values16);
				}
				db.close();
				// verzamelbuttonrecords
				SQLiteDatabase buttonsgegevens = openOrCreateDatabase("buttonsgegevens",Context.MODE_PRIVATE,null);
				// The table exists from the recreation above, so this delete clears any rows and
				// the following CREATE IF NOT EXISTS has no effect.
				buttonsgegevens.delete("buttonsgegevens",null,null);
				buttonsgegevens.execSQL("CREATE TABLE IF NOT EXISTS buttonsgegevens (KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,textopbutton VARCHAR, buttonidnaam VARCHAR, buttonkleur VARCHAR, buttonbreedte VARCHAR);");
				int waardeb = verzamelbuttonrecords.size();
				 for (int z = 0; z < waardeb; z++)
					{
						try {
							// Only parts 1 and 2, button text and id, come from the backup line.
							String[] partjes = ((String.valueOf(verzamelbuttonrecords.get(z))).split("-x-"));

							ContentValues values19 = new ContentValues();
							values19.put("textopbutton", partjes[1]);
							values19.put("buttonidnaam", partjes[2]);
							// Colour and width are set to "-" and "400" for every restored button,
							// whatever the backup line held.
							values19.put("buttonkleur", "-");
							values19.put("buttonbreedte", "400");

							buttonsgegevens.insert("buttonsgegevens", null, values19);


						} catch (Exception e) {
							{
								// A line with fewer than three parts makes partjes[1] or
								// partjes[2] throw; the dialog is shown for that line and the loop
								// continues with the next, so several bad lines give several
								// dialogs.
								new AlertDialog.Builder(this)
								.setTitle("Er ging iets niet goed")
								.setMessage("Heb je de backup misschien extern bewerkt ?"+"\r\n"+"\r\n"+" Zo nee, neem dan aub contact met ons op: info@voorbeeld.example")
								.setIcon(R.drawable.bewerkt)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									@TargetApi(Build.VERSION_CODES.HONEYCOMB)
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								})
								.show(); 

							}

						}
					}
					buttonsgegevens.close();

					// After the restore, control passes to Versiecontrole with NEW_TASK and
					// CLEAR_TOP and this activity finishes.
					Intent intent = new Intent(getApplicationContext(), Versiecontrole.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();

				}
				else
				{
					// Reached when no backup file exists after the write. No database has been
					// deleted at this point, and the dialog only closes itself, leaving this
					// screen open.
					new AlertDialog.Builder(this)
					.setTitle("Backup maken")
					.setMessage("Er is iets mis gegaan. Probeer het nog een keer. Neem anders contact op met de makers: info@voorbeeld.example")
					.setIcon(R.drawable.nok)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					})
					.show();

				}
		}// einde: database bestaat
	}
}
