/*
 * Restores an address book backup from a text file whose path arrives in the intent extra
 * "backupbestand", then returns to MainActivity. onCreate first sorts the file's lines by their
 * four-character prefix into address records, button records and a settings line, and only after
 * the whole file has been read does it open the databases. The adressenboek and buttonsgegevens
 * tables are each created if missing, emptied, and refilled from the collected records split on
 * "-x-". Both the success path and the read-failure paths end by starting MainActivity and
 * finishing, so this screen is a pass-through step.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the restore state between reading and writing: the record lists filled while parsing the
 * file are consumed afterwards by the two database loops in the same onCreate call.
 */
public class Laadinbackupeigenfm extends Activity 
{
	final Context context = this;
	
	ArrayList filesinfolder = new ArrayList();
	ArrayList txtfiles = new ArrayList();
	ArrayList folders = new ArrayList();
	String watishet = "";
	String diroffile = "";
	int tellervoorweergave = 0;
	int tagteller = 0;
	String waarbenjijnu = "";
	String buttonid = "";
	String buddypart = "";
	ArrayList lijst = new ArrayList();
	String verzamel = "";
	String downloadsubmap = "";
	String testopdir = "";
	String path = "";
	String defaultopstartfolder = "";
	/**
	 * Raw "BPSa" lines in file order; each becomes one adressenboek row, inserted in that same
	 * order.
	 */
	private final ArrayList verzameladresboekrecords = new ArrayList();
	/**
	 * Raw "BPSb" lines in file order; each becomes one buttonsgegevens row.
	 */
	private final ArrayList verzamelbuttonrecords = new ArrayList();
	/**
	 * Counts lines longer than six characters whose prefix is none of the three known ones.
	 */
	private int foutenteller = 0;
	
	File dirk;
	File[] files; 
  
	ListView lv_laadtestfiles;
	SQLiteDatabase downloadfolder;
	TextView downloadmap;

	String plekindedatabase = ""; 
	String naamvandebutton = "";
	String buttonachtergrond = "";
	String buttonidnummer = "";
	String buttonicon = "";
	
	String standaardbeginmap = "";
	String welkebutton = "";
	String welkebutton2 = "";
	Cursor cursor;
	LinearLayout A;

	Button[] btn1;
	Button[] btn2;
	Button[] btn3;
			
	Button cancelbutton;
	
	int juistetxtbepaling = 0;
	String controleeroptxt;
	int zetstringominint = 0;
	/**
	 * Path of the backup file taken from the launching intent; it stays empty when no extras were
	 * passed.
	 */
	private String backupbestand = "";
	String beginstring = "";
	String instellingenstring = "";
	
	int aantalpartjes = 0;
	
	/**
	 * Name of the private preferences file opened in onCreate.
	 */
	private static final String MyPREFERENCES = "MyPrefs";
	private static final String Sortering = "nameKey";
	private static final String Huidig = "naamKey";
	private static final String Voorbladkleur = "bladkleurKey";
	private static final String Filenietgevonden = "filenietgevondenKey";
	private static final String Buttonnaam = "buttonKey";
	private static final String Buttonid = "idKey"; 
	private static final String Buttonidnummer = "idnrKey";
	private static final String Databaseid = "dbidKey";
	private static final String Wijzigbuttonbreedtedialoog = "wijzigbuttonbreedtedialoogKey";
	private static final String Wijzigbuttonbreedte = "wijzigbuttonbreedteKey";
		
	private SharedPreferences sharedpreferences;

	protected void onCreate(Bundle savedInstanceState)
	{		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.laadinbackupeigenfm);
	    
	    Bundle extras = getIntent().getExtras();
		if (extras != null) backupbestand = extras.getString("backupbestand"); 
	    
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		
		// Eerst lezen we het backupbestand en vullen we de arrays met de bijbehorende data
		 
		try
		{
			// If the file cannot be opened or read, a toast is shown and MainActivity opens; the
			// tables are left as they were.
			BufferedReader br = new BufferedReader(new FileReader(backupbestand));
		 
            try 
            {
                // Reads line by line until readLine returns null at end of file; all sorting
                // happens here, before either database is opened.
                for(String leesregelin; (leesregelin = br.readLine()) != null;)
                {
                	// We analyseren en scheiden de regels en plaatsen die in de juiste array	
                	
                	if (leesregelin.length() > 6)
                	{
						// Lines of six characters or fewer are skipped silently. For longer lines
						// the first four characters choose the bucket; for example, "BPSa-x-Jan"
						// goes to the address list.
						beginstring = leesregelin.substring(0, 4);
		    		
						if (beginstring.equals("BPSa"))			// adresrecord
						{
							verzameladresboekrecords.add(leesregelin);							
						}
						else if (beginstring.equals("BPSb"))	// buttonrecord
						{						
							verzamelbuttonrecords.add(leesregelin);							
						}
						else if (beginstring.equals("BPSi"))	// instellingen
						{												
							// Only the last BPSi line is kept, because each one overwrites the
							// previous value.
							instellingenstring = leesregelin;												
						}
						else
						{
							foutenteller = foutenteller + 1;
						}		    	 
                	}		    	 
		    	 }				
                br.close();
			 
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
                // A read error partway through the file gets the same toast and return to
                // MainActivity as a missing file.
                Toast.makeText(getBaseContext(), "Er ging iets niet goed !!", Toast.LENGTH_LONG).show();
                Intent intenthandler = new Intent(this, MainActivity.class);
                intenthandler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intenthandler);
                finish();
                return;
            }
			
		} 
		catch (FileNotFoundException e)
		{				
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Er ging iets niet goed !!", Toast.LENGTH_LONG).show();									
			Intent intenthandler = new Intent(this, MainActivity.class);
			intenthandler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intenthandler);
			finish();
			return;
		}
		
		// 1. Adressenboek behandelen
		
		// Alle gegevens uit de backup sturen we eerst naar de bestaande database (wissen en aanmaken)
		
		SQLiteDatabase mydatabase = openOrCreateDatabase("adressenboek",MODE_PRIVATE, null);
		mydatabase.execSQL("CREATE TABLE IF NOT EXISTS adressenboek"
				+ "(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "button VARCHAR,"
				+ "voornaam VARCHAR," 
				+ "tussen VARCHAR,"
				+ "achternaam VARCHAR,"
				+ "adres VARCHAR,"
				+ "postcode TEXT, "
				+ "plaats VARCHAR,"
				+ "email VARCHAR, "
				+ "telefoonthuis VARCHAR,"
				+ "gsmprive VARCHAR, "
				+ "gsmwerk VARCHAR, "
				+ "buttonidnaam VARCHAR, "
				+ "bijzonderheid VARCHAR);"); // Tabel alleen indien nog niet bestaand aanmaken		 
		// The table is emptied before the inserts, so the restore replaces the existing entries
		// instead of merging with them.
		mydatabase.delete("adressenboek", null, null); // tabel leegmaken
								
		int waardev = verzameladresboekrecords.size();		
		for(int z = 0; z < waardev; z++)
		{
			// Part 0 holds the record prefix, so field values start at index 1 in the order of the
			// columns voornaam through gsmwerk.
			String vieuwdeelstring[] = String.valueOf(verzameladresboekrecords.get(z)).split("-x-");
			
			String vnaam = "";
			String tusse = "";
			String anaam = "";
			String adre = "";
			String postc = "";
			String plaat = "";
			String email = "";
			String telth = "";
			String gsmpr = "";
			String gsmwr = "";
			String buttn = "";
			String bijzo = "";
			
			String aktuelereeks = String.valueOf(verzameladresboekrecords.get(z));
			
		    Pattern p = Pattern.compile("-x-");
			Matcher m = p.matcher(aktuelereeks);
			// count ends up as the number of "-x-" separators, and each field read below uses up
			// one. Example: "BPSa-x-Jan-x-veld_is_leeg-x-Jansen" has 3 separators, giving voornaam
			// Jan, an empty tussen because of the placeholder, and achternaam Jansen, with no
			// reads from index 4 onward.
			int count = 0;		 
			
			// Aantal scheidingstekens tellen
			while (m.find())
			{
				count +=1;
			}
			
			// The number of split parts also gates indexes 11 and 12, so records that split into
			// eleven parts or fewer leave both buttn and bijzo empty.
			aantalpartjes = vieuwdeelstring.length;
								
			// A field containing the text veld_is_leeg counts as empty and is stored as an empty
			// string.
			if (count > 0){ if (vieuwdeelstring[1] != null && !vieuwdeelstring[1].isEmpty() && vieuwdeelstring[1].contains("veld_is_leeg") != true){vnaam = vieuwdeelstring[1];} count -= 1;} // voornaam
			if (count > 0){ if (vieuwdeelstring[2] != null && !vieuwdeelstring[2].isEmpty() && vieuwdeelstring[2].contains("veld_is_leeg") != true){tusse = vieuwdeelstring[2];} count -= 1;} // tussenvoegsel
			if (count > 0){ if (vieuwdeelstring[3] != null && !vieuwdeelstring[3].isEmpty() && vieuwdeelstring[3].contains("veld_is_leeg") != true){anaam = vieuwdeelstring[3];} count -= 1;} // achternaam
			if (count > 0){ if (vieuwdeelstring[4] != null && !vieuwdeelstring[4].isEmpty() && vieuwdeelstring[4].contains("veld_is_leeg") != true){adre = vieuwdeelstring[4];} count -= 1;} // adres			
			if (count > 0){ if (vieuwdeelstring[5] != null && !vieuwdeelstring[5].isEmpty() && vieuwdeelstring[5].contains("veld_is_leeg") != true){postc = vieuwdeelstring[5];} count -= 1;} // postcode			
			if (count > 0){ if (vieuwdeelstring[6] != null && !vieuwdeelstring[6].isEmpty() && vieuwdeelstring[6].contains("veld_is_leeg") != true){plaat = vieuwdeelstring[6];} count -= 1;} // plaats			
			if (count > 0){ if (vieuwdeelstring[7] != null && !vieuwdeelstring[7].isEmpty() && vieuwdeelstring[7].contains("veld_is_leeg") != true){email = vieuwdeelstring[7];} count -= 1;} // email			
			if (count > 0){ if (vieuwdeelstring[8] != null && !vieuwdeelstring[8].isEmpty() && vieuwdeelstring[8].contains("veld_is_leeg") != true){telth = vieuwdeelstring[8];} count -= 1;} // tel thuis			
			if (count > 0){ if (vieuwdeelstring[9] != null && !vieuwdeelstring[9].isEmpty() && vieuwdeelstring[9].contains("veld_is_leeg") != true){gsmpr = vieuwdeelstring[9];} count -= 1;} // gsm prive			
			if (count > 0){ if (vieuwdeelstring[10] != null && !vieuwdeelstring[10].isEmpty() && vieuwdeelstring[10].contains("veld_is_leeg") != true){gsmwr = vieuwdeelstring[10];} count -= 1;} // gsm werk
			
			// Parts 11 and 12 may hold the button id name and the remark in either order; the BPS2
			// check below tells them apart.
			if (aantalpartjes > 11){if (count > 0){ if (vieuwdeelstring[11] != null && !vieuwdeelstring[11].isEmpty() && vieuwdeelstring[11].contains("veld_is_leeg") != true){buttn = vieuwdeelstring[11];} count -= 1;}} // buttonidnaam of bijzonderheid

			if (aantalpartjes > 12){if (count > 0){ if (vieuwdeelstring[12] != null && !vieuwdeelstring[12].isEmpty() && vieuwdeelstring[12].contains("veld_is_leeg") != true){bijzo = vieuwdeelstring[12];}}} // bijzonderheid of buttonidnaam
			
			// Het veld met "BPS2" is de buttonidnaam, het andere de bijzonderheid
			buttonid = ""; buddypart = "";
			// If neither part contains BPS2, both columns are stored empty. If both do, the second
			// check wins and part 12 becomes the button id.
			if (buttn.contains("BPS2")){buttonid = buttn.trim(); buddypart = bijzo;}
			if (bijzo.contains("BPS2")){buttonid = bijzo.trim(); buddypart = buttn;}
			
			ContentValues newValues = new ContentValues();	 
		 
			// Every restored row gets the same fixed value in the button column, whatever the
			// backup held.
			newValues.put("button", "2015");
			newValues.put("voornaam", vnaam);
			newValues.put("tussen", tusse);
			newValues.put("achternaam", anaam);	
			newValues.put("adres", adre);	
			newValues.put("postcode", postc);	
			newValues.put("plaats", plaat);	
			newValues.put("email", email);	
			newValues.put("telefoonthuis", telth);	
			newValues.put("gsmprive", gsmpr);	
			newValues.put("gsmwerk", gsmwr);	
			newValues.put("buttonidnaam", buttonid);	
			newValues.put("bijzonderheid", buddypart);	
		 
			// KEY_ID is not taken from the backup. Because the column is AUTOINCREMENT, new ids
			// continue after the highest id ever used, even though the table was just emptied.
			mydatabase.insert("adressenboek",null, newValues);
		 
		}
		
		mydatabase.close();
			
					
		// 2. Button informatie behandelen  
		
		SQLiteDatabase bigbagbuttonsgegevens = openOrCreateDatabase("buttonsgegevens",MODE_PRIVATE, null);	
		bigbagbuttonsgegevens.execSQL("CREATE TABLE IF NOT EXISTS buttonsgegevens (KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "textopbutton VARCHAR, "
						+ "buttonidnaam VARCHAR, "
						+ "buttonkleur VARCHAR, "
						+ "buttonbreedte VARCHAR);");
		// Emptied like the address table, so the buttons in the backup fully replace the current
		// set.
		bigbagbuttonsgegevens.delete("buttonsgegevens", null, null); // tabel leegmaken
		
		int waardeb = verzamelbuttonrecords.size();	
		for(int b = 0; b < waardeb; b++)
		{		
			try 
			{
				// Only parts 1 and 2 are used: the button text and its id name.
				String vieuwdeelstringb[] = String.valueOf(verzamelbuttonrecords.get(b)).split("-x-");
				
				String btn = vieuwdeelstringb[1];

				String btw = vieuwdeelstringb[2];
				
				// Colour and width are not read from the backup; every restored button gets "-"
				// and "400".
				String btk = "-";
				
				String btb = "400";
				
				ContentValues newValuesb = new ContentValues();	 		
			 
				newValuesb.put("textopbutton", btn);	
				newValuesb.put("buttonidnaam", btw);	
				newValuesb.put("buttonkleur", btk);	
				newValuesb.put("buttonbreedte", btb);	
							
				bigbagbuttonsgegevens.insert("buttonsgegevens",null, newValuesb);
			}
			catch(Exception e)
			{
				// A record with fewer than three parts makes the indexing above throw. The dialog
				// is shown for that record, and the loop continues with the next one, so one bad
				// line does not stop the other buttons from being restored.
				new AlertDialog.Builder(this)
				.setTitle("Er ging iets niet goed")
				.setMessage("Heb je de backup misschien extern bewerkt ?\r\n\r\n Zo nee, neem dan aub contact met ons op: info@voorbeeld.example")
				.setIcon(R.drawable.bewerkt)							 
				.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
					@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override public void onClick(DialogInterface dialog, 	int id) 
					{						
						dialog.cancel();				
					}
				})
				.show();	
				
			}	
		}
		
		bigbagbuttonsgegevens.close();

		// Reached once both tables have been rewritten. CLEAR_TOP removes any activities above an
		// existing MainActivity in the task, and finish removes this one.
		Intent intenthandler = new Intent(this, MainActivity.class);
		intenthandler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenthandler);		
		finish();
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		// Back opens Versiecontrole instead of the previous screen, and the event is still passed
		// on to the default handler afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{		
			Intent intent;
			intent = new Intent(getApplicationContext(), Versiecontrole.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}			
		return super.onKeyDown(keyCode, event);	
	}
	
}
