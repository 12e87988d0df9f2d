/*
 * Callback for a purchase's outcome; purchase is null unless paid.
 */
package com.melvanix.bluesea.util;

public interface PurchaseListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
