/*
 * Registers a new account in several round trips with the game server. initLayout asks the
 * controller for a captcha (command 20000) and prefills the phone and username fields. dangky
 * checks the form locally and sends only a name check. The reply to that check, command 402, then
 * sends the registration through the controller, or by SMS when AppConfig.sms is set, and command
 * -1 carries the result. On success a "REG" flag is stored, and dismissing popup 9999 returns the
 * credentials to the caller.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.Labels;
import com.melvanix.bluesea.SmsSender;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ProfileInfo;
import com.melvanix.bluesea.parceableobject.RegDone;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.util.Logger;

public class DangKyActivity extends BaseActivity {
	private EditText username;
	private EditText password;
	private EditText repassword;
	private EditText phone;
	private EditText captchaInput;
	private TextView captchaText;
	private String captchaToken;
	/**
	 * Sent with each controller registration as "0" or "1". After loadRegState it mirrors the
	 * "REG" preference, and it stays "0" when that key was never saved.
	 */
	public String regStatus = "0";

	/**
	 * Writes "REG" = "1" into preferences private to the given activity. commit writes
	 * synchronously, so the loadRegState call that follows reads the new value.
	 */
	public void saveRegState(Activity ac)  
	{  
	    SharedPreferences sp = ac.getPreferences(Activity.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = sp.edit();  
	    editor.putString("REG", "1");  
	    editor.commit();  
	}  

	

	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		switch (msg.getCommand()) {
		// Captcha reply: the token is kept for the later register request, and the captcha text is
		// also stored as the input's tag.
		case 20000:
			dismissWaitDialog();
			ProfileInfo profile = (ProfileInfo) msg.getArgs()[0];
			captchaToken = profile.getToken();
			captchaText.setText(profile.getCaptcha());
			captchaInput.setTag(profile.getCaptcha());
			break;
		// Registration result with a numeric code and a message. Code 0 means refusal and shows
		// the error label followed by the server text; any other code marks the device as
		// registered.
		case -1:

			dismissWaitDialog();

			EventListResponse res = (EventListResponse) msg.getPayload();
			// The number arrives as a Long and is narrowed to int before the comparison.
			int code = ((Long) res.getNumbers().get(0)).intValue();
			String text = (String) res.getStrings().get(0);

			if (code == 0) {
				showPopup(Labels.errorRegisterFailed + text);
			} else {
				saveRegState(this);  
				loadRegState(this);
				// Popup id 9999 is matched in handleSystemMessage, which finishes the screen once
				// the player dismisses the popup.
				showPopupMessage(9999,text);
			}

			break;
		// Name-check reply: an argument of "0" means the name is free; any other value is reported
		// as an existing account.
		case 402:
			dismissWaitDialog();
			if (msg.getArgs()[0].toString().equals("0")) {
				// Without SMS config the form is re-read. When all five fields, including the
				// phone, are filled and the passwords match, the controller registers with the
				// stored captcha token and regStatus. If a field is empty at this point, nothing
				// is sent and no message is shown.
				if (AppConfig.sms == null) {
					String userName = username.getText().toString();
					String passWord = password.getText().toString();
					String rePassword = repassword.getText().toString();
					String captcha = captchaInput.getText().toString();
					String phoneNumber = phone.getText().toString();

					if (!phoneNumber.equals("") && !userName.equals("") && !passWord.equals("") && !rePassword.equals("") && !captcha.equals("")) {
						// Kiem tra mat khau
						if (passWord.equals(rePassword)) {
							startLoadingThread();
							GameClient.state.controller.sendCode0Register(username.getText().toString(),
									password.getText().toString(),
									captchaToken,
									captchaInput.getText().toString(),
									phoneNumber,regStatus);						}
					}

				} else {
					String userName = username.getText().toString();
					String passWord = password.getText().toString();
					String rePassword = repassword.getText().toString();
					String captcha = captchaInput.getText().toString();

					if (!userName.equals("") && !passWord.equals("") && !rePassword.equals("") && !captcha.equals("")) {
						// Kiem tra mat khau
						if (passWord.equals(rePassword)) {
							SmsSender.sendSms(AppConfig.sms.number, AppConfig.sms.syntax + " " + userName + " " + passWord,
									this);
						}
					}
				}
			}else {
				showPopup(Labels.errorAccountExists);
			}
			break;
		}
	}

	@Override
	public void handleSystemMessage(String action, Object[] args) {
		super.handleSystemMessage(action, args);
		
		// Only "msg_popup" actions are handled here. args[0] holds the popup id as text, and
		// Integer.parseInt throws if it is not numeric.
		if(action.equals("msg_popup"))
		{
			int id = Integer.parseInt(args[0].toString());
		
			switch(id)
			{
			//Nếu đăng ký thành công
				case 9999:
					// The entered username and password travel back in a RegDone extra under
					// result code 6868, so the calling screen receives the new credentials.
					String[] resources = new String[] { username.getText().toString(), password.getText().toString() };
					Intent output = new Intent();
					output.putExtra("regDone", new RegDone(resources[0], resources[1]));
					setResult(6868,output);	
					finish();
					break;
			}
		}
	}
	

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_dang_ky_new);
		bottomLayout = (LinearLayout) findViewById(R.id.table);
		captchaInput = (EditText) findViewById(R.id.dang_ky_capcha);
		username = (EditText) findViewById(R.id.dang_ky_username);
		repassword = (EditText) findViewById(R.id.dang_ky_repass);
		password = (EditText) findViewById(R.id.dang_ky_pass);
		captchaText = (TextView) findViewById(R.id.dang_ky_capcha_text);
		phone = (EditText) findViewById(R.id.dang_ky_phone);
		// The captcha request goes out before the wait indicator starts; the 20000 reply dismisses
		// that indicator.
		GameClient.state.controller.sendCode20000();
		startLoadingThread();
		loadRegState(this);
		TelephonyManager telephonyManager = 
		          (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// Both fields are prefilled with the device's line number, so the phone number doubles as
		// a default username.
		phone.setText(telephonyManager.getLine1Number());
		username.setText(telephonyManager.getLine1Number());
		
		Logger.log ("serial = " + telephonyManager.getSimSerialNumber());
		Logger.log ("line = " + telephonyManager.getLine1Number());
		setupNoticeView();
	}
	public void loadRegState(Activity ac){
		   SharedPreferences sp = ac.getPreferences(Activity.MODE_PRIVATE);  
		   regStatus = sp.getString("REG", "0");
	}
	/**
	 * Runs local checks before the name check. The phone number is required only when no SMS
	 * config exists. If any of the other four fields is empty but the two passwords differ, the
	 * mismatch popup is shown instead of the empty-field error.
	 */
	public void dangky(View view) {
		String userName = username.getText().toString();
		String passWord = password.getText().toString();
		String rePassword = repassword.getText().toString();
		String captcha = captchaInput.getText().toString();
		String phoneNumber = phone.getText().toString();
		
		System.out.println("DKDKDK IMEI=" + AppConfig.imei);
		if (!userName.equals("") && !passWord.equals("") && !rePassword.equals("") && !captcha.equals("")) {
			// Kiem tra mat khau
			if (!passWord.equals(rePassword)) {
				showPopup(Labels.errorPasswordMismatch);
			} else {
				startLoadingThread();
				// Both branches send only the name check; the actual registration follows when
				// command 402 arrives.
				if (AppConfig.sms != null) {
					GameClient.state.controller.sendCode36Name(userName);
				} else {
					if (!phoneNumber.equals("")) {
						GameClient.state.controller.sendCode36Name(userName);
					} else {
						// The loading indicator started above is closed here because no request
						// goes out.
						dismissWaitDialog();
						showPopup(Labels.errorEmptyFields);
					}
				}
			}
		}else if (!passWord.equals(rePassword)) {
			showPopup(Labels.errorPasswordMismatch);
		}else{
			showPopup(Labels.errorEmptyFields);
		}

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
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(DangKyActivity.this, "Đăng ký");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouch(v, event);
	}
}
