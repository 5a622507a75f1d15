/*
 * Shows a fixed "no contacts found" message in three languages, with an OK handler that opens
 * MainActivity.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Geencontactenaanwezig extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.geencontactenaanwezig);

        ImageView adressenboek = (ImageView) findViewById(R.id.imageView);
        adressenboek.setImageResource(R.mipmap.contacten);

        TextView geencontacten = (TextView) findViewById(R.id.geencontacten);
        Button buttongeencontacten = (Button) findViewById(R.id.buttongeencontacten);
        // The text is hard-coded here instead of read from string resources, so it does not follow
        // the device language and shows all three lines at once.
        geencontacten.setText("Helaas,geen contacten gevonden" + "\r\n" + "\r\n" + "Schade,keine kontakte gefunden" + "\r\n" + "\r\n" + "Oh boy, couldn't find any contacts");

    }

    /**
     * Its public signature with a View parameter is the one that android:onClick in a layout
     * requires.
     */
    public void okbutton(View v) {

        Intent intenthoofdpagina = new Intent(Geencontactenaanwezig.this, MainActivity.class);
        // Neither finish() nor any flags are used, so this screen stays on the back stack under
        // the new MainActivity.
        startActivity(intenthoofdpagina);
    }
}
