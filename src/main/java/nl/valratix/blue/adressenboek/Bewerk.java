/*
 * Android screen that loads one address record from the SQLite database "adressenboek" into eleven
 * edit fields and lets the user change, empty or delete it. onCreate reads the record id from the
 * intent extra "plekindedatabase", fills the fields, keeps column 12 as buttonnaam and looks up a
 * button title in "buttonsgegevens" for the action bar. bevestig writes the trimmed field texts
 * back by KEY_ID, verwijder deletes that row after confirmation, and cancel leaves the data alone.
 * bevestig, cancel and verwijder each first call sladebuttonkeuzeop, which stores buttonnaam as
 * the only row of "gekozenbutton"; all three end by starting Adressen.
 */
package nl.valratix.blue.adressenboek;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

//De klasse Bewerk geeft de gebruiker de mogelijkheid de gegevens van een adres te wijzigen
//Verwijder wist het adres uit de database
public class Bewerk extends Activity {
    /**
     * The eleven input fields: filled from the record in onCreate, read in bevestig and emptied by
     * clear.
     */
    private EditText voornaam, tussenvoegsel, achternaam, adres, postcode, plaats, emailadres, telefoonthuis, gsmprive, gsmwerk, bijzonderheid;
    /**
     * Shared by onCreate, bevestig, verwijder and onPause; bevestig and verwijder reassign it with
     * a fresh openOrCreateDatabase, and onPause closes whichever connection it holds at that
     * moment.
     */
    private SQLiteDatabase db;
    private SQLiteDatabase buttonsgegevens;
    private SQLiteDatabase gekozenbutton;
    /**
     * The eleven *invoer strings are only assigned in bevestig, so when cancel or verwijder runs
     * before it, the dialog title built from them is the empty string.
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
     * Record id from the intent, used as KEY_ID in the select, update and delete, and handed back
     * to Adressen after saving.
     */
    private String plekindedatabase = "";
    private String buttonidnummer = "";
    private String naamvandebutton = "";
    /**
     * deel1 to deel3 get the name columns plus a trailing space in onCreate; deel1 ends up in the
     * action bar title.
     */
    private String deel1 = "";
    private String deel2 = "";
    private String deel3 = "";
    private String sortering = "";
    private String volgorde = "achternaam";
    private String huidigadresboek = "";
    private String buttonprefnaam = "";
    /**
     * Column 12 of the loaded record; it keys the buttonsgegevens lookup and is what
     * sladebuttonkeuzeop stores. It stays "" if no record matched.
     */
    private String buttonnaam = "";
    /**
     * Column 1 of the last matching buttonsgegevens row; if no row matches it stays null and
     * string concatenation shows it as "null" in the title.
     */
    String buttontitelnaam;
    private Cursor cursor;
    private SharedPreferences sharedpreferences;
    /**
     * Preference file and key names; the stored keys differ from the constant names, for example
     * Sortering is stored under "nameKey" and Huidig under "naamKey".
     */
    private static final String MyPREFERENCES = "MyPrefs";
    private static final String Databaseid = "dbidKey";
    private static final String Huidig = "naamKey";
    private static final String Buttonnaam = "buttonKey";
    private static final String Buttonid = "idKey";
    private static final String Sortering = "nameKey";
    private static final String Sharedplekindedatabase = "plekindedatabaseKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {//Stel de layout in
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bewerk);
        // Keeps the soft keyboard closed when the screen opens, even though the first field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ActionBar actionBar = getActionBar();//Activeer op de ActionBar/titelbar het home-icoon met de terugknop
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = getActionBar();
        //Toon het overloopmenu ook op toestellen met een menutoets
        try {
            // sHasPermanentMenuKey is a private field of ViewConfiguration, so setAccessible is
            // required before writing it; any failure, such as the field not existing, is
            // swallowed by the empty catch and the default menu behaviour stays.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {

        }
        //Haal vanuit SharedPreferences de sortering op
        sharedpreferences = this.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Without a stored value volgorde keeps its default "achternaam".
        if (sharedpreferences.contains(Sortering)) {
            volgorde = sharedpreferences.getString(Sortering, "");
        }
        // cancel and verwijder write these two back unchanged.
        huidigadresboek = sharedpreferences.getString(Huidig, "");
        buttonprefnaam = sharedpreferences.getString(Buttonnaam, "");
        //Neem het plek-in-de-database-id over voor verdere afhandeling
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent; String.valueOf then turns that into
        // the text "null", which matches no KEY_ID, so the fields stay empty.
        plekindedatabase = intent.getStringExtra("plekindedatabase");
        //Plaats voornaam, tussenvoegsel, achternaam etc op het scherm
        TextView voornaamlabel = (TextView) findViewById(R.id.Voornaam);
        voornaam = (EditText) findViewById(R.id.voornaam);
        TextView tussenvoegsellabel = (TextView) findViewById(R.id.Tussenvoegsel);
        tussenvoegsel = (EditText) findViewById(R.id.tussenvoegsel);
        TextView achternaamlabel = (TextView) findViewById(R.id.Achternaam);
        achternaam = (EditText) findViewById(R.id.achternaam);
        TextView adreslabel = (TextView) findViewById(R.id.Adres);
        adres = (EditText) findViewById(R.id.adres);
        TextView postcodelabel = (TextView) findViewById(R.id.Postcode);
        postcode = (EditText) findViewById(R.id.postcode);
        TextView plaatslabel = (TextView) findViewById(R.id.Plaats);
        plaats = (EditText) findViewById(R.id.plaats);
        TextView emailadreslabel = (TextView) findViewById(R.id.Emailadres);
        emailadres = (EditText) findViewById(R.id.emailadres);
        TextView telefoonthuislabel = (TextView) findViewById(R.id.Telefoonthuis);
        telefoonthuis = (EditText) findViewById(R.id.telefoonthuis);
        TextView gsmpriveregel = (TextView) findViewById(R.id.GSMprive);
        gsmprive = (EditText) findViewById(R.id.gsmprive);
        TextView gsmwerkregel = (TextView) findViewById(R.id.GSMwerk);
        gsmwerk = (EditText) findViewById(R.id.gsmwerk);
        TextView bijzonderheidlabel = (TextView) findViewById(R.id.Bijzonderheid);
        bijzonderheid = (EditText) findViewById(R.id.bijzonderheid);
        Button bevestig = (Button) findViewById(R.id.buttonbevestiginvoer);
        db = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
        // Columns are read by position below, so this depends on the table's column order; the
        // loop body runs once per matching row, and with no match nothing is filled.
        cursor = db.rawQuery("SELECT * FROM adressenboek WHERE KEY_ID=?", new String[]{String.valueOf(plekindedatabase)});
        while (cursor.moveToNext()) {
            String tempnaam = cursor.getString(0) + cursor.getString(2) + cursor.getString(3) + cursor.getString(4) + cursor.getString(5) + cursor.getString(6) + cursor.getString(7) + cursor.getString(8) + cursor.getString(9) + cursor.getString(10) + cursor.getString(11) + cursor.getString(12) + cursor.getString(13);
            buttonnaam = cursor.getString(12);
            //Dit moet veel korter kunnen, maar ik weet niet hoe!
            //controleer overal op: null, lege waarde, 'veld_is_leeg', en vul het invoerveld dienovereenkomstig
            if (cursor.getString(2) == null || cursor.getString(2).trim().isEmpty() || cursor.getString(2).contains("veld_is_leeg")) {
                voornaam.setText("");
            } else {
                voornaam.setText(cursor.getString(2) + " ");
                deel1 = cursor.getString(2) + " ";
            }
            if (cursor.getString(3) == null || cursor.getString(3).trim().isEmpty() || cursor.getString(3).contains("veld_is_leeg")) {
                tussenvoegsel.setText("");
            } else {
                tussenvoegsel.setText(cursor.getString(3) + " ");
                deel2 = cursor.getString(3) + " ";
            }
            if (cursor.getString(4) == null || cursor.getString(4).trim().isEmpty() || cursor.getString(4).contains("veld_is_leeg")) {
                achternaam.setText("");
            } else {
                // Unlike the other two name parts, the surname is shown without a trailing space,
                // while deel3 still gets one.
                achternaam.setText(cursor.getString(4));
                deel3 = cursor.getString(4) + " ";
            }
            // Address, postcode and place are also treated as empty when the text contains "null"
            // anywhere, so a stored "null" shows as a blank field.
            if (cursor.getString(5) == null || cursor.getString(5).trim().isEmpty() || cursor.getString(5).contains("veld_is_leeg") || cursor.getString(5).contains("null")) {
                adres.setText("");
            } else {
                adres.setText(cursor.getString(5));
            }
            if (cursor.getString(6) == null || cursor.getString(6).trim().isEmpty() || cursor.getString(6).contains("veld_is_leeg") || cursor.getString(6).contains("null")) {
                postcode.setText("");
            } else {
                // Postcode also gets a trailing space on screen, removed again by the trim in
                // bevestig.
                postcode.setText(cursor.getString(6) + " ");
            }
            if (cursor.getString(7) == null || cursor.getString(7).trim().isEmpty() || cursor.getString(7).contains("veld_is_leeg") || cursor.getString(7).contains("null")) {
                plaats.setText("");
            } else plaats.setText(cursor.getString(7));
            if (cursor.getString(8) == null || cursor.getString(8).trim().isEmpty() || cursor.getString(8).contains("veld_is_leeg")) {
                emailadres.setText("");
            } else {
                emailadres.setText(cursor.getString(8));
            }
            if (cursor.getString(9) == null || cursor.getString(9).trim().isEmpty() || cursor.getString(9).contains("veld_is_leeg")) {
                telefoonthuis.setText("");
            } else {
                telefoonthuis.setText(cursor.getString(9));
            }
            if (cursor.getString(10) == null || cursor.getString(10).trim().isEmpty() || cursor.getString(10).contains("veld_is_leeg")) {
                gsmprive.setText("");
            } else {
                gsmprive.setText(cursor.getString(10));
            }
            if (cursor.getString(11) == null || cursor.getString(11).trim().isEmpty() || cursor.getString(11).contains("veld_is_leeg")) {
                gsmwerk.setText("");
            } else {
                gsmwerk.setText(cursor.getString(11));
            }
            if (cursor.getString(13) == null || cursor.getString(13).trim().isEmpty() || cursor.getString(13).contains("veld_is_leeg")) {
                bijzonderheid.setText("");
            } else {
                bijzonderheid.setText(cursor.getString(13));
            }
        }
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", Context.MODE_PRIVATE, null);
        // Several rows may share the same buttonidnaam; the loop overwrites buttontitelnaam on
        // each, so the last row wins.
        cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens WHERE buttonidnaam=?", new String[]{String.valueOf(buttonnaam)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            buttontitelnaam = cursor.getString(1);
            cursor.moveToNext();
        }
        // The Java literal "\\" is a single backslash; with buttontitelnaam "Werk" and deel1 "Jan
        // ", the title ends in "Werk\Jan ".
        actionBar.setTitle(this.getString(R.string.bewerk) + " " + buttontitelnaam + "\\" + deel1);
    }

    //Sluit het wijzigen af
    public void bevestig(View view) {
        //Sla de knop van dit adres op in gekozenbutton
        sladebuttonkeuzeop();
        // Reads the current screen text of every field, including anything emptied by clear.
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
        // The check uses untrimmed text, so a field holding only spaces counts as filled and is
        // saved as "" after trim. When all eleven are empty no update happens and the stored
        // record stays as it was.
        if (voornaaminvoer.equals("") && tussenvoegselinvoer.equals("") && achternaaminvoer.equals("") && adresinvoer.equals("") && postcodeinvoer.equals("") && plaatsinvoer.equals("") && emailadresinvoer.equals("") && telefoonthuisinvoer.equals("") && gsmpriveinvoer.equals("") && gsmwerkinvoer.equals("") && bijzonderheidinvoer.equals("")) {
            Intent intenttoon = new Intent(Bewerk.this, Adressen.class);
            intenttoon.putExtra("plekindedatabase", plekindedatabase);
            startActivity(intenttoon);
            finish();
        } else {
            ContentValues values = new ContentValues();
            values.put("voornaam", voornaaminvoer.trim());
            values.put("tussen", tussenvoegselinvoer.trim());
            values.put("achternaam", achternaaminvoer.trim());
            values.put("adres", adresinvoer.trim());
            values.put("postcode", postcodeinvoer.trim());
            values.put("plaats", plaatsinvoer.trim());
            values.put("email", emailadresinvoer.trim());
            values.put("telefoonthuis", telefoonthuisinvoer.trim());
            values.put("gsmprive", gsmpriveinvoer.trim());
            values.put("gsmwerk", gsmwerkinvoer.trim());
            values.put("bijzonderheid", bijzonderheidinvoer.trim());
            // Opens a fresh connection instead of reusing the one from onCreate, updates only the
            // row with this KEY_ID, and closes it again.
            db = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
            db.update("adressenboek", values, "KEY_ID = ?", new String[]{String.valueOf(plekindedatabase)});
            db.close();
            // Adressen receives the same id back so it can show the edited record.
            Intent intenttoon = new Intent(Bewerk.this, Adressen.class);
            intenttoon.putExtra("plekindedatabase", plekindedatabase);
            startActivity(intenttoon);
            finish();
        }
    }

    //Annuleer het wijzigen: de gegevens blijven ongewijzigd en Adressen wordt weer getoond
    public void cancel(View view) {
        //Sla de knop van dit adres op in gekozenbutton
        sladebuttonkeuzeop();
        //Toon een dialoogscherm met 2 opties: ja of nee
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Title is built from the *invoer fields, which stay empty unless bevestig ran first.
        alertDialogBuilder.setTitle(voornaaminvoer + tussenvoegselinvoer + achternaaminvoer);
        alertDialogBuilder.setMessage(this.getString(R.string.gegevensblijvenongewijzigd))
                .setCancelable(false)
                .setPositiveButton(this.getString(R.string.ja), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Writes the values read in onCreate back to the preferences before
                        // restarting Adressen.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(Huidig, huidigadresboek);
                        editor.putString(Buttonnaam, buttonprefnaam);
                        editor.apply();
                        Intent herstart = new Intent(Bewerk.this, Adressen.class);
                        // CLEAR_TOP closes any activities above an Adressen instance already in
                        // the task, so the user lands on that list instead of a copy stacked on
                        // top.
                        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(herstart);
                        finish();
                    }
                });
        // Nee only closes the dialog; the button choice stored by sladebuttonkeuzeop before the
        // dialog stays stored.
        alertDialogBuilder.setNegativeButton(this.getString(R.string.nee), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //Clear wist het hele scherm
    public void clear(View view) {
        //Toon een dialoogscherm
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(this.getString(R.string.gegevenswissen));
        alertDialogBuilder.setMessage(this.getString(R.string.gegevensverloren))
                .setCancelable(false)
                .setIcon(R.drawable.erase)
                .setPositiveButton(this.getString(R.string.ja), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Only the screen fields are emptied; the database changes only if
                        // bevestig follows, and bevestig on all-empty fields updates nothing.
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
                        // Puts the cursor back in the first field so typing can start at once.
                        voornaam.requestFocus();
                    }
                });
        alertDialogBuilder.setNegativeButton(this.getString(R.string.nee), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //Verwijder het hele duppie uit de database
    public void verwijder(View view) {
        //Sla de knop van dit adres op in gekozenbutton
        sladebuttonkeuzeop();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // The later setTitle in the chain below replaces this literal text, so the dialog
                // shows the concatenated *invoer values.
                alertDialogBuilder.setTitle("voornaaminvoer+tussenvoegselinvoer+achternaaminvoer");
                alertDialogBuilder.setMessage(this.getString(R.string.ditrecordwordtverwijderd))
                        .setCancelable(false)
                        .setIcon(R.drawable.verwijder)
                        .setTitle(voornaaminvoer + tussenvoegselinvoer + achternaaminvoer)
                        .setPositiveButton(this.getString(R.string.ja), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Reopens the database because db may have been closed by onPause;
                                // the row is deleted by KEY_ID before the preferences are written
                                // back.
                                db = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
                                db.execSQL("delete from adressenboek where KEY_ID=?", new Object[]{String.valueOf(plekindedatabase)});
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString(Huidig, huidigadresboek);
                                editor.putString(Buttonnaam, buttonprefnaam);
                                editor.apply();
                                // Closed only after the delete and the preference update, then
                                // Adressen is started as after cancel.
                                db.close();
                                Intent herstart = new Intent(Bewerk.this, Adressen.class);
                                herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(herstart);
                                finish();
                            }
                        });
                alertDialogBuilder.setNegativeButton(this.getString(R.string.nee), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

    //Ga terug naar het hoofdmenu als je op Terug gaat
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts MainActivity and finishes this screen, then still passes the key to super,
        // so the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            startActivity(intenthoofdpagina);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {//Database wordt gesloten
        super.onPause();
        // Closes the connection held in db whenever the screen leaves the foreground; it is not
        // reopened on resume.
        this.db.close();
    }
    /**
     * Clears gekozenbutton and inserts one row, so the table ends up holding only the latest
     * buttonnaam. It runs before any confirmation dialog, so the choice is stored even when the
     * user answers Nee.
     */
    void sladebuttonkeuzeop() {
        //slaat de buttonkeuze op in de database gekozenbutton
        ContentValues valued = new ContentValues();
        valued.put("buttonkeuze", buttonnaam);
        gekozenbutton = openOrCreateDatabase("gekozenbutton", Context.MODE_PRIVATE, null);
        gekozenbutton.execSQL("delete from gekozenbutton");
        gekozenbutton.insert("gekozenbutton", null, valued);
        gekozenbutton.close();
    }
}
