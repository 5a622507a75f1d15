/*
 * Shows the laadbackupinfo layout and nothing else; it holds no state and handles no input.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.os.Bundle;

public class Laadbackupinfo extends Activity {
	//Backup gegevens laden
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadbackupinfo);
	}

}
