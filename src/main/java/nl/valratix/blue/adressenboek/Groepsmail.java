/*
 * Lets the user send one e-mail to the addresses of the chosen household. onCreate takes an id
 * from the last row of the "gekozenbutton" table and finds the rows of the "adressenboek" table
 * whose buttonidnaam has that value. It keeps the column 8 values that contain "@", sorts them,
 * and builds one row per address with a pre-checked checkbox. The address list and the checkbox
 * array share indexes, which the OK handler relies on to collect the checked addresses. That
 * handler passes a comma-joined address string to an e-mail app as To, Cc or Bcc, chosen by the
 * selected radio button; cancel and home return to the main page.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class Groepsmail extends Activity{
    private  RadioGroup mailing;
    /**
     * Number of collected addresses; it sizes the checkbox array and bounds both loops over it.
     */
    private int hoelangisdelijst;
    /**
     * One checkbox per address, at the same index as its address in verzamelemailadressen.
     */
    private CheckBox[] groepsmailcb;
    final Context context = this;
    private final ArrayList verzamelemailadressen = new ArrayList<>();
    private final ArrayList emailadressenvoorverzending = new ArrayList<>();
    private SQLiteDatabase adressenboek, gekozenbutton;
    private Cursor cursor;
    private String buttonidnummer = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groepsmail);

        Button okbutton = (Button) findViewById(R.id.okbutton);
        Button cancelbutton = (Button) findViewById(R.id.cancelbutton);
        Button homebutton = (Button) findViewById(R.id.homebutton);
        okbutton.setOnClickListener(myhandler1);
        cancelbutton.setOnClickListener(myhandler2);
        homebutton.setOnClickListener(myhandler2);

        mailing= (RadioGroup) findViewById(R.id.mailing);

        // Achterhaal het gekozen gezin
        gekozenbutton = openOrCreateDatabase("gekozenbutton",
              MODE_PRIVATE, null);
        cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ",null);
        cursor.moveToFirst();
        // Each row overwrites buttonidnummer, so the last row's column 2 wins. Rows with "5" then
        // "7" give "7", and an empty table leaves the value empty.
        while (!cursor.isAfterLast())
        {
            buttonidnummer = cursor.getString(2);
            cursor.moveToNext();
        }
        cursor.close();
        gekozenbutton.close();
        // Zoek in adressenboek naar e-mailadressen van gekozen gezin
        adressenboek = openOrCreateDatabase("adressenboek",
                MODE_PRIVATE, null);
        // The id is passed as a bound argument rather than joined into the SQL text.
        cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam = ?",
                new String[] {String.valueOf(buttonidnummer)});
        if(cursor.getCount()>0)
        {
            cursor.moveToFirst();
            // verzamel de e-mailadressen
            while ( ! cursor.isAfterLast() )
            {
                // Only column 8 values containing "@" are kept, so fields without "@" drop out of
                // the list.
                if (cursor.getString(8).contains("@")) verzamelemailadressen.add(cursor.getString(8));
                cursor.moveToNext();
            }
        }
        cursor.close();
        adressenboek.close();
        Collections.sort(verzamelemailadressen);
                hoelangisdelijst = verzamelemailadressen.size();
        for(int k=0;k<hoelangisdelijst;k++)
        {
            String weggeschreven1 = verzamelemailadressen.get(k)+"";
        }
        // Een checkbox maken met de lengte van de tekst

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels. Each text view gets this width minus 80 so the checkbox fits on
        // the same row.
        final int breedte = metrics.widthPixels;
        LinearLayout layout = (LinearLayout) findViewById(R.id.mailbestand);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        TextView[] groepsmailtv= new TextView[hoelangisdelijst];
        groepsmailcb = new CheckBox[hoelangisdelijst];
        for (int k=0;k<hoelangisdelijst;k++)

        {
            groepsmailtv[k] = new TextView(this);
            groepsmailcb[k] = new CheckBox(this);
            LinearLayout a = new LinearLayout(this);
            a.setOrientation(LinearLayout.HORIZONTAL);
            groepsmailtv[k].setTextSize(20);
            groepsmailtv[k].setText(verzamelemailadressen.get(k).toString());
            groepsmailtv[k].setSingleLine();
            groepsmailtv[k].setTextColor(Color.parseColor("#000000"));
            groepsmailtv[k].setPadding(40, 0, 0, 0);
            groepsmailtv[k].setTextSize(20);
            groepsmailtv[k].setLayoutParams(new LinearLayout.LayoutParams(breedte-80, 70));
            // Every address starts selected; the user unchecks the ones to leave out.
            groepsmailcb[k].setChecked(true);
            groepsmailcb[k].setTag(k);
            groepsmailcb[k].setBackgroundColor(Color.parseColor("#ffffff"));
            a.addView(groepsmailtv[k]);
            a.addView(groepsmailcb[k]);
            layout.addView(a);
            }
}
private final View.OnClickListener myhandler1 = new View.OnClickListener(){


    @SuppressWarnings("unused")
    public void onClick(View v) {
        // onclicklistener voor de okbutton

        String maakmailgereed = "";
        String slaop;
        emailadressenvoorverzending.clear();
        // Index k names the same address in the list and in the checkbox array, so each checked
        // box selects its own address.
        for(int k=0;k<hoelangisdelijst;k++)
        {
                slaop = verzamelemailadressen.get(k).toString();
                if(groepsmailcb[k].isChecked())
                {
                    emailadressenvoorverzending.add(slaop);
                }
        }
        int aantal = emailadressenvoorverzending.size();
        for(int k=0;k<aantal;k++)
        {
            slaop = emailadressenvoorverzending.get(k)+"";
            maakmailgereed = maakmailgereed+slaop+",";
        }
        String[] str = {maakmailgereed};
        int selectedId = mailing.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton mailButton = (RadioButton) findViewById(selectedId);
        // The visible label of the selected radio button decides which recipient field is used.
        String gekozenradiobutton = mailButton.getText().toString();
        // Goody, now we know if Cc, Bcc, To

        // maak mail met voorgemaakt onderwerp en inhoud

            Intent email = new Intent(Intent.ACTION_SEND);
            // Subject and body are left empty for the user to fill in.
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");
            // "Aan" puts the addresses in To, and "Cc" and "Bcc" put them in those fields; any
            // other label falls back to Cc.
            switch (gekozenradiobutton) {
                case "Aan":
                email.putExtra(Intent.EXTRA_EMAIL, new String[] {str[0]});
                break;
                case "Cc":
                    email.putExtra(Intent.EXTRA_CC, new String[] {str[0]});
                    break;
                case "Bcc":
                    email.putExtra(Intent.EXTRA_BCC, new String[] {str[0]});
                    break;
                default:
                    email.putExtra(Intent.EXTRA_CC, new String[] {str[0]});
            }
            // need this to prompts email client only
            email.setType("message/rfc822");

        // The chooser lets the user pick the e-mail app, with a title taken from a string
        // resource.
        startActivity(Intent.createChooser(email, getString(R.string.kiesjemailprgoramma)));



}

};
    private final View.OnClickListener myhandler2 = new View.OnClickListener() {
        // onclicklistener voor de cancelbutton en homebutton
        public void onClick(View v) {
            // Back to main page
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // Shared by cancel and home. CLEAR_TOP returns to an existing main page by removing
            // the activities above it, and then this screen finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }
    };
}
