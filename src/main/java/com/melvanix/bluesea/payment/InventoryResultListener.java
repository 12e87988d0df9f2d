/*
 * Receives the purchases query that PaymentDialog.onPurchased starts. It then consumes the
 * purchase matching the sku the dialog stored, and the consume result goes to the dialog's consume
 * listener.
 */
package com.melvanix.bluesea.payment;

import com.melvanix.bluesea.util.BillingResult;
import com.melvanix.bluesea.util.Inventory;
import com.melvanix.bluesea.util.InventoryListener;

class InventoryResultListener implements InventoryListener{

	final PaymentDialog paymentDialog;
	
	InventoryResultListener(PaymentDialog paymentDialog){
		this.paymentDialog = paymentDialog;
	}
	
	@Override
	public void onInventoryReceived(BillingResult result, Inventory inventory) {
		// On failure nothing is consumed, so no server report follows.
		if (!result.isFailure()) {
			 
			paymentDialog.billingHelper.consume(inventory.getPurchase(paymentDialog.sku),
					paymentDialog.consumeListener);
		}
		
		
	}

}
