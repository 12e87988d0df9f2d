// Stand-in for the Facebook Android SDK 3.x (com.facebook.Request), not served as a plain jar.
// Requests are answered at once, on the calling thread, from the session's local user: "/me" gives
// the user, any other path an empty "data" list. Nothing goes over the network.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
		Response response = new Request(session, "/me", null, HttpMethod.GET, null).answer();
		GraphObject object = response.getGraphObject();
		callback.onCompleted(object == null ? null : new GraphUser(object.getInnerJSONObject()), response);
	}

	public void executeAsync() {
		Response response = answer();
		if (callback != null)
			callback.onCompleted(response);
	}

	private Response answer() {
		JSONObject user = session == null ? null : session.getUser();
		if (user == null)
			return new Response(null);
		if (graphPath.equals("/me") || graphPath.equals("me"))
			return new Response(new GraphObject(user));
		try {
			return new Response(new GraphObject(new JSONObject().put("data", new JSONArray())));
		} catch (JSONException e) {
			return new Response(null);
		}
	}
}
