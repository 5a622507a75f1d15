/*
 * Shows the crashcheck layout as a plain screen, with no logic or state of its own.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.os.Bundle;

public class Crashcheck extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crashcheck);
    }
}
