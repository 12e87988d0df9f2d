package com.melvanix.bluesea.util;

import com.android.vending.billing.InAppBillingService;

/**
 * Outcome of a billing call: the billing service's result code and a message for the log.
 */
public class BillingResult {
	int response;
	String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == InAppBillingService.RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
