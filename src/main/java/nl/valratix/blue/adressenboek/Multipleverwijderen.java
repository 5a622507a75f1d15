/*
 * Shows the contacts of one button group as rows with a checkbox each, and deletes the ticked ones
 * from the local SQLite table. onCreate reads every row whose buttonidnaam matches the intent's
 * "button" extra and builds display text for each row. It appends the row's KEY_ID after a
 * "--xx--" marker, sorts the entries case-insensitively and splits them into the parallel lists
 * naamdeel and iddeel. Position k then ties each checkbox in vinkje to its entry, so both the OK
 * button and the menu's okkeuze item can delete by KEY_ID. Every exit path starts Adressen and
 * finishes this activity.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Multipleverwijderen extends Activity {

	SQLiteDatabase adressenboek;
	private final Context context = this;
	/**
	 * Entries of the form display text + "--xx--" + KEY_ID, sorted in onCreate; index k here
	 * matches vinkje[k], naamdeel and iddeel.
	 */
	private final ArrayList adressenlijst = new ArrayList();

	/**
	 * Scratch buffer for one row's text; it is reset to empty after each row is stored, so the
	 * next row starts clean.
	 */
	String stelrecordsamen = "";
	ArrayList naamdeel = new ArrayList();
	ArrayList iddeel = new ArrayList();
	private Cursor cursor;
	/**
	 * Row count set in onCreate; every loop over vinkje uses it, so it must equal the array length
	 * made there.
	 */
	int hoelangisdelijst;

	String achtergrondkleur = "#ffffff";
	String achtergrondkleurcontact = "#000000";
	String letterkleur = "#000000";
	Button okbutton;
	Button cancelbutton;
	CheckBox[] vinkje;
	LinearLayout A;
	/**
	 * Name order from the intent: "voornaam" puts columns 2, 3, 4 first; any other value starts
	 * with column 4.
	 */
	String volgorde = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.multipleverwijderen);
		okbutton = (Button) findViewById(R.id.okbutton);
		cancelbutton = (Button) findViewById(R.id.cancelbutton);

		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opened again here because onCreate closes the database once the rows are loaded.
				adressenboek = openOrCreateDatabase(
						"adressenboek", context.MODE_PRIVATE,
						null);
				// k walks the sorted adressenlijst, so the checkbox at position k belongs to the
				// entry at the same position.
				for (int k = 0; k < hoelangisdelijst; k++) {
					if (vinkje[k].isChecked()) {
						// The piece after the marker is the KEY_ID; for "text--xx--17", stukken[1]
						// is "17".
						String stukken[] = (adressenlijst.get(k).toString())
								.split("--xx--");
						adressenboek.execSQL("delete from " + "adressenboek"
								+ " where " + "KEY_ID" + "=?",
								new Object[] { stukken[1] });
					}
				}
				adressenboek.close();
				Intent intent = new Intent(getApplicationContext(),
						Adressen.class);
				// CLEAR_TOP returns to an Adressen instance already in the task and removes the
				// activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});

		cancelbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Adressen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});

		this.getActionBar();
		// Shows the up arrow; its press reaches onOptionsItemSelected as the home item, which
		// matches neither menu id and falls to the default branch.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		try {
			// overflow-menu in de actiebalk tonen, ook op toestellen met een menuknop
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reflection forces the private sHasPermanentMenuKey flag to false so the action bar
			// shows its overflow menu; any failure is ignored by the empty catch.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
		}

		setTitle("Contacten verwijderen");

		// de adressen:
		adressenlijst.clear();
		getIntent().getExtras();
		Intent intent = getIntent();

		// Selects which group's rows are loaded; String.valueOf turns a missing extra into the
		// text "null" for the query.
		String id = intent.getStringExtra("button");
		volgorde = intent.getStringExtra("volgorde");

		stelrecordsamen = "";

		adressenboek = this.openOrCreateDatabase("adressenboek",
				MODE_PRIVATE, null);
		// Columns are read by index: column 0 is appended as the KEY_ID, 2 to 4 form the name and
		// 5 to 11 follow on their own lines. Any column that is null, empty or contains
		// "veld_is_leeg" is skipped.
		cursor = adressenboek.rawQuery("SELECT * FROM "
				+ "adressenboek" + " WHERE "
				+ "buttonidnaam" + "=?", new String[] { String.valueOf(id) });
		// On an empty result isAfterLast is already true, so the loop body never runs and the list
		// stays empty.
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {

			// Example: with columns 2, 3, 4 as "a", "van", "b", "voornaam" gives "a van b" and any
			// other order gives "b a van". If the leading column is skipped, the text starts with
			// a space, such as " van b".
			if (volgorde.equals("voornaam")) {
				// voornaam - tussenvg - achternaam
				if (cursor.getString(2) != null && !cursor.getString(2).isEmpty()
						&& !cursor.getString(2).contains("veld_is_leeg")) {
					stelrecordsamen = cursor.getString(2);
				}
				if (cursor.getString(3) != null && !cursor.getString(3).isEmpty()
						&& !cursor.getString(3).contains("veld_is_leeg")) {
					stelrecordsamen = stelrecordsamen + " "
							+ cursor.getString(3);
				}
				if (cursor.getString(4) != null && !cursor.getString(4).isEmpty()
						&& !cursor.getString(4).contains("veld_is_leeg")) {
					stelrecordsamen = stelrecordsamen + " "
							+ cursor.getString(4);
				}
			} else {
				// achternaam - voornaam - tussenvg
				if (cursor.getString(4) != null && !cursor.getString(4).isEmpty()
						&& !cursor.getString(4).contains("veld_is_leeg")) {
					stelrecordsamen = cursor.getString(4);
				}
				if (cursor.getString(2) != null && !cursor.getString(2).isEmpty()
						&& !cursor.getString(2).contains("veld_is_leeg")) {
					stelrecordsamen = stelrecordsamen + " "
							+ cursor.getString(2);
				}
				if (cursor.getString(3) != null && !cursor.getString(3).isEmpty()
						&& !cursor.getString(3).contains("veld_is_leeg")) {
					stelrecordsamen = stelrecordsamen + " "
							+ cursor.getString(3);
				}
			}

			// Each of columns 5 to 11 goes on its own line after a CRLF, below the name.
			if (cursor.getString(5) != null && !cursor.getString(5).isEmpty()
					&& !cursor.getString(5).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(5);
			}
			if (cursor.getString(6) != null && !cursor.getString(6).isEmpty()
					&& !cursor.getString(6).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(6);
			}
			if (cursor.getString(7) != null && !cursor.getString(7).isEmpty()
					&& !cursor.getString(7).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(7);
			}

			if (cursor.getString(8) != null && !cursor.getString(8).isEmpty()
					&& !cursor.getString(8).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(8);
			}

			if (cursor.getString(9) != null && !cursor.getString(9).isEmpty()
					&& !cursor.getString(9).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(9);
			}

			if (cursor.getString(10) != null && !cursor.getString(10).isEmpty()
					&& !cursor.getString(10).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(10);
			}

			if (cursor.getString(11) != null && !cursor.getString(11).isEmpty()
					&& !cursor.getString(11).contains("veld_is_leeg")) {
				stelrecordsamen = stelrecordsamen + "\r\n"
						+ cursor.getString(11);
			}

			// The marker lets the id travel with the sorted text and be split off again
			// afterwards.
			stelrecordsamen = stelrecordsamen + "--xx--" + cursor.getString(0);
			adressenlijst.add(stelrecordsamen);
			stelrecordsamen = "";
			cursor.moveToNext();
		}
		cursor.close();
		adressenboek.close();
		// The comparison covers the whole entry, id included, but since the name comes first the
		// order follows the display text.
		Collections.sort(adressenlijst, new SortIgnoreCase());

		hoelangisdelijst = adressenlijst.size();

		// splitsen String array in rij:
		String regel = "";
		String[] splitruw;
		// Fills naamdeel with display text and iddeel with KEY_IDs, keeping the sorted index of
		// each entry.
		for (int k = 0; k < hoelangisdelijst; k++) {
			regel = String.valueOf(adressenlijst.get(k));
			splitruw = regel.split("--xx--");
			iddeel.add(splitruw[1]);
			naamdeel.add(splitruw[0]);
		}

		// *******************************************************************************

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		LinearLayout layout;
		layout = (LinearLayout) findViewById(R.id.lijst);

		// One button and one checkbox per entry; only the first slot of alfabet is filled.
		Button[] btn = new Button[hoelangisdelijst];
		TextView[] alfabet = new TextView[30];
		vinkje = new CheckBox[hoelangisdelijst];

		String leesdelijst = "";
		// The index letter is the upper-cased first character of the first sorted name; a leading
		// space becomes the index character, and so does the space added for an empty name or list.
		String uitgelezenindexletter = hoelangisdelijst > 0 ? String.valueOf(naamdeel.get(0)) : "";
		// Adding a space before taking the first character avoids an exception on empty text;
		// "anna" yields "A".
		uitgelezenindexletter = ((uitgelezenindexletter + " ").substring(0, 1))
				.toUpperCase();
		String checkindexletterwijziging;
		int textviewindex = 0;

		// ---- start indexletter textview ----
		alfabet[textviewindex] = new TextView(this);
		alfabet[textviewindex].setText(uitgelezenindexletter);
		alfabet[textviewindex].setTextSize(20);
		alfabet[textviewindex].setTextColor(Color
				.parseColor(achtergrondkleurcontact));
		alfabet[textviewindex].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		alfabet[textviewindex].setBackgroundColor(getResources().getColor(
				R.color.Bisque));
		// getDimension returns pixels; dividing by the display density gives the same sizes in dp
		// units.
		int links = (int) (getResources().getDimension(R.dimen.links) / getResources()
				.getDisplayMetrics().density);
		int boven = (int) (getResources().getDimension(R.dimen.boven) / getResources()
				.getDisplayMetrics().density);
		int rechts = (int) (getResources().getDimension(R.dimen.rechts) / getResources()
				.getDisplayMetrics().density);
		int onder = (int) (getResources().getDimension(R.dimen.onder) / getResources()
				.getDisplayMetrics().density);
		alfabet[textviewindex].layout(links, boven, rechts, onder);
		layout.addView(alfabet[textviewindex]);
		// Holds the letter of the current header; a new header is drawn whenever the next entry's
		// letter differs.
		checkindexletterwijziging = uitgelezenindexletter;
		// ---- einde indexletter textview ----

		for (int k = 0; k < hoelangisdelijst; k++) {
			A = new LinearLayout(this);
			A.setOrientation(LinearLayout.HORIZONTAL);

			leesdelijst = String.valueOf(naamdeel.get(k));
			vinkje[k] = new CheckBox(this);
			vinkje[k].setChecked(false);
			vinkje[k].setLayoutParams(new LinearLayout.LayoutParams(68,
					LinearLayout.LayoutParams.MATCH_PARENT));
			vinkje[k].setPadding(2, 2, 2, 2);
			vinkje[k].setBackgroundColor(Color.parseColor("#f9f9fa"));
			// Checkbox ids run from 0 to count minus one, the same as their index.
			vinkje[k].setId(k);

			uitgelezenindexletter = String.valueOf(naamdeel.get(k));
			uitgelezenindexletter = ((uitgelezenindexletter + " ").substring(0, 1))
					.toUpperCase();

			// --- start buttons genereren ---
			if (checkindexletterwijziging.equals(uitgelezenindexletter)) {
				btn[k] = new Button(this);
				btn[k].setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				btn[k].setText(leesdelijst);
				btn[k].setTextColor(Color.parseColor(letterkleur));
				btn[k].setBackgroundColor(Color.parseColor(achtergrondkleur));
				btn[k].setTag(k);
				btn[k].setTextSize(16);
				View lijntje1 = new View(this);

				lijntje1.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				lijntje1.setBackgroundColor(Color
						.parseColor(achtergrondkleurcontact));

				A.addView(lijntje1);
				layout.addView(A);

				// A is replaced so that the separator sits in its own row and the checkbox and
				// button share the next one.
				A = new LinearLayout(this);
				A.addView(vinkje[k]);
				A.addView(btn[k]);
				layout.addView(A);

			} else {
				// ---- indexletter textview ----

				alfabet[textviewindex] = new TextView(this);

				alfabet[textviewindex].setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				alfabet[textviewindex].setText(uitgelezenindexletter);
				alfabet[textviewindex].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				alfabet[textviewindex].setTextSize(20);

				alfabet[textviewindex].setTextColor(Color
						.parseColor(letterkleur));

				alfabet[textviewindex].setBackground(getResources().getDrawable(
						R.drawable.index));

				// ---- einde indexletter textview ----

				View lijntje2 = new View(this);
				lijntje2.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				lijntje2.setBackgroundColor(Color.parseColor(achtergrondkleur));

				layout.addView(lijntje2);
				// The header goes between two thin lines in the background colour.
				layout.addView(alfabet[textviewindex]);

				View lijntje = new View(this);
				lijntje.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				lijntje.setBackgroundColor(Color.parseColor(achtergrondkleur));
				A.addView(lijntje);
				layout.addView(A);

				// Later entries with this letter now take the branch without a header.
				checkindexletterwijziging = uitgelezenindexletter;

				btn[k] = new Button(this);
				btn[k].setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				btn[k].setTextColor(Color.parseColor(letterkleur));
				btn[k].setText(leesdelijst);
				btn[k].setTextSize(16);

				btn[k].setTag(k);
				btn[k].setBackgroundColor(Color.parseColor(achtergrondkleur));

				A = new LinearLayout(this);
				A.addView(vinkje[k]);
				A.addView(btn[k]);
				layout.addView(A);
			}
		} // for
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.multimenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Deletes by iddeel.get(k), which shares the sorted index of vinkje, so each ticked row
		// removes its own record.
		case R.id.okkeuze:
			for (int k = 0; k < hoelangisdelijst; k++) {
				adressenboek = this.openOrCreateDatabase(
						"adressenboek", MODE_PRIVATE, null);
				if (vinkje[k].isChecked()) {
					adressenboek.execSQL("delete from "
							+ "adressenboek" + " where "
							+ "KEY_ID" + "=?",
							new Object[] { String.valueOf(iddeel.get(k)) });
				}
				cursor = adressenboek.rawQuery("SELECT * FROM "
						+ "adressenboek", null);
			}

			adressenboek.close();

			// Unlike the buttons, these menu paths start Adressen without the clear-top flags.
			Intent intenthoofdpagina1 = new Intent(this, Adressen.class);
			startActivity(intenthoofdpagina1);
			finish();
			break;

		case R.id.cancelkeuze:
			Intent intenthoofdpagina2 = new Intent(this, Adressen.class);
			startActivity(intenthoofdpagina2);
			finish();
			break;

		// Covers the up arrow and any other item: return to Adressen without deleting.
		default:
			Intent intenthoofdpagina3 = new Intent(this, Adressen.class);
			startActivity(intenthoofdpagina3);
			finish();
			break;

		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// bij de terugknop terug naar de adressenlijst
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intenthoofdpagina = new Intent(this, Adressen.class);
			startActivity(intenthoofdpagina);
			finish();
			return super.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Casts both items to String, so the list must hold only strings; lowercasing makes "Bob" and
	 * "bob" compare equal.
	 */
	private class SortIgnoreCase implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			String s1 = (String) o1;
			String s2 = (String) o2;
			return s1.toLowerCase().compareTo(s2.toLowerCase());
		}
	}

}
