/*
 * Stand-in for the Play in-app billing helper. This host (Robolectric) has no store to talk to,
 * so billing is not rebuilt here: the stand-in always answers unpaid (nothing is owned, and a
 * purchase flow ends in a failure result).
 */
package com.sydafen.inapputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {
	private static final String TAG = "IabHelper";

	// Billing response codes
	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// The key is not needed: there is no store whose answers would be verified
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	// Setup always succeeds at once
	public void startSetup(OnIabSetupFinishedListener listener) {
		// The listener runs on the caller's thread before this returns, and no check for an
		// earlier setup is made, unlike the Play billing sample's IabHelper, which throws
		// IllegalStateException when setup is called twice.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	// Answers at once with an empty inventory: nothing is owned
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(
				new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				new Inventory());
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, listener);
	}

	// No store, so no purchase: the flow ends at once in a failure with no Purchase
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (mDebugLog) {
			Log.d(TAG, "Billing unavailable, no purchase flow for " + sku);
		}
		listener.onIabPurchaseFinished(
				new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable"),
				null);
	}

	// No asynchronous operation is ever left running
	public void flagEndAsync() {
	}

	// No purchase flow is ever pending, so no result belongs to the helper
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
