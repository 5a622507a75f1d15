/*
 * Shows a screen of 38 background buttons for choosing a button style. It first reads a colour
 * from the overig database for the panel behind the buttons, then reads drawable names from a raw
 * resource, one per button. Tapping a button writes that button's 1-based position as buttonbg
 * into the buttonparameters row whose key_it is 2015 and returns to MainActivity, clearing the
 * activities above it. Cancel returns the same way without writing anything.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Scanner;

public class Kiesbuttonvorm extends Activity {

    private SQLiteDatabase overig;
    private SQLiteDatabase buttonparameters;
    private Cursor cursor;
    LinearLayout buttonLayout;

    Button cancelbutton;
    Layout kiesbuttonvormlayout;

    ArrayList<Object> buttonsarray = new ArrayList<Object>();// Declare arraylist

    int toonbuttonvoorraad = 0;
    String achtergrondkleur = "";

    private Button btn[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiesbuttonvorm);
        // Locate the buttons
        cancelbutton = (Button) findViewById(R.id.cancelbutton);

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentadresboek = new Intent(Kiesbuttonvorm.this,
                        MainActivity.class);
                intentadresboek
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentadresboek);
                finish();
            }
        });

        // Scans every row and keeps column 2 of the last row whose column 1 contains the text
        // 2023, so with several matches the last one decides the panel colour.
        overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);
        cursor = overig.rawQuery("SELECT * FROM overig", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            if (cursor.getString((1)).contains("2023")) {
                achtergrondkleur = (cursor.getString((2)));
            }
            cursor.moveToNext();
        }

        // Scanner splits on whitespace, so each token is one drawable name, and the order of
        // tokens in the file decides which button gets which position.
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.buttonachtergronden));
        try {
            while (scanner.hasNext()) {
                buttonsarray.add(scanner.next());// fill arraylist here
            }
        } finally {
            scanner.close();
        }


        final LinearLayout LL = (LinearLayout) findViewById(R.id.buttonshow);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // parseColor accepts forms such as #rrggbb; achtergrondkleur only gets a value from a
        // matching row above, so such a row must exist for this call to succeed.
        LL.setBackgroundColor(Color.parseColor(achtergrondkleur));
        lp.setMargins(20, 20, 0, 0);


        btn = new Button[40];

        // Reads the first 38 tokens by index, so the resource must hold at least 38 names; k is
        // both the list index and the button's position.
        for (int k = 0; k < 38; k++) {

            final String keuzebutton = buttonsarray.get(k).toString();
            // Looks up the token as a drawable name in this package; a name with no matching
            // drawable yields 0, and getDrawable then throws Resources.NotFoundException.
            toonbuttonvoorraad = getResources().getIdentifier(keuzebutton, "drawable", getPackageName());

            btn[k] = new Button(this);
            btn[k].setText("(c) Example Author");
            btn[k].setPadding(80, 4, 80, 4);
            btn[k].setBackground(getResources().getDrawable(toonbuttonvoorraad));
            btn[k].setLayoutParams(lp);
            // The tag carries k so the click listener can tell which of the 38 buttons was
            // pressed.
            btn[k].setTag(k);
            btn[k].setSingleLine();
            btn[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    buttonparameters = openOrCreateDatabase("buttonparameters", MODE_PRIVATE, null);

                    ContentValues values = new ContentValues();

                    // int abc is nav buttonnummer nu het nummer van de button waar op gedrukt wordt
                    int abc = Integer.parseInt(v.getTag().toString());
                    // 1 bij toevoegen, ener is de num achter zero begint. Anders meteen de goede button
                    values.put("buttonbg", abc + 1);
                    // Only the row whose key_it is 2015 changes. For example, tapping the first
                    // button (tag 0) stores 1, and tapping the tenth (tag 9) stores 10.
                    buttonparameters.update("buttonparameters", values, "key_it =2015",
                            null);
                    buttonparameters.close();
                    Intent intentadresboek = new Intent(Kiesbuttonvorm.this,
                            MainActivity.class);
                    intentadresboek
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentadresboek);

                }
            });

            LL.addView(btn[k]);

        }
    }
}
