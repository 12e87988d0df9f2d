/*
 * Lists entries received in command 3505 and opens a screen chosen by each entry's id. initLayout
 * requests 3505 and takes the pending requests passed in the starting intent. The reply builds
 * Mission2 rows, badges the request entry with the request count and rebuilds the adapter. Command
 * 3009 reports a gift result in a toast.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.adapter.MissionAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.object.AppRequest;
import com.melvanix.bluesea.object.Mission2;
import com.melvanix.bluesea.response.EventListResponse;

import java.util.ArrayList;
import java.util.Vector;

public class MissionActivity2 extends BaseActivity implements MissionCallback {
	ListView missionList;
	MissionAdapter missionAdapter;

	/**
	 * Entry ids, matched against Mission2.id after longToInt.
	 */
	public final int typeMoreGame = 3;
	public final int typeXinTien = 2;
	public final int typeProfile = 1;

	ArrayList<Mission2> missions = new ArrayList<Mission2>();
	ArrayList<AppRequest> requests = new ArrayList<AppRequest>();

	/**
	 * Builds a new adapter on each call, pointed at the current missions list.
	 */
	private void setupList() {
		missionList = (ListView) findViewById(R.id.scrollView1);
		missionAdapter = new MissionAdapter(getBaseContext());
		missionAdapter.setMissions(missions);
		missionAdapter.setListener((MissionCallback) this);
		missionList.setAdapter(missionAdapter);
		missionAdapter.notifyDataSetChanged();

	}

	private void deleteRequest(String requestId) {
		// The URL keeps a %s placeholder and is handed to LinkFetchThread together with the
		// request id.
		String url = AppConfig.graphUrl + "%s?method=delete&access_token="
				+ AppConfig.facebookAccessToken;
		LinkFetchThread fetchThread = new LinkFetchThread(this, url, requestId);
		fetchThread.start();
	}

	protected void openGiftScreen() {
		// Only usernames starting with "fb" may open the gift screen. The pending requests go
		// along in the bundle, and this screen closes.
		if (GameClient.state.username.startsWith("fb")) {
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("request", requests);
			startActivity(new Intent(this, XinTienActivity.class)
					.putExtras(bundle));
			finish();
		} else {
			Toast.makeText(getBaseContext(),
					"Chỉ tài khoản Facebook mới sử dụng được chức năng này.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRequestDelete(int position) {
		deleteRequest(requests.get(position).request_id);
		requests.remove(position);
		missionAdapter.notifyDataSetChanged();
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		case 3009:
			Object[] result = message.getArgs();

			// A result[0] of 0 means result[1] is a message. Otherwise result[0] is the amount
			// given and result[1] the new balance.
			if (((Long) result[0]) == 0) {
				Toast.makeText(getBaseContext(), (String) result[1], Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(
						getBaseContext(),
						"Bạn được tặng " + result[0]
								+ ", tài khoản hiện tại là " + result[1], Toast.LENGTH_LONG)
						.show();
			}
			break;

		case 3505:
			missions = new ArrayList<Mission2>();
			EventListResponse data = (EventListResponse) message.getPayload();
			Vector<String> lDes = data.getStrings();
			Vector<Long> lInt = data.getNumbers();

			// Strings and numbers both come in pairs per entry, and the count follows the strings.
			// Entry 1 takes numbers 2-3 and strings 2-3 (name, description).
			for (int i = 0; i < lDes.size() / 2; i++) {

				Mission2 mission = new Mission2(lInt.get(i * 2),
						lInt.get(i * 2 + 1), lDes.get(i * 2),
						lDes.get(i * 2 + 1));
				switch (longToInt(mission.id)) {
				case typeMoreGame:
					mission.thumb = getResources().getDrawable(
							R.drawable.koin_free3);
					break;
				case typeXinTien:
					mission.thumb = getResources().getDrawable(
							R.drawable.koin_free2);
					// The request entry's badge shows how many requests were passed in. requests
					// is null when the extra is missing.
					if (requests != null)
						mission.noti = requests.size();
					break;
				case typeProfile:
					mission.thumb = getResources().getDrawable(
							R.drawable.user_non_avatar);
					break;
				}

				missions.add(mission);
			}
			if(missions != null && missions.size() >0){
				((TextView)findViewById(R.id.no_item)).setVisibility(View.GONE);
			}
			setupList();

			break;
		}
	}

	protected void openMoreGames() {
		Intent intent2 = new Intent(this, MoreGameActivity.class);
		this.startActivity(intent2);
	}

	@Override
	public void onMissionClick(int type) {
		switch (longToInt(missions.get(type).id)) {
		case typeMoreGame:
			openMoreGames();
			break;
		case typeXinTien:
			openGiftScreen();
			break;
		case typeProfile:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_mistion2);
		GameClient.state.controller.sendCode3505();
		// The starting intent must carry extras. The "request" list may still be absent, which
		// leaves requests null.
		requests = getIntent().getExtras().getParcelableArrayList("request");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean handleBackPress() {

		return false;
	}

	@Override
	public void onClick(View v) {

	}

}
