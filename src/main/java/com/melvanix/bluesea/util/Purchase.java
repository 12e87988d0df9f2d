/*
 * Parses a purchase from the billing service's JSON, keeping its product id, purchase token and
 * developer payload.
 */
package com.melvanix.bluesea.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it in JSON.
 */
public class Purchase {
	String sku;
	String token;
	String developerPayload;

	public Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		token = o.getString("purchaseToken");
		// productId and purchaseToken are required and throw JSONException when missing; a missing
		// developerPayload gives an empty string.
		developerPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	@Override
	public String toString() {
		return "Purchase:" + sku;
	}
}
