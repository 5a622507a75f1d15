/*
 * Activity that only displays the release notes layout; it keeps no state and has no behaviour of
 * its own.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows only the release notes layout.
 */
public class Releasenotes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.releasenotes);
	}

}
