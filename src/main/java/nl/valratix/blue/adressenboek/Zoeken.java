package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Searches the address book with up to three terms and stores the matches in the zoekresultaat
 * table. Gevonden is opened only when at least one record matched.
 */
public class Zoeken extends Activity
{
    private SQLiteDatabase zoekresultaat;
    private SQLiteDatabase adressenboek;
    private Cursor cursor;
    Button okbutton, cancelbutton, clearbutton;
    EditText zoekterm1, zoekterm2, zoekterm3;
    private final ArrayList zoektermeen = new ArrayList();
    private final ArrayList zoektermtwee = new ArrayList();
    private final ArrayList zoektermdrie = new ArrayList();
    private final ArrayList zoekmatches = new ArrayList();
    private final ArrayList zoektermgevonden1 = new ArrayList();
    private final ArrayList zoektermgevonden2 = new ArrayList();
    private final ArrayList zoektermgevonden3 = new ArrayList();
    private String zoekingave = "";
    private String zoekwaarde0 = "";
    private String zoekwaarde1 = "";
    private String zoekwaarde2 = "";
    String invoer1 = "invoer1";
    String invoer2 = "invoer2";
    String invoer3 = "invoer3";
    private String allerecords = "";
    private String ingegeven = "";
    private final ArrayList ingegevengegevens1 = new ArrayList();
    private final ArrayList buttonidarray = new ArrayList();
    private final ArrayList gevondenresultaten = new ArrayList();
    private String kleineletters = "";  // alles wordt omgezet naar kleine letters voor een zoekresultaat
    private String resultaat = "";
    private String record = "";
    int lengte = 0;
    private int filelengte;

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.zoeken);
        setTitle("Zoeken");

        //==== Drie zoektermen =======
        zoekterm1 = (EditText) findViewById(R.id.zoekterm1) ;
        zoekterm2 = (EditText) findViewById(R.id.zoekterm2) ;
        zoekterm3 = (EditText) findViewById(R.id.zoekterm3) ;

        //============ Knoppen op het scherm =============
        okbutton = (Button) findViewById(R.id.okbutton);
        cancelbutton = (Button) findViewById(R.id.cancelbutton);
        clearbutton = (Button) findViewById(R.id.clearbutton);

        // ====== Open (als het nog niet bestaat) maken een zoekresultaat databank =======
        zoekresultaat = openOrCreateDatabase("zoekresultaat", Context.MODE_PRIVATE, null);
        // Created here so that the delete below also works on the first run, when the table does
        // not exist yet.
        zoekresultaat.execSQL("CREATE TABLE IF NOT EXISTS zoekresultaat(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "voornaam VARCHAR,tussen VARCHAR,achternaam VARCHAR,adres VARCHAR, postcode TEXT, plaats VARCHAR," +
                "email VARCHAR, telefoonthuis VARCHAR,gsmprive VARCHAR, gsmwerk VARCHAR, bijzonderheid VARCHAR," +
                " buttonidnaam VARCHAR, idplek VARCHAR" + ");");

        // ==== Zoekresultaat tabel wordt voor de nieuwe zoekactie leeg gemaakt ====
        zoekresultaat.execSQL("delete from zoekresultaat");
        zoekresultaat.close();

        cancelbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Zoeken.this.finish();
            }
        });

        clearbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                zoekterm1.setText("");
                zoekterm2.setText("");
                zoekterm3.setText("");
            }
        });

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //==== Invoer is de zoekingave ===
                invoer1 = zoekterm1.getText().toString().trim();
                invoer2 = zoekterm2.getText().toString().trim();
                invoer3 = zoekterm3.getText().toString().trim();


                // The input is trimmed first, so only a space inside a term triggers the warning;
                // each term must be a single word.
                if (invoer1.contains(" ") || invoer2.contains(" ") || invoer3.contains(" "))
                {
                    alertOneButton();
                }
                else
                {
                    //===== Lege de inhoud van de gebruikte arraylisten
                    zoekmatches.clear();
                    zoektermeen.clear();
                    zoektermtwee.clear();
                    zoektermdrie.clear();
                    gevondenresultaten.clear();
                    zoektermgevonden2.clear();
                    zoektermgevonden3.clear();

                    //==== Alle records in de adressenboek ===========
                    adressenboek = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
                    // moveToNext from the start position before the first row visits every row,
                    // and skips the loop entirely on an empty table.
                    cursor= adressenboek.rawQuery("SELECT * FROM adressenboek" , null);
                    //==== Alle velden van een record worden op 1 lijn samengevoegd ======
                    while (cursor.moveToNext())
                    {
                        // Field order is columns 2 to 11, then 13, then 12, then 0, joined by
                        // "-x-". The insert below relies on this order: gegevens[10] is column 13,
                        // gegevens[11] is column 12 and gegevens[12] is column 0. A null column
                        // becomes the text "null", which a search for "null" will then match.
                        allerecords=cursor.getString(2)+"-x-"+cursor.getString(3)+"-x-"+cursor.getString(4)+"-x-"
                                +cursor.getString(5)+"-x-"+cursor.getString(6)+"-x-"+cursor.getString(7)+"-x-"
                                +cursor.getString(8)+"-x-"+cursor.getString(9)+"-x-"+cursor.getString(10)+"-x-"
                                +cursor.getString(11)+"-x-"+cursor.getString(13)+"-x-" + cursor.getString(12)+"-x-"+cursor.getString(0)+"\r\n";
                        zoekmatches.add(allerecords);
                    }
                    cursor.close();
                    adressenboek.close();

                    //==== Zoekterm1 beschikbaar, we lezen op lijn en zoeken in de lijn =======
                    gevondenresultaten.clear();
                    filelengte = zoekmatches.size();

                    //====  Er is 1 parameter aan het zoeken =======
                    if (filelengte > 0 && invoer1.length() > 0)
                    {
                        for (int k = 0; k < filelengte; k++)
                        {
                            record=String.valueOf(zoekmatches.get(k));
                            // Only the text before the first "BPS2" is searched, so that marker
                            // and every field after it never produce a match. A record without
                            // "BPS2" is searched whole.
                            String[] gegevens=record.split("BPS2");
                            kleineletters=gegevens[0].toLowerCase();  // alleen het deel voor "BPS2" controleren
                            invoer1=invoer1.toLowerCase();
                            // ====  Alle gevonden ingaven worden toegevoegd aan gevondenresultaten ====
                            if (kleineletters.contains(invoer1))
                            {
                                gevondenresultaten.add(zoekmatches.get(k));
                            }
                        }

                        //====  Het zoekresultaat is vanaf nu beperkt tot het zoekresultaat ========
                        zoekmatches.clear();
                        for (int k = 0; k < gevondenresultaten.size(); k++)
                        {
                            zoekmatches.add(gevondenresultaten.get(k));
                        }
                        System.out.println("ppppppp 1 : " +zoekmatches.size());
                    }

                    //====  Er zijn 2 parameters aan het zoeken =======
                    gevondenresultaten.clear();
                    filelengte = zoekmatches.size();
                    if (filelengte > 0 && invoer2.length() > 0)
                    {
                        // ===== We gaan andere ingave 2 zoeken =========
                        for (int k = 0; k < filelengte; k++)
                        {
                            record=String.valueOf(zoekmatches.get(k));
                            String[] gegevens=record.split("BPS2");
                            kleineletters=gegevens[0].toLowerCase();
                            invoer2=invoer2.toLowerCase();
                            // ====  Alle gevonden ingaven worden toegevoegd aan gevondenresultaten ====
                            if (kleineletters.contains(invoer2))
                            {
                                gevondenresultaten.add(zoekmatches.get(k));
                            }
                        }

                        //====  Het zoekresultaat is vanaf nu beperkt tot het zoekresultaat ========
                        zoekmatches.clear();
                        for (int k = 0; k < gevondenresultaten.size(); k++) {
                            zoekmatches.add(gevondenresultaten.get(k));
                        }
                        System.out.println("ppppppp 2 : " +zoekmatches.size());
                    }


                    //====  Er zijn 3 parameters aan het zoeken =======
                    gevondenresultaten.clear();
                    filelengte = zoekmatches.size();
                    if (filelengte > 0 && invoer3.length() > 0)
                    {
                        // ===== We gaan andere ingave 3 zoeken =========
                        for (int k = 0; k < filelengte; k++)
                        {
                            record=String.valueOf(zoekmatches.get(k));
                            String[] gegevens=record.split("BPS2");
                            kleineletters=gegevens[0].toLowerCase();
                            invoer3=invoer3.toLowerCase();
                            // ====  Alle gevonden ingaven worden toegevoegd aan gevondenresultaten ====
                            if (kleineletters.contains(invoer3))
                            {
                                gevondenresultaten.add(zoekmatches.get(k));
                            }
                        }

                        //====  Het zoekresultaat is vanaf nu beperkt tot het zoekresultaat ========
                        zoekmatches.clear();
                        for (int k = 0; k < gevondenresultaten.size(); k++) {
                            zoekmatches.add(gevondenresultaten.get(k));
                        }
                    }

                    //=== Aantal gevonden records ===
                    int aantal = zoekmatches.size();

                    // ======= vullen zoekresultaat table om te tonen ===========
                    // ===   Open (als het nog niet bestaat) de zoekresultaat databank  =======
                    zoekresultaat = openOrCreateDatabase("zoekresultaat", Context.MODE_PRIVATE, null);
                    for (int k = 0; k < aantal; k++)
                    {
                        ContentValues nieuw = new ContentValues();
                        // Splitting assumes no field contains "-x-". A field that does pushes the
                        // later values into the wrong columns.
                        String[] gegevens = zoekmatches.get(k).toString().split("-x-");

                        nieuw.put("voornaam", gegevens[0]);
                        nieuw.put("tussen", gegevens[1]);
                        nieuw.put("achternaam", gegevens[2]);
                        nieuw.put("adres", gegevens[3]);
                        nieuw.put("postcode", gegevens[4]);
                        nieuw.put("plaats", gegevens[5]);
                        nieuw.put("email", gegevens[6]);
                        nieuw.put("telefoonthuis", gegevens[7]);
                        nieuw.put("gsmprive", gegevens[8]);
                        nieuw.put("gsmwerk", gegevens[9]);
                        nieuw.put("bijzonderheid", gegevens[10]);
                        nieuw.put("buttonidnaam", gegevens[11]);
                        // idplek receives column 0 without the trailing "\r\n" that was added
                        // when the line was built.
                        nieuw.put("idplek", gegevens[12].trim());
                        zoekresultaat.insert("zoekresultaat", null, nieuw);
                    }
                    zoekresultaat.close();

                    // === Is zijn er resultaten zo ja toon ze ======
                    filelengte = zoekmatches.size();
                    // Gevonden is opened only when something matched. Otherwise a short toast
                    // appears and this screen stays open for a new search.
                    if (filelengte > 0) {
                        Intent igevonden = new Intent(getApplicationContext(), Gevonden.class);
                        //==== Verwijder alles wat in de activity stack zit =======
                        igevonden.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(igevonden);
                        finish();
                    } else
                    {
                        Toast.makeText(getApplicationContext(),
                                "==niks gevonden==",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }// end oncreate


    // ====== Custom toast voor spatie in zoekingave ============
    public void alertOneButton()
    {
        //==== inflate xml file ===
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toastgeenspaties, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
        //==== Custom toast aanmaken ===
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // === 0=Toast.LENGTH_SHORT 1=Toast.LENGTH_LONG
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }// end alertOneButton
}
