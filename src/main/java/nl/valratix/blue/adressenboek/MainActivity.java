/*
 * Reads several private SQLite databases at start-up and builds one button per stored address
 * book, giving every button the same background, icon, text colour and width. Before building, it
 * compares the current address count with a stored count and may start Safetybackup. Tapping a
 * button stores that button's id name as the only row of gekozenbutton and opens Adressen; a long
 * press opens Buttonmenu with the button's index. The options menu picks a screen through
 * menukeuze and gekozenmenuitem, shows info dialogs, adds a button row, or rewrites the width of
 * every button, after which the activity restarts itself so onCreate rebuilds the layout. Fields
 * such as buttonwijdte, aantalbuttons and buttonidnaamarray are filled in onCreate and read later
 * by the menu and the width dialogs.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

public class MainActivity extends Activity implements OnClickListener {

	/**
	 * Database handles, each opened by name with openOrCreateDatabase when needed and closed again
	 * after use in the same method.
	 */
	private SQLiteDatabase buttonsgegevens;
	private SQLiteDatabase buttonparameters;
	private SQLiteDatabase overig;
	private SQLiteDatabase adresboeknaartxt;
	private SQLiteDatabase velden;
	private SQLiteDatabase maakbackupindiennodig;
	private SQLiteDatabase adressenboek;
	private SQLiteDatabase buttonsnaartxt;
	SQLiteDatabase contactenlijst;
	private SQLiteDatabase gekozenbutton;
	SQLiteDatabase printdatabase;
	String tekstdeel = "";
	/**
	 * Install and last-update times in milliseconds from PackageInfo; they stay 0 if the package
	 * lookup fails and are formatted into dateString1 and dateString2 for the info dialog.
	 */
	long installatiedatum,updatedatum;
	long zetdatumom;
	String appversie;
	private final Context context = this;
	
	/**
	 * Number of buttons built, equal to the size of buttonidnaamarray; it stays 0 when the buttons
	 * table is empty, which disables the mail-backup item and makes ShowDialog1 skip the database
	 * update.
	 */
	private int aantalbuttons;
	GradientDrawable buttonGradient;

	private Cursor cursor;
	int cursorcount;

	/**
	 * Sized to aantalbuttons; index i holds the button whose id and tag are both i.
	 */
	private Button btn[];
	/**
	 * Collects column 2 of every row in the overig table.
	 */
	private final ArrayList dboverig = new ArrayList();

	/**
	 * Internal files path; onCreate strips "/files" from it and appends the rest to the external
	 * storage root.
	 */
	private String absolutepad = "";
	String dateString1, dateString2;

	File sdCard;
	/**
	 * Target activity class for gekozenmenuitem; every menu case sets it just before calling that
	 * method.
	 */
	Class menukeuze;
	Intent intent;

	ArrayList kleurtjes = new ArrayList();

	/**
	 * Icon drawable names read from a raw resource; a stored icon choice n maps to index n - 1.
	 */
	ArrayList<Object> array = new ArrayList<Object>();
	/**
	 * Background drawable names, read the same way, so a stored background choice n maps to index
	 * n - 1.
	 */
	ArrayList<Object> buttonsarray = new ArrayList<Object>();
	ArrayList<Object> idnummers = new ArrayList<Object>();
	ArrayList<Object> BPSbutton = new ArrayList<Object>();
	ArrayList<Object> iconarray = new ArrayList<Object>();
	/**
	 * Button captions from column 1 of buttonsgegevens, in row order.
	 */
	ArrayList<Object> tekstopdebuttonarray = new ArrayList<Object>();
	/**
	 * Button id names from column 2, leaving out empty values and those containing "-x-"; the
	 * position in this list is the index that click handlers and the width dialogs use.
	 */
	ArrayList<Object> buttonidnaamarray = new ArrayList<Object>();
	ArrayList<Object> buttonkleurarray = new ArrayList<Object>();
	ArrayList<Object> buttonbreedtearray = new ArrayList<Object>();


	/**
	 * Must be in "#rrggbb" form, because onCreate cuts it into three two-digit hex pairs.
	 */
	String vbachtergrondkleur = "#fefefe";
	int forxwaarde = 0;

	private String buttonachtergrond = "";
	private String buttonicon = "";

	private String buttontextkleur = "";// moet straks een waarde krijgen

	private String gekozenbuttonvorm = "";
	String invoernaam = "";
	final ArrayList buttonnr = new ArrayList();
	ArrayList buttonid = new ArrayList();
	private String buttonidnummer = "";
	int teller = 0;
	int i = 0;
	/**
	 * Button width in pixels, taken from the last row's column 4 in onCreate and raised to at
	 * least 10 there; both width dialogs overwrite it.
	 */
	int buttonwijdte = 0;
	String buttontekst = "";
	DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Set to true only when buttonsgegevens has at least one row; it gates the whole
	 * button-building block.
	 */
	Boolean buttonlayout = false;
	int bepaalbuttonbreedte = 0;
	/**
	 * Address count stored in maakbackupindiennodig at the last safety backup.
	 */
	int ingevoerdeadressen =0;
	/**
	 * Current number of rows in adressenboek; stays 0 when the table is empty.
	 */
	int telaantal = 0;
	int telinvoer = 0;
	LinearLayout dialogLayout;
	String titel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/**
		 * Dit kleine stukje haalt de hele app uit startup en gaat direct naar
		 * de recovery activity
		 * */

		super.onCreate(savedInstanceState);

		/**
		 * Stukje voor het eventuele foutmeldingsbestand
		 * */
		Intent intento = new Intent(getApplicationContext(), Reddingsapp.class);
		// CLEAR_TOP together with NEW_TASK starts the screen in a task, and tekstdeel is still an
		// empty string at this point.
		intento.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		intento.putExtra("foutmelding", tekstdeel);
		startActivity(intento);

		// finish() only asks for this activity to close; the rest of onCreate still runs in this
		// same call.
		finish();

		String datapad = context.getFilesDir().getPath();

		// The databases folder is a sibling of the files folder, so replacing "/files" turns a
		// path ending in ".../files" into ".../databases".
		datapad = datapad.replace("/files", "/databases");

		String inFileName = datapad + "/adressenboek";

		context.getDatabasePath(inFileName);
		
		String bestand3 = datapad + "/maakbackupindiennodig";

		context.getDatabasePath(bestand3);

		adressenboek = openOrCreateDatabase("adressenboek", MODE_PRIVATE, null);
		
		// Only the row count is used here; it is copied into telaantal when non-zero.
		cursor = adressenboek.rawQuery("SELECT * FROM adressenboek ", null);
		if (cursor != null && cursor.getCount() > 0) {
			telaantal = cursor.getCount();
			}
		
		cursor.close();
		adressenboek.close();

		maakbackupindiennodig = openOrCreateDatabase("maakbackupindiennodig", MODE_PRIVATE,
				null);
		
		// Each row's column 2 is parsed in turn, so the last row decides ingevoerdeadressen; a
		// non-numeric value makes parseInt throw.
		cursor = maakbackupindiennodig.rawQuery("SELECT * FROM maakbackupindiennodig ", null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ingevoerdeadressen = Integer.parseInt(cursor.getString(2));
			
			cursor.moveToNext();
			}
		}
		// The backup runs only when the count has grown: with 12 addresses and a stored 10, the
		// table is reset to one row with aantal 12 and Safetybackup is started; with 12 stored,
		// nothing happens until the count passes 12 again.
		if(telaantal > ingevoerdeadressen)
		{
			maakbackupindiennodig = openOrCreateDatabase("maakbackupindiennodig", MODE_PRIVATE,
					null);
			// Emptying the table first keeps exactly one stored count row.
			maakbackupindiennodig.execSQL("delete from maakbackupindiennodig");
			ContentValues values = new ContentValues();

			values.put("aantal", telaantal);
			values.put("key_it", 2018);

			maakbackupindiennodig.insert("maakbackupindiennodig", null, values);	
			cursor.close();		
			maakbackupindiennodig.close();

			Intent intent3 = new Intent(getApplicationContext(), Safetybackup.class);
			intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent3);
		}
		
		
		
		/*
		 * onderstaande code ter vervanging van Menu button
		 */

		getActionBar();

		// Sets the private static sHasPermanentMenuKey of ViewConfiguration to false through
		// reflection, so devices with a hardware menu key still get the overflow menu in the
		// action bar; any failure, such as the field not existing, is ignored.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {

		}

		// If the package lookup fails, titel stays empty and both dates stay 0, which the
		// formatter below shows as the epoch start.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			appversie = pInfo.versionName;
			installatiedatum = pInfo.firstInstallTime;
			updatedatum = pInfo.lastUpdateTime;
			titel = "Adressenboek " + appversie;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		setTitle(titel);

		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		// Formats as day/month/year in the default time zone.
		dateString1 = formatter.format(new Date(installatiedatum));
		dateString2 = formatter.format(new Date(updatedatum));
		
		array.clear();
		buttonparameters = openOrCreateDatabase("buttonparameters", MODE_PRIVATE,
				null);

		cursor = buttonparameters.rawQuery("SELECT * FROM buttonparameters",
				null);

		// Every row overwrites the three values, so only the last row counts: column 2 is the
		// 1-based background choice, column 3 the icon choice and column 5 the text colour. With
		// an empty table they stay empty and the parseInt calls later throw inside the try block.
		while (cursor.moveToNext()) {

			buttonachtergrond = cursor.getString(2);
			buttonicon = cursor.getString(3);
			buttontextkleur = cursor.getString(5);
			
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		buttonparameters.close();

		// achtergrondkleur van de vBoek ophalen

		overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);
	
		// Column 2 of every row goes into dboverig; a row whose column 1 is the string "2023"
		// supplies the background colour, and if several rows match, the last one wins.
		cursor = overig.rawQuery("SELECT * FROM overig", null);
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			dboverig.add(cursor.getString(2));

			if (cursor.getString(1).equals("2023")==true)
			{
				vbachtergrondkleur = cursor.getString(2);
			}
						
			cursor.moveToNext();
		}
		
		overig = openOrCreateDatabase("overig", MODE_PRIVATE, null);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		overig.close();

		buttonsgegevens = openOrCreateDatabase("buttonsgegevens", MODE_PRIVATE,
				null);

		cursor = buttonsgegevens.rawQuery("SELECT * FROM buttonsgegevens", null);

		cursorcount = cursor.getCount();

		// An empty buttons table loads newlayout and leaves buttonlayout false, so no buttons are
		// built and aantalbuttons stays 0.
		if (cursorcount < 1) {
			setContentView(R.layout.newlayout);
		} else {

			setContentView(R.layout.activity_main);
			buttonlayout = true;
		}
		if (buttonlayout == true) {
			cursor.moveToFirst();
			try {

			// Captions and id names are filtered separately. The loop below runs aantalbuttons
			// times and reads a caption at each index, so there must be at least as many captions
			// as id names, or get throws and the catch block handles it.
			while (cursor.isAfterLast() == false) {
				if (cursor.getString(1) != null
						&& !cursor.getString(1).isEmpty()) {
					tekstopdebuttonarray.add(cursor.getString(1));
				}
				if (cursor.getString(2) != null
						&& !cursor.getString(2).isEmpty()
						&& !cursor.getString(2).contains("-x-")) {
					buttonidnaamarray.add(cursor.getString(2));
				}

				if (cursor.getString(4) != null
						&& !cursor.getString(4).isEmpty()
						&& !cursor.getString(4).contains("-")) {
					// Every row sets the width, so the last row's value is kept. For example,
					// "350" gives 350, while an empty value or one containing "-", such as "-5",
					// gives 400.
					buttonwijdte = Integer.parseInt(cursor.getString(4));
				} else {
					buttonwijdte = 400;
				}

				cursor.moveToNext();
			}

			aantalbuttons = buttonidnaamarray.size();

			if (buttonlayout == true) {

				LinearLayout layout = (LinearLayout) findViewById(R.id.my_linear_layout);

				LinearLayout.LayoutParams rightGravityParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				ScrollView lLayout = (ScrollView) findViewById(R.id.scroller);

				// For "#fefefe" the pairs "fe", "fe" and "fe" each parse as hex 254, giving
				// Color.rgb(254, 254, 254) for both the scroller and the inner layout.
				int rood = Integer.valueOf(vbachtergrondkleur.substring(1, 3),
						16);
				int groen = Integer.valueOf(vbachtergrondkleur.substring(3, 5),
						16);
				int blauw = Integer.valueOf(vbachtergrondkleur.substring(5, 7),
						16);

				lLayout.setBackgroundColor(Color.rgb(rood, groen, blauw));
				layout.setBackgroundColor(Color.rgb(rood, groen, blauw));

				// One LayoutParams object is shared by every button and by the footer text, so all
				// of them get the same gravity and 14-pixel margins.
				rightGravityParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				rightGravityParams.setMargins(14, 14, 14, 14);

				btn = new Button[aantalbuttons];

				/**
				 * Achtergronden
				 */

				plekvandeapp();

				// A files path ending in "/files" loses that part, and the remaining internal path
				// is recreated as a folder under the external storage root.
				absolutepad = absolutepad.replace("/files", "");
				File dir = new File(sdCard.getAbsolutePath() + absolutepad);
				if (!dir.exists()) {
					dir.mkdirs();

				}

				Scanner t, u;

				buttonsarray.clear();
				array.clear();

				// Scanner splits on whitespace, so each token is one drawable name, and file order
				// defines the 1-based numbers that the stored choices refer to.
				t = new Scanner(getResources().openRawResource(
						R.raw.iconsopbuttons));

				try {
					while (t.hasNext()) {
						array.add(t.next());
					}
				} finally {
					t.close();
				}

				u = new Scanner(
						getResources().openRawResource(R.raw.buttonachtergronden));

				try {
					while (u.hasNext()) {
						buttonsarray.add(u.next());
					}
				} finally {
					u.close();
				}

				kleurtjes.clear();
				forxwaarde = buttonsarray.size();
				for (int i = 0; i < forxwaarde; i++) {
					kleurtjes.add(buttonsarray.get(i).toString());// niet alleen
																	// de
																	// jpeg's in
																	// een
																	// ArrayList
																	// kunnen,
																	// MAAR ook
																	// CSV-achtig
				}

				// An icon choice of "3" reads the third name, at index 2. getIdentifier returns 0
				// for an unknown name, and getDrawable(0) then throws Resources.NotFoundException,
				// which the catch block handles.
				int welke = Integer.parseInt(buttonicon);
				String name = array.get(welke - 1).toString();
				int id1 = getResources().getIdentifier(name, "drawable",
						this.getPackageName());

				Drawable image = getResources().getDrawable(id1);

				// The minimum width of 10 also catches a 0 saved by the slider dialog.
				if (buttonwijdte < 10) {
					buttonwijdte = 10;
				}

				// The loop counter is the field i, not a local variable.
				for (i = 0; i < aantalbuttons; i++) {

					btn[i] = new Button(this);

					

					// setCompoundDrawables uses the drawable's existing bounds, so they are set to
					// the intrinsic size first; the same Drawable instance is shared by all
					// buttons.
					int h = 0;
					if (image != null)
						h = image.getIntrinsicHeight();
					int w = 0;
					if (image != null)
						w = image.getIntrinsicWidth();

					if (image != null)
						image.setBounds(0, 0, w, h);

					// Choice "1" means no icon is attached.
					if (!buttonicon.equals("1")) {
						btn[i].setCompoundDrawables(image, null, null, null);
					}

					btn[i].setText(tekstopdebuttonarray.get(i)
							.toString());

					// Both id and tag hold the index: the click handler reads the tag, and the
					// long-press handler reads the id.
					btn[i].setId(i);
					btn[i].setPadding(10, 0, 10, 0);
					btn[i].setGravity(Gravity.CENTER);
					btn[i].setLayoutParams(rightGravityParams);
					btn[i].setSingleLine();
					
					gekozenbuttonvorm = buttonachtergrond;
					// Every button gets the same background, chosen by the 1-based background
					// number from buttonparameters.
					int buttonkeuze = Integer.parseInt(buttonachtergrond);
					String keuzebutton = buttonsarray.get(buttonkeuze - 1)
							.toString();
					int idd = getResources().getIdentifier(keuzebutton,
							"drawable", this.getPackageName());

					btn[i].setBackground(getResources().getDrawable(idd));

					btn[i].setText((CharSequence) tekstopdebuttonarray
							.get(i));
					btn[i].setTag(i);
					btn[i].setWidth(buttonwijdte);

					btn[i].setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
	
							// Clears the table if it already exists and has rows, so that only the
							// tapped button's row remains after the insert below.
							gekozenbutton = openOrCreateDatabase(
									"gekozenbutton", MODE_PRIVATE, null);
							String datapad = context.getFilesDir().getPath();

							datapad = datapad.replace("/files", "/databases");
							String inFileName = datapad + "/gekozenbutton";
							// getDatabasePath is given an absolute path here, so the returned File
							// points at exactly that path.
							File dbFile = context.getDatabasePath(inFileName);
							boolean dbExists = dbFile.exists();
							if (dbExists) {
								cursor = gekozenbutton.rawQuery(
										"SELECT * FROM gekozenbutton ", null);
								if (cursor.getCount() > 0) {

									gekozenbutton
											.execSQL("delete from gekozenbutton");

								}
							}

							// The tag is the Integer index set at creation, so round-tripping it
							// through a string gives back i, which selects the matching id name.
							String zetom = v.getTag().toString();

							int getal = Integer.parseInt(zetom);

							gekozenbutton = openOrCreateDatabase("gekozenbutton",
									MODE_PRIVATE, null);

							// This runs whether or not the earlier clear happened, leaving one row
							// with the chosen id name and key_it "2018".
							gekozenbutton.execSQL("delete from gekozenbutton");
							ContentValues values = new ContentValues();

							values.put("key_it", "2018");
							values.put("buttonkeuze", buttonidnaamarray
									.get(getal).toString());
							gekozenbutton
									.insert("gekozenbutton", null, values);

							Intent intent = new Intent(
									getApplicationContext(), Adressen.class);

							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							// Because finish() does not return, the cursor and database are still
							// closed below.
							finish();

							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}

							gekozenbutton.close();

						}

					});

					// Passes the button index as extra "gekozenbutton"; returning true marks the
					// long press as handled, so no click follows it.
					btn[i].setOnLongClickListener(new OnLongClickListener() {

						public boolean onLongClick(View v) {

							Intent intenthandler = new Intent(
									MainActivity.this, Buttonmenu.class);
							final Bundle extras = new Bundle();

							extras.putInt("gekozenbutton", v.getId());
							intenthandler.putExtras(extras);
							intenthandler.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intenthandler);

							return true;
						}
					});

					// Falls back to black when the colour is missing, has no "#", or is shorter
					// than 7 characters; for example "ff0000" becomes "#000000". A longer string
					// that is still not a valid colour makes parseColor throw inside the try
					// block.
					if (buttontextkleur == null) {
						buttontextkleur = "#000000";
					}

					if (buttontextkleur.contains("#") == false
							|| buttontextkleur.length() < 7) {
						buttontextkleur = "#000000";
					}

					buttonGradient = new GradientDrawable(
							GradientDrawable.Orientation.TL_BR,
							new int[] { getResources().getColor(R.color.red),
									getResources().getColor(R.color.blauw) });
					buttonGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
					buttonGradient.setGradientRadius(100f);

					btn[i].setTextColor(Color.parseColor(buttontextkleur));
					layout.addView(btn[i]);

				}

				// A footer line under the buttons; tapping it searches the store app through a
				// market: URI, and when no app can handle that it opens the web page instead.
				TextView tv = new TextView(this);
				tv.setLayoutParams(rightGravityParams);
				tv.setText("(c) 2015 Voorbeeld apps");
				tv.setPadding(0, 250, 0, 0);
				tv.setTextSize(14);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.parseColor("#000078"));
				tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				layout.addView(tv);

				tv.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {

						getPackageName();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://search?q=pub:Piet+Jansen")));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://studio.example")));
							}

					}
				});

			}
			}
			catch(Exception e)
			{
				// The exception message, which may be null, is passed on through alertOneButton to
				// the crash screen.
				tekstdeel = e.getMessage();
				
				alertOneButton();
			}
			
		
							
			
		}

	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		
		
		// aantalbuttons is filled in onCreate, which runs before the menu is created, so the
		// mail-backup item is disabled when no buttons were built.
		MenuItem item = menu.findItem(R.id.mailbackupbutton);
		if(aantalbuttons < 1)
		{ 
			item.setEnabled(false);
			
		}
		return true;

}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Overwrites the row whose key_iD is 2 with fixed values, then restarts the activity so
		// onCreate rebuilds the buttons from the changed row; if no row has key_iD 2, nothing
		// changes.
		case R.id.Testitem:
			
			ContentValues values = new ContentValues();

			values.put("textopbutton", "crashtest");
			values.put("buttonidnaam", "BPS000000");
			values.put("buttonkleur", "#000000");
			values.put("buttonbreedte", "400");

			buttonsgegevens = openOrCreateDatabase("buttonsgegevens",
					MODE_PRIVATE, null);

			buttonsgegevens.update("buttonsgegevens", values, "key_iD =2", null);

			buttonsgegevens.close();

			Intent intenthoofdpagina = new Intent(MainActivity.this,
					MainActivity.class);
			startActivity(intenthoofdpagina);
			finish();
			
			return false;

		// Cases that call finish() after gekozenmenuitem close this screen once the target starts;
		// the others leave it running beneath.
		case R.id.achtergrondkleur:

			menukeuze = Homekleur.class;
			gekozenmenuitem();
			return false;

		case R.id.uitleg:
			menukeuze = Uitleg.class;
			gekozenmenuitem();
			return false;

		case R.id.faq:
			menukeuze = FAQdialoog.class;
			gekozenmenuitem();
			return false;

		case R.id.buttonachtergrond:

			menukeuze = Kiesbuttonvorm.class;
			gekozenmenuitem();
			return false;

		case R.id.buttonicon:

			menukeuze = Kiesbuttonicon.class;

			gekozenmenuitem();

			return false;

		case R.id.buttontekstcolor:
			menukeuze = Kieskleur.class;

			gekozenmenuitem();

			return false;

		case R.id.laadbackupmeteigenfilemanager:
			menukeuze = Laadbackupmeteigenfilemanager.class;
			gekozenmenuitem();
			finish();
			return false;

		case R.id.overzettennaaradresboek2:
			menukeuze = Zenddedata.class;
			gekozenmenuitem();
			finish();
			return false;

		case R.id.mailbackupbutton:
			menukeuze = Sladebackupop.class;
			
			gekozenmenuitem();
			finish();
			return false;

		case R.id.releasenotes:
			menukeuze = Releasenotes.class;
			gekozenmenuitem();
			return false;

		case R.id.laadexternebackup:
			menukeuze = Laadexternebackup.class;

			gekozenmenuitem();
			finish();
			return false;

		case R.id.previewbackup:
			menukeuze = Preview.class;

			gekozenmenuitem();
			finish();
			return false;

		case R.id.privacy:
			
				// Shows the privacy text as a list of paragraphs inside a themed dialog; tapping
				// an entry only reads the item and does nothing else.
				AlertDialog.Builder builderSingle = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
				builderSingle.setIcon(R.drawable.info);
				builderSingle.setTitle(titel);
	
				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						MainActivity.this,
						android.R.layout.simple_list_item_1);
	
				arrayAdapter.add("Privacyverklaring");
				arrayAdapter.add("De app 'adressenboek' en de daaraan gekoppelde internetdiensten worden u ter beschikking gesteld door Voorbeeld, gevestigd te Utrecht.\nMet betrekking tot de bescherming van uw privacy geldt het navolgende beleid.\r\n"
								+ "Voorbeeld garandeert voor zover mogelijk de bescherming van de privacy van alle gebruikers van de app.\r\n"
								+ "Hieronder leest u welke persoonsgegevens wij verwerken, wat wij met deze persoonsgegevens doen, binnen welk wettelijk kader dat gebeurt en wat u kunt doen als u nog vragen hebt.");
				arrayAdapter.add(" ");
				arrayAdapter.add("Om het adressenboek optimaal te benutten, is het mogelijk om Uw contactenlijst te importeren.\r\n"
										+ "Dit is de ENIGE reden dat de app Uw contacten wil lezen. Let op: alleen lezen, schrijven is dus totaal NIET aan de orde !!.\r\n"
										+ "Om een backup te kunnen maken, die U online wilt bewaren, of wilt gebruiken op een ander apparaat, is een internetverbinding nodig.\r\n"
										+ "Verder is er een link om naar onze apps in de Google store te gaan.\r\n"
										+ "De enige verbinding die gemaakt word is dus naar de Google store en om te kunnen mailen.\r\n"
										+ "De app werkt ook ZONDER internet, dus bij wantrouwen, blokkeert U gerust de app in Uw firewall.\r\n"
										+ "Sommige firewalls laten U tevens zien waarmee verbinding wordt gemaakt."

												);
				arrayAdapter.add(" ");
				arrayAdapter.add("Hebt u nog vragen over ons privacybeleid?\r\n"
										+ "Stuur dan een e-mail naar info@apps.example. Onze klantenservice is u graag van dienst.");
				arrayAdapter.add(" ");
				arrayAdapter.add("Wij behouden te allen tijde het recht ons privacybeleid te wijzigen.\r\n"
										+ "Op deze pagina vindt u echter altijd de meest recente versie.\r\n"
										+ "Bekijk daarom regelmatig ons privacybeleid op deze pagina.");
				arrayAdapter.add(" ");
				arrayAdapter.add("Aldus naar waarheid ingevuld, te Utrecht, 07-12-2016.");
				arrayAdapter.add("");
				builderSingle.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
	
	
							}
						});
	
				// choose one
				builderSingle.setAdapter(arrayAdapter,
						new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String strName = arrayAdapter.getItem(which);
	
	
							}
						});
	
				builderSingle.show();
				
			return true;

		case R.id.importeer:
			menukeuze = Importtest.class;
			gekozenmenuitem();
			finish();
			return false;

		// Searches the store app through a market: URI and falls back to a web page when no app
		// handles it; the fallback path returns true, the normal path false.
		case R.id.bpa:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Piet+Jansen")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://apps.example")));
				return true;
			}
			

			
			

			return false;

		case R.id.testschrijflees:
			menukeuze = Schrijfleestest.class;

			gekozenmenuitem();
			finish();
			return false;

		case R.id.zoek:
			
			menukeuze = Zoeken.class;

			gekozenmenuitem();
						
			return false;
			
		case R.id.Wijzigbutton:
			
			menukeuze = Wijzigbuttonnaam.class;
			gekozenmenuitem();
			
			return false;
			
		case R.id.pceditor:


			// Opens the web page in whichever app handles ACTION_VIEW for it.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/"));




			startActivity(intent);
							
			return false;

		// Two ways to set one width for all buttons: a slider in ShowDialog1 or typed digits in
		// ShowDialog2.
		case R.id.buttonbreedte1:
						ShowDialog1();

			return false;
		case R.id.buttonbreedte2:
			ShowDialog2();
			return false;

		case R.id.maildebackup:
			
			// The backup file is looked up by a fixed name in the Download folder of external
			// storage; if it is missing, the error dialog is shown instead of the send chooser.
			sdCard = Environment.getExternalStorageDirectory();
			absolutepad = context.getFilesDir().getPath();
			File dirk;
			dirk = new File(sdCard.getAbsolutePath() + "/Download");

			File file = new File(dirk, "/BP_adresboek_backup.txt");

			if (new File(String.valueOf(file)).exists()) {

				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);

				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.info1));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						getString(R.string.info2) + "\r\n"
								+ getString(R.string.info3) + "\r\n"
								+ getString(R.string.info4)
								+ getString(R.string.info5) + "\r\n\r\n"
								+ getString(R.string.info6));

				File dbFile = new File(sdCard,
						"/Download/BP_adresboek_backup.txt");

				if (dbFile.exists() && dbFile.canRead()) {

				} else {
					Toast.makeText(this, getString(R.string.error),
							Toast.LENGTH_SHORT).show();
					finish();
				}

				Uri uri = Uri.parse("file://" + dbFile);
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(emailIntent,
						getString(R.string.zendmail)));

			}

			else {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("Backup maken")
						.setMessage("Er is iets mis gegaan. Probeer het nog een keer. Neem anders contact op met de makers: info@apps.example")
						.setIcon(R.drawable.nok)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();
									}
								}).show();
			}
			return true;
			
			

		case R.id.info:
			
			// Lists credits, contact details and the install and update dates formatted in
			// onCreate.
			AlertDialog.Builder builderSingle1 = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			builderSingle1.setIcon(R.drawable.info);
			builderSingle1.setTitle(titel);

			final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(
					MainActivity.this,
					android.R.layout.simple_list_item_1);

			arrayAdapter1.add("Voorbeeld Studio for Android");
			arrayAdapter1.add(getString(R.string.oprichter));
			arrayAdapter1.add("Contact: info@apps.example");
			arrayAdapter1.add("Code Toastlayout: Pulse 7");
			arrayAdapter1.add("Sommige icons:\r\n"
							+ "freeiconspng.com\r\n"
							+ "flaticon.com");
			arrayAdapter1.add(" ");
			
			arrayAdapter1.add("Installatiedatum: " + dateString1);
			arrayAdapter1.add("Laatst geupdate: " + dateString2);
			arrayAdapter1.add(" ");
			arrayAdapter1.add("Betatesters:");
			arrayAdapter1.add("A. Jansen");
			arrayAdapter1.add("B. de Vries");
			arrayAdapter1.add("C. Bakker");
			arrayAdapter1.add("D. Visser");
			
			
			
			builderSingle1.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();


						}
					});

			// choose one
			builderSingle1.setAdapter(arrayAdapter1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String strName = arrayAdapter1.getItem(which);

							// Index 2 is the third entry added, the contact line, so only tapping
							// that entry starts an email to the listed address.
							if(which==2){
						     	Intent email = new Intent(Intent.ACTION_SEND);
							    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@apps.example"});      
							    email.putExtra(Intent.EXTRA_SUBJECT, "");
							    email.putExtra(Intent.EXTRA_TEXT, "");

							    //need this to prompts email client only
							    email.setType("message/rfc822");

							    startActivity(Intent.createChooser(email, getString(R.string.kiesjemailprgoramma)));}

						}
					});

			builderSingle1.show();
			
			
		return true;

		// Both crash dialogs show fixed text and close on OK.
		case R.id.gemeld:
			
			new AlertDialog.Builder(MainActivity.this)
			.setTitle("Info over crashes")
			.setMessage(
					"We vinden het fijn als je een crash meld, zo kunnen we onze app verbeteren. "
							+ "\r\n\r\n"
							+ "Soms echter is niet te achterhalen waarom de app crasht,omdat dit waarschijnlijk alleen bij een bepaald toesteltype voor komt."
							+ "\r\n\r\n"
							+ "Daarom, als de crash steeds weer terugkomt, neem dan aub contact met ons op, zodat we samen naar het probleem kunnen zoeken EN op kunnen lossen. "
							+ "\r\n" 
							+ "----------" + "\r\n\r\n"
							+ "info@apps.example")
			.setIcon(R.drawable.opgelost)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {

							dialog.cancel();
						}
					}).show();
	
		return true;

		case R.id.opgelost:

		new AlertDialog.Builder(MainActivity.this)
				.setTitle("Opgeloste crashes")
				.setMessage(
								"22-04-2018: Na verloop van tijd kwam steeds de foutmelding: app gecrasht. Ism gebruikers dit probleem achterhaald en opgelost.\n\n"
								+ "----------"
								+ "\n\n"
								+ "10-12-2017: Bij het inladen van een backup van een enkele adresbutton crasht soms de app. "
								+ "\r\n"
								+ "Ondanks herhaaldelijk testen lukt het ons niet om de app te laten crashen. "
								+ "\r\n"
								+ "Toch komen er meldingen binnen van crashes, dus waarschijnlijk is het toestelgerelateerd. "
								+ "\r\n"
								+ "We hebben dit nu afgevangen met een duidelijke melding en het verzoek om contact met ons op te nemen."
								+ "\r\n\r\n" 
								+ "----------" + "\r\n"
								+ "\r\n"
								+ "10-12-2017: Gelijk al bij het opstarten crasht soms de app. "
								+ "\r\n"
								+ "De code iets herschreven, hopelijk crasht de app nu niet meer."
								+ "\n\r\n"
								+ "----------"
								+ "\r\n\r\n" )
				.setIcon(R.drawable.opgelost)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.cancel();
							}

						}).show();
		return true;

		// Asks for a new address book name and inserts a new row in buttonsgegevens.
		case R.id.Toevoegenbutton:
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle(getString(R.string.geefadresboeknaam));

			alertDialog.setIcon(R.drawable.voegbuttontoe6);

			// Set an EditText view to get user input
			final EditText input = new EditText(this);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			input.setLayoutParams(lp);
			alertDialog.setView(input);

			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							String currentDateandTime = sdf.format(new Date());

							invoernaam = input.getText().toString();

							// Truncation happens before trimming, so a 30-character entry is cut
							// to its first 26 characters, and trailing spaces inside those 26 are
							// then removed, which can leave a shorter name.
							if (invoernaam.length() > 26) {
								invoernaam = invoernaam.substring(0, 26);
							}

							invoernaam = invoernaam.trim();

							// An empty name after trimming inserts nothing, shows a toast and
							// restarts the screen.
							if (invoernaam.equals("")) {
								Toast.makeText(
										MainActivity.this,
										getString(R.string.geenbuttonnaamdanookgeenbutton),
										Toast.LENGTH_LONG).show();

								Intent intenthoofdpagina = new Intent(
										MainActivity.this, MainActivity.class);
								startActivity(intenthoofdpagina);
								finish();
							} else {

								ContentValues values = new ContentValues();

								values.put("textopbutton", invoernaam);
								// The id name is "BPS" followed by the 14-digit year-to-second
								// timestamp from sdf; the width is 400 by default.
								values.put("buttonidnaam", "BPS"
										+ currentDateandTime);
								values.put("buttonkleur", "#000000");
								values.put("buttonbreedte", "400");

								buttonsgegevens = openOrCreateDatabase(
										"buttonsgegevens", MODE_PRIVATE, null);

								
								buttonsgegevens.insert("buttonsgegevens", null, values);
								buttonsgegevens.close();

								// Restarting this activity makes onCreate read the new row and add
								// its button.
								Intent intenthoofdpagina = new Intent(
										MainActivity.this, MainActivity.class);
								startActivity(intenthoofdpagina);
								finish();

							}

						}
					});

			alertDialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});

			alertDialog.show();

					return true;


		case R.id.Verwijderbutton:
			
			menukeuze = Verwijderadresboek.class;

			gekozenmenuitem();
			return false;

		default:
			return false;
		}
	}

	/**
	 * Sets the external storage root and the internal files path; onCreate reads both right after
	 * calling this.
	 */
	void plekvandeapp() {
		sdCard = Environment.getExternalStorageDirectory();
		absolutepad = context.getFilesDir().getPath();
	}

	void geefdebuttonsweer() {

	}

	/**
	 * Slider dialog for one shared button width from 0 to 1000, starting at the current width.
	 */
	void ShowDialog1() {
		dialogLayout = new LinearLayout(MainActivity.this);
		// Vertical, so the slider, spacer and label stack downward.
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
		final SeekBar seek = new SeekBar(this);
		final TextView tekst = new TextView(this);
		TextView scheidingsruimte = new TextView(this);
		scheidingsruimte.setTextSize(20);
		scheidingsruimte.setText(" ");
		scheidingsruimte.setTextColor(Color.parseColor("#FFFFFF"));
		tekst.setTextColor(Color.parseColor("#FF0000"));
		buttontekst = "Huidige breedte : " + buttonwijdte;
		tekst.setText(buttontekst);
		tekst.setPadding(10, 0, 0, 0);
		tekst.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The slider maximum is fixed at 1000, independent of the screen width used by
		// ShowDialog2.
		seek.setMax(1000);
		seek.setProgress(buttonwijdte);
		seek.setKeyProgressIncrement(1);
		seek.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		popDialog.setIcon(R.drawable.breedte);
		popDialog.setTitle("Kies de buttonbreedte");
		dialogLayout.addView(seek);
		dialogLayout.addView(scheidingsruimte);
		dialogLayout.addView(tekst);
		popDialog.setView(dialogLayout);

		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue,
					boolean fromUser) {

				// buttonwijdte changes live while sliding, but only OK writes it to the database;
				// 0 is possible here and is raised to 10 on the next onCreate.
				buttontekst = " Huidige breedte : " + progresValue;
				tekst.setText(buttontekst);
				buttonwijdte = progresValue;
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

		});

		popDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						// With no buttons a custom toast is shown and nothing is written, but the
						// activity still restarts below.
						int hoeveelbuttonszijner = aantalbuttons;
						if(hoeveelbuttonszijner<1)
						{
							LayoutInflater inflater = getLayoutInflater();
							View layoutgeenbuttons = inflater.inflate(
									R.layout.toastgeenbuttonsaanwezig,
									(ViewGroup) findViewById(R.id.geenbuttons));

							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layoutgeenbuttons);
							toast.show();
							}
							else
							{
							buttonsgegevens = openOrCreateDatabase(
									"buttonsgegevens", MODE_PRIVATE, null);
							
							
							// Updates each row by its id name; rows whose id name was left out of
							// buttonidnaamarray, such as those containing "-x-", keep their old
							// width.
							for (int klm = 0; klm < hoeveelbuttonszijner; klm++) {
								
								ContentValues values = new ContentValues();

								values.put("buttonbreedte", buttonwijdte);

								buttonsgegevens.update("buttonsgegevens",
										values,
										"buttonidnaam = ?",
										new String[] { String.valueOf(buttonidnaamarray.get(klm)) });

							}

							buttonsgegevens.close();
						}

						// Restarting makes onCreate rebuild every button with the saved width.
						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
					}
				});

		popDialog.create();

		popDialog.show();

	}

	/**
	 * Dialog for typing a width, limited to the screen width in pixels.
	 */
	public void ShowDialog2() {

		EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		metrics = new DisplayMetrics();
		// metrics is refilled each time, so the limit in the title and in the check matches the
		// current display width.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage("Huidige breedte is " + buttonwijdte)
				.setTitle(
						"Geef de buttonbreedte. Maximaal " + metrics.widthPixels)
				.setView(editText)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								String watiseringegeven = editText.getText()
										.toString();

								// Accepts digits with an optional decimal part; the dot is removed
								// rather than rounded, so "12.5" becomes 125. Empty or non-numeric
								// input shows a toast and reopens the dialog.
								if (watiseringegeven
										.matches("\\d+(?:\\.\\d+)?")) {
									int zetom = Integer.parseInt(watiseringegeven
											.replace(".", ""));

									// A value wider than the screen shows a toast and opens a
									// fresh copy of this dialog instead of saving.
									if (zetom > metrics.widthPixels) {
										LayoutInflater inflater = getLayoutInflater();
										View layout = inflater
												.inflate(
														R.layout.toasttebreed,
														(ViewGroup) findViewById(R.id.custom_toast_layout_id));

										Toast toast = new Toast(
												getApplicationContext());
										toast.setGravity(Gravity.CENTER_VERTICAL,
												0, 0);
										toast.setDuration(Toast.LENGTH_LONG);
										toast.setView(layout);
										toast.show();

										ShowDialog2();
									} else {
										// There is no lower bound here: 0 is saved and then raised
										// to 10 the next time onCreate runs.
										buttonwijdte = zetom;

										int hoeveelbuttonszijner = aantalbuttons;
										buttonsgegevens = openOrCreateDatabase(
												"buttonsgegevens", MODE_PRIVATE,
												null);

										// Same per-row update as in ShowDialog1, keyed on the id
										// names built in onCreate; with no buttons the loop does
										// not run.
										for (int klm = 0; klm < hoeveelbuttonszijner; klm++) {
											
											ContentValues values = new ContentValues();

											values.put("buttonbreedte",
													buttonwijdte);

											buttonsgegevens.update(
													"buttonsgegevens",
													values,
													"buttonidnaam = ?",
													new String[] { String.valueOf(buttonidnaamarray
															.get(klm)) });

										}

										buttonsgegevens.close();

										Intent intent = new Intent(
												getApplicationContext(),
												MainActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);

										finish();

									}
								} else {
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater
											.inflate(
													R.layout.toastgeencijfers,
													(ViewGroup) findViewById(R.id.custom_toast_layout_id));

									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();

									ShowDialog2();
								}
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						}).create();

		// Asks for the soft keyboard as soon as the number field gets focus.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Window window = dialog.getWindow();
					if (window != null) {
						window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					}
				}
			}
		});
		dialog.show();

	}

	/**
	 * Starts whichever class menukeuze holds, so the caller must set menukeuze first; setFlags
	 * replaces any earlier flags on the intent.
	 */
	void gekozenmenuitem() {
		intent = new Intent(this, menukeuze);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void onClick(View v) {

	}

	/**
	 * Opens the crash screen with the current tekstdeel as extra "foutmelding" and closes this
	 * screen.
	 */
	public void alertOneButton() {
		Intent intent = new Intent(getApplicationContext(), Crashherstel.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("foutmelding", tekstdeel);
		startActivity(intent);

		finish();
	}
		
	/**
	 * Back asks for confirmation. Yes starts the home screen, so this activity moves to the
	 * background instead of finishing, and No only closes the dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(this)
				.setTitle(getString(R.string.beginscherm))
				.setMessage(getString(R.string.sluitprogramma))
				.setPositiveButton(getString(R.string.ja), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
				        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				        homeIntent.addCategory(Intent.CATEGORY_HOME);
				        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        startActivity(homeIntent);
					}
				})
				.setNegativeButton(getString(R.string.nee), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
			// Back is consumed here, so the screen stays open until the dialog is answered.
			return true;
		}
	// Keys other than Back keep their default handling.
	return super.onKeyDown(keyCode, event);

		}
	}
