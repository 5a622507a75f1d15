/*
 * Offers actions for one address book button chosen by index: renaming it from the text field, or
 * deleting it together with its contacts. onCreate loads an id from every row of buttonsgegevens
 * in query order, and the index from the 'gekozenbutton' extra picks one of them, so that index
 * must follow the same row order. Renaming updates textopbutton, and deleting removes matching
 * rows from both adressenboek and buttonsgegevens. Both actions then restart MainActivity, while
 * the cancel button just closes the screen.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Buttonmenu extends Activity {

    private SQLiteDatabase buttonsgegevens;
    private SQLiteDatabase adressenboek;
    /**
     * Stays 0, the first row, when no extras are sent; getInt also returns 0 when the key is
     * absent.
     */
    private int nrgekozenbutton = 0;
    private EditText edittext;
    Button btn[];
    /**
     * Column 2 of each buttonsgegevens row, in query order; these strings are the buttonidnaam
     * values used in the delete and update filters.
     */
    private final ArrayList buttonid = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buttonmenu);

        Button cancelbutton = (Button) findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(myhandler1);
        edittext = (EditText) findViewById(R.id.edittext);

        /*
        Ontvang indexnr gekozen button - Start
         */
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            nrgekozenbutton = extras.getInt("gekozenbutton");

        }
        /*
        <--- Einde
         */

        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
        Cursor cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);
        // An empty table leaves buttonid empty, and a later rename or delete then throws
        // IndexOutOfBoundsException at buttonid.get.
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {

                buttonid.add(cursor.getString(2));
                cursor.moveToNext();
            }
        }
        cursor.close();
        buttonsgegevens.close();

        // Three entries, where the empty middle string only separates the two actions; tapping it
        // matches neither branch and does nothing.
        String[] Listinhoud = {getString(R.string.wijzigdebuttonnaam), "", getString(R.string.verwijderadressenboek)};

        ListAdapter theAdapter = new ArrayAdapter<>(this, R.layout.buttonopties,
                R.id.list_content, Listinhoud);

        ListView buttonopties = (ListView) findViewById(R.id.buttonopties);
        buttonopties.setAdapter(theAdapter);

        buttonopties.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Deletes the chosen book's contacts first, then its button row, each matched by
                // the same id string; each database is closed right after its delete.
                if (position == 2) {

                    adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
                    adressenboek.delete("adressenboek", "buttonidnaam =?",
                            new String[]{String.valueOf(buttonid.get(nrgekozenbutton))});
                    adressenboek.close();
                    buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
                    buttonsgegevens.delete("buttonsgegevens", "buttonidnaam =?",
                            new String[]{String.valueOf(buttonid.get(nrgekozenbutton))});
                    buttonsgegevens.close();

                    // CLEAR_TOP returns to MainActivity with the activities above it cleared, so
                    // the changed button list is shown from there.
                    Intent intenthandler = new Intent(Buttonmenu.this, MainActivity.class);
                    intenthandler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intenthandler);
                    finish();
                }

                if (position == 0) {

                    // An empty name shows a centred custom toast and changes nothing; any
                    // non-empty text, even spaces only, is accepted.
                    if (edittext.getText().length() < 1) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.meldingniksingevuld,
                                (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                        // attach the custom layout to a toast object

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                                /*
                                 * Er wordt geen actie uitgevoerd als er geen naam is
                                 * opgegeven bij het naam van het adressenboek
                                 */

                    }
                    else {


                        ContentValues values = new ContentValues();
                        // Only textopbutton is changed; the button id and the other columns stay
                        // as they are.
                        values.put("textopbutton", String.valueOf(edittext.getText()));


                        buttonsgegevens = openOrCreateDatabase("buttonsgegevens",
                                MODE_PRIVATE, null);

                        buttonsgegevens.update("buttonsgegevens", values,
                                "buttonidnaam =?",
                                new String[]{String.valueOf(buttonid.get(nrgekozenbutton))});
                        buttonsgegevens.close();

                        Intent intenthandler = new Intent(Buttonmenu.this, MainActivity.class);
                        intenthandler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intenthandler);
                        finish();
                    }
                }
            }
        });
    }

    // close when cancel button is clicked
    private final View.OnClickListener myhandler1 = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };


}
