/*
 * Lists the stored button names from the buttonsgegevens database. When one is tapped, it opens
 * Nieuwebuttonnaam for that button and closes itself. The names and their "id-x-name" keys are
 * read once into two parallel lists whose indexes match the list rows.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class Wijzigbuttonnaam extends Activity {
    private final ArrayList buttonnamen = new ArrayList();
    private final ArrayList buttonmetid = new ArrayList();
    ListView listView;
    private SQLiteDatabase buttonsgegevens;
    private Cursor cursor;
    Button cancelbutton;


    /**
     * Loads every row of the buttonsgegevens table before building the adapter; the cancel button
     * only finishes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Verborgen geen title !!!!!
        setContentView(R.layout.wijzigbuttonnaam);
        listView = findViewById(R.id.wijzigeenbuttonnaam);
        cancelbutton = findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
        cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);
        cursor.moveToFirst();
        // Column 0 is the row id and column 1 the name, so a row with id 7 named "Thuis" yields
        // the key "7-x-Thuis".
        while (!cursor.isAfterLast()) {
            buttonnamen.add(cursor.getString(1));
            buttonmetid.add(cursor.getString(0)+"-x-"+cursor.getString(1));
            cursor.moveToNext();
        }
        // The cursor and database can be closed here because every value has already been copied
        // into the lists.
        cursor.close();
        buttonsgegevens.close();
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_textview, buttonnamen);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int itemPosition = position;

                // ListView Clicked item value
                String itemAtPosition = (String) listView.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), Nieuwebuttonnaam.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The adapter shows buttonnamen in read order, so the clicked position picks the
                // matching key in buttonmetid.
                String neemmee = buttonmetid.get(itemPosition).toString();
                intent.putExtra("itemValue",neemmee);
            startActivity(intent);
            // Finishing after the start removes this list from the back stack, so it is not shown
            // again behind Nieuwebuttonnaam.
            finish();

            }
        });
    }
}
