/*
 * Shows the player's mission list and lets them collect rewards or carry out missions. Each resume
 * requests command 3500, and the reply is unpacked into Mission objects, turned into Mission2 rows
 * and given to the adapter. A row's button comes back through onMissionClick, which passes the
 * mission id on a View tag to collectMission or doMission. Collecting sends 3501 with the id,
 * while the other paths open the store, a Facebook page or a Facebook invite dialog.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.adapter.MissionAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.object.Mission;
import com.melvanix.bluesea.object.Mission2;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.util.Logger;

import java.util.ArrayList;
import java.util.Vector;

public class MissionActivity extends BaseActivity implements MissionCallback {
	ListView missionList;
	MissionAdapter missionAdapter;

	/**
	 * Uses the Facebook app's page link when its package is installed. getPackageInfo throws if it
	 * is not, and the catch falls back to the web page.
	 */
	public static Intent buildFacebookPageIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0); // Checks
																					// if
																					// FB
																					// is
																					// even
																					// installed.
			return new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://page/123456789012345")); // Trys to make
																// intent with
																// FB's URI
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(""
					+ "https://www.facebook.com/ExampleGamePage"));
			// catches and opens a url to the desired page
		}
	}

	private void showInviteDialog(final Activity activity) {

		Bundle params = new Bundle();
		params.putString("message", "Chơi trà chanh quán cùng mình đi bạn");
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
				MissionActivity.this, Session.getActiveSession(), params))
				.setOnCompleteListener(new InviteCompleteListener(
						MissionActivity.this, activity)).build();
		requestsDialog.show();
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		case 3500:
			dismissWaitDialog();
			EventListResponse data = (EventListResponse) message.getPayload();
			Vector<String> lDes = data.getStrings();
			Vector<Long> lInt = data.getNumbers();
			Vector<Mission> mList = new Vector<Mission>();
			ArrayList<Mission2> rows = new ArrayList<Mission2>();

			// Numbers come in pairs (id, collect status) and strings in groups of five (name,
			// description, balance, status, image URL). Mission k reads numbers 2k and 2k+1 and
			// strings 5k to 5k+4, so mission 2 uses numbers 4-5 and strings 10-14.
			for (int i = 0, j = 0; i < lInt.size(); i += 2, j += 5) {
				Mission m = new Mission();
				m.id = lInt.get(i).intValue();
				m.status_collect = lInt.get(i + 1).intValue();
				m.name = lDes.get(j);
				m.description = lDes.get(j + 1);
				m.status = lDes.get(j + 3);
				m.balance = lDes.get(j + 2);

				m.url_image = lDes.get(j + 4);
				mList.add(m);
				// the adapter shows Mission2 rows: reward from the balance, a mark when it can be collected
				Mission2 row = new Mission2(m.id, parseXu(m.balance), m.name, m.description + " - " + m.status);
				// An empty URL becomes null, and a collect status of 1 marks the row as ready to
				// collect.
				row.image = m.url_image.length() > 0 ? m.url_image : null;
				row.noti = m.status_collect == 1 ? 1 : 0;
				rows.add(row);

			}
			missionAdapter.setMissions(rows);
			missionAdapter.notifyDataSetChanged();
			break;

		}
	}

	/**
	 * The view's tag holds the mission id. 3501 is sent only when that id is in the adapter's
	 * list, and at most once.
	 */
	public void collectMission(View v) {
		int v1 = (Integer.parseInt(v.getTag().toString()));
		for (int i = 0; i < missionAdapter.missions.size(); i++) {
			if (missionAdapter.missions.get(i).id == v1) {
				missionAdapter.notifyDataSetChanged();
				GameClient.state.controller.sendCode3501(v1);
				break;
			}
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_mission);

		containerLayout = (RelativeLayout) findViewById(R.id.table);

		missionList = (ListView) findViewById(R.id.mission_scrollView);
		missionAdapter = new MissionAdapter(this);
		missionAdapter.setListener(this);
		missionList.setAdapter(missionAdapter);
		setupNoticeView();
	}

	/** A row's button: collect a done mission, otherwise carry it out. */
	@Override
	public void onMissionClick(int position) {
		Mission2 m = missionAdapter.missions.get(position);
		// The throwaway view only carries the id as a tag, the form that collectMission and
		// doMission read.
		View v = new View(this);
		v.setTag(m.id);
		if (m.noti > 0) {
			collectMission(v);
		} else {
			doMission(v);
		}
	}

	/**
	 * Keeps only the digits of the balance text, so "1.500 Xu" gives 1500. Null or digit-free text
	 * gives 0, and more than 19 digits make parseLong throw.
	 */
	static long parseXu(String balance) {
		String digits = balance == null ? "" : balance.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	public void doMission(View v) {
		try {

			int missionId = (Integer.parseInt(v.getTag().toString()));

			// After the store page opens, PositionRunnable is posted with the mission id to run 60
			// seconds later.
			if (missionId == Mission.MISSION_VOTE_STORE) {
				votePlay(v);
				Handler handler = new Handler();
				handler.postDelayed(new PositionRunnable(MissionActivity.this,
						missionId), 60000);
			} else if (missionId == Mission.MISSION_LIKE_FB) {
				// Facebook missions need a Facebook login, taken here as a non-empty
				// facebookUserId.
				if (!AppConfig.facebookUserId.equals("")) {
					this.startActivity(buildFacebookPageIntent(this));
				} else
					Toast.makeText(this,
							"Nhiệm vụ này chỉ giành cho tài khoản facebook.",
							Toast.LENGTH_SHORT).show();
			} else if (missionId == Mission.MISSION_INVITE_FB) {
				if (!AppConfig.facebookUserId.equals("")) {
					showInviteDialog(MissionActivity.this);
				} else
					Toast.makeText(this,
							"Nhiệm vụ này chỉ giành cho tài khoản facebook.",
							Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean handleBackPress() {
		leaveGame();
		// true marks the back press as handled once the games screen is started.
		return true;
	}

	@Override
	public void leaveGame() {
		startActivity(new Intent(MissionActivity.this, GamesActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is requested again on each resume. The 3500 reply dismisses the wait dialog.
		startLoadingThread();

		GameClient.state.controller.sendCode3500();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Nhiệm vụ");
	}

	public void votePlay(View v) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// Opens this app's own store listing through a market URI.
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(intent);
	}

}
