/*
 * Builds printable address labels for the chosen address book and saves or mails them as a text
 * file. onCreate reads the chosen button id and that button's text from two app databases.
 * button() turns the seven position fields into a print order, reads every contact of that book
 * sorted by first and last name, and joins the chosen fields into one text shown in a preview
 * dialog. From the preview, opslaan() writes that text to the Download folder, followed by either
 * a confirmation dialog or a mail chooser; schrijfrechten carries the write result from opslaan()
 * back to the dialog buttons. ok() and the back key return to Adressen.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;

public class Printvoornaam extends Activity
  {
    LinearLayout layout;
    Button button;
    Button terug;
    private Cursor cursor;
    /**
     * Opened in onCreate; only the third column of its last row is used.
     */
    private SQLiteDatabase gekozenbutton;
    SQLiteDatabase buttonsgegevens;
    /**
     * Text of the chosen button; it forms part of the output file name and is passed back by ok().
     * It stays null when no buttonsgegevens row matches.
     */
    String naamvandebutton;
    SQLiteDatabase printdatabase;
    SQLiteDatabase adressenboek;
    SQLiteDatabase db;
    SQLiteDatabase adresboeknaartxt;
    SQLiteDatabase contactenlijst;
    private final Context context = this;
    /**
     * Set to "nee" by opslaan() when writing fails and otherwise left at ""; both dialog buttons
     * read it right after each save.
     */
    String schrijfrechten = "";
    /**
     * Chosen fields as position text plus field digit, for example "21"; sorting this list gives
     * the print order.
     */
    private final ArrayList gekozenwaarden1 = new ArrayList();
    /**
     * Built after sorting and kept parallel to gekozenwaarden1; it holds only each entry's field
     * digit, which selects the database columns.
     */
    private final ArrayList gekozenwaarden2 = new ArrayList();
    Boolean gevuld = false;
    private String volgorde = "achternaamm";
    private String huidigadresboek = "";
    StringBuilder sb = new StringBuilder();
    /**
     * Label text for all contacts. button() fills it, the preview shows it, and opslaan() strips
     * the separators before writing it.
     */
    private String verzamel = "";
    /**
     * Id of the chosen button; it filters the buttonsgegevens and adressenboek queries and is
     * passed back by ok().
     */
    private String buttonidnummer = "";
    private EditText editnaam;
    private EditText editadres;
    private EditText editplaats;
    private EditText editemail;
    private EditText edittelefoonvast;
    private EditText editgmswerk;
    private EditText editgsmprive;

/** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printformaat);
        gekozenbutton = openOrCreateDatabase("gekozenbutton" , MODE_PRIVATE ,  null);
        cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ",  null);
        cursor.moveToFirst();
            // Every row overwrites buttonidnummer, so the last row of gekozenbutton decides which
            // address book is printed; with no rows it stays "" and the queries below find
            // nothing.
            while(!cursor.isAfterLast())
                {
                  buttonidnummer = cursor.getString(2);
                  buttonidnummer = buttonidnummer.trim();
                  cursor.moveToNext();
                }
            buttonsgegevens = openOrCreateDatabase("buttonsgegevens" , MODE_PRIVATE ,  null);
                 cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens WHERE buttonidnaam=?", new String[]{buttonidnummer});
            cursor.moveToFirst();
                  // Here too the last matching row wins. Its button text, naamvandebutton, later names the output
                  // file etiketten_<naamvandebutton>.txt.
                  while(!cursor.isAfterLast())
                  {
                  naamvandebutton = cursor.getString(1);
                  naamvandebutton = naamvandebutton.trim();
                  cursor.moveToNext();
                  }
    // The tags set here let button(View) tell the two layout buttons apart.
    button = (Button) findViewById(R.id.verderbutton);
    button.setTag("volgende");
    terug = (Button) findViewById(R.id.cancelbutton);
    terug.setTag("terug");
    TextView naamlabel = (TextView) findViewById(R.id.naam);
    TextView adreslabel = (TextView) findViewById(R.id.adres);
    TextView plaatslabel = (TextView) findViewById(R.id.plaats);
    TextView emaillabel = (TextView) findViewById(R.id.email);
    TextView telefoonvastlabel = (TextView) findViewById(R.id.telefoonvast);
    TextView gmswerklabel = (TextView) findViewById(R.id.gmswerk);
    TextView gsmprivelabel = (TextView) findViewById(R.id.gsmprive);
    // Each of the seven input fields takes the print position of one part of the label; a field
    // left empty leaves that part out.
    editnaam = (EditText) findViewById(R.id.editnaam);
    editadres = (EditText) findViewById(R.id.editadres);
    editplaats = (EditText) findViewById(R.id.editplaats);
    editemail = (EditText) findViewById(R.id.editemail);
    edittelefoonvast = (EditText) findViewById(R.id.edittelefoonvast);
    editgmswerk = (EditText) findViewById(R.id.editgmswerk);
    editgsmprive = (EditText) findViewById(R.id.editgsmprive);
    }

    /**
     * Handles both layout buttons: the "terug" tag returns to Adressen, and any other tag builds
     * and previews the labels.
     */
    public void button(View view)
      {
        if(view.getTag().equals("terug"))
          {
            Intent herstart = new Intent(Printvoornaam.this, Adressen.class);
            // CLEAR_TOP reuses an Adressen instance already in the task and closes the activities
            // above it, instead of stacking a new one.
            herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(herstart);
            finish();
          }
      else
        {
    // Cleared first so that pressing the button again after "Niet goed" does not keep fields from
    // the previous attempt.
    gekozenwaarden1.clear();
    gekozenwaarden2.clear();
    // each filled-in field holds its print position; the field number is appended,
    // so sorting gives the print order and the second character the field
    String vnaam = String.valueOf(editnaam.getText()).trim() + "1";
    String vadres = String.valueOf(editadres.getText()).trim() + "2";
    String vplaats = String.valueOf(editplaats.getText()).trim() + "3";
    String vemail = String.valueOf(editemail.getText()).trim() + "4";
    String vtelefoonvast = String.valueOf(edittelefoonvast.getText()).trim() + "5";
    String vgmswerk = String.valueOf(editgmswerk.getText()).trim() + "6";
    String vgsmprive = String.valueOf(editgsmprive.getText()).trim() + "7";
    // A length above 1 means the field was not empty, because the appended digit alone is one
    // character.
    if (vnaam.length() > 1)
    {
    gekozenwaarden1.add(vnaam);
    }
    if (vadres.length() > 1)
    {
    gekozenwaarden1.add(vadres);
    }
    if (vplaats.length() > 1)
    {
    gekozenwaarden1.add(vplaats);
    }
    if (vemail.length() > 1)
    {
    gekozenwaarden1.add(vemail);
    }
    if (vtelefoonvast.length() > 1)
    {
    gekozenwaarden1.add(vtelefoonvast);
    }
    if (vgmswerk.length() > 1)
    {
    gekozenwaarden1.add(vgmswerk);
    }
    if (vgsmprive.length() > 1)
    {
    gekozenwaarden1.add(vgsmprive);
    }
    // Lexicographic sort on the position text. Example: naam "2" and plaats "1" give "21" and
    // "13", which sort to "13", "21", so the place line prints before the name.
    Collections.sort(gekozenwaarden1);
    int k;
    for(k=0; k < gekozenwaarden1.size(); k++)
    {
    // Takes the character at index 1, which is the field digit when the position is one character:
    // "21" yields "1". A longer entry such as "10" in naam gives "101", and its "0" selects no
    // field.
    gekozenwaarden2.add(((String) gekozenwaarden1.get(k)).substring(1,2));
    }
            // Reset so each preview starts from empty label text.
            verzamel = "";
            SQLiteDatabase adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
            // Reads only the contacts of the chosen book, sorted by first name and then last name;
            // columns 2 to 11 supply the label data below.
            cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY voornaam ASC , achternaam ASC ", new String[]{buttonidnummer});
              // One label per contact: the chosen fields in print order, then a separator line.
              while (cursor.moveToNext())
              {
                for(k=0; k < gekozenwaarden1.size(); k++)
                {
                      if (gekozenwaarden2.get(k).equals("1"))
                      {
                        // Columns 2, 3 and 4 are joined by spaces. An empty middle part gives
                        // "x  y", which the next line turns into "x y"; dashes inside a name
                        // stay. The trailing newline is removed by trim.
                        String tussenstap = cursor.getString(2).trim() +" "+cursor.getString(3).trim() +" "+cursor.getString(4).trim()+"\n";
                        tussenstap = tussenstap.replace("  "," ").trim();
                        // A value of one character is treated like an empty one. A filled value
                        // starts a new line unless it is the first line of a label. An empty value
                        // still takes its line (its newline, or none on the first line), so every
                        // label keeps the same line count.
                        if (tussenstap.length() > 1)
                        {
                            if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                      // Address from column 5. This field and the ones after it follow the same
                      // empty and first-line rules as the name.
                      if (gekozenwaarden2.get(k).equals("2"))
                      {
                        String tussenstap =  cursor.getString(5).trim();
                          if (tussenstap.length() > 1)
                        {
                              if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                      if (gekozenwaarden2.get(k).equals("3"))
                      {
                        // Columns 6 and 7 share one line, joined by a space; the outer trim drops
                        // that space when one of them is empty, so the other still fills the line.
                        String tussenstap = (cursor.getString(6).trim()+" "+cursor.getString(7).trim()).trim();
                              if (tussenstap.length() > 1)
                        {
                              if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                      if (gekozenwaarden2.get(k).equals("4"))
                      {
                        String tussenstap =  cursor.getString(8).trim();
                              if (tussenstap.length() > 1)
                        {
                              if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                      if (gekozenwaarden2.get(k).equals("5"))
                      {
                        String tussenstap =  cursor.getString(9).trim();
                              if (tussenstap.length() > 1)
                        {
                              if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                      if (gekozenwaarden2.get(k).equals(("6")))
                      {
                        String tussenstap =  cursor.getString(10).trim();
                              if (tussenstap.length() > 1)
                        {
                              if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                      if (gekozenwaarden2.get(k).equals("7"))
                      {
                        String tussenstap =  cursor.getString(11).trim();
                              if (tussenstap.length() > 1)
                        {
                              if (k > 0)
                            {
                             tussenstap = "\n" +tussenstap;
                            }
                        verzamel = verzamel + tussenstap;
                        }
                        else if (k > 0)
                        {
                        verzamel = verzamel + "\n";
                        }
                      }
                    }
              // Ends the label. opslaan() later removes the dashes, so in the saved file a blank
              // line is left between labels.
              verzamel = verzamel +"\n------------\n";
              }
      // Strips the empty-field marker that the backup code writes. This runs after the length
      // checks, so a field stored as the marker still got its own line, which now shows blank.
      verzamel = verzamel.replace("veld_is_leeg","");
      adressenboek.close();
      cursor.close();
  //**********************popupwindow
    LayoutInflater inflater = LayoutInflater.from(this);
    // The preview shows verzamel with the dash separators still in place.
    View layout = View.inflate(context, R.layout.etiketten, null);
    TextView MyTextView = (TextView) layout.findViewById(R.id.tekstveld);
    MyTextView.setText(verzamel);
      AlertDialog.Builder MyBuilder = new AlertDialog.Builder(this);
      MyBuilder.setTitle("Preview etiketten");
      MyBuilder.setView(layout);
      // Opslaan writes the file, then shows a warning if writing failed or a confirmation
      // otherwise.
      MyBuilder.setPositiveButton("Opslaan",
        new DialogInterface.OnClickListener()
          {
          public void onClick(DialogInterface dialog,
              int which)
              {
                // opslaan sets schrijfrechten to "nee" when the file cannot be opened or written,
                // and back to "" at the start of every save.
                opslaan();
                if (schrijfrechten.equals("nee"))
                {
                // Warning only; its button does nothing beyond closing it, and the preview dialog
                // has already closed.
                new AlertDialog.Builder(context)
                .setTitle("De app heeft geen schrijfrechten")
                .setMessage("Beste gebruiker,\r\nJe moet deze app schrijfrechten geven, \r\nanders kan er geen etikettenbestand gemaakt worden.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                public void onClick(DialogInterface dialog, int which)
                {
                }
                })
                .setIcon(R.drawable.warning)
                .show();
                }
                  else
                  {
                    openDialog();
                  }
              }
          }
        );
      // Mail saves the file first, because the attachment is read from the Download folder.
      MyBuilder.setNeutralButton("Mail", new DialogInterface.OnClickListener()
      {
      @Override
      public void onClick(DialogInterface dialog, int id)
      {
        opslaan();
        if (schrijfrechten.equals("nee"))
        {
        Toast.makeText(Printvoornaam.this, "Etikettenbestand niet opgeslagen", Toast.LENGTH_SHORT).show();
        return;
        }
        // message/rfc822 asks for apps that handle mail messages; the recipient list is empty, so
        // the user fills it in.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Demo Apps etikettenbestand");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Etiketten om op je pc te printen."
        +"\r\n\r\n\r\n"+"info@demoapps.example.");
        File root = Environment.getExternalStorageDirectory();
        System.out.println("ppppppp  : "+naamvandebutton);
        Toast.makeText(Printvoornaam.this, "naamvandebutton: "+naamvandebutton, Toast.LENGTH_LONG).show();
        // Same path that opslaan() just wrote. A missing or unreadable file only shows a toast,
        // and the mail chooser is still started.
        File dbFile = new File(root, "/Download/etiketten_"+naamvandebutton+".txt");
        String s = "Download/etiketten_"+naamvandebutton+".txt";
        if (dbFile.exists() && dbFile.canRead()) {
        } else {
        Toast.makeText(Printvoornaam.this, "Attachment Error, bestand niet gevonden", Toast.LENGTH_SHORT).show();
      }
      Uri uri = Uri.parse("file://" + dbFile);
      emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
      emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(Intent.createChooser(emailIntent, "Zend email..."));
      // Closes this screen once the chooser has been started.
      finish();
    }
  });
    // Niet goed closes the preview and keeps the entered positions, so they can be changed and
    // previewed again.
    MyBuilder.setNegativeButton("Niet goed", new DialogInterface.OnClickListener()
      {
      public void onClick(DialogInterface dialog, int which)
        {
        }
      }
    );

    AlertDialog dialog2 = MyBuilder.create();
    dialog2.show();
      }
          }

   /**
    * Writes the collected label text to Download/etiketten_<naamvandebutton>.txt, replacing any
    * earlier file of that name.
    */
   private void opslaan()
     {
      // The dashes are removed from verzamel itself, so each "\n------------\n" becomes "\n\n", a
      // blank line after each label; saving the same preview again writes the same text.
      verzamel = verzamel.replace("------------","");
      // Reset so a failure in an earlier save does not carry over to this one.
      schrijfrechten = "";
      File sdCard = Environment.getExternalStorageDirectory();
      // The Download folder must already exist; otherwise opening the stream fails and
      // schrijfrechten becomes "nee".
      File dirk = new File(sdCard.getAbsolutePath() + "/Download");
      File file = new File(dirk, "/etiketten_"+naamvandebutton+".txt");
      FileOutputStream fOut = null;
        try
          {
          // Replaces any existing file of the same name.
          fOut = new FileOutputStream(file);
          }
          catch (FileNotFoundException e)
            {
            e.printStackTrace();
            }
        // A null stream means the file could not be opened; that, and an error while writing or
        // closing the writer, sets schrijfrechten to "nee".
        if (fOut != null)
          {
          // Without a charset argument, the writer encodes the text in the platform default
          // character set.
          OutputStreamWriter myOutWriter =  new OutputStreamWriter(fOut);
            try
              {
              myOutWriter.append(verzamel);
              }
              catch (IOException e)
              {
              e.printStackTrace();
              schrijfrechten = "nee";
              }
          try
          {
            myOutWriter.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            schrijfrechten = "nee";
          }
          try
          {
            // An error here only prints a stack trace and leaves schrijfrechten unchanged.
            fOut.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
          }
          else
          {
          schrijfrechten = "nee";
          }
      }
       private void openDialog()
       {
       // Shows a plain confirmation naming the saved file; its text says the separator dashes are
       // left out, matching what opslaan() writes.
       LayoutInflater inflater = LayoutInflater.from(this);
       View dialogLayout = View.inflate(context, R.layout.dialog_demo, null);
       Dialog dialog = new Dialog(context);
       dialog.setContentView(dialogLayout);
       TextView MyTextView2 = (TextView) dialogLayout.findViewById(R.id.dialog_info);
       MyTextView2.setText("Opgeslagen  in Dowloadmap als etiketten_"+naamvandebutton+".txt"+ "\r\n"+"\n"+"ZONDER ---------- !!");
       dialog.setTitle("Etikettenbestand");
       dialog.show();
       }

//*****************************ok knop******************
public void ok(View view)
{
// Returns to Adressen with the chosen button id and text and "0" for the other extras, clearing
// the activities above it.
Intent herstart = new Intent(Printvoornaam.this, Adressen.class);
herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
herstart.putExtra("plekindedatabase","0");
herstart.putExtra("buttonachtergrond","0");
herstart.putExtra("buttonicon","0");
herstart.putExtra("letterkleur","0");
herstart.putExtra("buttonidnummer",buttonidnummer);
herstart.putExtra("naamvandebutton",naamvandebutton);
herstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(herstart);
finish();
}
//**************************einde ok knop*********************************
@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      // The back key starts a new Adressen screen, without the clear-top flags that ok() uses, and
      // closes this one.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
      Intent intenthoofdpagina = new Intent(this,Adressen.class);
      startActivity(intenthoofdpagina);
      finish();
      }
    return super.onKeyDown(keyCode, event);
    }
//*********einde onKeyDown backknop******************
}
