/*
 * Robolectric tests for the backup, restore, export, transfer and import paths started from the
 * home menu. Backup text files in the download folder are saved, browsed, previewed and loaded
 * through the built-in browser and the system picker, and the resulting rows of the
 * buttonsgegevens (books) and adressenboek (contacts) databases are compared as "|"-joined lines.
 * In the backup text, lines start with a tag such as BPSa or BPSb and fields are separated by
 * "-x-", with "veld_is_leeg" written for an empty field. metBoek sets up one book holding Jan and
 * stores its id in boek, and metBackup adds a saved backup and a second book. Telefoonboek serves
 * a fixed contact list for the import test.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Shared column list; metBoek fills all but the first, button, and the rijen checks read the
     * values back in this order.
     */
    private static final String CONTACT = "button, voornaam, tussen, achternaam, adres, postcode, plaats, email, telefoonthuis,"
            + " gsmprive, gsmwerk, buttonidnaam, bijzonderheid";

    /** The id of the book metBoek adds. */
    private String boek;

    /**
     * Mailing before any backup exists shows an error dialog and starts nothing. Saving writes the
     * file and shows a dialog whose OK goes home. Mailing afterwards starts a chooser whose inner
     * intent streams the file's Uri.
     */
    @Test
    public void volledigeBackupWordtOpgeslagenEnGemaild() throws Exception {
        MainActivity main = metBoek();
        shadowOf(main).clickMenuItem(R.id.maildebackup);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Er is iets mis gegaan"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(main).clickMenuItem(R.id.mailbackupbutton);
        volg(Sladebackupop.class);
        AlertDialog klaar = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("De backup is opgeslagen in de downloadmap.", shadowOf(klaar).getMessage().toString());
        druk(klaar, DialogInterface.BUTTON_POSITIVE);
        gestart(MainActivity.class);
        // A contact line holds voornaam through bijzonderheid, then the book id, with empty fields
        // as veld_is_leeg. The book line holds name, id, "#000000" and 400, and every line ends in
        // "\r\n".
        assertEquals("BPSa-x-Jan-x-veld_is_leeg-x-Jansen-x-Dorpsstraat 1-x-1234 AB-x-Utrecht-x-jan@example.nl-x-030123456-x-0612345678"
                + "-x-veld_is_leeg-x-buurman-x-" + boek + "\r\nBPSb-x-Familie-x-" + boek + "-x-#000000-x-400\r\nBPSi-x--x--x--x--x-",
                lees(new File(download(), "BP_adresboek_backup.txt")));

        shadowOf(main).clickMenuItem(R.id.maildebackup);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(download(), "BP_adresboek_backup.txt")),
                ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * With the download folder removed, saving shows the error dialog and starts nothing.
     */
    @Test
    public void backupZonderDownloadmapMeldtDeFout() {
        MainActivity main = metBoek();
        assertTrue(download().delete());
        shadowOf(main).clickMenuItem(R.id.mailbackupbutton);
        volg(Sladebackupop.class);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Er is iets mis gegaan"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The browser opens a folder by its button, and menu item 100 goes back up, 200 opens
     * Laadbackupinfo and 120 goes home. A non-backup .txt only shows a toast, while the backup
     * starts Laadinbackupeigenfm with its full path; loading it replaces the books and contacts.
     */
    @Test
    public void browserBladertEnLaadtDeBackup() throws Exception {
        MainActivity main = metBoek();
        shadowOf(main).clickMenuItem(R.id.mailbackupbutton);
        volg(Sladebackupop.class);
        main = voegBoekToe(main, "Werk");
        vergeetGestart();
        new File(download(), "map").mkdir();
        Files.write(new File(download(), "boodschappen.txt").toPath(), "melk en kaas\r\n".getBytes());

        shadowOf(main).clickMenuItem(R.id.laadbackupmeteigenfilemanager);
        Laadbackupmeteigenfilemanager browser = volg(Laadbackupmeteigenfilemanager.class);
        knop(browser, "map").performClick();
        browser = volg(Laadbackupmeteigenfilemanager.class);
        // knop throws when the text is missing, so this asserts that the opened folder's path is
        // listed.
        knop(browser, download() + "/map");
        shadowOf(browser).clickMenuItem(100);
        browser = volg(Laadbackupmeteigenfilemanager.class);
        shadowOf(browser).clickMenuItem(200);
        volg(Laadbackupinfo.class);
        knop(browser, "map").performClick();
        browser = volg(Laadbackupmeteigenfilemanager.class);
        shadowOf(browser).clickMenuItem(120);
        gestart(MainActivity.class);
        browser = start(Laadbackupmeteigenfilemanager.class);

        knop(browser, "boodschappen.txt").performClick();
        assertEquals("Dit bestand is geen backup van het adressenboek.\nKies een ander bestand.", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        knop(browser, "BP_adresboek_backup.txt").performClick();
        Intent laad = gestart(Laadinbackupeigenfm.class);
        assertEquals(download() + "/BP_adresboek_backup.txt", laad.getStringExtra("backupbestand"));
        start(Laadinbackupeigenfm.class, laad);
        gestart(MainActivity.class);
        // Only Familie remains, so the book "Werk" added after the backup is gone.
        assertEquals("Familie|" + boek + "|-|400\n", rijen("buttonsgegevens", "textopbutton, buttonidnaam, buttonkleur, buttonbreedte"));
        // Loaded this way, veld_is_leeg fields come back as "", and the button column reads
        // "2015".
        assertEquals("2015|Jan||Jansen|Dorpsstraat 1|1234 AB|Utrecht|jan@example.nl|030123456|0612345678||" + boek + "|buurman\n",
                rijen("adressenboek", CONTACT));
    }

    /**
     * Loads a hand-written backup: Jan with every field, Piet with three fields and no book id. A
     * second run with a missing file then shows a toast and leaves the loaded rows unchanged.
     */
    @Test
    public void backupInladenOpEenNieuwToestelEnZonderBestand() throws Exception {
        download().mkdirs();
        File backup = new File(download(), "BP_adresboek_backup.txt");
        // The seven repeats fill adres through gsmwerk, so "buurman" lands in bijzonderheid and
        // the id in buttonidnaam.
        Files.write(backup.toPath(), ("BPSa-x-Jan-x-veld_is_leeg-x-Jansen" + "-x-veld_is_leeg".repeat(7) + "-x-buurman-x-BPS20250101120000\r\n"
                + "BPSa-x-Piet-x-veld_is_leeg-x-Pietersen\r\nBPSb-x-Familie-x-BPS20250101120000\r\n").getBytes());
        Intent laad = new Intent(RuntimeEnvironment.getApplication(), Laadinbackupeigenfm.class);
        start(Laadinbackupeigenfm.class, laad.putExtra("backupbestand", backup.getPath()));
        gestart(MainActivity.class);
        // Piet's absent fields come back as "", not NULL, which rijen would print as "null".
        String hersteld = "Jan|BPS20250101120000|buurman\nPiet||\n";
        assertEquals(hersteld, rijen("adressenboek", "voornaam, buttonidnaam, bijzonderheid"));
        assertEquals("Familie\n", rijen("buttonsgegevens", "textopbutton"));

        start(Laadinbackupeigenfm.class, laad.putExtra("backupbestand", new File(download(), "weg.txt").getPath()));
        gestart(MainActivity.class);
        assertEquals("Er ging iets niet goed !!", ShadowToast.getTextOfLatestToast());
        assertEquals(hersteld, rijen("adressenboek", "voornaam, buttonidnaam, bijzonderheid"));
        assertEquals("Familie\n", rijen("buttonsgegevens", "textopbutton"));
    }

    /**
     * Through the system picker, a backup outside Download and a Download file without book lines
     * both start Nietdedownloadmap2. The reddingsbackup name is refused with a toast, keeping both
     * books. Only the real backup loads and replaces the contacts and books.
     */
    @Test
    public void bestandskiezerLaadtAlleenEenBackupUitDownload() throws Exception {
        MainActivity main = metBackup();
        File buiten = new File(download().getParentFile(), "BP_adresboek_backup.txt");
        Files.copy(new File(download(), "BP_adresboek_backup.txt").toPath(), buiten.toPath());
        kies(main, buiten);
        gestart(Nietdedownloadmap2.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File zonderBoeken = new File(download(), "oud_adresboek_backup.txt");
        Files.write(zonderBoeken.toPath(), "BPSa-x-Piet-x-veld_is_leeg-x-Pietersen\r\n".getBytes());
        kies(main, zonderBoeken);
        gestart(Nietdedownloadmap2.class);
        kies(main, new File(download(), "BP_adresboek_reddingsbackup.txt"));
        gestart(Laadexternebackup.class);
        assertEquals("Geen adresboek backup. \r\nBackup niet geladen ", ShadowToast.getTextOfLatestToast());
        assertEquals("Familie\nWerk\n", rijen("buttonsgegevens", "textopbutton"));

        kies(main, new File(download(), "BP_adresboek_backup.txt"));
        gestart(MainActivity.class);
        assertEquals("Familie|" + boek + "|-|-\n", rijen("buttonsgegevens", "textopbutton, buttonidnaam, buttonkleur, buttonbreedte"));
        // On this path veld_is_leeg stays literal and the button column is set to "Jan", while
        // colour and width come back as "-".
        assertEquals("Jan|Jan|veld_is_leeg|Jansen|Dorpsstraat 1|1234 AB|Utrecht|jan@example.nl|030123456|0612345678|veld_is_leeg|" + boek
                + "|buurman\n", rijen("adressenboek", CONTACT));
    }

    @Test
    public void voorbeeldEnBestandskiezerLezenDeUriVanDeKiezer() throws Exception {
        MainActivity main = metBackup();
        Uri backup = Uri.parse("content://nl.voorbeeld.bestanden/root/storage/emulated/0/Download/BP_adresboek_backup.txt");
        String inhoud = lees(new File(download(), "BP_adresboek_backup.txt"));
        shadowOf(main.getContentResolver()).registerInputStream(backup, new ByteArrayInputStream(inhoud.getBytes()));
        ListView lijst = kiesVoorbeeld(main, backup).findViewById(R.id.listPreView);
        assertEquals(1, lijst.getAdapter().getCount());

        // Ends in two empty fields and an extra blank line; only Piet and Jan rows result.
        String piet = "BPSa-x-Piet-x-veld_is_leeg-x-Pietersen-x--x-\r\n\r\n";
        shadowOf(main.getContentResolver()).registerInputStream(backup, new ByteArrayInputStream((piet + inhoud).getBytes()));
        kies(main, backup);
        gestart(MainActivity.class);
        assertEquals("Familie\n", rijen("buttonsgegevens", "textopbutton"));
        assertEquals("Piet|Pietersen|veld_is_leeg|\nJan|Jansen|Dorpsstraat 1|" + boek + "\n",
                rijen("adressenboek", "voornaam, achternaam, adres, buttonidnaam"));
    }

    /**
     * The preview joins non-empty fields with "\r\n"; veld_is_leeg fields and the book id are left
     * out. A file outside Download opens Nietdedownloadmap, and a .png restarts Preview with a
     * txt-only toast.
     */
    @Test
    public void voorbeeldToontDeContactenVanEenBackup() throws Exception {
        MainActivity main = metBackup();
        Preview preview = kiesVoorbeeld(main, new File(download(), "BP_adresboek_backup.txt"));
        ListView lijst = preview.findViewById(R.id.listPreView);
        assertEquals(1, lijst.getAdapter().getCount());
        assertEquals("Jan\r\nJansen\r\nDorpsstraat 1\r\n1234 AB\r\nUtrecht\r\njan@example.nl\r\n030123456\r\n0612345678\r\nbuurman",
                lijst.getAdapter().getItem(0));

        File buiten = new File(download().getParentFile(), "BP_adresboek_backup.txt");
        kiesVoorbeeld(main, buiten);
        Nietdedownloadmap melding = volg(Nietdedownloadmap.class);
        ((ViewGroup) melding.findViewById(R.id.nietdedownloadmap).getParent()).getChildAt(1).performClick();
        gestart(MainActivity.class);
        File plaatje = new File(download(), "foto.png");
        Files.write(plaatje.toPath(), new byte[] {1, 2, 3});
        kiesVoorbeeld(main, plaatje);
        gestart(Preview.class);
        assertEquals("Dit is geen .txt-bestand.\nKies een .txt-bestand.", toast());
    }

    /**
     * Without the target app, the support dialog's positive button opens its Play Store page. With
     * the app installed and handling text/plain SEND, OK sends a chooser aimed at its Ontvang
     * class with the data in ARRAY_LIST.
     */
    @Test
    public void zendtDeGegevensNaarDeNieuweApp() {
        MainActivity main = metBoek();
        shadowOf(main).clickMenuItem(R.id.overzettennaaradresboek2);
        volg(Zenddedata.class);
        android.support.v7.app.AlertDialog helaas = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        helaas.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=groene.maker.nl.adressenboek&hl=nl",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        String app = "groene.maker.nl.adressenboek";
        shadowOf(main.getPackageManager()).addPackage(app);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                ShadowResolveInfo.newResolveInfo("Adressenboek 2.0", app, app + ".Ontvang"));
        shadowOf(main).clickMenuItem(R.id.overzettennaaradresboek2);
        Zenddedata zend = volg(Zenddedata.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonok).performClick();
        Intent verzend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app + ".Ontvang", verzend.getComponent().getClassName());
        // The contact line begins with the button column, "null" because metBoek never set it, and
        // empty fields stay empty here instead of veld_is_leeg.
        assertEquals(Arrays.asList("BPSa-x-null-x-Jan-x--x-Jansen-x-Dorpsstraat 1-x-1234 AB-x-Utrecht-x-jan@example.nl-x-030123456-x-0612345678-x--x-"
                + boek + "-x-buurman", "BPSb-x-Familie-x-" + boek), verzend.getStringArrayListExtra("ARRAY_LIST"));
        zend.findViewById(R.id.homybutton).performClick();
        gestart(MainActivity.class);
    }

    /**
     * With only a mail app handling SEND, OK starts nothing. After two more handlers are added,
     * the chooser lists Ontvang among its initial intents and targets nl.maker.notities.Deel as
     * its main intent.
     */
    @Test
    public void zendtNaarElkeMakerAppEnZonderMakerAppNiets() {
        MainActivity main = metBoek();
        String app = "groene.maker.nl.adressenboek";
        Intent delen = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(main.getPackageManager()).addPackage(app);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(delen,
                ShadowResolveInfo.newResolveInfo("Mail", "nl.voorbeeld.mail", "nl.voorbeeld.mail.Stuur"));
        shadowOf(main).clickMenuItem(R.id.overzettennaaradresboek2);
        volg(Zenddedata.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonok).performClick();
        assertNull(volgende());

        shadowOf(main.getPackageManager()).addResolveInfoForIntent(delen,
                ShadowResolveInfo.newResolveInfo("Adressenboek 2.0", app, app + ".Ontvang"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(delen,
                ShadowResolveInfo.newResolveInfo("Notities", "nl.maker.notities", "nl.maker.notities.Deel"));
        shadowOf(main).clickMenuItem(R.id.overzettennaaradresboek2);
        volg(Zenddedata.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonok).performClick();
        Intent kiezer = volgende();
        Intent eerder = (Intent) kiezer.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(app + ".Ontvang nl.maker.notities.Deel", eerder.getComponent().getClassName() + " "
                + ((Intent) kiezer.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent().getClassName());
    }

    @Test
    public void importeertDeContactenVanDeTelefoon() {
        Robolectric.setupContentProvider(Telefoonboek.class, ContactsContract.AUTHORITY);
        // Runs AsyncTask work on the calling thread so the import happens inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = installeer();
        shadowOf(main).clickMenuItem(R.id.importeer);
        Importtest importeer = volg(Importtest.class);
        String[] lezen = {Manifest.permission.READ_CONTACTS};
        // Denied permission shows a toast, goes home and imports no rows.
        importeer.onRequestPermissionsResult(1, lezen, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Geen toestemming om de contacten te lezen.\nEr zijn geen contacten geïmporteerd.", toast());
        gestart(MainActivity.class);
        assertEquals("", rijen("adressenboek", "*"));

        shadowOf(main).clickMenuItem(R.id.importeer);
        importeer = volg(Importtest.class);
        importeer.onRequestPermissionsResult(1, lezen, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        gestart(MainActivity.class);
        String boek = rijen("buttonsgegevens", "buttonidnaam, textopbutton");
        // The import creates one book named "Geimporteerde contacten" with an id of BPS plus 14
        // digits.
        assertTrue(boek, boek.matches("BPS\\d{14}\\|Geimporteerde contacten\n"));
        // 17 characters: "BPS" plus the 14 digits.
        boek = boek.substring(0, 17);
        // The whole display name goes into achternaam, with voornaam veld_is_leeg, and the mobile
        // number lands in telefoonthuis. Only one Piet row appears although the provider lists two
        // contacts with that name.
        assertEquals("veld_is_leeg|Jan Jansen|Dorpsstraat 1|1234 AB|Utrecht|jan@example.nl|0612345678|" + boek + "\n"
                + "veld_is_leeg|Piet|veld_is_leeg|veld_is_leeg|veld_is_leeg|veld_is_leeg|veld_is_leeg|" + boek + "\n",
                rijen("adressenboek", "voornaam, achternaam, adres, postcode, plaats, email, telefoonthuis, buttonidnaam"));
    }

    /**
     * The typed text is written to schrijfleestest.txt exactly. The result view ends with the text
     * read back and a success line, and cancel goes home.
     */
    @Test
    public void schrijfleestestSchrijftEnLeestDeGetikteTekst() throws Exception {
        shadowOf(installeer()).clickMenuItem(R.id.testschrijflees);
        Schrijfleestest scherm = volg(Schrijfleestest.class);
        ((TextView) scherm.findViewById(R.id.editText)).setText("regel 1\nregel 2");
        scherm.findViewById(R.id.buttontest).performClick();
        assertEquals("regel 1\nregel 2", lees(new File(download(), "schrijfleestest.txt")));
        String uitslag = ((TextView) scherm.findViewById(R.id.textView4)).getText().toString();
        assertTrue(uitslag, uitslag.endsWith(":\nregel 1\nregel 2\n\nSchrijven en lezen gelukt"));
        scherm.findViewById(R.id.buttoncancel).performClick();
        gestart(MainActivity.class);
    }

    /**
     * Exporteer writes lijsten.db to Download: a layout record per book, then a content record per
     * contact. When the file already exists it asks first: negative keeps the old file, positive
     * overwrites it and so includes "Werk".
     */
    @Test
    public void exporteerSchrijftLijstenEnVraagtVoorHetOverschrijven() throws Exception {
        MainActivity main = metBoek();
        start(Exporteer.class);
        assertEquals("De backup is opgeslagen", ShadowToast.getTextOfLatestToast());
        File lijsten = new File(download(), "lijsten.db");
        // Empty values are written as "leegrecord" and records end in the "regeleindeBP" markers.
        // The name is joined with two spaces for the empty tussenvoegsel, and postcode and city
        // share one field.
        String export = "backuplayout-x-" + boek + "-x-Familie-x-1-x-000000001" + "-x-leegrecord".repeat(8) + "-x-70regeleindeBP"
                + "backupinhoud-x-" + boek + "-x-Jan  Jansen-x-Dorpsstraat 1-x-1234 AB Utrecht-x-jan@example.nl-x-030123456"
                + "-x-0612345678-x-leegrecord-x-buurman-x-buttonregeleindeBP";
        assertEquals(export, lees(lijsten));

        voegBoekToe(main, "Werk");
        start(Exporteer.class);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(export, lees(lijsten));
        start(Exporteer.class);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(lees(lijsten).contains("-x-Werk-x-"));
    }

    /**
     * Without the download folder, Exporteer only reports an error toast.
     */
    @Test
    public void exporteerZonderDownloadmapMeldtDeFout() {
        metBoek();
        assertTrue(download().delete());
        start(Exporteer.class);
        assertEquals("Er is iets fout gegaan", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without copies, Laadbackup shows a toast and goes home. With adressenboek_copy.db and
     * buttons_copy.db in the databases folder it restores them, so "Werk", added after the copies,
     * disappears.
     */
    @Test
    public void laadbackupZetDeKopieenTerug() throws Exception {
        MainActivity main = metBoek();
        start(Laadbackup.class);
        assertEquals("Er is geen backup aanwezig", ShadowToast.getTextOfLatestToast());
        gestart(MainActivity.class);

        File databases = main.getDatabasePath("adressenboek").getParentFile();
        Files.copy(new File(databases, "adressenboek").toPath(), new File(databases, "adressenboek_copy.db").toPath());
        Files.copy(new File(databases, "buttonsgegevens").toPath(), new File(databases, "buttons_copy.db").toPath());
        voegBoekToe(main, "Werk");
        vergeetGestart();
        start(Laadbackup.class);
        gestart(MainActivity.class);
        assertEquals("Familie\n", rijen("buttonsgegevens", "textopbutton"));
    }

    /**
     * A buttons copy alone is refused with the same toast and the contact stays; the contacts copy
     * is needed too.
     */
    @Test
    public void laadbackupZonderKopieVanDeAdressenHoudtHetBoek() throws Exception {
        MainActivity main = metBoek();
        File databases = main.getDatabasePath("adressenboek").getParentFile();
        Files.copy(new File(databases, "buttonsgegevens").toPath(), new File(databases, "buttons_copy.db").toPath());
        start(Laadbackup.class);
        assertEquals("Er is geen backup aanwezig", ShadowToast.getTextOfLatestToast());
        gestart(MainActivity.class);
        assertEquals("Jan\n", rijen("adressenboek", "voornaam"));
    }

    /**
     * Without Play services the activity shows a dialog with error code 1 and stays open.
     */
    @Test
    public void googledrivetestMeldtDatDeDienstenOntbreken() {
        Googledrivetest drive = start(Googledrivetest.class);
        assertEquals("Google Play-services ontbreken op dit toestel (fout 1).",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(drive.isFinishing());
    }

    /** The phone's contacts: Jan with a mobile number, mail and address; Piet twice, with nothing else. */
    public static class Telefoonboek extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] kolommen, String selectie, String[] args, String volgorde) {
            // Only a first selection argument of "1", Jan's _ID, returns detail rows; ids 2 and 3,
            // or null arguments, get empty cursors.
            boolean jan = args != null && args[0].equals("1");
            if (uri.equals(Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME});
                c.addRow(new Object[] {"1", "Jan Jansen"});
                c.addRow(new Object[] {"2", "Piet"});
                c.addRow(new Object[] {"3", "Piet"});
                return c;
            } else if (uri.equals(Phone.CONTENT_URI)) {
                return rij(jan, new String[] {Phone.NUMBER}, "0612345678");
            } else if (uri.equals(Email.CONTENT_URI)) {
                return rij(jan, new String[] {Email.DATA}, "jan@example.nl");
            }
            // Any other URI, the postal one in this test, gets the address columns.
            return rij(jan, new String[] {StructuredPostal.STREET, StructuredPostal.POSTCODE, StructuredPostal.REGION,
                    StructuredPostal.CITY, StructuredPostal.COUNTRY}, "Dorpsstraat 1", "1234 AB", "Utrecht", "Utrecht", "Nederland");
        }

        /**
         * Always returns a cursor with the asked columns, holding one row only for Jan.
         */
        private static Cursor rij(boolean jan, String[] kolommen, Object... waarden) {
            MatrixCursor c = new MatrixCursor(kolommen);
            if (jan) {
                c.addRow(waarden);
            }
            return c;
        }

        /**
         * Required by ContentProvider; this provider only answers queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues waarden) { return null; }
        @Override public int delete(Uri uri, String selectie, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues waarden, String selectie, String[] args) { return 0; }
    }

    private static Preview kiesVoorbeeld(MainActivity main, File bestand) {
        return kiesVoorbeeld(main, Uri.fromFile(bestand));
    }

    /**
     * Opens the preview, takes the picker intent it started for a result, and answers it with
     * RESULT_OK and the Uri as data.
     */
    private static Preview kiesVoorbeeld(MainActivity main, Uri gekozen) {
        shadowOf(main).clickMenuItem(R.id.previewbackup);
        Preview preview = volg(Preview.class);
        Intent kiezer = shadowOf(preview).getNextStartedActivityForResult().intent;
        vergeetGestart();
        shadowOf(preview).receiveResult(kiezer, Activity.RESULT_OK, new Intent().setData(gekozen));
        return preview;
    }

    /**
     * A saved backup of Familie with Jan, then the book "Werk" added, so a load that works drops
     * "Werk".
     */
    private MainActivity metBackup() {
        MainActivity main = metBoek();
        shadowOf(main).clickMenuItem(R.id.mailbackupbutton);
        volg(Sladebackupop.class);
        main = voegBoekToe(main, "Werk");
        vergeetGestart();
        return main;
    }

    /** Picks the file through the home menu's file picker, with read access granted. */
    private static void kies(MainActivity main, File bestand) {
        kies(main, Uri.fromFile(bestand));
    }

    /**
     * Grants read access through the permission callback with request code 1, checks that the
     * chooser wraps ACTION_GET_CONTENT, then answers it with the Uri.
     */
    private static void kies(MainActivity main, Uri gekozen) {
        shadowOf(main).clickMenuItem(R.id.laadexternebackup);
        Laadexternebackup laad = volg(Laadexternebackup.class);
        laad.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent kiezer = shadowOf(laad).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) kiezer.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        vergeetGestart();
        shadowOf(laad).receiveResult(kiezer, Activity.RESULT_OK, new Intent().setData(gekozen));
    }

    /** The text of the latest toast, which has a custom view. */
    private static String toast() {
        // The toast uses a custom view whose first child holds the text.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        return ((TextView) toast.getChildAt(0)).getText().toString();
    }

    /** The table's rows: columns joined by "|", each row ending in a newline. */
    private static String rijen(String tabel, String kolommen) {
        // Each database file has the same name as its table, so one name serves both; the column
        // string goes into the SQL as written.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(tabel, 0, null);
        Cursor c = db.rawQuery("SELECT " + kolommen + " FROM " + tabel, null);
        StringBuilder rijen = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // A NULL column is appended as "null".
                rijen.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            rijen.append("\n");
        }
        c.close();
        db.close();
        return rijen.toString();
    }

    private static Button knop(Activity browser, String tekst) {
        LinearLayout lijst = browser.findViewById(R.id.my_linear_layout3);
        for (int i = 0; i < lijst.getChildCount(); i++) {
            // Each row of the list is a LinearLayout whose first child is the file's button; its
            // text is trimmed before comparing.
            Button knop = (Button) ((LinearLayout) lijst.getChildAt(i)).getChildAt(0);
            if (knop.getText().toString().trim().equals(tekst)) {
                return knop;
            }
        }
        // A missing text fails the test and names the text.
        throw new AssertionError(tekst);
    }

    /** Home with the book "Familie" holding Jan Jansen, a row as Invoer writes it. */
    private MainActivity metBoek() {
        MainActivity main = voegBoekToe(installeer(), "Familie");
        vergeetGestart();
        // The single book row's id, its trailing newline trimmed.
        boek = rijen("buttonsgegevens", "buttonidnaam").trim();
        String[] kolommen = CONTACT.split(", ");
        // The leading "|" makes index 0 empty, matching kolommen[0] "button", which the loop skips
        // from i = 1, so that column stays NULL; split keeps the inner empty strings for tussen
        // and gsmwerk.
        String[] waarden = ("|Jan||Jansen|Dorpsstraat 1|1234 AB|Utrecht|jan@example.nl|030123456|0612345678||" + boek + "|buurman").split("\\|");
        ContentValues v = new ContentValues();
        for (int i = 1; i < kolommen.length; i++) {
            v.put(kolommen[i], waarden[i]);
        }
        SQLiteDatabase db = main.openOrCreateDatabase("adressenboek", 0, null);
        db.insert("adressenboek", null, v);
        db.close();
        return main;
    }
}
