package com.draletra.stickcricket2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void startingTheAppStartsTheAnalyticsSession() {
        assertSame(GlobalApplication.class, RuntimeEnvironment.getApplication().getClass());

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(GlobalApplication.isFlurryInitialised);
    }
}
