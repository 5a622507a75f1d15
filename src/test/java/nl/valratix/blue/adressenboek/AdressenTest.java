/*
 * Robolectric tests that drive the address book through its screens the way a user would. They
 * cover opening a book from the home screen, adding contacts in Invoer, the long-press Zoekmenu
 * with its call, SMS, chat, mail and map actions, editing in Bewerk, the Voorouderos list menu,
 * and searching through Zoeken and Gevonden. Each test checks shown texts, background colours,
 * started intents and rows in the adressenboek database. The private helpers at the end build a
 * book, fill the eleven input fields in a fixed order, and read the book's list and the contacts
 * table back as strings.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdressenTest {

    /**
     * Contacts are added out of order and come back sorted under index letters; lowercase "anna"
     * files under A. Menu item 210 switches to surname first, 130 deletes all contacts once
     * confirmed, and back goes home.
     */
    @Test
    public void boekToontContactenOnderIndexlettersInDeGekozenVolgorde() {
        Adressen boek = nieuwContact(nieuwContact(nieuwContact(openBoek(),
                "Piet", "", "Jansen"), "anna", "van", "Dijk"), "Bert", "", "Appel");
        // The action bar title carries a leading space before the book name.
        assertEquals(" Familie", boek.getActionBar().getTitle().toString());
        // Name parts are joined so that "anna","van","Dijk" gives two spaces between each part,
        // while an empty tussenvoegsel leaves three spaces in "Piet   Jansen".
        assertEquals("[A, anna  van  Dijk, B, Bert   Appel, P, Piet   Jansen]", teksten(boek).toString());
        ViewGroup lijst = boek.findViewById(R.id.my_adressen_layout);
        // The first child, the A index row, is light green; the contact buttons then alternate
        // between white and 0xfffefefe.
        assertEquals(0xffccffcc, ((ColorDrawable) lijst.getChildAt(0).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) knoppen(boek).get(0).getBackground()).getColor());
        assertEquals(0xfffefefe, ((ColorDrawable) knoppen(boek).get(1).getBackground()).getColor());

        shadowOf(boek).clickMenuItem(210);
        boek = volg(Adressen.class);
        // After switching, the list reads surname first and is re-indexed by surname: Appel, Dijk,
        // Jansen.
        assertEquals("[A, Appel Bert, D, Dijk anna  van, J, Jansen Piet]", teksten(boek).toString());

        shadowOf(boek).clickMenuItem(130);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", rij("SELECT COUNT(*) FROM adressenboek"));
        boek = volg(Adressen.class);
        assertEquals("[]", teksten(boek).toString());

        // Back from the book starts MainActivity.
        boek.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gestart(MainActivity.class);
    }

    /**
     * A contact whose only field is an empty first name still gets a button, and with
     * achtergrondkleur NULL the list falls back to white.
     */
    @Test
    public void boekToontEenContactZonderZichtbareVeldenOokZonderAchtergrondkleur() {
        nieuwContact(openBoek(), "Jan");
        // Inserted straight into the table for the same book, bypassing Invoer.
        db("adressenboek").execSQL("INSERT INTO adressenboek (voornaam, buttonidnaam) VALUES ('', ?)", new Object[]{boekId("Familie")});
        db("buttoninhoudparameters").execSQL("UPDATE buttoninhoudparameters SET achtergrondkleur = NULL");
        Adressen boek = start(Adressen.class);
        // The empty contact's button has blank text, so teksten skips it, while knoppen still
        // counts it among the two buttons.
        assertEquals("[J, Jan]", teksten(boek).toString());
        assertEquals(2, knoppen(boek).size());
        assertEquals(0xffffffff, ((ColorDrawable) boek.findViewById(R.id.my_adressen_layout).getBackground()).getColor());
    }

    /**
     * Invoer refuses input that is only spaces. "Volgende" saves all eleven fields plus the book
     * id and empties the form. Clear asks first, and cancel on an empty form opens the book
     * straight away.
     */
    @Test
    public void invoerWeigertLeegBewaartAlleVeldenEnGaatDoorMetVolgende() {
        Adressen boek = openBoek();
        String boekid = een("buttonsgegevens", "SELECT buttonidnaam FROM buttonsgegevens");
        shadowOf(boek).clickMenuItem(100);
        Invoer invoer = volg(Invoer.class);
        // Whitespace-only fields count as nothing filled in.
        vul(invoer, " ", "  ");
        invoer.findViewById(R.id.buttonbevestiginvoer).performClick();
        assertEquals("Er is niks ingevuld.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", rij("SELECT COUNT(*) FROM adressenboek"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        vul(invoer, "Jan", "de", "Vries", "Dorpsstraat 1", "1234 AB", "Utrecht", "jan@voorbeeld.nl",
                "030123456", "0612345678", "0687654321", "oom");
        invoer.findViewById(R.id.buttonvolgendeinvoer).performClick();
        // After "volgende" the form is empty, ready for the next contact.
        assertEquals("", ((EditText) invoer.findViewById(R.id.voornaam)).getText().toString());
        // The stored columns follow the VELDEN order, with buttonidnaam last holding the id of the
        // book the contact was entered from.
        assertEquals("Jan|de|Vries|Dorpsstraat 1|1234 AB|Utrecht|jan@voorbeeld.nl|030123456|0612345678|"
                + "0687654321|oom|" + boekid, rij("SELECT voornaam,tussen,achternaam,adres,postcode,plaats,email,"
                + "telefoonthuis,gsmprive,gsmwerk,bijzonderheid,buttonidnaam FROM adressenboek"));

        vul(invoer, "Kees");
        invoer.findViewById(R.id.clear).performClick();
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", ((EditText) invoer.findViewById(R.id.voornaam)).getText().toString());
        // With the form cleared there is no confirmation dialog before Adressen follows.
        invoer.findViewById(R.id.cancelbutton).performClick();
        // The button text puts the name, address and postcode plus city on lines joined by "\r\n",
        // then mail, phones and remark on lines joined by "\n" only.
        assertEquals("[J, Jan  de  Vries\r\nDorpsstraat 1\r\n1234 AB Utrecht\r\njan@voorbeeld.nl\n"
                + "030123456\n0612345678\n0687654321\noom]", teksten(volg(Adressen.class)).toString());
        // Still one row: neither clear nor cancel added a contact.
        assertEquals("1", rij("SELECT COUNT(*) FROM adressenboek"));
    }

    /**
     * With typed data, cancel starts nothing until the dialog is confirmed. Adressen then gets the
     * book's id and name as extras.
     */
    @Test
    public void invoerAnnulerenVraagtEerstNaGetypteGegevensEnOpentDanHetBoek() {
        shadowOf(openBoek()).clickMenuItem(100);
        Invoer invoer = volg(Invoer.class);
        vul(invoer, "Kees");
        invoer.findViewById(R.id.cancelbutton).performClick();
        assertNull(volgende());
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent boek = gestart(Adressen.class);
        assertEquals(boekId("Familie") + "|Familie", boek.getStringExtra("buttonidnummer") + "|" + boek.getStringExtra("naamvandebutton"));
    }

    /**
     * Long press opens Zoekmenu with the contact's KEY_ID as "gekozen". With phone state readable
     * and a SIM serial set, all seven action buttons show. Each action is then traced to the
     * intent it starts.
     */
    @Test
    public void langeTikOpentHetContactmenuDatBeltSmstMailtEnNavigeert() {
        Adressen boek = nieuwContact(openBoek(), "Jan", "", "Vries", "Dorpsstraat 1", "1234 AB", "Utrecht",
                "jan@voorbeeld.nl", "030123456", "0612345678");
        String id = rij("SELECT KEY_ID FROM adressenboek");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(boek.getSystemService(TelephonyManager.class)).setSimSerialNumber("8931");
        knoppen(boek).get(0).performLongClick();
        Intent menu = gestart(Zoekmenu.class);
        assertEquals(id, menu.getStringExtra("gekozen"));
        Zoekmenu zm = start(Zoekmenu.class, menu);
        for (int knop : new int[]{R.id.telefoonbutton, R.id.smsbutton, R.id.whatsappbutton, R.id.telegrambutton,
                R.id.mailbutton, R.id.navbutton, R.id.navibutton}) {
            assertEquals(View.VISIBLE, zm.findViewById(knop).getVisibility());
        }

        zm.findViewById(R.id.telefoonbutton).performClick();
        // In the number list, position 0 is telefoonthuis and 1 is gsmprive; the SMS pick at 0
        // confirms this with 030123456.
        kiesUitLijst(zm, 1);
        Intent bel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " 0612345678", bel.getAction() + " " + bel.getData().getSchemeSpecificPart().trim());
        zm.findViewById(R.id.smsbutton).performClick();
        kiesUitLijst(zm, 0);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms 030123456", sms.getType() + " " + sms.getStringExtra("address"));
        zm.findViewById(R.id.whatsappbutton).performClick();
        kiesUitLijst(zm, 1);
        Intent app = gekozen();
        // WhatsApp gets the number without its leading 0, "0612345678" to "612345678", wrapped in
        // a chooser.
        assertEquals("com.whatsapp smsto:612345678", app.getPackage() + " " + app.getData());
        zm.findViewById(R.id.telegrambutton).performClick();
        kiesUitLijst(zm, 1);
        assertEquals("Telegram niet geinstalleerd.", ShadowToast.getTextOfLatestToast());
        shadowOf(zm.getPackageManager()).addPackage("org.telegram.messenger");
        kiesUitLijst(zm, 1);
        Intent chat = gekozen();
        assertEquals("org.telegram.messenger tg://resolve?phone=612345678", chat.getPackage() + " " + chat.getData());

        zm.findViewById(R.id.mailbutton).performClick();
        assertEquals("jan@voorbeeld.nl", gekozen().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Registers Maps for the exact search intent, so navbutton must start an intent equal to
        // it; navibutton sends a plain geo URI with spaces encoded.
        Intent maps = mapsGeinstalleerd("Dorpsstraat 1 1234 AB Utrecht");
        zm.findViewById(R.id.navbutton).performClick();
        assertTrue(maps.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        zm.findViewById(R.id.navibutton).performClick();
        assertEquals(Uri.parse("geo:0,0?q=Dorpsstraat%201%201234%20AB%20Utrecht"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        zm.findViewById(R.id.bewerkbutton).performClick();
        // The edit button passes the contact's id as "plekindedatabase".
        assertEquals(id, gestart(Bewerk.class).getStringExtra("plekindedatabase"));
    }

    /**
     * Bewerk shows the stored fields, and confirming saves the edits with the remark trimmed to
     * "oom". Clearing then confirming, or cancelling, leaves the saved contact as shown, and
     * delete with confirmation removes the row.
     */
    @Test
    public void bewerkBewaartWistAnnuleertEnVerwijdert() {
        Adressen boek = nieuwContact(openBoek(), "Jan", "", "Vries");
        knoppen(boek).get(0).performLongClick();
        start(Zoekmenu.class, gestart(Zoekmenu.class)).findViewById(R.id.bewerkbutton).performClick();
        Intent bewerken = gestart(Bewerk.class);
        Bewerk bewerk = start(Bewerk.class, bewerken);
        // The first name shows with a trailing space, as Bewerk fills it.
        assertEquals("Jan |Vries", ((EditText) bewerk.findViewById(R.id.voornaam)).getText() + "|"
                + ((EditText) bewerk.findViewById(R.id.achternaam)).getText());
        vul(bewerk, "Jan ", "", "Visser", "", "", "", "", "", "", "", " oom ");
        bewerk.findViewById(R.id.buttonbevestiginvoer).performClick();
        assertEquals("[J, Jan   Visser\r\noom]", teksten(volg(Adressen.class)).toString());

        bewerk = start(Bewerk.class, bewerken);
        bewerk.clear(null);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        bewerk.bevestig(null);
        volg(Adressen.class);
        bewerk.cancel(null);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[J, Jan   Visser\r\noom]", teksten(volg(Adressen.class)).toString());

        bewerk.verwijder(null);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", rij("SELECT COUNT(*) FROM adressenboek"));
        volg(Adressen.class);
    }

    /**
     * Cancelling Bewerk leaves the naamKey and buttonKey entries in MyPrefs as they were.
     */
    @Test
    public void bewerkAnnulerenHoudtDeOnthoudenButtonnaam() {
        Adressen boek = nieuwContact(openBoek(), "Jan");
        SharedPreferences voorkeuren = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
        voorkeuren.edit().putString("naamKey", "Familie").putString("buttonKey", "Familie").apply();
        knoppen(boek).get(0).performLongClick();
        start(Zoekmenu.class, gestart(Zoekmenu.class)).findViewById(R.id.bewerkbutton).performClick();
        volg(Bewerk.class).cancel(null);
        druk(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Familie|Familie", voorkeuren.getString("naamKey", null) + "|" + voorkeuren.getString("buttonKey", null));
    }

    /**
     * Voorouderos lists only the actions for non-empty fields. With gsmwerk, postcode and
     * tussenvoegsel empty there are eight lines, and each position is tapped and traced to its
     * intent.
     */
    @Test
    public void voorouderosToontHetContactmenuAlsLijst() {
        installeer();
        ContentValues rij = new ContentValues();
        for (String kolom : new String[]{"voornaam", "tussen", "achternaam", "adres", "postcode", "plaats", "email",
                "telefoonthuis", "gsmprive", "gsmwerk", "bijzonderheid"}) {
            // Every column is set to "" first so none is NULL; the filled ones overwrite below.
            rij.put(kolom, "");
        }
        rij.put("adres", "Markt 2");
        rij.put("plaats", "Gouda");
        rij.put("email", "ria@voorbeeld.nl");
        rij.put("telefoonthuis", "0182123456");
        rij.put("gsmprive", "0612345678");
        // Inserted directly, and the row id is passed on as a string extra "gekozen".
        long id = RuntimeEnvironment.getApplication().openOrCreateDatabase("adressenboek", 0, null)
                .insert("adressenboek", null, rij);
        Voorouderos lijst = start(Voorouderos.class,
                new Intent(RuntimeEnvironment.getApplication(), Voorouderos.class).putExtra("gekozen", "" + id));
        ListView keuzes = lijst.findViewById(R.id.listviewer);
        List<String> regels = new ArrayList<>();
        for (int i = 0; i < keuzes.getCount(); i++) {
            regels.add((String) keuzes.getItemAtPosition(i));
        }
        // The address line joins adres, empty postcode and plaats, leaving two spaces in "Markt 2
        // Gouda".
        assertEquals("[Bel Vast: 0182123456, Bel Privé : 0612345678, SMS Privé : 0612345678, Telegram Privé : "
                + "0612345678, Whatsapp Privé : 0612345678, Mail naar ria@voorbeeld.nl, Zoek op Maps: Markt 2  Gouda, "
                + "Navigeer naar Markt 2  Gouda]", regels.toString());
        Intent maps = mapsGeinstalleerd("Markt 2  Gouda");
        ShadowApplication telefoon = shadowOf(RuntimeEnvironment.getApplication());
        keuzes.performItemClick(null, 0, 0);
        assertEquals("0182123456", telefoon.getNextStartedActivity().getData().getSchemeSpecificPart().trim());
        keuzes.performItemClick(null, 2, 2);
        assertEquals("0612345678", telefoon.getNextStartedActivity().getStringExtra("address"));
        keuzes.performItemClick(null, 3, 3);
        // Unlike Zoekmenu, this list opens the Telegram chooser without the package being added.
        Intent chat = gekozen();
        assertEquals("org.telegram.messenger tg://resolve?phone=612345678", chat.getPackage() + " " + chat.getData());
        keuzes.performItemClick(null, 4, 4);
        assertEquals("smsto:612345678", gekozen().getData().toString());
        keuzes.performItemClick(null, 5, 5);
        assertEquals("ria@voorbeeld.nl", gekozen().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        keuzes.performItemClick(null, 6, 6);
        assertTrue(maps.filterEquals(telefoon.getNextStartedActivity()));
        keuzes.performItemClick(null, 7, 7);
        assertEquals("geo:0,0?q=Markt%202%20%20Gouda", telefoon.getNextStartedActivity().getData().toString());
    }

    /**
     * A two-word search shows a custom-layout toast, "bps" finds nothing and starts nothing, and
     * "VRIES" finds both Vries contacts regardless of case. Refining accepts one keyword only, and
     * tapping the single result opens Zoekmenu with only the fields Ria has.
     */
    @Test
    public void zoekenVindtInEenNieuwBoekEnVerfijntTotHetContactmenu() {
        Adressen boek = nieuwContact(nieuwContact(openBoek(), "Jan", "", "Vries", "Dorpsstraat 1"),
                "Ria", "", "Vries", "Markt 2");
        boek.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity main = volg(MainActivity.class);
        vergeetGestart();
        shadowOf(main).clickMenuItem(R.id.zoek);
        Zoeken zoeken = volg(Zoeken.class);
        zoeken.zoekterm1.setText("vries markt");
        zoeken.okbutton.performClick();
        assertEquals(R.id.custom_toast_layout_id, ShadowToast.getLatestToast().getView().getId());
        zoeken.zoekterm1.setText("bps");
        zoeken.okbutton.performClick();
        assertEquals("==niks gevonden==", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        zoeken.zoekterm1.setText("VRIES");
        zoeken.okbutton.performClick();
        Gevonden gevonden = volg(Gevonden.class);
        assertEquals(2, ((ListView) gevonden.findViewById(R.id.mylistview)).getCount());

        gevonden.verfijn(null);
        gevonden.editverfijn.setText("ria markt");
        gevonden.okbutton(null);
        assertEquals("\u00c9\u00c9N zoekwoord !", ShadowToast.getTextOfLatestToast());
        gevonden.editverfijn.setText("markt");
        gevonden.okbutton(null);
        ListView lijst = volg(Gevonden.class).findViewById(R.id.mylistview);
        // The result row shows first name, surname and address on lines joined by "\r\n"; the
        // empty tussenvoegsel adds no line.
        assertEquals("[Ria\r\nVries\r\nMarkt 2]", "[" + lijst.getItemAtPosition(0) + "]");
        lijst.performItemClick(null, 0, 0);
        Zoekmenu zm = volg(Zoekmenu.class);
        // navpref is adres plus empty postcode and plaats, hence "Markt 2  " with two trailing
        // spaces.
        assertEquals("Markt 2  ", zm.navpref);
        assertEquals(View.VISIBLE, zm.findViewById(R.id.navbutton).getVisibility());
        assertEquals(View.GONE, zm.findViewById(R.id.telefoonbutton).getVisibility());
    }

    /** First start, a book "Familie" added through the home menu and tapped on the home screen. */
    private static Adressen openBoek() {
        // Clicks every Button child of the home layout; other children are skipped.
        ViewGroup knoppen = voegBoekToe(installeer(), "Familie").findViewById(R.id.my_linear_layout);
        vergeetGestart();
        for (int i = 0; i < knoppen.getChildCount(); i++) {
            if (knoppen.getChildAt(i) instanceof Button) {
                knoppen.getChildAt(i).performClick();
            }
        }
        return volg(Adressen.class);
    }

    /** Adds a contact through the book's menu and Invoer; returns the book shown again. */
    private static Adressen nieuwContact(Adressen boek, String... velden) {
        // Menu item 100 opens Invoer; the fields are filled in VELDEN order and confirmed.
        shadowOf(boek).clickMenuItem(100);
        Invoer invoer = volg(Invoer.class);
        vul(invoer, velden);
        invoer.findViewById(R.id.buttonbevestiginvoer).performClick();
        return volg(Adressen.class);
    }

    /**
     * The order of vul's arguments and of the columns checked in the Invoer test; eleven ids, so
     * passing more than eleven strings would overrun.
     */
    private static final int[] VELDEN = {R.id.voornaam, R.id.tussenvoegsel, R.id.achternaam, R.id.adres,
            R.id.postcode, R.id.plaats, R.id.emailadres, R.id.telefoonthuis, R.id.gsmprive, R.id.gsmwerk,
            R.id.bijzonderheid};

    /**
     * Fills only as many fields as strings are passed, leaving the rest as they were.
     */
    private static void vul(Activity scherm, String... velden) {
        for (int i = 0; i < velden.length; i++) {
            ((EditText) scherm.findViewById(VELDEN[i])).setText(velden[i]);
        }
    }

    /** The index letters and contact buttons of the book, top to bottom. */
    private static List<String> teksten(Adressen boek) {
        List<String> teksten = new ArrayList<>();
        ViewGroup lijst = boek.findViewById(R.id.my_adressen_layout);
        for (int i = 0; i < lijst.getChildCount(); i++) {
            // Button extends TextView, so contact buttons are included alongside index letters,
            // but blank texts are skipped.
            if (lijst.getChildAt(i) instanceof TextView && !((TextView) lijst.getChildAt(i)).getText().toString().isBlank()) {
                teksten.add(((TextView) lijst.getChildAt(i)).getText().toString());
            }
        }
        return teksten;
    }

    private static List<Button> knoppen(Adressen boek) {
        List<Button> knoppen = new ArrayList<>();
        ViewGroup lijst = boek.findViewById(R.id.my_adressen_layout);
        for (int i = 0; i < lijst.getChildCount(); i++) {
            // Only buttons, so index letters are not counted.
            if (lijst.getChildAt(i) instanceof Button) {
                knoppen.add((Button) lijst.getChildAt(i));
            }
        }
        return knoppen;
    }

    /** Google Maps on the phone, for the search intent the app sends for this address. */
    private static Intent mapsGeinstalleerd(String adres) {
        // Uri.encode turns spaces into %20, so "Markt 2  Gouda" becomes "Markt%202%20%20Gouda",
        // matching the app's query.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(adres)))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo kaart = new ResolveInfo();
        kaart.activityInfo = new ActivityInfo();
        kaart.activityInfo.packageName = "com.google.android.apps.maps";
        kaart.activityInfo.name = "Maps";
        // Makes the package manager report Maps as the handler for this exact intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(maps, kaart);
        return maps;
    }

    /** Taps a number in the list that Zoekmenu shows in a dialog. */
    private static void kiesUitLijst(Zoekmenu zm, int plek) {
        // Builds the row view through the adapter so the click passes a real view for that
        // position instead of null.
        View rij = zm.listView.getAdapter().getView(plek, null, zm.listView);
        zm.listView.performItemClick(rij, plek, plek);
    }

    /** The intent inside the chooser that the app started last. */
    private static Intent gekozen() {
        Intent kiezer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started activity must be a chooser; the wrapped EXTRA_INTENT is the app's own
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, kiezer.getAction());
        return kiezer.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The first row of a query on the contacts, its fields joined by "|". */
    private static String rij(String sql) {
        Cursor rij = RuntimeEnvironment.getApplication().openOrCreateDatabase("adressenboek", 0, null).rawQuery(sql, null);
        StringBuilder velden = new StringBuilder();
        // moveToFirst sits in the loop condition, so a query with no rows returns ""; a NULL
        // column is appended as "null".
        for (int i = 0; rij.moveToFirst() && i < rij.getColumnCount(); i++) {
            velden.append(i > 0 ? "|" : "").append(rij.getString(i));
        }
        return velden.toString();
    }
}
