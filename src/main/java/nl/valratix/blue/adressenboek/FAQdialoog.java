/*
 * Shows the FAQ layout as a small untitled window that closes when its image button is tapped or
 * when the user touches outside it.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class FAQdialoog extends Activity {

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform throws if window features are
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.faqvenster);
        setFinishOnTouchOutside(true);
        
        ImageButton imageButtonfaq = (ImageButton) findViewById(R.id.imageButton);
        imageButtonfaq.setOnClickListener(new ImageButton.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
                FAQdialoog.this.finish();
            }
        });
    }
}
