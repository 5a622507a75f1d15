/*
 * Stand-in for Google Play services (not served by the package registries): only the members the
 * app calls. As on a phone without Google Play services, it reports the services missing.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Missing services can't be resolved by the user. */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("geen oplossing");
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=SERVICE_MISSING}";
    }
}
