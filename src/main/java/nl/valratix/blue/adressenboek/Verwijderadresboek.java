/*
 * Lists the rows of the buttonsgegevens table by their column-1 text and lets the user delete one
 * after confirming in a dialog. onCreate fills three parallel lists from one cursor pass: the
 * display text, the column-2 value and the column-0 id. A list position therefore indexes all
 * three. Tapping an item records its position and id. "Ja" deletes the matching row and returns to
 * MainActivity, and "Nee" only closes the dialog.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class Verwijderadresboek extends Activity {
    LinearLayout A;
    private SQLiteDatabase adresboeknaartxt;
    private SQLiteDatabase adressenboek;
    private SQLiteDatabase buttonparameters;
    private SQLiteDatabase buttonsgegevens;
    private SQLiteDatabase buttonsnaartxt;
    private SQLiteDatabase maakbackupindiennodig;
    private SQLiteDatabase overig;
    SQLiteDatabase printdatabase;
    ListView toonInhoud;
    private SQLiteDatabase velden;
    private final Context context = this;
    private final ArrayList dboverig = new ArrayList();
    private Cursor cursor;
    private String absolutepad = "";
    Button cancelbutton;
    SQLiteDatabase contactenlijst;
    ArrayList kleurtjes = new ArrayList();
    ArrayList<Object> array = new ArrayList<Object>();
    ArrayList<Object> buttonsarray = new ArrayList<Object>();
    ArrayList<Object> idnummers = new ArrayList<Object>();
    ArrayList<Object> BPSbutton = new ArrayList<Object>();
    int forxwaarde = 0;
    private String buttonachtergrond = "";
    private String buttonicon = "";
    private String buttontextkleur = "";
    private String gekozenbuttonvorm = "";
    private int aantalbuttons;
    int welkebuttonmoetweg = 0;
    File sdCard;
    String invoernaam = "";
    ListView verwijderbuttonnaam;
    /**
     * Backs the adapter and stays in the same order as idnummers and BPSbutton, which is the
     * cursor's row order.
     */
    final ArrayList buttonnaam = new ArrayList();
    final ArrayList buttonnr = new ArrayList();
    ArrayList buttonid = new ArrayList();
    private String buttonidnummer = "";
    int itemPosition;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verwijderadresboek);
        verwijderbuttonnaam = (ListView) findViewById(R.id.verwijderbuttonnaam);
        cancelbutton = (Button) findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing the lists before the cursor pass keeps them the same length and aligned by row.
        buttonnaam.clear();
        BPSbutton.clear();
        idnummers.clear();
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
        cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            buttonnaam.add(cursor.getString(1));
            BPSbutton.add(cursor.getString(2));
            // Column 0 is the row id used for deletion. It is kept as text and parsed when an item
            // is tapped.
            idnummers.add(cursor.getString(0));


            cursor.moveToNext();
        }
        // Holds the number of rows read from the table.
        aantalbuttons = idnummers.size();
        // Each list entry is drawn with the custom_textview layout from the text in buttonnaam.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(

                this, R.layout.custom_textview, buttonnaam);


        verwijderbuttonnaam.setAdapter(adapter);
        verwijderbuttonnaam.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                itemPosition = position;
                // For example, if the third row's column 0 is "7", tapping position 2 sets
                // welkebuttonmoetweg to 7. The id must be numeric text for parseInt.
                String abc = (idnummers.get(itemPosition)).toString();
                welkebuttonmoetweg = Integer.parseInt(abc);


                new AlertDialog.Builder(Verwijderadresboek.this)

                        .setTitle("Verwijder " + buttonnaam.get(itemPosition))

                        .setMessage("Zeker weten ?")

                        .setIcon(R.drawable.zero2)

                        .setPositiveButton("Ja", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
                                // Removes the rows whose KEY_ID equals the tapped id, for example
                                // KEY_ID='7'.
                                buttonsgegevens.execSQL("delete from buttonsgegevens where KEY_ID='" + welkebuttonmoetweg + "'");

                                // Prints the column-2 value of the chosen row to standard output.
                                System.out.println("ppppppp   ||" + BPSbutton.get(itemPosition));


                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                // Returning to MainActivity with CLEAR_TOP lets that screen be
                                // rebuilt from the changed table. This list itself is not
                                // refreshed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }
                        })
                        .setNegativeButton("Nee", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Declining leaves both the table and the list unchanged.
                                dialog.cancel();

                            }

                        }).show();


            }
        });
    }

}
