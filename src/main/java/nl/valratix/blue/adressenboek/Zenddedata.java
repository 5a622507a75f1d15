/*
 * Checks on start whether another address-book package is installed and enabled. If it is, a
 * warning dialog's OK button starts the transfer. If not, an alert opens that package's store
 * page. The transfer turns each address row whose column 12 contains "BPS", and each row of
 * buttonsgegevens, into a "-x-"-joined string tagged "BPSa" or "BPSb", collected in inhoud. It
 * then sends inhoud as a string array list, through a chooser, to every text/plain send activity
 * whose package name contains "maker".
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class Zenddedata extends Activity
{
    /**
     * Field initializer referring to the activity itself, used for the dialogs and the package
     * manager.
     */
    private final Context context = this;
    private SQLiteDatabase adressenboek;
    private SQLiteDatabase buttonsgegevens;
    private Cursor cursor;
    ImageButton homybutton;
    Button buttonok;
    /**
     * Raw list holding only Strings, which lets it go through putStringArrayListExtra.
     */
    final ArrayList inhoud = new ArrayList();
    StringBuffer sb = new StringBuffer();
    String bufferdata = "";

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.zenddedata);

        buttonok = (Button) findViewById(R.id.buttonok);

        //==== Controleren of "Adressenboek 2.0" is geinstalleerd ================
        // The transfer is offered only when the package exists and is enabled. A disabled install
        // counts as absent and leads to the store page instead.
        boolean isInstalled = isPackageInstalled("groene.maker.nl.adressenboek", context.getPackageManager());

        if (isInstalled)
        {
            //==== Verklaaringsscherm voor de crash =======
            final Dialog verklaarcrash = new Dialog(context);
            verklaarcrash.setContentView(R.layout.verklaarcrash);
            verklaarcrash.setTitle("Waarschuwing");
            Button dialogButton1 = (Button) verklaarcrash.findViewById(R.id.buttonok);
            dialogButton1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Builds and launches the chooser before the dialog is closed.
                    dataoverzetten();
                    verklaarcrash.dismiss();
                }
            });
            verklaarcrash.show();
        }
        else
        {
            new AlertDialog.Builder(this)
                    .setTitle("Helaas......")
                    .setMessage("Adressenboek 2.0 is niet geinstalleerd.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=groene.maker.nl.adressenboek&hl=nl"));
                            startActivity(intent);
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }// end onCreate

    /**
     * Returns the package's enabled flag; a missing package throws NameNotFoundException, which is
     * swallowed so the result stays false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager)
    {
        boolean installed = false;
        try
        {
            installed = packageManager.getApplicationInfo(packagename, 0).enabled;
        } catch (PackageManager.NameNotFoundException ignored)
        {
        }
        return installed;
    }

    // ========= Data overzetten ===============
    void dataoverzetten()
    {
        // The home button gets its listener only here, so before the dialog's OK is pressed,
        // tapping it does nothing.
        homybutton= (ImageButton) findViewById(R.id.homybutton);
        homybutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent ihome = new Intent(getApplicationContext(), MainActivity.class);
                //==== Verwijder alles wat in de activity stack zit =======
                ihome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ihome);
                // Finishing keeps this screen from remaining beneath the freshly started
                // MainActivity.
                finish();
            }
        });

        // Cleared so that running the transfer again does not send earlier rows twice.
        inhoud.clear();

        //==== Gegevens uit het adressenboek =============
        adressenboek = openOrCreateDatabase("adressenboek", Context.MODE_PRIVATE, null);
        cursor= adressenboek.rawQuery("SELECT * FROM adressenboek " , null);
        // On an empty table moveToFirst leaves isAfterLast true, so the loop body never runs.
        cursor.moveToFirst();
        while  (!cursor.isAfterLast())
        {
            //=== Alleen records waarvan kolom 12 "BPS" bevat worden meegestuurd ===
            if (cursor.getString(12).contains("BPS"))
            {
                // Column 0 is left out; columns 1 to 13 follow the tag. For example, a row with
                // values Jan, an empty value and Jansen in columns 1 to 3 starts
                // "BPSa-x-Jan-x--x-Jansen". A null column is concatenated as the text "null".
                bufferdata="BPSa"+"-x-"+cursor.getString(1)+"-x-"+cursor.getString(2)+"-x-"
                        +cursor.getString(3)+"-x-"+cursor.getString(4)+"-x-"
                        +cursor.getString(5)+"-x-"+cursor.getString(6)+"-x-"
                        +cursor.getString(7)+"-x-"+cursor.getString(8)+"-x-"
                        +cursor.getString(9)+"-x-"+cursor.getString(10)+"-x-"
                        +cursor.getString(11)+"-x-"+cursor.getString(12)+"-x-"
                        +cursor.getString(13);
                //==== Inlezen in inhoud ==========
                inhoud.add(bufferdata);
            }
            cursor.moveToNext();
        }
        // The database is closed before the cursor variable is reused for the second table.
        adressenboek.close();

        //==== Gegevens uit buttonsgegevens =============
        buttonsgegevens = openOrCreateDatabase("buttonsgegevens", Context.MODE_PRIVATE, null);
        cursor= buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens " , null);
        cursor.moveToFirst();
        while  (!cursor.isAfterLast())
        {
            // Only columns 1 and 2 are sent, for example values a and b give "BPSb-x-a-x-b".
            bufferdata = "BPSb"+"-x-"+cursor.getString(1)+"-x-"+cursor.getString(2);
            inhoud.add(bufferdata);
            cursor.moveToNext();
        }
        buttonsgegevens.close();

        //  ========= Om de keuze te maken =========
        sb.append("Groene Maker 02-2018" );
        // ==== Dit stukje code zoekt alle verzend codes in een filter ("maker")
        List<Intent> targetedShareIntents = new ArrayList<>();
        Intent share = new Intent( Intent.ACTION_SEND );
        share.setType( "text/plain" );
        // Lists every activity that accepts a text/plain ACTION_SEND.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities( share, 0 );
        // Declared outside the loop so the log line has a value; after the loop it holds the last
        // matching intent.
        Intent targetedShareIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        // With no send activity at all, the collected data is simply not sent.
        if (!resInfo.isEmpty())
        {
            for (ResolveInfo info : resInfo )
            {
                String pkgname = info.activityInfo.packageName;
                // Case-sensitive substring test on the package name.
                if (pkgname.contains("maker"))
                {
                    targetedShareIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                    targetedShareIntent.setType( "text/plain" );
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject to be shared");
                    // StringBuffer implements CharSequence, so its current contents become the
                    // message text.
                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, (CharSequence) sb);
                    targetedShareIntent.putStringArrayListExtra("ARRAY_LIST", inhoud);
                    // Pins each intent to one specific activity rather than letting the system
                    // resolve it.
                    targetedShareIntent.setClassName( info.activityInfo.packageName, info.activityInfo.name );
                    targetedShareIntents.add( targetedShareIntent );
                }
            } // end for
            // No matching app means the method returns without any feedback.
            if (targetedShareIntents.isEmpty()) return;

            System.out.println("ppppppp============ " +targetedShareIntent );
            // createChooser needs one target intent, so the last match is removed and used. The
            // rest go in as initial intents so each match appears once. For example, with three
            // matches the third is the target and the first two are extras.
            Intent chooserIntent = Intent.createChooser ( targetedShareIntents.remove( targetedShareIntents.size() - 1 ), "Kies de juiste app" );
            chooserIntent.putExtra( Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray( new Parcelable[]{} ) );
            startActivity( chooserIntent );
        }
    }// end  dataoverzetten
}// end class
