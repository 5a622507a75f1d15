package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Activity with no layout set. onCreate only removes the title bar.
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
		// requestWindowFeature must be called before any setContentView, which holds here because
		// no content is set.
		super.onCreate(savedInstanceState);
	
			// remove title
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			
	}
	}
