/*
 * Reuses the parent's notice screen and OK button, only replacing the message with the load-backup
 * text after the parent has set the layout.
 */
package nl.valratix.blue.adressenboek;

import android.os.Bundle;
import android.widget.TextView;

/**
 * As Nietdedownloadmap, for loading a backup.
 */
public class Nietdedownloadmap2 extends Nietdedownloadmap {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView melding = (TextView) findViewById(R.id.nietdedownloadmap);
        melding.setText(R.string.nietdedownloadmap2);
    }
}
