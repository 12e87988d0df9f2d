package com.melvanix.bluesea.util;

import java.util.HashMap;

/**
 * Product details and owned purchases, by product id, as one inventory query returned them.
 */
public class Inventory {
	HashMap<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
