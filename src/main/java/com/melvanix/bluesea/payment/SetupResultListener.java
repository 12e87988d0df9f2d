/*
 * Runs after billing setup and queries details for the five fixed product ids. The result goes to
 * the dialog's inventoryListener, a ProductsLoadListener.
 */
package com.melvanix.bluesea.payment;

import android.util.Log;

import com.melvanix.bluesea.util.BillingResult;
import com.melvanix.bluesea.util.SetupListener;

import java.util.ArrayList;

class SetupResultListener implements SetupListener{
	final PaymentDialog paymentDialog;
	
	SetupResultListener(PaymentDialog paymentDialog){
		this.paymentDialog = paymentDialog;
		
	}
	
	@Override
	public void onSetupFinished(BillingResult result) {

		// A failed setup is only logged; the query below still runs, so its result decides whether
		// products appear.
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			Log.d("ERROR", "Problem setting up In-app Billing: " + result);

			

		}
		

		// Query the IAP products, even when setup failed.
		System.out.println("success " + result.isSuccess());

		 
		// These ids must match those ProductsLoadListener looks up and IapClickListener launches,
		// or a product will neither show nor be bought.
		ArrayList<String> moreSkus = new ArrayList<String>();
		moreSkus.add("prod.iap1");
		moreSkus.add("prod.iap2");
		moreSkus.add("prod.iap3");
		moreSkus.add("prod.iap4");
		moreSkus.add("prod.iap5");
		

		paymentDialog.billingHelper.queryInventory(true, moreSkus,
				paymentDialog.inventoryListener);
	}

}
