/*
 * Signs the player in to Google Play Games and reports the outcome to the caller through the
 * activity result. onCreate builds a client for the Games API and scope. onStart puts the activity
 * in the sign-in state and connects. A successful connection sets RESULT_OK and finishes. A
 * failure, depending on mSignInProgress, launches the error's resolution with
 * startIntentSenderForResult, retries the connection, or finishes with RESULT_CANCELED.
 * onActivityResult receives the resolution's outcome and reconnects or finishes.
 */
package com.draletra.stickcricket2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameServicesLoginActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * These three values drive onConnectionFailed: STATE_SIGN_IN launches a resolution,
     * STATE_DEFAULT just reconnects, and STATE_IN_PROGRESS means a resolution is already on
     * screen, so a further failure finishes.
     */
    public final int STATE_DEFAULT = 0;
    public final int STATE_SIGN_IN = 1;
    public final int STATE_IN_PROGRESS = 2;

    /**
     * This is the request code for the resolution launch; onActivityResult finishes on any other
     * code.
     */
    public final int RC_SIGN_IN = 0;

    public int mSignInProgress;
    /**
     * This is assigned only after a resolution returns RESULT_OK, so it stays null when the first
     * connect succeeds.
     */
    public static GoogleApiClient mGoogleStaticApiClient;

    public PendingIntent mSignInIntent;
    public int mSignInError;

    public GoogleApiClient mGoogleApiClientForGameServices;

    private String TAG = "GameServicesLoginActivity";

    /**
     * It is set in onCreate to the most recently created instance and is never cleared.
     */
    public static GameServicesLoginActivity sharedInstance;

    public static GameServicesLoginActivity getInstance() {
        return sharedInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedInstance = this;

        // The builder already registers this activity as both connection listeners.
        if (mGoogleApiClientForGameServices == null) mGoogleApiClientForGameServices = buildGoogleApiClientForGameServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, so each return to the activity starts another connection
        // attempt.
        showGplusAchievements();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private GoogleApiClient buildGoogleApiClientForGameServices() {
        return new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API, Games.GamesOptions.builder().build())
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    // For google game services
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The caller sees a cancellation unless onConnected later sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        Log.v(TAG, "onConnectionFailed");

        Log.i(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = " +result.getErrorCode());

        // This error has no resolution, so the activity ends with the cancelled result.
        if(result.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            Log.w(TAG, "API Unavailable.");
            finish();
        } else if (mSignInProgress != STATE_IN_PROGRESS) {
            // No resolution is in progress, so store the latest
            // error resolution intent.
            mSignInIntent = result.getResolution();
            mSignInError = result.getErrorCode();

            if (mSignInProgress == STATE_SIGN_IN) {
                // Signing in: try to resolve the error.
                resolveSignInError();
            } else if (mSignInProgress == STATE_DEFAULT) {
                // Without an active sign-in, a failure only retries the connection.
                mGoogleApiClientForGameServices.connect();
            }
        } else {
            // A failure that arrives while a resolution is showing ends the attempt.
            finish();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.v(TAG, "onConnected");
        // This is the only place that reports success to the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Attempt to reconnect
        mGoogleApiClientForGameServices.connect();

        Log.v(TAG, "onConnectionSuspended called");
    }

    private void showGplusAchievements() {
        // This makes the first connection failure launch its resolution rather than just retrying.
        mSignInProgress = STATE_SIGN_IN;
        mGoogleApiClientForGameServices.registerConnectionCallbacks(this);
        mGoogleApiClientForGameServices.registerConnectionFailedListener(this);
        mGoogleApiClientForGameServices.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        switch (requestCode) {
            case RC_SIGN_IN:
                // For example, the user picks an account, the resolution returns RESULT_OK, the
                // state goes back to STATE_SIGN_IN, and connect runs again, now expected to reach
                // onConnected.
                if (responseCode == Activity.RESULT_OK) {
                    // If the error resolution was successful we should continue
                    // processing errors.
                    mSignInProgress = STATE_SIGN_IN;
                    mGoogleStaticApiClient = mGoogleApiClientForGameServices;
                    mGoogleApiClientForGameServices.connect();
                } else if (!mGoogleApiClientForGameServices.isConnecting()) {
                    // Try connecting again.
                    mGoogleApiClientForGameServices.connect();
                } else if (responseCode == Activity.RESULT_CANCELED) {
                    // The error resolution was canceled by the user.
                    finish();
                } else {
                    // The error resolution was not successful: reset and close.
                    mSignInProgress = STATE_DEFAULT;
                    finish();
                }
                break;
            default:
                finish();
                break;

        }
    }

    /* A helper method to resolve the current ConnectionResult error. */
    private void resolveSignInError() {
        // Without a stored intent there is nothing to launch, so the activity finishes with the
        // cancelled result already set.
        if (mSignInIntent != null) {
            try {
                // This is set before launching, so a failure reported while the resolution UI is
                // up finishes rather than stacking a second launch.
                mSignInProgress = STATE_IN_PROGRESS;
                startIntentSenderForResult(mSignInIntent.getIntentSender(),
                        RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // Try connecting again.
                Log.i(TAG, "Sign in intent could not be sent: "
                        + e.getLocalizedMessage());
                // The state is restored so that the next connection failure tries its resolution
                // again.
                mSignInProgress = STATE_SIGN_IN;

                mGoogleApiClientForGameServices.connect();

            }
        } else {
            finish();
        }
    }
}
