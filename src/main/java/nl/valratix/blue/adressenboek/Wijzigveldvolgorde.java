/*
 * Lets the user reorder the eleven contact fields of the address book entries stored under the
 * selected button. onCreate loads those rows from the adressenboek database into parallel lists,
 * shows one contact at a time with wrap-around paging, and puts a number from 1 to 11 next to each
 * field. On OK, aanpassen checks that the numbers form a full set and ranks the field indexes
 * through the scratch volgorde table. It then rebuilds each contact as a joined line in the new
 * order, deletes the old rows, inserts the rebuilt ones and returns to Adressen. onCreate must run
 * first, because it fills the lists and views that the other methods read.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class Wijzigveldvolgorde extends Activity {

	  private SQLiteDatabase adressenboek; 
	  private SQLiteDatabase gekozenbutton; 
	  private SQLiteDatabase volgorde; 
	  private SQLiteDatabase veldorde; 
	  private Cursor cursor; 
	  private final ArrayList contacten = new ArrayList();
	  /**
	   * Parallel lists with one entry per loaded contact, in voornaam/achternaam order. array1 to
	   * array11 hold the values from columns 2 to 11 and 13, and array12 holds the button id from
	   * column 12. The same index names the same contact in every list.
	   */
	  private final ArrayList array1 = new ArrayList();
	  private final ArrayList array2 = new ArrayList();
	  private final ArrayList array3 = new ArrayList();
	  private final ArrayList array4 = new ArrayList();
	  private final ArrayList array5 = new ArrayList();
	  private final ArrayList array6 = new ArrayList();
	  private final ArrayList array7 = new ArrayList(); 
	  private final ArrayList array8 = new ArrayList(); 
	  private final ArrayList array9 = new ArrayList(); 
	  private final ArrayList array10 = new ArrayList(); 
	  private final ArrayList array11 = new ArrayList(); 
	  private final ArrayList array12 = new ArrayList();
	  /**
	   * Filled by aanpassen: entry m is the screen index (0 to 10) of the field whose typed number
	   * was m+1.
	   */
	  private final ArrayList rangorde = new ArrayList();
	  /**
	   * Holds the button id of the last row read in onCreate, or "" if that row's id was shorter
	   * than five characters. aanpassen uses it both to delete rows and as the last piece of every
	   * rebuilt line.
	   */
	  String buttonidtxt;	
	  /**
	   * Index of the contact currently shown; the terug and verder handlers wrap it around the
	   * ends of array1.
	   */
	  int teller = 0;	
	  TextView textView11, textView12, textView21, textView22, textView31, textView32, textView41, textView42, textView51, textView52,
	  textView61, textView62, textView71, textView72, textView81, textView82, textView91, textView92, textViewa1,  textViewa2, textViewb1, textViewb2 ;	
	  EditText editText13, editText23, editText33, editText43, editText53, editText63, editText73, editText83, editText93, editTexta3, editTextb3 ;
	  private int buttonnmr;
	  /**
	   * Taken from the last row of the gekozenbutton table. It stays "" when that table is empty,
	   * and the contact query then matches only rows whose buttonidnaam is empty.
	   */
	  private String buttonidnummer = "";
	  /**
	   * The eleven typed numbers as strings, in the order the fields appear on screen.
	   */
	  private final ArrayList ingevoerd = new ArrayList();
	  /**
	   * truefalseN becomes true when some field holds exactly the text N, and elfcijfersingevuld
	   * is set only when all eleven flags are true. They are fields, so their values survive
	   * between presses.
	   */
	  Boolean elfcijfersingevuld = false, truefalse1 = false, truefalse2 = false, truefalse3 = false, truefalse4 = false, truefalse5 = false, 
			  truefalse6 = false, truefalse7 = false, truefalse8 = false, truefalse9 = false,truefalse10 = false,	 truefalse11 = false,	   
	  nogleeg = true;
	  private final Context context = this;
	  String volgnummer;
	  /**
	   * One rebuilt line per contact: the eleven values in the new order, each followed by -x-,
	   * then the button id.
	   */
	  private final ArrayList samengestelderegel = new ArrayList();
	  /**
	   * Becomes the rangnr of each volgorde row, that is, the screen position of the field (0 to
	   * 10).
	   */
	  int invoerteller = 0;
	  Button terug, verder, okknop, infoknop;
		
	/**
	 * Wires the buttons, empties the volgorde table, finds the selected button, prefills the
	 * number fields and loads that button's contacts before showing the first one.
	 */
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wijzigveldvolgorde);
         
      terug = (Button) findViewById(R.id.terug);
      verder = (Button) findViewById(R.id.verder);
      okknop = (Button) findViewById(R.id.okknop);
      infoknop = (Button) findViewById(R.id.infoknop); 
      
       
       terug.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(final View arg0) { 
        	   // Stepping back from the first contact wraps to the last: with 3 contacts, teller 0
        	   // becomes -1 and then 2. With no contacts teller becomes -1, and tooncontact
        	   // returns before using it.
        	   teller--;
        	   if (teller < 0) teller = array1.size()-1;
        	   tooncontact();
           }            
       });
       
       verder.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(final View arg0) {  
        	   // Stepping past the last contact wraps to 0. With no contacts size()-1 is -1, so
        	   // teller is set back to 0 each time.
        	   teller++;
	        	 if (teller>(array1.size()-1)) teller = 0;
        	   tooncontact();
           }            
       });
       
       
      okknop.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View arg0) {
         // The flags must be cleared before aanpassen tests the fields again; otherwise a number
         // found in an earlier failed attempt would still count.
         elfcijfersingevuld = false; 	 
         truefalse1 = false;
         truefalse2 = false;
         truefalse3 = false;
         truefalse4 = false;
         truefalse5 = false;;
         truefalse6 = false;
         truefalse7 = false;;
         truefalse8 = false;
         truefalse9 = false;
         truefalse10 = false;
         truefalse11 = false;
         aanpassen();   // alles OK volgorde aanpassen 
           }            
       });
            		
      infoknop.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View arg0) {

   	    // Leaves without saving: returns to Adressen, clearing the activities above it, and closes
   	    // this screen.
   	    Intent intent = new Intent(getApplicationContext(),
   				Adressen.class);
   	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
   			| Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	startActivity(intent);
   	finish();
           }            
       });             
      
  // volgorde is only scratch space for the ranking in aanpassen, so it is created if needed and
  // emptied here.
  volgorde = openOrCreateDatabase("volgorde", Context.MODE_PRIVATE, null);	
  volgorde.execSQL("CREATE TABLE IF NOT EXISTS volgorde("
           + "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
 	            + "key_it INTEGER,"
	            + "rangnr INTEGER,invoer INTEGER);");
  volgorde.execSQL("delete from volgorde"); // beginnen met een lege tabel
  volgorde.close();	
  gekozenbutton = openOrCreateDatabase("gekozenbutton", Context.MODE_PRIVATE, null);	
  // Each row overwrites buttonidnummer, so the last row of gekozenbutton decides which contacts
  // are loaded.
  cursor = gekozenbutton.rawQuery("SELECT * FROM gekozenbutton ", null);
  cursor.moveToFirst();
	 while (!(cursor.isAfterLast())) {
		 buttonidnummer = cursor.getString(2);
		buttonidnummer = buttonidnummer.trim();
		cursor.moveToNext();
		}

              textView12 = (TextView) findViewById(R.id.textView12);
              textView22 = (TextView) findViewById(R.id.textView22);
              textView32 = (TextView) findViewById(R.id.textView32);
              textView42 = (TextView) findViewById(R.id.textView42);
              textView52 = (TextView) findViewById(R.id.textView52);
              textView62 = (TextView) findViewById(R.id.textView62);
              textView72 = (TextView) findViewById(R.id.textView72);
              textView82 = (TextView) findViewById(R.id.textView82);
              textView92 = (TextView) findViewById(R.id.textView92);
              textViewa2 = (TextView) findViewById(R.id.textViewa2);
              textViewb2 = (TextView) findViewById(R.id.textViewb2);

              editText13 = (EditText) findViewById(R.id.editText13);
              editText23 = (EditText) findViewById(R.id.editText23);
              editText33 = (EditText) findViewById(R.id.editText33);
              editText43 = (EditText) findViewById(R.id.editText43);
              editText53 = (EditText) findViewById(R.id.editText53);
              editText63 = (EditText) findViewById(R.id.editText63);
              editText73 = (EditText) findViewById(R.id.editText73);
              editText83 = (EditText) findViewById(R.id.editText83);
              editText93 = (EditText) findViewById(R.id.editText93);
              editTexta3 = (EditText) findViewById(R.id.editTexta3);
              editTextb3 = (EditText) findViewById(R.id.editTextb3); 
              
              // Starts with the current order, field k numbered k. Pressing OK unchanged therefore
              // writes every value back to its own column.
              editText13.setText("1"); 
              editText23.setText("2"); 
              editText33.setText("3"); 
              editText43.setText("4"); 
              editText53.setText("5"); 
              editText63.setText("6"); 
              editText73.setText("7"); 
              editText83.setText("8"); 
              editText93.setText("9"); 
              editTexta3.setText("10"); 
              editTextb3.setText("11");
             
              
          adressenboek = openOrCreateDatabase("adressenboek",Context.MODE_PRIVATE, null);
          // Loads the contacts stored under the selected button, sorted by first name and then
          // last name. That order fixes the list indexes and the paging order.
          cursor = adressenboek.rawQuery("SELECT * FROM adressenboek WHERE buttonidnaam=? ORDER BY voornaam ASC ,achternaam  ASC",new String[]{buttonidnummer});
          cursor.moveToFirst();
        	 while (!(cursor.isAfterLast())) {
        		 
        		 // String.valueOf turns a null column into the text "null", so every stored value
        		 // is a non-null string.
        		 String voornaamtxt = String.valueOf(cursor.getString(2));
        		 if (voornaamtxt.equals("")) voornaamtxt = "";
        		 String tussenvoegseltxt = String.valueOf(cursor.getString(3));
        		 if (tussenvoegseltxt.equals("")) tussenvoegseltxt = "";
        		 String achternaamtxt = String.valueOf(cursor.getString(4));
        		 if (achternaamtxt.equals("")) achternaamtxt = "";
        		 String adrestxt = String.valueOf(cursor.getString(5));
        		 if (adrestxt.equals("")) adrestxt = "";
        		 String postcodetxt = String.valueOf(cursor.getString(6));
        		 if (postcodetxt.equals("")) postcodetxt = "";
        		 String plaatstxt = String.valueOf(cursor.getString(7));
        		 if (plaatstxt.equals("")) plaatstxt = "";
        		 String emailadrestxt = String.valueOf(cursor.getString(8));
        		 if (emailadrestxt.equals("")) emailadrestxt = "";
        		 String telefoonthuistxt = String.valueOf(cursor.getString(9));
        		 if (telefoonthuistxt.equals("")) telefoonthuistxt = "";
        		 String gsmprivetxt = String.valueOf(cursor.getString(10));
        		 if (gsmprivetxt.equals("")) gsmprivetxt = "";
        		 String gsmwerktxt = String.valueOf(cursor.getString(11));
        		 if (gsmwerktxt.equals("")) gsmwerktxt = "";
        		 String bijzonderheidtxt = String.valueOf(cursor.getString(13));
        		 if (bijzonderheidtxt.equals("")) bijzonderheidtxt = "";
        		 buttonidtxt = String.valueOf(cursor.getString(12));
        		 // Rows whose button id is shorter than five characters are left out of all twelve
        		 // lists, which keeps the lists the same length.
        		 if(buttonidtxt.length()<5) {
        			 buttonidtxt = "";
        			 } else {
        		 array1.add(voornaamtxt);
        		 array2.add(tussenvoegseltxt);
        		 array3.add(achternaamtxt);
        		 array4.add(adrestxt);
        		 array5.add(postcodetxt);
        		 array6.add(plaatstxt);
        		 array7.add(emailadrestxt); 
        		 array8.add(telefoonthuistxt); 
        		 array9.add(gsmprivetxt); 
        		 array10.add(gsmwerktxt);
        		 array11.add(bijzonderheidtxt);
        		 array12.add(buttonidtxt);
        			 }
        		cursor.moveToNext();
    		}
   
            // Shows the contact at index 0, if any contacts were loaded.
            tooncontact();
   }
   
	 @Override
	    public boolean onCreateOptionsMenu(final Menu menu) { 
		 // Item 150 blanks all eleven numbers so the user can type a new order, and item 160 opens
		 // the help dialog. onOptionsItemSelected matches these ids.
		 menu.add(0, 150, 0, "Volgorde wissen").setIcon(R.drawable.ok2).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);			 
		 menu.add(0, 160, 0, "Uitleg").setIcon(R.drawable.ok2).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);	
		 return true;	
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(final MenuItem item) {
			 final int id = item.getItemId();
			 if (id == 150) {
             editText13.setText(""); 
             editText23.setText(""); 
             editText33.setText(""); 
             editText43.setText(""); 
             editText53.setText(""); 
             editText63.setText(""); 
             editText73.setText(""); 
             editText83.setText(""); 
             editText93.setText(""); 
             editTexta3.setText(""); 
             editTextb3.setText(""); 
             }
			 
			 else if (id == 160) {
				 final Dialog dialog = new Dialog(context);
				 dialog.setContentView(R.layout.dialog_wijzigvolgorde_info);
		      	 dialog.setTitle("Hoe te gebruiken");
		      	final Button dialogButton1 = (Button) dialog.findViewById(R.id.dialooginfobutton);
		      	 dialogButton1.setOnClickListener(new View.OnClickListener() {    
					 @Override    
					 public void onClick(final View v) {

						 dialog.dismiss();
					 } });
		      	 dialog.show(); 
			  }
			 
			 // Every item, including an unknown id, is reported as handled.
			 return true;
	 
	 }
	 
	 /**
	  * Shows the contact at index teller. The arrays are filled together, so the same index is
	  * valid in each. With no contacts there is nothing to show.
	  */
	 void tooncontact(){
		 if (array1.isEmpty()) return;
		 // Valid only while teller is within 0 to size-1; the paging handlers keep it there.
		 textView12.setText(array1.get(teller).toString()); 
         textView22.setText(array2.get(teller).toString()); 
         textView32.setText(array3.get(teller).toString());
 		 textView42.setText(array4.get(teller).toString()); 
		 textView52.setText(array5.get(teller).toString());
		 textView62.setText(array6.get(teller).toString()); 
		 textView72.setText(array7.get(teller).toString());
		 textView82.setText(array8.get(teller).toString()); 
		 textView92.setText(array9.get(teller).toString());
		 textViewa2.setText(array10.get(teller).toString());
		 textViewb2.setText(array11.get(teller).toString()); 
		 
	 }
        
    /**
     * Checks the typed order and, when it is complete, rewrites this button's contacts with their
     * values moved into the new order, then leaves the screen. Called from okknop after the flags
     * are cleared.
     */
    void aanpassen(){
    ingevoerd.clear(); 
    // The texts are compared exactly later, so " 3" or "03" does not count as 3.
    ingevoerd.add(editText13.getText().toString()); // vullen hele array ingevoerd
    ingevoerd.add(editText23.getText().toString());
    ingevoerd.add(editText33.getText().toString());
    ingevoerd.add(editText43.getText().toString());
    ingevoerd.add(editText53.getText().toString());
    ingevoerd.add(editText63.getText().toString());
    ingevoerd.add(editText73.getText().toString());
    ingevoerd.add(editText83.getText().toString());
    ingevoerd.add(editText93.getText().toString());
    ingevoerd.add(editTexta3.getText().toString());
    ingevoerd.add(editTextb3.getText().toString());
     
    int k;
    // There are eleven fields and eleven required numbers, so the check passes only when each of 1
    // to 11 appears exactly once. A repeat leaves some number missing: 1,1,3,...,11 never sets
    // truefalse2.
    for (k=0; k<ingevoerd.size(); k++){
    	   
    	  if (ingevoerd.get(k).equals("1")) truefalse1 = true;
    	  if (ingevoerd.get(k).equals("2")) truefalse2 = true;
    	  if (ingevoerd.get(k).equals("3")) truefalse3 = true;
    	  if (ingevoerd.get(k).equals("4")) truefalse4 = true;
    	  if (ingevoerd.get(k).equals("5")) truefalse5 = true;
    	  if (ingevoerd.get(k).equals("6")) truefalse6 = true;
    	  if (ingevoerd.get(k).equals("7")) truefalse7 = true;
    	  if (ingevoerd.get(k).equals("8")) truefalse8 = true;
    	  if (ingevoerd.get(k).equals("9")) truefalse9 = true;
    	  if (ingevoerd.get(k).equals("10")) truefalse10 = true;
    	  if (ingevoerd.get(k).equals("11")) truefalse11 = true;
       }
     if (truefalse1 && truefalse2 &&truefalse3 &&truefalse4 &&truefalse5 &&truefalse6 &&
    		 truefalse7 &&truefalse8 &&truefalse9 &&truefalse10 &&truefalse11 ) elfcijfersingevuld = true; 
	// dialoog opsturen abuis
    if (elfcijfersingevuld != true) {
	       final Dialog dialog = new Dialog(context);
	       dialog.setContentView(R.layout.dialog_wijzigvolgorde_is_fout);
	       dialog.setTitle("Er ging iets mis !");
	       final Button dialogButton1 = (Button) dialog.findViewById(R.id.dialoogbutton);
	       dialogButton1.setOnClickListener(new View.OnClickListener() {    
				 @Override    
				 public void onClick(final View v) {

					 dialog.dismiss();
				 } });
	      	 dialog.show(); 
    }
        else
         {
        int zetom;
        invoerteller=0;
        ContentValues values = new ContentValues();
        volgorde = openOrCreateDatabase("volgorde", Context.MODE_PRIVATE,null);
        // Emptied again so that only this attempt's eleven rows are ranked.
        volgorde.execSQL("delete from volgorde"); // tabel leeg maken
        for(k=0; k<ingevoerd.size(); k++){ 
        // parseInt cannot fail here, because every entry matched one of the texts 1 to 11 exactly.
        zetom = Integer.parseInt(ingevoerd.get(k).toString());
        values.put("key_it",2018);
        values.put("rangnr", invoerteller);
        values.put("invoer", zetom);
        volgorde.insert("volgorde" , null , values);
        invoerteller++;
        }
        rangorde.clear();
        // Sorting by invoer and reading column 2 (rangnr, after KEY_ID and key_it) gives
        // rangorde[m] = the field typed m+1. Example: if voornaam is typed 2, tussenvoegsel is
        // typed 1 and the rest are unchanged, rangorde is 1,0,2,...,10.
        cursor = volgorde.rawQuery("SELECT * FROM volgorde  ORDER BY invoer  ASC",null);
        cursor.moveToFirst();
     	while (!(cursor.isAfterLast())) {
      		 rangorde.add(cursor.getString(2));
      		cursor.moveToNext();
      	}
        volgorde.close();
        String regel;
     	int l,m;
        for(l=0; l<array12.size(); l++){ // hele array afwerken
        	regel = "";
        	 // Builds one line per contact with the fields in the chosen order, each followed by
        	 // "-x-"; the button id is added after the loop.
        	 for(m=0;m<11;m++){
		         // A rangorde value v selects array(v+1), so position m of the line gets the field
		         // numbered m+1. In the example the line starts with the tussenvoegsel value, then
		         // the voornaam value, then the rest as before.
		         volgnummer = (rangorde.get(m).toString());// array 1 tov array2 enz.
		        
		         
        		 if (volgnummer.equals("0")) regel = regel +array1.get(l)+"-x-";
        		 if (volgnummer.equals("1")) regel = regel +array2.get(l)+"-x-";
        		 if (volgnummer.equals("2")) regel = regel +array3.get(l)+"-x-";
        		 if (volgnummer.equals("3")) regel = regel +array4.get(l)+"-x-";
        		 if (volgnummer.equals("4")) regel = regel +array5.get(l)+"-x-";
        		 if (volgnummer.equals("5")) regel = regel +array6.get(l)+"-x-";
        		 if (volgnummer.equals("6")) regel = regel +array7.get(l)+"-x-";
        		 if (volgnummer.equals("7")) regel = regel +array8.get(l)+"-x-";
        		 if (volgnummer.equals("8")) regel = regel +array9.get(l)+"-x-";
        		 if (volgnummer.equals("9")) regel = regel +array10.get(l)+"-x-";
        		 if (volgnummer.equals("10")) regel = regel +array11.get(l)+"-x-";
   
        	 
        	 } 	
        	 // The appended id is buttonidtxt, the same for every line, not the contact's own
        	 // array12 entry.
        	 regel = regel +buttonidtxt;
        	 samengestelderegel.add(regel);
        	 
    	}
   // adressen wissen
    adressenboek = openOrCreateDatabase("adressenboek",Context.MODE_PRIVATE,null);
    // All rows under buttonidtxt are removed here and re-created by the loop below from the lists
    // held in memory.
    adressenboek.delete("adressenboek", "buttonidnaam= ?", new String[]{String.valueOf(buttonidtxt)});
   
    /// Adressen terug toevoegen
    ContentValues values1;
    String omzetten;
    String[] parts;
    String part1,part2,part3,part4,part5,part6,part7,part8,part9,part10,part11,part12 ;
    int hoeveelheid  = samengestelderegel.size();
    adressenboek = openOrCreateDatabase("adressenboek",Context.MODE_PRIVATE,null);
    for (k=0; k<hoeveelheid; k++) {
    	    values1 = new ContentValues();
    
    	     omzetten = samengestelderegel.get(k).toString();
    	    // split takes a regular expression, but -x- has no special characters. Piece m goes
    	    // into the column at position m of the fixed list below, which is how values move
    	    // between columns: in the example the tussenvoegsel value lands in voornaam. split
    	    // drops trailing empty pieces, so parts[11] exists only when the button id is
    	    // non-empty. A value containing -x- would shift the later pieces.
    	    parts = omzetten.split("-x-");
    	     part1 = parts[0]; //voornaam
    	     part2 = parts[1]; //tussen
    	     part3 = parts[2];// achternaam
    	     part4 = parts[3];// adres
    	     part5 = parts[4];// postcode
    	     part6 = parts[5];// plaats
    	     part7 = parts[6];// email
    	     part8 = parts[7];// telefoonthuis
    	     part9 = parts[8];// gsmprive
    	     part10= parts[9];//gsmwerk
    	     part11= parts[10];//bijzonderheid
    	     part12 = parts[11];//buttonidnummer
    	   
    	     values1.put("voornaam",part1);
		     values1.put("tussen",part2); 
		     values1.put("achternaam",part3);
		     values1.put("adres",part4); 
		     values1.put("postcode",part5);
		     values1.put("plaats",part6);
		     values1.put("email",part7); 
		     values1.put("telefoonthuis",part8);
		     values1.put("gsmprive",part9);
		     values1.put("gsmwerk",part10); 
		     values1.put("bijzonderheid",part11); 
		     values1.put("buttonidnaam", part12);

    adressenboek.insert("adressenboek", null , values1);
    }
    // After saving, returns to Adressen with the same flags as infoknop and closes this screen.
    Intent intent = new Intent(getApplicationContext(),Adressen.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
     | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
         }
   }
}
