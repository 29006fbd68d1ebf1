/*
 * Stand-in for Google Play services' GoogleApiClient (the real client needs Google Play services
 * on the device, and Google's sign-in service is not rebuilt): only the members that
 * GameServicesLoginActivity calls. There is no account service: the player starts signed out, and a
 * connect then fails with SIGN_IN_REQUIRED and a resolution that opens the sign-in screen. Once
 * signed in, a connect succeeds. Only a test's own call to setSignedIn signs in, standing for the
 * player finishing that screen. Results come on the main thread, after connect has returned.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    private static boolean signedIn;

    private final Context context;
    private final Set<ConnectionCallbacks> connectionCallbacks = new LinkedHashSet<>();
    private final Set<OnConnectionFailedListener> connectionFailedListeners = new LinkedHashSet<>();
    private boolean connecting;

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.registerConnectionCallbacks(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.registerConnectionFailedListener(listener);
            return this;
        }

        public Builder addApi(Object api, Object options) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    /** The player's account state on this device; a test's call stands for the sign-in screen. */
    public static void setSignedIn(boolean signedIn) {
        GoogleApiClient.signedIn = signedIn;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        connectionFailedListeners.add(listener);
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            if (signedIn) {
                for (ConnectionCallbacks callbacks : connectionCallbacks) callbacks.onConnected(null);
            } else {
                PendingIntent signIn = PendingIntent.getActivity(context, 0,
                        new Intent(ACTION_SIGN_IN), PendingIntent.FLAG_IMMUTABLE);
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn);
                for (OnConnectionFailedListener listener : connectionFailedListeners) listener.onConnectionFailed(result);
            }
        });
    }

    public boolean isConnecting() {
        return connecting;
    }
}
