/*
 * Shows the contacts saved under one chosen address-book button as a scrolling column of buttons,
 * grouped under index letters, and offers a menu for editing, exporting and styling them. onCreate
 * reads the display settings from buttoninhoudparameters, the selected button id from
 * gekozenbutton and its title from buttonsgegevens. It then queries the adressenboek rows for that
 * id and builds a label and an export line for each row. It sorts the labels without regard to
 * case and adds the views to the layout. The fields it fills (savedelijst, saveadresboek,
 * idnummerdb, gevuld, telhetaantalbuttons) are read later by onCreateOptionsMenu,
 * onOptionsItemSelected and langeklik, so those methods depend on onCreate having run first. Most
 * menu actions start another activity and finish this one, and the sort actions rewrite the
 * settings row and restart this activity so onCreate rebuilds the list.
 */
package nl.valratix.blue.adressenboek;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements View.OnClickListener so each contact button can register this activity itself as its
 * short-press handler.
 */
public class Adressen extends Activity implements View.OnClickListener {
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    PackageManager pmc;

    Intent mapIntent;
    private int teller = 0;
    /**
     * Database id of the contact last chosen by long press; langeklik parses it from idnummerdb
     * and sends it on as text.
     */
    private int positie;
    /**
     * One "-x-"-joined line of eleven fields per contact, in SQL query order; the save action uses
     * its size to decide whether anything can be written.
     */
    private final ArrayList savedelijst = new ArrayList(); // de wordt gebruikt bij het opslaan;
    /**
     * Labels after sorting with the id suffix split off; position k here matches the tag k of the
     * k-th button and entry k of idnummerdb.
     */
    private final ArrayList lijstvoordecontactlist = new ArrayList(); // berichten in deze lijst worden naar alfabet gesorteerd

    /**
     * Entries of the form label + "BPidnummer" + id; the suffix keeps each database id attached to
     * its label while the list is sorted.
     */
    private final ArrayList lijstvoordecontactlijst = new ArrayList();
    /**
     * Filled from the split of the already sorted entries, so its positions line up one to one
     * with lijstvoordecontactlist and the button tags.
     */
    private final ArrayList idnummerdb=new ArrayList(); //deze mag niet worden gesorteerd

    String naamlijst = "";
    String telthuis = "";
    String telprive = "";
    String telwerk = "";
    String mail = "";
    String navpref = "";
    /**
     * Set to true once the query returned rows; onCreateOptionsMenu adds the content-related menu
     * items only when it is true.
     */
    private Boolean gevuld = false;
    /**
     * The activity captured at construction, used to build the no-write-permission dialog from
     * inside a dialog listener, where "this" is the listener.
     */
    private final Context context = (Adressen.this);
    private String voornaam = "", tussen = "", achternaam = "", email = "", telefoonthuis = "", gsmprive = "", gsmprive2 = "";
    String gsmprive3 = "";
    private String gsmwerk = "", gsmwerk2 = "";
    String gsmwerk3 = "";
    private String naamvooropslag = "";
    /**
     * saveadresboek collects every export line with CRLF endings for the save action;
     * maakdelijstvoordelist collects every label prefixed with "-=-"; buttonleeggemaakt is only
     * ever given the empty string here.
     */
    private String saveadresboek = "",zetadresboekenom="",maakdelijstvoordelist="", buttonleeggemaakt="";
    private final String contactachtergrond = "", totale_achtergrond = "", contacttekst = "";
    private String naamvandebutton = "";
    ArrayList voornaamsort = new ArrayList();
    ArrayList achternaamsort = new ArrayList();
    private String huidigadresboek = "";
    private String buttonprefnaam = "";
    private String plekindedatabase = "";
    private String buttonidnummer = "";
    private String buttonachtergrond = "";
    private String buttonicon = "";
    String benodigdvoormaps="",benodigdvoornavigatie="";
    /**
     * Handles from openOrCreateDatabase; each name is used as both database name and table name in
     * the queries below.
     */
    SQLiteDatabase adressenboek, buttonsgegevens;
    Boolean telefoonnummeraanwezig=false, checkopvoornaam=false;
    String savedebuttonlijst="",checkopreturn="";
    /**
     * Tag of the last long-pressed button, an index into idnummerdb; it starts at 0.
     */
    int langeklikindex = 0;
    private Cursor cursor;
    private SQLiteDatabase gekozenbutton, buttonparameters, buttoninhoudparameters,overig;
    /**
     * idplekindedatabase is positie as text, sent to Zoekmenu. The other fields hold the settings
     * read from buttoninhoudparameters, and buttontitelnaam holds the title from buttonsgegevens.
     */
    String idplekindedatabase = "", achtergrondkleur, sortering, tussenlijn,buttontitelnaam;
    String buttonkleur1, buttonkleur2, indexkleur, lettergrootte, letterkleur, regelboven, regelonder;
    String reserve1, reserve2;
    /**
     * Flips on every button created, across index groups too, so the two button colours alternate
     * through the whole list and do not restart under a new letter.
     */
    Boolean wisselkleur = false;
    /**
     * Number of rows in buttonsgegevens. It is set only when this address book has contacts, and
     * the copy menu item appears only when it is above 1.
     */
    private int telhetaantalbuttons;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adressen);

        // Every row is read, but each pass overwrites the same fields, so with several rows the
        // last one wins. At least one row is needed because sortering is dereferenced with equals
        // a few steps below.
        buttoninhoudparameters = openOrCreateDatabase("buttoninhoudparameters", MODE_PRIVATE, null);
        cursor = buttoninhoudparameters.rawQuery("SELECT * FROM buttoninhoudparameters ", null);
        // On an empty cursor, moveToFirst leaves it past the end, so isAfterLast is true at once
        // and the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are taken by position, so the table's column order must match these indices,
            // from 2 up to 13.
            achtergrondkleur = cursor.getString(2);
            buttonkleur1 = cursor.getString(3);
            buttonkleur2 = cursor.getString(4);
            regelboven = cursor.getString(5);
            regelonder = cursor.getString(6);
            letterkleur = cursor.getString(7);
            lettergrootte = cursor.getString(8);
            tussenlijn = cursor.getString(9);
            indexkleur = cursor.getString(10);
            sortering = cursor.getString(11);
            reserve1 = cursor.getString(12);
            reserve2 = cursor.getString(13);
            cursor.moveToNext();
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The last row's third column, trimmed, becomes buttonidnummer. With no rows it stays ""
        // and the queries that follow match only rows whose buttonidnaam is empty.
        gekozenbutton = openOrCreateDatabase("gekozenbutton", MODE_PRIVATE, null);
        cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            buttonidnummer = cursor.getString(2);
            buttonidnummer = buttonidnummer.trim();
            cursor.moveToNext();
        }
        final RelativeLayout lLayout = (RelativeLayout) findViewById(R.id.relative01);
        // An exact match sets the flag here, and the later contains test sets it again, so values
        // that only contain "voornaam" also choose first-name order.
        if (sortering.equals("voornaam")){checkopvoornaam=true;}
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
        // Takes the title of the selected button from column 1. With duplicate ids the last
        // matching row wins, and with none buttontitelnaam stays null.
        cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens WHERE buttonidnaam=?", new String[]{buttonidnummer});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            buttontitelnaam = cursor.getString(1);
            naamvandebutton=cursor.getString(1);
            cursor.moveToNext();
        }
        //--
        getActionBar().setDisplayHomeAsUpEnabled(true);
        final ActionBar actionBar = getActionBar();
        // Sets the private sHasPermanentMenuKey flag to false through reflection, so the action
        // bar shows its overflow button even on devices with a hardware menu key. Any failure is
        // ignored and the title is still set.
        try {
            final ViewConfiguration config = ViewConfiguration.get(this);
            final Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (final Exception ignored) {
            //
        }
        // The leading space pads the title away from the up arrow. A missing title shows as "
        // null".
        actionBar.setTitle(" "+buttontitelnaam);

        //---

        adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);// database aanmaken als die er nog niet is
        // The SQL order decides the order of savedelijst and saveadresboek. The on-screen order is
        // set later by the case-insensitive sort of the labels.
        if (sortering.contains("voornaam")) {
            checkopvoornaam=true;
            cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY voornaam ASC ,achternaam  ASC", new String[]{buttonidnummer});
        }

        else {
            cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY achternaam ASC ,voornaam  ASC", new String[]{buttonidnummer});
        }


        cursor.moveToFirst();
        // With no contacts, only the toast is shown, gevuld stays false and no index or button
        // views are added.
        if (cursor.getCount() == 0) {//---------------------------------------------------------------als er niks in de database staat
            if(buttonleeggemaakt==null || buttonleeggemaakt.isEmpty()){
                Toast.makeText(this, "Dit adressenboek is nog leeg.", Toast.LENGTH_SHORT).show();
                achtergrondkleur = "#f2f3f4";
            }
            else{ //hier wordt de buttonleeggemaakt op ""
                buttonleeggemaakt = "";
            }
            gevuld = false;
        }//------------------------------------------------------------------------------------------------hier einde lege cursor
        else {
            // Each row is turned into two strings. One is a display label in which absent fields
            // are left out. The other is an export line in which absent fields are written as
            // "veld_is_leeg".
            gevuld = true;
            while (!cursor.isAfterLast()) {  //maak een contactlijst
                savedebuttonlijst="";
                // Column 0 is the row id and must parse as an int, or NumberFormatException ends
                // onCreate.
                int idnummer=Integer.parseInt(cursor.getString(0));
                String veld1, veld2, veld3, veld4, veld5, veld6, veld7, veld8, veld9, veld10, veld11;
                String adres, postcode, plaats;
                // A value counts as present only if it is not null, not blank, and contains
                // neither "veld_is_leeg" nor "null". A value such as "nullpunt" is therefore
                // treated as empty, just like a missing one.
                if (cursor.getString(2) != null && !cursor.getString(2).trim().isEmpty() && !cursor.getString(2).contains("veld_is_leeg") && !cursor.getString(2).contains("null")) {
                    voornaam = cursor.getString(2).trim();
                    veld1=cursor.getString(2);
                } else {voornaam = "";veld1="veld_is_leeg";}

                if (cursor.getString(3) != null && !cursor.getString(3).trim().isEmpty() && !cursor.getString(3).contains("veld_is_leeg") && !cursor.getString(3).contains("null")) {
                    // tussen and achternaam carry a leading space so the plain concatenations
                    // below keep the name parts apart.
                    tussen = " " + cursor.getString(3);
                    veld2=cursor.getString(3);
                } else {tussen = "";veld2="veld_is_leeg";}

                if (cursor.getString(4) != null && !cursor.getString(4).trim().isEmpty() && !cursor.getString(4).contains("veld_is_leeg") && !cursor.getString(4).contains("null")) {
                    achternaam = " " + cursor.getString(4);
                    veld3=cursor.getString(4);
                } else {achternaam = "";veld3="veld_is_leeg";}

                String veldcontrole="";
                // The line break after the name is added only when at least one name part is
                // present, so a contact without a name starts its label with the address.
                if (voornaam.equals("") && tussen.equals("") && achternaam.equals("")) {veldcontrole = "";} else {veldcontrole = "\r\n";}

                if (cursor.getString(5) != null && !cursor.getString(5).trim().isEmpty() && !cursor.getString(5).contains("veld_is_leeg") && !cursor.getString(5).contains("null")) {
                    // The address ends with CRLF and the postcode with a space, so postcode and
                    // city share one line, for example "1234 AB Plaats".
                    adres = cursor.getString(5) + "\r\n";
                    veld4=cursor.getString(5);
                } else {adres = "";veld4="veld_is_leeg";}

                if (cursor.getString(6) != null && !cursor.getString(6).trim().isEmpty() && !cursor.getString(6).contains("veld_is_leeg") && !cursor.getString(6).contains("null")) {
                    postcode = cursor.getString(6) + " ";
                    veld5=cursor.getString(6);
                } else {postcode = "";veld5="veld_is_leeg";}

                if (cursor.getString(7) != null && !cursor.getString(7).trim().isEmpty() && !cursor.getString(7).contains("veld_is_leeg") && !cursor.getString(7).contains("null")) {
                    plaats = cursor.getString(7).trim() + "\r\n";
                    // The first character of the trimmed city is safe to take because blank values
                    // were already rejected. If that character is a digit and a postcode exists,
                    // the city moves to its own line below the postcode.
                    String controleeropplaats = cursor.getString(7).trim().substring(0, 1);
                    if (isNumeric(controleeropplaats)) {
                        if (!veld5.equals("veld_is_leeg")){
                        plaats = "\r\n" + plaats;}
                        }
                    veld6=cursor.getString(7);
                } else {plaats = "";veld6="veld_is_leeg";}

                if (cursor.getString(8) != null && !cursor.getString(8).trim().isEmpty() && !cursor.getString(8).contains("veld_is_leeg") && !cursor.getString(8).contains("null")) {
                    // E-mail and phone numbers end with "\n" only, so each stays on its own line
                    // in the label.
                    email = cursor.getString(8) + "\n";
                    veld7=cursor.getString(8);
                } else {email = "";veld7="veld_is_leeg";}

                if (cursor.getString(9) != null && !cursor.getString(9).trim().isEmpty() && !cursor.getString(9).contains("veld_is_leeg") && !cursor.getString(9).contains("null")) {
                    telefoonthuis = cursor.getString(9) + "\n";
                    veld8=cursor.getString(9);
                } else {telefoonthuis = "";veld8="veld_is_leeg";}

                if (cursor.getString(10) != null && !cursor.getString(10).trim().isEmpty() && !cursor.getString(10).contains("veld_is_leeg") && !cursor.getString(10).contains("null")) {
                    gsmprive = cursor.getString(10) + "\n";
                    veld9=cursor.getString(10);
                } else {gsmprive = "";veld9="veld_is_leeg";}

                if (cursor.getString(11) != null && !cursor.getString(11).trim().isEmpty() && !cursor.getString(11).contains("veld_is_leeg") && !cursor.getString(11).contains("null")) {
                    gsmwerk = cursor.getString(11) + "\n";
                    veld10=cursor.getString(11);
                } else {gsmwerk = "";veld10="veld_is_leeg";}

                // This local shadows the overig database field inside the loop. Column 12 is left
                // out of both the label and this export line, while the mail export includes it.
                String overig;
                if (cursor.getString(13) != null && !cursor.getString(13).trim().isEmpty() && !cursor.getString(13).contains("veld_is_leeg") && !cursor.getString(13).contains("null")) {
                    overig = cursor.getString(13);
                    veld11=cursor.getString(13);
                } else {overig = "";veld11="veld_is_leeg";}
                //----------
                checkopreturn="";
                if(checkopvoornaam){
                    // The name parts already start with a space, so this adds double spaces. For
                    // example "A", " van", " B" gives "A  van  B".
                    checkopreturn=(voornaam+" "+tussen+" "+achternaam+veldcontrole+adres+postcode+plaats+email+telefoonthuis+gsmprive+gsmwerk+overig);
                    savedebuttonlijst = veld1+"-x-"+veld2+"-x-"+veld3+"-x-"+veld4+"-x-"+veld5+"-x-"+veld6+"-x-"+veld7+"-x-"+veld8+"-x-"+veld9+"-x-"+veld10+"-x-"+veld11;
                    String printhet = savedebuttonlijst.replace("-x-", "\r\n");
                }

                else{
                // Puts the last name first so the label, and with it the index letter, starts with
                // the last name. For example " B", "A", " van" gives "B A  van" after trimming.
                String aanroep=achternaam.trim()+" "+voornaam+" "+tussen;
                aanroep=aanroep.trim();
                    checkopreturn=(aanroep+veldcontrole+adres+postcode+plaats+email+telefoonthuis+gsmprive+gsmwerk+overig);
                    savedebuttonlijst = veld1+"-x-"+veld2+"-x-"+veld3.trim()+"-x-"+veld4+"-x-"+veld5+"-x-"+veld6+"-x-"+veld7+"-x-"+veld8+"-x-"+veld9+"-x-"+veld10+"-x-"+veld11;
                }

                // Drops one trailing "\n", and the trim that follows removes any remaining
                // whitespace such as a leftover "\r".
                int lengte=checkopreturn.length();
                if (checkopreturn.length() > 0 && checkopreturn.charAt(checkopreturn.length() - 1) == '\n') {
                    checkopreturn= checkopreturn.substring(0, lengte - 1);
                }

                checkopreturn=checkopreturn.trim();
                // The label must not itself contain "BPidnummer", because the split below expects
                // exactly one occurrence.
                lijstvoordecontactlijst.add(checkopreturn+"BPidnummer"+idnummer);
                maakdelijstvoordelist=maakdelijstvoordelist+"-=-"+checkopreturn;

                // Both export collections keep SQL order, not the sorted display order.
                savedelijst.add(savedebuttonlijst); //deze lijst wordt gebruikt met opslaan
                saveadresboek=saveadresboek+savedebuttonlijst+"\r\n";
                cursor.moveToNext();
            } //---------------------- einde contactlijst
            // The sort compares whole entries including the suffix. Equal labels are therefore
            // ordered by the id as text, so "…BPidnummer10" comes before "…BPidnummer9".
            Collections.sort(lijstvoordecontactlijst, new SortIgnoreCase()); // alfabet sorteren
            int hoelangisdelijst=lijstvoordecontactlijst.size();
            String regel;
            for(int k=0;k<hoelangisdelijst;k++){
            regel=String.valueOf(lijstvoordecontactlijst.get(k));
            // parts[0] is the label and parts[1] the database id. Both are added at the same
            // index, so the two lists stay aligned.
            String[] parts = regel.split("BPidnummer");
                        lijstvoordecontactlist.add(parts[0]);
                        idnummerdb.add(parts[1]);
            }

            LinearLayout.LayoutParams rightGravityParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightGravityParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            LinearLayout layout = (LinearLayout) findViewById(R.id.my_adressen_layout);

            // The stored background colour may be null, and then white is used. Every colour
            // string passed to Color.parseColor must be a form it accepts, or it throws
            // IllegalArgumentException.
            if (achtergrondkleur == null) { //verstek is vreselijk wit
                achtergrondkleur = "#ffffff";
            }
            lLayout.setBackgroundColor(Color.parseColor(achtergrondkleur));
            layout.setBackgroundColor(Color.parseColor(achtergrondkleur));

            int lengtevandecontactenlist = lijstvoordecontactlist.size();
            final Button[] btn = new Button[lengtevandecontactenlist];
            // Only slot textviewindex is ever written, and it stays 0. Each new header replaces
            // the reference in that slot, while the views already added stay in the layout.
            TextView[] alfabet = new TextView[30];
            // The index letter is the first character of the sorted label. A contact whose shown
            // fields are all empty has an empty label; the space added here becomes its letter.
            String uitgelezenindexletter = String.valueOf(lijstvoordecontactlist.get(0));
            // Appending a space before taking the first character gives an index letter even for
            // an empty label. For example "anna" gives "A".
            uitgelezenindexletter = (uitgelezenindexletter + " ").substring(0, 1).toUpperCase();
            int textviewindex = 0;
            alfabet[textviewindex] = new TextView(this);
            alfabet[textviewindex].setText(uitgelezenindexletter);
            alfabet[textviewindex].setTextSize(20);
            // Index letters are always drawn in black, whatever letterkleur holds.
            String letterkleurcontact = "#000000";
            alfabet[textviewindex].setTextColor(Color.parseColor(letterkleurcontact));
            alfabet[textviewindex].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            alfabet[textviewindex].setBackgroundColor(Color.parseColor(indexkleur));
            // Dividing each dimension resource by the display density turns pixels back into
            // density-independent numbers. For example, 32 px on a density-2.0 screen gives 16.
            int links = (int) (getResources().getDimension(R.dimen.links) / getResources().getDisplayMetrics().density);
            int boven = (int) (getResources().getDimension(R.dimen.boven) / getResources().getDisplayMetrics().density);
            int rechts = (int) (getResources().getDimension(R.dimen.rechts) / getResources().getDisplayMetrics().density);
            int onder = (int) (getResources().getDimension(R.dimen.onder) / getResources().getDisplayMetrics().density);
            alfabet[textviewindex].layout(links, boven, rechts, onder);
            // The first header is added before the loop, and checkindexletterwijziging starts
            // equal to it. The first contact therefore takes the same-letter branch and no
            // duplicate header appears.
            layout.addView(alfabet[textviewindex]);
            String leesdelijst;
            String checkindexletterwijziging = uitgelezenindexletter;
            //-----------------------------------------------------------------------------------------------------btn contacten op scherm
            if (lengtevandecontactenlist < 1) Toast.makeText(getBaseContext(), "==Nog niks ingevuld==", Toast.LENGTH_LONG).show();
            else {for (int k = 0; k < lengtevandecontactenlist; k++) {
                // The label is both the button text and the source of its index letter, so sort
                // order and grouping always agree.
                leesdelijst = String.valueOf(lijstvoordecontactlist.get(k));
                uitgelezenindexletter = String.valueOf(lijstvoordecontactlist.get(k));
                uitgelezenindexletter = (uitgelezenindexletter + " ").substring(0, 1).toUpperCase();

                // Same letter as the previous contact: a 1-pixel spacer in the background colour
                // goes above the button, which keeps a thin gap between buttons.
                if (checkindexletterwijziging.equals(uitgelezenindexletter)) {
                    btn[k] = new Button(this);
                    btn[k].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    btn[k].setText(leesdelijst);
                    btn[k].setTextColor(Color.parseColor(letterkleur));
                    if (wisselkleur) {
                        btn[k].setBackgroundColor(Color.parseColor(buttonkleur2));
                        wisselkleur = false;
                    } else {
                        btn[k].setBackgroundColor(Color.parseColor(buttonkleur1));
                        wisselkleur = true;
                    }
                    // The tag k is the button's position in the sorted list; the long-press
                    // handler reads it back to find the database id in idnummerdb.
                    btn[k].setOnClickListener(this);
                    btn[k].setTag(k);
                    btn[k].setTextSize(16);
                    // A long press records which button was pressed in langeklikindex before
                    // langeklik reads it; returning true consumes the event so no short click
                    // follows.
                    btn[k].setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View arg0) {
                            langeklikindex = (Integer) arg0.getTag();
                            langeklik();
                            return true;
                        }
                    });
                    View v1 = new View(this);
                    v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    v1.setBackgroundColor(Color.parseColor(achtergrondkleur));
                    layout.addView(v1);
                    layout.addView(btn[k]);

                }//-------------------------------------------------------------------------------------------------einde indexletterswijziging
                else {
                    alfabet[textviewindex] = new TextView(this);
                    alfabet[textviewindex].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    alfabet[textviewindex].setText(uitgelezenindexletter);
                    alfabet[textviewindex].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    alfabet[textviewindex].setTextSize(20);
                    alfabet[textviewindex].setTextColor(Color.parseColor(letterkleurcontact));
                    alfabet[textviewindex].setBackgroundColor(Color.parseColor(indexkleur));
                    View v1 = new View(this);
                    v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    v1.setBackgroundColor(Color.parseColor(regelboven));
                    layout.addView(v1);
                    layout.addView(alfabet[textviewindex]);
                    View v2 = new View(this);
                    v2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    v2.setBackgroundColor(Color.parseColor(regelboven));
                    layout.addView(v2);
                    // Remembers the new letter so the contacts that follow stay in this group
                    // until the first letter changes again.
                    checkindexletterwijziging = uitgelezenindexletter;
                    btn[k] = new Button(this);
                    btn[k].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    btn[k].setTextColor(Color.parseColor(letterkleur));
                    btn[k].setText(leesdelijst);
                    btn[k].setTextSize(16);
                    btn[k].setOnClickListener(this);
                    btn[k].setTag(k);
                    if (wisselkleur) {
                        btn[k].setBackgroundColor(Color.parseColor(buttonkleur2));
                        wisselkleur = false;
                    } else {
                        btn[k].setBackgroundColor(Color.parseColor(buttonkleur1));
                        wisselkleur = true;
                    }
                    btn[k].setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View arg0) {
                            langeklikindex = (Integer) arg0.getTag();
                            langeklik();
                            return true;
                        }
                    });
                    layout.addView(btn[k]);
                }
            }//------------------- einde loopje btns maken

            // Counts all buttons, not just this one; onCreateOptionsMenu uses the count to decide
            // whether copying contacts to another button is offered.
            buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
            cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);
            telhetaantalbuttons = cursor.getCount();
        } //---------------------einde contacten op scherm btn maken

        // A filler view at the end of the list, in buttonkleur1, whose MATCH_PARENT height takes
        // up the space left below the last contact.
        TextView v1 = new TextView(this);
        v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v1.setBackgroundColor(Color.parseColor(buttonkleur1));
        v1.setText("        ");
        layout.addView(v1);

        }
    }


    /**
     * Inflates the maptoaster layout and shows it as a long toast centred vertically on the
     * screen.
     */
    void googlemapsisnietgeinstalleerd() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.maptoaster,
                (ViewGroup) findViewById(R.id.map_toast_layout_id));
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * A short press only shows a hint toast; the real options open on a long press through
     * langeklik.
     */
    public void onClick(View v) {
        final int buttonclick = (Integer) v.getTag(); // nog niet in gebruik
        final int buttonId = v.getId();
        // hier kun je eigenlijk de functie van gewone knop zetten-------------------
        Toast.makeText(this, "druk lang voor opties", Toast.LENGTH_SHORT).show();
    }

    /**
     * Menu item ids are matched by number in onOptionsItemSelected. Items for saving, mailing,
     * printing, deleting and sorting are added only when gevuld is true, and copying only when
     * more than one button exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(0, 100, 0, "Nieuw contact").setIcon(R.drawable.plus).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 110, 1, "Voorpagina").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 115, 3, "Buttoninhoud laden").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 130, 9, "Leeg deze button").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        if (gevuld) {
            menu.add(0, 140, 2, "Contacten verwijderen ").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 112, 10, "Wijzig volgorde").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 120, 4, "Deze inhoud opslaan").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 220, 8, "Maak printgereed").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 150, 5, "Mail deze inhoud ").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 152, 11, "Groepsmail ").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        }
        if (telhetaantalbuttons > 1) {
            menu.add(0, 160, 7, "Contacten copiëren ").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        menu.add(0, 170, 12, "Buttonkleur 1").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 180, 13, "Buttonkleur 2").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 190, 15, "Tekstkleur").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 280, 16, "Indexkleur").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 290, 17, "Achterwand").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 300, 19, "Indexlijnen").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        if(gevuld){
            menu.add(0, 200, 6, "Sorteer op voornaam").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 210, 5, "Sorteer op achternaam").setIcon(R.drawable.leeg).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        return true;
    }

    /**
     * The ids are tested by a chain of separate if statements rather than else-if. Some handlers
     * set afgehandeld and return true; the others still fall through to the superclass after
     * acting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent1;

        boolean afgehandeld = false;
        int id = item.getItemId();

        // Returns to MainActivity. CLEAR_TOP removes the activities above an existing instance,
        // and this activity finishes too.
        if (id == 110) {
            Intent intenttest = new Intent(getApplicationContext(), MainActivity.class);
            intenttest.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenttest);
            Adressen.this.finish();
        }

        // Hands the button id and the current sort order to the multiple-delete screen, then
        // finishes so this list is not left stale in the back stack.
        if (id == 140) {
            afgehandeld = true;
            intent1 = new Intent(getApplicationContext(), Multipleverwijderen.class);
            intent1.putExtra("button", buttonidnummer);
            intent1.putExtra("volgorde",sortering);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            Adressen.this.finish();
        }
        if (id == 112) {
            Intent intenttest = new Intent(getApplicationContext(), Wijzigveldvolgorde.class);
            intenttest.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intenttest);
            Adressen.this.finish();
        }

        if (id == 152) {
            afgehandeld = true;
            intent1 = new Intent(getApplicationContext(), Groepsmail.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        }
        // Chooses the print screen by sort order. A sortering that contains neither "voornaam" nor
        // "achternaam" starts nothing, yet the item still counts as handled.
        if (id == 220) {
            afgehandeld = true;

            if (sortering.contains("voornaam")) {
                intent1 = new Intent(getApplicationContext(), Printvoornaam.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                Adressen.this.finish();
            }
            if (sortering.contains("achternaam")) {
                intent1 = new Intent(getApplicationContext(), Printachternaam.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                Adressen.this.finish();
            }
        }

        //--------------------------------------------
        if (id == 100) {
            // Opens the entry screen for a new contact and finishes this one.
            afgehandeld = true;
            Intent intentinvoer = new Intent(this, Invoer.class);
            startActivity(intentinvoer);
            Adressen.this.finish();
        }


        // The action-bar up arrow, enabled in onCreate, goes back to MainActivity.
        if (id == android.R.id.home) {
            Intent intenthome = new Intent(this, MainActivity.class);
            startActivity(intenthome);
            Adressen.this.finish();
        }
        //--------------------------------------------

        if (id == 110) {
            afgehandeld = true;
            Intent intent = new Intent(this, Laad.class);
            Adressen.this.finish();
        }
        if (id == 115) {
            afgehandeld = true;
            Intent intentlaadsave = new Intent(this, Laadpreview.class);
            startActivity(intentlaadsave);
            Adressen.this.finish();
        }
        // savedelijst is filled only for found rows, so an empty list means this button has no
        // contacts to save.
        if (id == 120) {
            afgehandeld = true;

            if (savedelijst.size()<1){
                Toast.makeText(this, "Er valt niks op te slaan", Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                alertDialog.setTitle(naamvandebutton + " opslaan");
                alertDialog.setMessage("Geef een naam");
                final EditText input = new EditText(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                alertDialog.setView(input);
                alertDialog.setIcon(R.drawable.save);
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed text becomes the file name, saved as name + ".txt" in
                                // the Download folder of external storage. An existing file with
                                // that name is deleted first.
                                naamvooropslag = String.valueOf(input.getText()); //-----------Bestandsnaam
                                File sdCard = Environment.getExternalStorageDirectory();
                                File dirk = new File(sdCard.getAbsolutePath() + "/Download"); //---------maak map
                                File bestand = new File(dirk, "/" + naamvooropslag + ".txt"); //------------ bestandsnaam
                                if (bestand.exists()) bestand.delete();
                                FileOutputStream fOut = null;
                                try {
                                    fOut = new FileOutputStream(bestand);  // van file naar fileoutputstream
                                } catch (FileNotFoundException e) {e.printStackTrace();}
                                // fOut stays null when the stream cannot be opened, for example
                                // without storage permission, and then the dialog below explains
                                // this.
                                if (fOut != null) {
                                    OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut); //fileoutputstream naar outputstreamwriter
                                    try {
                                        // Writes the CRLF-separated export lines built in
                                        // onCreate, each made of eleven "-x-"-joined fields. The
                                        // success toast appears as soon as the append returns.
                                        myOutWriter.append(saveadresboek);
                                        Toast.makeText(Adressen.this, "Opgeslagen in de Download map. ", Toast.LENGTH_LONG).show();
                                    } catch (IOException e) {e.printStackTrace();}
                                    // Writer and stream are closed in separate try blocks, so a
                                    // failure closing the first does not skip closing the second.
                                    try {
                                        myOutWriter.close();
                                    } catch (IOException e) {e.printStackTrace();}
                                    try {
                                        fOut.close();
                                    } catch (IOException e) {e.printStackTrace();}
                                } else {new AlertDialog.Builder(context) //--------geen schrijfrechten
                                        .setTitle("De app heeft geen schrijfrechten")
                                        .setMessage("Beste gebruiker,\r\nJe moet deze app schrijfrechten geven, \r\nanders kan er geen backup gemaakt worden.")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setIcon(R.drawable.warning)
                                        .show();
                                }
                            }
                        });
                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog.show();
            }
        }
        if (id == 130) {
            // Deleting is confirmed in a dialog; the EditText made here is never attached to the
            // dialog.
            afgehandeld = true;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Zeker weten ?");
            alertDialog.setMessage("Alle records worden gewist. Undo is NIET mogelijk");

            alertDialog.setIcon(R.drawable.shocked1);
            final EditText input = new EditText(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            alertDialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);// database aanmaken als die er nog niet is
                            // Removes every contact row with this button's id. Restarting Adressen
                            // then takes the empty-list branch of onCreate.
                            adressenboek.delete("adressenboek", "buttonidnaam= ?", new String[]{buttonidnummer});
                            adressenboek.close();
                            Toast.makeText(Adressen.this, "GEWIST", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Adressen.this, Adressen.class);
                            startActivity(intent);
                            Adressen.this.finish();
                        }
                    });
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.show();
        }
      /*#############################################################################*/

        if (id == 150) {
            // Builds a twelve-field export of this button's rows, always ordered by first name
            // whatever sortering says. It writes the export to a file and offers the file as a
            // mail attachment.
            afgehandeld = true;
            SQLiteDatabase adresboeknaartxt;
            adresboeknaartxt = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);// database aanmaken als die er nog niet is
            cursor = adresboeknaartxt.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY voornaam ASC ", new String[]{buttonidnummer});
            if (cursor.getCount() == 0)
                Toast.makeText(this, "Dit adressenboek is nog leeg.", Toast.LENGTH_SHORT).show();
            else {


                zetadresboekenom = "";
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {



                        // Unlike onCreate, a null column becomes the text "null" through
                        // String.valueOf. Only an exact empty string is replaced by
                        // "veld_is_leeg".
                        String voornaamtxt = String.valueOf(cursor.getString(2));
                        if (voornaamtxt.equals("")) voornaamtxt = "veld_is_leeg";
                        String tussenvoegseltxt = String.valueOf(cursor.getString(3));
                        if (tussenvoegseltxt.equals("")) tussenvoegseltxt = "veld_is_leeg";
                        String achternaamtxt = String.valueOf(cursor.getString(4));
                        if (achternaamtxt.equals("")) achternaamtxt = "veld_is_leeg";

                        String adrestxt = String.valueOf(cursor.getString(5));
                        if (adrestxt.equals("")) adrestxt = "veld_is_leeg";
                        String postcodetxt = String.valueOf(cursor.getString(6));
                        if (postcodetxt.equals("")) postcodetxt = "veld_is_leeg";
                        String plaatstxt = String.valueOf(cursor.getString(7));
                        if (plaatstxt.equals("")) plaatstxt = "veld_is_leeg";

                        String emailadrestxt = String.valueOf(cursor.getString(8));
                        if (emailadrestxt.equals("")) emailadrestxt = "veld_is_leeg";
                        String telefoonthuistxt = String.valueOf(cursor.getString(9));
                        if (telefoonthuistxt.equals("")) telefoonthuistxt = "veld_is_leeg";
                        String gsmprivetxt = String.valueOf(cursor.getString(10));
                        if (gsmprivetxt.equals("")) gsmprivetxt = "veld_is_leeg";
                        String gsmwerktxt = String.valueOf(cursor.getString(11));
                        if (gsmwerktxt.equals("")) gsmwerktxt = "veld_is_leeg";

                        String bijzonderheidtxt = String.valueOf(cursor.getString(13));
                        if (bijzonderheidtxt.equals("")) bijzonderheidtxt = "veld_is_leeg";
                        // Column 12 is kept only if it is at least five characters long; shorter
                        // values are written as "veld_is_leeg".
                        String buttonidtxt = String.valueOf(cursor.getString(12));
                        if (buttonidtxt.length() < 5) buttonidtxt = "veld_is_leeg";

                        // Each line holds twelve "-x-"-separated fields ending with CRLF, so this
                        // format has one field more than the save action's lines.
                        zetadresboekenom = zetadresboekenom + voornaamtxt + "-x-" + tussenvoegseltxt + "-x-" + achternaamtxt + "-x-" + adrestxt + "-x-" + postcodetxt + "-x-"
                                + plaatstxt + "-x-" + emailadrestxt + "-x-" + telefoonthuistxt + "-x-" + gsmprivetxt + "-x-" + gsmwerktxt + "-x-" + bijzonderheidtxt
                                + "-x-" + buttonidtxt + "\r\n";

                        cursor.moveToNext();

                }//------------
                adresboeknaartxt.close();
                String voegsamen = zetadresboekenom;
                File sdCard = Environment.getExternalStorageDirectory();
                File dirk = new File(sdCard.getAbsolutePath() + "/Download"); //--------maak map
                //...............................................

                try {  //--------bestand aanmaken
                    // The file name comes from the button title. createNewFile returns false when
                    // the file exists, and FileOutputStream then truncates and overwrites it.
                    File myFile =
                            new File(dirk + "/BP_adresboekbutton_backup_" + naamvandebutton + ".txt");

                    myFile.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(myFile);
                    OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                    myOutWriter.append(voegsamen); // ---SCHRIJFOPDRACHT
                    myOutWriter.close();
                    fOut.close();
                } catch (Exception e) {
                    // Any failure is shown as a toast with the exception message, and the mail
                    // intent is still built and started.
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }//-------------maak een testbestandje om te mailen
                // The message/rfc822 type limits the chooser mostly to e-mail apps, and the
                // recipient list holds one empty address.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Blue Peter Adressenboek buttonbestand");
                intent.putExtra(Intent.EXTRA_TEXT, "Dit is een enkel Blue Peter Adressenboekbestand.\r\nSla dit op als veilige backup\r\nof mail het naar een ander Android apparaat waar je het op wilt gaan gebruiken.\r\n\r\ninfo@voorbeeld.example."); //----dit is de tekst die in de mail komt
                File root = Environment.getExternalStorageDirectory();
                Toast.makeText(this, "naam van de button: "+naamvandebutton, Toast.LENGTH_LONG).show();
                File dbFile = new File(root, ("/Download/BP_adresboekbutton_backup_" + naamvandebutton + ".txt"));
                String s = "/Download/BP_adresboekbutton_backup_\""+naamvandebutton+"\".txt";
                // A missing or unreadable file only triggers a toast; the intent is sent with the
                // attachment Uri anyway.
                if (!dbFile.exists() || !dbFile.canRead()) {
                    Toast.makeText(this, "Attachment Error, bestand niet gevonden", Toast.LENGTH_SHORT).show();
                }
                Uri uri = Uri.parse("file://" + dbFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri); //------------het tekstbestand wordt toegevoegd
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Zend email..."));
            }
            }

                 /*#### kopieer contacten */

        if (telhetaantalbuttons > 1 && id == 160) {
            // Guarded by the same button count as the menu item, so the id alone cannot open the
            // copy screen when only one button exists.
            Intent intentadresboek = new Intent(this, Copieer.class);
            intentadresboek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentadresboek);
        }
        // Kies een kleur ----------------------------------------------------------------------------
        if (id == 170) {
            // Each colour item opens ColorPicker with a "kleur" extra that names the setting to
            // change, then finishes this activity.
            afgehandeld = true;
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Buttonkleur 1");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        if (id == 180) {
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Buttonkleur 2");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        if (id == 190) {
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Tekstkleur");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        if (id == 280) {
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Indexkleur");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        if (id == 290) {
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Achterwand");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        if (id == 300) {
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Indexlijnen");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }

        // No menu item is created with id 310 in onCreateOptionsMenu.
        if (id == 310) {
            Intent intenthoofdpagina = new Intent(this, ColorPicker.class);
            intenthoofdpagina.putExtra("kleur", "Tussenlijn");
            intenthoofdpagina.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        if (id == 200) {
            // Writes "voornaam" into the sortering column of the row whose key_it equals 2018,
            // then restarts Adressen so onCreate reads it back. If no such row exists, the update
            // changes nothing and the old order returns.
            afgehandeld = true;
            ContentValues buttonvalues=new ContentValues();
            buttonvalues.put("sortering", "voornaam");
            buttoninhoudparameters.update("buttoninhoudparameters", buttonvalues, "key_it =" + 2018, null);
            intent1 = new Intent(this, Adressen.class);
            startActivity(intent1);
            Adressen.this.finish();
        }

        if (id == 210) {
            afgehandeld = true;
            ContentValues buttonvalues=new ContentValues();
            buttonvalues.put("sortering", "achternaam");
            buttoninhoudparameters.update("buttoninhoudparameters", buttonvalues, "key_it =" + 2018, null);
            intent1 = new Intent(this, Adressen.class);
            startActivity(intent1);
            Adressen.this.finish();
        }
        // Only handlers that set afgehandeld report the item as consumed; the others fall through
        // to the superclass.
        if (afgehandeld == true) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when every character is a digit according to Character.isDigit, which also
     * accepts non-ASCII digits. "7" gives true, "A" gives false, and an empty string gives true
     * because the loop never runs.
     */
    private static boolean isNumeric(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity and finishes this activity, and the key event is then still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            startActivity(intenthoofdpagina);
            Adressen.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Compares list entries by their lower-cased text, so "anna" and "Anna" sort as equal. Every
     * element must be a String, or the cast throws ClassCastException.
     */
    private class SortIgnoreCase implements Comparator<Object> {
        public int compare(Object o1, Object o2) {
            String s1 = (String) o1;
            String s2 = (String) o2;
            return s1.toLowerCase().compareTo(s2.toLowerCase());
        }

    }//-----------------------------------------einde programma sorteren
    /**
     * Looks the argument up as a package name: it returns true when package info is found and
     * false on NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * langeklikindex is the tag of the button that was long-pressed. It selects the database id through
     * idnummerdb, and that id is sent to Zoekmenu as text.
     */
    void langeklik() {
        // Tags are never negative, so a long press always takes this branch. The tag indexes
        // idnummerdb, which gives the database id of that contact.
        if (langeklikindex > -1) {
            positie=Integer.parseInt(String.valueOf(idnummerdb.get(langeklikindex)));

            final LayoutInflater li = getLayoutInflater();
            View confirmDialog = View.inflate(context, R.layout.lijst, null);
        }
        else Toast.makeText(Adressen.this, "Blue Peter Adressenboek", Toast.LENGTH_LONG).show();

        // When langeklikindex is negative, positie keeps its earlier value (initially 0), and that value
        // is still sent.
        idplekindedatabase= String.valueOf(positie);
        // The chosen id goes to Zoekmenu as the "gekozen" extra. This activity is not finished
        // here, so it stays in the back stack below Zoekmenu.
        Intent intent = new Intent(getApplicationContext(), Zoekmenu.class);
        intent.putExtra("gekozen", idplekindedatabase);
        startActivity(intent);
    }

}//--------------------------einde class
