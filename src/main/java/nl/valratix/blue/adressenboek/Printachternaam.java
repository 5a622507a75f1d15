/*
 * Builds address labels from one address book and saves them as a text file. onCreate finds the
 * chosen book's id in the last row of the gekozenbutton database and its name in buttonsgegevens.
 * The user then types an order mark in each of seven field boxes. button turns those marks into a
 * field order, walks every record of that book sorted by surname and first name, and shows the
 * result in a preview dialog. From the preview, opslaan writes the text to the Download folder,
 * followed by either an info dialog or a mail chooser; ok and the back key return to Adressen.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shared fields carry state between the steps: buttonidnummer and naamvandebutton come from
 * onCreate, verzamel goes from button to opslaan, and schrijfrechten goes from opslaan back to the
 * dialog listeners.
 */
public class Printachternaam extends Activity {

    /**
     * Kept so the anonymous dialog listeners can build dialogs on this activity.
     */
    private final Context context = this;
    Button button, terug;
    SQLiteDatabase contactenlijst, adressenboek, adresboeknaartxt, buttonsgegevens, db, printdatabase;
    private SQLiteDatabase gekozenbutton;
    private String naamvandebutton, buttonidnummer = "";

    private Cursor cursor;
    /**
     * All start as "", so onCreate opens the form with every order box blank.
     */
    private String veld1 = "", veld2 = "", veld3 = "", veld4 = "", veld5 = "", veld6 = "", veld7 = "";
    private EditText editnaam, editadres, editplaats, editemail, edittelefoonvast, editgmswerk, editgsmprive;
    /**
     * Each entry is a typed order mark followed by its field digit 1 to 7, only for boxes that
     * were filled in; it is sorted before use.
     */
    private final ArrayList gekozenwaarden1 = new ArrayList();
    /**
     * Holds the field digit of the entry at the same index in gekozenwaarden1, so reading it in
     * order gives the field order of one label.
     */
    private final ArrayList gekozenwaarden2 = new ArrayList();
    LinearLayout layout;
    Boolean gevuld = false;
    private String volgorde = "achternaamm", huidigadresboek = "";
    StringBuilder sb = new StringBuilder();
    /**
     * Label text for the whole book, rebuilt from "" on each preview; opslaan strips its separator
     * dashes before writing.
     */
    private String verzamel = "";
    /**
     * Either "" or "nee"; opslaan sets it and the preview buttons read it right afterwards to
     * choose between success and the warning.
     */
    String schrijfrechten = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printformaat);


        //############ OPHALEN VAN HET GEKOZEN ADRESBOEK EN ZIJN NAAM #############

        gekozenbutton = openOrCreateDatabase("gekozenbutton", Context.MODE_PRIVATE, null);
        // Only the third column of the last row returned survives the loop; with no rows
        // buttonidnummer stays "".
        cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            buttonidnummer = cursor.getString(2);
            buttonidnummer = buttonidnummer.trim();
            cursor.moveToNext();
        }
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", Context.MODE_PRIVATE, null);
        // The buttonidnaam column is matched against buttonidnummer. The second column of the last
        // match becomes the name used in file names and dialogs. If nothing matches, naamvandebutton
        // stays null and the file name reads "etiketten_null.txt".
        cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens WHERE buttonidnaam=?", new String[]{buttonidnummer});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            naamvandebutton = cursor.getString(1);
            naamvandebutton = naamvandebutton.trim();
            cursor.moveToNext();
        }

        button = (Button) findViewById(R.id.verderbutton);
        // The tags let the shared click handler button tell the two buttons apart; only "terug" is
        // checked, and any other tag builds the preview.
        button.setTag("volgende");
        terug = (Button) findViewById(R.id.cancelbutton);
        terug.setTag("terug");


        final TextView view1 = (TextView) findViewById(R.id.naam);
        final TextView view2 = (TextView) findViewById(R.id.adres);
        final TextView view3 = (TextView) findViewById(R.id.plaats);
        final TextView view4 = (TextView) findViewById(R.id.email);
        final TextView view5 = (TextView) findViewById(R.id.telefoonvast);
        final TextView view6 = (TextView) findViewById(R.id.gmswerk);
        final TextView view7 = (TextView) findViewById(R.id.gsmprive);


        editnaam = (EditText) findViewById(R.id.editnaam);
        editadres = (EditText) findViewById(R.id.editadres);
        editplaats = (EditText) findViewById(R.id.editplaats);
        editemail = (EditText) findViewById(R.id.editemail);
        edittelefoonvast = (EditText) findViewById(R.id.edittelefoonvast);
        editgmswerk = (EditText) findViewById(R.id.editgmswerk);
        editgsmprive = (EditText) findViewById(R.id.editgsmprive);
        // The extraction in button reads the second character of mark plus digit, so it picks out
        // the field digit only when the typed mark is a single character.
        editnaam.setText(veld1, TextView.BufferType.EDITABLE);
        editadres.setText(veld2, TextView.BufferType.EDITABLE);
        editplaats.setText(veld3, TextView.BufferType.EDITABLE);
        editemail.setText(veld4);
        edittelefoonvast.setText(veld5, TextView.BufferType.EDITABLE);
        editgmswerk.setText(veld6, TextView.BufferType.EDITABLE);
        editgsmprive.setText(veld7, TextView.BufferType.EDITABLE);
    }

    /**
     * Click handler for both buttons; the terug branch returns to Adressen, passing the book id
     * and name back with the other extras set to "0".
     */
    public void button(View v) {


        if (v.getTag().equals("terug")) {
            final Intent herstart = new Intent(Printachternaam.this, Adressen.class);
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


        } else {


            veld1 = String.valueOf(editnaam.getText()).trim();
            veld2 = String.valueOf(editadres.getText()).trim();
            veld3 = String.valueOf(editplaats.getText()).trim();
            veld4 = String.valueOf(editemail.getText()).trim();
            veld5 = String.valueOf(edittelefoonvast.getText()).trim();
            veld6 = String.valueOf(editgmswerk.getText()).trim();
            veld7 = String.valueOf(editgsmprive.getText()).trim();

            // Cleared so a second preview on the same screen does not keep the field order of the
            // previous one.
            gekozenwaarden1.clear();
            gekozenwaarden2.clear();

            // De ingevulde volgorde plus het veldnummer; na sorteren geeft het tweede teken het veld aan
            final String vnaam = String.valueOf(editnaam.getText()).trim() + "1";
            final String vadres = String.valueOf(editadres.getText()).trim() + "2";
            final String vplaats = String.valueOf(editplaats.getText()).trim() + "3";
            final String vemail = String.valueOf(editemail.getText()).trim() + "4";
            final String vtelefoonvast = String.valueOf(edittelefoonvast.getText()).trim() + "5";
            final String vgmswerk = String.valueOf(editgmswerk.getText()).trim() + "6";
            final String vgsmprive = String.valueOf(editgsmprive.getText()).trim() + "7";


            // Length above 1 means the box was not empty, since the digit alone has length 1;
            // boxes left blank are left out of the labels entirely.
            if (vnaam.length() > 1) {
                gekozenwaarden1.add(vnaam);
            }
            if (vadres.length() > 1) {
                gekozenwaarden1.add(vadres);
            }
            if (vplaats.length() > 1) {
                gekozenwaarden1.add(vplaats);
            }
            if (vemail.length() > 1) {
                gekozenwaarden1.add(vemail);
            }
            if (vtelefoonvast.length() > 1) {
                gekozenwaarden1.add(vtelefoonvast);
            }
            if (vgmswerk.length() > 1) {
                gekozenwaarden1.add(vgmswerk);
            }
            if (vgsmprive.length() > 1) {
                gekozenwaarden1.add(vgsmprive);
            }
            // Natural string order: with name "2" and address "1" the entries "21" and "12" sort
            // as "12", "21". Equal marks fall back to the field digit, so "a" in both boxes puts
            // the name before the address.
            Collections.sort(gekozenwaarden1);

            for (int k = 0; k < gekozenwaarden1.size(); k++) {
                // Continuing the example, this yields "2", "1": address first, then name.
                gekozenwaarden2.add(((String) gekozenwaarden1.get(k)).substring(1, 2));
            }


            // Emptied so each preview starts from a fresh text.
            verzamel = "";
            //##  HET GEKOZEN ADRESBOEK OPENEN ################
            SQLiteDatabase adressenboek = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
            // Only records of the chosen book, by surname then first name; there is no limit, so
            // every matching record gets a label.
            Cursor cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY achternaam ASC , voornaam ASC ", new String[]{buttonidnummer});
            while (cursor.moveToNext()) {
                // HEt NAAMDEEL WANNEER DIT GECHECKT IS
                String tussenstap = "";
                // Each pass handles the chosen field at position k; the seven checks below exclude
                // each other because every entry carries exactly one digit.
                for (int k = 0; k < gekozenwaarden1.size(); k++) {

                    if (gekozenwaarden2.get(k).equals("1")) {
                        // The name line joins columns 4, 3 and 2 in that order, separated by
                        // spaces.
                        tussenstap = cursor.getString(4).trim() + " " + cursor.getString(3).trim() + " " + cursor.getString(2).trim() + "\n";
                        // Collapsing "  " stops an empty middle part from leaving a double space:
                        // "A", "" and "C" give "A  C\n", then "A C" once trimmed. Dashes inside
                        // the names stay.
                        tussenstap = tussenstap.replace("  ", " ").trim();
                        // A value of one character or less counts as empty and adds only a
                        // newline, or nothing as the first field. From the second field on
                        // (k > 0), a value starts on its own line; the first field gets no
                        // leading newline.
                        if (tussenstap.length() > 1) {
                            // Example with order name then email: the name is added as is, then
                            // the email as "\n" plus the address, giving two lines; an empty email
                            // would add only "\n", leaving a blank line.
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }

                    // HET adresDEEL WANNEER DIT GECHECKT IS
                    if (gekozenwaarden2.get(k).equals("2")) {
                        // Address is column 5 alone, under the same empty and newline rule as the
                        // name.
                        tussenstap = cursor.getString(5).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }
                    // HET PLAATSDEEL WANNEER DIT GECHECKT IS
                    if (gekozenwaarden2.get(k).equals("3")) {
                        // Place joins columns 6 and 7; the outer trim removes the joining space
                        // when either part is empty, so "" and "X" give "X", and two empty parts
                        // give "".
                        tussenstap = cursor.getString(6).trim() + " " + cursor.getString(7).trim();
                        tussenstap = tussenstap.trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }
                    // HET EMAILDEEL WANNEER DIT GECHECKT IS
                    if (gekozenwaarden2.get(k).equals("4")) {
                        // Email, landline, work and private mobile come from columns 8, 9, 10 and
                        // 11 under the same rule.
                        tussenstap = cursor.getString(8).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }
                    // HET TELEFOONvast DEEL WANNEER DIT GECHECKT IS
                    if (gekozenwaarden2.get(k).equals("5")) {
                        tussenstap = cursor.getString(9).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }
                    // HET GMSWERK DEEL WANNEER DIT GECHECKT IS
                    if (gekozenwaarden2.get(k).equals("6")) {
                        tussenstap = cursor.getString(10).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }
                    // HET GSMPRIVE DEEL WANNEER DIT GECHECKT IS
                    if (gekozenwaarden2.get(k).equals("7")) {
                        tussenstap = cursor.getString(11).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0) {
                                tussenstap = "\n" + tussenstap;
                            }
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) {
                            verzamel = verzamel + "\n";
                        }
                    }
                }
                // A separator follows every record, including the last. opslaan removes the dashes
                // but keeps both newlines, leaving a blank line between labels in the file.
                verzamel = verzamel + "\n------------\n";

            }
            // Removes the text veld_is_leeg wherever it appears. This runs after the length
            // checks, so a field holding only that text still got its own line, which is now
            // empty.
            verzamel = verzamel.replace("veld_is_leeg", "");

            adressenboek.close();
            // The preview shows verzamel as built; the three buttons below decide whether it is
            // written.
            LayoutInflater inflaterr = LayoutInflater.from(Printachternaam.this);
            View layout = inflaterr.inflate(R.layout.etiketten, null);
            TextView MyTextView = (TextView) layout.findViewById(R.id.tekstveld);
            MyTextView.setText(verzamel);
            AlertDialog.Builder MyBuilder = new AlertDialog.Builder(Printachternaam.this);

            MyBuilder.setTitle("Preview etiketten");
            MyBuilder.setView(layout);
            // Save writes the file first, then reports either the missing write access or the
            // saved file name.
            MyBuilder.setPositiveButton("Opslaan", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    opslaan();
                    if (schrijfrechten.equals("nee")) {
                        new AlertDialog.Builder(context)
                                .setTitle("De app heeft geen schrijfrechten")
                                .setMessage("Beste gebruiker,\r\nJe moet deze app schrijfrechten geven, \r\nanders kan er geen etikettenbestand gemaakt worden.")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })

                                .setIcon(R.drawable.warning)
                                .show();
                    } else {
                        openDialog();
                    }

                }


            });


            // Mail also writes the file first and stops with a toast when that failed, so the mail
            // is only prepared after a successful write.
            MyBuilder.setNeutralButton("Mail", new DialogInterface.OnClickListener() {


                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    opslaan();
                    if (schrijfrechten.equals("nee")) {
                        Toast.makeText(Printachternaam.this, "Etikettenbestand niet opgeslagen", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Groene Haven etikettenbestand");
                    intent.putExtra(Intent.EXTRA_TEXT, "Etiketten om op je pc te printen.\r\n\r\n\r\nInfo@GroeneHaven.example.");
                    File root = Environment.getExternalStorageDirectory();
                    // Same path that opslaan writes to, built from the external storage root and
                    // the book name.
                    File dbFile = new File(root, "/Download/etiketten_" + naamvandebutton + ".txt");
                    String s = "Download/etiketten_" + naamvandebutton + ".txt";

                    // Only a toast; the chooser is still started with the attachment.
                    if (!dbFile.exists() || !dbFile.canRead()) {
                        Toast.makeText(Printachternaam.this, "Attachment Error, bestand niet gevonden", Toast.LENGTH_SHORT).show();
                    }
                    // The attachment is a file URI built from the absolute path string.
                    Uri uri = Uri.parse("file://" + dbFile);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "Zend email..."));

                }


            });
            // Does nothing, so the preview just closes and the order marks can be changed before
            // the next preview.
            MyBuilder.setNegativeButton("Niet goed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });


            AlertDialog alertDialog = MyBuilder.create();
            alertDialog.show();


        }

    }

    private void opslaan() {
        // Stripping the dashes changes verzamel itself; the next preview rebuilds it, so the
        // dashes show again there.
        verzamel = verzamel.replace("------------", "");
        // Reset so a failure from an earlier save does not carry over to this one.
        schrijfrechten = "";

        File sdCard = Environment.getExternalStorageDirectory();
        File dirk = new File(sdCard.getAbsolutePath() + "/Download");

        File file = new File(dirk, "/etiketten_" + naamvandebutton + ".txt");
        FileOutputStream fOut = null;
        try {
            // Each save overwrites etiketten_<naamvandebutton>.txt in the Download folder of external
            // storage, one file per address book name.
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut != null) {
            // No character set is given, so the platform default is used.
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            try {
                myOutWriter.append(verzamel);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write or a failed writer close marks the save as failed; a failed close
                // of the stream below is only logged.
                schrijfrechten = "nee";
            }
            try {
                myOutWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                schrijfrechten = "nee";
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Set when the file cannot be opened for writing, as when writing to it fails. The
            // next save starts again from "".
            schrijfrechten = "nee";
        }



    }

    /**
     * Shown only after a successful save; it names the file and warns that the separator dashes
     * are not in it.
     */
    private void openDialog() {

        // get dialog_demo.xml view
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(Printachternaam.this);
        View layout1 = layoutInflaterAndroid.inflate(R.layout.dialog_demo, null);


        // Built on the activity context, with the inflated layout as its whole content.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout1);


        TextView MyTextView2 = (TextView) layout1.findViewById(R.id.dialog_info);
        MyTextView2.setText("Opgeslagen  in Dowloadmap als etiketten_" + naamvandebutton + ".txt" + "\r\n" + "\n" + "ZONDER ---------- !!");

        dialog.setTitle("Etikettenbestand");
        dialog.show();

    }


    /**
     * Returns to Adressen with the same extras as the terug branch of button, then closes this
     * screen.
     */
    public void ok(View v) {

        final Intent herstart = new Intent(Printachternaam.this, Adressen.class);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back starts Adressen without the book extras and closes this screen; the key is still
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Intent intenthoofdpagina = new Intent(Printachternaam.this, Adressen.class);
            startActivity(intenthoofdpagina);
            finish();
        }
        return super.onKeyDown(keyCode, event);


    }


}
