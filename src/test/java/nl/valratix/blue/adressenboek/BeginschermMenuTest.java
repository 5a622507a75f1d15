/*
 * Robolectric tests that drive the home screen's options menu. Each test starts from installeer()
 * or tweeBoeken(), clicks a menu item, works the screen or dialog it opens, then follows back to a
 * new MainActivity. There it checks the stored rows through een and db and the rebuilt book
 * buttons through knop by index. The open helper keeps one order: vergeetGestart, the menu click,
 * then volg for the started screen. typBreedte likewise calls vergeetGestart before the press that
 * starts something.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.BeginschermKnoppenTest.*;
import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home menu items that manage the books and their look. */
@RunWith(RobolectricTestRunner.class)
public class BeginschermMenuTest {

    @Test
    public void toevoegenWeigertEenLegeNaamEnKortAfTot26Tekens() {
        // A name of only spaces counts as empty: the toast gives the refusal and the assertNull
        // shows that no row was written.
        MainActivity main = voegBoekToe(installeer(), "   ");
        assertEquals(getString(R.string.geenbuttonnaamdanookgeenbutton), ShadowToast.getTextOfLatestToast());
        assertNull(een("buttonsgegevens", "SELECT KEY_ID FROM buttonsgegevens"));

        // The 39-character name is cut to its first 26 characters, "Vereniging van oud-leerlin".
        // The book gets an id of "BPS" and 14 digits, for example BPS20250101120000.
        voegBoekToe(main, "Vereniging van oud-leerlingen uit Delft");
        assertEquals("Vereniging van oud-leerlin", een("buttonsgegevens", "SELECT textopbutton FROM buttonsgegevens"));
        assertTrue(boekId("Vereniging van oud-leerlin").matches("BPS\\d{14}"));
    }

    @Test
    public void hernoemenEnVerwijderenViaHetMenu() {
        MainActivity main = tweeBoeken();
        Wijzigbuttonnaam lijst = open(main, R.id.Wijzigbutton, Wijzigbuttonnaam.class);
        // Position 1 is the second book, whose entry arrives in Nieuwebuttonnaam as itemValue
        // "2-x-Werk".
        shadowOf((ListView) lijst.findViewById(R.id.wijzigeenbuttonnaam)).performItemClick(1);
        Intent intent = gestart(Nieuwebuttonnaam.class);
        assertEquals("2-x-Werk", intent.getStringExtra("itemValue"));
        Nieuwebuttonnaam nieuw = start(Nieuwebuttonnaam.class, intent);
        ((EditText) nieuw.findViewById(R.id.edittext)).setText("Kantoor");
        nieuw.findViewById(R.id.okbutton).performClick();
        main = volg(MainActivity.class);
        // The renamed book keeps its place at button index 1.
        assertEquals("Kantoor", knop(main, 1).getText().toString());

        Verwijderadresboek weg = open(main, R.id.Verwijderbutton, Verwijderadresboek.class);
        // Deleting the first entry needs the confirmation's positive button. Idling the main
        // looper lets the work posted by that click finish before the table and buttons are read.
        shadowOf((ListView) weg.findViewById(R.id.verwijderbuttonnaam)).performItemClick(0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        main = volg(MainActivity.class);
        assertEquals("Kantoor", een("buttonsgegevens", "SELECT textopbutton FROM buttonsgegevens"));
        // With one row left, "Kantoor" moves up to button index 0.
        assertEquals("Kantoor", knop(main, 0).getText().toString());
    }

    @Test
    public void eenLegeNaamIsWeerTeHernoemen() {
        MainActivity main = voegBoekToe(installeer(), "Familie");
        // The first pass gives the book an empty name. The second proves that the nameless book is
        // still listed at position 0 and can be renamed to "Gezin".
        for (String naam : new String[] {"", "Gezin"}) {
            Wijzigbuttonnaam lijst = open(main, R.id.Wijzigbutton, Wijzigbuttonnaam.class);
            shadowOf((ListView) lijst.findViewById(R.id.wijzigeenbuttonnaam)).performItemClick(0);
            Nieuwebuttonnaam nieuw = volg(Nieuwebuttonnaam.class);
            ((EditText) nieuw.findViewById(R.id.edittext)).setText(naam);
            nieuw.findViewById(R.id.okbutton).performClick();
            main = volg(MainActivity.class);
        }
        assertEquals("Gezin", knop(main, 0).getText().toString());
    }

    @Test
    public void vormIcoonLetterkleurEnBeginschermkleurUitHunSchermen() {
        MainActivity main = voegBoekToe(installeer(), "Familie");
        // Each screen applies its choice on one click and returns to MainActivity. Shape child 2
        // gives drawable achtergrond03, and icon child 0 leaves no left compound drawable. Letter
        // slider seekBar1 at 255 gives red text, and home slider seekBar3 at 0 gives a yellow
        // scroller background.
        Kiesbuttonvorm vorm = open(main, R.id.buttonachtergrond, Kiesbuttonvorm.class);
        ((ViewGroup) vorm.findViewById(R.id.buttonshow)).getChildAt(2).performClick();
        main = volg(MainActivity.class);
        Kiesbuttonicon icoon = open(main, R.id.buttonicon, Kiesbuttonicon.class);
        ((ViewGroup) icoon.findViewById(R.id.iconsshow)).getChildAt(0).performClick();
        main = volg(MainActivity.class);
        Kieskleur letter = open(main, R.id.buttontekstcolor, Kieskleur.class);
        ((SeekBar) letter.findViewById(R.id.seekBar1)).setProgress(255);
        letter.findViewById(R.id.okbutton).performClick();
        main = volg(MainActivity.class);
        Homekleur home = open(main, R.id.achtergrondkleur, Homekleur.class);
        ((SeekBar) home.findViewById(R.id.seekBar3)).setProgress(0);
        home.findViewById(R.id.okbutton).performClick();
        main = volg(MainActivity.class);

        assertEquals(R.drawable.achtergrond03, shadowOf(knop(main, 0).getBackground()).getCreatedFromResId());
        assertNull(knop(main, 0).getCompoundDrawables()[0]);
        assertEquals(Color.RED, knop(main, 0).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) main.findViewById(R.id.scroller).getBackground()).getColor());
    }

    @Test
    public void kleurschermenBewarenBijOkZonderSchuivenDeGetoondeKleur() {
        MainActivity main = voegBoekToe(installeer(), "Familie");
        // Distinct colours are written straight into the tables. Pressing OK on Homekleur and
        // Kieskleur without touching a slider must leave exactly those values stored.
        db("overig").execSQL("UPDATE overig SET allerlei = '#123456' WHERE key_it = 2023");
        db("buttonparameters").execSQL("UPDATE buttonparameters SET letterkleur = '#abcdef'");
        open(main, R.id.achtergrondkleur, Homekleur.class).findViewById(R.id.okbutton).performClick();
        open(main, R.id.buttontekstcolor, Kieskleur.class).findViewById(R.id.okbutton).performClick();
        assertEquals("#123456", een("overig", "SELECT allerlei FROM overig WHERE key_it = 2023"));
        assertEquals("#abcdef", een("buttonparameters", "SELECT letterkleur FROM buttonparameters"));
    }

    @Test
    public void breedteMetSchuifEnMetEenGetal() {
        MainActivity main = tweeBoeken();
        shadowOf(main).clickMenuItem(R.id.buttonbreedte1);
        AlertDialog schuif = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) ((LinearLayout) shadowOf(schuif).getView()).getChildAt(0)).setProgress(250);
        vergeetGestart();
        druk(schuif, DialogInterface.BUTTON_POSITIVE);
        main = volg(MainActivity.class);
        assertEquals(250, knop(main, 0).getMaxWidth());
        assertEquals(250, knop(main, 1).getMaxWidth());

        shadowOf(main).clickMenuItem(R.id.buttonbreedte2);
        // The number dialog rejects text with a non-digit, and a width one pixel wider than the
        // display, each with its own toast.
        assertEquals("Vul alleen cijfers in", typBreedte("12a"));
        assertEquals("Deze breedte is groter dan het scherm",
                typBreedte(String.valueOf(main.getResources().getDisplayMetrics().widthPixels + 1)));
        // After both rejections the second book's stored width is still the slider's 250. A valid
        // 180 then becomes its button's maxWidth.
        assertEquals("250", een("buttonsgegevens", "SELECT buttonbreedte FROM buttonsgegevens WHERE KEY_ID = 2"));
        typBreedte("180");
        main = volg(MainActivity.class);
        assertEquals(180, knop(main, 1).getMaxWidth());
    }

    @Test
    public void terugVraagtOfHetProgrammaDichtMoet() {
        MainActivity main = installeer();
        // Back on the home screen asks the sluitprogramma question instead of closing, and yes
        // starts an intent in the HOME category.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog vraag = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(getString(R.string.sluitprogramma), shadowOf(vraag).getMessage());
        druk(vraag, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Types a width in the open number dialog, presses OK and gives the text of the latest toast. */
    private static String typBreedte(String breedte) {
        AlertDialog dialoog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialoog).getView()).setText(breedte);
        vergeetGestart();
        druk(dialoog, DialogInterface.BUTTON_POSITIVE);
        // The toast text is read from the first child of the toast's view, which is a ViewGroup.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    private static <T extends Activity> T open(MainActivity main, int item, Class<T> scherm) {
        // vergeetGestart comes before the menu click, and volg after it returns the started screen
        // as type T.
        vergeetGestart();
        shadowOf(main).clickMenuItem(item);
        return volg(scherm);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
