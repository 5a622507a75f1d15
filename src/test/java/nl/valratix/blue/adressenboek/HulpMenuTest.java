/*
 * Robolectric tests of the home screen's options menu, each item checked by the dialog or activity
 * it produces. They cover search, FAQ and release notes, the Uitleg slides read from the uitleg_nl
 * asset, the info dialogs and outside links with their web fallbacks, Testitem, and the backup
 * items. Small helpers compare an intent's action and data, read whether the mail-backup item is
 * enabled on a freshly built menu, and read a slide's text.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home menu's search, help, info and outside links, Testitem and the backup items. */
@RunWith(RobolectricTestRunner.class)
public class HulpMenuTest {

    private static void kijk(Intent intent, String actie, String uri) {
        assertEquals(actie, intent.getAction());
        // String.valueOf turns a missing data Uri into the text "null", so the comparison fails
        // rather than throwing.
        assertEquals(uri, String.valueOf(intent.getData()));
    }

    private static boolean mailbackup(MainActivity main) {
        // A fresh menu is built each time, so the enabled state reflects the books stored at that
        // moment.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.mailbackupbutton).isEnabled();
    }

    private static String slide(Uitleg uitleg) {
        return ((TextView) uitleg.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void zoekenFaqEnReleasenotesOpenen() {
        MainActivity main = installeer();
        shadowOf(main).clickMenuItem(R.id.zoek);
        volg(Zoeken.class);
        shadowOf(main).clickMenuItem(R.id.faq);
        FAQdialoog faq = volg(FAQdialoog.class);
        faq.findViewById(R.id.imageButton).performClick();
        assertTrue(faq.isFinishing());
        shadowOf(main).clickMenuItem(R.id.releasenotes);
        volg(Releasenotes.class);
    }

    @Test
    public void uitlegBladertRondEnMiddenGaatNaarHuis() throws Exception {
        // The path is relative to the module folder that the test runner starts in.
        List<String> regels = Files.readAllLines(Paths.get("src/main/assets/uitleg_nl"));
        shadowOf(installeer()).clickMenuItem(R.id.uitleg);
        Uitleg uitleg = volg(Uitleg.class);
        // The first slide shown is the asset's line at index 2.
        assertEquals(regels.get(2), slide(uitleg));
        uitleg.findViewById(R.id.rechts).performClick();
        uitleg = volg(Uitleg.class);
        assertEquals(regels.get(3), slide(uitleg));
        // From index 3, one left gives index 2, and a second left wraps round to index 15, the
        // last slide.
        uitleg.findViewById(R.id.links).performClick();
        uitleg = volg(Uitleg.class);
        uitleg.findViewById(R.id.links).performClick();
        uitleg = volg(Uitleg.class);
        assertEquals(regels.get(15), slide(uitleg));
        uitleg.findViewById(R.id.midden).performClick();
        gestart(MainActivity.class);
        // A newly started Uitleg begins again at index 2, whatever slide was shown before.
        assertEquals(regels.get(2), slide(start(Uitleg.class)));
    }

    @Test
    public void infoDialogenEnLinksNaarBuiten() {
        MainActivity main = voegBoekToe(installeer(), "Werk");
        vergeetGestart();
        shadowOf(main).clickMenuItem(R.id.privacy);
        assertEquals("Privacyverklaring",
                ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(0));
        shadowOf(main).clickMenuItem(R.id.gemeld);
        assertEquals("Info over crashes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(main).clickMenuItem(R.id.opgelost);
        assertEquals("Opgeloste crashes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        shadowOf(main).clickMenuItem(R.id.info);
        // Item 2 of the info list opens a chooser wrapping an ACTION_SEND mail with one address.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent kiezer = volgende();
        assertEquals(Intent.ACTION_CHOOSER, kiezer.getAction());
        Intent mail = kiezer.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info@apps.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        shadowOf(main).clickMenuItem(R.id.bpa);
        kijk(volgende(), Intent.ACTION_VIEW, "market://search?q=pub:Piet+Jansen");
        shadowOf(main).clickMenuItem(R.id.pceditor);
        kijk(volgende(), Intent.ACTION_VIEW, "http://apps.example/");
        ViewGroup knoppen = main.findViewById(R.id.my_linear_layout);
        // The footer text is the last child of the same layout that holds the book buttons.
        TextView voet = (TextView) knoppen.getChildAt(knoppen.getChildCount() - 1);
        assertEquals("(c) 2015 Voorbeeld apps", voet.getText().toString());
        voet.performClick();
        kijk(volgende(), Intent.ACTION_VIEW, "market://search?q=pub:Piet+Jansen");

        // Without the Play Store app both links fall back to the web site.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A browser is registered for both web addresses exactly as the fallback intents give
        // them, with no trailing slash, so those intents resolve.
        for (String site : new String[] {"https://apps.example", "https://studio.example"}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(site)), browser);
        }
        shadowOf(main).clickMenuItem(R.id.bpa);
        kijk(volgende(), Intent.ACTION_VIEW, "https://apps.example");
        voet.performClick();
        kijk(volgende(), Intent.ACTION_VIEW, "https://studio.example");
    }

    @Test
    public void testitemOverschrijftHetTweedeBoek() {
        MainActivity main = voegBoekToe(voegBoekToe(installeer(), "Eerste"), "Tweede");
        vergeetGestart();
        // Testitem rewrites the second book's row and restarts the home screen, which then shows
        // the new text on the second button.
        shadowOf(main).clickMenuItem(R.id.Testitem);
        main = volg(MainActivity.class);
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("buttonsgegevens", 0, null);
        Cursor rij = db.rawQuery("SELECT textopbutton, buttonidnaam FROM buttonsgegevens WHERE key_iD = 2", null);
        rij.moveToFirst();
        assertEquals("crashtest BPS000000", rij.getString(0) + " " + rij.getString(1));
        rij.close();
        ViewGroup knoppen = main.findViewById(R.id.my_linear_layout);
        assertEquals("crashtest", ((Button) knoppen.getChildAt(1)).getText().toString());
    }

    @Test
    public void backupItemsOpenenHunScherm() {
        MainActivity main = installeer();
        // The mail-backup item is disabled with no books and enabled once one is added.
        assertFalse(mailbackup(main));
        main = voegBoekToe(main, "Werk");
        vergeetGestart();
        assertTrue(mailbackup(main));

        // This item only shows a dialog titled "Backup maken" and starts nothing.
        shadowOf(main).clickMenuItem(R.id.maildebackup);
        AlertDialog fout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Backup maken", shadowOf(fout).getTitle());
        assertNull(volgende());

        // The two arrays are paired by index, seven entries each, so an item added to one needs
        // its screen at the same place in the other.
        int[] items = {R.id.mailbackupbutton, R.id.laadbackupmeteigenfilemanager, R.id.laadexternebackup,
                R.id.previewbackup, R.id.importeer, R.id.overzettennaaradresboek2, R.id.testschrijflees};
        Class<? extends Activity>[] schermen = new Class[] {Sladebackupop.class, Laadbackupmeteigenfilemanager.class, Laadexternebackup.class,
                Preview.class, Importtest.class, Zenddedata.class, Schrijfleestest.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            volg(schermen[i]);
            // Cleared after each item so the next volg sees only that item's start.
            vergeetGestart();
        }

    }
}
