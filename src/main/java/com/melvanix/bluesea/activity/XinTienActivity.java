/*
 * Handles money requests exchanged with Facebook friends. Pending AppRequest items arrive in the
 * "request" intent extra and are shown through RequestAdapter, which calls back onAcceptRequest or
 * onCancelRequest with a row position. Accepting a "send_money" request reports the sender's
 * Facebook id to the game server with command 3009. Accepting a "money" request opens a Facebook
 * dialog to send money back. Accept and cancel both delete the request through the Graph API on a
 * separate thread and drop it from the list. Outgoing requests use Facebook WebDialog request
 * dialogs, and back navigation hands the current list to MissionActivity2.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.adapter.RequestAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.object.AppRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinTienActivity extends BaseActivity implements
		MissionCallback {
	ListView friendList;
	RequestAdapter requestAdapter;
	/**
	 * The most recipients pickRandomFriends keeps from a longer list.
	 */
	final int maxRequests = 50;
	/**
	 * Replaced in initLayout by the extra's list, which is null when the intent has no "request"
	 * entry.
	 */
	ArrayList<AppRequest> requests = new ArrayList<AppRequest>();

	/**
	 * Opens a Facebook requests dialog carrying "money" action data with no "to" recipients; its
	 * result goes to XinTienInviteDialogListener.
	 */
	void showRequestDialog(Activity activity) {
		Bundle params = new Bundle();
		params.putString("message", "Xin tiền bạn!!!");
		params.putString("data", "{\"action\":\"money\",\"des\":\"1\"}");
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new XinTienInviteDialogListener(this,
						activity)).build();
		requestsDialog.show();
	}

	/**
	 * Same payload as showRequestDialog, but addressed to the given ids joined by commas, for
	 * example ["12","34"] becomes "12,34".
	 */
	void showRequestDialogTo(Activity activity, ArrayList<String> friends) {
		Bundle params = new Bundle();
		params.putString("message", "Xin tiền bạn!!!");
		params.putString("data", "{\"action\":\"money\",\"des\":\"1\"}");
		for (int i = 0; i < friends.size(); i++) {
			System.out.println("---------------" + friends.get(i));
		}
		params.putString("to", TextUtils.join(",", friends));
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new XinTienShareDialogListener(this,
						activity)).build();
		requestsDialog.show();
	}

	/**
	 * Sends a "send_money" request to the given friends; onAcceptRequest uses it to answer a
	 * "money" request.
	 */
	private void showSendMoneyDialog(Activity activity, String[] friendIds) {
		Bundle params = new Bundle();
		params.putString("message", "Tặng bạn tiền!!!");
		params.putString("data", "{\"action\":\"send_money\",\"des\":\"1\"}");
		params.putString("to", TextUtils.join(",", friendIds));
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new XinTienRequestDialogListener(this,
						activity)).build();
		requestsDialog.show();
	}

	private void initList() {
		friendList = (ListView) findViewById(R.id.scrollView1);
		requestAdapter = new RequestAdapter(getBaseContext());
		requestAdapter.setRequests(requests);
		requestAdapter.setListener(this);
		friendList.setAdapter(requestAdapter);
		requestAdapter.notifyDataSetChanged();
		// The "no message" label is hidden only when at least one request exists.
		if (requests != null && requests.size() > 0) {
			((TextView) findViewById(R.id.no_message)).setVisibility(View.GONE);
		}
	}

	private void deleteRequest(String request_id) {
		// The URL keeps a %s placeholder where the request id belongs, and the id is passed to
		// XinTienLinkThread alongside it, so the delete call runs off the calling thread.
		String url = AppConfig.graphUrl + "%s?method=delete&access_token="
				+ AppConfig.facebookAccessToken;
		XinTienLinkThread thread = new XinTienLinkThread(this, url, request_id);
		thread.start();
	}

	/**
	 * Reads me/friends and collects the "id" of each entry in its "data" array. A failed fetch or
	 * an unparsable body gives an empty list, and a bad entry stops the loop but keeps the ids
	 * already added.
	 */
	protected ArrayList<String> fetchFriendIds() {
		ArrayList<String> ids = new ArrayList<String>();

		String lisFriendLink = AppConfig.graphUrl + "me/friends?access_token="
				+ AppConfig.facebookAccessToken;
		InputStream is = fetchStream(lisFriendLink);
		if (is != null) {
			String jsonData;
			try {
				jsonData = readStream(is);
				JSONObject jsonObject = new JSONObject(jsonData);
				try {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = jsonArray.getJSONObject(i);

							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");
							System.out.println("--------------" + name + "|"
									+ id);
							ids.add(id);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ids;
	}

	protected ArrayList<String> pickRandomFriends(ArrayList<String> fbids) {
		// can gui maxRequests, random ids

		if (fbids.size() > maxRequests) {
			ArrayList<String> tempFriends = new ArrayList<String>();
			for (int i = 0; i < maxRequests; i++) {
				int randomNum = (new Random()).nextInt(fbids.size()) + 0;
				tempFriends.add(fbids.get(randomNum));
				fbids.remove(randomNum);
			}
			fbids = tempFriends;
		}

		return fbids;

	}

	protected void loadFriends() {
		// Loading runs on XinTienLoadThread, which is given an XinTienMessageHandler bound to this
		// activity.
		XinTienMessageHandler handler = new XinTienMessageHandler(this);
		XinTienLoadThread thread = new XinTienLoadThread(this, handler);
		thread.start();
	}

	@Override
	public void onAcceptRequest(int position) {
		System.out.println("onAcceptListener " + position);

		ArrayList<String> fbids = new ArrayList<String>();
		// position indexes requests; only a "send_money" request is reported to the server with
		// command 3009.
		if (requests.get(position).action.equals("send_money")) {
			fbids.add(requests.get(position).fb_id);
		}
		if (fbids.size() > 0) {
			GameClient.state.controller.sendCode3009List(fbids);
		}
		// send money back
		fbids = new ArrayList<String>();
		// A "money" request is answered by opening the send-money dialog back to its sender.
		if (requests.get(position).action.equals("money")) {
			fbids.add(requests.get(position).fb_id);
		}

		String[] items = new String[fbids.size()];
		for (int i = 0; i < fbids.size(); i++) {
			items[i] = fbids.get(i);
		}
		if (fbids.size() > 0) {
			showSendMoneyDialog(this, items);
		}
		// request_id is read before the row is removed, because after removal the same position
		// points to the next request.
		deleteRequest(requests.get(position).request_id);
		requests.remove(position);
		requestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCancelRequest(int position) {
		System.out.println("onCancelListener " + position);

		deleteRequest(requests.get(position).request_id);
		requests.remove(position);
		requestAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_xin_tien);
		((Button) findViewById(R.id.selectfriend))
				.setOnClickListener(new XinTienClickListener(this));
		((Button) findViewById(R.id.sendall))
				.setOnClickListener(new XinTienActionClickListener(this));

		// load request
		Bundle bundle = getIntent().getExtras();
		// The activity needs intent extras, since bundle is used without a null check.
		requests = bundle.getParcelableArrayList("request");
		if (requests != null) {
			initList();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		case 3009: {
			Object[] params = message.getArgs();
			// params[0] is the amount granted; 0 means params[1] holds a message to show, and any
			// other value is shown together with the new balance in params[1].
			if (((Long) params[0]).longValue() == 0) {
				Toast toast = Toast.makeText(getBaseContext(),
						(String) params[1], Toast.LENGTH_LONG);
				toast.show();
			} else {
				Toast toast = Toast.makeText(getBaseContext(), "Bạn được tặng "
						+ ((Long) params[0]).longValue()
						+ ", tài khoản hiện tại là " + params[1], Toast.LENGTH_LONG);
				toast.show();
			}
		}
			break;
		}
	}

	@Override
	protected boolean handleBackPress() {
		// Passes the current, possibly shortened, request list back to MissionActivity2 under
		// "request", then finishes this screen.
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("request", requests);
		startActivity(new Intent(this, MissionActivity2.class)
				.putExtras(bundle));
		finish();
		return false;
	}
}
