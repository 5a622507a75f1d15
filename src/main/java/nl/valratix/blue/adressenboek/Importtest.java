/*
 * Imports the phone's contacts into the address book database once the READ_CONTACTS permission is
 * granted. onCreate requests the permission on API 23 and up and otherwise starts the import
 * directly. onRequestPermissionsResult starts the import on a grant; on a denial it shows a custom
 * toast and returns to MainActivity. BackTask shows a progress dialog and then, on a worker
 * thread, reads each contact's name, first mobile number, first email and first postal address. It
 * joins these into one "-x-" separated string, drops exact duplicates and inserts one adressenboek
 * row per string, all sharing a generated button id that is also stored with a label in
 * buttonsgegevens.
 */
package nl.valratix.blue.adressenboek;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Importtest extends Activity {

    private final Context context = this;
    int teller = 0;

    String number = "";
    String name = "";
    int indexName = 0;
    int indexNumber = 0;
    String emailid = "";

    private  SQLiteDatabase db;

    private final ContentValues values = new ContentValues();

    private final ArrayList<String> naamarray = new ArrayList<>();
    private final ArrayList<String> emailarray = new ArrayList<>();
    private final ArrayList<String> straatarray = new ArrayList<>();
    private final ArrayList<String> postcodearray = new ArrayList<>();
    private final ArrayList<String> plaatsarray = new ArrayList<>();
    private final ArrayList<String> telefoonarray = new ArrayList<>();
    private final ArrayList<String> landarray = new ArrayList<>();


        /**
         * Joined records built by doInBackground, one per contact, with fields in the order name,
         * mail, phone, street, postcode, city, country.
         */
        private final ArrayList<String> compleet = new ArrayList<String>();

    /**
     * Per-contact scratch values. doInBackground overwrites them for each contact and resets them
     * to the placeholder afterwards.
     */
    String naam = "";
    String id = "";
    String telefoon = "";
    String mail = "";
    String straat = "";
    String postcode = "";
    String plaats = "";
    String land = "";
    String regio = "";

    String controleerdeinhoud1 = "";
    String controleerdeinhoud2 = "";
    String controleerdeinhoud3 = "";
    String controleerdeinhoud4 = "";
    String controleerdeinhoud5 = "";
    String controleerdeinhoud6 = "";
    String controleerdeinhoud7 = "";
    String controleerdeinhoud8 = "";
    String controleerdeinhoud9 = "";
    String controleerdeinhoud10 = "";
    String controleerdeinhoud11 = "";

    private ProgressDialog pd;

    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importtest);

        if (Build.VERSION.SDK_INT >= 23) {
            // Request code 1 is the code onRequestPermissionsResult checks, and the import is
            // started from there rather than here.
            ActivityCompat.requestPermissions(Importtest.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {

            // Below API 23 the permission is granted at install time, so the import can start
            // immediately.
            downloadFile();

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted, and this branch treats
                // it the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    downloadFile();

                } else {

                    // Creating the LayoutInflater instance
                    LayoutInflater inflater = getLayoutInflater();
                    // Getting the View object of the custom layout
                    View layout = inflater.inflate(R.layout.importverbod, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
                    // Creating the Toast object
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    // Setting the view of the Toast object
                    toast.setView(layout);
                    toast.show();

                    // Terug naar overzicht
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from MainActivity does not land on
                    // the denied import.
                    finish();

                }
                break;

        }
    }


    private void downloadFile(){

        // An AsyncTask instance can run only once, so each call creates a new one.
        BackTask bt = new BackTask();
        bt.execute();

    }


    private  class BackTask extends AsyncTask<String,Integer,Void> {


        /**
         * Runs on the UI thread before doInBackground, so the dialog is already showing while the
         * contacts are read.
         */
        protected  void onPreExecute(){
            super.onPreExecute();

            pd =  new ProgressDialog(context);
            pd.setTitle("Importeer contacten");
            pd.setMessage(getString(R.string.evengeduldaub));
            pd.setMax(100);
            // No cancel listener is set, so cancelling only closes the dialog and the task keeps
            // running.
            pd.setCancelable(true);

            pd.setIndeterminate(false);
            pd.show();

        }


        /**
         * Runs on a worker thread. It reads the contacts provider, builds and deduplicates the
         * joined records, writes them and opens MainActivity before returning.
         */
        protected  Void doInBackground(String...params){

            // Voor alle leegmogelijke velden vullen met leegtekst
            telefoon = "veld_is_leeg";
            mail = "veld_is_leeg";
            plaats = "veld_is_leeg";
            straat = "veld_is_leeg";
            postcode = "veld_is_leeg";
            regio = "veld_is_leeg";
            land = "veld_is_leeg";


            // A null projection, selection and sort order return every column of every contact, in
            // provider order.
            Cursor cur = getContentResolver().query( ContactsContract.Contacts.CONTENT_URI,   null, null, null, null);

            // Loop for every contact in the phone,(meerdere nummers mogelijk op telefoon van 1 contact)
            while (cur.moveToNext()) {

                // id is nu de actuele uitleespositie

                id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                // The contact's _ID in id is the key that the three per-contact queries below
                // filter on.
                naam = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

               // Telefoonnummer van contact

                Cursor cursorPhone = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ ContactsContract.CommonDataKinds.Phone.NUMBER },

                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{id}, null);


                  if (cursorPhone.moveToFirst()) {
                      telefoon = cursorPhone.getString(cursorPhone.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }


                cursorPhone.close();

                  // Emailadres van contact

                Cursor email = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);


                 if (email.moveToFirst()) {
                      mail = email.getString(email.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                }

                   email.close();

                   // adres van contact
                Cursor cura = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ?", new String[] { id }, null);



                 if (cura.moveToFirst()) {
                     {
                         int streetPosition = cura.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET);
                         int postalPosition = cura.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE);
                         int regiePosition = cura.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION);
                         int cityPosition = cura.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY);
                         int landPosition = cura.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY);

                         String streetvalue = cura.getString(streetPosition);
                         String postalvalue = cura.getString(postalPosition);
                         String regievalue = cura.getString(regiePosition);
                         String cityvalue = cura.getString(cityPosition);
                         String landvalue = cura.getString(landPosition);

                         straat = streetvalue;
                         postcode = postalvalue;
                         regio = regievalue;
                         plaats = cityvalue;
                         land = landvalue;

                     }

                    }

                cura.close();


                // Provider values can be null or empty, so each field is set to the placeholder.
                // String.split drops trailing empty strings, so an empty country would otherwise
                // shorten the parts array used below.
                if (naam == null || naam.isEmpty()) {naam = "veld_is_leeg";}

                if (mail == null || mail.isEmpty()) {mail = "veld_is_leeg";}

                if (telefoon == null || telefoon.isEmpty()){telefoon = "veld_is_leeg";}

                if (straat == null|| straat.isEmpty()){straat = "veld_is_leeg";}

                if (postcode == null || postcode.isEmpty()){postcode = "veld_is_leeg";}

                if (plaats == null || plaats.isEmpty()){plaats = "veld_is_leeg";}

                if (land == null || land.isEmpty()){land = "veld_is_leeg";}

                // velden samenvoegen met "-x-" als scheidingsteken
                compleet.add(naam + "-x-" + mail + "-x-" + telefoon + "-x-" + straat + "-x-" + postcode + "-x-" + plaats + "-x-" + land  );

               // The reset stops the next contact from inheriting these values when one of its
               // queries returns no row.
               telefoon = "veld_is_leeg";
               mail = "veld_is_leeg";
               plaats = "veld_is_leeg";
               straat = "veld_is_leeg";
               postcode = "veld_is_leeg";
               regio = "veld_is_leeg";
               land = "veld_is_leeg";

            }

            // dubbele contacten verwijderen
            List<String> trackDupes = new ArrayList<>();

            Iterator<String> iterator = compleet.iterator();

            while (iterator.hasNext()) {

                String location = iterator.next();

                if (trackDupes.contains(location)) {
                    iterator.remove();
                } else {
                    trackDupes.add(location);

                }
            }

            // A timestamp to the second gives imports run at different seconds different button
            // ids.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String currentDateandTime = sdf.format(new Date());

            String buttonidnummer = "BPS" + currentDateandTime;

            for (int k = 0; k < compleet.size(); k++) {

                // Indices follow the join order: 0 name, 1 mail, 2 phone, 3 street, 4 postcode, 5
                // city. The whole display name goes into achternaam.
                String[] parts = compleet.get(k).split("-x-");
                // The shared values object is reused. Every put replaces the previous record's
                // value under the same key, so each insert carries only the current record.
                values.put("voornaam","veld_is_leeg");

                values.put("tussen", "veld_is_leeg");
                values.put("achternaam", parts[0]);
                values.put("adres", parts[3]);
                values.put("postcode", parts[4]);
                values.put("plaats", parts[5]);
                values.put("email", parts[1]);
                values.put("telefoonthuis", parts[2]);
                values.put("gsmprive", "veld_is_leeg");
                values.put("gsmwerk", "veld_is_leeg");
                values.put("buttonidnaam", buttonidnummer);
                values.put("bijzonderheid", "veld_is_leeg");

                // The database is opened and closed around each single insert.
                db = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
                db.insert("adressenboek", null, values);
                db.close();

            }


            // A fresh ContentValues keeps the address keys still held in the field out of the
            // button row.
            ContentValues values = new ContentValues();
            values.put("textopbutton", "Geimporteerde contacten");
            // Same id as every imported row, which links the new button to this batch of contacts.
            values.put("buttonidnaam", buttonidnummer);

            SQLiteDatabase buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
            buttonsgegevens.insert("buttonsgegevens", null, values);
            buttonsgegevens.close();

            // Started from the worker thread after all writes, before onPostExecute dismisses the
            // dialog.
            Intent intenthoofdpagina = new Intent(Importtest.this, MainActivity.class);
            startActivity(intenthoofdpagina);

            return  null;
        }


        /**
         * Runs on the UI thread with the values passed to publishProgress.
         */
        protected  void onProgressUpdate(Integer...progress){

            pd.setProgress(progress[0]);

        }

        /**
         * Runs on the UI thread after doInBackground returns.
         */
        protected  void onPostExecute(Void result){


            pd.dismiss();

        }

    }



}
