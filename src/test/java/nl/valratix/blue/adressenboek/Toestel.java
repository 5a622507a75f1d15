package nl.valratix.blue.adressenboek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Plays the phone for the tests: starts activities as Android would and types into dialogs. */
final class Toestel {

    private Toestel() {
    }

    static <T extends Activity> T start(Class<T> klasse, Intent intent) {
        T activity = Robolectric.buildActivity(klasse, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Activity> T start(Class<T> klasse) {
        return start(klasse, new Intent(RuntimeEnvironment.getApplication(), klasse));
    }

    /** The next activity the app started; fails when it is not of the expected class. */
    static Intent gestart(Class<?> verwacht) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(verwacht.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the next started activity, which must be of the given class. */
    static <T extends Activity> T volg(Class<T> klasse) {
        return start(klasse, gestart(klasse));
    }

    /** The next started intent, whatever its target; null when nothing was started. */
    static Intent volgende() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void vergeetGestart() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A first start: Versiecontrole, Creeerdatabases, MainActivity; the Download folder exists. */
    static MainActivity installeer() {
        download().mkdirs();
        start(Versiecontrole.class);
        volg(Creeerdatabases.class);
        MainActivity main = volg(MainActivity.class);
        vergeetGestart();
        return main;
    }

    /** Adds an address book through the home menu and returns the restarted home screen. */
    static MainActivity voegBoekToe(MainActivity main, String naam) {
        shadowOf(main).clickMenuItem(R.id.Toevoegenbutton);
        AlertDialog dialoog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialoog).getView()).setText(naam);
        druk(dialoog, DialogInterface.BUTTON_POSITIVE);
        return volg(MainActivity.class);
    }

    static void druk(AlertDialog dialoog, int knop) {
        dialoog.getButton(knop).performClick();
        ShadowLooper.idleMainLooper();
    }

    static SQLiteDatabase db(String naam) {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(naam, 0, null);
    }

    /** The first value the query gives, or null when it gives no row. */
    static String een(String naam, String sql) {
        try (SQLiteDatabase d = db(naam); Cursor c = d.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static String boekId(String naam) {
        return een("buttonsgegevens", "SELECT buttonidnaam FROM buttonsgegevens WHERE textopbutton = '" + naam + "'");
    }

    static File download() {
        return new File(Environment.getExternalStorageDirectory(), "Download");
    }

    static String lees(File bestand) throws Exception {
        return new String(Files.readAllBytes(bestand.toPath()), StandardCharsets.UTF_8);
    }
}
