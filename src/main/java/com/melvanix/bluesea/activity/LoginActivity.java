/*
 * Runs the login screen: it logs in with typed credentials, with a guest identity taken from the
 * device, or through a Facebook session, and then routes to the next screen based on the server's
 * reply. Button clicks in onClick set loginType and start one of these flows, and the replies
 * arrive in handleGameMessage. Command 3 copies the user into the shared GameClient.state, saves
 * login preferences, rebuilds AppConfig.messages from the server list and compares versions to
 * choose between an update dialog, GamesActivity and SelectGenderActivity. Event lists arrive
 * under command 36 and wait in eventItems until a login reply passes them on. Registration comes
 * back through onActivityResult and is followed by a typed login.
 */
package com.melvanix.bluesea.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.gamebai.ongamex.R;
import com.google.android.gcm.GCMRegistrar;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GCMIntentService;
import com.melvanix.bluesea.OpenUrlClickListener;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.Prefs2;
import com.melvanix.bluesea.adapter.InfoAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.Message2;
import com.melvanix.bluesea.parceableobject.Event;
import com.melvanix.bluesea.parceableobject.Events;
import com.melvanix.bluesea.parceableobject.RegDone;
import com.melvanix.bluesea.parceableobject.ServerEvent;
import com.melvanix.bluesea.parceableobject.VersionUpdate;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.ServerItem;
import com.melvanix.bluesea.response.UserInfo;
import com.melvanix.bluesea.response.VersionInfo;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
	/**
	 * Set from the second number of a command-20001 reply; starts at 1.
	 */
	public static int pendingCode = 1;	
	/**
	 * Holds the live instance; onDestroy clears it only while it still points at that instance, so
	 * a newer login screen is not cleared when an older one is destroyed.
	 */
	public static Activity currentActivity;
    LinearLayout resetFbLayout;
	EditText usernameField;
	EditText passwordField;
	Button loginButton, registerButton, tryButton, playNowButton;
	ArrayList<Event> eventItems = new ArrayList<Event>();
	Events eventList;
	VersionUpdate versionUpdate;
	ServerEvent serverEvent;
	/**
	 * Loaded from preferences, set true on each successful login and saved again, so onCreate can
	 * start a login without input.
	 */
	public boolean autoLogin = false;
	public boolean adsEnabled = false;	
	/**
	 * 1 for typed credentials, 2 for the guest login from openFacebookAccount, 3 for Facebook; it
	 * decides what saveLoginPrefs stores and what returnToLogin sends.
	 */
	public int loginType;
	boolean submitEnabled = false;	
	/**
	 * Sent together with regCode by returnToLogin for a Facebook (type 3) login.
	 */
	String regAccount, regPassword;
	int regCode;
	
	private void openFacebookPage(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://fanpage.example/fb/"));
		startActivity(intent);
	}

	/**
	 * Compares dotted version strings part by part as integers, padding the shorter one with
	 * zeros, and returns -1, 0 or 1. For example "1.2" against "1.10" compares 2 with 10 and
	 * returns -1, while "1.0" against "1" returns 0. A part that is not a number, including an
	 * empty string, makes Integer.parseInt throw NumberFormatException.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

	/**
	 * Stores the login type, the auto-login flag and an ads flag that is always written as true.
	 * It then stores the credentials for the current type: the typed fields for type 1, and the
	 * values in GameClient.state for types 2 and 3. Any other type stores no credentials. Callers
	 * must fill GameClient.state first.
	 */
	public void saveLoginPrefs() {
		Prefs2.putInt("type_login", loginType, getBaseContext());
		Prefs2.putBoolean("auto_login", autoLogin, getBaseContext());
		Prefs2.putBoolean("facebookads", true, getBaseContext());
		switch (loginType) {
		case 1:
			Prefs2.putString("account_normal", usernameField.getText()
							.toString(), getBaseContext());
			Prefs2.putString("pass_normal", passwordField.getText().toString(),
					getBaseContext());
			break;
		case 2:
			Prefs2.putString("account_guest", GameClient.state.username, getBaseContext());
			Prefs2.putString("screen_name_guest", GameClient.state.displayName, getBaseContext());
			Prefs2.putString("pass_guest", GameClient.state.password, getBaseContext());
			System.out.println("-----------GuestLogin: " + GameClient.state.username);
			break;
		case 3:
			Prefs2.putString("account_fb", GameClient.state.username, getBaseContext());
			Prefs2.putString("screen_name_fb", GameClient.state.displayName, getBaseContext());
			Prefs2.putString("pass_fb", GameClient.state.password, getBaseContext());
			break;
		}
	}

	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		switch (msg.getCommand()) {
		// Command 3 is a successful login carrying a LoginResponse.
		case 3:
			dismissWaitDialog();
			autoLogin = true;
			GameClient.state.controller.sendCode253();
			GameClient.state.controller.sendCode20004();
			LoginResponse loginRes = (LoginResponse) msg.getPayload();

			UserInfo userInfo = loginRes.getUserInfo();
			GameClient.state.userId = userInfo.getUserId();
			GameClient.state.gender = userInfo.getAccountType();
			GameClient.state.username = userInfo.getUserName();
			GameClient.state.password = userInfo.getPassword();
			GameClient.state.avatarUrl = userInfo.getAvatarUrl();
			// the picture held in memory was the previous login's
			GameClient.state.avatar = null;
			GameClient.state.displayName = userInfo.getScreenName();
			GameClient.state.money = userInfo.getCoins();
			saveLoginPrefs();
			GCMIntentService.startSecondWorker();
			
			// The list is cleared first so servers from an earlier login do not remain. Each
			// server becomes a Message2 of name, id text and status, and the status stays empty
			// when the server has no extra.
			AppConfig.messages.removeAllElements();
			Vector<ServerItem> serverList = loginRes.getServerList();
			for(int i = 0; i < serverList.size(); i++){
				ServerItem si = serverList.elementAt(i);
				String id = si.getId()+"";
				String name = si.getContent();
				String status = "";
				if(si.getExtra()!=null)
					status = si.getExtra().toString();
				Message2 message = new Message2(name, id, status);
				AppConfig.messages.addElement(message);
			}			
			serverEvent = new ServerEvent(loginRes.getEventTitle(),
					loginRes.getEventMessage(), loginRes.getEventLink());

			// updateType 0 means no update, 1 optional and 2 forced. The forced version is checked
			// first, so it wins when both are newer. For example, with local 1.2, forced 1.3 and
			// optional 1.5 the result is 2. With local 1.4 the forced check fails and the optional
			// check gives 1. When versionInfo is null, updateType is left as VersionUpdate's
			// constructor set it.
			versionUpdate = new VersionUpdate();
			VersionInfo versionInfo = loginRes.getVersionInfo();
			if (versionInfo != null) {
				versionUpdate.updateType = 0;
				
				if (compareVersions(AppConfig.version, versionInfo.getForceVersion()) < 0) {
					versionUpdate.updateType = 2;
					versionUpdate.url = versionInfo.getUrlForce();
					versionUpdate.content = versionInfo.getForceMessage();
				} else if (compareVersions(AppConfig.version, versionInfo.getOptionalVersion()) < 0) {
					versionUpdate.updateType = 1;
					versionUpdate.url = versionInfo.getUrlNormal();
					versionUpdate.content = versionInfo.getOptionalMessage();
				}
			} else {
				System.out.println("==Login-->OK: vsProto: " + versionInfo);				
			}

			// A nonzero GameClient.state.gender, copied from the account type, leads to
			// GamesActivity and zero leads to SelectGenderActivity. In both branches an optional
			// or forced update shows the invite dialog and returns, so no screen is opened and
			// sendCarrierName is skipped.
			if (GameClient.state.gender != 0) {
				eventList = new Events(eventItems);
				if (versionUpdate.updateType == 1) {
					showInviteDialog(versionUpdate.url,
							versionUpdate.content, false);
					return;
				} else if (versionUpdate.updateType == 2) {
					showInviteDialog(versionUpdate.url,
							versionUpdate.content, true);
					return;
				} else {
					Intent intentGamesActivity = new Intent(this,
							GamesActivity.class);
					intentGamesActivity.putExtra("vsupdate",
							versionUpdate);
					intentGamesActivity.putExtra("serverevent",
							serverEvent);
					intentGamesActivity.putExtra("listevent",
							eventList);
					// Finishing the login screen keeps Back on the next screen from returning
					// here.
					finish();
					startActivity(intentGamesActivity);
				}
			} else {
				eventList = new Events(eventItems);
				if (versionUpdate.updateType == 1) {
					showInviteDialog(versionUpdate.url,
							versionUpdate.content, false);
					return;
				} else if (versionUpdate.updateType == 2) {
					showInviteDialog(versionUpdate.url,
							versionUpdate.content, true);
					return;
				} else {
					Intent intentLoginActivity = new Intent(this,
							SelectGenderActivity.class);
					intentLoginActivity.putExtra("vsupdate",
							versionUpdate);
					intentLoginActivity.putExtra("serverevent",
							serverEvent);
					intentLoginActivity.putExtra("listevent",
							eventList);
					finish();
					startActivity(intentLoginActivity);
				}
			}
			// Reached only after navigating away, never after an update dialog was shown.
			sendCarrierName();
			break;

		case 5:
			dismissWaitDialog();
			// Command 5 hands the message to launchGameActivity and closes this screen.
			launchGameActivity(this, msg, true);
			finish();
			break;		
		case 20001:
			EventListResponse event = (EventListResponse) msg.getPayload();
			Vector<Long> longs = event.getNumbers();
			longs.elementAt(0).intValue();
			// Only the second number is kept, so the vector must hold at least two entries or
			// elementAt throws.
			pendingCode = longs.elementAt(1).intValue();			
			break;
		case 36:
			EventListResponse eventListResponse = (EventListResponse) msg
					.getPayload();
			// Each list reply replaces the previous events instead of adding to them.
			eventItems.clear();
			Vector<String> strings = (Vector<String>) eventListResponse.getStrings();
			int count = 0;
			String title = "";
			// The list alternates title and content entries
			for (String string : strings) {
				// count cycles through 0 and 1. Entries at even positions are kept as the title,
				// and each entry at an odd position adds an Event with the title just before it.
				// For example ["A","a","B","b"] yields two events, and a final title with no
				// partner is dropped.
				if (count == 0) {
					title = string;
				} else {
					eventItems.add(new Event(title, string));
					Logger.log("add event " + eventItems.size());
				}
				count++;
				if (count == 2) {
					count = 0;
				}
				Logger.log(string);
			}
			Logger.log("Size " + eventItems.size());
			break;
		}
	}

	/**
	 * Returns without showing anything when url is null or empty; the caller has already returned,
	 * so the user stays on this screen. OK opens the url, the Back key is routed to
	 * LoginKeyListener, and the close button hands force to LoginContinueListener.
	 */
	public void showInviteDialog(String url, String message, boolean force) {
		if (url == null || url.equals(""))
			return;
		FullScreenDialog mDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.setOnKeyListener(new LoginKeyListener(this));
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.popup_message_invite);
		mDialog.findViewById(R.id.btn_ok).setOnClickListener(
				new OpenUrlClickListener(this, mDialog, url));
		mDialog.findViewById(R.id.btn_all).setVisibility(View.GONE);
		mDialog.findViewById(R.id.btn_close).setOnClickListener(
				new LoginContinueListener(this, mDialog, force));
		((TextView) mDialog.findViewById(R.id.popup_message_content))
				.setText(message);
		mDialog.show();
	}

	/**
	 * Reads back what saveLoginPrefs wrote, defaulting to type 0, no auto-login and ads on. Only
	 * the typed-login account and password are put into the fields, whatever the saved type. The
	 * fields must already be bound, which is why initLayout calls this last.
	 */
	public void loadLoginPrefs() {
		loginType = Prefs2.getInt2("type_login", getBaseContext(), 0);
		autoLogin = Prefs2.getBoolean2("auto_login", getBaseContext(), false);
		adsEnabled = Prefs2.getBoolean2("facebookads", getBaseContext(), true);
		String savedNormalAccount = Prefs2.getString2("account_normal", 
				getBaseContext(), "");
		String savedNormalPassword = Prefs2.getString2("pass_normal",getBaseContext(), "");
		usernameField.setText(savedNormalAccount);
		passwordField.setText(savedNormalPassword);
	}

	/**
	 * Shows the loading dialog first. If opening the session throws, a toast is shown; otherwise
	 * the outcome reaches facebookCallback.
	 */
	public void loginWithFacebook() {
		startLoadingThread();
		try {
			Session session = openFacebookSession(this, true,facebookCallback, Arrays.asList("user_friends", "email"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Không thể đăng nhập facebook trên thiết bị này", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Opens a read session with the given permissions when a cached token was loaded or login UI
	 * is allowed, and makes it the active session. Otherwise it returns null without opening
	 * anything. onActivityResult forwards results to the active session so the login can complete.
	 */
	private static Session openFacebookSession(Activity activity,
			boolean allowLoginUI, Session.StatusCallback callback,
			List<String> permissions) {
		Session.OpenRequest openRequest = new Session.OpenRequest(activity)
				.setPermissions(permissions).setCallback(callback);
		Session session = new Session.Builder(activity).build();
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}
	/**
	 * Created together with the instance so that it is ready before loginWithFacebook runs.
	 */
	Session.StatusCallback facebookCallback = new LoginSessionCallback(this);

	/** The Facebook session closed without a login: stay on this screen. */
	void onSessionClosed() {
		dismissWaitDialog();
	}
	/**
	 * Binds the views and click listeners. The Facebook button and the reset-Facebook link are
	 * hidden unless AppConfig.channel is in AppConfig.allowedCps.
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_login_new);
		bottomLayout = (LinearLayout)findViewById(R.id.table);
		ImageView girlView = (ImageView)findViewById(R.id.girl);		
		// Logs AppConfig.randomCode to standard output.
		System.out.println("RANDOM_LINHSUNG="+AppConfig.randomCode);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btn_reg);
		registerButton.setOnClickListener(this);
		tryButton = (Button) findViewById(R.id.btn_try);
		tryButton.setOnClickListener(this);
		tryButton.setOnTouchListener(this);
		playNowButton = (Button) findViewById(R.id.btn_playnow);
		playNowButton.setOnClickListener(this);
		resetFbLayout = (LinearLayout) findViewById(R.id.btn_resetfb);
		resetFbLayout.setOnClickListener(this);		
		usernameField = (EditText) findViewById(R.id.edt_username);
		usernameField.requestFocus();

		passwordField = (EditText) findViewById(R.id.edt_password);
		((TextView)findViewById(R.id.version)).setText("Version "+AppConfig.version);

		TextView forgot = (TextView) findViewById(R.id.txtForgot);
		SpannableString content = new SpannableString("Quên mật khẩu");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		forgot.setText(content);
		forgot.setOnClickListener(new LoginForgotPasswordListener(this));

		TextView facebookError = (TextView) findViewById(R.id.txtFacebookError);
		SpannableString content2 = new SpannableString("Không đăng nhập được facebook");
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
		facebookError.setText(content2);
		if(!AppConfig.allowedCps.contains(AppConfig.channel)){
			tryButton.setVisibility(View.GONE);
			resetFbLayout.setVisibility(View.GONE);
		}
		setupNoticeView();
		// Runs after usernameField and passwordField are found, since it writes into them.
		loadLoginPrefs();
		((TextView)findViewById(R.id.hotline)).setText("Hotline:"+AppConfig.hotline);
		findViewById(R.id.callHotline).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	/**
	 * Guest login, stored as type 2. The identifier is the first device account whose name matches
	 * the email pattern, or the device model when none matches. When server selection is on, the
	 * server dialog is shown instead and nothing is sent here; otherwise AppConfig.imei is set
	 * from the telephony device id before the request is sent.
	 */
	public void openFacebookAccount() {
		startLoadingThread();
		String username = android.os.Build.MODEL;
		Log.e("devtest imei##########333", username);
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext())
				.getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				username = account.name;
				break;
			}
		}
		if(AppConfig.showServers){
			loginType = 2;
			showServerDialog();								
		}else{
			loginType = 2;
			AppConfig.imei = String.valueOf(((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
			Log.e("devtest imei login ##########333",username);
			GameClient.state.controller.sendCode357Login(username, "0", "Android", "ANDROID");
		}
		
	}

	/**
	 * Builds a dialog whose set button passes the feedback field and the dialog to
	 * LoginNameSubmitListener; close is handled by LoginDialogCloseListener.
	 */
	public void forgot(View v) {
		final FullScreenDialog dialog_forgot = new FullScreenDialog(
				LoginActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog_forgot.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog_forgot.setContentView(R.layout.dialog_forgot);

		dialog_forgot.findViewById(R.id.close).setOnClickListener(
				new LoginDialogCloseListener(this, dialog_forgot));
		
		TextView edt_set_feedback = (TextView) dialog_forgot
				.findViewById(R.id.edt_feedback);
		dialog_forgot.findViewById(R.id.set).setOnClickListener(
				new LoginNameSubmitListener(this, edt_set_feedback, dialog_forgot));
		dialog_forgot.show();
	}

	/**
	 * Resends the login for the current type. Guest (2) repeats the account-or-model lookup from
	 * openFacebookAccount, Facebook (3) sends regAccount, regPassword and regCode, and any other
	 * type sets credentials from the trimmed fields. The loading view is dismissed first, and the
	 * method stops there while submitEnabled is false.
	 */
	protected void returnToLogin() {
		dismissLoading();
		String un = usernameField.getText().toString().trim();
		String pw = passwordField.getText().toString().trim();
		if(!submitEnabled)
			return;		
		if(loginType==3||loginType==2){
			if(loginType==2){
				String imei=android.os.Build.MODEL;
				Log.e("ddd", imei);
				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				for (Account account : AccountManager.get(getBaseContext())
						.getAccounts()) {
					if (emailPattern.matcher(account.name).matches()) {						
						imei = account.name;
						break;						
					}
				}	
				AppConfig.imei = String.valueOf(((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
				GameClient.state.controller.sendCode357Login(imei, "0", "Android", "ANDROID");	
			}else{
				GameClient.state.controller.sendCode100Fb(regAccount, 
						regPassword, regCode+"", "Android", "ANDROID");
			}
		}else{
			GameClient.state.controller.setCredentials(un, pw);
			// Clears the pending token when typed credentials are used.
			AppConfig.pendingToken = "";			
		}
	}

	@Override
	protected boolean handleBackPress() {
		finish();
		System.out.println("ON KEY BACK");
		return false;
	}
	/**
	 * Lists AppConfig.serverList through an InfoAdapter. Choosing a row goes to
	 * LoginServerSelectListener with the dialog, and close goes to LoginDialogOkListener.
	 */
	public void showServerDialog() {
		final FullScreenDialog dialog = new FullScreenDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_chose_server);
		dialog.show();
		dialog.findViewById(R.id.close).setOnClickListener(new LoginDialogOkListener(this, dialog));

		ListView lvServer = (ListView) dialog.findViewById(R.id.listview);
		InfoAdapter messageAdapter = new InfoAdapter(this);
		messageAdapter.items = AppConfig.serverList;
		lvServer.setAdapter(messageAdapter);		
		lvServer.setOnItemClickListener(new LoginServerSelectListener(this, dialog));		
	}

	/**
	 * Requires both trimmed fields to be non-empty. When server selection is enabled and no server
	 * has been chosen yet, the server dialog is shown instead of logging in. Otherwise the loading
	 * dialog starts and setCredentials hands the pair to the controller.
	 */
	protected void attemptLogin() {
		String un = usernameField.getText().toString().trim();
		String pw = passwordField.getText().toString().trim();
		if(un.equals("")||pw.equals(""))
			Toast.makeText(this, "Bạn cần phải nhập thông tin", 300).show();
			
		else if(un.equals("112")&&pw.equals("112")){
			// Shows build information instead of logging in
			String versionAlert = "cp:"+ AppConfig.channel;
			if(AppConfig.hasSubCp)
				versionAlert += " \nsub:"+ AppConfig.cpServer;
			versionAlert+= " \nver:"+ AppConfig.version;
			Toast.makeText(getApplicationContext(), versionAlert, Toast.LENGTH_LONG).show();
		}else{			
		if (AppConfig.showServers && !AppConfig.serverSelected) { 		
			showServerDialog();
			return;
		}	
		startLoadingThread();
		// Reset before sending, so with server selection on the next attempt asks for a server
		// again.
		AppConfig.serverSelected = false;
		GameClient.state.controller.setCredentials(un, pw);
		}
	}

	/**
	 * Confirmation dialog: the first button goes to LoginCallSupportListener and the second to
	 * LoginDialogDismissListener, each given the dialog.
	 */
	public void showHotlineDialog(){
		final FullScreenDialog dialog = new FullScreenDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.popup_message_confirm);

		Button btnOk = (Button) dialog.findViewById(R.id.popup_message_btn_close1);
		Button btnCancel = (Button) dialog.findViewById(R.id.popup_message_btn_close);
		btnOk.setText("Gọi điện");
		btnCancel.setText("Hủy gọi");
		btnOk.setOnClickListener(new LoginCallSupportListener(this, dialog));
		btnCancel.setOnClickListener(new LoginDialogDismissListener(this, dialog));
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText("Gọi tư vấn viên để giải đáp thắc mắc của bạn?");
		dialog.show();
	}
	/**
	 * A result code of 6868 counts as a finished registration. If the extras hold a RegDone, its
	 * username and password fill the fields, and then a typed login is attempted as long as extras
	 * exist, using whatever the fields hold. Any other result goes to the active Facebook session.
	 * Exceptions, such as a null data with code 6868, are logged and not rethrown.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == 6868) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					RegDone done = (RegDone) bundle.get("regDone");					
					if(done!=null){
						usernameField.setText(done.username);
						passwordField.setText(done.password);
						System.out.println("------------ regdone =" + done.username);
					}
					loginType = 1;
					attemptLogin();
				}
			} else {
				if (Session.getActiveSession() != null)
					Session.getActiveSession().onActivityResult(this,requestCode, resultCode, data);
			}
		} catch (Exception e) {
			Logger.log(e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while touchBlocked is set.
		if(touchBlocked)
			return;
		switch (v.getId()) {
		case R.id.btn_login:
			// Clearing serverSelected on each press means that, with server selection on, every
			// press of the login button passes through the server dialog first.
			AppConfig.serverSelected = false;
			loginType = 1;
			attemptLogin();			
			break;
		case R.id.btn_reg:
			// The registration screen is started with request code 6868, and onActivityResult
			// expects that same number as the result code.
			startActivityForResult(new Intent(this, DangKyActivity.class), 6868);
			break;
		case R.id.btn_playnow:
			openFacebookAccount();
			break;
		case R.id.btn_try:
			loginType = 3;
			loginWithFacebook();
			break;		
		case R.id.btn_resetfb:						
			openFacebookPage();				
			break;
		case R.id.callHotline:
			showHotlineDialog();
			break;
		}
	}

	/**
	 * Records this instance in currentActivity and clears serverSelected. If autoLogin is already
	 * true and GameClient.state holds no username, a login starts again according to loginType. It
	 * then marks the activity ready and loads sound settings. When a push registration id exists
	 * and no flag for this app version is stored, it starts NotificationSettingThread with the id
	 * and a preferences editor.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;		
		AppConfig.serverSelected = false;
		if (autoLogin) {
			if (GameClient.state.username == null) {
				startLoadingThread();
				if(loginType==3){
					loginWithFacebook();
				}else{
					attemptLogin();
				}
			}
		}
		GameClient.state.activityReady = true;
		SoundEffects.loadSettings(this);
		String regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("RRRDO ID="+regId);
		if (regId.equals("")) {			
		} else {
			final SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();					
			// The flag key includes AppConfig.version, so each new version is checked afresh.
			boolean register = prefs.getBoolean("Notification_" + AppConfig.version, false);
			if (!register) {				
				Thread t = new NotificationSettingThread(this, regId, editor);
				t.start();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("--------------- Destroy login activity");
		if (currentActivity == this)
			currentActivity = null;
		if (GameClient.state.activityReady) {

		}
	}

	@Override
	public void onResume() {
		// Clears AppConfig.canResume before the base onResume runs.
		AppConfig.canResume = false;
		super.onResume();
		if(AppConfig.channel.equals(AppConfig.allowedCps)){
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Đăng nhập");
	}

}
