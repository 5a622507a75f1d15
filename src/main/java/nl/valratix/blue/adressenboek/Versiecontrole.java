package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. Starts Creeerdatabases when the app's databases are not there yet (a first start, or
 * all deleted by a reset), else MainActivity, and then finishes.
 */
public class Versiecontrole extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creeerdatabases appends default rows and clears overig, so it runs only without overig.
        Class volgende = getDatabasePath("overig").exists() ? MainActivity.class : Creeerdatabases.class;
        Intent intent = new Intent(getApplicationContext(), volgende);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
