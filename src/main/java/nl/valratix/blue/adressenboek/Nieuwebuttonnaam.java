/*
 * Lets the user rename a button stored in the buttonsgegevens table. The "itemValue" extra carries
 * the id and the current name joined by "-x-". onCreate splits it and shows the old name. The OK
 * handler writes the typed text into textopbutton of the row with that KEY_ID and opens
 * MainActivity, while cancel returns there without changes.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Nieuwebuttonnaam extends Activity {

	TextView abc1, abc2;
	Button cancelbutton, okbutton;
	private Cursor cursor;
	EditText edittext;
	private SQLiteDatabase buttonsgegevens;
	String idnummer = "";
	String buttonnaam = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nieuwebuttonnaam);
        
        Bundle tekst = getIntent().getExtras();
        String idnaam_string = tekst.getString("itemValue");
        //splitsen button id van button naam:
        String stukken[] = idnaam_string.split("-x-", -1);
        idnummer = stukken[0];
        buttonnaam = stukken[1];

        edittext = (EditText) findViewById(R.id.edittext);
        abc1 = (TextView) findViewById(R.id.tvabc1);
        abc1.setText("Huidige naam: " + buttonnaam);
        cancelbutton = (Button) findViewById(R.id.cancelbutton);
        okbutton = (Button) findViewById(R.id.okbutton);

        cancelbutton.setOnClickListener(myhandler1);
        okbutton.setOnClickListener(myhandler2);
        
    }
	
	View.OnClickListener myhandler1 = new View.OnClickListener() 
    {@Override
    public void onClick(View v) 
        {Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with NEW_TASK brings back the MainActivity already in the task and removes the
        // screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        }
    };
    
    View.OnClickListener myhandler2 = new View.OnClickListener() 
    {@Override
    public void onClick(View v) 
        {
    		// The typed text is stored as is, including empty text; it replaces the name read in
    		// onCreate.
    		buttonnaam = edittext.getText().toString();
    		buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE, null);
    		ContentValues values = new ContentValues();
    		values.put("textopbutton", buttonnaam);
    		// The id is a bound argument; if no row has that KEY_ID, the update changes nothing.
    		buttonsgegevens.update("buttonsgegevens", values, "KEY_ID =?", new String[] { idnummer });
    		buttonsgegevens.close();
    		Intent intentb=new Intent(getApplicationContext(), MainActivity.class);
    	    intentb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	    startActivity(intentb);
        
        }
    };
    
}
