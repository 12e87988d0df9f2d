/*
 * Callback with the outcome of the billing setup check.
 */
package com.melvanix.bluesea.util;

public interface SetupListener {
	void onSetupFinished(BillingResult result);
}
