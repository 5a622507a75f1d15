/*
 * Lets the user pick a background colour from a list read out of the raw kleuren resource and
 * stores it in the contactenlijst settings row. onCreate loads each whitespace-separated token as
 * a colour and makes sure the table and its settings row exist. When a row was already there, it
 * builds one tappable row per colour, painted in that colour, and tints the list with the row's
 * contactachtergrond. onClick writes the tapped colour to totale_achtergrond of the row with
 * key_it 2015, saves two preference values again and restarts Adressen. The home button does the
 * same without the database write.
 */
package nl.valratix.blue.adressenboek;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Scanner;

public class Achtergrondkleur extends Activity implements View.OnClickListener{

	/**
	 * Rows built in onCreate; each row's view id equals its index in this array, which onClick
	 * uses to find the tapped colour text.
	 */
	private TextView[] btn;
	private SQLiteDatabase db;
	/**
	 * Reused across clicks; only the totale_achtergrond key is ever put, so each update changes
	 * just that column.
	 */
	private final ContentValues values = new ContentValues();
	private final ArrayList<String> kleurenarray = new ArrayList<>();

	/**
	 * Both arrive as Intent extras and are only passed back unchanged to Adressen when this screen
	 * closes.
	 */
	private String naamvandebutton = "";
	private String buttonidnummer = "";

	/**
	 * Read in onCreate and written back unchanged on exit; if a key is missing, huidigadresboek
	 * keeps "" while buttonprefnaam keeps null.
	 */
	private String huidigadresboek = "";
	private static final String MyPREFERENCES ="MyPrefs";
	private static final String Huidig="naamKey";
	private SharedPreferences sharedpreferences;
	private static final String Buttonnaam = "buttonKey";
	private static final String Sortering = "nameKey";
	private String buttonprefnaam;
	
	/**
	 * Overwritten from the stored row before its only use, so this initial value never reaches the
	 * screen.
	 */
	private String buttonkleur = "#0000FF";
	private String volgorde = "achternaam";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letterkleur);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ActionBar ab1 = getActionBar();
		ab1.setDisplayHomeAsUpEnabled(true);
		getActionBar();

		boolean showoptiemenu = false;

		// force the overflow menu in the action bar, even on devices with a menu key
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			// Writing false makes the framework treat the device as having no menu key; any
			// reflection error is swallowed and the default menu behaviour stays.
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, showoptiemenu);}
		} catch (Exception e) {
		}

		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Each value is read only when its key is present, so missing keys keep the field
		// initialisers.
		if (sharedpreferences.contains(Huidig))
		{huidigadresboek = sharedpreferences.getString(Huidig, "");}
		if (sharedpreferences.contains(Buttonnaam))
		{buttonprefnaam = sharedpreferences.getString(Buttonnaam, "");}
		if (sharedpreferences.contains(Sortering))
		{volgorde = sharedpreferences.getString(Sortering, "");}
		
		Scanner s = null;
		// Scanner.next splits on whitespace, so each token in the resource becomes one colour
		// entry and one row; every token must be accepted by Color.parseColor or building the rows
		// throws.
		s = new Scanner(getResources().openRawResource(R.raw.kleuren));

		try {
		while(s.hasNext()) {
		kleurenarray.add(s.next());
		}
		} finally {
		// finally closes the resource stream even if reading fails.
		s.close();
		}
		Object[] mStringvanArray = kleurenarray.toArray();
		
		Intent intent = getIntent();
		buttonidnummer = intent.getStringExtra("buttonidnummer");
		naamvandebutton = intent.getStringExtra("naamvandebutton");
			
		db = openOrCreateDatabase("contactenlijst", SQLiteDatabase.OPEN_READWRITE, null); 
		// Columns in declared order are KEY_ID, key_it, totale_achtergrond, contactachtergrond,
		// contacttekst, so SELECT * index 3 below reads contactachtergrond.
		db.execSQL("CREATE TABLE IF NOT EXISTS contactenlijst(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,totale_achtergrond VARCHAR,contactachtergrond VARCHAR,contacttekst VARCHAR);");

		Cursor cursor = db.rawQuery("SELECT * FROM contactenlijst", null);
		// The colour rows are built only in the else branch, so a visit that has to seed the table
		// shows no colour rows.
		if (cursor.getCount()==0){

				Toast.makeText(this,getString(R.string.databasenietgevuld), Toast.LENGTH_SHORT).show(); 
				ContentValues values = new ContentValues();
				values.put("totale_achtergrond","01");
				values.put("contactachtergrond","02");
				values.put("contacttekst","06");
				// key_it 2015 marks the settings row that onClick updates; SQLite's INTEGER
				// affinity stores this string as the number 2015.
				values.put("key_it","2015");										
				db.insert("contactenlijst", null, values); 
								
			
			}
		else {

			if (cursor.getCount()==0){

				Toast.makeText(this,getString(R.string.databasenietgevuld), Toast.LENGTH_SHORT).show(); 
				ContentValues values = new ContentValues();
				values.put("totale_achtergrond","02");
				values.put("contactachtergrond","02");
				values.put("contacttekst","02");
				values.put("key_it","2015");										
				db.insert("contactenlijst", null, values); 
				db.close();
									
						
				}
				else {
					cursor.moveToFirst();
					buttonkleur = cursor.getString(3);
					// Values without a '#' fall back to white; the seeded "02" has no '#', so a
					// freshly seeded row paints the list #ffffff.
					if(buttonkleur==null || buttonkleur.isEmpty())
						{
						buttonkleur="#ffffff";	
						}
					else{
						if( !buttonkleur.contains("#") )
							{ buttonkleur="#ffffff"; 
							}
						}
					}
		LinearLayout.LayoutParams rightgravity = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		rightgravity.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		LinearLayout ll = (LinearLayout)findViewById(R.id.kleurentabel); 
		rightgravity.setMargins(14,14,14,14);
		// One row per colour token; for example, ten tokens give ids 0 to 9.
		int aantalbuttons = mStringvanArray.length;
		
		btn = new TextView[aantalbuttons];
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new TextView(this);
			btn[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			String toondebuttonkleur = String.valueOf(mStringvanArray[i]);
			btn[i].setText(toondebuttonkleur);
			btn[i].setTextColor(Color.BLACK);
			btn[i].setTextSize(20);
			btn[i].setOnClickListener(this);  
			// The id doubles as the btn index read back in onClick, so ids must stay within 0 to
			// length-1.
			btn[i].setId(i);
			btn[i].setPadding(10,10,4,4);
			btn[i].setGravity(Gravity.CENTER);
			// Each row shows its own colour, and its text is the exact string later stored.
			btn[i].setBackgroundColor(Color.parseColor(toondebuttonkleur));
			ll.addView(btn[i]);
		}
		
		ll.setBackgroundColor(Color.parseColor(buttonkleur));
		
		}	
		// The connection is closed here, so onClick has to reopen db before updating.
		cursor.close();
		db.close();
	}
	
		
		
	/**
	 * Finds the tapped row by id and stores its text as totale_achtergrond in the key_it 2015 row.
	 * It then keeps the current address book and button name in preferences and replaces this
	 * screen with Adressen. The received button extras are passed back, with "0" for the other
	 * extras.
	 */
	public void onClick(View v) {
		int ppp = v.getId();
		String gekozenbuttonkleur = btn[ppp].getText().toString();
		values.put("totale_achtergrond",gekozenbuttonkleur);
		db = openOrCreateDatabase("contactenlijst", SQLiteDatabase.OPEN_READWRITE, null); 
		db.update("contactenlijst", values, "key_it" + " =2015", null); 
		db.close();

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(Huidig, huidigadresboek);
		editor.putString(Buttonnaam, buttonprefnaam);
		editor.apply();
		Intent herstart = new Intent(this,Adressen.class);herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
		herstart.putExtra("plekindedatabase","0");
		herstart.putExtra("buttonidnummer" , buttonidnummer);
		herstart.putExtra("naamvandebutton" , naamvandebutton);
		herstart.putExtra("buttonachtergrond","0");
		herstart.putExtra("buttonicon" , "0");
		herstart.putExtra("letterkleur" , "0");
		herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(herstart);
		finish();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.letterkleur, menu);
		return true;
	}

	/**
	 * Home, the up arrow enabled in onCreate, leaves without storing a colour, using the same
	 * preferences and Intent as onClick; other items only reach the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: 
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(Huidig, huidigadresboek);
				editor.putString(Buttonnaam, buttonprefnaam);
				editor.apply();
				Intent herstart = new Intent(this,Adressen.class);herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
				herstart.putExtra("plekindedatabase","0");
				herstart.putExtra("buttonidnummer" , buttonidnummer);
				herstart.putExtra("naamvandebutton" , naamvandebutton);
				herstart.putExtra("buttonachtergrond","0");
				herstart.putExtra("buttonicon" , "0");
				herstart.putExtra("letterkleur" , "0");
				herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(herstart);
				finish();
			break;

		default:
			break;
		}
		
	return super.onOptionsItemSelected(item);
	
	}
	
	
	/**
	 * Back goes to MainActivity instead of Adressen and stores nothing; super still receives the
	 * key afterwards.
	 */
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {//bladen voor intent naar de main-activity hoofdpagina
			Intent intenthoofdpagina = new Intent(this,MainActivity.class);
			startActivity(intenthoofdpagina);			
			finish();
		}	 
		return super.onKeyDown(keyCode, event);
	}
	
}
