/*
 * Lets the user pick a plain-text address file, checks every line, shows a labelled preview and,
 * once confirmed, replaces the stored addresses of the current button with the rows from the file.
 * onCreate reads the button id from the gekozenbutton database and opens the system file chooser.
 * The chosen file comes back in onActivityResult. That method validates the file, builds the
 * preview text in namenlistzip and shows it through StableArrayAdapter. Confirming reads the file
 * again and inserts one adressenboek row per usable line. The screen is left through toonlijst,
 * through a restart of this activity, or through a jump to Adressen or MainActivity.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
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
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Laadpreview extends Activity {

    private final Context context = this;
    /**
     * Request code that links the chooser started in onCreate to its result in onActivityResult.
     */
    private final int ACTIVITY_CHOOSE_FILE = 1;
    private ListView listview;
    /**
     * Preview text, built up line by line during validation and later shown as the only item of
     * the list.
     */
    private String namenlistzip = "";
    private String filePath;
    private final ContentValues values = new ContentValues();
    /**
     * Number of -x- parts of the current line used for the preview, capped at 12.
     */
    private int partsteller;

    private ActionBar actionBar;
    File m_currentDir;
    List<File> m_entries = new ArrayList<File>();
    String completeregel = "";
    private String plekindedatabase = "";
    private String buttonidnummer = "";
    private String naamvandebutton = "";
    private String vuldenamen;
    private Boolean onbruikbaar = false;
    /**
     * Counts rejected lines during import; its current value is shown in the toast for each
     * unusable line.
     */
    private int teller=0;
    private String leegrecord = "";
    private int aantalopgeslagenvelden;
    /**
     * Preview labels in file order; because a line is capped at 12 parts, the label index never
     * goes past this array.
     */
    private final String[] veldnaam = {"Voornaam","Tussenvoegsel","Achternaam","Adres","Postcode","Plaats","Emailadres","Telefoon thuis","GSM prive","GSM werk","Bijzonderheid","x" ,"y" ,"z"};
    /**
     * Column names of the adressenboek table in field order; the k-th kept part of a line is
     * stored under databasevelden[k].
     */
    private final String[] databasevelden={"voornaam","tussen","achternaam","adres","postcode","plaats","email","telefoonthuis","gsmprive","gsmwerk","bijzonderheid"};
    private SQLiteDatabase adressenboek;
    private Cursor cursor;
    private SQLiteDatabase gekozenbutton;
    private String volgorde="achternaamm";
    private String huidigadresboek="";
    private String buttonprefnaam="";
    /**
     * Counts the lines that were inserted during import.
     */
    private int telgoederegel =0;
    private String beginstring="";
    /**
     * Counts faults found while reading the file; any value above zero rejects the whole file.
     */
    private int foutebestandwordingelezen;
    /**
     * Set once faults are found; it chooses a restart instead of the preview.
     */
    private Boolean nietdejuistefile =false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
		setContentView(R.layout.laadpreview);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar = getActionBar();
/*haal de fysieke buttons weg, menukey ook */
        try {
            // Sets the private static hardware-menu-key flag to false so the options menu appears
            // as an overflow in the action bar; if reflection fails, the exception is ignored and
            // the default behaviour stays.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
        }
        /*Haal uit de database van de adressenboek en de button dat is gekozen */
        gekozenbutton = openOrCreateDatabase("gekozenbutton", MODE_PRIVATE, null);
        // The loop keeps the trimmed third column of each row in turn, so with several rows the
        // last one wins, and an empty table leaves buttonidnummer at its initial value.
        cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            buttonidnummer =  cursor.getString(2);
            buttonidnummer= buttonidnummer.trim();
           cursor.moveToNext();
        }
		Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        // The second setType replaces the first, so the chooser filters on text/plain only.
        chooseFile.setType("file/txt");
        chooseFile.setType("text/plain");
        Intent intent2 = Intent.createChooser(chooseFile, getString(R.string.kiesfile));
        // The result arrives later in onActivityResult, so listview, which is assigned below, is
        // set by the time the preview needs it.
        startActivityForResult(intent2, ACTIVITY_CHOOSE_FILE);

        listview = (ListView) findViewById(R.id.listview2);
        }

    /**
     * Acts only on the chooser's request code with RESULT_OK; a cancelled pick does nothing and
     * leaves this screen with an empty list.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_CHOOSE_FILE: {
                if (resultCode == RESULT_OK) {
                    String zetom;
                    String controleeroptxt;
                    // A result without a data string goes to the error dialog at the end, which
                    // sends the user to MainActivity.
                    zetom = data.getDataString();
                    if (zetom != null) {
                        Uri uri = data.getData();
                            filePath = uri.getPath();
                        // The extension check takes the last three characters of the path and
                        // compares them case-sensitively, so /x/a.txt passes and /x/a.TXT does
                        // not.
                        int lengte = filePath.length();
                        int begin = lengte-3;
                        int eind = lengte;
                        controleeroptxt = filePath.substring(begin, eind);
                        String[] parts = filePath.split("/");
                        int lengtevanfilepad = parts.length;
                        String sjabloon = parts[lengtevanfilepad-1];

                        if (!(controleeroptxt.equals("txt"))) {

                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.watiseraandehand)
                                    .setMessage("OF je hebt geen txt bestand gekozen\r\nOF je gebruikt de standaard verkenner. \r\nDownload en gebruik een externe verkenner zoals bv ASTRO, die kan ook Google drive lezen.")
                                    .setIcon(R.mipmap.nofile)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent herstart = new Intent(Laadpreview.this, Adressen.class);
                                            // Returns to Adressen without reading anything.
                                            herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);                                            startActivity(herstart);
                                            finish();
                                        }
                                    }).show();

                        } else {
                            File sdCard = Environment.getExternalStorageDirectory();
                            File dirk = new File(sdCard.getAbsolutePath() + "/");

                           // A path outside /storage/ that names Download is rebuilt under
                           // external storage from Download onward, e.g.
                           // /document/primary:Download/a.txt becomes <external
                           // root>/Download/a.txt; other paths are read as given.
                           if(!filePath.contains("/storage/")&&filePath.contains("Download")){
                               int start = filePath.indexOf("Download");
                               String testfilepath = filePath.substring(start);
                               filePath = dirk+"/"+testfilepath;
                           }

                            /* controleer elke regel: een backupbestand (BPSa/BPSb), een te korte regel of een regel zonder -x- maakt het bestand ongeschikt */
                            try {
                                BufferedReader br = new BufferedReader(new FileReader(filePath));
                                String line1;
                                while ((line1 = br.readLine()) != null) {
                                    // A line under 30 characters counts as one fault but leaves
                                    // beginstring holding the previous line's prefix, so the BPS
                                    // test below checks that older prefix; a short line without
                                    // -x- counts twice.
                                    if(line1.length()<30){
                                     foutebestandwordingelezen++;
                                    }else {beginstring = line1.substring(0, 4);}
                                    if(beginstring.equals("BPSa")||beginstring.equals("BPSb")||(!line1.contains("-x-"))){
                                        foutebestandwordingelezen++;
                                    }

                                 // The count never goes down, so after the first bad line the
                                 // remaining lines are still checked but add nothing to the
                                 // preview.
                                 if (foutebestandwordingelezen<1){
                                     if(!(line1.contains("-x-"))){
                                         onbruikbaar = true;
                                         teller=teller+1;
                                         namenlistzip = namenlistzip + line1+"\r\n";
                                     }else {
                                         // Example: a-x-b-x-c gives three parts; a line with more
                                         // than 12 parts is cut to its first 12 for the preview.
                                         String [] verdeeldelijn = line1.split("-x-");
                                         partsteller  = verdeeldelijn.length;
                                         if(partsteller >12) partsteller =12;
                                         int veldbij= 0;
                                         /*loop door regel heen. Als het veld begint met BPS dan is het geen naam van een veld maar komt de prefix vd database*/
                                         for (int j = 0; j < partsteller; j++) {
                                             // Parts that hold BPS are neither labelled nor shown
                                             // and do not advance veldbij, so the labels stay
                                             // aligned with the real fields.
                                             if (!verdeeldelijn[j].contains("BPS")) {
                                                 // veld_is_leeg marks an empty field: the preview
                                                 // shows only its label, e.g. Tussenvoegsel, while a
                                                 // filled field shows e.g. Achternaam: Jansen.
                                                 if (verdeeldelijn[j].contains("veld_is_leeg")) {
                                                     verdeeldelijn[j] = veldnaam[veldbij];veldbij = veldbij + 1;
                                                 } else {verdeeldelijn[j] = veldnaam[veldbij] + ": " + verdeeldelijn[j];veldbij = veldbij + 1;}
                                                 namenlistzip = namenlistzip + verdeeldelijn[j] + "\r\n";
                                             }
                                             // Once the Bijzonderheid label at index 10 has been
                                             // written, setting j to 100 ends the loop, so a line
                                             // shows at most 11 fields and any later parts are
                                             // dropped.
                                             if (verdeeldelijn[j].contains("Bijzonderheid")) {
                                                 j=100;}
                                         }
                                         // Separator line between contacts in the preview.
                                         namenlistzip = namenlistzip + "============================\r\n";
                                     }}
                                }
                                br.close();
                            } catch (IOException e) {
                                // A file that cannot be opened or read is rejected like a wrong one.
                                foutebestandwordingelezen++;
                            }
                            // Any fault, including a file that cannot be read, shows the custom
                            // toast and then restarts this activity in the else branch below.
                            if (foutebestandwordingelezen>0) {
                                nietdejuistefile = true;

                                LayoutInflater inflater = getLayoutInflater();

                                View layout = inflater.inflate(R.layout.verkeerdefileingelezen,(ViewGroup) findViewById(R.id.custom_toast_layout_id));

                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);

                                toast.setView(layout);
                                toast.show();
                            }
                                if (!nietdejuistefile) {
                                    actionBar.setTitle("Preview van te laden txtfile");
                                    // The whole preview is a single string, so the list gets one
                                    // multi-line row.
                                    List<String> geladenbackup = new ArrayList<String>(Collections.singletonList(namenlistzip));
                                    final StableArrayAdapter adapter = new StableArrayAdapter(this,
                                            android.R.layout.simple_list_item_1, (ArrayList) geladenbackup);
                                    listview.setAdapter(adapter);
                                    new AlertDialog.Builder(this)
                                            .setTitle("Geschikt voor het adressenboek ?")
                                            .setMessage("Kijk of de juiste velden de juiste inhoud hebben. ")
                                            .setPositiveButton("Prima inhoud", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Deletes every stored row of this button before the
                                                    // import, so the file replaces the button's
                                                    // addresses rather than merging with them; Niet goed
                                                    // skips this step and leaves them untouched.
                                                    adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
                                                    adressenboek.delete("adressenboek", "buttonidnaam= ?", new String[]{buttonidnummer});

                                                    try {
                                                        // The file is read a second time here; the first
                                                        // pass only decided whether the file may be used.
                                                        BufferedReader buffreader = new BufferedReader(new FileReader(filePath));

                                                        while ((vuldenamen = buffreader.readLine()) != null) {
                                                            String[] eruitblijven = vuldenamen.split("-x-");
                                                            aantalopgeslagenvelden = eruitblijven.length;
                                                            // Only the first 11 parts map to columns, e.g. 13
                                                            // parts become 11.
                                                            if (aantalopgeslagenvelden > 11)
                                                                aantalopgeslagenvelden = 11;

                                                            // Each line is inserted only when it has -x- and
                                                            // its own capped field count is at least 11.
                                                            if (vuldenamen.contains("-x-") && aantalopgeslagenvelden >= 11) {
                                                                telgoederegel = telgoederegel + 1;

                                                                int velden = 0;

                                                                // Cleared for each line so that a column this line
                                                                // does not set, e.g. when a BPSa part is skipped,
                                                                // does not keep the previous line's value.
                                                                values.clear();
                                                                for (int k = 0; k < aantalopgeslagenvelden; k++) {
                                                                    // A part containing BPSa is skipped without
                                                                    // advancing velden, so the next part takes its
                                                                    // column and that row gets fewer than 11 data
                                                                    // columns.
                                                                    if (!eruitblijven[k].contains("BPSa")) {
                                                                        leegrecord = eruitblijven[k];
                                                                        if (leegrecord.contains("veld_is_leeg")) {
                                                                            leegrecord = "";
                                                                        }
                                                                        values.put(databasevelden[velden], leegrecord);
                                                                        velden = velden + 1;
                                                                    }
                                                                }
                                                                if (velden < 11) {
                                                                    // Fills missing trailing columns with "". Short
                                                                    // lines are refused above, so a line here has 11
                                                                    // fields and jj starts at 11: nothing is filled.
                                                                    for (int jj = aantalopgeslagenvelden; jj < 11; jj++) {
                                                                        leegrecord = "";
                                                                        values.put(databasevelden[velden], leegrecord);
                                                                        velden = velden + 1;
                                                                    }
                                                                }
                                                                // Ties the row to the button whose rows were deleted
                                                                // above.
                                                                values.put("buttonidnaam", buttonidnummer);
                                                                values.put("button", "qq");
                                                                adressenboek.insert("adressenboek", null, values);


                                                            } else {
                                                                // Rejected lines are numbered from the current
                                                                // teller value upward, e.g. the first one shows
                                                                // onbruikbare regel 0.
                                                                Toast.makeText(Laadpreview.this, "onbruikbare regel " + teller, Toast.LENGTH_SHORT).show();
                                                                onbruikbaar = true;
                                                                teller = teller + 1;
                                                            }

                                                        }
                                                    } catch (IOException e) {e.printStackTrace();
                                                    }
                                                    // Closed before toonlijst hands control back to
                                                    // Adressen, with all rows written.
                                                    adressenboek.close();
                                                    toonlijst();
                                                }
                                            })

                                            .setNegativeButton("Niet goed", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Leaves without touching the database.
                                                    toonlijst();
                                                }
                                            }).show();
                                } else {
                                    // Restarting runs onCreate in a fresh instance, which opens
                                    // the file chooser again with the counters and preview text
                                    // back at their initial values.
                                    Intent herstart = new Intent(this, Laadpreview.class);
                                    herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);                                    startActivity(herstart);
                                finish();
                            }

                        }
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("Er gaat iets fout")
                                .setMessage("Er is iets niet goed gegaan. \r\nDe app heeft geheel onlogisch een nullpointer error veroorzaakt\r\n\r\nAls deze melding blijft, neem dan aub contact met ons op.\r\ninfo@adresapp.example")
                                .setIcon(R.drawable.deadend)
                                .setPositiveButton("OK, even overnieuw", new DialogInterface.OnClickListener() {

                                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Goes to MainActivity; the dialog is cancelled but this
                                        // activity is not finished here.
                                        Intent intentadresboek = new Intent(Laadpreview.this, MainActivity.class);
                                        intentadresboek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intentadresboek);
                                        dialog.cancel();
                                    }
                                }).show();
                    }
                }
                return;
            }
        }
    }
    /**
     * Adds a single overflow item with id 9, labelled Sluit, that is never shown as an action
     * button.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 9, 0, "Sluit")
                .setIcon(R.drawable.broken)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and Sluit both leave through toonlijst; any other item is consumed by returning
        // true.
        switch (item.getItemId()) {
            case android.R.id.home:
                toonlijst();
                break;
            case 9:
                toonlijst();
                break;
            default:
                return true;
        }return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to Adressen for the current button, passing "0" for four of the extras plus
     * buttonidnummer and buttonprefnaam, and then finishes this activity.
     */
    private void toonlijst() {
        Intent herstart = new Intent(this, Adressen.class);
        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        herstart.putExtra("plekindedatabase", "0");
        herstart.putExtra("buttonachtergrond", "0");
        herstart.putExtra("buttonicon", "0");
        herstart.putExtra("letterkleur", "0");
        herstart.putExtra("buttonidnummer", buttonidnummer);
        herstart.putExtra("naamvandebutton", buttonprefnaam);
        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);        startActivity(herstart);
        finish();
    }

    /**
     * Gives each row an id equal to the index of its string, so a duplicate string maps to its
     * last index; here the list has a single row with id 0.
     */
    private class StableArrayAdapter extends ArrayAdapter<String> {

        final HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();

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
            // Unboxes the stored index; the id stays the same as long as the string at that
            // position does.
            return mIdMap.get(item);
        }
        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
