/*
 * Shows a picker for the text colour of contacts: each colour string in the raw resource kleuren
 * becomes one clickable row, drawn in that colour on the stored contact background. onCreate reads
 * the preferences and the caller's button extras, adds a default row to contactenlijst when the
 * table is empty, and otherwise builds the rows. onClick stores the picked colour in the
 * contacttekst column, writes the preferences back and returns to Adressen. Home does the same
 * without saving a colour, and back goes to MainActivity.
 */
package nl.valratix.blue.adressenboek;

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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Scanner;

public class Letterkleur extends Activity implements View.OnClickListener{

	/**
	 * Opened each time it is used and closed straight after, so it is not kept open between calls.
	 */
	private SQLiteDatabase db;
	/**
	 * Indexed by view id: each row's id is its position, which onClick uses to find the row that
	 * was tapped.
	 */
	private TextView[] btn;
	/**
	 * Reused across clicks; contacttekst is the only key this class puts into it.
	 */
	private final ContentValues values = new ContentValues();
	private final ArrayList kleurenarray = new ArrayList();
	String huidigeletterkleur = "";
	String huidigebuttonkleur="";
	private String naamvandebutton = "";
	private String buttonidnummer = "";
	final Context context = this;
	String letterkleur1 = "";
	String inxs = "";
	/**
	 * Background of every colour row; it is replaced by column 3 of the stored row when that value
	 * contains #, and by #ffffff otherwise.
	 */
	private String buttonkleur = "#0000FF";
	private String volgorde = "achternaam";
	private String huidigadresboek="";
	private String buttonprefnaam="";
	String huidigeachtergrondkleur;private SharedPreferences sharedpreferences;
	private static final String MyPREFERENCES = "MyPrefs" ;
	private static final String Buttonnaam = "buttonKey";
	private static final String Sortering = "nameKey";
	private static final String Huidig = "naamKey";
	public static final String Buttonid = "idKey";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letterkleur);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar();

        /*haal de fysieke buttons weg*/
		try {					ViewConfiguration config = ViewConfiguration.get(this);
			// Sets the private static hardware-menu-key flag to false so the menu appears as an
			// overflow; if reflection fails, the exception is ignored.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}
		// Each value is read only when its key exists, so a missing key keeps the field's default.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Huidig))	{	huidigadresboek = sharedpreferences.getString(Huidig, "");}
		if (sharedpreferences.contains(Buttonnaam))	{buttonprefnaam = sharedpreferences.getString(Buttonnaam, "");		}
		if (sharedpreferences.contains(Sortering)) {volgorde = sharedpreferences.getString(Sortering, "");}
		// Scanner splits the resource on whitespace, so each token becomes one entry; each token
		// must be parseable by Color.parseColor, e.g. #FF0000 or red, or building the rows throws
		// IllegalArgumentException.
		Scanner s = new Scanner(getResources().openRawResource(R.raw.kleuren));
		try {
			while (s.hasNext()) {
				kleurenarray.add(s.next());}
		} finally {
			s.close();
		}
		Object[] dieletterkeuzes = kleurenarray.toArray();
		Intent intent = getIntent();
		buttonidnummer = intent.getStringExtra("buttonidnummer");
		naamvandebutton = intent.getStringExtra("naamvandebutton");
		db = openOrCreateDatabase("contactenlijst", Context.MODE_PRIVATE, null);
		// Column indexes are 0 KEY_ID, 1 key_it, 2 totale_achtergrond, 3 contactachtergrond, 4
		// contacttekst; the reads below depend on this order.
		db.execSQL("CREATE TABLE IF NOT EXISTS contactenlijst(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,totale_achtergrond VARCHAR,contactachtergrond VARCHAR,contacttekst VARCHAR);");
		Cursor contac = db.rawQuery("SELECT * FROM contactenlijst", null);
		// On an empty table, only the default row with key_it 2015 is written and no colour rows
		// are built, so the list stays empty until the screen is opened again.
		if (contac.getCount()==0){
			Toast.makeText(this, getString(R.string.databasenietgevuld), Toast.LENGTH_SHORT).show();
			ContentValues values = new ContentValues();
			values.put("totale_achtergrond", "06");
			values.put("contactachtergrond", "02");
			values.put("contacttekst", "06");
			values.put("key_it", "2015");
			db.insert("contactenlijst", null,values);
			contac.close();
			db.close();
		}else{

			if (contac.getCount()==0){
				Toast.makeText(this, getString(R.string.databasenietgevuld), Toast.LENGTH_SHORT).show();
				ContentValues values = new ContentValues();
				values.put("totale_achtergrond", "02");
				values.put("contactachtergrond", "02");
				values.put("contacttekst", "02");
				values.put("key_it", "2015");
				db.insert("contactenlijst", null,values);
			}

			else	{contac.moveToFirst();
				// Column 3 is contactachtergrond; a value without #, such as the seeded 02, falls
				// back to white.
				buttonkleur = (contac.getString(3));
				if (buttonkleur==null||buttonkleur.isEmpty()) {buttonkleur = "#ffffff";}else {if(!buttonkleur.contains("#")) buttonkleur = "#ffffff";}
				String totaleachtergrond = (contac.getString(2));
				if (totaleachtergrond==null||totaleachtergrond.isEmpty()) {}else {if(!totaleachtergrond.contains("#")) {}}
			}
			contac.close();
			db.close();
			LinearLayout.LayoutParams rightGravityParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rightGravityParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			LinearLayout layout = (LinearLayout) findViewById(R.id.kleurentabel);
			rightGravityParams.setMargins(14, 14, 14, 14);

			final int aantalbuttons = dieletterkeuzes.length;
			btn = new TextView[aantalbuttons];

			for (int i=0; i <aantalbuttons; i++) {
				
				btn[i] = new TextView(this);
				btn[i].setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				String toondebuttonkleur = String.valueOf(dieletterkeuzes[i]);
				btn[i].setText(toondebuttonkleur);				btn[i].setTextColor(Color.parseColor(toondebuttonkleur));
				btn[i].setTextSize(20);
				btn[i].setOnClickListener(this);
				// The id equals the loop index, which is what onClick uses to look up btn.
				btn[i].setId(i);	
				btn[i].setPadding( 10, 10, 4, 4);
				btn[i].setGravity(Gravity.CENTER);
				btn[i].setBackgroundColor(Color.parseColor(buttonkleur));
				layout.addView(btn[i]);
			}
			layout.setBackgroundColor(Color.parseColor("#ff0000"));

		}}
		@Override
		public void onClick(View x) {
			// The view id is the index set in onCreate, so btn[ppp] is the tapped row and its text
			// is the colour string.
			int ppp = x.getId();
			String gekozenletterkleur = btn[ppp].getText().toString();
			values.put("contacttekst", gekozenletterkleur);
			db = openOrCreateDatabase("contactenlijst", Context.MODE_PRIVATE, null);
			// Updates every row with key_it 2015, which is the value of the row added in onCreate.
			db.update("contactenlijst", values,"key_it =2015", null);
			db.close();
			SharedPreferences.Editor editor = sharedpreferences.edit();/*zorg dat de adressenboek code helemaal klopt*/
			// Writes back the values read in onCreate, so the next screen finds the same address
			// book and button name.
			editor.putString(Huidig, huidigadresboek);
			editor.putString(Buttonnaam, buttonprefnaam);
			editor.apply();
			Intent herstart = new Intent(this, Adressen.class);
			herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			herstart.putExtra("plekindedatabase", "0");
			herstart.putExtra("buttonidnummer", buttonidnummer);
			herstart.putExtra("naamvandebutton", naamvandebutton);
			herstart.putExtra("buttonachtergrond", "0");
			herstart.putExtra("buttonicon", "0");
			herstart.putExtra("letterkleur", "0");
			herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


			startActivity(herstart);
			finish();
		}

		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.letterkleur, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// Saves the preferences and returns to Adressen like onClick but leaves contacttekst
			// unchanged; with no break, it falls into default.
			case android.R.id.home:

				SharedPreferences.Editor editor = sharedpreferences.edit();/*zorg dat de adressenboek code helemaal klopt*/
				editor.putString(Huidig, huidigadresboek);
				editor.putString(Buttonnaam, buttonprefnaam);
				editor.apply();

				Intent herstart = new Intent(this, Adressen.class);
				herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);				herstart.putExtra("plekindedatabase", "0");
				herstart.putExtra("buttonidnummer", buttonidnummer);
				herstart.putExtra("naamvandebutton", naamvandebutton);
				herstart.putExtra("buttonachtergrond", "0");
				herstart.putExtra("buttonicon", "0");
				herstart.putExtra("letterkleur", "0");
				herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(herstart);
				finish();


			default:
				break;
			}
			return super.onOptionsItemSelected(item);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back goes to MainActivity rather than Adressen and saves nothing.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intenthoofdpagina = new Intent(this, MainActivity.class);
				startActivity(intenthoofdpagina);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}

	}
