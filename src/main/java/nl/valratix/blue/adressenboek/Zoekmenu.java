/*
 * Shows a menu of actions (edit, call, SMS, WhatsApp, Telegram, e-mail, map) for one address book
 * entry whose KEY_ID arrives in the "gekozen" extra. onCreate reads that row from the local
 * "adressenboek" SQLite table and strips the "veld_is_leeg" placeholder from the address, e-mail
 * and three phone fields. Each action button is made visible only if the field it needs passes a
 * length or format check. The phone-based buttons also need the flag belrechten, which a SIM check
 * sets. The call, SMS, WhatsApp and Telegram handlers first install a click listener on one shared
 * ListView, then open a dialog that lists the entry's numbers, so the chosen number drives the
 * action.
 */
package nl.valratix.blue.adressenboek;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Zoekmenu extends Activity {

    TextView lijn12, lijn11, lijn10, lijn8, lijn5, lijn4, lijn1;
    ImageView bewerkbutton, telefoonbutton, smsbutton, mailbutton, whatsappbutton, telegrambutton, navbutton, navibutton, wisbutton, cancelbutton;
    SQLiteDatabase adressenboek;
    private Cursor cursor;

    PackageManager pmc;
    private String volgorde = "";
    String naamlijst = "", telthuis = "", telprive = "", telwerk = "", mail = "",
            navpref = "";
    /**
     * Created once in onCreate and reused by every number dialog; each button handler replaces its
     * item click listener before toondialoogvenster fills and shows it.
     */
    ListView listView = null;
    String strName = "";

    Boolean iswhatsappinstalled = false;
    Boolean istelegraminstalled = false;
    String navgegevens = "";
    private final Context context = this;

    String idplekindedatabase = "";
    private String naamvandebutton = "";
    private String huidigadresboek = "";
    private String buttonprefnaam = "";
    private final ArrayList telefoonlijst = new ArrayList();
    private final ArrayList gsmlijst = new ArrayList();
    private final ArrayList telefoonlijstsorted = new ArrayList();
    /**
     * Rebuilt on each dialog opening from the phone fields and used as the backing list of the
     * dialog's adapter.
     */
    private final ArrayList dummyarray = new ArrayList();
    private final ArrayList gsmlijstsorted = new ArrayList();
    private String plekindedatabase = "";
    private String buttonidnummer = "";
    CharSequence[] gsm;
    CharSequence[] telefoon;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this value.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    int welkenavigatieoptieisgekozen = 0;
    /**
     * Hold the chosen row's values with "veld_is_leeg" removed; they stay "" when the query finds
     * no row, so every visibility check then fails.
     */
    String emailfound = "", bel1found = "", bel2found = "", bel3found = "", adresfound = "";
    Boolean kanbellen = false;
    /**
     * Stays false unless a SIM check finds a non-empty SIM serial number; onCreate reads it to
     * decide whether the phone-based buttons appear.
     */
    Boolean belrechten = false;
    String communicatie1 = "";
    String communicatie2 = "";
    String communicatie3 = "";
    /**
     * KEY_ID of the shown entry as a string, taken from the "gekozen" extra and forwarded to the
     * edit screen.
     */
    String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zoekmenu);
        // Touches outside the window do not close this activity; it closes only through the cancel
        // button or the actions that call finish().
        setFinishOnTouchOutside(false);


        listView = new ListView(this);

        cancelbutton = (ImageView) findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bewerkbutton = (ImageView) findViewById(R.id.bewerkbutton);

        telefoonbutton = (ImageView) findViewById(R.id.telefoonbutton);
        smsbutton = (ImageView) findViewById(R.id.smsbutton);
        mailbutton = (ImageView) findViewById(R.id.mailbutton);
        whatsappbutton = (ImageView) findViewById(R.id.whatsappbutton);
        telegrambutton = (ImageView) findViewById(R.id.telegrambutton);
        navbutton = (ImageView) findViewById(R.id.navbutton);
        navibutton = (ImageView) findViewById(R.id.navibutton);
        wisbutton = (ImageView) findViewById(R.id.wisbutton);
        
        bewerkbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The editor receives the same KEY_ID under the key "plekindedatabase", and this
                // menu finishes so it is not left beneath the editor.
                Intent intent = new Intent(Zoekmenu.this, Bewerk.class);
                intent.putExtra("plekindedatabase", data);
                startActivity(intent);
                finish();
            }
        });

        // The SIM check decides belrechten, which the phone buttons below depend on. Below API 23
        // ouderos makes it, as READ_PHONE_STATE is granted at install there.
        if (Build.VERSION.SDK_INT >= 23) {
            controleersimkaartWrapper();
        } else {
            ouderos();
        }

        System.out.println("ppppppp====zoekmenu======== ");
        Bundle extras = getIntent().getExtras();
        // data is read after the SIM check, but the edit listener reads it only when tapped, so it
        // holds the value by then.
        data = extras.getString("gekozen");

        adressenboek = openOrCreateDatabase("adressenboek", SQLiteDatabase.OPEN_READWRITE, null);
        // The id is bound as a parameter rather than pasted into the SQL text.
        cursor = adressenboek
                .rawQuery("SELECT * FROM adressenboek WHERE KEY_ID=?",
                        new String[]{String.valueOf(data)});

        cursor.moveToFirst();

        // If more than one row matched, the last row's values win, since each pass overwrites the
        // found fields.
        while (!cursor.isAfterLast()) {

            // Columns 5 to 7 are joined with single spaces before the placeholder is removed, so
            // empty parts leave their spaces behind.
            adresfound = cursor.getString(5) + " " + cursor.getString(6) + " " + cursor.getString(7);

            emailfound = cursor.getString(8);
            bel1found = cursor.getString(9);
            bel2found = cursor.getString(10);
            bel3found = cursor.getString(11);

            // Example: "Dorpsstraat 1 veld_is_leeg veld_is_leeg" becomes "Dorpsstraat 1  " (15
            // characters); with all three parts empty only "  " (2 characters) remains.
            adresfound = adresfound.replace("veld_is_leeg", "");
            emailfound = emailfound.replace("veld_is_leeg", "");
            bel1found = bel1found.replace("veld_is_leeg", "");
            bel2found = bel2found.replace("veld_is_leeg", "");
            bel3found = bel3found.replace("veld_is_leeg", "");

            cursor.moveToNext();
        }
        // More than 6 characters counts as a usable address; the two leftover spaces of an
        // all-empty address never reach that.
        if (adresfound.length() > 6) {
            navibutton.setVisibility(View.VISIBLE);
            navbutton.setVisibility(View.VISIBLE);
            navpref =  adresfound;   //adresgegevens voor de navigatie
        }
        // A loose check only: "a@b." passes, while "naam@domein" without a dot keeps the mail
        // button hidden.
        if (emailfound.contains("@") && emailfound.contains(".")) {
            mailbutton.setVisibility(View.VISIBLE);
        }
        // Without SIM rights none of the call, SMS, Telegram or WhatsApp buttons become visible,
        // whatever numbers are stored.
        if (belrechten) {

            if (bel1found.length() > 6  || bel2found.length() > 6 || bel3found.length() > 6) {
                telefoonbutton.setVisibility(View.VISIBLE);
            }
            // Only the second and third number enable the messaging buttons; a first number alone
            // shows just the call button.
            if (bel2found.length() > 6 || bel3found.length() > 6) {
                smsbutton.setVisibility(View.VISIBLE);
                telegrambutton.setVisibility(View.VISIBLE);
                whatsappbutton.setVisibility(View.VISIBLE);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void controleersimkaartWrapper() {
        // This path is reached only from API 23 upward, where READ_PHONE_STATE must be granted at
        // runtime.
        int hasReadPhoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23){
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            // When the permission is missing, the SIM check is postponed until the user answers,
            // and onRequestPermissionsResult then runs it.
            return;
        }
        controleersimkaart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first result is inspected, because exactly one permission is requested with
            // this code.
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    controleersimkaart();
                } else {
                    Toast.makeText(this, "De app moet controleren of er een simkaart beschikbaar is\\r\\n\\r\\nZonder deze rechten zul je niet via de app kunnen bellen.", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    void controleersimkaart() {

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // getSimSerialNumber needs READ_PHONE_STATE, so it is called only while that permission is
        // held; without it belrechten keeps its value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String SIMSerialNumber = tm.getSimSerialNumber();
            // A null or empty serial is read as no usable SIM, and the user sees a toast instead.
            if (SIMSerialNumber != null && !SIMSerialNumber.isEmpty()) {
                belrechten = true;
            } else {
                Toast.makeText(getApplicationContext(), "Apparaat is NIET geschikt\r\nom mee te bellen.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void telefoonbutton(View v) {
        // The listener must be in place before toondialoogvenster shows the list; it decides what
        // a tap on a number does.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,

                                    int position, long id) {

                TextView txt = (TextView) ((ViewGroup) view)
                        .findViewById(R.id.txtitem);

                // alleen de cijfers van het nummer overhouden
                final String telefoonnummer = txt.getText().toString().replaceAll("[^0-9]", "");
                // The phone type is read at tap time to pick between dialing and the no-SIM
                // message.
                TelephonyManager simManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                int phoneType = simManager.getPhoneType();

                // Types not listed here, such as SIP, fall through without action, and the
                // activity stays open.
                switch (phoneType) {

                    case (TelephonyManager.PHONE_TYPE_CDMA):
                        // ACTION_DIAL only fills the dialer with the number; the user still has to
                        // press call. Example: "06-123 45678" becomes "tel:0612345678".
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(telefoonnummer.trim())));
                        // The dialer is started as a new task, and finish() then closes this menu
                        // behind it.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                        finish();
                        break;
                    case (TelephonyManager.PHONE_TYPE_GSM):
                        Intent callIntentgsm = new Intent(Intent.ACTION_DIAL);
                        String url = "tel:" + Uri.encode(telefoonnummer.trim());
                        callIntentgsm.setData(Uri.parse(url));
                        callIntentgsm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntentgsm);
                        finish();
                        break;
                    // Here the menu stays open, so the user can cancel or pick another action.
                    case (TelephonyManager.PHONE_TYPE_NONE):
                        Toast.makeText(Zoekmenu.this, getString(R.string.Geensimkaartaanwezig),
                                Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

        toondialoogvenster();
    }

    public void whatsappbutton(View v) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                TextView txt = (TextView) ((ViewGroup) view)
                        .findViewById(R.id.txtitem);
                // Only digits survive, so "+31 6 1234" becomes "3161234"; a plus sign or spaces
                // never reach the later steps.
                String telefoonnummer = txt.getText().toString().replaceAll("[^0-9]", "");

                strName = telefoonnummer;
                strName = strName.replace("Whatsapp", "");
                strName = strName.replace("+", "");
                strName = strName.trim();

                // voorloopnul weghalen
                if (strName.substring(0, 1).equals("0")) {
                    // Example: "0612345678" (10 digits) becomes "612345678" (9 digits); numbers
                    // that do not start with 0 pass unchanged.
                    int lengte = strName.length();
                    strName = strName.substring(1, lengte);
                }
                // The smsto URI is limited to the WhatsApp package, so only that app is offered as
                // a target.
                Uri uri = Uri.parse("smsto:" + strName);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.setPackage("com.whatsapp");
                // The chooser gets an empty title; the menu finishes right after the hand-off.
                startActivity(Intent.createChooser(i, ""));
                finish();

            }
        });

        toondialoogvenster();
    }

    public void telegrambutton(View v) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                TextView txt = (TextView) ((ViewGroup) view)
                        .findViewById(R.id.txtitem);
                String telefoonnummer = txt.getText().toString().replaceAll("[^0-9]", "");

                strName = telefoonnummer;
                strName = strName.replace("Whatsapp", "");
                strName = strName.replace("+", "");
                strName = strName.trim();

                // Same digit cleanup and leading-zero removal as the WhatsApp handler, so
                // "0612345678" becomes "612345678".
                if (strName.substring(0, 1).equals("0")) {
                    int lengte = strName.length();
                    strName = strName.substring(1, lengte);
                }

                // Checked first because the intent below is tied to the Telegram package; without
                // the app only a toast is shown.
                boolean isAppInstalled = isAppAvailable(getApplicationContext(), "org.telegram.messenger");
                if (isAppInstalled) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    // The resolve link asks Telegram to open the chat for this phone number, and
                    // "hallo" is sent as extra text.
                    myIntent.setData(Uri.parse("tg://resolve?phone=" + strName));
                    String shareBody = "hallo";
                    myIntent.setPackage("org.telegram.messenger");

                    myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(myIntent, "Share with"));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Telegram niet geinstalleerd.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        toondialoogvenster();
    }

    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            // The lookup throws NameNotFoundException for a package that is not installed, which
            // is turned into false; GET_ACTIVITIES only adds data to a result that is ignored.
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void mailbutton(View v) {

        Intent email = new Intent(Intent.ACTION_SEND);
        // The address goes in as a one-element array because EXTRA_EMAIL expects a list of
        // recipients.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailfound});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");

        //need this to prompts email client only
        email.setType("message/rfc822");

        // The chooser title comes from resources, and this menu stays open after the mail app
        // starts.
        startActivity(Intent.createChooser(email, getString(R.string.kieseenemailclient)));
    }

    public void navbutton(View v) {
        welkenavigatieoptieisgekozen = 0;
        String stelsamen1 = "geo:0,0?q=";
        // Coordinates 0,0 with a q parameter make the maps app search for the address text, for
        // example "Dorpsstraat 1" as "Dorpsstraat%201".
        Uri gmmIntentUri = Uri.parse(stelsamen1 + Uri.encode(navpref));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // The intent is limited to Google Maps; when that app cannot handle it, nothing happens
        // and no message is shown.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    public void navibutton(View v) {

        welkenavigatieoptieisgekozen = 0;
        // No package is set here, so any app that handles geo URIs may open. The address is
        // encoded as in navbutton.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q="+ Uri.encode(navpref));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        startActivity(mapIntent);
    }

    public void wisbutton(View v) {
    }

    public void smsbutton(View view) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Unlike the call handler, this one finishes the menu after any tap, including the
            // no-SIM case.
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                TextView txt = (TextView) ((ViewGroup) view)
                        .findViewById(R.id.txtitem);
                final String telefoonnummer = txt.getText().toString().replaceAll("[^0-9]", "");
                TelephonyManager simManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                int phoneType = simManager.getPhoneType();

                switch (phoneType) {

                    case (TelephonyManager.PHONE_TYPE_CDMA):
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.putExtra("sms_body", "");
                        // The mms-sms type with the "address" and empty "sms_body" extras opens a
                        // messaging app with the recipient filled in and no text.
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        sendIntent.putExtra("address", telefoonnummer);
                        startActivity(sendIntent);
                        break;
                    case (TelephonyManager.PHONE_TYPE_GSM):
                        Intent sendIntent1 = new Intent(Intent.ACTION_VIEW);
                        sendIntent1.putExtra("sms_body", "");
                        sendIntent1.setType("vnd.android-dir/mms-sms");
                        sendIntent1.putExtra("address", telefoonnummer);
                        startActivity(sendIntent1);
                        break;
                    case (TelephonyManager.PHONE_TYPE_NONE):
                        Toast.makeText(Zoekmenu.this, getString(R.string.Geensimkaartaanwezig),
                                Toast.LENGTH_LONG).show();
                        break;

                }
                // Runs for every phone type, so a tap always closes the menu, whether or not a
                // message screen was opened.
                finish();
            }
        });



        toondialoogvenster();

    }

    public void toondialoogvenster() {

        // Cleared first so that repeated taps do not list the same numbers twice.
        dummyarray.clear();

        // Any field longer than 2 characters is listed, a lower bound than the 6 used for button
        // visibility, so a short number can still appear in the dialog.
        if (bel1found.length() > 2) {
            dummyarray.add(bel1found);
        }
        if (bel2found.length() > 2) {
            dummyarray.add(bel2found);
        }
        if (bel3found.length() > 2) {
            dummyarray.add(bel3found);
        }
        // Each number is shown in the txtitem view of the belmenu2 row, and the tap handlers read
        // the number back from that same view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.belmenu2, R.id.txtitem, dummyarray);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        // The positive button is labelled "Cancel" and has no handler, so pressing it only closes
        // the dialog.
        builder.setPositiveButton("Cancel", null);
        // The shared list still sits in the dialog of an earlier tap; it is taken out first.
        if (listView.getParent() != null) ((ViewGroup) listView.getParent()).removeView(listView);
        builder.setView(listView);
        final AlertDialog dialog = builder.create();

        // The dialog holds no reference to the action; picking a number runs the listener that the
        // calling button set on listView.
        dialog.show();
    }

    /**
     * Performs the same SIM check as controleersimkaart, setting belrechten only when a non-empty
     * SIM serial number is available.
     */
    void ouderos() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Without the permission nothing happens, and belrechten keeps its value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String SIMSerialNumber = tm.getSimSerialNumber();
            if (SIMSerialNumber == null || SIMSerialNumber.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Apparaat is NIET geschikt\r\nom mee te bellen.", Toast.LENGTH_SHORT).show();
            } else {
                belrechten = true;
            }
        }
    }
}
