/*
 * Opens a color picker dialog and stores the chosen color in the buttoninhoudparameters row keyed
 * by key_it 2018, in the column named by the 'kleur' extra. The listener turns the picked int into
 * a '#AARRGGBB' string, updates that single column, and then restarts Adressen.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ColorPicker extends Activity {
    private LinearLayout ll;
    private int ColorAh = 0xff000000;
    String kleurkeuze;
    private SQLiteDatabase buttoninhoudparameters;

    ColorPickerDialog.OnColorChangedListener listener = new ColorPickerDialog.OnColorChangedListener() {

        @Override
        public void colorChanged(int color) {

            // %08x gives eight lowercase hex digits including alpha, e.g. opaque red 0xFFFF0000
            // becomes 'ffff0000' and then '#ffff0000'. A negative int prints in its unsigned form,
            // so the alpha byte is kept.
            String kleurcode = String.format("%08x", color);
            System.out.println("ppppppp  kleurkeuze: "+kleurkeuze);
            kleurcode = "#"+kleurcode;
            buttoninhoudparameters = openOrCreateDatabase("buttoninhoudparameters",
                    MODE_PRIVATE, null);

            ContentValues buttonvalues = new ContentValues();
            // kleurkeuze must have been set in onCreate, because a switch on a null String throws
            // NullPointerException. Each label selects exactly one column.
            switch (kleurkeuze) {

                case "Tekstkleur":

                    buttonvalues.put("letterkleur", kleurcode);
                    break;
                case "Buttonkleur 1":
                    System.out.println("ppppppp  : "+kleurcode);
                    buttonvalues.put("buttonkleur1", kleurcode);
                    break;
                case "Buttonkleur 2":

                    buttonvalues.put("buttonkleur2", kleurcode);
                    break;
                case "Achterwand":

                    buttonvalues.put("achtergrondkleur", kleurcode);
                    break;
                case "Tussenlijn":

                    buttonvalues.put("tussenlijn", kleurcode);
                    break;
                case "Indexkleur":
                    System.out.println("ppppppp  : "+kleurcode);
                    buttonvalues.put("indexkleur", kleurcode);
                    break;
                case "Indexlijnen":

                    buttonvalues.put("regelboven", kleurcode);
                    break;
                // An unrecognised label writes nothing and leaves this screen open.
                default:

                    buttoninhoudparameters.close();
                    return;
            }
            // Updates only the row with key_it 2018; if that row is missing, no color is stored
            // but Adressen is still started.
            buttoninhoudparameters.update("buttoninhoudparameters", buttonvalues, "key_it =2018", null);
            buttoninhoudparameters.close();

            Intent intent=new Intent(getApplicationContext(),Adressen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.color_picker);
        ll = (LinearLayout)findViewById(R.id.color_picker);
        Bundle bundle = this.getIntent().getExtras();
         // Requires extras holding a 'kleur' string, which must match one of the listener's case
         // labels for a color to be saved.
         kleurkeuze = bundle.getString("kleur");
        ColorPickerDialog cpd = new ColorPickerDialog (this, listener, 0);
        cpd.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
