/*
 * Exports all buttons and contacts as one text file at Download/lijsten.db on external storage.
 * onCreate builds the whole text in layout1 first. Each row becomes a record whose fields are
 * joined by "-x-" and which ends in a fixed marker, with no separator between records. Empty
 * fields are then rewritten as "leegrecord". If the file already exists, a dialog asks before
 * overwriting it; otherwise the text is written at once. In both cases a toast reports success or
 * failure, depending on whether the file exists afterwards.
 */
package nl.valratix.blue.adressenboek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class Exporteer extends Activity {

    ArrayList layout = new ArrayList();
    ArrayList inhoud = new ArrayList();
    /**
     * Holds the full export text, which must be complete before either write path runs, because
     * the dialog's click listener reads it later.
     */
    private String layout1 = "";
    String inhoud1 = "";

    final Context context = this;
    String part14 = "";
    String part15 = "";

    /**
     * Assigned only in the overwrite-confirmation path.
     */
    private ProgressDialog progress;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.exporteer);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Requires a theme that provides an action bar; otherwise getActionBar returns null and
        // the next line throws.
        android.app.ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getActionBar();
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Sets the platform's private sHasPermanentMenuKey flag to false through reflection,
            // so the action bar shows its overflow menu even on devices with a hardware menu key.
            // Any failure is ignored and the default menu behaviour stays.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        layout1 = "";
        SQLiteDatabase buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
        // Reads columns by position as they were created: 1 is textopbutton, 2 is buttonidnaam.
        Cursor cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);

        if (cursor.getCount() < 1) {
        } else {

            while (cursor.moveToNext()) {
                String textopbutton = cursor.getString(1);
                String buttonidnaam = cursor.getString(2);


                // For id b1 and text Werk this produces backuplayout-x-b1-x-Werk-x-1-x-000000001,
                // then eight -x-leegrecord parts, then -x-70regeleindeBP. The next record follows
                // directly after it.
                layout1 = layout1 + "backuplayout" + "-x-" + buttonidnaam + "-x-" + textopbutton + "-x-1" + "-x-000000001" + "-x-leegrecord" + "-x-leegrecord" + "-x-leegrecord" + "-x-leegrecord" + "-x-leegrecord" + "-x-leegrecord" + "-x-leegrecord" + "-x-leegrecord" + "-x-70regeleindeBP";
            }
        }
        buttonsgegevens.close();
        SQLiteDatabase adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
        cursor = adressenboek.rawQuery("SELECT * FROM adressenboek", null);

        if (cursor.getCount() < 1) {
        } else {

            while (cursor.moveToNext()) {
                // Reads columns 2 to 13 of adressenboek; column 1 (button) is not exported.
                String voornaam = cursor.getString(2);
                String tussen = cursor.getString(3);
                String achternaam = cursor.getString(4);
                String adres = cursor.getString(5);
                String postcode = cursor.getString(6);
                String plaats = cursor.getString(7);
                String email = cursor.getString(8);
                String telefoonthuis = cursor.getString(9);
                String gsmprive = cursor.getString(10);
                String gsmwerk = cursor.getString(11);
                String buttonidnaam = cursor.getString(12);
                String bijzonderheid = cursor.getString(13);

                String naam = voornaam + " " + tussen + " " + achternaam;
                // trim strips only the ends. Jan, empty tussen and Jansen give "Jan  Jansen" with
                // two inner spaces, while an empty voornaam gives "de Vries" rather than " de
                // Vries".
                naam = naam.trim();
                String postcodeplaats = postcode + " " + plaats;

                // Each contact record ends in -x-buttonregeleindeBP. An empty field leaves two
                // separators touching, as in -x--x-.
                layout1 = layout1 + "backupinhoud" + "-x-" + buttonidnaam + "-x-" + naam + "-x-" + adres + "-x-" + postcodeplaats + "-x-" + email + "-x-" + telefoonthuis + "-x-" + gsmprive + "-x-" + gsmwerk + "-x-" + bijzonderheid + "-x-" + "buttonregeleindeBP";
            }
        }

        adressenboek.close();

        // String.replace matches left to right without overlap, so two empty fields in a row,
        // -x--x--x-, become -x-leegrecord-x--x- after the first pass. The second pass then fills
        // the gap that is left.
        layout1 = layout1.replace("-x--x-", "-x-leegrecord-x-");
        layout1 = layout1.replace("-x--x-", "-x-leegrecord-x-");
        // Catches fields that hold a single space, such as postcode plus plaats when both are
        // empty, which becomes " ".
        layout1 = layout1.replace("-x- -x-", "-x-leegrecord-x-");
        layout1 = layout1.replace("-x-regeleindeBP", "-x-leegrecordregeleindeBP");
        // Stored values equal to veld_is_leeg are exported as leegrecord, like fields that are
        // truly empty.
        layout1 = layout1.replace("veld_is_leeg", "leegrecord");

        File sdcard = Environment.getExternalStorageDirectory();
        // The file holds plain text despite its .db extension, and it is written with the
        // platform's default charset.
        File bestand = new File(sdcard, "/Download/lijsten.db");

        if (bestand.exists()) {
            System.out.println("ppppppp  bestand.exists ");

            // show() returns at once, so onCreate ends before the user answers. Nothing is written
            // unless the positive button is pressed.
            AlertDialog alertDialog = (new AlertDialog.Builder(this))
                    .setTitle("Exporteer")
                    .setMessage(getString(R.string.backupwordtoverschreven))
                    .setIcon(R.drawable.bestaatal)
                    .setPositiveButton(getString(R.string.isgoed), new DialogInterface.OnClickListener() {

                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(DialogInterface dialog, int id) {

                            File sdcard = Environment.getExternalStorageDirectory();
                            File bestand = new File(sdcard, "/Download/lijsten.db");
                            bestand.delete();

                            progress = ProgressDialog.show(Exporteer.this, getString(R.string.bezigmetbackup), getString(R.string.evengeduldaub), true);

                            FileOutputStream fOut = null;
                            try {
                                fOut = new FileOutputStream(bestand);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // A file that could not be opened or fully written does not exist
                            // afterwards, and the toast then reports the failure.
                            if (fOut != null) {
                                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

                                try {
                                    myOutWriter.append(layout1);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    bestand.delete();
                                }

                                try {
                                    // Closing the writer flushes its buffered text into fOut, so a
                                    // failure here may leave a partial file, which is why it is
                                    // deleted.
                                    myOutWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    bestand.delete();
                                }

                                try {
                                    // The writer's close has already closed this stream; closing
                                    // it again has no effect.
                                    fOut.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            progress.dismiss();
                            Toast.makeText(Exporteer.this, getString(bestand.exists() ? R.string.backupisopgeslagen : R.string.error), Toast.LENGTH_SHORT).show();
                        }

                    })
                    .setNegativeButton(getString(R.string.nee4), new DialogInterface.OnClickListener() {

                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling keeps the existing backup file unchanged and leaves this
                            // screen open.
                            dialog.cancel();
                        }
                    }).show();
        } else {
            bestand.delete();

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(bestand);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fOut != null) {
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                try {
                    myOutWriter.append(layout1);
                } catch (IOException e) {
                    e.printStackTrace();
                    bestand.delete();
                }

                try {
                    myOutWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    bestand.delete();
                }

                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // no progress dialog is shown on this path
            if (progress != null) {
                progress.dismiss();
            }

            // The activity is not finished after writing, so it stays on screen behind the toast.
            Toast.makeText(this, getString(bestand.exists() ? R.string.backupisopgeslagen : R.string.error), Toast.LENGTH_SHORT).show();

        }
    }
}
