/*
 * Settings screen whose options menu goes to MainActivity or Invoer, and which keeps the "buttons"
 * database open while the screen is in the foreground. The database is opened in onResume and
 * closed in onPause. Because onPause always follows onResume, db is set whenever it is closed.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class Instellingen extends Activity {


  private SQLiteDatabase db;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.instellingen);

  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    boolean result;

    if (id == R.id.Toevoegenbutton) {

      // Toevoegen button is gekozen => terug naar hoofdpagina

      Intent intenthoofdpagina = new Intent(this, MainActivity.class);
      startActivity(intenthoofdpagina);
      finish();

      result = true;

    } else if (id == R.id.Verwijderbutton) {

      // verwijder button is gekozen => naar invoer

      Intent intentinvoer = new Intent(this, Invoer.class);
      startActivity(intentinvoer);
      finish();
      result = true;

    }
    else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override public void onResume() {

    super.onResume();

    db = openOrCreateDatabase("buttons", MODE_PRIVATE, null);

  }

  @Override protected void onPause(){
    super.onPause();
    db.close();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    // ga bij back-button terug naar hoofdscherm

    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:  // NOTE: KEYCODE_BACK is int 4.
        // Back opens MainActivity and finishes this screen. The event is still passed on to the
        // default handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          Intent intenthoofdpagina = new Intent(this, MainActivity.class);

          startActivity(intenthoofdpagina);
          finish();
        }
    }
    return super.onKeyDown(keyCode, event);
  }

}
