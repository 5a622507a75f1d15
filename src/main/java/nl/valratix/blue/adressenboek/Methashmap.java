/*
 * Shows the records of the local SQLite address book as a list grouped by their first letter.
 * onCreate reads every row ordered by first name and turns the filled columns of each row into
 * display text. It keeps the name and the remaining details in two parallel lists, and also builds
 * a "-x-" joined text of each record's fields. It then walks the parallel lists, starting a letter
 * heading whenever the name's first character changes, and hands the rows to a SimpleAdapter that
 * fills the txt and cur views of each list item. An empty table only shows a short message, unless
 * the intent carries a non-empty buttonleeggemaakt extra.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Methashmap extends Activity {
	ArrayList lettera = new ArrayList();
	ArrayList letterb = new ArrayList();
	ArrayList letterc = new ArrayList();
	ArrayList letterd = new ArrayList();
	ArrayList lettere = new ArrayList();
	ArrayList letterf = new ArrayList();
	ArrayList letterg = new ArrayList();
	ArrayList letterh = new ArrayList();
	ArrayList letteri = new ArrayList();
	ArrayList letterj = new ArrayList();
	ArrayList letterk = new ArrayList();
	ArrayList letterl = new ArrayList();
	ArrayList letterm = new ArrayList();
	ArrayList lettern = new ArrayList();
	ArrayList lettero = new ArrayList();
	ArrayList letterp = new ArrayList();
	ArrayList letterq = new ArrayList();
	ArrayList letterr = new ArrayList();
	ArrayList letters = new ArrayList();
	ArrayList lettert = new ArrayList();
	ArrayList letteru = new ArrayList();
	ArrayList letterv = new ArrayList();
	ArrayList letterw = new ArrayList();
	ArrayList letterx = new ArrayList();
	ArrayList lettery = new ArrayList();
	ArrayList letterz = new ArrayList();
	private final ArrayList aanhef = new ArrayList();
	private final ArrayList restvandegegevens = new ArrayList();
	/**
	 * Starts at the value the loop in onCreate tests for and is changed to another value on the
	 * first record, so the first-record branch runs once per activity instance.
	 */
	private int eenmalig = 26072015;
	ArrayList dialoogvenster = new ArrayList();
	
	ArrayList lijst = new ArrayList();
	ListView L1;

	final Context context = this;
	int positie;

	int ingevoerd;

	/**
	 * Holds the letter of the most recent heading row, and the next name is compared against it to
	 * decide whether a new heading starts.
	 */
	private String andereletter = "";
	String[] labels_array;
	String last_item = "B";

	// Globale variables
	String voornaamtxt = "";
	String tussenvoegseltxt = "";
	String achternaamtxt = "";
	String adrestxt = "";
	String postcodetxt = "";
	String plaatstxt = "";
	String emailadrestxt = "";
	String telefoonthuistxt = "";
	String gsmprivetxt = "";
	String gsmwerktxt = "";
	String bijzonderheidtxt = "";
	String zetadresboekenom = "";
	String buttonidtxt = "";

	// Database
	SQLiteDatabase adresboeknaartxt;
	String sorteeropletter = "";
	private String maakdelijstvoordelist = "";
	String naamvooropslag = "";
	private String saveadresboek = "";
	String gsmprive2 = "";
	String gsmwerk2 = "";
	int teller = 0;
	private int telhetaantalrecords = 0;
	private int testteller = 0;

	/**
	 * Does all the work in one pass: reads and closes the database, then builds and binds the
	 * list, so nothing is reloaded later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.methashmap);


		// Of these extras, only buttonleeggemaakt affects what follows; a non-empty value keeps
		// the empty-book message from showing.
		Intent in = getIntent();
		String ontvangenbuttonidnummer = in
				.getStringExtra("buttonidnummer");
		String ontvangenplekindedatabase = in
				.getStringExtra("plekindedatabase");
		String ontvangenbutton = in.getStringExtra("naamvandebutton");
		String buttonleeggemaakt = in.getStringExtra("buttonleeggemaakt");

		// *************************************************************************
		// * DATABASE
		// *************************************************************************
		SQLiteDatabase db = openOrCreateDatabase("adressenboek",
				Context.MODE_PRIVATE, null);

		// The grouping further down only puts names with the same first letter together because
		// rows arrive sorted here; SQLite's default binary ordering puts uppercase letters before
		// lowercase ones.
		Cursor c = db.rawQuery(
				"SELECT * FROM adressenboek  ORDER BY voornaam ASC ", null);
		// *************************************************************************

		Boolean controle = false;
		// With no rows, the list view gets no adapter, so the screen stays empty apart from the
		// optional message.
		if (c.getCount() == 0) {

			if (buttonleeggemaakt == null || buttonleeggemaakt.isEmpty()) {
				Toast.makeText(Methashmap.this, getString(R.string.ditadressenboekisnogleeg),
						Toast.LENGTH_SHORT).show();
			}
			controle = false;
			c.close();

		} else {
			controle = true;

			StringBuilder buffer = new StringBuilder();
			while (c.moveToNext()) {
				// ID van het record
				int r = Integer.parseInt(c.getString(0));

				int n = c.getCount();

				// Put VOORNAAM in variable zodat je het later kan gebruiken
				String voornaamdeel = "";
				String voornaamveld = "veld_is_leeg";
				// A field counts as filled only when it is non-null, not blank after trimming, and
				// does not contain the marker "veld_is_leeg". Otherwise the -veld variable keeps
				// the marker for the saved text and the -deel variable stays empty for the display
				// text; a value of three spaces, for example, is treated as empty.
				if (c.getString(2) != null) {
					if (!c.getString(2).trim().isEmpty()) {

						if (!c.getString(2).contains("veld_is_leeg")) {
							voornaamveld = c.getString(2);
							voornaamdeel = c.getString(2).trim();

						}
					}
				}
				// *************************************************************
				// TUSSENVOEGSEL
				// *************************************************************
				String tussenvdeel = "";
				String tussenvoegselveld = "veld_is_leeg";
				if (c.getString(3) != null) {
					if (!c.getString(3).trim().isEmpty()) {

						if (!c.getString(3).contains("veld_is_leeg")) {
							tussenvoegselveld = c.getString(3);
							// The leading space joins the name parts, so a first name X, infix y
							// and surname Z become "X y Z". A record without a first name
							// therefore starts its name with a space.
							tussenvdeel = " " + c.getString(3);

						}
					}
				}
				// *************************************************************
				// ACHTERNAAM
				// *************************************************************
				String achternaamdeel = "";
				String achternaamveld = "veld_is_leeg";
				if (c.getString(4) != null) {
					if (!c.getString(4).trim().isEmpty()) {

						if (!c.getString(4).contains("veld_is_leeg")) {
							achternaamveld = c.getString(4);
							achternaamdeel = " " + c.getString(4);
						}
					}
				}
				// *************************************************************
				// newline (nieuwe regel) Controle
				String naamregelafbreken = "";
				// The line break after the name is added only if some name part exists, so a
				// nameless record does not begin with a blank line.
				if (voornaamdeel.equals("") && tussenvdeel.equals("")
						&& achternaamdeel.equals("")) {
					naamregelafbreken = "";
				} else {
					naamregelafbreken = "\r\n";
				}
				// *************************************************************
				// ADRES
				// *************************************************************
				String adresdeel = "";
				String adresveld = "veld_is_leeg";
				if (c.getString(5) != null) {
					if (!c.getString(5).trim().isEmpty()) {
						if (!c.getString(5).contains("veld_is_leeg")) {
							adresveld = c.getString(5);
							adresdeel = c.getString(5) + "\r\n";
						}
					}
				}
				// *************************************************************
				// POSTCODE
				// *************************************************************
				String postcodedeel = "";
				String postcodeveld = "veld_is_leeg";
				if (c.getString(6) != null) {
					if (!c.getString(6).trim().isEmpty()) {
						if (!c.getString(6).contains("veld_is_leeg")) {
							postcodeveld = c.getString(6);
							// Postcode is followed by a space and the place by a line break, so
							// both appear on one line such as "1234 AB Place".
							postcodedeel = c.getString(6) + " ";

						}
					}
				}
				// *************************************************************
				// PLAATS
				// *************************************************************
				String plaatsdeel = "";
				String plaatsveld = "veld_is_leeg";
				if (c.getString(7) != null) {
					if (!c.getString(7).trim().isEmpty()) {
						if (!c.getString(7).contains("veld_is_leeg")) {
							plaatsveld = c.getString(7);
							plaatsdeel = c.getString(7) + "\r\n";

						}
					}
				}
				// *************************************************************
				// EMAIL
				// *************************************************************
				String emaildeel = "";
				String emailadresveld = "veld_is_leeg";
				if (c.getString(8) != null) {
					if (!c.getString(8).trim().isEmpty()) {
						if (!c.getString(8).contains("veld_is_leeg")) {
							emailadresveld = c.getString(8);
							// E-mail and phone pieces end in "\n" while address and place end in
							// "\r\n"; the trailing-character check below looks only at '\n'.
							emaildeel = c.getString(8) + "\n";
						}
					}
				}
				// *************************************************************
				// THUIS
				// *************************************************************
				String thuisdeel = "";
				String telefoonthuisveld = "veld_is_leeg";
				if (c.getString(9) != null) {
					if (!c.getString(9).trim().isEmpty()) {
						if (!c.getString(9).contains("veld_is_leeg")) {
							telefoonthuisveld = c.getString(9);
							thuisdeel = c.getString(9) + "\n";
						}
					}
				}
				// *************************************************************
				// GSM PRIVE
				// *************************************************************
				String gsmprivedeel = "";
				String gsmpriveveld = "veld_is_leeg";
				if (c.getString(10) != null) {
					if (!c.getString(10).trim().isEmpty()) {
						if (!c.getString(10).contains("veld_is_leeg")) {
							gsmpriveveld = c.getString(10);
							gsmprivedeel = c.getString(10) + "\n";
						}
					}
				}
				// *************************************************************
				// GSM WERK
				// *************************************************************
				String gsmwerkveld = "veld_is_leeg";
				String gsmwerkdeel = "";
				if (c.getString(11) != null) {
					if (!c.getString(11).trim().isEmpty()) {
						if (!c.getString(11).contains("veld_is_leeg")) {
							gsmwerkveld = c.getString(11);
							gsmwerkdeel = c.getString(11) + "\n";
						}
					}
				}
				// *************************************************************
				// OVERIG
				// *************************************************************
				String overigdeel = "";
				String bijzonderheidveld = "veld_is_leeg";
				if (c.getString(13) != null) {
					if (!c.getString(13).trim().isEmpty()) {
						if (!c.getString(13).contains("veld_is_leeg")) {
							bijzonderheidveld = c.getString(13);
							// The remark gets no line ending and is used only in checkopreturn and
							// the saved text, never in restvandegegevens, so the list rows do not
							// show it.
							overigdeel = c.getString(13);

						}
					}
				}
				// *************************************************************
				// *************************************************************

				testteller++;

				// SAVE_FILE
				String metvoornaam = voornaamveld + "-x-";
				String checkopreturn = voornaamdeel + tussenvdeel + achternaamdeel + naamregelafbreken + adresdeel + postcodedeel
						+ plaatsdeel + emaildeel + thuisdeel + gsmprivedeel + gsmwerkdeel
						+ overigdeel;
				// aanhef and restvandegegevens get one entry per record in the same order, and the
				// loop below reads both at the same index.
				aanhef.add(voornaamdeel + tussenvdeel + achternaamdeel);
				restvandegegevens.add(adresdeel + postcodedeel + plaatsdeel
						+ emaildeel + thuisdeel + gsmprivedeel + gsmwerkdeel );
				
				// Laatste newline (enter) weghalen
				int lengte = checkopreturn.length();
				// Only one final '\n' is removed. If the text ends with the "\r\n" of the address
				// or place piece, the '\r' remains.
				if (checkopreturn.length() > 0) {
					char laatsteteken = checkopreturn.charAt(checkopreturn.length() - 1);
					if (laatsteteken == '\n') {
						checkopreturn = checkopreturn.substring(0, lengte - 1);
					}
				}
				
				//Hier worden de records bij elkaar gesmeten en in een String opgeslagen
				maakdelijstvoordelist += "-=-" + checkopreturn;
				// Eleven fields are joined with ten "-x-" separators in a fixed order, from first
				// name to remark. Empty fields keep the "veld_is_leeg" marker, so each field stays
				// at the same position when the line is split. The raw, untrimmed values are
				// stored.
				String mettussenvoegsel = metvoornaam + tussenvoegselveld + "-x-";
				String metachternaam = mettussenvoegsel + achternaamveld + "-x-";
				String metadres = metachternaam + adresveld + "-x-";
				String metpostcode = metadres + postcodeveld + "-x-";
				String metplaats = metpostcode + plaatsveld + "-x-";
				String metemailadres = metplaats + emailadresveld + "-x-";
				String mettelefoonthuis = metemailadres + telefoonthuisveld + "-x-";
				String metgsmprive = mettelefoonthuis + gsmpriveveld + "-x-";
				String metgsmwerk = metgsmprive + gsmwerkveld + "-x-";
				String savedebuttonlijst = metgsmwerk + bijzonderheidveld;
				// Each record takes one line ending in "\r\n".
				saveadresboek = saveadresboek + savedebuttonlijst + "\r\n";

				telhetaantalrecords++;
			}

			// From here on the records exist only in the in-memory lists, so the cursor and
			// database can be closed before the list is built.
			c.close();
			db.close();
			List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < aanhef.size(); i++) {

				HashMap<String, String> hm = new HashMap<String, String>();
				String volledigenaam = String.valueOf(aanhef.get(i));

				// Bij het eerste record wordt de beginletter eenmalig gezet
				if (eenmalig == 26072015) {
					eenmalig = 16111961;
					// A record without a name gets a space as its letter.
					andereletter = (volledigenaam + " ").substring(0, 1);

					hm.put("txt", andereletter);
					hm.put("cur", aanhef.get(i) + "\r\n" + restvandegegevens.get(i));
				} else {
					String beginletter = (aanhef.get(i) + " ")
							.substring(0, 1);

					// The comparison is exact, so "a" and "A" start separate headings. For names
					// Ab, Ax and Bo, the rows are txt "A" with cur "Ab" plus details, then txt
					// "Ax" with cur holding only the details, then txt "B" with cur "Bo" plus
					// details.
					if (!beginletter.equals(andereletter)) {
						andereletter = beginletter;
						hm.put("txt", andereletter);
						hm.put("cur", aanhef.get(i) + "\r\n" + restvandegegevens.get(i));
					} else {
						// Hier wordt het aanhef en de restvandegegevens voorlegd
						hm.put("txt", String.valueOf(aanhef.get(i)));
						hm.put("cur", String.valueOf(restvandegegevens.get(i)));
					}
				}

				// Writes each row's txt value to standard output, which Android sends to logcat.
				System.out.println("Simple HashMap: Naam alfabetisch: "
						+ hm.get("txt"));
				aList.add(hm);
			}

			// Keys used in Hashmap
			String[] from = { "txt", "cur" };

			// Ids of views in listview_layout
			int[] to = { R.id.txt, R.id.cur };

			// Instantiating an adapter to store each items
			// R.layout.listview_layout defines the layout of each item
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,
					R.layout.listview_layout, from, to);

			// Getting a reference to listview of the methashmap layout
			ListView listView = ( ListView ) findViewById(R.id.listview);

			// Setting the adapter to the listView
			listView.setAdapter(adapter);

		}

	}
}
