/*
 * Stand-in for Google Play services (not served by the package registries): only the members the
 * app calls. As on a phone without Google Play services, it reports the services missing.
 */
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
