// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.GraphObject), not served as a plain jar.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
