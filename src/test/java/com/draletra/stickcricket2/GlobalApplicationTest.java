/*
 * Checks that the manifest's application class is GlobalApplication, and that launching
 * AppActivity eventually sets its static isFlurryInitialised flag.
 */
package com.draletra.stickcricket2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void startingTheAppStartsTheAnalyticsSession() throws InterruptedException {
        assertSame(GlobalApplication.class, RuntimeEnvironment.getApplication().getClass());

        // Flurry starts the session on its own threads once the game's activity has started.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Polls at most 100 times, idling the main looper and sleeping 100 ms on each pass. That
        // gives the flag about 10 seconds to flip before the assertion fails.
        for (int i = 0; i < 100 && !GlobalApplication.isFlurryInitialised; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertTrue(GlobalApplication.isFlurryInitialised);
    }
}
