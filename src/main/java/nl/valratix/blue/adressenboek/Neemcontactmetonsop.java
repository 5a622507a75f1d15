/*
 * Shows a screen without a title that offers to report a problem by e-mail. The OK button opens a
 * mail chooser with a prefilled subject and a template body, and either button closes the screen.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

public class Neemcontactmetonsop extends Activity {

	ImageButton notokbutton;
	ImageButton okbutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.neemcontactmetonsop);
		// Touches outside the window do not close it, so only the two buttons dismiss it.
		setFinishOnTouchOutside(false);
		notokbutton = (ImageButton) findViewById(R.id.notokbutton);
		okbutton = (ImageButton) findViewById(R.id.okbutton);

		notokbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail.
				Intent intentmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@adresapp.example", null));
				intentmail.putExtra(Intent.EXTRA_SUBJECT, "App adressenboek crasht");
				intentmail.putExtra(Intent.EXTRA_TEXT, "Telefoon\\tablet:\r\n\r\nAndroidversie:\r\n\r\nProbleem:\r\n");
				try {
					// If no app can take the intent, a short toast is shown instead; finish runs
					// in both cases.
					startActivity(Intent.createChooser(intentmail, "Kies een mailprogramma:"));
				} catch (ActivityNotFoundException ex) {
					// the device has not a mail Client installed
					Toast.makeText(Neemcontactmetonsop.this, "Er is (nog) geen mailprogramma geinstalleerd.", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});

	}

}
