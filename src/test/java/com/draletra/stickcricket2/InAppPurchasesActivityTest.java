/*
 * Runs InAppPurchasesActivity under Robolectric with the stub IabHelper, which starts the store's
 * purchase screen for a result. The stub treats a RESULT_OK answer that carries purchase JSON and
 * a signature as paid. Each test buys through the purchaseId extra, plays the store's answer back,
 * and reads the outcome from the toasts AppActivity shows.
 */
package com.draletra.stickcricket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchasesActivityTest {

    /**
     * AppActivity's onCreate sets the static StickCricketInstance that purchase results are
     * reported to, so it must exist before any purchase.
     */
    @Before
    public void launchTheGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private InAppPurchasesActivity buy(String purchaseId) {
        Intent intent = new Intent().putExtra("purchaseId", purchaseId);
        return Robolectric.buildActivity(InAppPurchasesActivity.class, intent).setup().get();
    }

    /** Hands back the store's answer to the purchase screen that the activity started. */
    private void storeAnswers(InAppPurchasesActivity activity, int resultCode, String sku) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The stub helper builds a Purchase whose sku is read from productId, and it accepts any
        // non-null signature.
        Intent answer = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "signature");
        shadowOf(activity).receiveResult(request.intent, resultCode, answer);
    }

    @Test
    public void consumablePurchaseIsConsumedThenReported() {
        InAppPurchasesActivity activity = buy("coins_100");

        storeAnswers(activity, Activity.RESULT_OK, "coins_100");
        assertTrue(activity.isFinishing());
        // The activity finishes first, and the report waits on work posted to the main looper, as
        // the helper's consumeAsync posts its callback there.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchased coins_100", ShadowToast.getTextOfLatestToast());
        assertTrue(AppActivity.StickCricketInstance.mConsumables.isEmpty());
    }

    @Test
    public void nonConsumableCancelledAndEmptyIdBranches() {
        String nonConsumable = AppActivity.nonList.get(0);
        storeAnswers(buy(nonConsumable), Activity.RESULT_OK, nonConsumable);
        assertEquals("Purchased " + nonConsumable, ShadowToast.getTextOfLatestToast());

        // A cancelled answer is treated as unpaid, and an empty id opens no purchase screen at
        // all.
        storeAnswers(buy("coins_100"), Activity.RESULT_CANCELED, "coins_100");
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(buy("")).getNextStartedActivityForResult());
    }
}
