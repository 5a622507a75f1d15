/*
 * Stand-in for Google Play services (not served by the package registries): only the members the
 * app calls. As on a phone without Google Play services, it reports the services missing.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play-services")
                .setMessage("Google Play-services ontbreken op dit toestel (fout " + errorCode + ").")
                .setPositiveButton("OK", null)
                .create();
    }
}
