/*
 * Imports address records from a text file the user picks and stores them in the adressenboek
 * table under the button id passed in the starting intent. onCreate loads shared preferences and
 * intent extras and opens a text/plain file picker at once. onActivityResult checks the file name,
 * deletes that button's rows, then splits each line on -x-. It inserts lines with 10 or 13 parts
 * and collects all other lines. If any lines were skipped it lists them with a count and an alert;
 * otherwise, and also on a read error or on the menu and Up actions, toonlijst saves two
 * preferences and restarts Adressen.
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
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Laad extends Activity {

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private final int ACTIVITY_CHOOSE_FILE = 1;
    /**
     * Collects every rejected line, each followed by CRLF, for display after the import.
     */
    private String namenlistzip = "";
    /**
     * One ContentValues object is reused for every insert. Both parsing branches put the same
     * twelve keys, so no column keeps a value from the previous line.
     */
    private final ContentValues values = new ContentValues();
    private ListView listview;
    private ActionBar actionBar;

    List<File> m_entries = new ArrayList<File>();
    File m_currentDir;

    String completeregel = ""; // Regel uit het txt bestand
    private String plekindedatabase = "";
    private String buttonidnummer = "";
    private String naamvandebutton = "";
    /**
     * Set once any line has a part count other than 10 or 13; teller counts those lines.
     */
    private Boolean onbruikbaar = false;
    private int teller = 0;


    // controleer op de alternatieve volgorde

    private String volgorde = "achternaamm";


    /**
     * Preference file name and keys read in onCreate; toonlijst writes back the values under
     * Huidig and Buttonnaam.
     */
    private static final String MyPREFERENCES = "MyPrefs";
    private static final String Sortering = "nameKey";
    private static final String Huidig = "naamKey";
    private static final String Buttonnaam = "buttonKey";
    private static final String Buttonid = "idKey";
    private SharedPreferences sharedpreferences;

    private String huidigadresboek = "";
    private String buttonprefnaam = "";
    private String buttonidnaam;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laad);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar = getActionBar();

        // forceer de overflowmenu ook als er geen fysieke knop is

        try {

            // Uses reflection to clear the private sHasPermanentMenuKey flag, so the action bar
            // shows the overflow menu even on devices with a menu key. If the field cannot be
            // found or set, the exception is swallowed and the default behaviour stays.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }

        } catch (Exception e) {
            // presume there is always a hardware menu key
        }

        // Initialize Preferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        // Each value is read only when its key exists; otherwise the field keeps its initial
        // value, which means buttonidnaam stays null.
        if (sharedpreferences.contains(Sortering)) {
            volgorde = (sharedpreferences.getString(Sortering, ""));
        }

        if (sharedpreferences.contains(Huidig)) {
            huidigadresboek = (sharedpreferences.getString(Huidig, ""));
        }

        if (sharedpreferences.contains(Buttonnaam)) {
            buttonprefnaam = (sharedpreferences.getString(Buttonnaam, ""));
        }

        if (sharedpreferences.contains(Buttonid)) {
            buttonidnaam = (sharedpreferences.getString(Buttonid, ""));
        }

        // Ophalen van een paramter uit Adressen
        Intent intentt = getIntent();
        // buttonidnummer decides which rows the import replaces, and it is stored with every row
        // the import inserts.
        buttonidnummer = intentt.getStringExtra("buttonidnummer");
        plekindedatabase = intentt.getStringExtra("plekindedatabase");
        naamvandebutton = intentt.getStringExtra("naamvandebutton");


        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("file/txt");
        // Only the last setType call takes effect, so the picker is asked for text/plain.
        chooseFile.setType("text/plain");
        Intent intent2 = Intent.createChooser(chooseFile, getString(R.string.kiesfile));
        // The picker opens at once and its result arrives in onActivityResult. If the user
        // cancels, nothing runs, and this screen stays open with an empty list until Up or the
        // menu is used.
        startActivityForResult(intent2, ACTIVITY_CHOOSE_FILE);
        listview = (ListView) findViewById(R.id.listView);

    }


    // HIER BEGINT BESTANDSKIEZER



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_CHOOSE_FILE: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    String filePath = uri.getPath();
                    // Takes the last three characters of the uri path, so a path ending in
                    // adressen.txt passes with txt. A path shorter than three characters throws
                    // StringIndexOutOfBoundsException here.
                    String controleeroptxt = filePath.substring(filePath.length() - 3, filePath.length());
                    String[] parts = filePath.split("/");
                    int filepadlengte = parts.length;
                    // The last path segment, used only as the file name in messages.
                    String textbestand = parts[filepadlengte - 1];

                    if (controleeroptxt.equals("txt")) {


                        // Ophalen van een paramter uit Adressen
                        Intent intentlaad = getIntent();
                        // Read again from the launching intent; these are the same extras that
                        // onCreate read.
                        buttonidnummer = intentlaad.getStringExtra("buttonidnummer");
                        plekindedatabase = intentlaad.getStringExtra("plekindedatabase");
                        naamvandebutton = intentlaad.getStringExtra("naamvandebutton");

                        //Bestand wissen

                        SQLiteDatabase db = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);

                        try {
                            // The picker's uri is read through the content resolver; its path is
                            // often no file system path.
                            BufferedReader br = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)));
                            // Import replaces rather than merges: every row of this button is
                            // deleted once the file is open. Rows deleted here are not restored if
                            // reading fails later.
                            db.delete("adressenboek", "buttonidnaam= ?", new String[]{String.valueOf(buttonidnummer)});
                            String vuldenamen;
                            while ((vuldenamen = br.readLine()) != null) {
                                //Hier wordt de regel gesplitst in de gescheiden delen

                                //Hier wordt de regel nauwkeurig bekeken
                                String[] parts_check = vuldenamen.split("-x-");



                                // Only lines with exactly 10 or 13 parts are imported; all others
                                // go to the rejected list.
                                if ((parts_check.length == 10) || (parts_check.length == 13)) {





                                    // In the 10-part layout, parts 0 to 7 carry data and parts 8
                                    // and 9 are not read; tussen, achternaam and postcode are
                                    // stored empty.
                                    if (parts_check.length != 13) {
                                        // Any part that contains the marker text is cleared, not
                                        // only a part equal to it.
                                        if (parts_check[0].contains("veld_is_leeg")) {
                                            parts_check[0] = "";
                                        }
                                        if (parts_check[1].contains("veld_is_leeg")) {
                                            parts_check[1] = "";
                                        }
                                        if (parts_check[2].contains("veld_is_leeg")) {
                                            parts_check[2] = "";
                                        }
                                        if (parts_check[3].contains("veld_is_leeg")) {
                                            parts_check[3] = "";
                                        }
                                        if (parts_check[4].contains("veld_is_leeg")) {
                                            parts_check[4] = "";
                                        }
                                        if (parts_check[5].contains("veld_is_leeg")) {
                                            parts_check[5] = "";
                                        }
                                        if (parts_check[6].contains("veld_is_leeg")) {
                                            parts_check[6] = "";
                                        }
                                        if (parts_check[7].contains("veld_is_leeg")) {
                                            parts_check[7] = "";
                                        }

                                        // Parts 4 and 5 fill gsmwerk and gsmprive in that order,
                                        // while the 13-part layout has gsmprive first.
                                        values.put("voornaam", parts_check[0]);
                                        values.put("tussen", "");
                                        values.put("achternaam", "");
                                        values.put("adres", parts_check[1]);
                                        values.put("postcode", "");
                                        values.put("plaats", parts_check[2]);
                                        values.put("email", parts_check[6]);
                                        values.put("telefoonthuis", parts_check[3]);
                                        values.put("gsmprive", parts_check[5]);
                                        values.put("gsmwerk", parts_check[4]);
                                        values.put("buttonidnaam", buttonidnummer);
                                        values.put("bijzonderheid", parts_check[7]);

                                        db = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
                                        // insert returns -1 instead of throwing when a row fails,
                                        // so the loop simply goes on to the next line.
                                        db.insert("adressenboek", null, values);
                                        } else {


                                        // In the 13-part layout, parts 0 and 12 are neither
                                        // cleared nor stored; parts 1 to 11 map in order onto the
                                        // columns from voornaam to bijzonderheid.
                                        if (parts_check[0].contains("veld_is_leeg")) {
                                            parts_check[0] = "";
                                        }
                                        if (parts_check[1].contains("veld_is_leeg")) {
                                            parts_check[1] = "";
                                        }
                                        if (parts_check[2].contains("veld_is_leeg")) {
                                            parts_check[2] = "";
                                        }
                                        if (parts_check[3].contains("veld_is_leeg")) {
                                            parts_check[3] = "";
                                        }
                                        if (parts_check[4].contains("veld_is_leeg")) {
                                            parts_check[4] = "";
                                        }
                                        if (parts_check[5].contains("veld_is_leeg")) {
                                            parts_check[5] = "";
                                        }
                                        if (parts_check[6].contains("veld_is_leeg")) {
                                            parts_check[6] = "";
                                        }
                                        if (parts_check[7].contains("veld_is_leeg")) {
                                            parts_check[7] = "";
                                        }
                                        if (parts_check[8].contains("veld_is_leeg")) {
                                            parts_check[8] = "";
                                        }
                                        if (parts_check[9].contains("veld_is_leeg")) {
                                            parts_check[9] = "";
                                        }
                                        if (parts_check[10].contains("veld_is_leeg")) {
                                            parts_check[10] = "";
                                        }
                                        if (parts_check[11].contains("veld_is_leeg")) {
                                            parts_check[11] = "";
                                        }

                                        values.put("voornaam", parts_check[1]);
                                        values.put("tussen", parts_check[2]);
                                        values.put("achternaam", parts_check[3]);
                                        values.put("adres", parts_check[4]);
                                        values.put("postcode", parts_check[5]);
                                        values.put("plaats", parts_check[6]);
                                        values.put("email", parts_check[7]);
                                        values.put("telefoonthuis", parts_check[8]);
                                        values.put("gsmprive", parts_check[9]);
                                        values.put("gsmwerk", parts_check[10]);
                                        values.put("bijzonderheid", parts_check[11]);
                                        values.put("buttonidnaam", buttonidnummer);

                                        db = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
                                        db.insert("adressenboek", null, values);
                                    }
                                } else {
                                    // For example, a file of 50 lines of which 3 have 12 parts
                                    // imports 47 rows and reports 3.
                                    onbruikbaar = true;
                                    teller = teller +1;
                                    // The line is kept exactly as read, with CRLF appended.
                                    namenlistzip = namenlistzip + vuldenamen + "\r\n";
                                }
                            }


                            // Reached only when the whole file was read. An IOException skips the
                            // close calls and returns to the address book with a message.
                            db.close();
                            br.close();
                        } catch (IOException e) {
                            Toast.makeText(Laad.this, "Het bestand kon niet gelezen worden: " + textbestand,
                                    Toast.LENGTH_LONG).show();
                            toonlijst();
                            return;
                        }




                        // Done with loop of records

                        if (onbruikbaar) {

                            // The accepted rows are already stored at this point. The action bar
                            // shows how many lines were rejected, and the list shows the rejected
                            // lines themselves.
                            actionBar.setTitle("Onbruikbare records: " + teller);
                            // All rejected lines form one string, so the list shows a single item.
                            // Copying into a new ArrayList is what lets the cast to ArrayList
                            // below succeed.
                            List<String> geladenbackup = new ArrayList<>(Collections.singletonList(namenlistzip));
                            StableArrayAdapter adapter = new StableArrayAdapter(this,
                                    android.R.layout.simple_list_item_1, (ArrayList<String>) geladenbackup);
                            listview.setAdapter(adapter);

                            AlertDialog alertDialog;
                            alertDialog = new AlertDialog.Builder(Laad.this).create();
                            alertDialog.setTitle("Onbruikbare records aangetroffen");
                            alertDialog.setMessage("Deze zijn overgeslagen bij het inladen van " + textbestand);
                            // OK only finishes this activity; unlike toonlijst, it writes no
                            // preferences and starts no other activity.
                            alertDialog.setButton(alertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            alertDialog.setIcon(R.drawable.broken);
                            alertDialog.show();
                        }else {

                            // Tijd met ermee te stoppen
                            toonlijst();
                        }

                    } else {
                        // For a path that does not end in txt, a new instance of this activity is
                        // started, which opens the picker again, and this instance finishes.
                        Toast.makeText(Laad.this, " Het lijkt er op dat dit geen text file is: " + controleeroptxt,
                                Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Laad.this, Laad.class);
                        startActivity(intent);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                    }

                }
                break;
            }
        }
    }

    // TIJDELIJKE LIJSTVIEW - met verplichte class
    private class StableArrayAdapter extends ArrayAdapter<String> {

        /**
         * Maps each item's text to its position; if a string appears twice, it keeps the later
         * position.
         */
        final HashMap<String, Integer> mIdMap = new HashMap<>();

        public StableArrayAdapter(Context context, int textViewResourceId,
                                  ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            for (int i = 0; i < objects.size(); ++i) {
                mIdMap.put(objects.get(i), i);
            }
        }

        @Override
        public long getItemId(int position) {
            String item = getItem(position);
            // Finds the id by the item's text; every item came from the constructor's list, so the
            // lookup succeeds. With the single item built above, the id is 0.
            return mIdMap.get(item);
        }

        @Override
        public boolean hasStableIds() {
            // Ids are derived from the item text, so the same strings keep the same ids when the
            // list is refreshed.
            return true;
        }

    }
    // EINDE VAN CLASS TIJDELIJKE LIJSTVIEW

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 9 is matched in onOptionsItemSelected; SHOW_AS_ACTION_NEVER keeps the item in
        // the overflow menu.
        menu.add(0, 9, 0, "Sluit").setIcon(R.drawable.broken)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            // Both Sluit and Up leave through toonlijst. Any other item returns true at once,
            // without calling super.
            case 9:
                toonlijst();
                break;

            case android.R.id.home:
                toonlijst();
                break;

            default:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toonlijst() {
        // Writes back the values loaded in onCreate, which this class never changes. A key that
        // was absent is therefore now stored as an empty string.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Huidig, huidigadresboek);
        editor.putString(Buttonnaam, buttonprefnaam);
        editor.apply();
        Intent herstart = new Intent(Laad.this,
                Adressen.class);
        herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        herstart.putExtra("plekindedatabase", "0");

        herstart.putExtra("buttonachtergrond", "0");
        herstart.putExtra("buttonicon", "0");
        herstart.putExtra("letterkleur", "0");

        // The button id sent here comes from the Buttonid preference, not from the buttonidnummer
        // extra this screen received. It is null when that preference is absent.
        herstart.putExtra("buttonidnummer", buttonidnaam);
        herstart.putExtra("naamvandebutton", buttonprefnaam);
        herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP brings an existing Adressen to the front and closes the screens above it;
        // finish also removes this screen.
        startActivity(herstart);
        finish();
    }
}
