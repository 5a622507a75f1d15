/*
 * Builds a plain-text backup of the address book and button data and writes it to the Download
 * folder on external storage, all inside onCreate. If the adressenboek database file exists, each
 * row of the adressenboek table becomes one "BPSa" line and each row of buttonsgegevens becomes
 * one "BPSb" line. Fields are joined by "-x-", and empty fields are replaced by "veld_is_leeg". A
 * final "BPSi" line follows the button lines. Any earlier backup file is deleted first, and an
 * alert reports success only if the file exists afterwards.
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

public class Sladebackupop extends Activity {

	TextView text;
	Button button;
	private SQLiteDatabase adresboeknaartxt;
	private SQLiteDatabase buttonsnaartxt;
	private Cursor cursor;
	private SQLiteDatabase db;
	private SQLiteDatabase adressenboek;
	private SQLiteDatabase buttonparameters;
	private SQLiteDatabase buttonsgegevens;
	private SQLiteDatabase overig;
	private String zetadresboekenom="";
	private String zetbuttonsom="";
	private String voornaamtxt="";
	private String tussenvoegseltxt="";
	private String achternaamtxt="";
	private String adrestxt="";
	private String postcodetxt="";
	private String plaatstxt="";
	private String emailadrestxt="";
	private String telefoonthuistxt="";
	private String gsmprivetxt="";
	private String gsmwerktxt="";
	private String bijzonderheidtxt="";
	private String buttonidtxt="";
	private String instellingenopslag="";
	private String BPSinstelling1="";
	private String BPSinstelling2="";
	private String BPSinstelling3="";
	private String BPSinstelling4="";
	private String BPSinstelling5="";
	private String textopbuttontxt="";
	private String buttonidnaamtxt="";
	private String buttonkleurtxt="";
	private String buttonbreedtetxt="";
	private String absolutepad="";
	File sdCard;
	SQLiteDatabase contactenlijst;
	/**
	 * Points at the activity itself and is used for the files directory and database path lookups
	 * below.
	 */
	private final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sladebackupop);
		text = (TextView) findViewById(R.id.text);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		

		//databasebestand ophalen
		//======================================================
		String datapad = context.getFilesDir().getPath();
		// Derives the databases directory from the files directory by text replacement, so
		// "/data/data/pkg/files" becomes "/data/data/pkg/databases".
		datapad = datapad.replace("/files", "/databases");
		String inFileName = datapad + "/" + "adressenboek";
		
		File dbFile = context.getDatabasePath(inFileName);

		
		// Without the database file nothing is read or written; only the message in the else
		// branch is shown.
		if (dbFile.exists()) {



			zetadresboekenom = "";
			zetbuttonsom = "";
			
			//adressenboek naar tekstbestand
			//======================================================
			adresboeknaartxt = openOrCreateDatabase("adressenboek",MODE_PRIVATE,null);
			// Columns are read by position, so the backup follows the table's column order. It
			// exports positions 2 to 11, then 13, then 12, and skips 0 and 1.
			cursor = adresboeknaartxt.rawQuery("SELECT * FROM adressenboek",null );
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) 
			{
				// String.valueOf turns a null column into the text "null". Only a truly empty
				// string gets the placeholder.
				voornaamtxt = String.valueOf(cursor.getString(2));
				if (voornaamtxt.equals(""))
				{voornaamtxt = "veld_is_leeg";}
				tussenvoegseltxt = String.valueOf(cursor.getString(3));
				if (tussenvoegseltxt.equals(""))
				{tussenvoegseltxt = "veld_is_leeg";}
				achternaamtxt = String.valueOf(cursor.getString(4));
				if (achternaamtxt.equals(""))
				{achternaamtxt = "veld_is_leeg";}
				adrestxt = String.valueOf(cursor.getString(5));
				if (adrestxt.equals(""))
				{adrestxt = "veld_is_leeg";}
				postcodetxt = String.valueOf(cursor.getString(6));
				if (postcodetxt.equals(""))
				{postcodetxt = "veld_is_leeg";}
				plaatstxt = String.valueOf(cursor.getString(7));
				if (plaatstxt.equals(""))
				{plaatstxt = "veld_is_leeg";}
				emailadrestxt = String.valueOf(cursor.getString(8));
				if (emailadrestxt.equals(""))
				{emailadrestxt = "veld_is_leeg";}
				telefoonthuistxt = String.valueOf(cursor.getString(9));
				if (telefoonthuistxt.equals(""))
				{telefoonthuistxt = "veld_is_leeg";}
				gsmprivetxt = String.valueOf(cursor.getString(10));
				if (gsmprivetxt.equals(""))
				{gsmprivetxt = "veld_is_leeg";}
				gsmwerktxt = String.valueOf(cursor.getString(11));
				if (gsmwerktxt.equals(""))
				{gsmwerktxt = "veld_is_leeg";}
				bijzonderheidtxt = String.valueOf(cursor.getString(13));
				if (bijzonderheidtxt.equals(""))
				{bijzonderheidtxt = "veld_is_leeg";}
				buttonidtxt = String.valueOf(cursor.getString(12));
				// The button id uses a length test instead. Any value under 5 characters becomes
				// the placeholder, including "null", which has 4.
				if (buttonidtxt.length() < 5)
				{buttonidtxt = "veld_is_leeg";}
				// Each contact becomes one CRLF-terminated line with the "BPSa" tag and 12 fields,
				// with bijzonderheid placed before the button id.
				zetadresboekenom = zetadresboekenom  + "BPSa-x-"
						+ voornaamtxt + "-x-" + tussenvoegseltxt + "-x-"
						+ achternaamtxt + "-x-" + adrestxt + "-x-"
						+ postcodetxt + "-x-" + plaatstxt + "-x-"
						+ emailadrestxt  + "-x-"
						+ telefoonthuistxt + "-x-" + gsmprivetxt + "-x-"
						+ gsmwerktxt + "-x-" + bijzonderheidtxt
						+ "-x-" + buttonidtxt +"\r\n";
				cursor.moveToNext();
			}
			adresboeknaartxt.close();//==============================================================================
			// The five BPSinstelling fields are never assigned in this class and keep their
			// initial empty strings. This line therefore holds "BPSi" and five separators, with no
			// trailing line break.
			instellingenopslag = "BPSi-x-" + BPSinstelling1 + "-x-" + BPSinstelling2 + "-x-" + BPSinstelling3 + "-x-" + BPSinstelling4 + "-x-" + BPSinstelling5;
			//buttonsgegevens naar tekstbestand
			//======================================================
			buttonsnaartxt = openOrCreateDatabase("buttonsgegevens",MODE_PRIVATE,null);
			// Only columns 1 to 4 of buttonsgegevens are exported; column 0 is skipped.
			cursor = buttonsnaartxt.rawQuery("SELECT * FROM buttonsgegevens",null );
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) 
			{
				textopbuttontxt = String.valueOf(cursor.getString(1));
				if (textopbuttontxt.equals(""))
				{textopbuttontxt = "veld_is_leeg";}
				buttonidnaamtxt = String.valueOf(cursor.getString(2));
				if (buttonidnaamtxt.equals(""))
				{buttonidnaamtxt = "veld_is_leeg";}
				buttonkleurtxt = String.valueOf(cursor.getString(3));
				if (buttonkleurtxt.equals(""))
				{buttonkleurtxt = "veld_is_leeg";}
				buttonbreedtetxt = String.valueOf(cursor.getString(4));
				if (buttonbreedtetxt.equals(""))
				{buttonbreedtetxt = "veld_is_leeg";}
				zetbuttonsom = zetbuttonsom  + "BPSb-x-" + textopbuttontxt + "-x-" + buttonidnaamtxt + "-x-" + buttonkleurtxt + "-x-" + buttonbreedtetxt + "\r\n";
				
				cursor.moveToNext();
			}
			buttonsnaartxt.close();//==============================================================================
						
			// The file holds all contact lines first, then all button lines, then the settings
			// line.
			String voegsamen = zetadresboekenom + zetbuttonsom + instellingenopslag;
			
			
			
			  // filevariabelen must run before sdCard is read, because it is what assigns sdCard.
			  filevariabelen();
			  File dirk = new File(sdCard.getAbsolutePath() + "/Download");
			  filevariabelen();
			  // dbFile is reused to point at the previous backup so that file can be removed.
			  dbFile = new File(sdCard, "/Download/BP_adresboek_backup.txt");
			 
			 // Deleting first keeps a leftover file from an earlier run from making the existence
			 // check below report success. delete simply returns false when there is no file.
			 File fdelete = new File(String.valueOf(dbFile));
			 fdelete.delete();

			   File afile = new File(dirk,"/BP_adresboek_backup.txt");
			   FileOutputStream fOut = null;
				try {
					// If the file cannot be opened, fOut stays null and the whole write block is
					// skipped.
					fOut = new FileOutputStream(afile);
			  		} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Een bestand dat niet open ging of niet helemaal geschreven is, bestaat hierna
				// niet, zodat de melding hieronder de fout toont.
				if (fOut != null) {
					  // No charset is given, so the writer uses the platform default encoding.
					  OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
					 try {
						myOutWriter.append(voegsamen);
					} catch (IOException e) {
						e.printStackTrace();
						afile.delete();
					}
					 try {
						// Closing the writer flushes its buffered text. A failure here also
						// deletes the file, so the result counts as failed.
						myOutWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
						afile.delete();
					}
					 try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				  
				  // The existence of the file is the only signal used to choose between the
				  // success and failure dialogs.
				  File f = new File(String.valueOf(afile));
					if (f.exists()) {
						
						new AlertDialog.Builder(this)

				          .setTitle("Backup maken")

				          .setMessage("De backup is opgeslagen in de downloadmap.")

				          .setIcon(R.drawable.ok)

				          .setPositiveButton("OK", new DialogInterface.OnClickListener() {

				              @Override
				              public void onClick(DialogInterface dialog, int id) {
								// Confirming success returns to MainActivity with CLEAR_TOP and
								// closes this screen.
								Intent intent = new Intent(getApplicationContext(), MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();	  


				              }
				              }).show();
					}
						
					  
					
					else {
					

						new AlertDialog.Builder(this)

				          .setTitle("Backup maken")

				          .setMessage("Er is iets mis gegaan. Probeer het nog een keer. Neem anders contact op met de makers: info@voorbeeld.example")

				          .setIcon(R.drawable.nok)

				          .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		  
				              @Override
				              @TargetApi(Build.VERSION_CODES.HONEYCOMB)
								public void onClick(DialogInterface dialog, int id) {

				              // The failure dialog only closes itself, so the user stays on this
				              // screen.
				              dialog.cancel();

				          }

				          }).show();
					}
			
	  
	  
				
	  
				//======================================================
		} else {
			text.setText(" ER IS HELAAS GEEN DATA GEVONDEN");
		}
	}
	
	
	/**
	 * Assigns sdCard to the external storage root and absolutepad to the internal files path.
	 */
	void filevariabelen(){//FILEVARIABELEN ********************************************
		  sdCard = Environment.getExternalStorageDirectory();
		  absolutepad = context.getFilesDir().getPath();
	  }


}
