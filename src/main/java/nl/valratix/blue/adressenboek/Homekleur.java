/*
 * Lets the user pick a colour with three sliders and stores it as a "#rrggbb" string in the
 * "overig" database. onCreate first reads the saved string from the row whose second column
 * contains "2023". It paints the preview with that string and splits it into red, green and blue
 * to position the sliders. Each slider listener updates its own channel and repaints the preview
 * from the shared r, g and b fields, so all three stay in step. OK writes the current r, g and b
 * back and returns to MainActivity, while Cancel returns without writing.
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
import android.widget.SeekBar;
import android.widget.TextView;

public class Homekleur extends Activity {

    TextView kleurenview;
    SeekBar simpleSeekBar1;
    SeekBar simpleSeekBar2;
    SeekBar simpleSeekBar3;

    Button okbutton;
    Button cancelbutton;

    int seekBarValue1;
    int seekBarValue2;
    int seekBarValue3;

    /**
     * Last known value of each slider. Each listener reads the other two channels from here, so
     * these must be seeded from the stored colour before any slider moves.
     */
    int progressChangedValue1 = 0;
    int progressChangedValue2 = 0;
    int progressChangedValue3 = 0;

    /**
     * Channel values that OK formats and saves. They equal the progressChangedValue fields after
     * every slider change.
     */
    int r = 0;
    int g = 0;
    int b = 0;

    int rood;
    int groen;
    int blauw;

    private  SQLiteDatabase overig;
    private SQLiteDatabase buttonparameters;
    private Cursor cursor;

    private final ContentValues values = new ContentValues();

    String hextorgb ="";

    Layout activitylayout;


    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.homekleur);

        kleurenview = (TextView) findViewById(R.id.kleurenview);
        okbutton = (Button) findViewById(R.id.okbutton);
        cancelbutton = (Button) findViewById(R.id.cancelbutton);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);
                ContentValues valueshc = new ContentValues();

                // %02x pads each channel to two lowercase hex digits, so r=255, g=128, b=0 gives
                // "#ff8000". That is the layout the substring parsing in onCreate reads back.
                String hex = String.format("#%02x%02x%02x", r, g, b);

                valueshc.put("allerlei", hex);


                // Only rows whose key_it equals 2023 are changed; when no such row exists, nothing
                // is written.
                overig.update("overig", valueshc, "key_it =" + 2023, null);

                overig.close();

                Intent intentadresboek = new Intent(Homekleur.this, MainActivity.class);
                // CLEAR_TOP closes any activities above an existing MainActivity in the task, so
                // the main screen comes back on top instead of being stacked again.
                intentadresboek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentadresboek);
                finish();


            }
        });

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentadresboek = new Intent(Homekleur.this, MainActivity.class);
                intentadresboek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentadresboek);
                finish();


            }
        });



        // initiate SeekBar
        SeekBar simpleSeekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        SeekBar simpleSeekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        SeekBar simpleSeekBar3 = (SeekBar) findViewById(R.id.seekBar3);

        // get current SeekBar value

        int getvalue1 = simpleSeekBar1.getProgress();
        int getvalue2 = simpleSeekBar2.getProgress();
        int getvalue3 = simpleSeekBar3.getProgress();

       overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);

        cursor = overig.rawQuery("SELECT * FROM overig", null);

        cursor.moveToFirst();
        // Walks every row, and when several rows match, the last one wins. The preview text is
        // refreshed with the current hextorgb on each pass.
        while (!cursor.isAfterLast()) {

            if (cursor.getString(1).contains("2023")) {

                hextorgb = cursor.getString(2);

            }

            kleurenview.setText(hextorgb);

            cursor.moveToNext();

        }

        kleurenview.setBackgroundColor(Color.parseColor(hextorgb));;

        // Each pair of hex digits becomes one channel, so "#ff8000" gives 255, 128 and 0. This
        // depends on the #rrggbb layout that the OK handler writes.
        rood = Integer.valueOf( hextorgb.substring( 1, 3 ), 16 );
        groen = Integer.valueOf( hextorgb.substring( 3, 5 ), 16 );
        blauw = Integer.valueOf( hextorgb.substring( 5, 7 ), 16 );

        // The listeners are not attached yet, so these calls move the sliders without running the
        // repaint code below.
        simpleSeekBar1.setProgress(rood);
        simpleSeekBar2.setProgress(groen);
        simpleSeekBar3.setProgress(blauw);

        // Seeding these keeps the untouched channels at their stored values when one slider moves;
        // with the default 0, the first drag would zero the other two. Seeding r, g and b lets OK
        // save the loaded colour unchanged if no slider is touched.
        progressChangedValue1 = rood;
        progressChangedValue2 = groen;
        progressChangedValue3 = blauw;
        r = rood;
        g = groen;
        b = blauw;


        // perform seek bar change listener event used for getting the progress value
        simpleSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
             // Called for user drags and programmatic changes alike. Only the red channel comes
             // from progress; green and blue come from the stored values.
             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               progressChangedValue1 = progress;

                 r = progressChangedValue1;
                 g = progressChangedValue2;
                 b = progressChangedValue3;

               kleurenview.setBackgroundColor(Color.rgb(r,g,b));

                String hex = String.format("#%02x%02x%02x", r, g, b);
                kleurenview.setText(hex);

                }

                public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

          }
       });


        // Green slider, built like the red listener, except that only the green channel is taken
        // from progress.
        simpleSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue2 = progress;

                r = progressChangedValue1;
                g = progressChangedValue2;
                b = progressChangedValue3;

                kleurenview.setBackgroundColor(Color.rgb(r,g,b));

                String hex = String.format("#%02x%02x%02x", r, g, b);
                kleurenview.setText(hex);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Blue slider, built like the red listener, except that only the blue channel is taken
        // from progress.
        simpleSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue3 = progress;

                r = progressChangedValue1;
                g = progressChangedValue2;
                b = progressChangedValue3;

                kleurenview.setBackgroundColor(Color.rgb(r,g,b));

                String hex = String.format("#%02x%02x%02x", r, g, b);
                kleurenview.setText(hex);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }


}
