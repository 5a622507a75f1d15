/*
 * Shows a tappable list of contact actions for one address-book entry and opens the matching app
 * when one is tapped. onCreate reads the row whose KEY_ID equals the "gekozen" extra. It turns
 * each usable phone number, mail address and address text into labelled entries and binds them to
 * the ListView. The click listener switches on a numeric action code stored beside each label,
 * calling the helper methods that build dial, SMS, WhatsApp, Telegram or mail intents, or handling
 * the two map actions itself.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Voorouderos extends Activity {
    private final Context context = this;
    /**
     * Display labels. Index i in this list, listviewerpositie and listviewerplek together
     * describes one list entry, so all three are appended together and in the same order.
     */
    private final ArrayList listviewerlijst = new ArrayList();
    /**
     * The value an entry acts on (a phone number or address text), handed to the helpers as plek.
     */
    private final ArrayList listviewerpositie = new ArrayList();
    /**
     * Action code "1" to "12" for each entry, stored as a string and read by the switch in the
     * click listener.
     */
    private final ArrayList listviewerplek = new ArrayList();
    private Cursor cursor;
    ListView listviewer;
    SQLiteDatabase adressenboek;
    String data = "";
    String telefoonnummer = "";
    String telthuis = "";
    String telprive = "";
    String telwerk = "";
    String mail = "";
    String navpref = "";
    String buttonidnaam;
    Boolean telthuisaanwezig = false;
    Boolean telpriveaanwezig = false;
    Boolean telwerkaanwezig = false;
    Boolean mailaanwezig = false;
    Boolean navprefaanwezig = false;
    PackageManager pmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.voorouderos);

        listviewer = findViewById(R.id.listviewer);
        Intent i = getIntent();
        // Key of the entry to show; getExtras() is called without a check, so the starting intent
        // must carry the "gekozen" extra.
        data = i.getExtras().getString("gekozen");
        // Touching outside the window closes the activity.
        setFinishOnTouchOutside(true);
        pmc = context.getPackageManager();

        // Selecteer de data die getoond moeten worden
        adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
        // Filtering on KEY_ID normally gives one row; the loop would add entries for every
        // matching row, while the shared text fields keep the last row's values.
        cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE KEY_ID=?",
                new String[]{String.valueOf(data)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            telthuis = cursor.getString(9);
            telprive = cursor.getString(10);
            telwerk = cursor.getString(11);
            mail = cursor.getString(8);
            // Columns 5 to 7 are joined with single spaces; when all three are empty this gives "
            // ", which trims to an empty string and fails the length test below.
            navpref = cursor.getString(5) + " " + cursor.getString(6) + " " + cursor.getString(7);
            // Only numbers longer than two characters get entries. The telthuis number gets a call
            // action only, while telprive and telwerk each get call, SMS, Telegram and WhatsApp.
            if (telthuis.length() > 2) {
                listviewerlijst.add("Bel Vast: " + telthuis);
                listviewerpositie.add(telthuis);
                listviewerplek.add("1");
            }
            if (telprive.length() > 2) {
                listviewerlijst.add("Bel Privé : " + telprive);
                listviewerpositie.add(telprive);
                listviewerplek.add("2");
                listviewerlijst.add("SMS Privé : " + telprive);
                listviewerpositie.add(telprive);
                listviewerplek.add("3");
                listviewerlijst.add("Telegram Privé : " + telprive);
                listviewerpositie.add(telprive);
                listviewerplek.add("4");
                listviewerlijst.add("Whatsapp Privé : " + telprive);
                listviewerpositie.add(telprive);
                listviewerplek.add("5");
            }
            if (telwerk.length() > 2) {
                listviewerlijst.add("Bel Werk : " + telwerk);
                listviewerpositie.add(telwerk);
                listviewerplek.add("6");
                listviewerlijst.add("SMS Werk : " + telwerk);
                listviewerpositie.add(telwerk);
                listviewerplek.add("7");
                listviewerlijst.add("Telegram Werk : " + telwerk);
                listviewerpositie.add(telwerk);
                listviewerplek.add("8");
                listviewerlijst.add("Whatsapp Werk : " + telwerk);
                listviewerpositie.add(telwerk);
                listviewerplek.add("9");
            }
            if (mail.contains("@") && mail.contains(".")){
                listviewerlijst.add("Mail naar " + mail);
                listviewerpositie.add(telwerk);
                listviewerplek.add("10");
            }
            // The trimmed address must be at least five characters, e.g. "A B C" passes. The same
            // test guards the navigate entry below, so both map entries appear or neither does.
            if (navpref.trim().length()>4){
                listviewerlijst.add("Zoek op Maps: "+navpref);
                listviewerpositie.add(navpref);
                listviewerplek.add("11");
            }
            if (navpref.trim().length()>4){
                listviewerlijst.add("Navigeer naar "+navpref);
                listviewerpositie.add(navpref);
                listviewerplek.add("12");
            }
            cursor.moveToNext();
        }
        // Voorbereiden van de list voor de listsview
        // Zet de inhoud van de list in de Listviewer
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, listviewerlijst);
        listviewer.setAdapter(adapter);
        listviewer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kijken wat er is gekozen ?
                String itemAtPosition = (String) listviewer.getItemAtPosition(position);
                // The position indexes the parallel lists directly because the adapter shows
                // listviewerlijst in the same order.
                String plek = (String) listviewerpositie.get(position);
                String watisergekozen = listviewerplek.get(position).toString();
                switch (watisergekozen) {
                    // Codes 1, 2 and 6 dial; 3 and 7 SMS; 4 and 8 Telegram; 5 and 9 WhatsApp; 10
                    // mail. Codes 11 and 12 use the navpref field rather than plek.
                    case "1", "2", "6" -> bellen(plek);
                    case "3", "7" -> smsnummer(plek);
                    case "5", "9" -> belwhatsapp(plek);
                    case "4", "8" -> telegramoptie(plek);
                    case "10" -> mailoptie(plek);
                    case "11" -> {
                        String stelsamen1 = "geo:0,0?q=";
                        Uri gmmIntentUri = Uri.parse(stelsamen1+Uri.encode(navpref));
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // The intent is limited to the Google Maps package and started only when
                        // it resolves, so without Maps the tap does nothing.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }
                    }
                    case "12" -> {
                        // Same geo query as code 11 but with no package set, so the system picks
                        // an app that handles geo URIs.
                        Uri gmmIntentUri2 = Uri.parse("geo:0,0?q=" + Uri.encode(navpref));
                        Intent mapIntent2 = new Intent(Intent.ACTION_VIEW, gmmIntentUri2);
                        startActivity(mapIntent2);
                    }
                }
            }
        });
    }

    /**
     * Opens the dialer with the number filled in for GSM and CDMA phones; ACTION_DIAL leaves the
     * user to confirm the call. With no phone radio it shows a toast, and any other phone type
     * does nothing.
     */
    void bellen(String plek) {
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // variable start voor toevoegen telefoonnummer
        telefoonnummer = plek;
        int phoneType = tm.getPhoneType();
        switch (phoneType) {
            case (TelephonyManager.PHONE_TYPE_GSM): {
                Intent callIntentgsm = new Intent(Intent.ACTION_DIAL);
                callIntentgsm.setData(Uri.parse("tel:" + Uri.encode(telefoonnummer.trim())));
                callIntentgsm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntentgsm);
                break;
            }
            case (TelephonyManager.PHONE_TYPE_CDMA): {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Uri.encode(telefoonnummer.trim())));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
                break;
            }
            case (TelephonyManager.PHONE_TYPE_NONE): {
                Toast.makeText(this, "Geen simkaart aanwezig", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    /**
     * Keeps only digits and '+', so "06-1234 5678" becomes "0612345678". Results shorter than
     * three characters show a toast instead of opening the SMS screen.
     */
    private void smsnummer(String nummer) {
        String telefoonnummer = nummer;
        telefoonnummer = telefoonnummer.replaceAll("[^\\d+]", "");
        if (telefoonnummer.length() < 3) {
            Toast.makeText(this, "geen telefoonnummer gevonden", Toast.LENGTH_LONG).show();
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = tm.getPhoneType();
            switch (phoneType) {
                case (TelephonyManager.PHONE_TYPE_GSM): {
                    Intent sendIntent1 = new Intent(Intent.ACTION_VIEW);
                    sendIntent1.putExtra("sms_body", "");
                    // The mms-sms type, together with the "address" extra and an empty "sms_body",
                    // opens the messaging app's compose screen for that number.
                    sendIntent1.setType("vnd.android-dir/mms-sms");
                    sendIntent1.putExtra("address", telefoonnummer);
                    startActivity(sendIntent1);
                    break;
                }
                case (TelephonyManager.PHONE_TYPE_CDMA): {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.putExtra("address", telefoonnummer);
                    startActivity(sendIntent);
                    break;
                }
                case (TelephonyManager.PHONE_TYPE_NONE): {
                    Toast.makeText(this, "Geen simkaart aanwezig", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    }

    /**
     * Builds a WhatsApp smsto: link. "Whatsapp" and "+" are removed and one leading 0 is dropped,
     * so "+31612345678" becomes "31612345678" and "0612345678" becomes "612345678". Spaces inside
     * the number are kept, since trim only affects the ends.
     */
    private void belwhatsapp(String nummer) {

        String s = nummer;
        s = s.replace("Whatsapp","").replace("+","").trim();
        if (s.substring(0,1).equals("0")){
            int lengte = s.length();
            s = s.substring(1,lengte);
        }
        Uri uri = Uri.parse("smsto:"+s);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        // The chooser wraps an intent already restricted to com.whatsapp.
        startActivity(Intent.createChooser(i, ""));
    }

    private void telegramoptie(String nummer) {
        Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
        // Opens the chat with this number, kept to its digits without the leading 0, as Zoekmenu does.
        telegramIntent.setData(Uri.parse("tg://resolve?phone=" + nummer.replaceAll("[^0-9]", "").replaceFirst("^0", "")));
        telegramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            pmc.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
        }

        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The intent is limited to the Telegram package, with empty text.
        telegramIntent.setPackage("org.telegram.messenger");
        telegramIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(telegramIntent, "Share with"));
    }

    /**
     * Sends an ACTION_SEND mail to the mail field read in onCreate, with an empty subject and
     * body. The message/rfc822 type narrows the chooser to apps that handle mail.
     */
    private void mailoptie(String nummer) {

        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Kies een Email client :"));
    }


}
