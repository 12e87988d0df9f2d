// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.GraphUser), not served as a plain jar.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {
	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return getInnerJSONObject().optString("id");
	}
}
