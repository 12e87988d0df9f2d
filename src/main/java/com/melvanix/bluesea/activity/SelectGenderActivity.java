/*
 * Asks the player to choose a gender before the game list opens. The update, server-event and
 * event-list parcels from the starting intent are kept by initData. They are passed on unchanged
 * to GamesActivity once the server answers the sendCode41 request with command 404.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.parceableobject.Events;
import com.melvanix.bluesea.parceableobject.ServerEvent;
import com.melvanix.bluesea.parceableobject.VersionUpdate;

public class SelectGenderActivity extends BaseActivity {

	ImageView maleButton;
	ImageView femaleButton;
	/**
	 * 0 means no choice yet, and selectGender refuses to send while it stays 0.
	 */
	int selectedGender = 0;
	VersionUpdate versionUpdate =null;
	Events events =null;
	ServerEvent serverEvent =null;

	@Override
	public void handleGameMessage(ServerMessage message) {
		// The wait dialog is dismissed for every incoming message, before the base class handles
		// it.
		dismissWaitDialog();
		super.handleGameMessage(message);

		switch (message.getCommand()) {
		// gender was saved on the server
		case 404: 
			// The forwarded parcels may be null if the starting intent did not carry them.
			Intent intent=new Intent(this, GamesActivity.class);
			intent.putExtra("vsupdate",versionUpdate);
			intent.putExtra("serverevent", serverEvent);
			intent.putExtra("listevent", events);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_select_gender);
		containerLayout = (RelativeLayout) findViewById(R.id.table);

		maleButton = (ImageView) findViewById(R.id.sex_male);
		maleButton.setOnClickListener(new MaleSelectListener(this));
		femaleButton = (ImageView) findViewById(R.id.sex_female);
		femaleButton.setOnClickListener(new FemaleSelectListener(this));
		setupNoticeView();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if(intent!=null){
			versionUpdate = intent.getParcelableExtra("vsupdate");
			serverEvent=intent.getParcelableExtra("serverevent");
			events=intent.getParcelableExtra("listevent");

		}
	}

	@Override
	protected boolean handleBackPress() {
		return false;

	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * The gender is written to GameClient.state before sending, where ProfileActivity reads it to
	 * choose the default avatar.
	 */
	public void selectGender(View v) {
		int gender = selectedGender;
		if ((gender == 0)) {
			showPopup("Bạn phải chọn giới tính");
		} else {
			startLoadingThread();
			GameClient.state.gender = gender;
			GameClient.state.controller.sendCode41(gender);
		}

	}

}
