/*
 * Connects to Google Play services with the Drive API and file scope, then lets the user pick a
 * Drive folder, plain text file or PNG image. onCreate builds the client, onStart connects it and
 * onStop disconnects it; a successful connection calls onConnected, which launches the picker.
 * Results return to onActivityResult under one of two request codes. A pick logs the chosen item's
 * ids, requests its metadata and finishes the activity, while a successful resolution of a
 * connection error triggers another connect. A failed connection either shows the error dialog or
 * starts the offered resolution.
 */
package nl.valratix.blue.adressenboek;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;

/**
 * An example file picker that enables users to select Drive folders/files.
 */
public class Googledrivetest extends Activity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "drive";
    /**
     * Request codes that let onActivityResult tell a picker result from a connection-resolution
     * result.
     */
    private static final int REQUEST_CODE_SELECT = 102;
    private static final int REQUEST_CODE_RESOLUTION = 103;
    /**
     * Google API client.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check whether Google Play services are available and up to date.
        Log.i(TAG,
                "Is Google Play Services available and up to date? "
                        + GooglePlayServicesUtil.isGooglePlayServicesAvailable(this));
        // Connect to Google Play Services and Drive.
        buildGoogleApiClient();
    }
    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // googleApiClient is already built at this point because onCreate runs before onStart. The
        // picker opens only once the connection reaches onConnected.
        Log.i(TAG, "In onStart() - connecting...");
        // Connect the client. Once connected, the file picker is launched.
        googleApiClient.connect();
    }

    /**
     * Called when activity gets invisible. Disconnects from Google Play
     * Services.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Disconnecting on every stop means each return to the foreground reconnects in onStart
        // and opens the picker again.
        if (googleApiClient != null) {
            Log.i(TAG, "In onStop() - disConnecting...");
            googleApiClient.disconnect();
        }

    }

    /**
     * Called when {@code googleApiClient} is connected.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "in onConnected() - we're connected, let's do the work in the background...");

        // The picker is built from the connected client, so it can only be created here. The MIME
        // list limits the choice to folders, plain text and PNG files.
        IntentSender intentSender = Drive.DriveApi
                .newOpenFileActivityBuilder()
                .setMimeType(new String[] { "application/vnd.google-apps.folder",
                        "text/plain", "image/png"})
                .build(googleApiClient);
        try {
            // The picked item comes back in onActivityResult under REQUEST_CODE_SELECT. No fill-in
            // intent or extra flags are passed.
            startIntentSenderForResult(
                    intentSender, REQUEST_CODE_SELECT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.i(TAG, "Unable to send intent", e);
        }
    }

    /**
     * Called when {@code googleApiClient} is disconnected.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Only logs the cause; nothing in this activity reconnects on suspension.
        switch (cause){
            case GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED:
                Log.i(TAG, "Connection suspended - Cause: Service disconnected");
                break;
            case GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST:
                Log.i(TAG, "Connection suspended - Cause: Connection lost");
                break;
            default:
                Log.i(TAG, "Connection suspended - Cause: Unknown");
        }
    }

    /**
     * Called when {@code googleApiClient} is trying to connect but failed. Handle
     * {@code result.getResolution()} if there is a resolution is available.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection failed - result: "
                + result.toString());

        // Without a resolution, the error dialog is shown with request code 0 and the method
        // returns, so no reconnect follows.
        if (!result.hasResolution()) {
            // Show a localized error dialog.
            GooglePlayServicesUtil.getErrorDialog(
                    result.getErrorCode(), this, 0).show();
            return;
        }

        try {
            Log.i(TAG, "trying to resolve the Connection failed error...");
            // Starts the resolution screen; its outcome comes back under REQUEST_CODE_RESOLUTION.
            result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
            Log.i(TAG, "Exception while starting resolution activity", e);
        }
    }
    /**
     * Builds the Google API client for Drive.
     */
    private void buildGoogleApiClient() {
        Log.i(TAG, "Building the client");
        // Building only when the field is null keeps one client per activity instance, with this
        // activity as both connection and failure listener.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "in onActivityResult() - triggered on pressing Select");
        switch (requestCode) {
            case REQUEST_CODE_SELECT:
                if (resultCode == RESULT_OK) {
                    // Get the selected folder's DriveId
                    DriveId mFolderDriveId = (DriveId) data.getParcelableExtra(
                            "response_drive_id");
                    Log.i(TAG, "Selected folder's ID: " + mFolderDriveId.encodeToString());
                    Log.i(TAG, "Selected folder's Resource ID: " + mFolderDriveId.getResourceId());

                    DriveFile driveFile = Drive.DriveApi.getFile(
                            googleApiClient, mFolderDriveId);
                    // The metadata request is made, but its callback is empty, so the result is
                    // not used.
                    PendingResult metadataResult = driveFile.getMetadata(googleApiClient);
                    metadataResult.setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Result result) {}
                    });
                }
                // Runs for any result code, so cancelling the picker also closes the activity.
                finish();
                break;
            case REQUEST_CODE_RESOLUTION:
                // Only a successful resolution reconnects. The new connection leads to onConnected
                // and opens the picker again.
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, "in onActivityResult() - resolving connection, connecting...");
                    googleApiClient.connect();
                }
                break;
            default:
                // Other request codes are left to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


}
