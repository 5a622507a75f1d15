/*
 * Writes an emergency text backup of all contacts and all button definitions to
 * Download/BP_adresboek_reddingsbackup.txt as soon as the screen opens, then counts the backup
 * files there. onCreate does the whole job in order. It turns each adressenboek row into a "BPSa"
 * line and each buttonsgegevens row into a "BPSb" line, then joins and writes them. Last, it lists
 * the Download folder. Fields are separated by "-x-", and empty values are replaced by the marker
 * veld_is_leeg, which the label code removes again.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Reddingsapp extends Activity {

	Button button;
	TextView backups;
	File sdCard;
	SQLiteDatabase adressenboek;
	SQLiteDatabase buttonsgegevens;
	private final Context context =this;
	private final ArrayList contacten = new ArrayList();
	private final ArrayList buttons = new ArrayList();
	private String zetadresboekenom = "";
	private String zetbuttonsom = "";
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
	private Cursor cursor;
	StringBuilder sb = new StringBuilder();
	int teller = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.reddingsapp);
	backups = (TextView) findViewById(R.id.backups);
	button = (Button) findViewById(R.id.button);
	// The only button sends the user to the home screen; this activity is not finished.
	button.setOnClickListener(new View.OnClickListener()
	{
		public void onClick(View v)
		{
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory( Intent.CATEGORY_HOME );
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
		}
	});

	// Eerst de contactpersonen......
	adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
	cursor = adressenboek.rawQuery("SELECT * FROM adressenboek", null);
	// moveToFirst with isAfterLast visits each row once; for an empty table the loop body never
	// runs.
	cursor.moveToFirst();
	while (!cursor.isAfterLast())
	{
	// String.valueOf turns a NULL column into the text "null", so only empty strings get the
	// marker.
	voornaamtxt = String.valueOf(cursor.getString(2));
	if (voornaamtxt.equals(""))
	{
	voornaamtxt="veld_is_leeg";
	}
	tussenvoegseltxt = String.valueOf(cursor.getString(3));
	if (tussenvoegseltxt.equals(""))
	{
	tussenvoegseltxt="veld_is_leeg";
	}
	achternaamtxt = String.valueOf(cursor.getString(4));
	if (achternaamtxt.equals(""))
	{
	achternaamtxt = "veld_is_leeg";
	}
	adrestxt = String.valueOf(cursor.getString(5));
	if (adrestxt.equals(""))
	{
	adrestxt = "veld_is_leeg";
	}
	postcodetxt = String.valueOf(cursor.getString(6));
	if (postcodetxt.equals(""))
	{
	postcodetxt = "veld_is_leeg";
	}
	plaatstxt = String.valueOf(cursor.getString(7));
	if (plaatstxt.equals(""))
	{
	plaatstxt = "veld_is_leeg";
	}
	emailadrestxt = String.valueOf(cursor.getString(8));
	if (emailadrestxt.equals(""))
	{
	emailadrestxt = "veld_is_leeg";
	}
	telefoonthuistxt = String.valueOf(cursor.getString(9));
	if (telefoonthuistxt.equals(""))
	{
	telefoonthuistxt = "veld_is_leeg";
	}
	gsmprivetxt = String.valueOf(cursor.getString(10));
	if (gsmprivetxt.equals(""))
	{
	gsmprivetxt = "veld_is_leeg";
	}
	gsmwerktxt = String.valueOf(cursor.getString(11));
	if (gsmwerktxt.equals(""))
	{
	gsmwerktxt = "veld_is_leeg";
	}
	// Column 13 is read before column 12, so on each line the note comes before the button id.
	bijzonderheidtxt = String.valueOf(cursor.getString(13));
	if (bijzonderheidtxt.equals(""))
	{
	bijzonderheidtxt = "veld_is_leeg";
	}
	buttonidtxt = String.valueOf(cursor.getString(12));
	// The button id gets the marker not only when empty but whenever it is shorter than 5
	// characters.
	if (buttonidtxt.length() <5)
	{
	buttonidtxt = "veld_is_leeg";
	}
	// One line per contact: "BPSa" and 12 fields joined by "-x-", ending in CRLF. Example: first
	// name "Anna" with an empty infix starts "BPSa-x-Anna-x-veld_is_leeg-x-".
	zetadresboekenom = zetadresboekenom + "BPSa"+"-x-"+voornaamtxt+"-x-"+tussenvoegseltxt+"-x-"+achternaamtxt+"-x-"+adrestxt+"-x-"+postcodetxt+"-x-"+plaatstxt+"-x-"+emailadrestxt+"-x-"+telefoonthuistxt+"-x-"+gsmprivetxt+"-x-"+gsmwerktxt+"-x-"+bijzonderheidtxt+"-x-"+buttonidtxt+"\r\n";
	cursor.moveToNext();
	}
	adressenboek.close();
		// En nu de buttons
		buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
		cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);
		// moveToNext from the cursor's starting position also visits each row once.
		while (cursor.moveToNext())
	    {
	    
	    textopbuttontxt = String.valueOf(cursor.getString(1));
	  	if (textopbuttontxt.equals(""))
		{
	    textopbuttontxt = "veld_is_leeg";
		}
	    buttonidnaamtxt = String.valueOf(cursor.getString(2));
	    if (buttonidnaamtxt.equals(""))
		{
	    buttonidnaamtxt = "veld_is_leeg";
		}
	    buttonkleurtxt = String.valueOf(cursor.getString(3));
	   if (buttonkleurtxt.equals(""))
		{
	    buttonkleurtxt = "veld_is_leeg";
		}
	    buttonbreedtetxt = String.valueOf(cursor.getString(4));
		if (buttonbreedtetxt.equals(""))
		{
	    buttonbreedtetxt = "veld_is_leeg";
		}
	    // One line per button: "BPSb" and four fields joined by "-x-".
	    zetbuttonsom = zetbuttonsom + "BPSb"+"-x-"+textopbuttontxt+"-x-"+buttonidnaamtxt+"-x-"+buttonkleurtxt+"-x-"+buttonbreedtetxt+"\r\n";
		}
		buttonsgegevens.close();

		// instellingenopslag is never filled in this class, so the file holds only contact lines
		// followed by button lines.
		String voegsamen = zetadresboekenom+zetbuttonsom+instellingenopslag;

		sdCard = Environment.getExternalStorageDirectory();
		File dirk = new File(sdCard.getAbsolutePath() + "/Download");
		String FILE_NAME = "/BP_adresboek_reddingsbackup.txt";

		BufferedOutputStream o;
		try {
		    // Overwrites the previous backup, and getBytes encodes in the platform default
		    // character set. If the Download folder is missing or not writable, a toast appears
		    // and nothing is written.
		    o = new BufferedOutputStream(new FileOutputStream(new File(dirk, FILE_NAME)));
		    o.write(voegsamen.getBytes());
		    o.close();
		} catch (FileNotFoundException e) {
			Toast.makeText(getApplicationContext(), " GEEN SCHRIJFRECHTEN ", 
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), " GEEN SCHRIJFRECHTEN ", 
					Toast.LENGTH_LONG).show();
		}
		
		File f = new File(String.valueOf(dirk));
		// listFiles returns null when the folder cannot be listed, and the count then stays 0.
		File[]files=f.listFiles();
		if (files != null) {
		for(File inFile:files){
		String checkopbackup = inFile.toString();
		// The check runs on the whole path string, so the file just written counts too.
		if(checkopbackup.contains("BP_adresboek"))
		  {
		  teller++;
		  System.out.println("ppppppp  : "+checkopbackup);
	    }
		if(inFile.isDirectory()){
		}
		}
		}
		backups.setText("Er zijn "+teller +" backupfiles aangetroffen");
	}
	}
