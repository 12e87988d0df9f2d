/*
 * Turns a tap on one of the five product views into a purchase launch on the owning PaymentDialog.
 * The tapped view's id picks the fixed product id.
 */
package com.melvanix.bluesea.payment;

import android.view.View;

import com.gamebai.ongamex.R;

class IapClickListener implements View.OnClickListener {
	final PaymentDialog paymentDialog;

	IapClickListener(PaymentDialog paymentDialog) {
		this.paymentDialog = paymentDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iap1:
			paymentDialog.launchPurchase("prod.iap1");
			break;
		case R.id.iap2:
			paymentDialog.launchPurchase("prod.iap2");
			break;

		case R.id.iap3:
			paymentDialog.launchPurchase("prod.iap3");
			break;

		case R.id.iap4:
			paymentDialog.launchPurchase("prod.iap4");
			break;
		case R.id.iap5:
			paymentDialog.launchPurchase("prod.iap5");
			break;
		// Any other view id is ignored, so a view wired to this listener by mistake starts no
		// purchase.
		default:
			break;
		}

	}

}
