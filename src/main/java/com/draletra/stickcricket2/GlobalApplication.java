/*
 * Starts Flurry analytics when the application process is created, using the multidex base
 * application. It also sets a static flag once Flurry reports that a session has started.
 */
package com.draletra.stickcricket2;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class GlobalApplication extends MultiDexApplication implements FlurryAgentListener
{

    private static final String flurryID = "YOUR_FLURRY_API_KEY";

    /**
     * It stays false until Flurry calls onSessionStarted, and nothing here sets it back.
     */
    public static boolean isFlurryInitialised = false;

    @Override
    public void onCreate() {
        super.onCreate();

        initFlurrySDK();
    }

    @Override
    public void onSessionStarted() {
        Log.v("Flurry", "Flurry onSessionStarted Called");
        isFlurryInitialised = true;
    }

    private void initFlurrySDK() {
        // The builder logs verbosely, captures uncaught exceptions, and continues a session if the
        // app returns within 120,000 ms.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(2 * 60 * 1000L) // 2 minutes
                .withLogLevel(Log.VERBOSE)
                .withListener(this)
                .build(getApplicationContext(), flurryID);

        Log.v("Flurry", "initFlurrySDK Called");
    }
}
