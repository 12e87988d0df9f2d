/*
 * Parses one product JSON string and copies productId, type, price, title and description, each of
 * which becomes an empty string when missing. The raw text is kept for toString, and the first
 * argument is stored as itemType without parsing.
 */
package com.melvanix.bluesea.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String	itemType;
	String	productId;
	String	type;
	String	price;
	String	title;
	String	description;
	String	json;

	/**
	 * Throws JSONException when the second argument is not a JSON object.
	 */
	public SkuDetails( String jsonSkuDetail, String jsonObjectProducts ) throws JSONException {
		itemType = jsonSkuDetail;
		json = jsonObjectProducts;
		JSONObject o = new JSONObject( json );
		productId = o.optString( "productId" );
		type = o.optString( "type" );
		price = o.optString( "price" );
		title = o.optString( "title" );
		description = o.optString( "description" );
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}
