/*
 * Lets the user choose a colour with three sliders for red, green and blue and save it as a
 * #rrggbb string. onCreate reads the sixth column of the buttonparameters table, paints the
 * preview with it and seeds the sliders and the fields r, g and b from its hex pairs. Each slider
 * listener records its own value, rebuilds the colour from all three values and shows it with its
 * hex text. OK writes r, g and b as letterkleur into the row whose key_it is 2015 and returns to
 * MainActivity; cancel returns without writing.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class Kieskleur extends Activity {

    TextView kleurenview;
    Button okbutton;
    Button cancelbutton;

    SeekBar simpleSeekBar1;
    SeekBar simpleSeekBar2;
    SeekBar simpleSeekBar3;

    /**
     * Hold the latest value of each slider, so a listener that changes one channel can rebuild the
     * colour from the other two.
     */
    int progressChangedValue1 = 0;
    int progressChangedValue2 = 0;
    int progressChangedValue3 = 0;

    int seekBarValue1;
    int seekBarValue2;
    int seekBarValue3;

    private SQLiteDatabase buttonparameters;
    private Cursor cursor;

    /**
     * The colour that OK saves. It starts as the stored colour and is rewritten on every slider
     * change, so pressing OK without moving a slider saves the stored colour unchanged.
     */
    int r = 0;
    int g = 0;
    int b = 0;
    int rood;
    int groen;
    int blauw;

    private final ContentValues values = new ContentValues();


    String hextorgb = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kieskleur);
        kleurenview = (TextView)findViewById(R.id.kleurenview);

        // Locate the buttons
        okbutton = (Button) findViewById(R.id.okbutton);
        cancelbutton = (Button) findViewById(R.id.cancelbutton);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonparameters = openOrCreateDatabase("buttonparameters", MODE_PRIVATE, null);

                ContentValues valueshc = new ContentValues();
                // Gives lower-case hex with two digits per channel: r 255, g 0, b 16 gives
                // #ff0010. A channel above 255 would need three digits and break the #rrggbb
                // layout that onCreate parses.
                String hex = String.format("#%02x%02x%02x", r, g, b);

                valueshc.put("letterkleur", hex);
                // Only the row whose key_it is 2015 changes; if no such row exists, update changes
                // nothing.
                buttonparameters.update("buttonparameters", valueshc, "key_it =2015", null);
                // This closes the handle opened in this click; onCreate closed its own.
                buttonparameters.close();

                // Start MainActivity
                Intent intentadresboek = new Intent(Kieskleur.this, MainActivity.class);
                intentadresboek
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentadresboek);
                finish();
            }
        });

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentadresboek = new Intent(Kieskleur.this,
                        MainActivity.class);
                intentadresboek
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentadresboek);
                finish();
            }
        });


        SeekBar simpleSeekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        SeekBar simpleSeekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        SeekBar simpleSeekBar3 = (SeekBar) findViewById(R.id.seekBar3);

        buttonparameters = openOrCreateDatabase("buttonparameters", MODE_PRIVATE, null);

        cursor = buttonparameters.rawQuery("SELECT * FROM buttonparameters", null);

        // Walks every row and keeps the sixth column of the last one, so when there are several
        // rows, the last row decides the starting colour.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            hextorgb = cursor.getString(5);
            cursor.moveToNext();

        }
        cursor.close();
        buttonparameters.close();

        // parseColor and the substring calls below both need a #rrggbb string here, for example
        // #1a2b3c.
        kleurenview.setBackgroundColor(Color.parseColor(hextorgb));
        // Characters 1–2 are red, 3–4 green and 5–6 blue, read as base 16: #1a2b3c gives 26, 43
        // and 60.
        rood = Integer.valueOf(hextorgb.substring(1, 3), 16);
        groen = Integer.valueOf(hextorgb.substring(3, 5), 16);
        blauw = Integer.valueOf(hextorgb.substring(5, 7), 16);
        // The listeners are attached only after this, so these calls trigger no callback. The
        // preview keeps the colour set above and shows no text yet.
        simpleSeekBar1.setProgress(rood);
        simpleSeekBar2.setProgress(groen);
        simpleSeekBar3.setProgress(blauw);
        // The stored progress values must match the sliders, so the first slider move combines the
        // moved channel with the stored values of the other two rather than with zero.
        progressChangedValue1 = rood;
        progressChangedValue2 = groen;
        progressChangedValue3 = blauw;
        r = rood;
        g = groen;
        b = blauw;


        simpleSeekBar1
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Records red, then rebuilds r, g and b from all three stored values.
                        // Moving red from 26 to 40 while green is 43 and blue is 60 shows #282b3c.
                        progressChangedValue1 = progress;
                        r = progressChangedValue1;
                        g = progressChangedValue2;
                        b = progressChangedValue3;

                        kleurenview.setBackgroundColor(Color.rgb(r, g, b));
                        String hex = String.format("#%02x%02x%02x", r, g, b);
                        kleurenview.setText(hex);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        simpleSeekBar2
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Same steps as the red listener, but this one records green.
                        progressChangedValue2 = progress;
                        r = progressChangedValue1;
                        g = progressChangedValue2;
                        b = progressChangedValue3;

                        kleurenview.setBackgroundColor(Color.rgb(r, g, b));
                        String hex = String.format("#%02x%02x%02x", r, g, b);
                        kleurenview.setText(hex);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        simpleSeekBar3
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Same steps again, but this one records blue; the three listeners differ
                        // only in which value they record.
                        progressChangedValue3 = progress;
                        r = progressChangedValue1;
                        g = progressChangedValue2;
                        b = progressChangedValue3;

                        kleurenview.setBackgroundColor(Color.rgb(r, g, b));
                        String hex = String.format("#%02x%02x%02x", r, g, b);
                        kleurenview.setText(hex);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

    }
}
