package com.melvanix.bluesea.util;

/**
 * An in-app product as the top-up dialog lists it (AppConfig.iapProducts).
 */
public class ProductDetails {
	public String sku;
	public String price;
	public String title;

	public ProductDetails(String sku, String price, String title) {
		this.sku = sku;
		this.price = price;
		this.title = title;
	}
}
