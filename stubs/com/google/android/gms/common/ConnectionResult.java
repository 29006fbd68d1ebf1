/*
 * Stand-in for Google Play services' ConnectionResult (play-services-games is not served here):
 * only the members that GameServicesLoginActivity calls, under the names it calls them.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** The error code. */
    public int c() {
        return errorCode;
    }

    /** The intent that resolves the error, or null where there is none. */
    public PendingIntent d() {
        return resolution;
    }
}
