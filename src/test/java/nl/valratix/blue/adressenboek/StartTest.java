/*
 * Drives a first launch through the Toestel helpers, checking which activity each one starts, then
 * adds a book and checks the rescue backup file.
 */
package nl.valratix.blue.adressenboek;

import static nl.valratix.blue.adressenboek.Toestel.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherMaaktDeDatabasesEnReddingsappBewaartHetBoek() throws Exception {
        download().mkdirs();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // volg fails unless the next started activity has the given class, so this fixes the order
        // Versiecontrole, Creeerdatabases, MainActivity, Reddingsapp.
        start(Versiecontrole.class, launcher);
        volg(Creeerdatabases.class);
        MainActivity main = volg(MainActivity.class);
        volg(Reddingsapp.class);

        voegBoekToe(main, "Familie");
        volg(Reddingsapp.class);
        String backup = lees(new File(download(), "BP_adresboek_reddingsbackup.txt"));
        // matches needs the whole file to be this one CRLF-ended line, with fields joined by "-x-"
        // and fourteen digits after BPS.
        assertTrue(backup, backup.matches("BPSb-x-Familie-x-BPS\\d{14}-x-#000000-x-400\r\n"));
    }
}
