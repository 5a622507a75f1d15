/*
 * Restores an address book from a backup text file the user picks. On API 23 and up it first asks
 * for permission to read storage, then opens a text/plain file chooser, and onActivityResult
 * checks the chosen uri before reading it line by line. Lines starting with BPSa become rows of
 * the adressenboek table and lines starting with BPSb become rows of the buttonsgegevens table.
 * Both tables are emptied first, so the file replaces their contents instead of adding to them.
 * Inside a line, fields are separated by "-x-", and the two collecting lists carry the lines from
 * the read loop to the two insert loops. Most outcomes end by starting another activity and
 * finishing, or by showing a toast; a chooser result other than RESULT_OK does nothing.
 */
package nl.valratix.blue.adressenboek;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Laadexternebackup extends Activity {


    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Sortering = "nameKey";
    public static final String Permissiemelding = "permissieKey";
    public static final String Huidig = "naamKey";
    private static final String Filenietgevonden = "filenietgevondenKey";
    public static final String Buttonnaam = "buttonKey";
    public static final String Buttonid = "idKey";
    public static final String Wijzigbuttonbreedte = "wijzigbuttonbreedteKey";
    public static final String Wijzigbuttonbreedtedialoog = "wijzigbuttonbreedtedialoogKey";
    private SharedPreferences sharedpreferences;


    /**
     * Request code for the file chooser. onActivityResult handles only this code, so results for
     * any other request are ignored. The permission request also uses the value 1, but its answer
     * arrives in a different callback.
     */
    private final int ACTIVITY_CHOOSE_FILE = 1;

    SQLiteDatabase adresboeknaartxt;
    SQLiteDatabase buttonsnaartxt;

    SQLiteDatabase buttonparameters;
    ListView toonInhoud;
    SQLiteDatabase contactenlijst;
    Cursor cursor;
    ArrayList buttonnaam = new ArrayList<String>();
    ArrayList buttonid = new ArrayList<String>();
    ArrayList buttonnr = new ArrayList<String>();
    ArrayList butonkleur = new ArrayList<String>();
    ArrayList buttonbreedte = new ArrayList<String>();
    /**
     * Raw BPSa lines, in file order, filled by the read loop in onActivityResult and turned into
     * adressenboek rows afterwards. Nothing here clears it, so it holds the lines of one file per
     * activity instance, and each instance finishes after one import attempt.
     */
    private final ArrayList verzameladresboekrecords = new ArrayList();
    ArrayList zoektermeen = new ArrayList<String>();
    ArrayList zoektermtwee = new ArrayList<String>();
    ArrayList zoektermdrie = new ArrayList<String>();
    /**
     * Raw BPSb lines, filled by the same read loop. Their count alone decides whether the import
     * goes on, and each line with at least three parts becomes one buttonsgegevens row.
     */
    private final ArrayList verzamelbuttonrecords = new ArrayList();
    ArrayList zoekmatches = new ArrayList<String>();
    ArrayList vanwelkebuttonafkomstig = new ArrayList<String>();
    ArrayList van_welke_button_afkomstig = new ArrayList<String>();
    ArrayList ingegevengegevens1 = new ArrayList<String>();
    ArrayList zoektermgevonden1 = new ArrayList<String>();
    ArrayList zoektermgevonden2 = new ArrayList<String>();
    ArrayList zoektermgevonden3 = new ArrayList<String>();
    ArrayList van_welke_plek_afkomstig = new ArrayList<String>();
    ArrayList releases = new ArrayList<String>();
    String kleineletters = "";
    String allerecords = "";
    String ingegeven = "";
    String plekindedatabase = "";
    String naamvandebutton = "";
    String buttonachtergrond = "";
    String buttonidnummer = "";
    String buttonicon = "";
    String buttontextkleur = "";
    String gekozenbuttonvorm = "";
    String buttontekstcolor = "";
    String textopbuttontxt = "";
    String buttonidnaamtxt = "";
    String buttonkleurtxt = "";
    String buttontxtkleur = "#FFA500";
    String buttonbreedtetxt = "";
    String invoernaam = "";
    String zetadresboekenom = "";
    String dummyfile = "";
    String dummyfile2 = "";
    String dummyfile3 = "";

    String zoekingave = "";
    String zoekwaarde0 = "";
    String zoekwaarde1 = "";
    String zoekwaarde2 = "";
    String contactachtergrond = "";
    String totale_achtergrond = "";
    String contacttekst = "";
    final Context context = this;
    String externebackupgeladen = "";
    /**
     * Starts true and is set to false only when the last path characters fail to parse as a
     * number, in the branch for files that are not a backup.
     */
    Boolean checkopcijfers = true;

    /**
     * Sets the layout and starts the file choice. From API 23 the read permission is requested
     * first and the chooser opens only from onRequestPermissionsResult. Below 23 the permission is
     * granted at install time, so the chooser opens at once.
     */
    @Override
    public void onCreate(Bundle gekiesmenu) {
        super.onCreate(gekiesmenu);
        setContentView(R.layout.laadexternebackup);

        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        } else {//API< 23
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // The second setType replaces this one, so the chooser filters on text/plain only.
            intent.setType("file/txt");
            intent.setType("text/plain");
            intent = Intent.createChooser(intent, getString(R.string.kiesfile));
            // The picked file comes back in onActivityResult under ACTIVITY_CHOOSE_FILE.
            startActivityForResult(intent, ACTIVITY_CHOOSE_FILE);
        }
    }

    /**
     * Handles the answer to the request with code 1 made in onCreate; an empty grantResults is
     * treated as a denial. On a grant, it opens the same chooser as the pre-23 path in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("file/txt");
                    intent.setType("text/plain");
                    intent = Intent.createChooser(intent, getString(R.string.kiesfile));
                    startActivityForResult(intent, ACTIVITY_CHOOSE_FILE);
                } else {
                    // permission denied
                    Toast.makeText(this, "Geen toestemming om van je opslag te lezen", Toast.LENGTH_LONG).show();
                    // On a denial no chooser is opened and the activity stays on its layout; the
                    // three toasts are queued and shown one after another.
                    Toast.makeText(this, "Geen toestemming om van je opslag te lezen", Toast.LENGTH_LONG).show();
                    Toast.makeText(this, "Geen toestemming om van je opslag te lezen", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }


    /**
     * Checks the chosen uri in stages: its text must contain /Download/, its path must end in txt,
     * and its text must contain adresboek_backup. Only then is the file read, both tables replaced
     * and MainActivity opened. A uri outside the download folder, or a backup without any BPSb
     * line, leads to Nietdedownloadmap2 instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_CHOOSE_FILE: {
                if (resultCode == RESULT_OK) {
                    // A null uri means no file came back; the matching else branch at the end only
                    // shows an error toast.
                    if (data.getData() != null) {
                        // alleen /Download/ bestanden zijn toegestaan
                        Uri uri = data.getData();
                        String downloadcontrole = String.valueOf(uri);
                        // The test runs on the whole uri text, so /Download/ anywhere in the uri
                        // passes.
                        if (!downloadcontrole.contains("/Download/")) {
                            Intent i = new Intent(getApplicationContext(), Nietdedownloadmap2.class);
                            i.addFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                            // finish() does not end this method, so break is needed to skip the
                            // reading below.
                            break;
                        }

                        String uristring = uri.toString();

                        // A uri text of two characters or fewer gets the error toast in the else
                        // branch instead of being examined.
                        if (uristring.length() > 2) {
                            String path = uri.getPath();
                            int lengte = path.length();
                            int begin = lengte - 3;
                            int eind = lengte;
                            // Takes the last three characters of the path. For example, a path
                            // ending in "adresboek_backup.txt" gives "txt". Only these letters are
                            // compared, not a dot before them.
                            String laatstedriekar = path.substring(begin, eind);
                            // The extension is checked on the path, while the backup name is
                            // checked on the full uri text.
                            if (laatstedriekar.equals("txt") && uristring.contains("adresboek_backup")) {
                                BufferedReader br = null;
                                try {
                                    // The uri is read through the content resolver; a picker's
                                    // uri path is often no file system path.
                                    br = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)));
                                    String leesregelin;
                                    try {
                                        while ((leesregelin = br.readLine()) != null) {
                                            // Math.min keeps the substring inside short lines. An
                                            // empty line gives "" and the line "BP" gives "BP";
                                            // neither matches a prefix, so both are skipped.
                                            String beginstring = leesregelin.substring(0, Math.min(4, leesregelin.length()));
                                            // The prefixes differ, so a line lands in at most one
                                            // list. BPSi lines and lines with any other start are
                                            // dropped.
                                            if (beginstring.equals("BPSa")) {
                                                verzameladresboekrecords.add(leesregelin);
                                            }
                                            if (beginstring.equals("BPSb")) {
                                                verzamelbuttonrecords.add(leesregelin);
                                            }
                                            if (beginstring.equals("BPSi")) {
                                            }
                                        }
                                        br.close();
                                    } catch (IOException q) {
                                        q.printStackTrace();
                                    }
                                } catch (FileNotFoundException e) {
                                    // openInputStream throws this when the uri cannot be opened;
                                    // both lists then stay empty, so the redirect below is taken.
                                    e.printStackTrace();
                                }
                                // The BPSb count, not the BPSa count, decides. A file with button
                                // lines but no address lines still empties the address table and
                                // loads only the buttons.
                                if (verzamelbuttonrecords.size() < 1) {
                                    Intent i = new Intent(getApplicationContext(), Nietdedownloadmap2.class);
                                    i.addFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    break;
                                }
                                // adresboek wordt hier gewist (buttons worden afzonderlijk gewist
                                SQLiteDatabase exstendeddatabase = this.openOrCreateDatabase("adressenboek", this.MODE_PRIVATE, null);
                                exstendeddatabase.execSQL("CREATE TABLE IF NOT EXISTS adressenboek(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                                        "button VARCHAR," +
                                        "voornaam VARCHAR," +
                                        "tussen VARCHAR," +
                                        "achternaam VARCHAR," +
                                        "adres VARCHAR," +
                                        "postcode TEXT, " +
                                        "plaats VARCHAR," +
                                        "email VARCHAR, " +
                                        "telefoonthuis VARCHAR," +
                                        "gsmprive VARCHAR, " +
                                        "gsmwerk VARCHAR, " +
                                        "buttonidnaam VARCHAR, " +
                                        "bijzonderheid VARCHAR);");
                                // A null where clause removes every row, so the restore replaces
                                // the address book. The delete does not reset SQLite's
                                // AUTOINCREMENT counter, so new KEY_ID values continue after the
                                // highest one used before.
                                exstendeddatabase.delete("adressenboek", null, null);
                                // Reused by the address loop and later by the button loop.
                                String realarray[] = new String[0];
                                String voornaam = "";
                                String tussen = "";
                                String achternaam = "";
                                String adres = "";
                                String postcode = "";
                                String plaats = "";
                                String email = "";
                                String telefoonthuis = "";
                                String gsmprive = "";
                                String gsmwerk = "";
                                String buttonidnaam = "";
                                String opmerking = "";

                                String plek11 = "";
                                String plek12 = "";
                                for (int h = 0; h < verzameladresboekrecords.size(); h++) {
                                    String werkrij = String.valueOf(verzameladresboekrecords.get(h));
                                    // The limit -1 keeps trailing empty fields, so each counted
                                    // separator has a part after it.
                                    realarray = werkrij.split("-x-", -1);

                                    // Reset for every line, so values from a longer earlier line
                                    // are not carried into a shorter one.
                                    voornaam = "";
                                    tussen = "";
                                    achternaam = "";
                                    adres = "";
                                    postcode = "";
                                    plaats = "";
                                    email = "";
                                    telefoonthuis = "";
                                    gsmprive = "";
                                    gsmwerk = "";
                                    buttonidnaam = "";
                                    opmerking = "";

                                    String x = String.valueOf(verzameladresboekrecords.get(h));
                                    Pattern p = Pattern.compile("-x-");
                                    // The separators are counted so that only fields actually
                                    // present in the line are read, and realarray is never indexed
                                    // past its end. For example, "BPSa-x-Jan-x-de-x-Vries" has 3
                                    // separators, so voornaam to achternaam are filled and every later
                                    // field stays "".
                                    Matcher m = p.matcher(x);                           // aantal -x- scheidingstekens tellen
                                    int tel2 = 0;
                                    while (m.find()) {
                                        tel2++;
                                    }
                                    // Field positions are: 1 voornaam, 2 tussen, 3 achternaam, 4
                                    // adres, 5 postcode, 6 plaats, 7 email, 8 telefoonthuis, 9
                                    // gsmprive, 10 gsmwerk, 11 opmerking and 12 buttonidnaam. A
                                    // present field that is empty, or contains veld_is_leeg
                                    // anywhere, is stored as the marker veld_is_leeg, while an
                                    // absent field stays "". For example, "BPSa-x-Jan-x--x-Vries"
                                    // gives tussen = veld_is_leeg.
                                    if (tel2 > 0) {
                                        if (realarray[1] != null && !realarray[1].isEmpty() && !realarray[1].contains("veld_is_leeg")) {
                                            voornaam = realarray[1];
                                        } else {
                                            voornaam = "veld_is_leeg";
                                        }
                                        // Each filled field uses up one separator, so the next
                                        // block runs only if the line still has a separator for
                                        // it.
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[2] != null && !realarray[2].isEmpty() && !realarray[2].contains("veld_is_leeg")) {
                                            tussen = realarray[2];
                                        } else {
                                            tussen = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[3] != null && !realarray[3].isEmpty() && !realarray[3].contains("veld_is_leeg")) {
                                            achternaam = realarray[3];
                                        } else {
                                            achternaam = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[4] != null && !realarray[4].isEmpty() && !realarray[4].contains("veld_is_leeg")) {
                                            adres = realarray[4];
                                        } else {
                                            adres = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[5] != null && !realarray[5].isEmpty() && !realarray[5].contains("veld_is_leeg")) {
                                            postcode = realarray[5];
                                        } else {
                                            postcode = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[6] != null && !realarray[6].isEmpty() && !realarray[6].contains("veld_is_leeg")) {
                                            plaats = realarray[6];
                                        } else {
                                            plaats = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[7] != null && !realarray[7].isEmpty() && !realarray[7].contains("veld_is_leeg")) {
                                            email = realarray[7];
                                        } else {
                                            email = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[8] != null && !realarray[8].isEmpty() && !realarray[8].contains("veld_is_leeg")) {
                                            telefoonthuis = realarray[8];
                                        } else {
                                            telefoonthuis = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[9] != null && !realarray[9].isEmpty() && !realarray[9].contains("veld_is_leeg")) {
                                            gsmprive = realarray[9];
                                        } else {
                                            gsmprive = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    if (tel2 > 0) {
                                        if (realarray[10] != null && !realarray[10].isEmpty() && !realarray[10].contains("veld_is_leeg")) {
                                            gsmwerk = realarray[10];
                                        } else {
                                            gsmwerk = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    // Position 11 goes to opmerking, which is written to the
                                    // bijzonderheid column. Position 12 goes to buttonidnaam, the
                                    // reverse of the column order in the table.
                                    if (tel2 > 0) {
                                        if (realarray[11] != null && !realarray[11].isEmpty() && !realarray[11].contains("veld_is_leeg")) {
                                            opmerking = realarray[11];
                                        } else {
                                            opmerking = "veld_is_leeg";
                                        }
                                        tel2--;
                                    }
                                    // The last field needs no decrement, because nothing is read
                                    // after it. Parts beyond position 12 are ignored.
                                    if (tel2 > 0) {
                                        if (realarray[12] != null && !realarray[12].isEmpty() && !realarray[12].contains("veld_is_leeg")) {
                                            buttonidnaam = realarray[12];
                                        } else {
                                            buttonidnaam = "veld_is_leeg";
                                        }
                                    }

                                    ContentValues input = new ContentValues();
                                    // The button column gets the same value as voornaam; the line
                                    // has no separate field for it.
                                    input.put("button", voornaam);
                                    input.put("voornaam", voornaam);
                                    input.put("tussen", tussen);
                                    input.put("achternaam", achternaam);
                                    input.put("adres", adres);
                                    input.put("postcode", postcode);
                                    input.put("plaats", plaats);
                                    input.put("email", email);
                                    input.put("telefoonthuis", telefoonthuis);
                                    input.put("gsmprive", gsmprive);
                                    input.put("gsmwerk", gsmwerk);
                                    input.put("buttonidnaam", buttonidnaam);
                                    input.put("bijzonderheid", opmerking);

                                    exstendeddatabase.insert("adressenboek", null, input);
                                } //for
                                exstendeddatabase.close();
                                // Opened only after the address database is closed. The same
                                // create-then-delete order replaces every button row.
                                SQLiteDatabase buttonsgegevens = this.openOrCreateDatabase("buttonsgegevens", this.MODE_PRIVATE, null);
                                buttonsgegevens.execSQL("CREATE TABLE IF NOT EXISTS buttonsgegevens (KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,textopbutton VARCHAR, buttonidnaam VARCHAR, buttonkleur VARCHAR, buttonbreedte VARCHAR);");
                                buttonsgegevens.delete("buttonsgegevens", null, null);

                                for (int x = 0; x < verzamelbuttonrecords.size(); x++) {
                                    String werkrijbuttons = String.valueOf(verzamelbuttonrecords.get(x));
                                    // This split has no limit, so trailing empty parts are
                                    // dropped. "BPSb-x-Werk-x-" gives 2 parts and is skipped by
                                    // the length check, while "BPSb-x-Werk-x-w1" gives 3. Parts
                                    // after position 2 are not read.
                                    realarray = werkrijbuttons.split("-x-");
                                    if (realarray.length > 2) {
                                        plek11 = realarray[1]; // textopbutton
                                        plek12 = realarray[2]; // buttonidnaam
                                        ContentValues input = new ContentValues();
                                        input.put("textopbutton", plek11);
                                        input.put("buttonidnaam", plek12);
                                        // Every restored button gets "-" for colour and width; no
                                        // value for them is taken from the line.
                                        input.put("buttonkleur", "-");
                                        input.put("buttonbreedte","-");
                                        buttonsgegevens.insert("buttonsgegevens", null, input);
                                    }
                                }

                                buttonsgegevens.close();
                                // Reached only after both tables have been rewritten and closed.
                                // CLEAR_TOP closes the activities above MainActivity if it is
                                // already in the task.
                                Intent i = new Intent(this, MainActivity.class);
                                i.addFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                // bestaan de laatste tekens van het pad alleen uit cijfers?
                                String s = laatstedriekar.substring(laatstedriekar.lastIndexOf("/") + 1);
                                try {
                                    Double.parseDouble(s);
                                } catch (NumberFormatException e) {
                                    checkopcijfers = false;
                                }
                                // Each instance finishes right after this branch, so the flag is
                                // tested at most once per instance, and a restarted instance
                                // starts again from true.
                                if (checkopcijfers) {
                                    Intent i = new Intent(getApplicationContext(), Nietdedownloadmap2.class);
                                    i.addFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    break;
                                }
                                Toast.makeText(getBaseContext(), "Geen adresboek backup. \r\nBackup niet geladen ", Toast.LENGTH_LONG).show();
                                Toast.makeText(getBaseContext(), "Geen adresboek backup. \r\nBackup niet geladen ", Toast.LENGTH_LONG).show();
                                // nog een keer laden
                                Intent i = new Intent(this, Laadexternebackup.class);
                                i.addFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            // Reached when the uri text has two characters or fewer; return leaves
                            // the activity open without redirecting.
                            Toast.makeText(getBaseContext(), "Er gaat iets fout. Backup niet geladen ", Toast.LENGTH_LONG).show();
                            Toast.makeText(getBaseContext(), "Er gaat iets fout. Backup niet geladen ", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        // Reached when a RESULT_OK came back without a uri; the activity stays
                        // open.
                        Toast.makeText(getBaseContext(), "Er gaat iets fout. Backup niet geladen ", Toast.LENGTH_LONG).show();
                        Toast.makeText(getBaseContext(), "Er gaat iets fout. Backup niet geladen ", Toast.LENGTH_LONG).show();
                    }
                }
                // Also reached directly when resultCode is not RESULT_OK, such as when the chooser
                // was cancelled, leaving both tables untouched.
                break;
            } // case
        }
    } // protected
}
