/*
 * Shows a recovery screen, with an optional error text taken from the foutmelding extra, and acts
 * on the chosen radio option when the button is pressed. The option is recognised by its label
 * text. One option hands over to Backupenreset. One deletes the app's databases by name and
 * restarts at Versiecontrole. One opens a mail app with the error text, one shows the home screen,
 * and one restarts at Versiecontrole without deleting anything. The foutmelding field is set once
 * in onCreate and read later by the mail option.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

public class Resetdeapp extends Activity {

	private RadioGroup radioGroup1;
	private RadioButton gekozenradiobutton;
	private Button btnDisplay;
	private final Context context = this;
	/**
	 * Scratch values for the reset branch: each database check overwrites datapad, inFileName and
	 * dbFile before using them.
	 */
	String datapad = "";
	String inFileName = "";
	File dbFile = null;
	/**
	 * One handle per database removed in the reset branch; each is assigned only when that
	 * database file exists.
	 */
	private SQLiteDatabase buttonsgegevens,gekozenbutton,adressenboek,adresboeknaartxt,maakbackupindiennodig,overig,velden,firstrun,buttonsnaartxt,buttonparameters;
	SQLiteDatabase buttoninhoudparameters,contactenlijst,printdatabase,downloadfolder;
	Cursor cursor;
	TextView toonfout;
	/**
	 * Error text shown on screen and appended to the help mail; it stays empty when the activity
	 * was started without the foutmelding extra.
	 */
	String foutmelding ="";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetdeapp);

			// The empty branch is the case without the extra: the error TextView keeps its layout
			// text and foutmelding stays empty.
			if(getIntent().getStringExtra("foutmelding")==null)
		{}else{
			foutmelding = getIntent().getExtras().getString("foutmelding");
			toonfout = (TextView) findViewById(R.id.toonfout); 
			toonfout.setText("Foutmelding:"+foutmelding);
		}
		
	
		

		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		btnDisplay = (Button) findViewById(R.id.btnDisplay);

	
		btnDisplay.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {

				// The checked id is used to look the radio button up again, so that its label can
				// be compared below.
				int selectedId = radioGroup1.getCheckedRadioButtonId();

				gekozenradiobutton = (RadioButton) findViewById(selectedId); //opslaan waarop men klik.
				
				// Options are told apart by exact label text, so these strings must match the
				// layout labels. The tests are separate ifs, but the labels differ, so at most one
				// fires.
				if (gekozenradiobutton.getText().equals("Maak backup en reset de app."))
				{
					Intent intent = new Intent(getApplicationContext(), Backupenreset.class);       
			        // finish removes this screen, so Back from the next activity does not return
			        // here.
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        startActivity(intent);
			        finish();
				}
					
				if (gekozenradiobutton.getText().equals("Reset de app"))
				{
					// Derives the databases folder from the files folder: for example
					// /data/data/app/files becomes /data/data/app/databases. replace changes every
					// occurrence of /files in the path.
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/buttonsgegevens";	
					// The same steps repeat for each database name: build the path, test that the
					// file exists, then delete the database by name. The existence test keeps
					// openOrCreateDatabase from creating a database that was not there.
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{buttonsgegevens=openOrCreateDatabase("buttonsgegevens", Context.MODE_PRIVATE, null);context.deleteDatabase("buttonsgegevens");}
					
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/gekozenbutton";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{gekozenbutton=openOrCreateDatabase("gekozenbutton", Context.MODE_PRIVATE, null);context.deleteDatabase("gekozenbutton");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/buttonparameters";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{buttonparameters=openOrCreateDatabase("buttonparameters", Context.MODE_PRIVATE, null);context.deleteDatabase("buttonparameters");}
					

					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/adresboeknaartxt";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{adresboeknaartxt=openOrCreateDatabase("adresboeknaartxt", Context.MODE_PRIVATE, null);context.deleteDatabase("adresboeknaartxt");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/buttonsnaartxt";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{buttonsnaartxt=openOrCreateDatabase("buttonsnaartxt", Context.MODE_PRIVATE, null);context.deleteDatabase("buttonsnaartxt");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/adressenboek";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{adressenboek=openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);context.deleteDatabase("adressenboek");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/maakbackupindiennodig";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{maakbackupindiennodig=openOrCreateDatabase("maakbackupindiennodig", Context.MODE_PRIVATE, null);context.deleteDatabase("maakbackupindiennodig");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/contactenlijst";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{contactenlijst=openOrCreateDatabase("contactenlijst", Context.MODE_PRIVATE, null);context.deleteDatabase("contactenlijst");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/overig";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{overig=openOrCreateDatabase("overig", Context.MODE_PRIVATE, null);context.deleteDatabase("overig");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/velden";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{velden=openOrCreateDatabase("velden", Context.MODE_PRIVATE, null);context.deleteDatabase("velden");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/printdatabase";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{printdatabase=openOrCreateDatabase("printdatabase", Context.MODE_PRIVATE, null);context.deleteDatabase("printdatabase");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/buttoninhoudparameters";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{buttoninhoudparameters=openOrCreateDatabase("buttoninhoudparameters", Context.MODE_PRIVATE, null);context.deleteDatabase("buttoninhoudparameters");}
					
					datapad = context.getFilesDir().getPath();
					datapad = datapad.replace("/files", "/databases");	
					inFileName = datapad+"/downloadfolder";	
					dbFile = context.getDatabasePath(inFileName);	
					//controleert of in te lezen database bestand bestaat;
					if (dbFile.exists())
					{downloadfolder=openOrCreateDatabase("downloadfolder", Context.MODE_PRIVATE, null);context.deleteDatabase("downloadfolder");}
					
					
					// After all the deletions, the app restarts at Versiecontrole, so the next
					// start runs without any of these databases.
					Intent intent = new Intent(getApplicationContext(), Versiecontrole.class);       
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        startActivity(intent);
			        finish();
				}
				
		// ACTION_SENDTO with a mailto Uri limits the chooser to mail apps. The subject is fixed,
		// and the body ends with foutmelding, which is empty when no error was passed. This screen
		// is not finished, so it shows again after the mail app closes.
		if (gekozenradiobutton.getText().equals("Neem contact met ons op"))
		
		{Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "helpdesk@mail.example", null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Appcrash");			
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Hallo, de app adressenboek blijft crashen. Hulp is gevraagd.\r\nFoutmelding: "+foutmelding);			
		startActivity(Intent.createChooser(emailIntent, "Zend mail..."));}
		
		
		if (gekozenradiobutton.getText().equals("Ik los het zelf wel op"))
		 { 
			// The MAIN action with the HOME category brings up the launcher; this activity is not
			// finished, so it stays in the back stack.
			Intent intent = new Intent("android.intent.action.MAIN");
		    intent.addCategory(Intent.CATEGORY_HOME);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		} 
		
		if (gekozenradiobutton.getText().equals("Misschien eenmalig, Probeer het nog eens"))
		{
			// Retry path: restarts at Versiecontrole with the same flags as after a reset, but
			// deletes nothing.
			Intent intent = new Intent(getApplicationContext(), Versiecontrole.class);       
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
			finish();
		}
			}

		});
	}

	
}
