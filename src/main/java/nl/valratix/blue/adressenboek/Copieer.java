package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lets the user tick contacts from the current address book and copy them into another one. Rows
 * pass through two working tables: "allecontacten" holds every row of the current book, and
 * "geselecteerdecontacten" holds the ticked rows. Both tables are emptied and refilled on each
 * use.
 */
public class Copieer extends Activity
{


    private SQLiteDatabase adressenboek;
    private SQLiteDatabase gekozenbutton;
    private SQLiteDatabase copieercontacten;
    private SQLiteDatabase copycontacten;

    Button okbutton, cancelbutton;
    private Cursor cursor;
    private ListView listview;
    private ArrayAdapter<String> adapter;
    private String strName;
    String[] foody;
    private String buttonidnummer = "";
    private String veldcontrole = "";
    private final String plekindedatabase = "";
    private String naamvandebutton = "";
    /**
     * Short display names for the list. The entry at index n belongs to the "allecontacten" row
     * whose volgnummer is n.
     */
    private final ArrayList lijst = new ArrayList();
    private final ArrayList buttonwaarhetheenmoet = new ArrayList();
    private final ArrayList naamvandedoelbutton = new ArrayList();
    /**
     * Each entry joins all displayed field values with "-x-" between them, in the same order as
     * lijst.
     */
    private final ArrayList lijstvanvolledigerecords = new ArrayList();
    /**
     * This one ContentValues is shared by every insert in the class. Keys from an earlier insert
     * stay in it until it is cleared.
     */
    private final ContentValues values = new ContentValues();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        /** Setting the multiselect choicelist view for the list*/
        setContentView(R.layout.kopieer);
        /**assign the buttons*/
        okbutton = findViewById(R.id.okbutton);
        cancelbutton = findViewById(R.id.cancelbutton);

        /** Achterhalen wat de benaming is van de button waarop gedrukt is*/
        gekozenbutton = openOrCreateDatabase("gekozenbutton", MODE_PRIVATE, null);
        cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ", null);

        /**retrieve the button id from the database to determine which button was pressed*/
        cursor.moveToFirst();
        // If there are several rows, the loop keeps column 2 of the last one. If the table is
        // empty, buttonidnummer stays "".
        while (!cursor.isAfterLast())
        {
            buttonidnummer = cursor.getString(2);
            cursor.moveToNext();
        }
        /**close the database*/
        cursor.close();
        gekozenbutton.close();

        /**open the main address database and check if it has any content*/
        adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
        // This selects only the contacts of the button that was pressed, sorted by first name. The
        // sort order fixes the list positions, and therefore the volgnummer values below.
        cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam='" + buttonidnummer + "'" + "ORDER BY voornaam ASC ", null);


        /**if no cursor found stop procedure and advise the user*/
        if (cursor.getCount() == 0)
        {
            Toast.makeText(Copieer.this, getString(R.string.ditadressenboekisnogleeg), Toast.LENGTH_SHORT).show();
        }

        else
        {
            /**fill the array with the records of the current address book to choose from*/
            copieercontacten = openOrCreateDatabase("allecontacten", MODE_PRIVATE, null);
            copieercontacten.execSQL("CREATE TABLE IF NOT EXISTS " + "allecontacten" +
                    "(" + "KEY_ID" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "voornaam" + " VARCHAR," + "tussen" + " VARCHAR," + "achternaam" + " VARCHAR," + "adres" + " VARCHAR, " + "postcode" + " TEXT, " + "plaats" + " VARCHAR," +
                    "email" + " VARCHAR, " + "telefoonthuis" + " VARCHAR," + "gsmprive" + " VARCHAR, " + "gsmwerk" + " VARCHAR," + "buttonidnaam" + " VARCHAR, "
                    + "bijzonderheid" + " VARCHAR, " + "volgnummer" + " INTEGER" + ");");


            /**now delete the former content of the allecontacten database before it's being overwritten with the actual addressbook*/
            copieercontacten.execSQL("delete from " + "allecontacten");

            /**Make the database for storing the contacts that have been chosen from the copy list*/
            copycontacten = openOrCreateDatabase("geselecteerdecontacten", MODE_PRIVATE, null);
            copycontacten.execSQL("CREATE TABLE IF NOT EXISTS " + "geselecteerdecontacten" +
                    "(" + "KEY_ID" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "voornaam" + " VARCHAR," + "tussen" + " VARCHAR," + "achternaam" + " VARCHAR," + "adres" + " VARCHAR, " + "postcode" + " TEXT, " + "plaats" + " VARCHAR," +
                    "email" + " VARCHAR, " + "telefoonthuis" + " VARCHAR," + "gsmprive" + " VARCHAR, " + "gsmwerk" + " VARCHAR," + "buttonidnaam" + " VARCHAR, "
                    + "bijzonderheid" + " VARCHAR" + ");");

            /**now delete the former content of the geselecteerde database before it's being overwritten with the actual selected records*/
            copycontacten.execSQL("delete from " + "geselecteerdecontacten");

            // Numbering starts at 0 so that each row's volgnummer equals its ListView position,
            // which is the key that okbutton looks up.
            int volgnummerdb = 0;
            String completestring;


            // The cursor has not been moved yet, so the first moveToNext lands on the first row.
            while (cursor.moveToNext())
            {
                /**the "veld" strings are shown in the list, the "invoer" strings are stored*/
                String voornaamveld;
                String voornaaminvoer;
                String tussenveld;
                String tussenvoegselinvoer;
                String achternaamveld;
                String achternaaminvoer;
                String adresveld;
                String adresinvoer;
                String postcodeveld;
                String postcodeinvoer;
                String plaatsveld;
                String plaatsinvoer;
                String emailadresveld;
                String emailadresinvoer;
                String telefoonthuisveld;
                String telefoonthuisinvoer;
                String gsmpriveveld;
                String gsmpriveinvoer;
                String gsmwerkveld;
                String gsmwerkinvoer;
                String bijzonderheidveld;
                String bijzonderheidinvoer;

                // A null, blank or already-placeholder value is stored as "veld_is_leeg" and shown
                // as "". The same rule applies to every field below.
                if (cursor.getString(2) == null || cursor.getString(2).trim().isEmpty() || cursor.getString(2).contains("veld_is_leeg"))
                {
                    voornaamveld = "";
                    voornaaminvoer = "veld_is_leeg";
                }
                else
                {
                    // The trailing space separates the name parts. For example, "Jan", "van" and
                    // "Dam" give the list entry "Jan van Dam".
                    voornaamveld = cursor.getString(2) + " ";
                    voornaaminvoer = cursor.getString(2);
                }
                if (cursor.getString(3) == null || cursor.getString(3).trim().isEmpty() || cursor.getString(3).contains("veld_is_leeg"))
                {
                    tussenveld = "";
                    tussenvoegselinvoer = "veld_is_leeg";
                }
                else
                {
                    tussenveld = cursor.getString(3) + " ";
                    tussenvoegselinvoer = cursor.getString(3);
                }
                if (cursor.getString(4) == null || cursor.getString(4).trim().isEmpty() || cursor.getString(4).contains("veld_is_leeg"))
                {
                    achternaamveld = "";
                    achternaaminvoer = "veld_is_leeg";
                }
                else
                {
                    // No trailing space here, because the surname is the last part of the name
                    // line.
                    achternaamveld = cursor.getString(4);
                    achternaaminvoer = cursor.getString(4);
                }

                /**add a return character if one or more of the three text lines are filled*/
                if (!voornaamveld.equals("") || !tussenveld.equals("") || !achternaamveld.equals(""))
                {
                    // This ends the name line with a line break before the address fields, but
                    // only when at least one name part is shown.
                    veldcontrole = "\r\n";
                }
                if (cursor.getString(5) == null || cursor.getString(5).trim().isEmpty() || cursor.getString(5).contains("veld_is_leeg"))
                {
                    adresveld = "";
                    adresinvoer = "veld_is_leeg";
                }
                else
                {
                    adresveld = cursor.getString(5) + "\r\n";
                    adresinvoer = cursor.getString(5);
                }
                if (cursor.getString(6) == null || cursor.getString(6).trim().isEmpty() || cursor.getString(6).contains("veld_is_leeg"))
                {
                    postcodeveld = "";
                    postcodeinvoer = "veld_is_leeg";
                }
                else
                {
                    postcodeveld = cursor.getString(6) + " ";
                    postcodeinvoer = cursor.getString(6);
                }
                if (cursor.getString(7) == null || cursor.getString(7).trim().isEmpty() || cursor.getString(7).contains("veld_is_leeg"))
                {
                    plaatsveld = "";
                    plaatsinvoer = "veld_is_leeg";
                }
                else
                {
                    plaatsveld = cursor.getString(7) + "\r\n";
                    plaatsinvoer = cursor.getString(7);
                }
                if (cursor.getString(8) == null || cursor.getString(8).trim().isEmpty() || cursor.getString(8).contains("veld_is_leeg"))
                {
                    emailadresveld = "";
                    emailadresinvoer = "veld_is_leeg";
                }
                else
                {
                    emailadresveld = cursor.getString(8) + "\r\n";
                    emailadresinvoer = cursor.getString(8);
                }
                if (cursor.getString(9) == null || cursor.getString(9).trim().isEmpty() || cursor.getString(9).contains("veld_is_leeg"))
                {
                    telefoonthuisveld = "";
                    telefoonthuisinvoer = "veld_is_leeg";
                }
                else
                {
                    telefoonthuisveld = cursor.getString(9) + "\r\n";
                    telefoonthuisinvoer = cursor.getString(9);
                }
                if (cursor.getString(10) == null || cursor.getString(10).trim().isEmpty() || cursor.getString(10).contains("veld_is_leeg"))
                {
                    gsmpriveveld = "";
                    gsmpriveinvoer = "veld_is_leeg";
                }
                else
                {
                    gsmpriveveld = cursor.getString(10) + "\r\n";
                    gsmpriveinvoer = cursor.getString(10);
                }
                if (cursor.getString(11) == null || cursor.getString(11).trim().isEmpty() || cursor.getString(11).contains("veld_is_leeg"))
                {
                    gsmwerkveld = "";
                    gsmwerkinvoer = "veld_is_leeg";
                }
                else
                {
                    gsmwerkveld = cursor.getString(11) + "\r\n";
                    gsmwerkinvoer = cursor.getString(11);
                }
                /**this is not a bug, and this is deliberately: button idnummer is at position 12 and bijzonderheid at 13*/
                if (cursor.getString(13) == null || cursor.getString(13).trim().isEmpty() || cursor.getString(13).contains("veld_is_leeg"))
                {
                    bijzonderheidveld = "";
                    bijzonderheidinvoer = "veld_is_leeg";
                }
                else
                {
                    // No suffix, because this is the last displayed field.
                    bijzonderheidveld = cursor.getString(13);
                    bijzonderheidinvoer = cursor.getString(13);
                }

                /**store all general details in the "allecontacten" database, together with the sequence number of this record*/

                values.put("voornaam", voornaaminvoer);/**veldnaam bij insert this table is voornaam*/
                values.put("tussen", tussenvoegselinvoer);
                values.put("achternaam", achternaaminvoer);
                values.put("adres", adresinvoer);
                values.put("postcode", postcodeinvoer);
                values.put("plaats", plaatsinvoer);
                values.put("email", emailadresinvoer);
                values.put("telefoonthuis", telefoonthuisinvoer);
                values.put("gsmprive", gsmpriveinvoer);
                values.put("gsmwerk", gsmwerkinvoer);
                values.put("bijzonderheid", bijzonderheidinvoer);
                // Each volgnummer is stored with its row before the counter moves on, so the rows
                // get 0, 1, 2… in cursor order.
                values.put("volgnummer", volgnummerdb);
                volgnummerdb++;
                /**add this record to the "allecontacten" database*/
                copieercontacten.insert("allecontacten", null, values);


                /**make a long string of all displayed values in the single contact separated with -x-*/
                completestring = voornaamveld + "-x-" + tussenveld + "-x-" + achternaamveld + veldcontrole + "-x-" + adresveld + "-x-" + postcodeveld + "-x-" + plaatsveld + "-x-" + emailadresveld + "-x-" + telefoonthuisveld + "-x-" + gsmpriveveld + "-x-" + gsmwerkveld + "-x-" + bijzonderheidveld;
                /**add this long string to the arraylist*/
                lijstvanvolledigerecords.add(completestring);
                /**re-use completestring in order to make a check string of all displayed fields*/
                completestring = voornaamveld + tussenveld + achternaamveld + veldcontrole + adresveld + postcodeveld + plaatsveld + emailadresveld + telefoonthuisveld + gsmpriveveld + gsmwerkveld + bijzonderheidveld;
                /**strip a trailing return character from the check string*/

                int lengte = completestring.length();
                if (completestring.length() > 0 && completestring.charAt(completestring.length() - 1) == '\n')
                {
                    completestring = completestring.substring(0, lengte - 1);
                }
                /**now make a short string to be displayed in the list and selected later*/
                completestring = voornaamveld + tussenveld + achternaamveld;
                // This entry is added in the same iteration as the insert above. That keeps list
                // position n and volgnummer n pointing at the same contact.
                lijst.add(completestring);

            }
        }
        cursor.close();

        /**fill the listview*/
        listview = (ListView) findViewById(R.id.kopieercontacten);
        // When the book is empty, lijst stays empty and the list shows no rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, lijst);
        listview.setAdapter(adapter);
        /**set the focus ability off and the choicelist mode to multiplechoice*/
        listview.setItemsCanFocus(false);
        // Multiple choice lets okbutton read every ticked position through
        // getCheckedItemPositions.
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_copieer, menu);
        // Id 9 is the one handled in onOptionsItemSelected, which sends the user back to
        // MainActivity.
        menu.add(0, 9, 0, "Sluit").setIcon(R.drawable.broken).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);/**toon altijd in overloopmenu*/

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 9:
                Intent intenttoon = new Intent(this, MainActivity.class);
                startActivity(intenttoon);
                finish();
                break;
            case android.R.id.home:
                /**this makes sure that when we go back that we always go to the main activity*/
                Intent intentadresboek = new Intent(this, MainActivity.class);
                startActivity(intentadresboek);
                finish();
                break;
            default:
                // Returning true here consumes every other menu item without calling super.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void cancelbutton(View v)
    {
       /** When cancel button is touched quit without selecting or doing anything*/
        Intent herstart = new Intent(this, Adressen.class);
        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(herstart);
        finish();
    }

    public void okbutton(View v)
    {
        /** When okbutton is touched, make an alertdialog box showing a list with all addressbooks to choose from*/

        /**Check for echt contactgegevens in de listview*/
        if (listview.getChildCount() > 0)
        {


            /** first erase the former content of the geselecteerde contacten database*/
            copycontacten.execSQL("delete from " + "geselecteerdecontacten");

            /** now check which records were selected from the template list*/
            final SparseBooleanArray geselecteerdeitems = listview.getCheckedItemPositions();
            int getal;
            for (int i = 0; i < geselecteerdeitems.size(); i++)
            {

                getal = geselecteerdeitems.keyAt(i); // Item number in list view
                // The array can hold positions that have been unticked since, with value false.
                // Only true entries are copied.
                if (geselecteerdeitems.valueAt(i))
                {
                    // Item state (checked / not checked)
                    /**find the selected item in the allecontacten database and copy the contents of this record in the appropriate fields of the geselecteerdecontacten database*/

                    cursor = copieercontacten.rawQuery("SELECT * FROM allecontacten WHERE volgnummer='" + getal + "'", null);/**with "*" effectively copying a complete record*/

                    /**if no cursor found stop procedure and advise the user*/
                    if (cursor.getCount() == 0)
                    {
                        Toast.makeText(Copieer.this, getString(R.string.geengegevensgevonden), Toast.LENGTH_SHORT).show();
                        // This leaves the method with the rows copied so far still in
                        // "geselecteerdecontacten", and no dialog is shown.
                        return;
                    }
                    else
                    {
                        /**next copy every found record into the geselecteerdecontacten table*/
                        while (cursor.moveToNext())
                        {
                            copycontactfuncties();
                        }
                    }
                    cursor.close();
                }
            }
            /**now select the buttonidname to copy contents to*/

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            builderSingle.setIcon(R.drawable.copieer07);
            builderSingle.setTitle(getString(R.string.bestemming));
            /**read the address book names from the buttonsgegevens database into the dialog list*/
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Copieer.this, android.R.layout.select_dialog_singlechoice);

            SQLiteDatabase buttonparameters;
            buttonparameters = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
            cursor = buttonparameters.rawQuery("SELECT * FROM buttonsgegevens", null);

            // The toast is informational only. The dialog still opens, with an empty list.
            if (cursor.getCount() < 1)
            {
                Toast.makeText(Copieer.this, getString(R.string.geenadressenboekengevonden), Toast.LENGTH_SHORT).show();
            }
            while (cursor.moveToNext())
            {
                /**check if the next button name is not the name of the current button*/
                if (!cursor.getString(2).equals(buttonidnummer))
                {
                    /**save this buttonname to dialogbox content*/
                    arrayAdapter.add(cursor.getString(1));
                    /**save the buttonidnaam to an arraylist*/
                    buttonwaarhetheenmoet.add(cursor.getString(2));
                    /**save the pretty buttonname to a different arraylist*/
                    naamvandedoelbutton.add(cursor.getString(1));
                }

            }
            buttonparameters.close();


            builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            // "which" is the index of the tapped entry in arrayAdapter.
            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener()
            {

                int teller = 0;

                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                    // This is the buttonidnaam of the chosen target book.
                    strName = String.valueOf(buttonwaarhetheenmoet.get(which));
                    naamvandebutton = String.valueOf(naamvandedoelbutton.get(which));
                    /**get the data from the selected contacts database*/

                    cursor = copycontacten.rawQuery("SELECT * FROM geselecteerdecontacten", null);


                    /**check if there are any records in the geselecteerdecontacten database*/

                    if (cursor.getCount() == 0)
                    {
                        Toast.makeText(Copieer.this, getString(R.string.geengegevensgevonden), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        /**paste all contacts from the list in the adressenboek database*/
                        StringBuilder sb = new StringBuilder();

                        while (cursor.moveToNext())
                        {
                            // Clearing first drops keys left by earlier inserts, such as
                            // volgnummer, which is not written into "adressenboek".
                            values.clear();
                            values.put("voornaam", cursor.getString(1));/**veldnaam bij query is voornaam*/
                            values.put("tussen", cursor.getString(2));
                            values.put("achternaam", cursor.getString(3));
                            values.put("adres", cursor.getString(4));
                            values.put("postcode", cursor.getString(5));
                            values.put("plaats", cursor.getString(6));
                            values.put("email", cursor.getString(7));
                            values.put("telefoonthuis", cursor.getString(8));
                            values.put("gsmprive", cursor.getString(9));
                            values.put("gsmwerk", cursor.getString(10));
                            /**this is not an error*/
                            values.put("bijzonderheid", cursor.getString(12));/**veldnaam lijst is Bijzonderheid*/
                            // Setting the target's id is what files the copied contacts under the
                            // chosen book.
                            values.put("buttonidnaam", strName);/**veldnaam lijs is buttonidnaam , care for that*/

                            /**add this record to the "adressenboek" database*/
                            adressenboek.insert("adressenboek", null, values);
                        }

                        cursor.close();
                        // This is reached only after rows were pasted. With no selected rows, the
                        // toast shows and the activity stays open.
                        Intent herstart = new Intent(Copieer.this, Adressen.class);
                        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(herstart);
                        finish();
                    }

                }/**end onclick listener*/
            });/**end var adapter*/


            builderSingle.show();
        }/**einde contactgegevens beschikbaar*/
        else
        {
            // With nothing listed, there is nothing to copy, so this returns straight to the
            // address overview.
            Intent herstart = new Intent(this, Adressen.class);
            herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(herstart);
            finish();
        }
    }

    /**
     * This copies the current cursor row of "allecontacten" into "geselecteerdecontacten". It
     * reads the shared cursor field, so that field must be positioned on a row.
     */
    private void copycontactfuncties()
    {

        // Clearing first removes keys from earlier inserts, such as volgnummer, which the target
        // table does not have.
        values.clear();
        values.put("voornaam", cursor.getString(1));/**veldnaam bij geselecteerdecontacten db is voornaam*/
        values.put("tussen", cursor.getString(2));
        values.put("achternaam", cursor.getString(3));
        values.put("adres", cursor.getString(4));
        values.put("postcode", cursor.getString(5));
        values.put("plaats", cursor.getString(6));
        values.put("email", cursor.getString(7));
        values.put("telefoonthuis", cursor.getString(8));
        values.put("gsmprive", cursor.getString(9));
        values.put("gsmwerk", cursor.getString(10));
        /**this is not an error*/
        values.put("bijzonderheid", cursor.getString(12));/**veldnaam geselecteerd db is Bijzonderheid*/

        /**add this record to the "geselecteerde contacten" database*/
        copycontacten.insert("geselecteerdecontacten", null, values);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            /**launch the main activity when back button is touched*/

            Intent intenthoofdpagina = new Intent(this, MainActivity.class);
            // Back always returns to MainActivity, whatever screen opened this one.
            startActivity(intenthoofdpagina);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
