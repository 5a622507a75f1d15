/*
 * Runs a breadth-first walk over the app's screens from one start intent. A queue of intents is
 * drained one activity at a time, and each intent that activity started is appended to the back.
 * Each activity is built and idled, printed, and drawn to a PNG. The walk stops after twelve
 * intents, skipped ones included, even if the queue is not empty; teksten walks the view tree
 * recursively for the printed texts.
 */
package nl.valratix.blue.adressenboek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as a phone does (README): the launcher activity, or the one
 * named by -Dactivity with -Dextras=key=value,..., then each activity that one starts in turn.
 * Prints each screen's title, visible texts and menu items, and saves a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates Download under the emulated external storage before any activity starts.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        Intent intent;
        String naam = System.getProperty("activity", "");
        if (naam.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, app.getPackageName() + "." + naam);
            // Extras are split on commas, and each part is split at its first '=': "id=7,naam=a=b"
            // gives id "7" and naam "a=b". Parts without '=' are skipped, including the single
            // empty part when -Dextras is not set; every value is put as a String.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
        }
        File map = new File("target/screens");
        map.mkdirs();
        ArrayDeque<Intent> wachtrij = new ArrayDeque<>();
        wachtrij.add(intent);
        // n numbers both the visits and the PNG files; the cap of 12 ends the walk if activities
        // keep starting each other in a cycle.
        for (int n = 1; !wachtrij.isEmpty() && n <= 12; n++) {
            Intent volgende = wachtrij.poll();
            ComponentName component = volgende.getComponent();
            // An intent with no explicit component, or one aimed at another package, is printed
            // and skipped, but it still counts toward the 12.
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                System.out.println("== buiten de app: " + volgende);
                continue;
            }
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> klasse = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(klasse, volgende).setup().get();
            // Runs work posted to the main looper during setup, so the title, texts and started
            // intents reflect it.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + klasse.getSimpleName() + ": " + activity.getTitle());
            View scherm = activity.getWindow().getDecorView();
            teksten(scherm);
            // onCreateOptionsMenu is called directly on a fresh RoboMenu, so only items added
            // there are listed; onPrepareOptionsMenu is not called.
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("   menu: " + menu.getItem(i).getTitle());
            }
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured window gets no
            // PNG.
            if (scherm.getWidth() > 0 && scherm.getHeight() > 0) {
                Bitmap beeld = Bitmap.createBitmap(scherm.getWidth(), scherm.getHeight(), Bitmap.Config.ARGB_8888);
                scherm.draw(new Canvas(beeld));
                File png = new File(map, n + "_" + klasse.getSimpleName() + ".png");
                try (FileOutputStream uit = new FileOutputStream(png)) {
                    beeld.compress(Bitmap.CompressFormat.PNG, 100, uit);
                }
                System.out.println("   scherm: " + png);
            }
            // Drains every intent started so far in start order, which keeps the walk
            // breadth-first.
            for (Intent gestart; (gestart = shadowOf(app).getNextStartedActivity()) != null; ) {
                wachtrij.add(gestart);
            }
        }
    }

    private static void teksten(View view) {
        // isShown is false when this view or any ancestor is not visible, and returning here skips
        // the whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Also matches TextView subclasses such as Button and EditText; empty texts are not
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                teksten(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
