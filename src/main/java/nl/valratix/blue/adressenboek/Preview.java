/*
 * Shows a preview of an address book text file that the user picks. onCreate opens a chooser for
 * plain text, and onActivityResult accepts only a URI containing "/Download/" whose path ends in
 * "txt". It reads every line through the content resolver and rejects the whole file if any line
 * is too short or lacks one of three prefixes. It keeps "BPSa" records with exactly 12 "-x-"
 * separators and shows each record's non-empty fields 1 to 11 as one multi-line list entry.
 * Rejections restart this activity or open Nietdedownloadmap, and the back key and menu items
 * leave for MainActivity or a fresh Preview.
 */
package nl.valratix.blue.adressenboek;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Preview extends Activity {
    SQLiteDatabase adresboekpreview;
    SQLiteDatabase buttonspreview;
    SQLiteDatabase buttonsgegevens;
    Context context;
    Cursor cursor;
    private ListView listPreView;
    /**
     * Strings handed to the list adapter, one per accepted address record, with fields separated
     * by CRLF.
     */
    private final ArrayList toonindelijst = new ArrayList();

    ArrayList buttonid = new ArrayList();
    ArrayList adresboek = new ArrayList();
    String buttonlayout = "";
    String naamvandebutton = "";
    String buttonidnummer = "";
    int teller = 0;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int ACTIVITY_CHOOSE_FILE = 1;
    ArrayList verzamelbuttonrecords = new ArrayList();
    /**
     * Raw lines that start with an accepted prefix and contain at least one "-x-" separator, in
     * file order.
     */
    private final ArrayList verzameladresboekrecords = new ArrayList();
    /**
     * Joined address strings that still use "-x-" between fields; they are converted for display
     * in a second pass.
     */
    private final ArrayList correcteadresregels = new ArrayList();
    /**
     * Set as soon as one line is too short or has an unknown prefix, and never cleared in this
     * instance, so one bad line rejects the file.
     */
    Boolean geenadresboektxtfile = false;
    /**
     * Scratch values reused for each line or record, so only the last record's values remain
     * afterwards.
     */
    String beginstring = "";
    String trimadresstring = "";
    String adresstring = "";
    int lengteadresstring = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Setting the static ViewConfiguration field sHasPermanentMenuKey to false through
        // reflection makes the device report no hardware menu key, so the overflow menu appears in
        // the action bar; any failure, such as the field not existing, is swallowed.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        listPreView = findViewById(R.id.listPreView);

        // The second setType call replaces the first, so the chooser filters on "text/plain".
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("file/txt");
        chooseFile.setType("text/plain");
        chooseFile.addCategory(Intent.CATEGORY_DEFAULT);
        Intent kiesIntent = Intent.createChooser(chooseFile, getString(R.string.kiesfile));
        // The picked file arrives in onActivityResult under ACTIVITY_CHOOSE_FILE; the list stays
        // empty until then.
        startActivityForResult(kiesIntent, ACTIVITY_CHOOSE_FILE);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case ACTIVITY_CHOOSE_FILE: {
                if (resultCode == RESULT_OK){

                    Uri uri = data.getData();
                    // The check is a plain substring test on the whole URI text, so any URI
                    // containing "/Download/" passes, whatever its scheme or authority.
                    String controleeropdownloadmap = String.valueOf(uri);
                    //alleen controlleren op de download map
                    if (!controleeropdownloadmap.contains("/Download/")) {
                        Intent intent = new Intent(getApplicationContext(), nl.valratix.blue.adressenboek.Nietdedownloadmap.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        //verder doen als alles in de download map is gekozen
                        String FilePath = uri.getPath();
                        // Takes the last three characters of the URI path, for example
                        // "/Download/adres.txt" gives "txt"; the test is case-sensitive, so "TXT"
                        // is rejected.
                        int lengte = FilePath.length();
                        int begin = lengte - 3;
                        int eind = lengte;
                        String controleeroptxt = FilePath.substring(begin, eind);
                        if (!controleeroptxt.equals("txt")) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.txtbestand, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                            // Restarting this activity runs onCreate again, which reopens the file
                            // chooser.
                            Intent herstart = new Intent(this, Preview.class);
                            herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(herstart);
                            finish();
                        } else {

                            BufferedReader lezer;
                            try {
                                // The URI is read through the content resolver; a picker's URI
                                // path is often no file system path.
                                lezer = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)));
                                try {
                                    while (true) {
                                        String leesregelin;
                                        leesregelin = lezer.readLine();
                                        if (leesregelin == null) break;
                                        // A line must be longer than 4 characters to supply a
                                        // prefix, so a 4-character line such as "BPSa" on its own
                                        // also marks the file as invalid.
                                        if (leesregelin.length() > 4) {
                                            beginstring = leesregelin.substring(0, 4);
                                        } else {
                                            beginstring = "niet goed";
                                            geenadresboektxtfile = true;
                                        }
                                        // Lines with a valid prefix but no "-x-" are skipped
                                        // without rejecting the file.
                                        if (!beginstring.equals("BPSa") && !beginstring.equals("BPSb") && !beginstring.equals("BPSi")) {
                                            geenadresboektxtfile = true;
                                        } else {
                                            if (leesregelin.contains("-x-")) {
                                                verzameladresboekrecords.add(leesregelin);
                                            }
                                        }
                                    }
                                    // The reader is closed only when reading finishes without an
                                    // IOException.
                                    lezer.close();
                                } catch (IOException leesfout) {
                                    leesfout.printStackTrace();
                                }
                            } catch (FileNotFoundException fout) {
                                fout.printStackTrace();
                            }
                            if (geenadresboektxtfile) {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toastbestand, (ViewGroup) findViewById(R.id.custom_toast_layout));
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                                Intent herstart = new Intent(this, Preview.class);
                                herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(herstart);
                                finish();
                            }

                            //hier correcties aanbrengen en dan toonschermpreview
                            int lengtearray = verzameladresboekrecords.size();
                            for (int x = 0; x < lengtearray; ++x) {
                                // A limit of -1 keeps trailing empty strings, so a line with 12
                                // separators always splits into 13 parts, indices 0 to 12, even
                                // when its last fields are empty.
                                String[] partjes = String.valueOf(verzameladresboekrecords.get(x)).split("-x-", -1);
                                String checkhet = String.valueOf(verzameladresboekrecords.get(x));
                                if (checkhet.contains("BPSa")) {
                                    // een adresregel telt 12 scheidingstekens; velden 1 t/m 11 worden getoond
                                    String adresregel = (String) verzameladresboekrecords.get(x);
                                    Pattern p = Pattern.compile("-x-");
                                    Matcher m = p.matcher(adresregel);
                                    int count = 0;
                                    while (m.find()) {
                                        count++;
                                    }
                                    // Records with any other separator count are dropped, and this
                                    // check also guarantees that partjes[1] through partjes[11]
                                    // exist.
                                    teller = (count);
                                    if (teller == 12) {
                                        adresstring = "";
                                        // A field is kept unless it is empty or contains
                                        // "veld_is_leeg". Each kept field after the first is
                                        // prefixed with "-x-", so a missing field 1 leaves a
                                        // leading separator.
                                        if (!(partjes[1] == null || partjes[1].isEmpty() || partjes[1].contains("veld_is_leeg"))) {adresstring = adresstring + partjes[1];}
                                        if (!(partjes[2] == null || partjes[2].isEmpty() || partjes[2].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[2];}
                                        if (!(partjes[3] == null || partjes[3].isEmpty() || partjes[3].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[3];}
                                        if (!(partjes[4] == null || partjes[4].isEmpty() || partjes[4].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[4];}
                                        if (!(partjes[5] == null || partjes[5].isEmpty() || partjes[5].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[5];}
                                        if (!(partjes[6] == null || partjes[6].isEmpty() || partjes[6].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[6];}
                                        if (!(partjes[7] == null || partjes[7].isEmpty() || partjes[7].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[7];}
                                        if (!(partjes[8] == null || partjes[8].isEmpty() || partjes[8].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[8];}
                                        if (!(partjes[9] == null || partjes[9].isEmpty() || partjes[9].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[9];}
                                        if (!(partjes[10] == null || partjes[10].isEmpty() || partjes[10].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[10];}
                                        if (!(partjes[11] == null || partjes[11].isEmpty() || partjes[11].contains("veld_is_leeg"))) {adresstring = adresstring + "-x-" + partjes[11];}

                                        // Strips that leading separator: with field 1 empty, field
                                        // 2 "Jan" and field 3 "Dorp", the string "-x-Jan-x-Dorp"
                                        // becomes "Jan-x-Dorp". If every field is skipped, an
                                        // empty entry is still added.
                                        trimadresstring = adresstring.length() >= 3 ? adresstring.substring(0, 3) : adresstring;
                                        lengteadresstring = adresstring.length();
                                        if (trimadresstring.equals("-x-")) {
                                            adresstring = adresstring.substring(3, lengteadresstring);
                                        }
                                        correcteadresregels.add(adresstring);
                                    }
                                }
                            }
                            int hoeveel = correcteadresregels.size();
                            for (int x = 0; x < hoeveel; ++x) {
                                String zetom = correcteadresregels.get(x).toString();
                                // Each field goes on its own line inside a single
                                // simple_list_item_1 row, for example "Jan-x-Dorp" shows as two
                                // lines.
                                zetom = zetom.replace("-x-","\r\n");
                                toonindelijst.add(zetom);
                            }

                            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, toonindelijst);
                            listPreView.setAdapter(adapter);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens MainActivity and finishes this screen, and the event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            startActivity(intenthoofdpagina);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items are matched by their displayed title text rather than by id, so a title that
        // differs from these literals, for example after translation, matches nothing.
        String titel = String.valueOf(item.getTitle());
        // Restarting Preview reopens the file chooser through onCreate.
        if (titel.equals("Bekijk nieuwe Preview")) {
            Intent intenthoofdpagina = new Intent(this, Preview.class);
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            finish();
        }
        if (titel.equals("Hoofdpagina")) {
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            finish();
        }
        // The "Preview" item opens MainActivity, just like "Hoofdpagina".
        if (titel.equals("Preview")) {
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            finish();
        }
        // Returns true for every item, marking it handled even when no title matched.
        return true;
    }
}
