/*
 * Sets up the app's local SQLite storage at launch. Each of the nine blocks in onCreate opens its
 * own database file, which holds a single table of the same name. The block creates that table,
 * adds settings rows keyed by key_it to some of the tables, and closes the handle before the next
 * block starts. No block reads what another one wrote, and MainActivity is started only after
 * every handle is closed. The column order in each CREATE statement matters to code that reads
 * columns by position, such as the export screen.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Creates every table the app uses, fills in default rows, then hands over to MainActivity. Every
 * table is created with IF NOT EXISTS, so running this again keeps existing tables and their data,
 * but overig is reset to its defaults.
 */
public class Creeerdatabases extends Activity {

    /**
     * Each handle that onCreate assigns lives only for its own block: it is opened, used and
     * closed before the next file is opened, so no database stays open after onCreate returns.
     */
    private SQLiteDatabase maakbackupindiennodig;
    private SQLiteDatabase adressenboek;
    private SQLiteDatabase velden;
    private SQLiteDatabase buttonparameters;
    private SQLiteDatabase overig;
    private SQLiteDatabase firstrun;
    private SQLiteDatabase adresboeknaartxt;
    private SQLiteDatabase buttonsnaartxt;
    private SQLiteDatabase gekozenbutton;

    SQLiteDatabase contactenlijst;

    private SQLiteDatabase buttonsgegevens;

    SQLiteDatabase printdatabase;
    SQLiteDatabase buttoninhoudparameters;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // openOrCreateDatabase creates the file in the app's private storage if it is missing, and
        // otherwise opens the existing file with its data intact.
        maakbackupindiennodig = openOrCreateDatabase("maakbackupindiennodig", MODE_PRIVATE, null);
        maakbackupindiennodig.execSQL("CREATE TABLE IF NOT EXISTS maakbackupindiennodig(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INTEGER, aantal VARCHAR, reserve1 VARCHAR, reserve2 VARCHAR);");
        ContentValues valuesbackup = new ContentValues();
        // The string "2018" goes into an INTEGER column, and SQLite's integer affinity stores it
        // as the number 2018.
        valuesbackup.put("key_it", "2018");
        valuesbackup.put("aantal", 0);
        // No DELETE runs before this insert, so every run of onCreate adds one more row with
        // key_it 2018 to this table.
        maakbackupindiennodig.insert("maakbackupindiennodig", null, valuesbackup);
        maakbackupindiennodig.close();


        gekozenbutton = openOrCreateDatabase("gekozenbutton", MODE_PRIVATE, null);
        // This table is only created here and gets no default rows.
        gekozenbutton.execSQL("CREATE TABLE IF NOT EXISTS gekozenbutton(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, buttonkeuze VARCHAR, naamvandebutton VARCHAR);");
        gekozenbutton.close();


        adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
        // Columns are read by position elsewhere: KEY_ID is 0, button 1, voornaam 2 and so on up
        // to bijzonderheid 13. Because of IF NOT EXISTS, editing this statement changes only newly
        // created tables, not tables that already exist.
        adressenboek.execSQL("CREATE TABLE IF NOT EXISTS adressenboek(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,button VARCHAR,voornaam VARCHAR,tussen VARCHAR,achternaam  VARCHAR,adres VARCHAR, postcode TEXT, plaats VARCHAR,email VARCHAR, telefoonthuis VARCHAR,gsmprive VARCHAR, gsmwerk VARCHAR,buttonidnaam VARCHAR, bijzonderheid VARCHAR);");
        adressenboek.close();

        velden = openOrCreateDatabase("velden", MODE_PRIVATE, null);
        velden.execSQL("CREATE TABLE IF NOT EXISTS velden(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, veld0  VARCHAR,veld1  VARCHAR,veld2  VARCHAR,veld3  VARCHAR,veld4  VARCHAR,veld5  VARCHAR,veld6  VARCHAR,veld7  VARCHAR,veld8  VARCHAR,veld9  VARCHAR,veld10 VARCHAR,buttonidnaam VARCHAR, button VARCHAR);");
        velden.close();

        buttonparameters = openOrCreateDatabase("buttonparameters", MODE_PRIVATE, null);
        buttonparameters.execSQL("CREATE TABLE IF NOT EXISTS buttonparameters(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, buttonbg VARCHAR, buttonicon VARCHAR,lettergrootte VARCHAR, letterkleur VARCHAR);");
        ContentValues values1 = new ContentValues();
        // Like the backup row above, this row is inserted again on every run, because the table is
        // not cleared first.
        values1.put("key_it", "2015");
        values1.put("buttonbg", "35");
        values1.put("buttonicon", "27");
        values1.put("lettergrootte", "2");
        values1.put("letterkleur", "#000000");
        buttonparameters.insert("buttonparameters", null, values1);
        buttonparameters.close();


        overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);
        overig.execSQL("CREATE TABLE IF NOT EXISTS overig(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, allerlei VARCHAR);");
        // Clearing the table first means that after each run, overig holds exactly nine rows, with
        // key_it 2015 to 2023, each appearing once with the values below.
        overig.execSQL("DELETE FROM overig");
        ContentValues values = new ContentValues();
        values.put("key_it", "2015");
        values.put("allerlei", "ongelezen");
        overig.insert("overig", null, values);
        ContentValues values2 = new ContentValues();
        values2.put("key_it", "2016");
        values2.put("allerlei", "geen");
        overig.insert("overig", null, values2);
        ContentValues values3 = new ContentValues();
        values3.put("key_it", "2017");
        values3.put("allerlei", "ongelezen");
        overig.insert("overig", null, values3);
        ContentValues values4 = new ContentValues();
        values4.put("key_it", "2018");
        values4.put("allerlei", "newlayout");
        overig.insert("overig", null, values4);
        ContentValues values5 = new ContentValues();
        values5.put("key_it", "2019");
        values5.put("allerlei", "400");
        overig.insert("overig", null, values5);
        ContentValues values6 = new ContentValues();
        values6.put("key_it", "2020");
        values6.put("allerlei", "3");
        overig.insert("overig", null, values6);
        ContentValues values7 = new ContentValues();
        values7.put("key_it", "2021");
        values7.put("allerlei", "3");
        overig.insert("overig", null, values7);
        ContentValues values8 = new ContentValues();
        values8.put("key_it", "2022");
        values8.put("allerlei", "#000000");
        overig.insert("overig", null, values8);
        ContentValues values9 = new ContentValues();
        values9.put("key_it", "2023");
        values9.put("allerlei", "#ffffff");
        overig.insert("overig", null, values9);
        overig.close();


        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
        // Export reads column 1 as textopbutton and column 2 as buttonidnaam, so the order of
        // these columns must stay as it is.
        buttonsgegevens.execSQL("CREATE TABLE IF NOT EXISTS buttonsgegevens (KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,textopbutton VARCHAR, buttonidnaam VARCHAR, buttonkleur VARCHAR, buttonbreedte VARCHAR);");
        buttonsgegevens.close();

        printdatabase = openOrCreateDatabase("printdatabase", MODE_PRIVATE, null);
        printdatabase.execSQL("CREATE TABLE IF NOT EXISTS printdatabase(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,voornaam VARCHAR,tussen VARCHAR,achternaam  VARCHAR,adres  VARCHAR,pc_plaats  VARCHAR,email  VARCHAR,telefoonvast  VARCHAR,telefoonmobielwerk  VARCHAR,telefoonmobielprive  VARCHAR);");
        printdatabase.close();


        buttoninhoudparameters = openOrCreateDatabase("buttoninhoudparameters", MODE_PRIVATE, null);
        buttoninhoudparameters.execSQL("CREATE TABLE IF NOT EXISTS buttoninhoudparameters(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT,achtergrondkleur VARCHAR,buttonkleur1 VARCHAR,buttonkleur2 VARCHAR,regelboven VARCHAR,regelonder VARCHAR,letterkleur  VARCHAR,lettergrootte  VARCHAR,tussenlijn  VARCHAR,indexkleur  VARCHAR,sortering  VARCHAR,reserve1  VARCHAR,reserve2  VARCHAR);");
        ContentValues buttonvalues = new ContentValues();
        // Unlike the other tables, key_it is passed here as an int rather than a string; with
        // INTEGER affinity both end up stored as the same number.
        buttonvalues.put("key_it", 2018);
        buttonvalues.put("achtergrondkleur", "#cecece");
        buttonvalues.put("buttonkleur1", "#ffffff");
        buttonvalues.put("buttonkleur2", "#fefefe");
        buttonvalues.put("regelboven", "#cecece");
        buttonvalues.put("regelonder", "#33FF33");
        buttonvalues.put("letterkleur", "#000000");
        buttonvalues.put("lettergrootte", "20");
        buttonvalues.put("tussenlijn", "#000000");
        buttonvalues.put("indexkleur", "#CCFFCC");
        buttonvalues.put("sortering", "voornaam");
        buttonvalues.put("reserve1", "leeg");
        buttonvalues.put("reserve2", "leeg");
        // This settings row is also appended on every run, with no earlier DELETE.
        buttoninhoudparameters.insert("buttoninhoudparameters", null, buttonvalues);
        buttoninhoudparameters.close();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        // CLEAR_TOP removes any activities that sit above an existing MainActivity in the task, so
        // the app lands on that screen instead of stacking a new one on top of older screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finished, so Android never rebuilds it from the task and clears overig again.
        finish();

    }

}
