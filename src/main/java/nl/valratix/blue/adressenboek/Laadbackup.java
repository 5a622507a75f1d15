/*
 * Restores the address book and button databases from their backup copies, then returns to the
 * main screen. onCreate first opens both copies in the app's databases directory to confirm they
 * exist, and if either open fails it only shows a message. Otherwise it deletes each live
 * database, recreates it empty, and overwrites its file byte for byte with the matching copy,
 * buttons first. In every case it then starts MainActivity and finishes.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Laadbackup extends Activity {
	
	/**
	 * Starts true; only a failed open of either copy in the existence check sets it false, which
	 * skips the whole restore.
	 */
	private Boolean backupaanwezig =true;
	private final Context context = this;

	/**
	 * These handles are only used to open or create and close the live databases; the restore
	 * itself writes their files directly.
	 */
	private SQLiteDatabase aboek;
	private SQLiteDatabase buttonsgegevens;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadbackup);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		//Check bestaan backup
		try{
		// Derives the databases directory from the files directory, e.g. <app>/files becomes
		// <app>/databases, where both copies are expected.
		String dataweg = context.getFilesDir().getPath();
		dataweg=dataweg.replace("/files","/databases");
		// Opening the copies is the existence check; both the buttons copy and the address book
		// copy must be there before anything is deleted.
		SQLiteDatabase dbe  = SQLiteDatabase.openDatabase(dataweg +"/buttons_copy.db",null, SQLiteDatabase.OPEN_READWRITE);
		SQLiteDatabase.openDatabase(dataweg +"/adressenboek_copy.db",null, SQLiteDatabase.OPEN_READWRITE).close();
		Log.d("opendb","EXIST");
        dbe.close();
        }
		catch(SQLiteException ex){
			
		    // If either copy is missing or cannot be opened, both live databases are left
		    // untouched.
		    backupaanwezig = false;
		}
		
		if(backupaanwezig == false){
			Toast.makeText(this, getString(R.string.geenbackupaanwezig),Toast.LENGTH_LONG).show();
		}
		else{
		//De database openen of oncreate uitvoeren
		aboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
		//De database verwijderen
		this.deleteDatabase("adressenboek");
		// The file is deleted while the handle is still open and only closed afterwards; the later
		// openOrCreateDatabase calls then start from an empty database.
		aboek.close();
		
		//De database openen of oncreate uitvoeren
		buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
		//De database verwijderen
		this.deleteDatabase("buttonsgegevens");
		buttonsgegevens.close();
		
		/**
		 * Restore the backup file into back the app's database
		 */
		buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
		// Closed before the copy overwrites its file, so no open handle writes over the copy.
		buttonsgegevens.close();
		
		String dataweg = context.getFilesDir().getPath();
		dataweg=dataweg.replace("/files","/databases");
		String cpbtn=dataweg +"/buttons_copy.db";
		File btnkopie = new File(cpbtn);
		
		FileInputStream input = null;
		OutputStream output = null;
		try {
			
			input = new FileInputStream(btnkopie );
			
		} catch (FileNotFoundException e1) {
			
			Toast.makeText(this, "Geen buttons backup aanwezig",Toast.LENGTH_LONG).show();
			e1.printStackTrace();
		}
		//Alleen verder als de buttons backup geopend kon worden
		if (input != null) {
		    String path = context.getFilesDir().getPath();
		    path=path.replace("/files","/databases");
		    String pathbut=path +"/buttonsgegevens";
		try {
			// Opening the stream truncates the live buttons file, so the copy replaces it rather
			// than appending.
			output = new FileOutputStream(pathbut);
		} catch (FileNotFoundException e1) {
			
			e1.printStackTrace();
		}
		byte[] buf = new byte[1024];
		int len = 0;
		try {
			// read returns -1 at end of file, so the loop copies 1024-byte chunks until then; e.g.
			// a 2500-byte copy takes writes of 1024, 1024 and 452.
			while ((len = input.read(buf)) > 0) {
				output.write(buf, 0, len);
			}
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		try {
			output.flush();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			output.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			input.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		// Same sequence for the address book: recreate the file, then overwrite it with
		// adressenboek_copy.db.
		aboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
		aboek.close();
		
		String dataweg2 = context.getFilesDir().getPath();
		dataweg2=dataweg2.replace("/files","/databases");
		String cpadr=dataweg2+"/adressenboek_copy.db";
		File adrkopie = new File(cpadr);
		
		FileInputStream input2 = null;
		OutputStream output2 = null;
		try {
			
			input2 = new FileInputStream(adrkopie);
			
		} catch (FileNotFoundException e1) {
			
			Toast.makeText(this, getString(R.string.geenbackupaanwezig),Toast.LENGTH_LONG).show();
			e1.printStackTrace();
		}
		//Alleen verder als de adressenboek backup geopend kon worden
		if (input2 != null) {
		    String path2 = context.getFilesDir().getPath();
		    path2=path2.replace("/files","/databases");
		    String pathadr=path2 +"/adressenboek";
		try {
			output2 = new FileOutputStream(pathadr);
		} catch (FileNotFoundException e1) {
			
			e1.printStackTrace();
		}
		byte[] buf2 = new byte[1024];
		int len2 = 0;
		try {
			while ((len2 = input2.read(buf2)) > 0) {
				output2.write(buf2, 0, len2);
			}
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		try {
			output2.flush();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			output2.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			input2.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		}
		}
		}
		// Reached on every path; when no backup was found, both fields are still null.
		if (buttonsgegevens != null) {
			buttonsgegevens.close();
		}
		if (aboek != null) {
			aboek.close();
		}
		//Terug naar hoofdpagina
		Intent intent = new Intent(Laadbackup.this, MainActivity.class);
		// The activity finishes inside onCreate whether or not the restore ran.
		Laadbackup.this.startActivity(intent);
		Laadbackup.this.finish();
	}
	//Functie voor terug button//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MainActivity and finishes this activity; the event is still passed to the
		// superclass afterwards.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			//Home-fuctie
			Intent intenthoofdpagina = new Intent(Laadbackup.this, MainActivity.class);
			Laadbackup.this.startActivity(intenthoofdpagina);
			Laadbackup.this.finish();}
		 return super.onKeyDown(keyCode, event);
	}
}
