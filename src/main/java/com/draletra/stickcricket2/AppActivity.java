package com.draletra.stickcricket2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.BillingSupport.util.Purchase;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The game's main activity. The engine that draws the game is not part of this code; here it
 * holds what InAppPurchasesActivity reports to.
 */
public class AppActivity extends Activity {

    public static AppActivity StickCricketInstance;

    /**
     * Product ids that are not consumed.
     */
    public static final List<String> nonList = Arrays.asList("YOUR_NON_CONSUMABLE_PRODUCT_ID");

    public Queue<Purchase> mConsumables = new LinkedList<>();
    public boolean mConsuming = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StickCricketInstance = this;
    }

    public void purchaseSuccessful(String key, String sku, String receipt, String signature) {
        Toast.makeText(this, "Purchased " + sku, Toast.LENGTH_LONG).show();
    }

    public void purchaseFailed() {
        Toast.makeText(this, "Purchase failed", Toast.LENGTH_LONG).show();
    }
}
