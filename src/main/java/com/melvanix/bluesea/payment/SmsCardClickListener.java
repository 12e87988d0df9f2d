/*
 * Sends the SMS for a tapped card. The card's view id, set in setupCards, serves as its index into
 * AppConfig.smsList.
 */
package com.melvanix.bluesea.payment;

import android.view.View;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.SmsSender;

class SmsCardClickListener implements View.OnClickListener {

	final PaymentDialog paymentDialog;
	
	
		SmsCardClickListener(PaymentDialog paymentDialog){
			this.paymentDialog = paymentDialog;
			
		}
		
		@Override
		public void onClick(View v) {
			
			int id = v.getId();
			System.out.println("-----id="+id);
			// The size check skips ids beyond the list. The type is sent with a trailing space
			// added.
			if (AppConfig.smsList!=null && AppConfig.smsList.size()>id) {
				SmsSender.sendSms(AppConfig.smsList.get(id).payload, AppConfig.smsList.get(id).type+" ", paymentDialog.activity);
			}
			
		}

}
