/*
 * Stand-in for Google Play services (not served by the package registries): only the members the
 * app calls. As on a phone without Google Play services, it reports the services missing.
 */
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    public static final Api API = new Api();
    public static final Scope SCOPE_FILE = new Scope();
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }

    /** Only reached through a connected client, which the missing services never give. */
    public static final class DriveApi {
        public OpenFileActivityBuilder newOpenFileActivityBuilder() {
            throw new IllegalStateException("Google Play-services ontbreken");
        }

        public DriveFile getFile(GoogleApiClient client, DriveId id) {
            throw new IllegalStateException("Google Play-services ontbreken");
        }
    }

    public interface OpenFileActivityBuilder {
        OpenFileActivityBuilder setMimeType(String[] mimeTypes);

        IntentSender build(GoogleApiClient client);
    }
}
