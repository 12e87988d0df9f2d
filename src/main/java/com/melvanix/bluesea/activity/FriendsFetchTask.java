/*
 * Downloads a friends list as JSON in the background and hands the parsed entries to a
 * FriendsLoadedListener on the UI thread. doInBackground passes the first parameter, a URL, to
 * fetchUrl, which returns the response body or null. onPostExecute then passes that body to
 * parseFriends, which builds MenuItems from the "data" array and calls the listener once with the
 * whole list. A failure at either step ends the task with no listener call.
 */
package com.melvanix.bluesea.activity;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask: the first execute argument must be a String URL, and the result is the body
 * String or null.
 */
class FriendsFetchTask extends AsyncTask {
    FriendsLoadedListener listener;

    public FriendsFetchTask(FriendsLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * A new client is created for each call, and its connection manager is shut down in finally.
     * Only status 200 yields a body; any other status, a protocol error or an I/O error returns
     * null.
     */
    protected String fetchUrl(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        String message = null;
        try {
            HttpGet httpget = new HttpGet(params[0]);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = httpclient.execute(httpget);         // Gửi yêu cầu lên server
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                out.close();
                message = out.toString();
            } else {
                // The entity stream is closed before throwing. The IOException is caught below, so
                // the method returns null.
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return message;
    }

    /**
     * Runs on the UI thread from onPostExecute, and a null body skips all work. Each element needs
     * id, name and picture.data.url. If any element lacks one, the exception discards the whole
     * list and the listener is not called, so a partial list is never delivered. An empty "data"
     * array delivers an empty list.
     */
    protected void parseFriends(String ret) {
        super.onPostExecute(ret);
        if (ret != null) {
            List<MenuItem> friends = new ArrayList();
            try {
                JSONArray arr = new JSONObject(ret).getJSONArray("data");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String id = obj.getString("id");
                        String name = obj.getString("name");
                        friends.add(new MenuItem(id, name, obj.getJSONObject("picture").getJSONObject("data")
                                .getString("url"), false));
                        System.out.println("--------------" + name + "|" + id);
                    }
                }
                listener.onFriendsLoaded(friends);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchUrl((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        parseFriends((String) result);
    }
}
