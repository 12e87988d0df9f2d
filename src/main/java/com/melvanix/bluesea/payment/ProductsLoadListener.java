/*
 * Turns the product query result into AppConfig.iapProducts and refreshes the dialog's product
 * views. On a non-failing result it replaces the list with a new one. It adds an entry for each of
 * the five fixed ids, iap1 to iap5 in order, whose details and title are non-null, building each
 * entry from the id and its title. It then calls updateIapButtons, which shows the views only when
 * all five were added. A failing result leaves the previous list and views as they were.
 */
package com.melvanix.bluesea.payment;

import android.util.Log;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.util.BillingResult;
import com.melvanix.bluesea.util.Inventory;
import com.melvanix.bluesea.util.InventoryListener;
import com.melvanix.bluesea.util.ProductDetails;

import java.util.ArrayList;

class ProductsLoadListener implements InventoryListener {
	 final PaymentDialog paymentDialog;
	 ProductsLoadListener(PaymentDialog paymentDialog){
		 this.paymentDialog = paymentDialog;
	 }
	
	@Override
	public void onInventoryReceived(BillingResult result, Inventory inv) {
	 
        Log.e("", "-------------- load products="+result.isSuccess());
		if (!result.isFailure()) {
			

			// Assigning a new list rather than appending drops entries from any earlier load.
			AppConfig.iapProducts = new ArrayList<ProductDetails>();
			// Example: if only iap1 to iap4 have details, the list holds four entries and
			// updateIapButtons hides all five views.
			if (inv.getSkuDetails("prod.iap1") != null) {
				System.out.println("--------------SKU 1");
				String price = inv.getSkuDetails("prod.iap1").getTitle();

				if (price != null) {
					ProductDetails prod = new ProductDetails("prod.iap1",
				 
							"", price);
					AppConfig.iapProducts.add(prod);

				}
			}
			if (inv.getSkuDetails("prod.iap2") != null) {
				String price = inv.getSkuDetails("prod.iap2").getTitle();
				if (price != null) {
					ProductDetails prod = new ProductDetails("prod.iap2",
				 
							"", price);
					AppConfig.iapProducts.add(prod);
				}
			}
			
			if (inv.getSkuDetails("prod.iap3") != null) {
				String price = inv.getSkuDetails("prod.iap3").getTitle();
				if (price != null) {
					ProductDetails prod = new ProductDetails("prod.iap3",
				 
							"", price);
					AppConfig.iapProducts.add(prod);
				}
			}

			
			if (inv.getSkuDetails("prod.iap4") != null) {
				String price = inv.getSkuDetails("prod.iap4").getTitle();
				if (price != null) {
					ProductDetails prod = new ProductDetails("prod.iap4",
				 
							"", price);
					AppConfig.iapProducts.add(prod);
				}
			}
			
			if (inv.getSkuDetails("prod.iap5") != null) {
				String price = inv.getSkuDetails("prod.iap5").getTitle();
				if (price != null) {
					ProductDetails prod = new ProductDetails("prod.iap5",
				 
							"", price);
					AppConfig.iapProducts.add(prod);
				}
			}
			
			
			for (int i = 0; i < AppConfig.iapProducts.size(); i++) {
				System.out.println("-------" + AppConfig.iapProducts.get(i).sku + "-" + AppConfig.iapProducts.get(i).title);
			}

			
			paymentDialog.updateIapButtons();
			
		}

	
		
	}

}
