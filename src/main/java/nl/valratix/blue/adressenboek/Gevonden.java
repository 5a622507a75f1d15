/*
 * Shows the current search results from the "zoekresultaat" table as a list, lets the user open
 * one, and narrows the results by a single word. onCreate reads every row, joins columns 1 to 13
 * with "-x-" into a raw record, and derives display text and an id from each record. The raw
 * records, display texts and ids go into three lists filled in the same order, so one list
 * position indexes all three. A list click passes the id at that position to the next screen.
 * okbutton rewrites the table with only the matching raw records and restarts this activity, which
 * rebuilds the list from the narrowed table.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Gevonden extends Activity {
	private ArrayAdapter<String> listAdapter;
	private TextView venster;

	private EditText input;
	String invoer1 = "invoer1";
	String invoer2 = "invoer2";
	String invoer3 = "invoer3";
	private String buttonnaam = "";
	private ArrayList zoektermeen = new ArrayList<>();
    private final ArrayList zoektermtwee = new ArrayList<>();
    private final ArrayList zoektermdrie = new ArrayList<>();
	private final ArrayList zoekmatches = new ArrayList<>();
    private final ArrayList zoektermgevonden2 = new ArrayList<>();
    private final ArrayList zoektermgevonden3 = new ArrayList<>();
    /**
     * Raw records as read from the table, one per row, each ending in "\r\n"; okbutton splits them
     * back into the 13 column values.
     */
    private final ArrayList gevondenresultaten = new ArrayList<>();
	/**
	 * Display text for the raw record at the same index; it backs the ListView and is the text
	 * okbutton searches.
	 */
	private final ArrayList eindresultaat = new ArrayList<>();	
	private Button cancelknop, verfijn;
    Intent intent;
	private SQLiteDatabase adressenboek,zoekresultaat;
    private Cursor cursor;
	private String voornaam = "", tussen = "", achternaam = ""
			, adres = "", postcode = "", plaats = "", email = "", bijzonderheid = "";
    private final String plekindedatabase="";
	private String telefoonthuis ="", gsmprive ="", gsmwerk ="";	
	private String buttonidnaam ="", idplek ="";	
    final Context context = this;
	private String naamvandebutton = "";
	private final String buttonidnummer = "";
	EditText editverfijn;
    private int filelengte;
    private String mailadres = "";    
    private int gekozenitem;

    private String backuplijst = "";

    int lengte;
    private String record = "";
    private String kleineletters = "";
    String extractidnummer = "";
    private String allerecords;

    /**
     * The back key opens the main page and finishes this screen; the key event is still passed on
     * to the default handling afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            startActivity(intenthoofdpagina);

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gevonden);
		buttonslayout1 = (LinearLayout) findViewById(R.id.buttonslayout1);
		
		buttonslayout2 = (LinearLayout) findViewById(R.id.buttonslayout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);				
		editverfijn = (EditText) findViewById(R.id.editverfijn);

				
		venster = (TextView) findViewById(R.id.text);
        input = (EditText) findViewById(R.id.edittext);

    	verfijn = (Button) findViewById(R.id.verfijn);
    	// Clears the refine buffer before any refine can run; okbutton appends to it and reads it
    	// back by index.
    	verfijnderesultaten.clear();
		homebutton = (Button) findViewById(R.id.homebutton);
		homebutton2 = (Button) findViewById(R.id.homebutton2);
        gevondenresultaten.clear();
		// Opens the "zoekresultaat" database, which holds the rows of the last search or refine.
		adressenboek = openOrCreateDatabase("zoekresultaat",MODE_PRIVATE, null);

		cursor = adressenboek.rawQuery("SELECT * FROM zoekresultaat", null);

		while (cursor.moveToNext())
		{

			// Column 0 is skipped. Columns 1 to 13 are joined in the order okbutton later splits
			// them into voornaam through idplek, and okbutton removes the trailing "\r\n" with
			// trim.
			allerecords=cursor.getString(1)+"-x-"+cursor.getString(2)+"-x-"+cursor.getString(3)
			+"-x-"+cursor.getString(4)+"-x-"+cursor.getString(5)+"-x-"
			+cursor.getString(6)+"-x-"+cursor.getString(7)+"-x-"+cursor.getString(8)
			+"-x-"+cursor.getString(9)+"-x-"+cursor.getString(10)+"-x-"
			+cursor.getString(11)+"-x-"+cursor.getString(12)+"-x-"+cursor.getString(13)+"\r\n";
			gevondenresultaten.add(allerecords);
		}
		cursor.close();
		adressenboek.close();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar();		
		
    	// Sets the ViewConfiguration field sHasPermanentMenuKey to false through reflection, so
    	// the action bar treats the device as having no hardware menu key. Any exception, such as
    	// the field being absent, is swallowed and leaves the default behaviour.
    	try {
    		ViewConfiguration config = ViewConfiguration.get(this);
    		Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
    		
    		if(menuKeyField != null) {
    		menuKeyField.setAccessible(true);
    		menuKeyField.setBoolean(config, false);
    		}
    		} catch (Exception ex) {}		
    		
		filelengte = gevondenresultaten.size();
		for(int k=0;k<gevondenresultaten.size();k++)
		{
			String zetom = gevondenresultaten.get(k).toString();
			// Removing the empty-field marker leaves two separators side by side, which the
			// following loop merges. It repeats the replace because one pass over "-x--x--x-" only
			// reaches "-x--x-".
			zetom = zetom.replace("veld_is_leeg","");

			while(zetom.contains("-x--x-")) zetom = zetom.replace("-x--x-", "-x-");
			// Every record must contain "BPS2" followed by at least one "-x-", or arr[1] or
			// arr2[1] throws. The text before the marker is shown, and the second field after it
			// is the id.
			String arr[] = zetom.split("BPS2");			
				zetom = arr[0];
				String idnic = arr[1];
					String arr2[] = idnic.split("-x-");						
						extractidnummer = arr2[1];

            // Each record adds exactly one id here and one display text below, which keeps the two
            // lists aligned by position.
            idnummersvanresultaat.add(extractidnummer);
			lengte = zetom.length(); 
			// Strips one leading separator, which needs at least three characters before "BPS2".
			// Example: "-x-Jan-x-Smit-x-" becomes "Jan-x-Smit-x-".
			if(zetom.substring(0,3).contains("-x-")) zetom = zetom.substring(3,lengte); 
			lengte = zetom.length();			
			// Strips one trailing separator, so the example ends as "Jan-x-Smit"; three characters
			// can only contain "-x-" by being exactly that.
			if(zetom.substring(lengte-3,lengte).contains("-x-")) zetom = zetom.substring(0,lengte-3);	
			// Each remaining separator becomes a line break, so every non-empty field shows on its
			// own line, as in "Jan\r\nSmit".
			zetom = zetom.replace("-x-", "\r\n");
			eindresultaat.add(zetom);
		}
		
	
		// zet alles in een ListView
        ListView mylistview;
        mylistview = (ListView) findViewById(R.id.mylistview);
		// The adapter wraps eindresultaat, so a list position is also the index into the id list.
		StableArrayAdapter adapter = new StableArrayAdapter(this,
	        android.R.layout.simple_list_item_1, eindresultaat);

        mylistview.setAdapter(adapter);
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// Klik op een item in de ListView
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
			{
				String buttonnaam;
                LayoutInflater li = getLayoutInflater();
                View v1 = View.inflate(context, R.layout.lijst, null);
			    buttonnaam = eindresultaat.get(position).toString();				
				// startactivity

				if(Build.VERSION.SDK_INT<23)intent = new Intent(getApplicationContext(), Voorouderos.class);
				else intent = new Intent(getApplicationContext(), Zoekmenu.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("gekozen",idnummersvanresultaat.get(position).toString());

				startActivity(intent);
			}

		});
	}


	// Terug naar de hoofdpagina
	public void cancelbutton(View v) {
		// Called from the layout. It returns to the main page with the activities above it
		// cleared, then finishes this screen.
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

		finish();
	}

	// Verfijn de data 
	public void verfijn(View v) {
        // Only switches the screen: the first button row is hidden and the second row and the
        // refine input are shown. The search itself runs in okbutton.
        buttonslayout1.setVisibility(View.GONE);
        buttonslayout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
	}
	
	public void homebutton(View v) {
		// Same behaviour as cancelbutton: the main page is brought up with the activities above it
		// cleared, and this screen finishes.
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

        finish();
	}

    LinearLayout buttonslayout1;
    LinearLayout buttonslayout2;
    LinearLayout layout3;
    private ArrayList gevondenstring = new ArrayList<>();
	private final ArrayList opslaangevondenstring = new ArrayList<>();
    /**
     * Id taken from each raw record after the "BPS2" marker, at the same index as its display
     * text; the list click reads it by position.
     */
    private final ArrayList idnummersvanresultaat = new ArrayList<>();
    Button homebutton, homebutton2;

    public void okbutton(View v) {
		String ingevoerd = editverfijn.getText() + "";
		String dummy;
		ingevoerd = ingevoerd.trim();

		// Empty input after trimming does nothing. Input containing a space only shows the warning
		// toast, so exactly one word is ever searched.
		if(ingevoerd.toLowerCase().length()>0)
		{
			if(ingevoerd.toLowerCase().contains(" ")){
				// TOON een TOAST dat er maar 1 woord mag zijn !
				Toast toast = Toast.makeText(
						getApplicationContext(),
						"\u00c9\u00c9N zoekwoord !", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);

				toast.show();
			}
			else
			{
                int teller = eindresultaat.size();
				for (int l=0;l<teller;l++)
				{
					dummy = eindresultaat.get(l)+"";
					// Matching is case-insensitive and runs on the display text, so the id after
					// "BPS2" and the removed empty-field markers are never matched; for example
					// "smit" matches "Jan\r\nSmit". Each hit also keeps the raw record at the same
					// index, and that raw record is what gets written back.
					if(dummy.toLowerCase().contains(ingevoerd.toLowerCase()))
					{
						verfijnzoeken.add(dummy);
						verfijnderesultaten.add(gevondenresultaten.get(l));
					}
				}
				// eerst database leeg maken
				zoekresultaat = openOrCreateDatabase("zoekresultaat",MODE_PRIVATE, null);
				// Every row is deleted before the matches are inserted. With no matches the table
				// ends empty and the restarted list shows nothing.
				zoekresultaat.execSQL("delete from zoekresultaat");
                int aantal = verfijnzoeken.size();
				for (int k = 0; k < aantal; k++)
				{
					 ContentValues values = new ContentValues();
	    			 // Splitting on "-x-" gives back the 13 column values in the order onCreate
	    			 // joined them. parts[12] still carries the trailing "\r\n", hence the trim
	    			 // below.
	    			 String[] parts = verfijnderesultaten.get(k).toString().split("-x-");
	    				 voornaam = parts[0];
	    			 values.put("voornaam", voornaam);
	    			 tussen = parts[1];
	    			 values.put("tussen", tussen);
		    		 achternaam = parts[2];	    					
		    		 values.put("achternaam", achternaam);

		    		 adres = parts[3];	    					
		    		 values.put("adres", adres);
		    		 postcode = parts[4];
		    		 values.put("postcode", postcode); 
		    		 plaats = parts[5];
		    		 values.put("plaats", plaats);
		    		 email = parts[6];
		    		 values.put("email", email);
		    		 telefoonthuis = parts[7];	    					
		    		 values.put("telefoonthuis", telefoonthuis);
		    		 gsmprive = parts[8];	    					
		    		 values.put("gsmprive", gsmprive);
		    		 gsmwerk = parts[9];	    					
		    		 values.put("gsmwerk", gsmwerk);
		    		 bijzonderheid = parts[10];
		    		 values.put("bijzonderheid", bijzonderheid);
		    		 buttonidnaam = parts[11];
		    		 values.put("buttonidnaam", buttonidnaam); 
		    		 idplek = parts[12].trim();
		    		 values.put("idplek", idplek); 

		    		 zoekresultaat.insert("zoekresultaat", null, values);
					}
				zoekresultaat.close();
				// Start deze activiteit
				Intent intent = new Intent(getApplicationContext(),
						Gevonden.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The new instance reads the narrowed table in its onCreate, and finishing this
				// instance leaves only the refined list.
				startActivity(intent);

				finish();						
			}
		}
		
	}
    private final ArrayList verfijnzoeken = new ArrayList<>();
    /**
     * Raw records whose display text matched, in the same order as verfijnzoeken; these are split
     * and written back to the table.
     */
    private final ArrayList verfijnderesultaten = new ArrayList<>();
    /**
     * Gives each row an id derived from its text, so the list can report stable ids.
     */
    private class StableArrayAdapter extends ArrayAdapter<String> {

	    final HashMap<String, Integer> mIdMap = new HashMap<>();

	    public StableArrayAdapter(Context context, int textViewResourceId,
	        List<String> objects) {
	      super(context, textViewResourceId, objects);
	      for (int i = 0; i < objects.size(); ++i) {
	        // Duplicate texts share one key, so a later index overwrites an earlier one; two equal
	        // entries at positions 0 and 3 both get id 3.
	        mIdMap.put(objects.get(i), i);
	      }
	    }

	    @Override
	    public long getItemId(int position) {
	      String item = getItem(position);
	      // Looks up the id by the item's text, not by its position.
	      return mIdMap.get(item);
	    }

	    @Override
	    public boolean hasStableIds() {
	      return true;
	    }
	  }
    private final ArrayList<String> toondialoog = new ArrayList<>();

}
