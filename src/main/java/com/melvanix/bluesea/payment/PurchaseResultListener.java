/*
 * Checks the outcome of a purchase flow started by launchPurchase. On success it hands the product
 * id and token to PaymentDialog.onPurchased, which starts the query and consume steps.
 */
package com.melvanix.bluesea.payment;

import android.util.Log;

import com.melvanix.bluesea.util.BillingResult;
import com.melvanix.bluesea.util.PurchaseListener;
import com.melvanix.bluesea.util.Purchase;

class PurchaseResultListener implements PurchaseListener {

	final PaymentDialog paymentDialog;
	PurchaseResultListener (PaymentDialog paymentDialog){
		this.paymentDialog = paymentDialog;
	}
	
	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		Log.d("IAP", "Purchase finished: " + result + ", purchase: " + purchase);
	
		// Checks run in order: no helper, a failed result, then verifyPurchase. Each failing check
		// calls onPurchaseFailed and returns. Only the last two also show an error alert.
		if (paymentDialog.billingHelper == null) {
			paymentDialog.onPurchaseFailed();
			return;
		}
		
		if (result.isFailure()) {
			paymentDialog.reportError("Error purchasing: " + result);
			paymentDialog.onPurchaseFailed();
			
			return;
		}
		if (!paymentDialog.verifyPurchase(purchase)) {
			paymentDialog.reportError("Error purchasing. Authenticity verification failed.");
			
			paymentDialog.onPurchaseFailed();
			return;
		}
 
		Log.d(paymentDialog.logTag, "Purchase successful.");
		
		
		System.out.println("-------TOKEN received");
		paymentDialog.onPurchased(purchase.getSku(), purchase.getToken());
		 							
			 
				
		
		Log.d(paymentDialog.logTag, "Purchase is gas. Starting gas consumption.");
	
		
	}

}
