/*
 * Callback that receives the consumed purchase and the consume result.
 */
package com.melvanix.bluesea.util;

public interface ConsumeListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
