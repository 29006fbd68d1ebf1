/*
 * Runs one in-app purchase as a short-lived activity. onCreate reads a product id from the
 * launching intent or the saved state, builds the public key and calls buy. buy makes a fresh
 * IabHelper, waits for its asynchronous setup, then starts the purchase flow; the result comes
 * back through onActivityResult, which passes it to the helper and closes the activity. Purchases
 * whose SKU is in AppActivity.nonList are reported at once; others are queued in mConsumables and
 * consumed one at a time, with mConsuming marking that a consume chain is running.
 */
package com.draletra.stickcricket2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.BillingSupport.util.IabHelper;
import com.BillingSupport.util.IabResult;
import com.BillingSupport.util.Purchase;

public class InAppPurchasesActivity extends Activity {
	
	/**
	 * Request code given to launchPurchaseFlow; onActivityResult only forwards results that carry
	 * this code.
	 */
	static final int RC_REQUEST = 10001;
	
	/**
	 * The key is split across five constants that createPublicKey joins in order, one to five.
	 */
	private static final String publickey1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkDun9yRFEwq1yFw4YiAWoIPx6DnqG8FBtF";
	private static final String publickey2 = "4mH8BAAj4LmlD1HHk46vrXoS8dd7jR4Goemb74jnuwFqkP+VnyDXd6iHSCytU9WdyaDsUc5OX9RrmO";
	private static final String publickey3 = "Yk+2tRBKsodUy4fwsu6JnKQd57nRNDPTx9EqLjqGMN4K47+ffETQUz81TuPWrpFdW4hfcMtCSrA0aH";
	private static final String publickey4 = "MnTPEB6liikkqINugrT+gUuGJecsTbTgxVgUaBI/sNQDjVLG2xBM89TcHy3WH44NWjG4OMw8zSnpF6";
	private static final String publickey5 = "pkfqclr3EjeHdffj57rl7uDmT62bhDECtw659mXqyMphybvb3u6zsqq0uHzHX4BfJfv2Dk/LeQIDAQAB";
	
	private static String itemToPurchase = "";
	/**
	 * Static so the setup listener can hand this activity to launchPurchaseFlow; each onCreate
	 * replaces it.
	 */
	private static InAppPurchasesActivity staticInstance = null;

	IabHelper mHelper = null;
	
	private String receipt = "";
	private String signature = "";
	private String base64EncodedPublicKey = "";
	private String TAG = "InAppPurchasesActivity";
	private final String nativeSecurityKey = "YOUR_NATIVE_SECURITY_KEY";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        
        staticInstance = this;
        
		// A fresh launch reads purchaseId from the intent extras, while a recreated activity reads
		// it from the saved state.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				itemToPurchase = null;
			} else {
				itemToPurchase = extras.getString("purchaseId");
			}
		} else {
			itemToPurchase = (String) savedInstanceState
					.getSerializable("purchaseId");
		}
        
        base64EncodedPublicKey = createPublicKey();
		
        // The purchase starts only when the product id is non-null and non-empty and the joined
        // key is non-empty.
        if( itemToPurchase != null && ! itemToPurchase.isEmpty() && ! base64EncodedPublicKey.isEmpty() )
        	buy( itemToPurchase );
    }  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (requestCode == RC_REQUEST) {
			// When mHelper is null, or the helper handles the result, the else branch runs, and a
			// cancelled result is reported as a failed purchase.
			if (mHelper != null && ! mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the helper
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				if (resultCode == RESULT_CANCELED) {
					AppActivity.StickCricketInstance.purchaseFailed();
				}
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		}
		// Runs for every request code, so the activity closes after any result it receives.
		finish();
	}
	
	void buy( String productID ){
		// Any earlier helper is disposed before a new one replaces it, so only one helper is bound
		// at a time.
		if( mHelper != null )
			mHelper.dispose();
		
		mHelper = null;
		mHelper = new IabHelper( this, base64EncodedPublicKey );
	
		// disable debug logging 
		mHelper.enableDebugLogging( false );
		   
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		   public void onIabSetupFinished(IabResult result) {
			   if( ! result.isSuccess() ) {
			      // There was a problem.
				  Log.d( TAG, "Problem setting up In-app Billing: " + result);
				  return;
			   }
			
			   // Have we been disposed of in the meantime? If so, quit.
			   if( mHelper == null ) return;
			   // IAB is fully set up. Now launch the purchase flow.
			   Log.d( TAG, "IAB is fully set up. Start purchase." );
			   // Runs only after setup has succeeded and the helper still exists.
			   mHelper.launchPurchaseFlow( staticInstance, productID, RC_REQUEST, mPurchaseFinishedListener, "");
			}
		});

	}

    /**
     * Receives the purchase outcome; only a success reaches the reporting or consuming code.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (mHelper == null) {
            	
            }
            else if ( result.isFailure()) {
            	
            }
            else {
            	
            	receipt = purchase.getOriginalJson();
            	signature = purchase.getSignature();
            	
            	// SKUs in nonList are reported directly and never consumed.
            	if( AppActivity.nonList.contains( purchase.getSku() )){
            		
            		//non-consumable
            		AppActivity.StickCricketInstance.purchaseSuccessful(nativeSecurityKey, purchase.getSku(), receipt, signature);
            		// Cleared so a later report does not reuse this purchase's receipt and
            		// signature.
            		receipt = "";
            	   	signature = "";
                    
            	}else{
            		
            		//consumables
            		Log.d(TAG, "Purchase successful. Consume purchase : " + purchase.getSku() );
            		AppActivity.StickCricketInstance.mConsumables.add(purchase);

            		// Starts consuming only when no chain is running; otherwise the queued
            		// purchase is taken up later by mConsumeFinishedListener.
            		if(!AppActivity.StickCricketInstance.mConsuming){
            			AppActivity.StickCricketInstance.mConsuming = true;
            			mHelper.consumeAsync(AppActivity.StickCricketInstance.mConsumables.poll(), mConsumeFinishedListener);
            		}
            	}
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;

            
            if (result.isSuccess()) {
            	// Reports the consumed SKU with the receipt and signature currently held in the
            	// fields, then clears them.
            	AppActivity.StickCricketInstance.purchaseSuccessful(nativeSecurityKey, purchase.getSku(), receipt, signature);
                receipt = "";
                signature = "";
            }
            else {
                Log.v(TAG, "Error while consuming: " + result);
            }
            
            // Continue with the next queued consumable, if any
            Purchase p = AppActivity.StickCricketInstance.mConsumables.poll();
            // An empty queue ends the chain and resets mConsuming, so the next consumable purchase
            // starts a new chain.
            if(p != null)
            	mHelper.consumeAsync(p, mConsumeFinishedListener);
            else
            	AppActivity.StickCricketInstance.mConsuming = false;
        }
    };
	
    /**
     * Appends the five key parts to an empty string and returns the result.
     */
    private String createPublicKey(){
    
		String base64EncodedPublicKey = new String();
		base64EncodedPublicKey = base64EncodedPublicKey.concat( publickey1 );
		base64EncodedPublicKey = base64EncodedPublicKey.concat( publickey2 );
		base64EncodedPublicKey = base64EncodedPublicKey.concat( publickey3 );
		base64EncodedPublicKey = base64EncodedPublicKey.concat( publickey4 );
		base64EncodedPublicKey = base64EncodedPublicKey.concat( publickey5 );
		
		return base64EncodedPublicKey;
    }
}
