/*
 * Lets the user browse external storage one folder at a time and pick a .txt backup file to load.
 * The folder being shown is not kept in memory between screens. Each move writes the new path to
 * the downloadfolder database and restarts this activity, and its onCreate reads the path back,
 * lists the subfolders and .txt files and builds one button per entry. Picking a file checks every
 * line longer than six characters for one of three prefixes. Only a file with no failing line has
 * its name stored in the overig database and its full path handed to Laadinbackupeigenfm; the
 * options menu moves up a level, restores the default folder or leaves the screen.
 */
package nl.valratix.blue.adressenboek;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class Laadbackupmeteigenfilemanager extends Activity {
	/**
	 * Alias for this activity, used to fetch the icon drawables in onCreate.
	 */
	private final Context context = this;

	Button cancelbutton;
	/**
	 * Holds a "---" placeholder at index 0, then the sorted folder names, then the sorted .txt
	 * names, so the folder button with tag k finds its name at index k+1.
	 */
	private final ArrayList filesinfolder = new ArrayList();
	private final ArrayList txtfiles = new ArrayList();
	private final ArrayList folders = new ArrayList();
	String watishet = "";
	File dirk;

	String  diroffile ="";

	/**
	 * Counts the folders plus the .txt files found, and sizes the button arrays.
	 */
	private  int tellervoorweergave  = 0;
	private  int tagteller = 0;
	/**
	 * Absolute path of the folder on screen; folder and file clicks append a name to it, and the
	 * up menu item cuts off its last segment.
	 */
	private  String  waarbenjijnu = "";

	private SQLiteDatabase downloadfolder;
	private SQLiteDatabase overig;
	SQLiteDatabase buttonsgegevens;
	SQLiteDatabase db;
	AlertDialog dialog;
	private Button   btn1[];
	Toast toast;
	static CountDownTimer timer = null;
	String controleeroptxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadbackupmeteigenfilemanager);

		///******************************
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Browser");
		getActionBar().setDisplayHomeAsUpEnabled(false);

		///******************************************************
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Sets the private sHasPermanentMenuKey flag to false, so the action bar shows its
			// overflow menu even on devices with a hardware menu key; if the field is absent the
			// exception is swallowed and the default behaviour stays.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);   
			}
		} catch (Exception ex) {
			// Ignore
		}

		///******************************************************************************

		toast  =  new  Toast(this);
		TextView  tv  =  new  TextView(this);
		tv.setTextColor(Color.BLUE);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setPadding(10, 10, 10, 10);
		tv.setText("Het laden kan even duren\r\nHeb geduld aub.");
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(tv);

		///***************************************************************************************
		//Maak een iconendoos
		///***************************************************************************************
		Drawable imageup = context.getResources().getDrawable(R.drawable.up1);
		int  himageup =  imageup.getIntrinsicHeight();	
		int  wimageup =  imageup.getIntrinsicWidth();
		imageup.setBounds(0, 0, wimageup, himageup);

		Drawable imagefolder = context.getResources().getDrawable(R.drawable.folder7);
		int  himagefolder =  imagefolder.getIntrinsicHeight();	
		int  wimagefolder =  imagefolder.getIntrinsicWidth();
		imagefolder.setBounds(0, 0, wimagefolder, himagefolder);


		String defaultopstartfolder = Environment.getExternalStorageDirectory().toString();
		defaultopstartfolder = defaultopstartfolder + "/Download";

		// Keeps the default Download path before the database can replace defaultopstartfolder;
		// menu items 120 and 400 write this value back.
		standaardbeginmap = defaultopstartfolder;

		// txt-icoon krijgt dezelfde afmetingen als het folder-icoon
		Drawable imagetxt = context.getResources().getDrawable(R.drawable.txt3);
		int  himagetxt =  imagefolder.getIntrinsicHeight();	
		int  wimagetxt =  imagefolder.getIntrinsicWidth();
		imagetxt.setBounds(0, 0, wimagetxt, himagetxt);

		///******************************
		//vertrek folder volgens database
		///******************************

		downloadfolder = openOrCreateDatabase("downloadfolder", MODE_PRIVATE, null);
		// key_it is the column every later update filters on; all code here writes the constant
		// 2016 into it.
		downloadfolder.execSQL("CREATE TABLE IF NOT EXISTS downloadfolder(KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,key_it INT, foldervandownload VARCHAR);");
		Cursor cursor = downloadfolder.rawQuery("SELECT * FROM downloadfolder", null);
		// If the table holds several rows, each one is read in turn, so the folder (column 2) of
		// the last row wins; menu item 400 relies on this when it inserts a new row.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				defaultopstartfolder = cursor.getString(2);
				cursor.moveToNext();}}
		else
		{
			// First run: stores the default folder with key_it "2016". The column is declared INT,
			// so SQLite stores it as the integer 2016, and the later condition "key_it =2016"
			// matches it.
			ContentValues values = new ContentValues();
			values.put("foldervandownload",defaultopstartfolder);
			values.put("key_it","2016");
			downloadfolder.insert("downloadfolder", null, values);
		}

		// folder van startopdracht
		String path = defaultopstartfolder; 
		// listFiles returns null for a path that is not a readable directory; the null check below
		// then leaves both lists empty, and only the header button is shown.
		File[] files = new File(path).listFiles();
		getFilesDir().getAbsolutePath();

		String leesfile;

		//////////////////////////////////////////////
		if  (files != null  && files.length >0) {
			for (File file : files) {
				
				//zet    0  op  emulated
				leesfile  = file.getName();
				if (file.isDirectory())  {

					// A folder named "emulated" becomes "emulated/0", so clicking it jumps
					// straight to /storage/emulated/0; the up action mirrors this by skipping
					// /storage/emulated.
					if   (leesfile.equals("emulated"))
					{
						leesfile  =  leesfile  + "/0";
					}	

					folders.add(leesfile); 
					tellervoorweergave ++;  
				} 

				else
				{

					// Example: "backup.txt" has length 10, so substring(6,10) gives ".txt". The
					// match is case-sensitive, so "BACKUP.TXT" is not listed.
					int bepaaldelengtevandefile  = leesfile.length();
					// namen korter dan 4 tekens kunnen geen .txt zijn
					String checkoptxtfile = bepaaldelengtevandefile < 4 ? leesfile
							: leesfile.substring(bepaaldelengtevandefile-4,bepaaldelengtevandefile);

					//******

					if (checkoptxtfile.equals(".txt"))
					{	
						txtfiles.add(leesfile); 		
						tellervoorweergave ++; 


					}

				}
			}
		}

		//*********** end file loop
		//*********** sorteer files en folders alfabetisch
		//*********** case  insensitive

		Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);
		Collections.sort(txtfiles, String.CASE_INSENSITIVE_ORDER);

		///*******************************************************
		//*********** vul een arraylist filesinfolder
		///*******************************************************

		filesinfolder.add("---");		
		filesinfolder.addAll(folders);	
		filesinfolder.addAll(txtfiles);


		// Forces at least one slot so the arrays are never zero-length; btn1 gets the combined
		// count although only the .txt buttons use it.
		if (tellervoorweergave ==  0)  tellervoorweergave = 1;

		btn1 = new Button[tellervoorweergave];
		Button[] btn2 = new Button[tellervoorweergave];
		Button[] btn3 = new Button[2];

		LinearLayout newLinearLayout = new LinearLayout(this);
		newLinearLayout.setOrientation(newLinearLayout.HORIZONTAL);
		LinearLayout ll7 = (LinearLayout) findViewById(R.id.my_linear_layout3);

		/////**************************************************/////
		//eerste regel is main folder ; aanslaan doet niets
		/////**************************************************/////

		LinearLayout hll =   new LinearLayout(this);
		hll.setOrientation(LinearLayout.HORIZONTAL);
		btn3[0] = new Button(this);
		LinearLayout.LayoutParams tableRowParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		btn3[0].setLayoutParams(tableRowParams) ; 


		btn3[0].setTag(0);
		// The header row shows the current path; its click handler is empty, so tapping it does
		// nothing.
		btn3[0].setText(defaultopstartfolder);
		waarbenjijnu = defaultopstartfolder;
		btn3[0].setBackgroundColor(Color.parseColor("#bbc6ce"));
		btn3[0].setOnClickListener(new Button.OnClickListener(){
			public void onClick(View view) {

			}});

		hll.addView(btn3[0]);
		ll7.addView(hll);


		/////**************************************************/////
		// maak regel aan voor elke folder ; view is button
		/////**************************************************/////

		if (folders.size() > 0) {

			for (int k = 0; k < folders.size(); k++) {

				LinearLayout newlatyoutz = new LinearLayout(this);
				newlatyoutz.setOrientation(newlatyoutz.HORIZONTAL);
				btn2[k] =  new Button(this);
				LinearLayout.LayoutParams tableRowParams2 =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				btn2[k].setLayoutParams(tableRowParams2) ;
				btn2[k].setCompoundDrawables(imagefolder , null, null, null);
				btn2[k].setTag(k);
				btn2[k].setPadding(10, 0, 0, 0);
				btn2[k].setText( "  " + folders.get(k).toString());
				btn2[k].setSingleLine();

				btn2[k].setOnClickListener(new Button.OnClickListener(){
					public void onClick(View view) {

						// Adding one skips the "---" placeholder: with folders [a, b], tag 1 gives
						// index 2, which is "b".
						int zetom =  Integer.parseInt(view.getTag().toString());
						zetom++;

						String mapgeklikt =  filesinfolder.get(zetom).toString();
						mapgeklikt = waarbenjijnu + "/" +  mapgeklikt; 

						ContentValues contentvaluesx = new ContentValues();
						contentvaluesx.put("foldervandownload", mapgeklikt);
						// Stores the chosen folder before restarting; the new instance's onCreate
						// reads it back. finish() then closes this instance, so the new one
						// replaces it.
						downloadfolder.update("downloadfolder", contentvaluesx, "key_it =2016", null);			

						//naar  file manager

						Intent intenthandler = new Intent(Laadbackupmeteigenfilemanager.this,
								Laadbackupmeteigenfilemanager.class);
						intenthandler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
						startActivity(intenthandler);
						finish();
					}});

				newlatyoutz.addView(btn2[k]);
				ll7.addView(newlatyoutz);
				tagteller ++;
			}


			/////**************************************************/////
			//regel voor elk txt-bestand
			///**************************************************///// 
		}

		if (txtfiles.size() > 0) {

			for (int k = 0; k < txtfiles.size(); k++) {

				LinearLayout newlatyoutx = new LinearLayout(this);
				newlatyoutx.setOrientation(newlatyoutx.HORIZONTAL);
				btn1[k] =  new Button(this);

				LinearLayout.LayoutParams tableRowParams2 =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				btn1[k].setLayoutParams(tableRowParams2) ;

				btn1[k].setCompoundDrawables(imagetxt, null, null, null);
				btn1[k].setTag(k);
				btn1[k].setSingleLine();
				btn1[k].setPadding(4, 0, 0, 0);
				btn1[k].setText( "  " + txtfiles.get(k).toString());
				btn1[k].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				btn1[k].setBackgroundColor(0);

				btn1[k].setOnClickListener(new Button.OnClickListener(){
					public void onClick(View view) {

						// For five seconds the "please wait" toast is shown again at each
						// one-second tick, and it is cancelled at the end.
						timer  =  new  CountDownTimer(5000,1000)  {
							@Override
							public  void  onTick(long millisUntilFinished)  {
								toast.show();}
							@Override
							public void  onFinish()  {
								toast.cancel();}}.start();

							// The button index goes into the field zetstringominint, because the
							// delayed runnables and the later hide step read it after this handler
							// has returned.
							welkebutton =  String.valueOf(view.getTag());
							zetstringominint = Integer.parseInt(welkebutton);  
							Handler mHandler = new Handler();
							// Together the two posts make a short flash: at 50 ms the button turns
							// dark grey and at 100 ms it is transparent again, even though the 100
							// ms post is queued first.
							mHandler.postDelayed(  new Runnable()  {
								public void  run() {btn1[zetstringominint].setBackgroundColor(0);}}, 100);  
							Handler mHandler2 =  new Handler();
							mHandler2.postDelayed(  new Runnable()  {
								public void  run() {btn1[zetstringominint].setBackgroundColor(Color.DKGRAY);}}, 50); 
						
							int zetom =  Integer.parseInt(view.getTag().toString());
							String backupfile			= txtfiles.get(zetom).toString();
							// backupbestand holds the full path used for reading and for the
							// intent extra; backupfile holds only the name, which goes to the
							// overig database.
							backupbestand = waarbenjijnu + "/" +  backupfile; 


				/////**************************************************/////
				/////   lees het bestand en controleer het begin van elke regel
				/////**************************************************/////   
				
				try {
				BufferedReader br = new BufferedReader(new FileReader(backupbestand));
				while ((leesregelin = br.readLine()) != null) {

				// Lines of six characters or fewer, blank lines included, are not checked. A
				// longer line must start with BPSa, BPSb or BPSi, or it counts as an error.
				// Example: "XYZ1234" has length 7, its prefix is "XYZ1", and foutenteller goes up
				// by one.
				if   (leesregelin.length() >6)
			  	{
			  	   	beginstring = leesregelin.substring(0, 4);
		   		   	if   (beginstring.equals("BPSa"))
		   		   	{
		   				
		   		   	}
		   			else if   (beginstring.equals("BPSb"))
		   			{
		   				
		   			}
		   			else if   (beginstring.equals("BPSi"))
		   			{
		   				
		   			}
		   			else 
		   			{
		   	   			// foutenteller is a field shared by every file button, so it is set back
		   	   			// to 0 once the error toast is shown, and the next click starts counting
		   	   			// from zero.
		   	   			foutenteller ++;
		   	   			System.out.println("ppppppp beginstring : " +  foutenteller + " - " +  leesregelin 
		   	   					);   	
		   			} 

			  	}
				}
				br.close();
				} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}		   	 	 

				/////**************************************************/////



						//### pulse... toast...
				
						if    (foutenteller > 0)
						{
			
			  		      // A single counted line rejects the file: the pulse_geenbackup layout is
			  		      // shown as a long toast, and the user stays on this screen.
			  		      LayoutInflater inflater = getLayoutInflater();
			  				  	 	
						  View layout = inflater.inflate(R.layout.pulse_geenbackup,
					    				  (ViewGroup) findViewById(R.id.custom_toast_layout_id));

			  		      Toast toast = new Toast(getApplicationContext());
			  		      toast.setGravity(Gravity.CENTER_VERTICAL,0, 0);
			  		      toast.setDuration(Toast.LENGTH_LONG);
			  		      toast.setView(layout);
			  		      toast.show();
							
							foutenteller = 0;
						}
				else
				{

						//verberg deze button
					
						btn1[zetstringominint].setVisibility(View.INVISIBLE);

						//bewaar backupfile in database
						overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);

						//*************** record met key = 2016		
						ContentValues contentvaluesx = new ContentValues();
						// Only the bare file name goes into the allerlei column of the row with
						// key_it 2016; the full path travels separately in the intent extra
						// "backupbestand".
						contentvaluesx.put("allerlei", backupfile);
						overig.update("overig", contentvaluesx, "key_it =2016", null);
						overig.close();
		
						//ga naar  het inladen van de backup

						Intent intenthandler = new Intent(Laadbackupmeteigenfilemanager.this,
								Laadinbackupeigenfm.class);
						Bundle bundle = new Bundle();
						bundle.putString("backupbestand",backupbestand);
						intenthandler.putExtras(bundle);
						intenthandler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
						startActivity(intenthandler);
						finish();
				}
					}});

					newlatyoutx.addView(btn1[k]);
					ll7.addView(newlatyoutx);
					tagteller ++;
			}
		}
	}		

	/**
	 * These fields are shared with the click listeners built in onCreate. Anonymous classes cannot
	 * assign the enclosing method's local variables, but they can write the fields of this
	 * activity.
	 */
	private String      leesregelin 			= "";
	private String      beginstring 			= "";
	String plekindedatabase = "";
	String naamvandebutton = "";
	String buttonachtergrond = "";
	String buttonidnummer = "";
	String buttonicon = "";
	private int   foutenteller = 0;	
	private int   zetstringominint = 0;
	private String backupbestand = "";
	String part1  	= "";
	String part2  	= "";
	String part3  	= "";
	String part4  	= "";
	String part5  	= "";
	String part6  	= "";

	String part7    = "";
	String part8    = "";
	String part9  	= "";
	String part10  	= "";
	String part11  	= "";
	String part12  	= "";

	ListView lv_laadtestfiles;
	TextView downloadmap;
	String downloadsubmap   = "";
	String testopdir   = "";

	ArrayList lijst =  new ArrayList();
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.foldermenu, menu);

		// setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM, so items 100 and 120 appear as action-bar
		// icons; 0 is SHOW_AS_ACTION_NEVER, so 200, 300 and 400 stay in the overflow menu.
		menu.add(0,100,0,"terug").setIcon(R.drawable.up1).setShowAsAction(1);
		menu.add(0,120,1,"terug").setIcon(R.drawable.c1).setShowAsAction(1);
		menu.add(0,200,2,"info").setShowAsAction(0);

		menu.add(0,300,3,"home").setShowAsAction(0);	
		menu.add(0,400,4,"reset standaardfolder").setShowAsAction(0);

		return true;
	}

	private String standaardbeginmap  = "";
	private  String  welkebutton = "";
	String welkebutton2 = "";
	String verzamel = "";

	ArrayList verzameladresboekrecords = new ArrayList();
	ArrayList verzamelbuttonrecords = new ArrayList();


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// ## terug menuitem

		if (id == 100) {

			String text = waarbenjijnu;
			String word = "/";
			// The parent is everything before the last "/". Example:
			// "/storage/emulated/0/Download" gives "/storage/emulated/0"; "/storage/emulated/0"
			// gives "/storage/emulated", which is replaced by "/storage".
			final String zoekhethogerop = waarbenjijnu.substring(0,text.lastIndexOf(word));
			String zoekhethogerop2 = "";

			if   (zoekhethogerop.equals("/storage/emulated") ||  zoekhethogerop.equals("storage/emulated"))
			{
				zoekhethogerop2 =  "/storage";	
			}
			else
			{
				zoekhethogerop2 =  zoekhethogerop;
			}

			// At "/storage" the cut leaves an empty string, so a toast says this is already the
			// top folder and no navigation happens.
			if  (zoekhethogerop.length() < 1)	  
			{
				Toast toast =  Toast.makeText(getBaseContext(), "Je zit al in de hoofdmap"  , Toast.LENGTH_LONG);
				toast.show();
			}	
			else
			{

				ContentValues contentvaluesx = new ContentValues();
				contentvaluesx.put("foldervandownload", zoekhethogerop2);
				downloadfolder.update("downloadfolder", contentvaluesx, "key_it =2016", null);

				Intent intenthandler = new Intent(Laadbackupmeteigenfilemanager.this,
						Laadbackupmeteigenfilemanager.class);
				intenthandler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
				startActivity(intenthandler);
				finish();
			}}

		// ## standaardfolder terugzetten en naar hoofdscherm

		if (id == 120) {

			// Restores the default Download folder before going to MainActivity, so the next visit
			// to this screen starts there.
			ContentValues contentvaluesx = new ContentValues();
			contentvaluesx.put("foldervandownload", standaardbeginmap);
			downloadfolder.update("downloadfolder", contentvaluesx, "key_it =2016", null);

			Intent intenthandler = new Intent(Laadbackupmeteigenfilemanager.this, MainActivity.class);
			intenthandler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
			startActivity(intenthandler);
			finish();
		}

		// ## info menuitem

		if (id == 200) {
			Intent intent = new Intent(getApplicationContext(), Laadbackupinfo.class);
			startActivity(intent);
		}

		// ## home menuitem

		if (id == 300) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}

		if (id == 400) {

			// Inserts a new row instead of updating the existing one. It still takes effect,
			// because onCreate keeps the last row it reads, and later updates with key_it 2016
			// change every such row alike.
			downloadfolder = openOrCreateDatabase("downloadfolder", MODE_PRIVATE, null);
			ContentValues contentvaluesx = new ContentValues();
			contentvaluesx.put("foldervandownload", standaardbeginmap);
			contentvaluesx.put("key_it", "2016");
			downloadfolder.insert("downloadfolder", null, contentvaluesx);
			downloadfolder.close();


			Intent intent = new Intent(getApplicationContext(), Laadbackupmeteigenfilemanager.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}

		return false; }

	@Override
	public  void onPause()       
	{
		super.onPause(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens Versiecontrole with CLEAR_TOP and NEW_TASK and finishes this screen
		// instead of returning to the previous one; super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Versiecontrole.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event); 	
	}
}
