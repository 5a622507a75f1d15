/*
 * Lets the user pick a button icon from a scrolling list. The drawable names come from the raw
 * resource iconsopbuttons, one whitespace-separated word per icon, and each name is turned into an
 * ImageView whose tag is its list position. Tapping an icon stores that position plus one as
 * buttonicon in the buttonparameters database and returns to MainActivity, and the cancel button
 * returns there without writing.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Scanner;

public class Kiesbuttonicon  extends Activity {
	
	private Cursor cursor;
	private SQLiteDatabase buttonparameters;
	private SQLiteDatabase overig;
	
	Button cancelbutton;
	Layout kiesbuttonvormlayout;
	
	/**
	 * Drawable names in file order; the index of a name here is the tag of its ImageView and, plus
	 * one, the stored icon number.
	 */
	ArrayList<Object> buttonsarray = new ArrayList<Object>();
	int toonbuttonvoorraad = 0;
	String achtergrondkleur = "#ffffff";
	int aantal = 0;
	
	LinearLayout iconLayout;
	ImageView[] image;
	TextView onderruimte;
	
	
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.kiesbuttonicon);
			
			cancelbutton = (Button)findViewById(R.id.cancelbutton);
			cancelbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intentadresboek = new Intent(Kiesbuttonicon.this,MainActivity.class);
					intentadresboek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(intentadresboek);
		    		finish();
					
				}
			});
			

		    
			// Scanner.next splits on any whitespace, so names may sit on one line or several.
			Scanner u = new Scanner( getResources().openRawResource(R.raw.iconsopbuttons) );
			try {
		        while (u.hasNext()) {
		            buttonsarray.add(u.next());
		        }
		    } finally {
		    u.close();
		    }
			
			final LinearLayout layout = (LinearLayout)findViewById(R.id.iconsshow);
			final LinearLayout.LayoutParams omvang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			layout.setBackgroundColor(Color.parseColor(achtergrondkleur));
			
			// Top margin only, in pixels, so the icons are spaced 20 apart vertically; all images
			// share this one LayoutParams object.
			omvang.setMargins(0,20,0,0);
			aantal = buttonsarray.size();
			image = new ImageView[aantal+2]; 
			
			
			for(int k = 0;k < aantal; k++){
				String keuzebutton =  buttonsarray.get(k).toString();
				// Looks the name up as a drawable in this app's package; the name has to match a
				// drawable resource exactly.
				toonbuttonvoorraad = getResources().getIdentifier(keuzebutton,"drawable",getPackageName());
		        
				image[k] = new ImageView(this);
		        image[k].setBackground(getResources().getDrawable(toonbuttonvoorraad));
		        image[k].setLayoutParams(omvang);
		        // The tag keeps the position so the shared listener code knows which icon was
		        // tapped.
		        image[k].setTag(k);
		        
		        image[k].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						   buttonparameters = openOrCreateDatabase("buttonparameters",MODE_PRIVATE, null);

						   ContentValues values = new ContentValues(); 
						   
						   // The icon number is one-based: tapping the third icon (tag 2) stores
						   // 3.
						   final int abc = Integer.parseInt(v.getTag().toString());
						   values.put("buttonicon", abc + 1);
						   // Only rows that match the where clause "key_it =2015" are changed; no
						   // row is inserted if none match.
						   buttonparameters.update("buttonparameters", values, "key_it =2015", null);
						   
						   buttonparameters.close(); 
							
						Intent intentadresboek = new Intent(Kiesbuttonicon.this,MainActivity.class);
						intentadresboek.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentadresboek);
						
					}
				});
		        
		        layout.addView(image[k]);
		        
			}
			
			
			// A blank TextView after the last icon leaves room at the bottom of the list.
			onderruimte = new TextView(this);
			onderruimte.setText(" ");
			onderruimte.setTextSize(20);
			onderruimte.setPadding(10, 10, 10, 10);
			layout.addView(onderruimte);

	}

	
	
}
