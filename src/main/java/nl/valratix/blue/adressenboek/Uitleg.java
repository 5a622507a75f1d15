/*
 * Shows a help slideshow: one PNG slide from the assets, with the text line at the same index
 * underneath, and left, middle and right buttons. The current slide index is kept in
 * SharedPreferences under "slideKey". Each arrow changes that index, saves it and restarts this
 * activity, whose onCreate reads it back, clamps it to 2..15 and loads the matching image and
 * text. The middle button resets the stored index to "0" and returns to MainActivity.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Uitleg extends Activity {
	/**
	 * Filled with 17 asset names at indexes 0 to 16; index 0 is "slides01.png" and index 15 is
	 * "slides16.png".
	 */
	private final ArrayList<String> slides = new ArrayList<>();
	/**
	 * One entry per line of the language's text asset. The line at a slide's index is that slide's
	 * caption.
	 */
	private final ArrayList<String> textslides = new ArrayList<>();
	private int slideteller = 1;
	private int recenteslide = 0;
	private SharedPreferences sharedpreferences;
	private String zetom = "0";
	private static final String MyPREFERENCES = "MyPrefs" ;
	private static final String Name = "slideKey";
	String tekstbijdeslides = "";
	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.uitleg);

		ImageButton imageButtonLinks = (ImageButton) findViewById(R.id.links);
		ImageButton imageButtonMidden = (ImageButton) findViewById(R.id.midden);
		ImageButton imageButtonRechts = (ImageButton) findViewById(R.id.rechts);
		TextView tekstbijslides = (TextView) findViewById(R.id.tv);

		imageButtonLinks.setOnClickListener(myhandler1);
		imageButtonMidden.setOnClickListener(myhandler2);
		imageButtonRechts.setOnClickListener(myhandler3);

		// om te onthouden welke slide getoond moet worden

		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Name)) {
			zetom = sharedpreferences.getString(Name, "0");
		}

		// When no preference was stored, zetom stays "0" and recenteslide keeps its initial 0,
		// which the clamp below raises.
		if (zetom == null || zetom.isEmpty()) {
			zetom = "0";
		} else {
			recenteslide = Integer.parseInt(zetom);
		}

		if (recenteslide > 15) {
			recenteslide = 15;
		}

		// The clamp means a fresh start or a reset shows index 2, which is "slides03.png". Stored
		// values above 15 show index 15.
		if (recenteslide < 2) {
			recenteslide = 2;
		}

		// einde onthouden van de slide

		//bestandsnamen maken

		for (int k = 0; k < 17; k++) {
			String combineer;
			// Single-digit counters are zero-padded: 1 gives "slides01.png" and 10 gives
			// "slides10.png".
			if (slideteller < 10) {
				String vulaan = "0";
				combineer = "slides" + vulaan + slideteller + ".png";
			} else {
				combineer = "slides" + slideteller + ".png";
			}
			slides.add(combineer);
			slideteller++;
		}
		//-------------------------------

		//lees de slidetekst in

		//-------------------------------

		BufferedReader reader = null;

		try {
			// The text asset is chosen by the R.string.lang resource, with "nl", "en" and "de"
			// handled.
			if ("nl".equals(getString(R.string.lang))) {
				reader = new BufferedReader(new InputStreamReader(getAssets().open("uitleg_nl"), "UTF-8"));
			}
			if ("en".equals(getString(R.string.lang))) {
				reader = new BufferedReader(new InputStreamReader(getAssets().open("uitleg_en"), "UTF-8"));
			}
			if ("de".equals(getString(R.string.lang))) {
				reader = new BufferedReader(new InputStreamReader(getAssets().open("uitleg_de"), "UTF-8"));
			}

			String mLine;
			while ((mLine = reader.readLine()) != null) {
				textslides.add(mLine);
			}

		} catch (IOException e) {

			Toast.makeText(this, "Er gaat iets niet goed", Toast.LENGTH_SHORT).show();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		//-------------------------------

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ImageView imageView = (ImageView) findViewById(R.id.slides);
		int h = dm.heightPixels;
		int w = dm.widthPixels;

		InputStream ims = null;
		try {
			// If the asset cannot be opened, the IOException is ignored and both the image and the
			// text stay as laid out.
			ims = getAssets().open(slides.get(recenteslide));

			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();

			// set image to ImageView
			imageView.setImageDrawable(d);
			tekstbijslides.setText(textslides.get(recenteslide));

		} catch (IOException ignored) {}

	}

	private final View.OnClickListener myhandler3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moves forward and wraps from 15 back to 2. The new index is saved before the restart
			// so onCreate can pick it up.
			recenteslide++;
			if (recenteslide > 15) {
				recenteslide = 2;
			}

			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(Name, String.valueOf(recenteslide));
			editor.apply();
			Intent intent = new Intent(getApplicationContext(), Uitleg.class);
			// The activity restarts itself and finishes the current instance, so onCreate redraws
			// the new slide from the saved preference.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	private final View.OnClickListener myhandler2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			// Storing "0" makes the next visit start at the first shown slide, index 2 after
			// clamping.
			editor.putString(Name, "0");
			editor.apply();
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	private final View.OnClickListener myhandler1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moves backward and wraps from 2 to 15, the reverse of the right button.
			recenteslide--;
			if (recenteslide < 2) {
				recenteslide = 15;
			}
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(Name, String.valueOf(recenteslide));
			editor.apply();
			Intent intent = new Intent(getApplicationContext(), Uitleg.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

}
