// Stand-in for the store's in-app billing service (Google Play billing, reached by util.BillingHelper),
// not served. It always answers unpaid: billing is available, the asked products are listed, the
// user owns no purchase, every purchase ends not paid and nothing can be consumed.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_NOT_PAID = 1;
	public static final int RESULT_NOT_OWNED = 2;
	public static final int RESULT_ERROR = 3;

	// extras of the purchase answer: the result code, and when paid the purchase as JSON
	// (productId, purchaseToken, developerPayload)
	public static final String EXTRA_RESPONSE = "response";
	public static final String EXTRA_PURCHASE = "purchase";

	// Assigned by test sources only; no main code or setting sets it.
	public static InAppBillingService testService;

	public static InAppBillingService connect(Context context) {
		return testService != null ? testService : new InAppBillingService();
	}

	public int checkBilling(String packageName) {
		return RESULT_OK;
	}

	// One JSON object (productId, type, title) per asked product.
	public List<String> getProductDetails(String packageName, List<String> skus) throws JSONException {
		List<String> details = new ArrayList<String>();
		for (String sku : skus)
			details.add(new JSONObject().put("productId", sku).put("type", "inapp")
					.put("title", sku + " (test store)").toString());
		return details;
	}

	// JSON of each purchase the user owns: none.
	public List<String> getPurchases(String packageName) {
		return new ArrayList<String>();
	}

	public Intent buy(String packageName, String sku, String developerPayload) {
		return new Intent().putExtra(EXTRA_RESPONSE, RESULT_NOT_PAID);
	}

	public int consume(String packageName, String purchaseToken) {
		return RESULT_NOT_OWNED;
	}
}
