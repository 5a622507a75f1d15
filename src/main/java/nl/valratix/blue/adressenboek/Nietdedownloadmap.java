package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Tells that the backup must be picked in the Download folder; OK goes to MainActivity.
 */
public class Nietdedownloadmap extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nietdedownloadmap);
    }

    /**
     * Public with a single View parameter so a layout's android:onClick can call it.
     */
    public void okbutton(View v) {

        Intent intenthoofdpagina = new Intent(this, MainActivity.class);
        startActivity(intenthoofdpagina);
    }
}
