/*
 * Shows a list of color swatches read from a raw resource and stores the one the user taps as the
 * contact background color in the contactenlijst database. onCreate first restores the current
 * address book, button label and sort order from shared preferences. It then loads the text and
 * background colors from the first row of contactenlijst, creating that row with defaults when the
 * table is empty, and builds one colored TextView per swatch. Tapping a swatch writes its color to
 * the row keyed by key_it 2015, saves the preferences back and restarts Adressen. The home button
 * does the same without the database write, and the back key goes to MainActivity.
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

public class Buttonkleur extends Activity implements View.OnClickListener {

    /**
     * Name of the preference file and the keys read in onCreate and written back before leaving,
     * so the current address book and button label survive the restart of Adressen.
     */
    private static final String MyPREFERENCES = "MyPrefs" ;
    private static final String Huidig ="naamKey";
    private static final String Sortering ="nameKey";
    private static final String Buttonnaam ="buttonKey";
    private SharedPreferences sharedpreferences;
    public static final String Buttonid = "idKey" ;
    private String buttonprefnaam;

    String kleurincijfers = "";
    String gekozenbuttonkleur;
    private SQLiteDatabase db;
    /**
     * Reused by onClick for the update; it only ever holds the contactachtergrond column, so the
     * other columns of the settings row are left as they are.
     */
    private final ContentValues values = new ContentValues();
    private final ArrayList kleurenarray =new ArrayList<>();
    /**
     * One swatch view per color token, indexed in the same order as the tokens in the raw
     * resource.
     */
    private TextView[] btn;
    private String naamvandebutton = "";
    private String buttonidnummer = "";
    final Context context = this;
    /**
     * Initial colors kept when the table is empty. When a stored value is null, empty or lacks a
     * '#', onCreate substitutes its own fallbacks instead, and for the button color that fallback
     * is #ffffff rather than #0000FF.
     */
    private String letterkleur = "#000000";
    private String buttonkleur = "#0000FF";
    private String achtergrondkleur = "#FF0000";
    private String volgorde = "achternaam";
    private String huidigadresboek = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.letterkleur);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        getActionBar().setDisplayHomeAsUpEnabled(true);

        android.app.ActionBar actionbar = getActionBar();

        /*
        Verberg toestel menuknop - Start
         */
        try {
            // Forces ViewConfiguration's private sHasPermanentMenuKey flag to false so the device
            // reports no hardware menu key and the options menu is offered in the action bar
            // overflow; any reflection failure is swallowed and the screen carries on without it.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {
            // Ignore
        }
        /*
        Verberg toestel menuknop - Einde
         */

           /*
         * Haal de naam van het adressenboek en het label op van de button die
         * geactiveerd is in het huidige kontekst - Start
         */
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Each preference is read only when present, so a missing key leaves the field's initial
        // value: an empty address book name, a null button label, or the achternaam sort order.
        if (sharedpreferences.contains(Huidig)){

            huidigadresboek = sharedpreferences.getString(Huidig, "");
        }
        if (sharedpreferences.contains(Buttonnaam)){

            buttonprefnaam = sharedpreferences.getString(Buttonnaam, "");
        }
        if (sharedpreferences.contains(Sortering)){

            volgorde = sharedpreferences.getString(Sortering, "");
        }


        // Bestand met naam kleuren wordt gelezen en omgezet in Extended
        // Arraylist  - Start---->
        Scanner s = new Scanner(this.getResources().openRawResource(
                R.raw.kleuren));
        // Closing in finally releases the raw resource stream even if reading throws.
        try {

            // Scanner splits on whitespace, so each token becomes one swatch and a color string
            // must not contain spaces.
            while (s.hasNext()) {
                kleurenarray.add(s.next());
            }
        } finally {
            s.close();
        }
        Object[] mStringvanArray = kleurenarray.toArray();
        // <----- Einde




        /*
         * Kleuren voor label worden gelezen uit de database - Start Ook de id
         * component wordt hier bepaald
         */

        Intent intent = getIntent();
        // buttonidnummer and naamvandebutton are passed on unchanged when this screen returns to
        // Adressen.
        buttonidnummer = intent.getStringExtra("buttonidnummer");
        String buttonachtergrond = intent.getStringExtra("buttonachtergrond");
        String buttonicon = intent.getStringExtra("buttonicon");
        naamvandebutton = intent.getStringExtra("naamvandebutton");

        db = openOrCreateDatabase("contactenlijst", Context.MODE_PRIVATE,
                null);
        // Creates the settings table on first use. With this schema, column 2 is
        // totale_achtergrond, 3 is contactachtergrond and 4 is contacttekst, which are the indexes
        // read below.
        db.execSQL("CREATE TABLE IF NOT EXISTS contactenlijst"
                + "(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,totale_achtergrond VARCHAR,contactachtergrond VARCHAR,contacttekst VARCHAR);");
        Cursor cursor = db.rawQuery("SELECT * FROM contactenlijst", null);
        // Er wordt gecontroleerd of de database leeg is- Start
        if (cursor.getCount() == 0) {
            Toast.makeText(this, getString(R.string.databasenietgevuld), Toast.LENGTH_SHORT).show();
            // Als de database leeg is wordt deze hier opgevuld met default
            // waarden - Start
            ContentValues values = new ContentValues();
            // Seeds the settings row; key_it 2015 is the key onClick updates. These values contain
            // no '#', so on the next start the checks below replace them, e.g. contactachtergrond
            // '02' becomes '#ffffff'.
            values.put("totale_achtergrond", "02");
            values.put("contactachtergrond", "02");
            values.put("contacttekst", "02");
            values.put("key_it", "2015");
            db.insert("contactenlijst", null, values);
            // <---- Einde
        }
        // <---- Einde
        // alle ingevulde parameters (kleuren) worden gelezen uit de database-
        // Start
        else {

            // Only the first row is read; any further rows are ignored.
            cursor.moveToFirst();

            buttonkleur = cursor.getString(3);
            // Column 3 is the stored button color. A value without '#' is replaced by white, which
            // also rejects plain color names.
            if (buttonkleur == null || buttonkleur.isEmpty()) {

                buttonkleur = "#ffffff";
            }
            else {

                if (!buttonkleur.contains("#")) {

                    buttonkleur = "#ffffff";
                }
            }

            // Column 2 is the overall background color, with red as its fallback.
            achtergrondkleur = cursor.getString(2);
            if (achtergrondkleur == null || achtergrondkleur.isEmpty()) {

                achtergrondkleur = "#ff0000";
            }
            else {

                if (!achtergrondkleur.contains("#")) {

                    achtergrondkleur = "#ff0000";
                }
            }
            // Column 4 is the text color, with black as its fallback.
            letterkleur = cursor.getString(4);
            if (letterkleur == null || letterkleur.isEmpty()) {

                letterkleur = "#000000";
            }
            else {

                if (!letterkleur.contains("#")) {

                    letterkleur = "#000000";
                }
            }

        }

        // <---- Einde
        cursor.close();
        // The handle is closed here; onClick opens its own connection.
        db.close();

        LinearLayout.LayoutParams rightgravityparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rightgravityparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        LinearLayout layout = (LinearLayout) findViewById(R.id.kleurentabel);
        rightgravityparams.setMargins(14, 14, 14, 14);
        int aantalbuttons = mStringvanArray.length;

        btn = new TextView[aantalbuttons];

        for (int i = 0; i < aantalbuttons; i++) {
            btn[i] = new TextView(this);


                btn[i].setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // The token is both the label and the background color, so every token must be a
                // string Color.parseColor accepts, or onCreate throws IllegalArgumentException.
                String toondebuttonkleur = String.valueOf((mStringvanArray[i]));
            btn[i].setText(toondebuttonkleur);

            // All swatches share the stored text color from column 4.
            btn[i].setTextColor(Color.parseColor(letterkleur));
            btn[i].setTextSize(20);

                btn[i].setOnClickListener(this);
                // The id equals the array index, which is how onClick maps the tapped view back to
                // its entry in btn.
                btn[i].setId(i);
                btn[i].setPadding(10, 10, 4, 4);

                btn[i].setGravity(Gravity.CENTER);

                btn[i].setBackgroundColor(Color.parseColor(toondebuttonkleur));
                layout.addView(btn[i]);

        }
        // The list background comes from column 2 or its fallback.
        layout.setBackgroundColor(Color.parseColor(achtergrondkleur));

        // <---- Einde

    }

    @Override
    public void onClick(View v) {
        int ppp = v.getId();

        // The swatch label is the color string itself, e.g. tapping the '#FF0000' swatch stores
        // '#FF0000'.
        buttonkleur = btn[ppp].getText().toString();

        values.put("contactachtergrond", buttonkleur);
        db = openOrCreateDatabase("contactenlijst",
                Context.MODE_PRIVATE, null);
        // Updates only the row with key_it 2015, the one seeded in onCreate; if no such row
        // exists, nothing is written.
        db.update("contactenlijst", values, "key_it =2015", null);
        db.close();

        // Writes the address book name and button label back so they are still set when Adressen
        // starts again.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Huidig, huidigadresboek);
        editor.putString(Buttonnaam, buttonprefnaam);
        editor.apply();

        // CLEAR_TOP with NEW_TASK clears any activities above an existing Adressen instance in the
        // task. The fixed '0' extras are passed for the fields that are not carried over.
        Intent herstart = new Intent(this, Adressen.class);
        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        herstart.putExtra("plekindedatabase", "0");
        herstart.putExtra("buttonidnummer", buttonidnummer);
        herstart.putExtra("naamvandebutton", naamvandebutton);
        herstart.putExtra("buttonachtergrond", "0");
        herstart.putExtra("buttonicon", "0");
        herstart.putExtra("letterkleur", "0");
        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(herstart);
        // Finishing removes this screen so back does not return to it.
        finish();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.letterkleur, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId())                                               // Navigate back
        {

            // The up arrow enabled in onCreate saves the preferences and restarts Adressen just as
            // onClick does, but leaves the stored color unchanged.
            case android.R.id.home:

                /*
                De preference files waarin het adressenboek en het button nummer
                worden vastgelegd worden hier weer wegggeschreven voor de volgende keer
                 */
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(Huidig, huidigadresboek);
                editor.putString(Buttonnaam, buttonprefnaam);
                editor.apply();


                    Intent herstart = new Intent(this, Adressen.class);
                    herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    herstart.putExtra("plekindedatabase", "0");
                    herstart.putExtra("buttonidnummer", buttonidnummer);
                    herstart.putExtra("naamvandebutton", naamvandebutton);
                    herstart.putExtra("buttonachtergrond", "0");
                    herstart.putExtra("buttonicon", "0");
                    herstart.putExtra("letterkleur", "0");
                    herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(herstart);
                    finish();

                break;

        }
        // After the up case breaks out, the call still reaches the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 4 == hardware back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The hardware back key leads to MainActivity rather than Adressen, and this screen is
            // finished; the event is still passed to the superclass.
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            startActivity(intenthoofdpagina);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
