/*
 * Shows an entry form for one address-book record, linked to the button that was last chosen
 * elsewhere in the app. onCreate reads that button's id from the gekozenbutton database and its
 * name from buttonsgegevens, then puts the name in the action-bar title. The save handlers read
 * the eleven fields and insert a row into the adressenboek table that carries the button id. They
 * then either go to Adressen (buttonbevestiginvoer) or empty the form for the next entry
 * (buttonvolgende). onFocusChange trims whichever field gains or loses focus; the view tags set at
 * the end of onCreate pick that field.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class Invoer extends Activity implements View.OnFocusChangeListener{

	private EditText voornaam;
	private EditText tussenvoegsel;
	private EditText achternaam;
	private EditText adres;
	private EditText postcode;
	private EditText plaats;
	private EditText emailadres;
	private EditText gsmprive;
	private EditText telefoonthuis;
	private EditText gsmwerk;
	private EditText bijzonderheid;
	private SQLiteDatabase db;
	private Cursor cursor;
	
	/**
	 * Trimmed or raw text of each field as last read by a handler; each handler fills these fresh
	 * before using them.
	 */
	private String voornaaminvoer = "";
	private String tussenvoegselinvoer = "";
	private String achternaaminvoer = "";
	private String adresinvoer = "";
	private String postcodeinvoer = "";
	private String plaatsinvoer = "";
	private String emailadresinvoer = "";
	private String telefoonthuisinvoer = "";
	private String gsmpriveinvoer = "";
	private String gsmwerkinvoer = "";
	private String bijzonderheidinvoer = "";
	/**
	 * Shared by both save handlers; each save puts all twelve keys again, so a second save
	 * overwrites every value from the first and no old value reaches the new row.
	 */
	private final ContentValues values = new ContentValues();
	private String naamvandebutton = "";
	
	String actionBartitel = "";
	private String volgorde = "achternaamm";
	
	/**
	 * Opened in onCreate to look up the name of the button whose id came from gekozenbutton.
	 */
	private SQLiteDatabase buttonsgegevens; //database met de gegevens van de buttons
	private String buttonprefnaam = "";
	private SQLiteDatabase gekozenbutton;     //database met de gekozen button
	private String plekindedatabase = "";
	/**
	 * Id of the chosen button, taken from column 2 of gekozenbutton; it stays "" when that table
	 * has no rows, and every saved row stores it in buttonidnaam.
	 */
	private String buttonidnummer = "";
	private String buttonidnaam;
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoer);
		
	
		// Keeps the soft keyboard closed when the form opens, even though an EditText may take
		// focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar actionBar = null;
      	actionBar = getActionBar();
      	//om de menu button te activeren //
            try {
                ViewConfiguration config = ViewConfiguration.get(this);
                // Setting the private sHasPermanentMenuKey flag to false makes the action bar show
                // its overflow menu on devices with a hardware menu key; any reflection failure is
                // ignored and the form still works.
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if (menuKeyField != null) {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            } catch (Exception e) {}
	
		
		getIntent();
        //in database gekozenbutton staat de gekozen button    
        
        gekozenbutton = openOrCreateDatabase("gekozenbutton", MODE_PRIVATE, null); //opent de databasefile gekozenbutton 
    	 cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ",null); 
    	
    	cursor.moveToFirst();
    	// Every row overwrites buttonidnummer, so the value from the last row is the one used.
    	while ( !cursor.isAfterLast() ){
   	 		buttonidnummer = cursor.getString(2);
   	 		System.out.println("ppppppp  : " + buttonidnummer);
   	 		
   	 		
   	 		cursor.moveToNext();
    	}
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null); //opent de databasefile buttonsgegevens
        // in buttonsgegevens staan de gegevens van de buttons
   	 
   	 	// leest de naam van de gekozen button
        cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens WHERE buttonidnaam=?", new String[]{String.valueOf(buttonidnummer)}); 
   	 	cursor.moveToFirst();
        while (!cursor.isAfterLast() ){
   	 		naamvandebutton = cursor.getString(1);
   	 
   	 		cursor.moveToNext();
        }
        
        actionBar.setTitle("Invoer in " + naamvandebutton);
        
		TextView Voornaam = (TextView) findViewById(R.id.Voornaam);
    	voornaam = (EditText)findViewById(R.id.voornaam);
		TextView Tussenvoegsel = (TextView) findViewById(R.id.Tussenvoegsel);
    	tussenvoegsel = (EditText)findViewById(R.id.tussenvoegsel);
		TextView Achternaam = (TextView) findViewById(R.id.Achternaam);
		achternaam = (EditText)findViewById(R.id.achternaam);
		TextView Adres = (TextView) findViewById(R.id.Adres);
		adres = (EditText)findViewById(R.id.adres);
		TextView Postcode = (TextView) findViewById(R.id.Postcode);
		postcode = (EditText) findViewById(R.id.postcode);
		TextView Plaats = (TextView) findViewById(R.id.Plaats);
		plaats = (EditText)findViewById(R.id.plaats);
		TextView Emailadres = (TextView) findViewById(R.id.Emailadres);
		emailadres = (EditText)findViewById(R.id.emailadres);
		TextView Telefoonthuis = (TextView) findViewById(R.id.Telefoonthuis);
    	telefoonthuis = (EditText)findViewById(R.id.telefoonthuis);
		TextView GSMprive = (TextView) findViewById(R.id.GSMprive);
		gsmprive = (EditText)findViewById(R.id.gsmprive);
		TextView GSMwerk = (TextView) findViewById(R.id.GSMwerk);
		gsmwerk = (EditText)findViewById(R.id.gsmwerk);
		TextView Bijzonderheid = (TextView) findViewById(R.id.Bijzonderheid);
		bijzonderheid = (EditText)findViewById(R.id.bijzonderheid);
		
		Button buttonbevestiginvoer =  (Button)findViewById(R.id.buttonbevestiginvoer);
		Button cancel =  (Button)findViewById(R.id.cancelbutton);
		Button clear =  (Button)findViewById(R.id.clear);
		Button buttonvolgendeinvoer = (Button)findViewById(R.id.buttonvolgendeinvoer);
			
		voornaam.setOnFocusChangeListener(this);
		tussenvoegsel.setOnFocusChangeListener(this);
		achternaam.setOnFocusChangeListener(this);
		adres.setOnFocusChangeListener(this);
		postcode.setOnFocusChangeListener(this);
		plaats.setOnFocusChangeListener(this);
		emailadres.setOnFocusChangeListener(this);
		telefoonthuis.setOnFocusChangeListener(this);
		gsmprive.setOnFocusChangeListener(this);
		gsmwerk.setOnFocusChangeListener(this);
		bijzonderheid.setOnFocusChangeListener(this);
		
		// The tags are the keys that onFocusChange switches on to find the matching field, so a
		// new field needs both a tag here and a case there.
		voornaam.setTag("voornaam");
		tussenvoegsel.setTag("tussenvoegsel");
		achternaam.setTag("achternaam");
		adres.setTag("adres");
		postcode.setTag("postcode");
		plaats.setTag("plaats");
		emailadres.setTag("emailadres");
		telefoonthuis.setTag("telefoonthuis");
		gsmprive.setTag("gsmprive");
		gsmwerk.setTag("gsmwerk");
		bijzonderheid.setTag("bijzonderheid");
		
	}
	
	/**
	 * Save handler: when at least one field has text after trimming, it inserts the record and
	 * opens Adressen for the same button, then closes this screen; when all are blank, it shows a
	 * toast and stays.
	 */
	public void buttonbevestiginvoer(View v){
		
		voornaaminvoer = voornaam.getText().toString().trim();
		tussenvoegselinvoer = tussenvoegsel.getText().toString().trim();
		achternaaminvoer = achternaam.getText().toString().trim();
		adresinvoer = adres.getText().toString().trim();
		postcodeinvoer = postcode.getText().toString().trim();
		plaatsinvoer = plaats.getText().toString().trim();
		emailadresinvoer = emailadres.getText().toString().trim();
		telefoonthuisinvoer = telefoonthuis.getText().toString().trim();
		gsmpriveinvoer = gsmprive.getText().toString().trim();
		gsmwerkinvoer = gsmwerk.getText().toString().trim();
		bijzonderheidinvoer = bijzonderheid.getText().toString().trim();
		
		// The values are already trimmed above, so "   " in every field counts as empty.
		if (voornaaminvoer.trim().equals("") && tussenvoegselinvoer.trim().equals("") && achternaaminvoer.trim().equals("") && adresinvoer.trim().equals("")
			&& postcodeinvoer.trim().equals("") && plaatsinvoer.trim().equals("") && emailadresinvoer.trim().equals("") && telefoonthuisinvoer.trim().equals("")
			&& gsmpriveinvoer.trim().equals("") && gsmwerkinvoer.trim().equals("") && bijzonderheidinvoer.trim().equals("")){
				Toast.makeText(this, "Er is niks ingevuld.", Toast.LENGTH_LONG).show();
		} else {
		
	   	   	// Some column names differ from the field names: tussenvoegsel goes to "tussen" and
	   	   	// emailadres to "email".
	   	   	values.put("voornaam", voornaaminvoer);
	   	   	values.put("tussen", tussenvoegselinvoer);
	   	   	values.put("achternaam", achternaaminvoer);
	   	   	values.put("adres", adresinvoer);
	   	   	values.put("postcode", postcodeinvoer);
	   	   	values.put("plaats", plaatsinvoer);
	  	   	values.put("email", emailadresinvoer);
	  	   	values.put("telefoonthuis", telefoonthuisinvoer);
	   	   	values.put("gsmprive", gsmpriveinvoer);
	   	   	values.put("gsmwerk", gsmwerkinvoer);
	   	   	// Links the new row to the chosen button, so the list for that button can find it.
	   	   	values.put("buttonidnaam", buttonidnummer);
	   	   	values.put("bijzonderheid", bijzonderheidinvoer);   	
	   	 
	   	   	// slaat de gegevens op in de database adressenboek
	   	   	db = openOrCreateDatabase("adressenboek",MODE_PRIVATE, null);
	   	   	// The insert result is not checked, so a failed insert still leads on to Adressen.
	   	   	db.insert("adressenboek", null, values);
	   	   	db.close();   
	   	    Intent intenttoon = new Intent(this,Adressen.class);
	   	    // plekindedatabase is still "" here, whereas toonlijst sends "0".
	   	    intenttoon.putExtra("plekindedatabase", plekindedatabase);
	   	    intenttoon.putExtra("buttonidnummer", buttonidnummer);
	   	    intenttoon.putExtra("naamvandebutton", naamvandebutton);
	   	    startActivity(intenttoon);
	   	    finish();
		}
	}
		
	/**
	 * When all fields on screen are empty it leaves for Adressen straight away. Otherwise a
	 * non-cancelable dialog asks before leaving, and only "ja" leaves, through toonlijst.
	 */
	public void cancel(View v){
		if (voornaam.getText().toString().trim().equals("") && tussenvoegsel.getText().toString().trim().equals("") && achternaam.getText().toString().trim().equals("") && adres.getText().toString().trim().equals("")
		&& postcode.getText().toString().trim().equals("") && plaats.getText().toString().trim().equals("") && emailadres.getText().toString().trim().equals("") && telefoonthuis.getText().toString().trim().equals("")
		    	&& gsmprive.getText().toString().trim().equals("") && gsmwerk.getText().toString().trim().equals("") && bijzonderheid.getText().toString().trim().equals("")){
			Intent intenthoofdpagina = new Intent(this,Adressen.class);
	   	    startActivity(intenthoofdpagina);
	   	    finish();
		} else{
		   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		   alertDialogBuilder.setTitle("Invoerscherm sluiten ?");
	// set dialog message 
		   alertDialogBuilder
		  	.setMessage(getString(R.string.gegevensverloren))
			.setCancelable(false)
				.setPositiveButton(getString(R.string.ja), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						toonlijst(); 
		 }
		});
		alertDialogBuilder.setNegativeButton(getString(R.string.nee),new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog,int which) {
			
			}
		});
		 // create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	  }
	}
	
	/**
	 * Asks before wiping the form; when every field is already blank after trimming it does
	 * nothing and shows no dialog.
	 */
	public void clear(View v){
		voornaaminvoer = voornaam.getText().toString();
		tussenvoegselinvoer = tussenvoegsel.getText().toString();
		achternaaminvoer = achternaam.getText().toString();
		adresinvoer = adres.getText().toString();
		postcodeinvoer = postcode.getText().toString();
		plaatsinvoer = plaats.getText().toString();
		emailadresinvoer = emailadres.getText().toString();
		telefoonthuisinvoer = telefoonthuis.getText().toString();
		gsmpriveinvoer = gsmprive.getText().toString();
		gsmwerkinvoer = gsmwerk.getText().toString();
		bijzonderheidinvoer = bijzonderheid.getText().toString();
		
		if(voornaaminvoer.trim().equals("") && tussenvoegselinvoer.trim().equals("") && achternaaminvoer.trim().equals("") && adresinvoer.trim().equals("")
		&& postcodeinvoer.trim().equals("") && plaatsinvoer.trim().equals("") && emailadresinvoer.trim().equals("") && telefoonthuisinvoer.trim().equals("")
	    && gsmpriveinvoer.trim().equals("") && gsmwerkinvoer.trim().equals("") && bijzonderheidinvoer.trim().equals("")) {
				
		} else {
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getString(R.string.gegevenswissen));
	// set dialog message 
			alertDialogBuilder
		  	.setMessage(getString(R.string.gegevensverloren))
			.setCancelable(false)
				.setPositiveButton(getString(R.string.ja), new DialogInterface.OnClickListener() {
					// "ja" empties all eleven fields and puts the cursor back in voornaam; "nee"
					// only closes the dialog.
					public void onClick(DialogInterface arg0, int arg1) {
						voornaam.setText("");
						tussenvoegsel.setText("");
						achternaam.setText("");
						adres.setText("");
						postcode.setText("");
						plaats.setText("");
						emailadres.setText("");
						telefoonthuis.setText("");
						gsmprive.setText("");
						gsmwerk.setText("");
						bijzonderheid.setText("");
						voornaam.requestFocus();
		 }
		});
		alertDialogBuilder.setNegativeButton(getString(R.string.nee),new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog,int which) {
			
			}
		});
		 // create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	  }
	}
		
		/**
		 * Saves the record like buttonbevestiginvoer but stays on this screen and empties the form
		 * for the next entry; with all fields blank it does nothing and gives no toast.
		 */
		public void buttonvolgende(View v){
			
			// Unlike buttonbevestiginvoer, this reads the text untrimmed; the fields are trimmed
			// only when focus moves, through onFocusChange.
			voornaaminvoer = voornaam.getText().toString();
			tussenvoegselinvoer = tussenvoegsel.getText().toString();
			achternaaminvoer = achternaam.getText().toString();
			adresinvoer = adres.getText().toString();
			postcodeinvoer = postcode.getText().toString();
			plaatsinvoer = plaats.getText().toString();
			emailadresinvoer = emailadres.getText().toString();
			telefoonthuisinvoer = telefoonthuis.getText().toString();
			gsmpriveinvoer = gsmprive.getText().toString();
			gsmwerkinvoer = gsmwerk.getText().toString();
			bijzonderheidinvoer = bijzonderheid.getText().toString();
			
			if(voornaaminvoer.trim().equals("") && tussenvoegselinvoer.trim().equals("") && achternaaminvoer.trim().equals("") && adresinvoer.trim().equals("")
				&& postcodeinvoer.trim().equals("") && plaatsinvoer.trim().equals("") && emailadresinvoer.trim().equals("") && telefoonthuisinvoer.trim().equals("")
			    && gsmpriveinvoer.trim().equals("") && gsmwerkinvoer.trim().equals("") && bijzonderheidinvoer.trim().equals("")) {
					
			} else {
			   	values.put("voornaam", voornaaminvoer);
			   	values.put("tussen", tussenvoegselinvoer);
			   	values.put("achternaam", achternaaminvoer);
			   	values.put("adres", adresinvoer);
			   	values.put("postcode", postcodeinvoer);
			   	values.put("plaats", plaatsinvoer);
			   	values.put("email", emailadresinvoer);
			   	values.put("telefoonthuis", telefoonthuisinvoer);
			   	values.put("gsmprive", gsmpriveinvoer);
			   	values.put("gsmwerk", gsmwerkinvoer);
			   	values.put("buttonidnaam", buttonidnummer);
			   	values.put("bijzonderheid", bijzonderheidinvoer);			   	
		   	 
			   	// slaat de gegevens op in de database adressenboek
			   	db = openOrCreateDatabase("adressenboek",MODE_PRIVATE, null);
			   	db.insert("adressenboek", null, values);
			   	db.close();

			   	// Clears only after the insert, so the same text is never saved twice by one tap.
			   	voornaam.setText("");
			   	tussenvoegsel.setText("");
			   	achternaam.setText("");
			   	adres.setText("");
			   	postcode.setText("");
			   	plaats.setText("");
			   	emailadres.setText("");
			   	telefoonthuis.setText("");
			   	gsmprive.setText("");
			   	gsmwerk.setText("");
			   	bijzonderheid.setText("");
			   	voornaam.requestFocus();
	    
		     }
		}

		
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menuinvoer, menu);
			return true;
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Up in the action bar leaves through toonlijst, which finishes this activity; the id is
		// then checked again below and, not being Hoofdpagina, is handed to super.
		int id = item.getItemId();
		if(id == android.R.id.home) {
			toonlijst();
		}

			boolean b = false;
			if (id == R.id.Hoofdpagina){
				// Hoofdpagina goes to MainActivity and returns true so the menu event counts as
				// handled.
				Intent intenthoofdpagina =  new Intent(this,MainActivity.class);
				startActivity(intenthoofdpagina);
				finish();
				b = true;
			} else {
				b = super.onOptionsItemSelected(item);
			}	
			return b;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MainActivity rather than to the previous screen, and the key is still
		// passed on to super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)){
			Intent intenthoofdpagina = new Intent(this,MainActivity.class);                      // ga naar de Hoofdpagina
			startActivity(intenthoofdpagina);   
			finish();
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns to Adressen for the current button; with NEW_TASK and CLEAR_TOP an Adressen already
	 * in the task is brought forward and the activities above it are closed, and "0" is passed for
	 * the position and for the background, icon and letter-colour extras.
	 */
	private void toonlijst(){
		        	Intent herstart = new Intent(this, Adressen.class);
		        	herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        	herstart.putExtra("plekindedatabase", "0");	        	
		        	herstart.putExtra("buttonachtergrond", "0");	
					herstart.putExtra("buttonicon", "0");
					herstart.putExtra("letterkleur", "0");
		        	herstart.putExtra("buttonidnummer", buttonidnummer);
		        	herstart.putExtra("naamvandebutton", naamvandebutton);
		        	herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        	startActivity(herstart);
					finish();
					
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(!v.hasFocus()){
			
		}
		
		// The tag set in onCreate names the field; for example "  Jan " in voornaam becomes "Jan"
		// whether focus arrives or leaves, because the trim runs both times. A view with an
		// unknown tag matches no case and is left alone.
		String zetomnaarstring = (String) v.getTag();
		switch(zetomnaarstring){
		case "voornaam" : voornaam.setText(voornaam.getText().toString().trim());	break;
		case "tussenvoegsel" : tussenvoegsel.setText(tussenvoegsel.getText().toString().trim());	break;
		case "achternaam" : achternaam.setText(achternaam.getText().toString().trim());	break;
		case "adres" : adres.setText(adres.getText().toString().trim());	break;
		case "postcode" : postcode.setText(postcode.getText().toString().trim());	break;
		case "plaats" : plaats.setText(plaats.getText().toString().trim());	break;
		case "emailadres" : emailadres.setText(emailadres.getText().toString().trim());	break;
		case "telefoonthuis" : telefoonthuis.setText(telefoonthuis.getText().toString().trim());	break;
		case "gsmprive" : gsmprive.setText(gsmprive.getText().toString().trim());	break;
		case "gsmwerk" : gsmwerk.setText(gsmwerk.getText().toString().trim());	break;	
		case "bijzonderheid" : bijzonderheid.setText(bijzonderheid.getText().toString().trim());	break;		

		}
		
			
			}
		
	}
