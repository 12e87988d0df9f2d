/*
 * Lets a logged-in player set a new password. changePass validates the two fields locally, shows a
 * loading indicator and asks the shared controller to send the request. handleGameMessage closes
 * the indicator and shows the server's reply when command 38 arrives. A back press, or leaveGame,
 * opens the profile screen and finishes this one.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.EventListResponse;

public class ChangePassActivity extends BaseActivity {
	private EditText newPass;
	private EditText rePass;
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		switch (msg.getCommand()) {
		// result of the change: N[1 changed / 0 refused] S[text]
		case 38:
			dismissWaitDialog();
			// Only the first string of the payload is shown; the numeric changed/refused flag is
			// not examined.
			showPopup((String) ((EventListResponse) msg.getPayload()).getStrings().elementAt(0));
			break;
		}
	}
	/**
	 * The checks run in order, so an empty field is reported before a short password and a short
	 * one before a mismatch. For example, "abc" in both fields fails the length check, while
	 * "abcd" and "abce" fail only on the mismatch.
	 */
	public void changePass(View view){
		if(newPass.getText().toString().equals("") || rePass.getText().toString().equals("")){
			Toast.makeText(this, "Mật khẩu không được để trống", Toast.LENGTH_SHORT).show();
		}else if(newPass.getText().toString().length() < 4){
			Toast.makeText(this, "Mật khẩu mới phải dài hơn 3 ký tự", Toast.LENGTH_SHORT).show();
		}else if(!rePass.getText().toString().equals(newPass.getText().toString())){
			Toast.makeText(this, "Nhập lại mật khẩu mới không chính xác", Toast.LENGTH_SHORT).show();
		}else{
			startLoadingThread();
			GameClient.state.controller.changePass(newPass.getText().toString());
		}
	}
	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_change_pass);
		newPass = (EditText)findViewById(R.id.change_pass_newpass);
		rePass = (EditText)findViewById(R.id.change_pass_repass);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		setupNoticeView();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected boolean handleBackPress() {
		leaveGame();
		return true;
	}

	@Override
	public void leaveGame() {
		Intent intent = new Intent(this, ProfileActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
