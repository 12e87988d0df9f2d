/*
 * Runs when a consume call finishes. On success, it reports the app's package name and the sku and
 * token stored on the PaymentDialog to the game server through the 3013 verify call.
 */
package com.melvanix.bluesea.payment;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.util.BillingResult;
import com.melvanix.bluesea.util.ConsumeListener;
import com.melvanix.bluesea.util.Purchase;

class ConsumeResultListener implements ConsumeListener{

	final PaymentDialog paymentDialog;
	
	ConsumeResultListener(PaymentDialog paymentDialog){
		this.paymentDialog = paymentDialog;
	}
	
	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		System.out.println("----------consumed");
		
		
		// A failed consume sends nothing. The stored sku and token stay on the dialog until the
		// next purchase overwrites them.
		if (result.isSuccess()) {
			
			// report the consumed purchase to the game server
			GameClient.state.controller.sendCode3013Verify(paymentDialog.activity.getPackageName(), paymentDialog.sku, paymentDialog.token);
				 
		}
 
	}

}
