/*
 * Drives GameServicesLoginActivity under Robolectric against the stub GoogleApiClient. The stub's
 * connect posts its outcome to the main looper, and while the static signed-in flag is false it
 * fails with a sign-in resolution. The tests check that a completed resolution finishes with
 * RESULT_OK and shares the client statically. They also check that a cancelled resolution, an
 * unavailable API or a failure without a resolution each finish with RESULT_CANCELED.
 */
package com.draletra.stickcricket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesLoginActivityTest {

    /**
     * The signed-in flag is static and outlives each test, so it is reset before the activity
     * exists. Idling then delivers the posted connection failure, and its resolution has been
     * started by the time this returns.
     */
    private GameServicesLoginActivity startSignedOut() {
        GoogleApiClient.setSignedIn(false);
        GameServicesLoginActivity activity = Robolectric.buildActivity(GameServicesLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signsInThroughTheResolution() {
        GameServicesLoginActivity activity = startSignedOut();
        ShadowActivity shadow = shadowOf(activity);
        // The resolution launched from the connection failure carries RC_SIGN_IN, the same code
        // the result below is delivered with.
        assertEquals(activity.RC_SIGN_IN, shadow.getLastIntentSenderRequest().requestCode);

        // Signing in before delivering the result stands for the player completing the sign-in
        // screen, so any connect posted after this succeeds.
        GoogleApiClient.setSignedIn(true);
        shadow.callOnActivityResult(activity.RC_SIGN_IN, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertSame(activity.mGoogleApiClientForGameServices, GameServicesLoginActivity.mGoogleStaticApiClient);
    }

    @Test
    public void cancelledResolutionUnavailableApiAndUnresolvableErrorFinishCancelled() {
        GameServicesLoginActivity cancelled = startSignedOut();
        shadowOf(cancelled).callOnActivityResult(cancelled.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        GameServicesLoginActivity unavailable = Robolectric.buildActivity(GameServicesLoginActivity.class).setup().get();
        // This activity is never idled, so the failure is fed in directly. Both failures fed in
        // below have no resolution PendingIntent.
        unavailable.onConnectionFailed(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null));
        assertTrue(unavailable.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unavailable).getResultCode());

        GameServicesLoginActivity unresolvable = startSignedOut();
        shadowOf(unresolvable).callOnActivityResult(unresolvable.RC_SIGN_IN, Activity.RESULT_OK, null);
        unresolvable.onConnectionFailed(new ConnectionResult(7, null));
        assertTrue(unresolvable.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unresolvable).getResultCode());
    }
}
