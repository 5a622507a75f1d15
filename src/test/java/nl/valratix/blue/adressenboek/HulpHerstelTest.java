/*
 * Robolectric tests of the app's recovery paths. They cover where the version check leads on a
 * later launch, and that a rebuilt database-creation screen keeps a changed setting. They also
 * cover when the safety backup is written, the crash recovery that backs up and restores books,
 * contacts and a colour value, and every choice on the reset screen. Each test builds its state
 * with the statically imported Toestel helpers, then checks the chain of started activities in the
 * order they were launched. The local helpers read single values, check database files, seed one
 * book with one contact, and pick a reset option.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A later start, the safety and crash backups, and the screens nothing in the code starts. */
@RunWith(RobolectricTestRunner.class)
public class HulpHerstelTest {

    /**
     * The WHERE text is pasted in as it stands, so callers quote string values themselves, as in
     * buttonidnaam = '...'; a WHERE of "1" matches every row and suits tables that hold one row.
     */
    private static String waarde(String tabel, String kolom, String waar) {
        return een(tabel, "SELECT " + kolom + " FROM " + tabel + " WHERE " + waar);
    }

    /**
     * Looks at the file at the app's database path, so after a reset it tells whether the database
     * file itself was removed rather than just emptied.
     */
    private static boolean bestaat(String database) {
        return RuntimeEnvironment.getApplication().getDatabasePath(database).exists();
    }

    /** A book with one contact, stored as MainActivity's menu and Invoer store them; returns the book id. */
    private static String boekMetContact() {
        voegBoekToe(installeer(), "Familie");
        vergeetGestart();
        // With only the one book stored, the always-true WHERE returns that book's button id,
        // which the contact row is linked to below.
        String id = waarde("buttonsgegevens", "buttonidnaam", "1");
        ContentValues contact = new ContentValues();
        // Every other text column gets an empty string; the safety backup test expects each of
        // these nine empty fields written out as veld_is_leeg.
        for (String kolom : new String[] {"tussen", "adres", "postcode", "plaats", "email", "telefoonthuis",
                "gsmprive", "gsmwerk", "bijzonderheid"}) {
            contact.put(kolom, "");
        }
        contact.put("voornaam", "Jan");
        contact.put("achternaam", "Jansen");
        contact.put("buttonidnaam", id);
        SQLiteDatabase db = db("adressenboek");
        db.insert("adressenboek", null, contact);
        db.close();
        return id;
    }

    /**
     * Starts the reset screen with the error text "kapot", checks it is shown after the
     * "Foutmelding:" prefix, then checks the radio button whose label equals keuze before pressing
     * the confirm button; a label that matches nothing leaves the group's default selection.
     */
    private static Resetdeapp kies(String keuze) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Resetdeapp.class);
        Resetdeapp reset = start(Resetdeapp.class, intent.putExtra("foutmelding", "kapot"));
        assertEquals("Foutmelding:kapot", ((TextView) reset.findViewById(R.id.toonfout)).getText().toString());
        RadioGroup groep = reset.findViewById(R.id.radioGroup1);
        for (int i = 0; i < groep.getChildCount(); i++) {
            RadioButton knop = (RadioButton) groep.getChildAt(i);
            if (knop.getText().toString().equals(keuze)) {
                groep.check(knop.getId());
            }
        }
        reset.findViewById(R.id.btnDisplay).performClick();
        return reset;
    }

    @Test
    public void latereStartGaatZonderCreeerdatabasesNaarHuis() {
        // A hyphen in a book's name is good input; the home screen still shows the book.
        voegBoekToe(installeer(), "Sint-Jansdal");
        vergeetGestart();
        // With books present, the version check goes to the home screen, which then starts
        // Reddingsapp rather than Creeerdatabases.
        start(Versiecontrole.class);
        MainActivity main = volg(MainActivity.class);
        gestart(Reddingsapp.class);
        ViewGroup knoppen = main.findViewById(R.id.my_linear_layout);
        assertEquals("Sint-Jansdal", ((Button) knoppen.getChildAt(0)).getText().toString());
    }

    @Test
    public void creeerdatabasesWistLaterGeenInstellingen() {
        // The download folder must exist before the first launch, as the backup code writes there.
        download().mkdirs();
        start(Versiecontrole.class);
        // The controller is kept so the same Creeerdatabases can be rebuilt after the setting is
        // changed.
        ActivityController<Creeerdatabases> eerste =
                Robolectric.buildActivity(Creeerdatabases.class, gestart(Creeerdatabases.class)).setup();
        volg(MainActivity.class);
        SQLiteDatabase overig = db("overig");
        // A colour set after setup; if rebuilding Creeerdatabases rewrote its defaults, the
        // assertion below would see another value.
        overig.execSQL("UPDATE overig SET allerlei = '#123456' WHERE key_it = 2023");
        overig.close();
        // Android rebuilds an activity left in the task, e.g. when the phone turns; a finished one is gone.
        if (!eerste.get().isFinishing()) {
            eerste.recreate();
        }
        assertEquals("#123456", waarde("overig", "allerlei", "key_it = 2023"));
    }

    @Test
    public void safetybackupAlleenAlsErContactenBijKwamen() throws Exception {
        String id = boekMetContact();
        start(MainActivity.class);
        volg(Safetybackup.class);
        gestart(Reddingsapp.class);
        // Fields in order: voornaam Jan, empty tussen, achternaam Jansen, eight empty fields from
        // adres to bijzonderheid, then the book id; a BPSb line follows for the book with its
        // name, id, colour and a number, then an empty BPSi line.
        assertEquals("BPSa-x-Jan-x-veld_is_leeg-x-Jansen" + "-x-veld_is_leeg".repeat(8) + "-x-" + id + "\r\n"
                + "BPSb-x-Familie-x-" + id + "-x-#000000-x-400\r\nBPSi-x--x--x--x--x-",
                lees(new File(download(), "BP_adresboek_safetybackup.txt")));
        // The stored count of backups is 1 after this launch, and a second launch with no new
        // contacts starts nothing after Reddingsapp.
        assertEquals("1", waarde("maakbackupindiennodig", "aantal", "1"));

        start(MainActivity.class);
        gestart(Reddingsapp.class);
        assertNull(volgende());
    }

    @Test
    public void foutInBeginschermMaaktBackupEnHerstelt() throws Exception {
        String id = boekMetContact();
        // A contact without a book (its button id is written as veld_is_leeg) gets no book back.
        ContentValues zonderBoek = new ContentValues();
        zonderBoek.put("voornaam", "Piet");
        // An empty button id is what the test treats as a contact with no book.
        zonderBoek.put("buttonidnaam", "");
        zonderBoek.put("bijzonderheid", "buurman");
        SQLiteDatabase adressen = db("adressenboek");
        adressen.insert("adressenboek", null, zonderBoek);
        adressen.close();
        SQLiteDatabase overig = db("overig");
        // A short colour form; the recovery is expected to write it back as the six-digit form
        // checked below.
        overig.execSQL("UPDATE overig SET allerlei = '#fff' WHERE key_it = 2023");
        overig.close();
        // The home screen fails on this data and starts Crashherstel, which after backing up and
        // restoring hands over to the version check and back to the home screen.
        start(MainActivity.class);
        volg(Crashherstel.class);
        volg(Versiecontrole.class);
        gestart(MainActivity.class);
        assertTrue(lees(new File(download(), "BP_adresboek_backup_crash_herstel.txt")).contains("BPSb-x-Familie-x-" + id));
        assertEquals("#ffffff", waarde("overig", "allerlei", "key_it = 2023"));
        assertEquals("Jansen", waarde("adressenboek", "achternaam", "buttonidnaam = '" + id + "'"));
        assertEquals("Familie", waarde("buttonsgegevens", "textopbutton", "buttonidnaam = '" + id + "'"));
        // Concatenating the two columns shows that the button id stays empty and the note
        // survives, giving "|buurman".
        assertEquals("|buurman", waarde("adressenboek", "buttonidnaam || '|' || bijzonderheid", "voornaam = 'Piet'"));
    }

    @Test
    public void zonderDownloadmapWordtNietsGewist() {
        boekMetContact();
        // File.delete only removes an empty directory, so this also shows that nothing had been
        // written to the download folder yet.
        assertTrue(download().delete());
        SQLiteDatabase overig = db("overig");
        overig.execSQL("UPDATE overig SET allerlei = '#fff' WHERE key_it = 2023");
        overig.close();
        start(MainActivity.class);
        volg(Crashherstel.class);
        // Without the folder no backup can be made, so an error dialog appears and the contact is
        // still there.
        AlertDialog fout = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(fout).getMessage().toString().startsWith("Er is iets mis gegaan"));
        assertEquals("Jansen", waarde("adressenboek", "achternaam", "1"));
        vergeetGestart();

        // Reset with backup also fails to write: it shows a new error dialog, keeps all three
        // database files and starts nothing.
        kies("Maak backup en reset de app.");
        volg(Backupenreset.class);
        assertNotSame(fout, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Er is iets mis gegaan"));
        assertTrue(bestaat("adressenboek") && bestaat("buttonsgegevens") && bestaat("overig"));
        assertNull(volgende());
    }

    @Test
    public void resetMetBackupWistAllesEnBegintOpnieuw() throws Exception {
        String id = boekMetContact();
        kies("Maak backup en reset de app.");
        volg(Backupenreset.class);
        assertTrue(lees(new File(download(), "BP_adresboek_crashbackup.txt")).contains("Jansen-x-"));
        // After the backup, all three database files are gone, and the next launch goes from the
        // version check to Creeerdatabases.
        assertFalse(bestaat("adressenboek") || bestaat("buttonsgegevens") || bestaat("overig"));
        volg(Versiecontrole.class);
        gestart(Creeerdatabases.class);
    }

    @Test
    public void deAndereResetKeuzes() {
        boekMetContact();
        // The retry choice only restarts the version check; the data stays.
        kies("Misschien eenmalig, Probeer het nog eens");
        volg(Versiecontrole.class);
        gestart(MainActivity.class);
        assertTrue(bestaat("adressenboek"));

        // The contact choice opens a mail chooser whose body ends with the error text passed in by
        // kies.
        kies("Neem contact met ons op");
        Intent mail = volgende().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("helpdesk@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Foutmelding: kapot"));

        kies("Ik los het zelf wel op");
        assertTrue(volgende().hasCategory(Intent.CATEGORY_HOME));

        // A plain reset deletes the databases without writing a crash backup file first.
        kies("Reset de app");
        assertFalse(bestaat("adressenboek") || bestaat("buttonsgegevens") || bestaat("overig"));
        volg(Versiecontrole.class);
        gestart(Creeerdatabases.class);

        // With the folder present but no databases, Backupenreset reports that no data was found
        // and starts nothing.
        download().mkdirs();
        Backupenreset leeg = start(Backupenreset.class);
        assertEquals(" ER IS HELAAS GEEN DATA GEVONDEN", ((TextView) leeg.findViewById(R.id.text)).getText().toString());
        assertNull(volgende());
    }

    @Test
    public void losseSchermen() {
        installeer();
        Instellingen instellingen = start(Instellingen.class);
        // Back on the settings screen returns to the home screen.
        instellingen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gestart(MainActivity.class);

        Neemcontactmetonsop contact = start(Neemcontactmetonsop.class);
        // The OK button starts a mail chooser and closes the screen; the other button only closes
        // it, so nothing is left to start.
        contact.findViewById(R.id.okbutton).performClick();
        Intent mail = volgende().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@adresapp.example", mail.getData().getSchemeSpecificPart());
        assertTrue(contact.isFinishing());
        contact = start(Neemcontactmetonsop.class);
        contact.findViewById(R.id.notokbutton).performClick();
        assertTrue(contact.isFinishing());
        assertNull(volgende());

        start(Geencontactenaanwezig.class).findViewById(R.id.buttongeencontacten).performClick();
        gestart(MainActivity.class);

        // No assertion: the test passes as long as Crashcheck starts without throwing.
        start(Crashcheck.class);
    }
}
