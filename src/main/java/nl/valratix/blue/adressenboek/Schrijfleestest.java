package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Checks that the app can write and read a backup: the typed text is written as a .txt file in
 * the Download folder, read back line by line, and what was read is shown with the outcome.
 */
public class Schrijfleestest extends Activity {
	Button buttontest,buttoncancel;
	EditText editText;
	TextView textView4;
	String txtbestandinhoud = "",txtbestandnaam = "";
	ArrayList inhoudtxtbestand = new ArrayList();
	String ingelezentxt = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any setContentView, so the layout is set after it.
		super.onCreate(savedInstanceState);
	
			// remove title
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schrijfleestest);
		editText = (EditText) findViewById(R.id.editText);
		textView4 = (TextView) findViewById(R.id.textView4);
		buttontest = (Button) findViewById(R.id.buttontest);
		buttoncancel = (Button) findViewById(R.id.buttoncancel);
		txtbestandnaam = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/schrijfleestest.txt";

		buttontest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtbestandinhoud = editText.getText().toString();
				inhoudtxtbestand.clear();
				try {
					FileWriter schrijver = new FileWriter(txtbestandnaam);
					schrijver.write(txtbestandinhoud);
					schrijver.close();
					BufferedReader lezer = new BufferedReader(new FileReader(txtbestandnaam));
					String regel;
					while ((regel = lezer.readLine()) != null) {
						inhoudtxtbestand.add(regel);
					}
					lezer.close();
					ingelezentxt = TextUtils.join("\n", inhoudtxtbestand);
					textView4.setText("Gelezen uit " + txtbestandnaam + ":\n" + ingelezentxt + "\n\n"
							+ (ingelezentxt.equals(txtbestandinhoud) ? "Schrijven en lezen gelukt" : "Het gelezene wijkt af van het geschrevene"));
				} catch (IOException e) {
					textView4.setText("Fout bij schrijven of lezen: " + e.getMessage());
				}
			}
		});

		buttoncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ihome = new Intent(Schrijfleestest.this, MainActivity.class);
				ihome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ihome);
				finish();
			}
		});
	}
	}
