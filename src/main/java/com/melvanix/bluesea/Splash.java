/*
 * Drives the startup screen: onCreate restores the saved login type and credentials and shows the
 * matching panel, and handleGameMessage reacts to server replies by command code. returnToLogin
 * registers this activity and sends channel and version; a server-list reply (25) calls
 * tryAutoLogin to pick guest, Facebook or credential login, and a login reply (3) fills
 * GameClient.state and AppConfig before opening the games or gender screen or an update dialog.
 * Channel and payment flags come from the properties asset via loadProperties. Other classes share
 * state through the static AppConfig and GameClient.state.
 */
package com.melvanix.bluesea;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.gamebai.ongamex.R;
import com.google.android.gcm.GCMRegistrar;
import com.melvanix.bluesea.adapter.InfoAdapter;
import com.melvanix.bluesea.activity.BaseActivity;
import com.melvanix.bluesea.activity.GamesActivity;
import com.melvanix.bluesea.activity.KeyHashUtil;
import com.melvanix.bluesea.activity.LoginActivity;
import com.melvanix.bluesea.activity.SelectGenderActivity;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.ServerItem;
import com.melvanix.bluesea.response.ServerListResponse;
import com.melvanix.bluesea.response.UserInfo;
import com.melvanix.bluesea.response.VersionInfo;
import com.melvanix.bluesea.input.ConnectionWatcher;
import com.melvanix.bluesea.input.EventHandler;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.Message2;
import com.melvanix.bluesea.parceableobject.Event;
import com.melvanix.bluesea.parceableobject.Events;
import com.melvanix.bluesea.parceableobject.RegDone;
import com.melvanix.bluesea.parceableobject.ServerEvent;
import com.melvanix.bluesea.parceableobject.VersionUpdate;
import com.melvanix.bluesea.util.AvatarCache;
import com.melvanix.bluesea.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Implements EventHandler so that, once returnToLogin adds it to the controller's listeners,
 * server replies reach handleGameMessage.
 */
public class Splash extends BaseActivity implements EventHandler {
	LinearLayout logoLayout;
	LinearLayout loginLayout;
	ImageView avatar;
	TextView statusText;
	TextView usernameText;
	/**
	 * Saved login kind from preference type_login: 0 nothing stored, 1 account, 2 guest, 3
	 * Facebook; tryAutoLogin branches on 2 and 3 before looking at credentials.
	 */
	public int loginType;
	/**
	 * Starts at 1 and is overwritten with the second number of each command 20001 reply.
	 */
	public static int serverTimestamp = 1;

	/**
	 * First id of the launching URI's request_ids parameter; stays null when the URI or the
	 * parameter is absent.
	 */
	private String requestId;
	int mode;
	/**
	 * From preference auto_login, default true; it matters only for login types other than 2 and
	 * 3, which log in regardless.
	 */
	boolean autoLogin;
	/**
	 * Restored per login type in onCreate, empty for type 0, and replaced by a registration result
	 * in onActivityResult.
	 */
	String account;
	String password;
	/**
	 * accountHint and nicknameHint are the first two arguments of the Facebook login command sent
	 * by connectAndLogin.
	 */
	String nicknameHint;
	String accountHint;
	String screenName;
	/** Gender code of the Facebook account (1 male, 2 female), sent with its login. */
	int loginStep;
	/**
	 * Wraps eventList when a login reply arrives and travels to the next screen as the listevent
	 * extra.
	 */
	Events events;
	VersionUpdate versionUpdate;
	ServerEvent serverEvent;

	/**
	 * Rebuilt from scratch by each command 36 reply, then handed to events by the login reply.
	 */
	ArrayList<Event> eventList = new ArrayList<Event>();
	/**
	 * Returns the text between the first and second ':' of the cp asset, so "cp:B" gives "B"; when
	 * the asset is missing or has no ':', split yields one element, the index throws and "" is
	 * returned.
	 */
	private String getCpValue() {
		String result = "";
		try {
			String szText = readAssetText2("cp");
			result = szText.split(":")[1];
		} catch (Exception e) {

		}
		return result;
	}

	// Reads an asset file as UTF-8 text
	private String readAssetText2(String fileName) {
		// Returns "" when the asset cannot be opened, otherwise all text read before end of stream
		// or the first read error.
		String result = "";
		InputStream inputStream;
		// try to open input stream
		try {
			inputStream = getAssets().open(fileName);
		} catch (IOException e1) {
			e1.printStackTrace();
			inputStream = null;
		}

		// if input stream is open
		if (inputStream != null) {
			// Reads in 65536-char chunks; only the count actually read is appended, so a short
			// last chunk adds no stale characters.
			char[] buffer = new char[65536];
			StringBuilder buffout = new StringBuilder();
			Reader reader = null;

			try {
				reader = new InputStreamReader(inputStream, "UTF-8");

				// read characters
				int numread;
				do {
					try {
						numread = reader.read(buffer, 0, buffer.length);
						if (numread > 0) {
							buffout.append(buffer, 0, numread);
						}
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
					if (numread < 0) {
						break;
					}
				} while (true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} finally {
				// close reader
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			result = buffout.toString();
		}

		return result;
	}

	/**
	 * Picks the drawable used as the default avatar; onCreate and loginAsGuest call it.
	 */
	protected void setDefaultIcon() {
		AppConfig.defaultAvatarRes = R.drawable.icon_girl;
	}

	/**
	 * The base class sees each message first; the switch then handles commands 36, 20001, 64000,
	 * 25, 3 and 5 and ignores the rest.
	 */
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		switch (msg.getCommand()) {
		case 36:// event list
		{
			System.out.println("EVENt LIST");
			EventListResponse eventResponse = (EventListResponse) msg.getPayload();
			eventList.clear();
			String id = "";
			int counter = 0;
			// entries come in pairs: an id followed by its content
			for (String json : (Vector<String>) eventResponse.getStrings()) {

				// counter alternates 0 and 1, so strings [a, x, b, y] give events (a, x) and (b,
				// y); a trailing id with no content adds nothing.
				if (counter == 0) {
					id = json;
				} else {
					Event event = new Event(id, json);
					eventList.add(event);
					Logger.log("add event " + eventList.size());
				}
				counter++;
				if (counter == 2) {
					counter = 0;
				}

				Logger.log(json);

			}


			Logger.log("Size " + eventList.size());
		}
			break;

		case 20001: {
			Vector result = ((EventListResponse) msg.getPayload()).getNumbers();
			
			((Long) result.elementAt(0)).intValue();
			// Only the second number of the reply is stored, as serverTimestamp; both elements
			// must be Long for the casts to succeed.
			serverTimestamp = ((Long) result.elementAt(1)).intValue();
		}
			break;
		// Command 64000 sends the user to the manual login screen and closes Splash.
		case 64000:
			System.out.println("ERROR 1");
			Intent mIntent = new Intent(Splash.this, LoginActivity.class);
			startActivity(mIntent);
			playSlideAnimation(true);
			finish();
			break;
		case 25:
			ServerListResponse serverList = (ServerListResponse) msg.getPayload();
			// An error reply only shows a popup with the server's message and changes no stored
			// state.
			if (serverList.hasError()) {
				showPopupMessage(696967, serverList.getErrorMessage());
			} else {
				// false means no saved login applied, so the login screen opens; the messages
				// below are still updated because nothing returns here.
				if (!tryAutoLogin()) {
					System.out.println("ERROR 2");
					Intent nIntent = new Intent(Splash.this, LoginActivity.class);
					startActivity(nIntent);
					playSlideAnimation(true);
					finish();
				}

				ServerItem item = serverList.getRecentItem();
				if (item != null) {
					String text1 = item.getContent();
					String text2 = item.getId() + "";
					AppConfig.recentMessage = new Message2(text1, text2);
				} else {
					AppConfig.recentMessage = null;
				}
				AppConfig.recentMessage = null;

				ServerItem item2 = serverList.getPendingItem();
				// The pending item's content and its id as text become AppConfig.pendingMessage.
				String text21 = item2.getContent();
				String text22 = item2.getId() + "";
				AppConfig.pendingMessage = new Message2(text21, text22);
			}
			break;
		case 3: {
			// Login reply: profile fields are copied into GameClient.state first because the
			// screen choice below branches on its gender, which holds the account type value.
			dismissWaitDialog();
			GameClient.state.controller.sendCode253();
			GameClient.state.controller.sendCode20004();
			LoginResponse response = (LoginResponse) msg.getPayload();

			UserInfo ui = response.getUserInfo();

			GameClient.state.username = ui.getUserName();
			GameClient.state.displayName = ui.getScreenName();
			GameClient.state.gender = ui.getAccountType();
			GameClient.state.avatarUrl = ui.getAvatarUrl();
			GameClient.state.level = ui.getLevel();
			GameClient.state.money = ui.getCoins();
			GameClient.state.rank = ui.getRank();
			GameClient.state.chips = ui.getChips();
			GCMIntentService.startSecondWorker();

			// Cleared before filling so a second login reply replaces the list instead of
			// appending to it.
			AppConfig.messages.removeAllElements();
			Vector<ServerItem> serverItems = response.getServerList();
			
			
			for (int i = 0; i < serverItems.size(); i++) {
				ServerItem item = serverItems.elementAt(i);
				String text2 = item.getId() + "";
				String text1 = item.getContent();
				String text3 = "";
				// A null extra leaves the third text empty rather than the string "null" that
				// concatenation would give.
				if (item.getExtra() != null) {
					text3 = item.getExtra() + "";
				}

				Message2 menuItem = new Message2(text1, text2, text3);
				AppConfig.messages.addElement(menuItem);
			}

			serverEvent = new ServerEvent(response.getEventTitle(), response.getEventMessage(), response.getEventLink());
			versionUpdate = new VersionUpdate();

			VersionInfo versionUpgrade = response.getVersionInfo();
			// A missing version block skips the comparison, leaving updateType as VersionUpdate
			// sets it.
			if (versionUpgrade != null) {

				// Versions are compared part by part, so "1.10" is above "1.9". A part that is not
				// a number throws NumberFormatException.
				// 0 means no update, 1 optional, 2 forced. A forced update wins when both
				// thresholds are above the current version.
				versionUpdate.updateType = 0;
				// Example: current 1.9 with force 1.10 gives 2; current 1.9 with force 1.8 and
				// optional 1.10 gives 1; at or above both thresholds gives 0.
				if (LoginActivity.compareVersions(AppConfig.version, versionUpgrade.getForceVersion()) < 0) {
					versionUpdate.updateType = 2;
					versionUpdate.content = versionUpgrade.getForceMessage();
					versionUpdate.url = versionUpgrade.getUrlForce();
				} else if (LoginActivity.compareVersions(AppConfig.version, versionUpgrade.getOptionalVersion()) < 0) {
					versionUpdate.updateType = 1;
					versionUpdate.content = versionUpgrade.getOptionalMessage();
					versionUpdate.url = versionUpgrade.getUrlNormal();
				}
			}

			// Non-zero gender opens the games screen and zero opens gender selection; in both, a
			// type 1 or 2 update shows its dialog and returns, so no screen opens and
			// sendCarrierName is skipped.
			if (GameClient.state.gender != 0) {

				events = new Events(eventList);
				if (versionUpdate.updateType == 1) {
					showUpdateDialog(versionUpdate.content, versionUpdate.url, false);
					return;
				}

				if (versionUpdate.updateType == 2) {
					showUpdateDialog(versionUpdate.content, versionUpdate.url, true);

					return;
				}

				Intent intent = new Intent(Splash.this, GamesActivity.class);
				// The update, server event and event list go along as extras vsupdate, serverevent
				// and listevent; the gender branch uses the same keys.
				intent.putExtra("vsupdate", versionUpdate);
				intent.putExtra("serverevent", serverEvent);
				intent.putExtra("listevent", events);
				System.out.println("EVENTs=" + events.getEvents().size());
				startActivity(intent);

				finish();
			} else {
				events = new Events(eventList);
				if (versionUpdate.updateType == 1) {
					showUpdateDialog(versionUpdate.content, versionUpdate.url, false);
					return;
				}

				if (versionUpdate.updateType == 2) {
					showUpdateDialog(versionUpdate.content, versionUpdate.url, true);

					return;
				}

				Intent gameIntent = new Intent(Splash.this, SelectGenderActivity.class);
				gameIntent.putExtra("vsupdate", versionUpdate);
				gameIntent.putExtra("serverevent", serverEvent);
				gameIntent.putExtra("listevent", events);

				finish();
				startActivity(gameIntent);

			}
			// Reached only after one of the two screens was started, since each update path
			// returns earlier.
			sendCarrierName();
		}
			break;

		case 5:
			dismissWaitDialog();
			// Command 5 hands the message to launchGameActivity and then closes Splash.
			launchGameActivity(Splash.this, msg, true);
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Only both fields empty is refused with a toast; one empty field still goes on. In test mode,
	 * a call before a server pick only opens the server list, and the call after the pick clears
	 * the flag and sends the credentials.
	 */
	protected void login(String user, String pass) {
		System.out.println("------------is Test on Login ="+AppConfig.testMode);
		if (user.equals("") && pass.equals("")){
			Toast.makeText(this, "Bạn cần phải nhập thông tin", 300).show();
			return;
		}

		if (AppConfig.testMode && !AppConfig.serverSelected) {
			showServerList();
			return;
		}

		// Cleared so the next test-mode login asks for a server again.
		AppConfig.serverSelected = false;

		GameClient.state.controller.setCredentials(user, pass);
	}

	/**
	 * Null or empty content shows nothing; since the login reply returns right after calling this,
	 * Splash then simply stays open. OK gets the URL and close gets requireUpdate through their
	 * listeners, and btn_all is hidden.
	 */
	public void showUpdateDialog(String content, final String btnOkClick, final boolean requireUpdate) {
		if (content != null && !content.equals("")) {
			// dialog
			final Dialog dialog = new Dialog(Splash.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.setOnKeyListener(new NoOpKeyListener(this));
			WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();
			lp2.windowAnimations = R.style.Animations_SmileWindow;

			dialog.setContentView(R.layout.popup_message_invite);
			dialog.findViewById(R.id.btn_ok).setOnClickListener(new OpenUrlClickListener(this,dialog, btnOkClick));
			dialog.findViewById(R.id.btn_all).setVisibility(View.GONE);
			dialog.findViewById(R.id.btn_close).setOnClickListener(new FinishOrGamesClickListener(this,dialog, requireUpdate));
			((TextView) dialog.findViewById(R.id.popup_message_content)).setText(content);

			dialog.show();
		}
	}

	/**
	 * Uses the cached avatar at AppConfig.avatarKey, or the bundled small avatar when the cache
	 * has none.
	 */
	protected void loadAvatar() {
		System.out.println("START READ");
		Bitmap bm = AvatarCache.loadFromCache(getBaseContext(), AppConfig.avatarKey);
		if (bm != null) {
			 avatar.setImageBitmap(bm);
		} else {
			Resources res = getResources();
			Bitmap source = BitmapFactory.decodeResource(res,
					R.drawable.ava_mini);
			 avatar.setImageBitmap(source);
			System.out.println("END READ");
		}
	}
	
	/**
	 * Each line is "key:value". A flag is true for any value but "0". A line with no ':' throws at
	 * the log call, which ends parsing there. Keys read before it keep their values. Keys match by
	 * prefix, so any line starting with "cp" sets channel.
	 */
	public void loadProperties() {
		
		 
		try {
			InputStream in = getResources().getAssets().open("properties");
			Reader reader =  null;

			reader =  new InputStreamReader(in, "UTF-8");
			BufferedReader bReader = new BufferedReader(reader);
			while(bReader.ready()) {
				String nLine = bReader.readLine();
				Logger.log(nLine + " - " + nLine.split(":")[1]);
				// Branches are tried top-down and match by prefix, so the first key a line starts
				// with wins and unknown keys are skipped.
				if (nLine.startsWith("cp")) {
					String value = nLine.split(":")[1];
					AppConfig.channel = value;
				} else if (nLine.startsWith("hasSubCp")) {
					String value1 = nLine.split(":")[1];
					// For example "hasSubCp:1" or "hasSubCp:yes" sets true and only "hasSubCp:0"
					// sets false.
					AppConfig.hasSubCp = !value1.equals("0");
				} else if (nLine.startsWith("hasForum")) {
					String value2 = nLine.split(":")[1];
					AppConfig.hasForum = !value2.equals("0");
				} else if (nLine.startsWith("hasCardViettel")) {
					String value3 = nLine.split(":")[1];
					AppConfig.hasCardViettel = !value3.equals("0");
				} else if (nLine.startsWith("hasCardVina")) {
					String value4 = nLine.split(":")[1];
					AppConfig.hasCardVina = !value4.equals("0");
				} else if (nLine.startsWith("hasCardMobi")) {
					String value5 = nLine.split(":")[1];
					AppConfig.hasCardMobi = !value5.equals("0");
				} else if (nLine.startsWith("hasCardFpt")) {
					String value6 = nLine.split(":")[1];
					AppConfig.hasCardFpt = !value6.equals("0");
				} else if (nLine.startsWith("hasCardVtc")) {
					String value7 = nLine.split(":")[1];
					AppConfig.hasCardVtc = !value7.equals("0");
				} else if (nLine.startsWith("hasCardMega")) {
					String value8 = nLine.split(":")[1];
					AppConfig.hasCardMega = !value8.equals("0");
				} else if (nLine.startsWith("hasOnCash")) {
					String value9 = nLine.split(":")[1];
					AppConfig.hasOnCash = !value9.equals("0");
				}
			}
			

			reader.close();
			Logger.log("CP = " + AppConfig.channel);
			Logger.log("hasSub = " + AppConfig.hasSubCp);
			Logger.log("hasForum = " + AppConfig.hasForum);
			
			Logger.log("hasVietTel = " + AppConfig.hasCardViettel);
			Logger.log("hasFpt = " + AppConfig.hasCardFpt);
			Logger.log("hasMega = " + AppConfig.hasCardMega);
			Logger.log("hasMobi = " + AppConfig.hasCardMobi);
			Logger.log("hasVtc = " + AppConfig.hasCardVtc);
			Logger.log("hasVina = " + AppConfig.hasCardVina);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	protected void initLayout() {
		// The package name is recorded before the key-hash call, which receives it; loadProperties
		// then sets channel and the flags that returnToLogin reads.
		AppConfig.packageName = getApplicationContext().getPackageName();
		KeyHashUtil.printKeyHashes(this, AppConfig.packageName);
		
		
		loadProperties();
		
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns true when a login path was started: guest for type 2; for type 3 credential login
	 * once a server was picked, else Facebook; otherwise credential login only with both fields
	 * non-empty and autoLogin set. true only means a path was taken, since in test mode login or
	 * loginAsGuest may just show the server list. A false result makes the server-list handler
	 * open the login screen.
	 */
	protected boolean tryAutoLogin() {
		// Get user and pass
		System.out.println("USD="+account + "|***|" + screenName +"|"+autoLogin);
		if (loginType == 2) {
			loginAsGuest();
			System.out.println("-----------GuestSplash: "+account + "|***");
		
			return true;
		} else if (loginType == 3) {
			
			// After a server pick, type 3 sends the stored credentials through login instead of
			// opening a Facebook session.
			if(AppConfig.serverSelected) {
				login(account,password);
			} else {
				loginWithFacebook();
			}
			
			return true;
			
		} else if (!account.equals("") && !password.equals("")) {

			if (autoLogin) {
				login(account, password);
				return true;
			}
		}
		return false;

	}

	/**
	 * The sub code is used only with hasSubCp and a "cp" asset value that differs from channel.
	 * With channel "A" and asset "cp:B", cpServer is "B". connectWithServer is used only when
	 * hasSubCp is set.
	 */
	@Override
	public void returnToLogin() {
		dismissLoading();
		
		try {
			// Registering first means replies to the login command below reach handleGameMessage;
			// any exception in these steps is only printed.
			GameClient.state.controller.addListener(this);

			String cp2 = "";
			if (AppConfig.hasSubCp) {
				cp2 = getCpValue();
			}

			// With hasSubCp off cp2 stays empty, so cpServer always equals channel.
			if (cp2.equals("") || cp2.equals(AppConfig.channel)) {
				AppConfig.cpServer = AppConfig.channel;
			} else {
				AppConfig.cpServer = cp2;
			}
			
			if (!AppConfig.hasSubCp) {
				GameClient.state.controller.sendCode150Login(AppConfig.channel, AppConfig.version);
			} else {

				GameClient.state.controller.sendCode150Login(AppConfig.channel, AppConfig.version, AppConfig.cpServer);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onClick(View target) {

	}

	/**
	 * Result code 6868 with extras logs in with the regDone account and password when present,
	 * else the stored ones; other results go to the active Facebook session if any. An exception,
	 * for example null data with 6868, is only logged.
	 */
	@Override
	public void onActivityResult(int request, int response, Intent data) {
		Logger.log("requestCode " + request + " resultCode " + response);
		try {
			super.onActivityResult(request, response, data);
			if (response == 6868) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					RegDone regDone = (RegDone) extras.get("regDone");
					if (regDone != null) {
						account = regDone.username;
						password = regDone.password;
						
					}
					login(account, password);
				}
			} else {
				System.out.println("HERW 2");
				if (Session.getActiveSession() != null) {
					Session.getActiveSession().onActivityResult(this, request,
							response, data);
				}
			}
		} catch (Exception ex) {
			Logger.log(ex.getMessage());

			ex.printStackTrace();
		}

	}

	@Override
	protected boolean handleBackPress() {
		return false;
	}
	
	/** The Facebook session closed: log in by hand. */
	public void onFacebookSessionClosed() {
		startActivity(new Intent(Splash.this, LoginActivity.class));
		playSlideAnimation(true);
		finish();
	}

	/** Facebook login that first makes sure the connection is up. */
	public void connectAndLogin() {
		if (!GameClient.state.controller.isConnected()) {
			GameClient.state.controller.connect();
		}
		GameClient.state.controller.sendCode100Fb(accountHint, nicknameHint,
				loginStep + "", "Android", "ANDROID");
	}

	/**
	 * Asks the Facebook SDK to open the active session with login UI allowed, passing
	 * SessionStatusCallback for its state changes; an exception there only shows a toast.
	 */
	public void loginWithFacebook() {
		System.out.println("----------------login Facebook");
		// start Facebook Login
		try {
			Session.openActiveSession(this, true,
					new SessionStatusCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Không thể đăng nhập facebook trên thiết bị này", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Lists AppConfig.serverList; ServerItemClickListener handles a pick.
	 */
	public void showServerList() {
		final Dialog dialog = new Dialog(Splash.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();
		lp2.windowAnimations = R.style.Animations_SmileWindow;

		dialog.setContentView(R.layout.dialog_chose_server);
		dialog.show();
		

		// create adapter
		ListView lv = (ListView) dialog.findViewById(R.id.listview);
		InfoAdapter adapter = new InfoAdapter(this);
		// The adapter is given AppConfig.serverList, so a tapped position indexes the same list
		// ServerItemClickListener looks up.
		adapter.items = AppConfig.serverList;
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new ServerItemClickListener(this,dialog));
	}

	public void loginAsGuest() {
		// guest login uses the first e-mail account name, or the device model
		if(AppConfig.testMode && !AppConfig.serverSelected) {
			showServerList();
			return;
		}
		
		setDefaultIcon();
		String username = android.os.Build.MODEL;

		Log.e("333", username);

		// get accounts from Email

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager manager = AccountManager.get(getBaseContext());
		Account[] accounts = manager.getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				username = account.name;
				break;
			}
		}

		Log.e("222", username);
		GameClient.state.controller.sendCode357Login(username, "0", "Android",
				"ANDROID");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GCMIntentService.startFirstWorker();
		setContentView(R.layout.activity_splash);

		ConnectionWatcher.fetched = false;
		setDefaultIcon();
		
		
		TelephonyManager telephonyManager = (TelephonyManager) 
			    getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println("MY IMEI=" + telephonyManager.getDeviceId());
		AppConfig.imei = String.valueOf(telephonyManager.getDeviceId());

		getApplicationContext().getPackageManager();

		avatar = (ImageView) findViewById(R.id.avatar);
		statusText = (TextView) findViewById(R.id.status);
		usernameText = (TextView) findViewById(R.id.username);
		loginLayout = (LinearLayout) findViewById(R.id.layout_login);
		logoLayout = (LinearLayout) findViewById(R.id.layout_logo);

		// A missing type_login preference means 0 and empty credentials; any value outside 0 to 3
		// leaves account, password and screenName as they were.
		autoLogin = Prefs2.getBoolean2("auto_login", getBaseContext(), true);
		loginType = Prefs2.getInt2("type_login", getBaseContext(), 0);

		switch (loginType) {
		case 0:
			account = "";
			screenName = "";
			password = "";
			break;
		case 1:
			account = Prefs2.getString2("account_normal", getBaseContext(), "");
			password = Prefs2.getString2("pass_normal", getBaseContext(), "");
			screenName = Prefs2.getString2("account_normal", getBaseContext(), "");
			break;
		case 2:
			account = Prefs2.getString2("account_guest", getBaseContext(), "");
			screenName = Prefs2.getString2("screen_name_guest", getBaseContext(), "");
			password = Prefs2.getString2("pass_guest", getBaseContext(), "");
			break;
		case 3:
			// facebook
			account = Prefs2.getString2("account_fb", getBaseContext(), "");
			screenName = Prefs2.getString2("screen_name_fb", getBaseContext(), "");
			password = Prefs2.getString2("pass_fb", getBaseContext(), "");
			break;

		default:
			break;
		}

		loadAvatar();

		// Type 3 always shows the login panel; other types show it only with both account and
		// password stored, else the logo with a connecting status.
		if (loginType == 3) {
			// Facebook login
			logoLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.VISIBLE);
			usernameText.setText(screenName);
			statusText.setText("Đang đăng nhập");
		} else {
			if (account.equals("") || password.equals("")) {
				logoLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				statusText.setText("Đang kết nối");
			} else {
				usernameText.setText(screenName);

				logoLayout.setVisibility(View.GONE);
				avatar.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.VISIBLE);

				statusText.setText("Đang đăng nhập");
			}
		}
		// Drops any previous connection and stops the network thread, the same reset
		// ServerItemClickListener does on a server pick.
		GameClient.state.controller.disconnect();
		networkThread.running = false;

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(Splash.this);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(Splash.this);
		GCMIntentService.lastRegistrationId = GCMRegistrar
				.getRegistrationId(Splash.this);

		// An empty stored registration id starts a new push registration; otherwise the id is only
		// logged.
		if (GCMIntentService.lastRegistrationId.equals("")) {
			GCMRegistrar.register(Splash.this, GCMIntentService.senderId);
			// retry fetching the registration id after 2 seconds
			usernameText.postDelayed(new RegistrationIdFetcher(this), 2000);
		} else {
			Logger.log(GCMIntentService.lastRegistrationId);
		}

		System.out.println("REG ID=" + GCMIntentService.lastRegistrationId);

		Uri uri = getIntent().getData();
		// Only the first comma-separated id is kept, e.g. "7,9" gives "7".
		if (uri != null) {
			String request_ids = uri.getQueryParameter("request_ids");
			if (request_ids != null) {
				String[] ids = request_ids.split(",");
				requestId = ids[0];
				Logger.log("Request id: " + requestId);
			}
		}

		System.out.println("REG ID =" + GCMIntentService.lastRegistrationId);

		containerLayout = (RelativeLayout) findViewById(R.id.table);

		setupNoticeView();
		
		if (!AppConfig.gaEnabled) {
			if (!AppConfig.campaignName.equals("")) {
				Log.e("campaign", "campaign" + AppConfig.campaignName);
			}
		}

		AppsFlyerLib.b(getResources().getString(R.string.appflyer_devkey));
		AppsFlyerLib.a(false);
		
		AppsFlyerLib.a(getApplicationContext());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		playSlideAnimation(false);

		// Disconnect failures are only printed, after the base back handling and the slide
		// animation have run.
		try {
			GameClient.state.controller.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry sessions start here and end in onStop, both only while gaEnabled is true, so they
		// pair up as long as the flag stays the same.
		if (AppConfig.gaEnabled) {
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (AppConfig.gaEnabled) {
			FlurryAgent.onEndSession(this);
		}
	}
}
