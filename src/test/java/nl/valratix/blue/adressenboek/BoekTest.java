/*
 * Robolectric tests for the menu of one address book, whose items are picked by number (112 to
 * 300), and for book screens that are started here only from their own intents. boeken adds the
 * first book through the home menu and writes any second book straight into buttonsgegevens. open
 * taps a book's button, inserts contacts into adressenboek with contact and starts Adressen.
 * Results are checked through rijen, which reads a book's rows back as one sorted string, and
 * through files in download(), chooser intents from gekozenMail, dialogs and toasts. kies answers
 * the file picker a screen opened, so it must come after the click or start that opens Laadpreview
 * or Laad.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu of one address book (Adressen) and what it opens, and the book screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class BoekTest {

    /**
     * The eleven contact columns, in the order contact fills them from a comma list. Reading them
     * back in this order shows any value that moved to another column.
     */
    private static final String VELDEN = "voornaam,tussen,achternaam,adres,postcode,plaats,email,telefoonthuis,gsmprive,gsmwerk,bijzonderheid";

    @Test
    public void meerdereContactenVerwijderen() {
        boeken("Familie");
        Adressen adressen = open("Familie", "Piet,,Bakker", "Anna,de,Vries", "Jan,,Jansen");
        RoboMenu menu = new RoboMenu(adressen);
        adressen.onCreateOptionsMenu(menu);
        // With one book there is no other book to copy into, so item 160 is not in the menu.
        assertNull("copy needs a second book", menu.findItem(160));
        shadowOf(adressen).clickMenuItem(140);
        // Jan's checkbox is the first child of the row that holds the text "Jan Jansen".
        Multipleverwijderen scherm = volg(Multipleverwijderen.class);
        ((CheckBox) ((ViewGroup) knop(scherm.getWindow(), "Jan Jansen").getParent()).getChildAt(0)).setChecked(true);
        scherm.findViewById(R.id.okbutton).performClick();
        gestart(Adressen.class);
        // Only Jan's box was ticked, so Anna and Piet remain, in first-name order.
        assertEquals("Anna,de,Vries|Piet,,Bakker|", rijen(boekId("Familie"), "voornaam,tussen,achternaam"));
    }

    @Test
    public void meerdereVerwijderenOpentOokZonderContactenOfZonderNaam() {
        boeken("Familie");
        // Started by hand for a book with no contacts, the screen still opens, and cancel returns
        // to Adressen.
        start(Multipleverwijderen.class, new Intent(app(), Multipleverwijderen.class)
                .putExtra("button", boekId("Familie")).putExtra("volgorde", "voornaam")).findViewById(R.id.cancelbutton).performClick();
        gestart(Adressen.class);
        // ",,,,,,,,,,tuin" fills only the eleventh field, bijzonderheid. With no name to search
        // for, the box is ticked through the vinkje array, and deleting it leaves the book empty.
        shadowOf(open("Familie", ",,,,,,,,,,tuin")).clickMenuItem(140);
        Multipleverwijderen scherm = volg(Multipleverwijderen.class);
        scherm.vinkje[0].setChecked(true);
        scherm.findViewById(R.id.okbutton).performClick();
        gestart(Adressen.class);
        assertEquals("", rijen(boekId("Familie"), "voornaam"));
    }

    @Test
    public void contactenNaarEenAnderBoekCopieren() {
        boeken("Familie", "Werk");
        shadowOf(open("Familie", "Jan,,Jansen,Straat 1", "Anna,de,Vries")).clickMenuItem(160);
        Copieer copieer = volg(Copieer.class);
        ListView lijst = copieer.findViewById(R.id.kopieercontacten);
        // In the copy list index 1 is "Jan Jansen", and clicking it marks him for copying.
        assertEquals("Jan Jansen", lijst.getAdapter().getItem(1));
        shadowOf(lijst).performItemClick(1);
        copieer.findViewById(R.id.okbutton).performClick();
        AlertDialog doel = ShadowAlertDialog.getLatestAlertDialog();
        // The target list offers only "Werk" and leaves out the open book Familie.
        assertEquals(1, doel.getListView().getAdapter().getCount());
        assertEquals("Werk", doel.getListView().getAdapter().getItem(0));
        shadowOf(doel).clickOnItem(0);
        gestart(Adressen.class);
        // In the copy the empty tussen field is stored as the text "veld_is_leeg", while the other
        // fields keep their values.
        assertEquals("Jan,veld_is_leeg,Jansen,Straat 1|", rijen(boekId("Werk"), "voornaam,tussen,achternaam,adres"));
    }

    @Test
    public void groepsmailAanOfBccAlleenAanAangevinkteAdressenMetApenstaart() {
        boeken("Familie");
        shadowOf(open("Familie", "Piet,,,,,,piet@x.nl", "Anna,,,,,,anna@x.nl", "Jan,,,,,,geen")).clickMenuItem(152);
        Groepsmail mail = volg(Groepsmail.class);
        ViewGroup lijst = mail.findViewById(R.id.mailbestand);
        // Jan's email "geen" has no "@", so only the two contacts with an address get a row.
        assertEquals(2, lijst.getChildCount());
        // Row 1 holds Piet, and its second child is his checkbox. Unticking him leaves Anna alone
        // in EXTRA_EMAIL, as one string with a trailing comma.
        CheckBox piet = (CheckBox) ((ViewGroup) lijst.getChildAt(1)).getChildAt(1);
        piet.setChecked(false);
        mail.findViewById(R.id.okbutton).performClick();
        assertArrayEquals(new String[]{"anna@x.nl,"}, gekozenMail().getStringArrayExtra(Intent.EXTRA_EMAIL));
        ((RadioButton) mail.findViewById(R.id.radiobcc)).setChecked(true);
        piet.setChecked(true);
        mail.findViewById(R.id.okbutton).performClick();
        // With the bcc radio button chosen and Piet ticked again, both addresses go into
        // EXTRA_BCC, each followed by a comma.
        assertArrayEquals(new String[]{"anna@x.nl,piet@x.nl,"}, gekozenMail().getStringArrayExtra(Intent.EXTRA_BCC));
    }

    @Test
    public void veldvolgordeWijzigenWeigertFouteNummering() {
        boeken("Familie");
        shadowOf(open("Familie", "Anna,de,Vries,Laan 2,1234 AB,Delft,a@x.nl,015,06,07,tuin")).clickMenuItem(112);
        Wijzigveldvolgorde scherm = volg(Wijzigveldvolgorde.class);
        // A numbering typed only into editText23 is refused: a dialog stays up and no Adressen is
        // started.
        typ(scherm, R.id.editText23, "1");
        scherm.findViewById(R.id.okknop).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // voornaam and tussen change places; bijzonderheid goes to place 3, achternaam to the last
        typ(scherm, R.id.editText13, "2");
        typ(scherm, R.id.editText33, "11");
        typ(scherm, R.id.editTextb3, "3");
        scherm.findViewById(R.id.okknop).performClick();
        gestart(Adressen.class);
        // The values now sit in other columns: "de" in voornaam, "Anna" in tussen, "tuin" in
        // achternaam and "Vries" in bijzonderheid.
        assertEquals("de,Anna,tuin,Laan 2,1234 AB,Delft,a@x.nl,015,06,07,Vries|", rijen(boekId("Familie"), VELDEN));
    }

    @Test
    public void veldvolgordeOpentOokVoorEenLeegBoek() {
        boeken("Familie");
        open("Familie");
        // With no contacts, moving forward and back through the screen and pressing OK still
        // returns to Adressen.
        Wijzigveldvolgorde scherm = start(Wijzigveldvolgorde.class);
        scherm.findViewById(R.id.verder).performClick();
        scherm.findViewById(R.id.terug).performClick();
        scherm.findViewById(R.id.okknop).performClick();
        gestart(Adressen.class);
    }

    @Test
    public void kleurenUitHetMenuWordenBewaardEnGetoond() {
        boeken("Familie");
        Adressen adressen = open("Familie", "Anna");
        int[] items = {170, 180, 190, 280, 290, 300};
        String[] kolommen = {"buttonkleur1", "buttonkleur2", "letterkleur", "indexkleur", "achtergrondkleur", "regelboven"};
        for (int i = 0; i < items.length; i++) {
            // Items 170 to 300 each open ColorPicker for the column at the same index. seekBar1
            // gives the second hex pair of the stored text and seekBar3 the fourth, so pass i = 2
            // stores letterkleur "#ff300002".
            shadowOf(adressen).clickMenuItem(items[i]);
            volg(ColorPicker.class);
            Dialog kiezer = ShadowDialog.getLatestDialog();
            ((SeekBar) kiezer.findViewById(R.id.seekBar1)).setProgress(16 * (i + 1));
            ((SeekBar) kiezer.findViewById(R.id.seekBar3)).setProgress(i);
            kiezer.findViewById(R.id.okbutton).performClick();
            adressen = volg(Adressen.class);
            Cursor c = db("buttoninhoudparameters").rawQuery("SELECT " + kolommen[i] + " FROM buttoninhoudparameters", null);
            c.moveToFirst();
            assertEquals(kolommen[i], String.format("#ff%02x00%02x", 16 * (i + 1), i), c.getString(0));
        }
        TextView anna = (TextView) knop(adressen.getWindow(), "Anna");
        // Anna's button takes buttonkleur1 from pass 0 (0xff100000) as its background and
        // letterkleur from pass 2 (0xff300002) as its text colour.
        assertEquals(0xff100000, ((ColorDrawable) anna.getBackground()).getColor());
        assertEquals(0xff300002, anna.getCurrentTextColor());
    }

    @Test
    public void boekOpslaanMailenEnInEenAnderBoekLaden() throws Exception {
        boeken("Familie", "Werk");
        Adressen adressen = open("Familie", "Jan,,Jansen", "Anna,de,Vries,Laan 2");
        // Item 120 asks for a file name, and "familie" becomes familie.txt in download().
        shadowOf(adressen).clickMenuItem(120);
        AlertDialog naam = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(naam).getView()).setText("familie");
        druk(naam, DialogInterface.BUTTON_POSITIVE);
        File bestand = new File(download(), "familie.txt");
        String leeg = "-x-veld_is_leeg";
        // Each contact is one line of eleven fields joined by "-x-" and ended by "\r\n", with
        // every empty field written as "veld_is_leeg". Anna has four filled fields and seven
        // empty, Jan two filled and nine empty, and Anna comes first.
        assertEquals("Anna-x-de-x-Vries-x-Laan 2" + leeg.repeat(7) + "\r\n"
                + "Jan" + leeg + "-x-Jansen" + leeg.repeat(8) + "\r\n", lees(bestand));

        // Item 150 writes a backup named after the book and attaches it by file uri to a mail
        // chooser. Its lines add the book id as a twelfth field.
        shadowOf(adressen).clickMenuItem(150);
        File bijlage = new File(download(), "BP_adresboekbutton_backup_Familie.txt");
        assertEquals(Uri.parse("file://" + bijlage), gekozenMail().getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(lees(bijlage).startsWith("Anna-x-de-x-Vries-x-Laan 2" + leeg.repeat(7) + "-x-" + boekId("Familie") + "\r\nJan"));

        // Item 115 in Werk loads familie.txt through Laadpreview. After confirming, Werk's own
        // contact "Oud" is gone, and "veld_is_leeg" reads back as an empty field.
        shadowOf(open("Werk", "Oud")).clickMenuItem(115);
        kies(volg(Laadpreview.class), bestand);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        gestart(Adressen.class);
        assertEquals("Anna,de,Vries,Laan 2,|Jan,,Jansen,,|", rijen(boekId("Werk"), "voornaam,tussen,achternaam,adres,bijzonderheid"));
    }

    @Test
    public void boekTweeKeerMailenGeeftElkContactEenKeer() throws Exception {
        boeken("Familie");
        Adressen adressen = open("Familie", "Jan");
        shadowOf(adressen).clickMenuItem(150);
        shadowOf(adressen).clickMenuItem(150);
        // Mailing twice still leaves one line for the one contact, so the second backup does not
        // add to the first.
        assertEquals(1, lees(new File(download(), "BP_adresboekbutton_backup_Familie.txt")).split("\r\n").length);
    }

    @Test
    public void laadpreviewWeigertEenBackupEnEenAnderBestand() throws Exception {
        boeken("Familie");
        shadowOf(open("Familie", "Anna")).clickMenuItem(115);
        File backup = new File(download(), "backup.txt");
        // A line starting with "BPSb" is refused with the app's custom toast.
        Files.write(backup.toPath(), "BPSb-x-Familie-x-BPS20260101120000-x-#000000-x-400\r\n".getBytes());
        kies(volg(Laadpreview.class), backup);
        assertEquals(R.id.custom_toast_layout_id, ShadowToast.getLatestToast().getView().getId());
        // familie.doc was never written. The dialog that follows is confirmed, and the book keeps
        // its one contact.
        kies(volg(Laadpreview.class), new File(download(), "familie.doc"));
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        gestart(Adressen.class);
        assertEquals("Anna|", rijen(boekId("Familie"), "voornaam"));
    }

    @Test
    public void laadpreviewToetstElkeRegelEnWeigertEenOntbrekendBestand() throws Exception {
        boeken("Familie");
        shadowOf(open("Familie", "Anna")).clickMenuItem(115);
        File bestand = new File(download(), "familie.txt");
        // Bea's line has all eleven fields, Kees's only five. Only Bea is loaded, and she replaces
        // Anna.
        Files.write(bestand.toPath(), ("Bea-x-veld_is_leeg-x-Smit" + "-x-veld_is_leeg".repeat(8) + "\r\nKees-x-de-x-Boer-x-Dorpsstraat 3-x-Utrecht\r\n").getBytes());
        kies(volg(Laadpreview.class), bestand);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        gestart(Adressen.class);
        assertEquals("Bea|", rijen(boekId("Familie"), "voornaam"));

        shadowOf(start(Adressen.class)).clickMenuItem(115);
        // After the missing weg.txt a Laadpreview is picked up again. A picker result without a
        // uri gives the "Er gaat iets fout" dialog, and neither changes the book.
        kies(volg(Laadpreview.class), new File(download(), "weg.txt"));
        kies(volg(Laadpreview.class), (Uri) null);
        assertEquals("Er gaat iets fout", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Bea|", rijen(boekId("Familie"), "voornaam"));
    }

    @Test
    public void etikettenVolgenDeSorteringEnWordenBewaardEnGemaild() throws Exception {
        boeken("Familie");
        // Item 220 in a book sorted by first name opens Printvoornaam.
        shadowOf(open("Familie", "Jan-Willem,,Zwart-Smit,Straat 1,1234 AB,Utrecht", "Anna,de,Vries,Laan 2,5678 CD,Delft")).clickMenuItem(220);
        String etiket = etiketten(volg(Printvoornaam.class));
        // With name, place and address at positions 1, 2 and 3, each label has three lines: name,
        // postcode with place, then address. A line of twelve dashes closes each label, and Anna
        // comes before Jan-Willem.
        assertEquals("Anna de Vries\n5678 CD Delft\nLaan 2\n------------\nJan-Willem Zwart-Smit\n1234 AB Utrecht\nStraat 1\n------------\n",
                etiket);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        File bestand = new File(download(), "etiketten_Familie.txt");
        // The saved etiketten_Familie.txt is the preview with the dash lines emptied but their
        // line breaks kept.
        assertEquals(etiket.replace("------------", ""), lees(bestand));
        // The OK in the dialog that follows the save returns to Adressen.
        knop(ShadowDialog.getLatestDialog().getWindow(), "OK").performClick();
        gestart(Adressen.class);

        // Item 210 switches the book to surname order, so item 220 then opens Printachternaam,
        // whose labels start with surname, tussen and first name.
        shadowOf(start(Adressen.class)).clickMenuItem(210);
        shadowOf(volg(Adressen.class)).clickMenuItem(220);
        assertTrue(etiketten(volg(Printachternaam.class)).startsWith("Vries de Anna\n5678 CD Delft\nLaan 2\n------------\nZwart-Smit Jan-Willem\n"));
        bestand.delete();
        // The file is deleted first, so the neutral mail button has to write it again before
        // attaching it by file uri.
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("file://" + bestand), gekozenMail().getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(lees(bestand).startsWith("Vries de Anna\n"));
    }

    @Test
    public void etikettenHoudenEenLegeEersteRegelEnOkGeeftHetBoekTerug() {
        boeken("Familie");
        open("Familie", ",,,Dorp 5,,Delft");
        // A contact with no name keeps an empty first line. With no postcode the place line is
        // just "Delft", on both label screens.
        assertEquals("\nDelft\nDorp 5\n------------\n", etiketten(start(Printvoornaam.class)));
        Printachternaam scherm = start(Printachternaam.class);
        assertEquals("\nDelft\nDorp 5\n------------\n", etiketten(scherm));
        vergeetGestart();
        // Calling ok directly starts Adressen with the book's id as buttonidnummer.
        scherm.ok(null);
        assertEquals(boekId("Familie"), gestart(Adressen.class).getStringExtra("buttonidnummer"));
    }

    // Started by nothing in the app, each from its own intent.

    @Test
    public void methashmapToontAlleContactenOnderHunBeginletter() {
        installeer();
        // Contacts under two different book ids all appear, sorted by first name.
        contact("BPS1", "Bram,,Bos,Laan 2");
        contact("BPS2", "Anna,de,Vries,,1234 AB,Delft");
        contact("BPS2", "Bert");
        ListView lijst = start(Methashmap.class).findViewById(R.id.listview);
        assertEquals(3, lijst.getAdapter().getCount());
        // The first contact of each initial gets the letter as txt and its name in cur, while a
        // later contact under the same letter gets its name as txt. Each cur line ends in "\r\n",
        // and empty address or postcode lines are left out.
        assertEquals("A|Anna de Vries\r\n1234 AB Delft\r\n", regel(lijst, 0));
        assertEquals("B|Bert\r\n", regel(lijst, 1));
        assertEquals("Bram Bos|Laan 2\r\n", regel(lijst, 2));
    }

    @Test
    public void methashmapToontOokEenContactZonderNaam() {
        installeer();
        contact("BPS1", ",,,Laan 2");
        // Without a name the letter is a single space, and cur starts with an empty name line.
        assertEquals(" |\r\nLaan 2\r\n", regel(start(Methashmap.class).findViewById(R.id.listview), 0));
    }

    @Test
    public void printformaatMaaktEtikettenEnOnthoudtDePosities() throws Exception {
        installeer();
        contact("BPS1", "Jan,,Zwart,Straat 1");
        contact("BPS1", "Anna,de,Vries,Laan 2");
        contact("BPS2", "Piet,,Anders,Weg 3");
        // Printformaat reads the book from MyPrefs. idKey picks BPS1, so Piet in BPS2 is left out,
        // and the saved file carries the buttonKey name Familie.
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("idKey", "BPS1").putString("buttonKey", "Familie").apply();
        Printformaat scherm = start(Printformaat.class);
        // Name at position 2 and address at 1 put the address line above the name on each label.
        typ(scherm, R.id.editnaam, "2");
        typ(scherm, R.id.editadres, "1");
        scherm.findViewById(R.id.button).performClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        String etiket = ((TextView) preview.findViewById(R.id.tekstveld)).getText().toString();
        assertEquals("Laan 2\nAnna de Vries\n------------\nStraat 1\nJan Zwart\n------------\n", etiket);
        druk(preview, DialogInterface.BUTTON_POSITIVE);
        assertEquals(etiket.replace("------------", ""), lees(new File(download(), "etiketten_Familie.txt")));
        // A new Printformaat shows the name position 2 typed before, so the positions last between
        // starts.
        assertEquals("2", ((EditText) start(Printformaat.class).findViewById(R.id.editnaam)).getText().toString());
    }

    @Test
    public void printformaatHoudtEenLegeEersteRegelEnMeldtEenMislukteOpslag() {
        installeer();
        contact("BPS1", "Jan-Willem,,Bos");
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("idKey", "BPS1").putString("buttonKey", "Familie").apply();
        Printformaat scherm = start(Printformaat.class);
        typ(scherm, R.id.editadres, "1");
        typ(scherm, R.id.editnaam, "2");
        scherm.findViewById(R.id.button).performClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        // With no address, position 1 stays as an empty line.
        assertEquals("\nJan-Willem Bos\n------------\n", ((TextView) preview.findViewById(R.id.tekstveld)).getText().toString());
        // Deleting the download folder makes the save fail: a toast reports it, and the preview
        // stays the latest dialog.
        assertTrue(download().delete());
        druk(preview, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Etikettenbestand niet opgeslagen", ShadowToast.getTextOfLatestToast());
        assertSame(preview, ShadowDialog.getLatestDialog());
        druk(preview, DialogInterface.BUTTON_NEUTRAL);
        // The neutral button is pressed after the failed save, and volgende() then gives null.
        assertNull(volgende());
    }

    @Test
    public void kleurschermenBewarenDeGetikteKleur() {
        installeer();
        Intent intent = new Intent().putExtra("buttonidnummer", "BPS1");
        // The one intent is reused with setClass, so every screen gets buttonidnummer BPS1.
        assertEquals(0, kleuren(start(Letterkleur.class, intent.setClass(app(), Letterkleur.class))).getChildCount());
        Class<?>[] schermen = {Letterkleur.class, Achtergrondkleur.class, Buttonkleur.class};
        String[] kolommen = {"contacttekst", "totale_achtergrond", "contactachtergrond"};
        for (int i = 0; i < schermen.length; i++) {
            ViewGroup kleuren = kleuren(start(schermen[i].asSubclass(Activity.class), intent.setClass(app(), schermen[i])));
            // Screen i is tested with child 2 + i of its colour table, whose text is the colour:
            // red for Letterkleur, green for Achtergrondkleur, blue for Buttonkleur.
            TextView kleur = (TextView) kleuren.getChildAt(2 + i);
            kleur.performClick();
            // A tap returns to Adressen for the same book and stores the tapped text in the
            // matching column of contactenlijst row key_it 2015.
            assertEquals("BPS1", gestart(Adressen.class).getStringExtra("buttonidnummer"));
            Cursor c = db("contactenlijst").rawQuery("SELECT " + kolommen[i] + " FROM contactenlijst WHERE key_it=2015", null);
            c.moveToFirst();
            assertEquals(new String[]{"#ff0000", "#00ff00", "#0000ff"}[i], kleur.getText().toString());
            assertEquals(kleur.getText().toString(), c.getString(0));
        }
    }

    @Test
    public void laadVervangtHetBoekDoorGoedeRegelsEnToontDeRest() throws Exception {
        installeer();
        contact("BPS1", "Oud");
        File bestand = new File(download(), "boek.txt");
        // The first line has a "BPSa" prefix, eleven fields and an id at the end. The second line
        // has ten fields in another order, and the third starts with "BPSb".
        Files.write(bestand.toPath(), ("BPSa-x-Anna-x-de-x-Vries-x-Laan 2-x-veld_is_leeg-x-Delft-x-a@x.nl-x-015-x-06-x-07-x-tuin-x-BPS9\r\n"
                + "Jan-x-Straat 1-x-Utrecht-x-030-x-07-x-06-x-j@x.nl-x-notitie-x-a-x-b\r\n"
                + "BPSb-x-Familie-x-BPS1-x-#000000-x-400\r\n").getBytes());
        Laad laad = start(Laad.class, new Intent(app(), Laad.class).putExtra("buttonidnummer", "BPS1"));
        kies(laad, bestand);
        // Both usable lines replace "Oud", and Anna's "veld_is_leeg" postcode becomes empty. Jan's
        // ten fields fill voornaam, adres, plaats, telefoonthuis, gsmwerk, gsmprive, email and
        // bijzonderheid in that order, and "a" and "b" land in none of the eleven columns.
        assertEquals("Anna,de,Vries,Laan 2,,Delft,a@x.nl,015,06,07,tuin|Jan,,,Straat 1,,Utrecht,j@x.nl,030,06,07,notitie|",
                rijen("BPS1", VELDEN));
        // The one "BPSb" line is counted as unusable in the action bar title.
        assertEquals("Onbruikbare records: 1", laad.getActionBar().getTitle().toString());
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog finishes Laad.
        assertTrue(laad.isFinishing());
    }

    @Test
    public void laadLeestWatDeKiezerGeeftEnHoudtHetBoekAlsHetBestandOntbreekt() throws Exception {
        installeer();
        contact("BPS1", "Oud");
        Intent intent = new Intent(app(), Laad.class).putExtra("buttonidnummer", "BPS1");
        kies(start(Laad.class, intent), new File(download(), "weg.txt"));
        // A missing file gets a toast naming it, a return to Adressen and an unchanged book.
        assertEquals("Het bestand kon niet gelezen worden: weg.txt", ShadowToast.getTextOfLatestToast());
        gestart(Adressen.class);
        assertEquals("Oud|", rijen("BPS1", "voornaam"));

        Uri gekozen = Uri.parse("content://nl.voorbeeld.bestanden/document/boek.txt");
        // A content uri is read through the content resolver, so the registered stream's one line
        // replaces "Oud" with Jan.
        shadowOf(app().getContentResolver()).registerInputStream(gekozen,
                new ByteArrayInputStream("Jan-x-Straat 1-x-Utrecht-x-030-x-07-x-06-x-j@x.nl-x-notitie-x-a-x-b\r\n".getBytes()));
        kies(start(Laad.class, intent), gekozen);
        gestart(Adressen.class);
        assertEquals("Jan|", rijen("BPS1", "voornaam"));
    }

    /** Name first, then place, then address, typed as print positions; returns the preview text. */
    private static String etiketten(Activity scherm) {
        typ(scherm, R.id.editnaam, "1");
        typ(scherm, R.id.editplaats, "2");
        typ(scherm, R.id.editadres, "3");
        // verderbutton builds the preview dialog whose tekstveld is read back.
        scherm.findViewById(R.id.verderbutton).performClick();
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tekstveld)).getText().toString();
    }

    /** Plays the file picker the screen opened on start: hands the file back. */
    private static void kies(Activity scherm, File bestand) {
        kies(scherm, Uri.fromFile(bestand));
    }

    /** As above with the uri the picker gives; null gives a result without one. */
    private static void kies(Activity scherm, Uri gekozen) {
        // receiveResult needs the request the screen started for a result, so the picker intent is
        // taken first. The answer's data is the chosen uri, or no uri when null is passed.
        Intent kiezer = shadowOf(scherm).getNextStartedActivityForResult().intent;
        vergeetGestart();
        shadowOf(scherm).receiveResult(kiezer, Activity.RESULT_OK, new Intent().setData(gekozen));
    }

    /**
     * A first start and a book added through the home menu. A second book is written as the home menu
     * writes it, with an id of another second: added in the same second, it would share the first one's id.
     */
    private static void boeken(String... namen) {
        voegBoekToe(installeer(), namen[0]);
        vergeetGestart();
        // Only a second name is written, any further names are ignored, and at least one name is
        // required.
        if (namen.length > 1) {
            ContentValues boek = new ContentValues();
            boek.put("textopbutton", namen[1]);
            boek.put("buttonidnaam", "BPS20250101120000");
            boek.put("buttonkleur", "#000000");
            boek.put("buttonbreedte", "400");
            db("buttonsgegevens").insert("buttonsgegevens", null, boek);
        }
    }

    /** Taps the book on the home screen, adds the contacts to it and returns its Adressen. */
    private static Adressen open(String boek, String... contacten) {
        MainActivity main = start(MainActivity.class);
        vergeetGestart();
        // The book's button is found by its text in the home window. Contacts are inserted after
        // the tap has started Adressen, and a new Adressen is then started with them.
        knop(main.getWindow(), boek).performClick();
        gestart(Adressen.class);
        for (String contact : contacten) {
            contact(boekId(boek), contact);
        }
        return start(Adressen.class);
    }

    /** A contact row as Invoer writes it: the comma-separated fields in column order, the rest empty. */
    private static void contact(String boek, String velden) {
        // split drops trailing empty strings but keeps leading ones, so "Jan,,Jansen" gives three
        // values, and the other eight columns get "".
        String[] kolommen = VELDEN.split(","), waarden = velden.split(",");
        ContentValues values = new ContentValues();
        for (int i = 0; i < kolommen.length; i++) {
            values.put(kolommen[i], i < waarden.length ? waarden[i] : "");
        }
        values.put("buttonidnaam", boek);
        db("adressenboek").insert("adressenboek", null, values);
    }

    /** The book's contacts by first name, each as its comma-separated columns and a "|". */
    private static String rijen(String boek, String kolommen) {
        // Rows come out ordered by voornaam, with the columns in the order passed, and an empty
        // book gives "".
        Cursor c = db("adressenboek").rawQuery("SELECT " + kolommen + " FROM adressenboek WHERE buttonidnaam=? ORDER BY voornaam",
                new String[]{boek});
        StringBuilder rijen = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                rijen.append(i > 0 ? "," : "").append(c.getString(i));
            }
            rijen.append('|');
        }
        return rijen.toString();
    }

    private static View knop(Window venster, String tekst) {
        ArrayList<View> gevonden = new ArrayList<>();
        // findViewsWithText matches views whose text contains tekst, ignoring case. The first
        // match is returned, and no match throws IndexOutOfBoundsException.
        venster.getDecorView().findViewsWithText(gevonden, tekst, View.FIND_VIEWS_WITH_TEXT);
        return gevonden.get(0);
    }

    private static void typ(Activity scherm, int id, String tekst) {
        ((EditText) scherm.findViewById(id)).setText(tekst);
    }

    /** The mail intent inside the chooser the app started. */
    private static Intent gekozenMail() {
        Intent kiezer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app wraps its mail intent in a chooser, and the assert fails if the next started
        // activity is anything else.
        assertEquals(Intent.ACTION_CHOOSER, kiezer.getAction());
        return kiezer.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static ViewGroup kleuren(Activity scherm) {
        return scherm.findViewById(R.id.kleurentabel);
    }

    /** A list item of Methashmap as "txt|cur". */
    private static String regel(ListView lijst, int positie) {
        // Each Methashmap item is a map with keys "txt" and "cur".
        Map<?, ?> item = (Map<?, ?>) lijst.getAdapter().getItem(positie);
        return item.get("txt") + "|" + item.get("cur");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
