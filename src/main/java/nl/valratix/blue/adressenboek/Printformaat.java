/*
 * Lets the user choose which of seven contact fields appear on address labels, and in which order,
 * then builds label text for every contact of the current address book and offers to save or mail
 * it as a text file. onCreate restores the last typed positions and the book's button id and name
 * from the MyPrefs preferences file, and fills the seven inputs. button() saves the inputs again,
 * turns them into a field order, reads the matching rows from the adressenboek database and shows
 * a preview dialog. The preview's buttons call opslaan() to write the file under Download, then
 * either confirm with openDialog() or hand the file to a mail app. The back path of button() and
 * ok() both store the book and button name and return to Adressen.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
 * State lives in fields across calls: verzamel holds the label text from button() until a preview
 * button uses it.
 */
public class Printformaat extends Activity {

    // Create an object for SharedPreferences
    private SharedPreferences sharedpreferences;
    //define string
    private static final String MyPREFERENCES = "MyPrefs";
    /**
     * Keys into the MyPrefs preferences file. The seven Veld keys hold what the user last typed in
     * each position input, so the form reopens as it was left.
     */
    private static final String Sortering = "nameKey";
    private static final String Huidig = "naamKey";
    private static final String Buttonnaam = "buttonKey";
    private static final String Buttonid = "idKey";
    private static final String Veld1 = "veld1Key";
    private static final String Veld2 = "veld2Key";
    private static final String Veld3 = "veld3Key";
    private static final String Veld4 = "veld4Key";
    private static final String Veld5 = "veld5Key";
    private static final String Veld6 = "veld6Key";
    private static final String Veld7 = "veld7Key";
    private String veld1 = "";
    private String veld2 = "";
    private String veld3 = "";
    private String veld4 = "";
    private String veld5 = "";
    private String veld6 = "";
    private String veld7 = "";
    /**
     * Rebuilt on each preview. The first list holds the typed position plus the field digit for
     * each filled input, sorted. The second holds, at the same index, only the field digit taken
     * from that entry.
     */
    private final ArrayList gekozenwaarden1 = new ArrayList();
    private final ArrayList gekozenwaarden2 = new ArrayList();
    private String buttonidnaam;
    Boolean gevuld = false;
    SQLiteDatabase db;
    SQLiteDatabase contactenlijst;
    SQLiteDatabase printdatabase;
    SQLiteDatabase adresboeknaartxt;
    LinearLayout layout;
    private EditText editnaam;
    private EditText editadres;
    private EditText editplaats;
    private EditText editemail;
    private EditText edittelefoonvast;
    private EditText editgmswerk;
    private EditText editgsmprive;
    private final Context context = this;
    private String volgorde = "achternaamm";
    private String huidigadresboek = "";
    private String buttonprefnaam = "";
    StringBuilder sb = new StringBuilder();
    /**
     * The label text built by button(). Both preview buttons read it, and Opslaan strips its
     * separators first.
     */
    private String verzamel = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printformaat);
        // Get the stored preference from the last time they used the program
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Each key is read only when present, so a first run keeps the field defaults and
        // buttonidnaam stays null.
        if (sharedpreferences.contains(Sortering)) {
            volgorde = sharedpreferences.getString(Sortering, "");
        }
        if (sharedpreferences.contains(Huidig)) {
            huidigadresboek = sharedpreferences.getString(Huidig, "");
        }
        if (sharedpreferences.contains(Buttonnaam)) {
            buttonprefnaam = sharedpreferences.getString(Buttonnaam, "");
        }
        if (sharedpreferences.contains(Buttonid)) {
            buttonidnaam = sharedpreferences.getString(Buttonid, "");
        }
        if (sharedpreferences.contains(Veld1)) {
            veld1 = sharedpreferences.getString(Veld1, "");
        }
        if (sharedpreferences.contains(Veld2)) {
            veld2 = sharedpreferences.getString(Veld2, "");
        }
        if (sharedpreferences.contains(Veld3)) {
            veld3 = sharedpreferences.getString(Veld3, "");
        }
        if (sharedpreferences.contains(Veld4)) {
            veld4 = sharedpreferences.getString(Veld4, "");
        }
        if (sharedpreferences.contains(Veld5)) {
            veld5 = sharedpreferences.getString(Veld5, "");
        }
        if (sharedpreferences.contains(Veld6)) {
            veld6 = sharedpreferences.getString(Veld6, "");
        }
        if (sharedpreferences.contains(Veld7)) {
            veld7 = sharedpreferences.getString(Veld7, "");
        }
        // button() branches on these tags: "terug" goes back, and any other tag builds the
        // preview.
        Button button = (Button) findViewById(R.id.button);
        button.setTag("volgende");
        button = (Button) findViewById(R.id.cancelbutton);
        button.setTag("terug");

        final TextView naamlabel = (TextView) findViewById(R.id.naam);
        final TextView adreslabel = (TextView) findViewById(R.id.adres);
        final TextView plaatslabel = (TextView) findViewById(R.id.plaats);
        final TextView emaillabel = (TextView) findViewById(R.id.email);
        final TextView telefoonlabel = (TextView) findViewById(R.id.telefoonvast);
        final TextView gmswerklabel = (TextView) findViewById(R.id.gmswerk);
        final TextView gsmprivelabel = (TextView) findViewById(R.id.gsmprive);
        editnaam = (EditText) findViewById(R.id.editnaam);
        editadres = (EditText) findViewById(R.id.editadres);
        editplaats = (EditText) findViewById(R.id.editplaats);
        editemail = (EditText) findViewById(R.id.editemail);
        edittelefoonvast = (EditText) findViewById(R.id.edittelefoonvast);
        editgmswerk = (EditText) findViewById(R.id.editgmswerk);
        editgsmprive = (EditText) findViewById(R.id.editgsmprive);
        // Refill each input with the value saved at the last preview, so the user only has to
        // adjust the order.
        editnaam.setText(veld1, TextView.BufferType.EDITABLE);
        editadres.setText(veld2,TextView.BufferType.EDITABLE);
        editplaats.setText(veld3,TextView.BufferType.EDITABLE);
        editemail.setText(veld4,TextView.BufferType.EDITABLE);
        edittelefoonvast.setText(veld5,TextView.BufferType.EDITABLE);
        editgmswerk.setText(veld6,TextView.BufferType.EDITABLE);
        editgsmprive.setText(veld7,TextView.BufferType.EDITABLE);
    }


    /**
     * Handler for both buttons. The back path stores the book and button name and returns to
     * Adressen; the other path builds and shows the label preview.
     */
    public void button(View view) {
        if (view.getTag().equals("terug")) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(Huidig, huidigadresboek);
            editor.putString(Buttonnaam, buttonprefnaam);

            editor.apply();
            Intent herstart = new Intent(this, Adressen.class);
            // The two flags are separate bits, so adding them equals OR-ing them. CLEAR_TOP brings
            // an existing Adressen to the front and removes the activities above it.
            herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
            herstart.putExtra("plekindedatabase", "0");
            herstart.putExtra("buttonachtergrond", "0");
            herstart.putExtra("buttonicon", "0");
            herstart.putExtra("letterkleur", "0");
            // Hands back the button id and name read in onCreate.
            herstart.putExtra("buttonidnummer", buttonidnaam);
            herstart.putExtra("naamvandebutton", buttonprefnaam);
            herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(herstart);
            finish();
        } else {
            veld1 = (String.valueOf(editnaam.getText())).trim();
            veld2 = (String.valueOf(editadres.getText())).trim();
            veld3 = (String.valueOf(editplaats.getText())).trim();
            veld4 = (String.valueOf(editemail.getText())).trim();
            veld5 = (String.valueOf(edittelefoonvast.getText())).trim();
            veld6 = (String.valueOf(editgmswerk.getText())).trim();
            veld7 = (String.valueOf(editgsmprive.getText())).trim();
            // Saved before the preview is built, so closing it with Niet goed keeps the entered
            // order for the next visit.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(Veld1, veld1);
            editor.putString(Veld2, veld2);
            editor.putString(Veld3, veld3);
            editor.putString(Veld4, veld4);
            editor.putString(Veld5, veld5);
            editor.putString(Veld6, veld6);
            editor.putString(Veld7, veld7);
            editor.apply();

            // These fields outlive one click, so the previous run's lists and text are cleared
            // first.
            gekozenwaarden1.clear();
            gekozenwaarden2.clear();
            verzamel = "";
            // Each entry is the position the user typed followed by the field number,
            // so after sorting the second character gives the field to print next
            String vnaam = (String.valueOf(editnaam.getText())).trim() + "1";
            String vadres = (String.valueOf(editadres.getText())).trim() + "2";
            String vplaats = (String.valueOf(editplaats.getText())).trim() + "3";
            String vemail = (String.valueOf(editemail.getText())).trim() + "4";
            String vtelefoonvast = (String.valueOf(edittelefoonvast.getText())).trim() + "5";
            String vgmswerk = (String.valueOf(editgmswerk.getText())).trim() + "6";
            String vgsmprive = (String.valueOf(editgsmprive.getText())).trim() + "7";
            // The appended digit makes every string at least one character long, so a length above
            // one means the input was not empty. Empty inputs leave their field off the labels.
            if (vnaam.length() > 1) gekozenwaarden1.add(vnaam);
            if (vadres.length() > 1) gekozenwaarden1.add(vadres);
            if (vplaats.length() > 1) gekozenwaarden1.add(vplaats);
            if (vemail.length() > 1) gekozenwaarden1.add(vemail);
            if (vtelefoonvast.length() > 1) gekozenwaarden1.add(vtelefoonvast);
            if (vgmswerk.length() > 1) gekozenwaarden1.add(vgmswerk);
            if (vgsmprive.length() > 1) gekozenwaarden1.add(vgsmprive);
            // Sorting is by string, so the typed positions decide the order. For example, name
            // "2", address "1" and place "3" give "21", "12" and "33", which sort to "12", "21",
            // "33", so each label prints address, then name, then place.
            Collections.sort(gekozenwaarden1);

            for (int k = 0; k < gekozenwaarden1.size(); k++) {
                // Same index as gekozenwaarden1; for "12" this gives "2".
                gekozenwaarden2.add(((String) gekozenwaarden1.get(k)).substring(1, 2));
            }
            String tussenstap = "";
            // The database is opened by name in the app's private storage and closed after the
            // loop.
            SQLiteDatabase adressenboek = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
            // Selects only contacts of the current book button, sorted by surname then first name,
            // so the labels come out in that order. If no id was stored, String.valueOf turns the
            // null into the text "null".
            Cursor cursor = adressenboek.rawQuery(
                    "SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY achternaam ASC , voornaam ASC ",
                    new String[]{String.valueOf(buttonidnaam)});

            while (cursor.moveToNext()) {
                // For each contact, the chosen fields are appended in sorted order. Each field
                // digit maps to fixed column positions of SELECT *, so the table's column order
                // must not change.
                for (int k = 0; k < gekozenwaarden1.size(); k++) {
                    if (gekozenwaarden2.get(k).equals("1")) {
                        // The name comes from columns 2, 3 and 4 joined with " ". Collapsing "  "
                        // removes the gap an empty middle column leaves; dashes inside a name
                        // stay. For example, "Jan", "", "Jansen" becomes "Jan  Jansen", then
                        // "Jan Jansen". The trailing newline is dropped again by trim().
                        tussenstap = cursor.getString(2).trim() + " " + cursor.getString(3).trim() + " " + cursor.getString(4).trim()
                                + "\n";
                        tussenstap = tussenstap.replace("  ", " ").trim();
                        // A value of one character or less counts as empty. It still adds a
                        // newline (none as the first field), so every label keeps the same line
                        // for the same field. For example, with fields A, B, C and B empty, the
                        // result is "A\n\nC"; with A empty, "\nB\nC".
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                    // Field 2 prints column 5 on its own.
                    if (gekozenwaarden2.get(k).equals("2")) {
                        tussenstap = cursor.getString(5).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                    if (gekozenwaarden2.get(k).equals("3")) {
                        // Field 3 joins columns 6 and 7 on one line. The outer trim removes the
                        // joining space when one of them is empty.
                        tussenstap = (cursor.getString(6).trim() + " " + cursor.getString(7).trim()).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                    // Fields 4 to 7 each print a single column, 8 to 11, with the same empty-field
                    // rule.
                    if (gekozenwaarden2.get(k).equals("4")) {
                        tussenstap = cursor.getString(8).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                    if (gekozenwaarden2.get(k).equals("5")) {
                        tussenstap = cursor.getString(9).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                    if (gekozenwaarden2.get(k).equals("6")) {
                        tussenstap = cursor.getString(10).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                    if (gekozenwaarden2.get(k).equals("7")) {
                        tussenstap = cursor.getString(11).trim();
                        if (tussenstap.length() > 1) {
                            if (k > 0)
                                tussenstap = "\n" + tussenstap;
                            verzamel = verzamel + tussenstap;
                        } else if (k > 0) verzamel = verzamel + "\n";
                    }
                }
                // Each contact's label ends with a dashed line, which separates the labels in the
                // preview.
                verzamel = verzamel + "\n------------\n";
            }
            adressenboek.close();
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated without a parent because the dialog becomes its container.
            View etikettenView = inflater.inflate(R.layout.etiketten, null);
            // Get reference of widgets from etiketten.xml
            TextView MyTextView = (TextView) etikettenView.findViewById(R.id.tekstveld);
            // Set a message to TextView
            MyTextView.setText(verzamel);
            // Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder MyBuilder = new AlertDialog.Builder(this);
            MyBuilder.setTitle("Preview etiketten");
            MyBuilder.setView(etikettenView);
            // Add action buttons
            MyBuilder.setPositiveButton("Opslaan", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    verzamel= verzamel.replace("------------","");
                    // The confirmation appears only when the write succeeded; opslaan already
                    // shows its own toast on failure.
                    if (opslaan()) openDialog();
                }
            });
            MyBuilder.setNeutralButton("Mail", new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onClick(DialogInterface dialog, int id) {
                    // Mail writes the file first, with the dashed separators still in it, and
                    // stops if that write fails.
                    if (!opslaan()) return;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Adresapp etikettenbestand");
                    intent.putExtra(Intent.EXTRA_TEXT   , "Etiketten om op je pc te printen.\r\n\r\n\r\ninfo@adresapp.example.");

                    File root = Environment.getExternalStorageDirectory();
                    Toast.makeText(Printformaat.this, "naamvandebutton: " + buttonprefnaam, Toast.LENGTH_LONG).show();
                    File etikettenbestand = new File(root, "/Download/etiketten_"+ buttonprefnaam+".txt");
                    String etikettenpad = "Download/etiketten_" +buttonprefnaam+ ".txt";
                    // A missing or unreadable file only shows a toast; the mail chooser still
                    // opens with the attachment.
                    if (!etikettenbestand.exists() || !etikettenbestand.canRead()) {
                        Toast.makeText(Printformaat.this, "Attachment Error, bestand niet gevonden", Toast.LENGTH_SHORT).show();
                    }
                    Uri uri = Uri.parse("file://" + etikettenbestand);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // createChooser lets the user pick a mail app each time.
                    startActivity(Intent.createChooser(intent, "Zend email..."));

                }
            });
            // Niet goed only closes the preview. The saved positions stay in the form, so the user
            // can change them and preview again.
            MyBuilder.setNegativeButton("Niet goed", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // User cancelled the dialog
                }
            });
            // Create the AlertDialog
            AlertDialog dialog = MyBuilder.create();
            dialog.show();
        }
    }

    /**
     * Overwrites etiketten_<buttonprefnaam>.txt in the Download folder with the current verzamel.
     * A failure to open or write the file shows a toast and gives false.
     */
    private boolean opslaan() {
        //Write file
        File sdCard = Environment.getExternalStorageDirectory();
        // The Download folder is not created here. If it is missing, opening the stream fails and
        // the method returns false.
        File dirk = new File(sdCard.getAbsolutePath() + "/Download");
        File file = new File(dirk, "/etiketten_" + buttonprefnaam + ".txt");
        FileOutputStream outputStream = null;
        boolean geschreven = false;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Etikettenbestand niet opgeslagen", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Without a charset argument, OutputStreamWriter uses the platform default encoding.
        OutputStreamWriter myOutWriter = new OutputStreamWriter(outputStream);
        try {
            myOutWriter.append(verzamel);
            // Set only after append returns, so a write error leaves it false.
            geschreven = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The writer buffers, so its close flushes the text. A failure here means the file may
            // be incomplete, so it counts as not written.
            myOutWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            geschreven = false;
        }
        try {
            // Closing the writer also closes this stream, so this second close does not affect the
            // result, and its error is only logged.
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!geschreven) {
            Toast.makeText(this, "Etikettenbestand niet opgeslagen", Toast.LENGTH_SHORT).show();
        }
        return geschreven;
    }

    /**
     * Shows a plain Dialog with the saved file's name and a note that the separators were left
     * out. No buttons are set on it here.
     */
    private void openDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_demo, null);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        TextView MyTextView2 = (TextView) dialogView.findViewById(R.id.dialog_info);
        MyTextView2.setText("Opgeslagen  in Dowloadmap als etiketten_" + buttonprefnaam + ".txt\r\n\n(ZONDER ----------) !!");

        dialog.setTitle("Etikettenbestand");
        dialog.show();
    }

    /**
     * Same return path as the "terug" branch of button(): stores the book and button name, then
     * restarts Adressen with the button id and name.
     */
    public void ok(View view) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Huidig, huidigadresboek);
        editor.putString(Buttonnaam, buttonprefnaam);

        editor.apply();
        Intent herstart = new Intent(this, Adressen.class);
        herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
        herstart.putExtra("plekindedatabase", "0");
        herstart.putExtra("buttonachtergrond", "0");
        herstart.putExtra("buttonicon", "0");
        herstart.putExtra("letterkleur", "0");
        herstart.putExtra("buttonidnummer", buttonidnaam);
        herstart.putExtra("naamvandebutton", buttonprefnaam);
        herstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(herstart);
        finish();
    }
}
