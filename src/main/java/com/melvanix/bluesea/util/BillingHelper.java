/*
 * Wraps an InAppBillingService connection: startSetup connects and checks billing, and its result
 * sets setupDone, which every later call checks first. queryInventory collects owned purchases
 * and, on request, product details into an Inventory. launchPurchaseFlow records the request code
 * and listener, then passes the service's buy result straight to handleActivityResult, which
 * reports it once. consume spends a purchase token; every outcome, failures included, reaches the
 * given listener.
 */
package com.melvanix.bluesea.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

import org.json.JSONException;

/**
 * In-app billing for the top-up dialog: sets up the billing service, reads products and owned
 * purchases, runs a purchase and consumes it. Every answer reaches the caller's listener.
 */
public class BillingHelper {
	Context context;
	InAppBillingService service;
	boolean setupDone = false;

	// the purchase waiting for its result
	int purchaseRequestCode;
	PurchaseListener purchaseListener;

	public BillingHelper(Context context) {
		// The application context is kept, so the helper holds no reference to an activity.
		this.context = context.getApplicationContext();
	}

	public void startSetup(SetupListener listener) {
		service = InAppBillingService.connect(context);
		int response = service.checkBilling(context.getPackageName());
		// Only RESULT_OK marks setup done; otherwise queries and purchases answer RESULT_ERROR and
		// consume answers RESULT_NOT_OWNED.
		setupDone = response == InAppBillingService.RESULT_OK;
		listener.onSetupFinished(new BillingResult(response, setupDone ? "Setup successful." : "Billing unavailable."));
	}

	public void queryInventory(boolean querySkuDetails, List<String> skus, InventoryListener listener) {
		Inventory inventory = new Inventory();
		if (!setupDone) {
			listener.onInventoryReceived(new BillingResult(InAppBillingService.RESULT_ERROR, "Billing is not set up."), inventory);
			return;
		}
		try {
			for (String json : service.getPurchases(context.getPackageName())) {
				Purchase purchase = new Purchase(json);
				// Purchases are keyed by product id, so a second purchase of the same product
				// replaces the first.
				inventory.purchases.put(purchase.getSku(), purchase);
			}
			if (querySkuDetails) {
				for (String json : service.getProductDetails(context.getPackageName(), skus)) {
					SkuDetails details = new SkuDetails("inapp", json);
					inventory.skuDetails.put(details.getProductId(), details);
				}
			}
		} catch (JSONException e) {
			// On malformed JSON the listener gets the partly filled inventory with an error
			// result.
			listener.onInventoryReceived(new BillingResult(InAppBillingService.RESULT_ERROR, "Bad inventory: " + e.getMessage()), inventory);
			return;
		}
		listener.onInventoryReceived(new BillingResult(InAppBillingService.RESULT_OK, "Inventory received."), inventory);
	}

	public void queryPurchases(InventoryListener listener) {
		// Product details are skipped, so no product id list is needed.
		queryInventory(false, null, listener);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String developerPayload) {
		if (!setupDone) {
			listener.onPurchaseFinished(new BillingResult(InAppBillingService.RESULT_ERROR, "Billing is not set up."), null);
			return;
		}
		// Request code and listener are stored before the call because handleActivityResult
		// matches the result against them.
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		handleActivityResult(requestCode, Activity.RESULT_OK, service.buy(context.getPackageName(), sku, developerPayload));
	}

	/**
	 * Takes the result of the purchase in progress; any other result is left to the caller
	 * (returns false).
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != purchaseRequestCode)
			return false;
		PurchaseListener listener = purchaseListener;
		// The listener is cleared before it is called, so a repeated result with the same code
		// returns false instead of being reported twice.
		purchaseListener = null;

		int response = data == null ? InAppBillingService.RESULT_ERROR
				: data.getIntExtra(InAppBillingService.EXTRA_RESPONSE, InAppBillingService.RESULT_ERROR);
		String json = data == null ? null : data.getStringExtra(InAppBillingService.EXTRA_PURCHASE);
		// An OK code with a cancelled activity or no purchase JSON becomes RESULT_ERROR, so
		// success never arrives without a purchase; other error codes pass through unchanged.
		if (resultCode != Activity.RESULT_OK || response != InAppBillingService.RESULT_OK || json == null) {
			if (response == InAppBillingService.RESULT_OK)
				response = InAppBillingService.RESULT_ERROR;
			listener.onPurchaseFinished(new BillingResult(response, "Purchase not paid."), null);
			return true;
		}
		try {
			listener.onPurchaseFinished(new BillingResult(response, "Purchase paid."), new Purchase(json));
		} catch (JSONException e) {
			listener.onPurchaseFinished(new BillingResult(InAppBillingService.RESULT_ERROR, "Bad purchase: " + e.getMessage()), null);
		}
		return true;
	}

	public void consume(Purchase purchase, ConsumeListener listener) {
		int response = InAppBillingService.RESULT_NOT_OWNED;
		if (setupDone && purchase != null)
			response = service.consume(context.getPackageName(), purchase.getToken());
		listener.onConsumeFinished(purchase, new BillingResult(response,
				response == InAppBillingService.RESULT_OK ? "Purchase consumed." : "Nothing consumed."));
	}
}
