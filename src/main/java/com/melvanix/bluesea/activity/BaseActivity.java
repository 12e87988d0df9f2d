/*
 * Ties each screen to the single GameClient connection. onResume registers the screen as a
 * listener and pauseActivity removes it, so only a resumed screen receives server messages.
 * Subclasses override handleGameMessage and call it first, so popups, the logged-in-elsewhere
 * notice and the end of waits are handled in one place. touchBlocked pairs with the wait dialog:
 * the loading threads raise it and dismissWaitDialog lowers it. The static launchGameActivity
 * turns a join reply into the intent for the screen that matches GameClient.state.gameType.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.SmsSender;
import com.melvanix.bluesea.gambling.ChanPlayer;
import com.melvanix.bluesea.gambling.ChanPlayerWrapper;
import com.melvanix.bluesea.gambling.PhomPlayer;
import com.melvanix.bluesea.gambling.PhomPlayerWrapper;
import com.melvanix.bluesea.input.ConnectionWatcher;
import com.melvanix.bluesea.input.EventHandler;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ExchangeRate;
import com.melvanix.bluesea.model.TableSeats;
import com.melvanix.bluesea.parceableobject.BacayPlayer;
import com.melvanix.bluesea.parceableobject.BacayPlayers;
import com.melvanix.bluesea.parceableobject.LiengPlayer;
import com.melvanix.bluesea.parceableobject.LiengPlayers;
import com.melvanix.bluesea.parceableobject.TienlenPlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayers;
import com.melvanix.bluesea.payment.PaymentDialog;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.BillingHelper;
import com.melvanix.bluesea.views.ExchangeRateView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. While resumed the screen is the connection's listener: each ServerMessage
 * is handed to the UI thread and to handleGameMessage. Holds the wait and connecting dialogs,
 * popups, back handling and the game-screen launcher.
 */
public class BaseActivity extends Activity implements EventHandler,
		View.OnClickListener, View.OnTouchListener {

	public RelativeLayout containerLayout;
	public LinearLayout bottomLayout;
	/**
	 * Set in onResume and cleared in pauseActivity; showPopup shows nothing while it is false.
	 */
	public boolean resumed;
	/**
	 * Raised by startLoadingThread and startBlockingLoad, lowered by dismissWaitDialog.
	 */
	public boolean touchBlocked;
	public boolean waiting;
	public int tableId;
	/**
	 * Spinner-only dialog created once in onCreate and reused for every wait.
	 */
	public Dialog waitDialog;
	/**
	 * Spinner with the connecting text; isLoadingShowing and dismissLoading act on it.
	 */
	public Dialog loadingDialog;
	/**
	 * Started in onCreate and asked to stop in onDestroy, so each screen instance has its own
	 * watcher for its whole life.
	 */
	public ConnectionWatcher networkThread;
	/**
	 * Built on the first showTyGia call and reused after that; its rows are rebuilt each time.
	 */
	public FullScreenDialog rateDialog;
	/**
	 * Replaced by a new dialog on every napTien call.
	 */
	public FullScreenDialog cardDialog;
	public BillingHelper billingHelper;
	NoticeView noticeView;
	View menuView;
	/**
	 * openMenuFriend sets it and ignores taps while it is true.
	 */
	boolean menuAnimating;

	private BaseMessageHandler msgHandler;
	private DialogReadyHandler dialogReadyHandler;

	public static void doNothing() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initLayout, initData and the watcher thread run, so anything those start
		// can already post to them.
		msgHandler = new BaseMessageHandler(this);
		dialogReadyHandler = new DialogReadyHandler(this);

		waitDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		waitDialog.setContentView(centered(new ProgressBar(this), null));
		// Every way the wait dialog closes goes through OnDismissResetListener.
		waitDialog.setOnDismissListener(new OnDismissResetListener(this));

		loadingDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		TextView connecting = new TextView(this);
		connecting.setText("Đang kết nối...");
		loadingDialog.setContentView(centered(new ProgressBar(this), connecting));

		billingHelper = new BillingHelper(this);

		networkThread = new ConnectionWatcher(this);
		networkThread.start();

		// Subclass hooks, layout first and then data; both are empty here.
		initLayout();
		initData();
	}

	private LinearLayout centered(View first, View second) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(first);
		if (second != null)
			layout.addView(second);
		return layout;
	}

	protected void initLayout() {
	}

	protected void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// From here until pauseActivity, handleEvent is called for each server message.
		GameClient.state.controller.addListener(this);
	}

	@Override
	public void onPause() {
		// The super.onPause call lives in pauseActivity, so an override of pauseActivity that
		// skips super makes Android throw for the missing super.onPause.
		pauseActivity();
	}

	/** The pause body; onPause only calls this. */
	public void pauseActivity() {
		super.onPause();
		resumed = false;
		// Once removed, messages stop reaching a screen that is no longer in front.
		GameClient.state.controller.removeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		networkThread.requestStop();
	}

	/** Input thread: posts the message to the UI thread and claims it. */
	@Override
	public boolean handleEvent(ServerMessage msg) {
		// The ServerMessage travels in the Message's obj field and is taken out again on the
		// handler's thread.
		Message m = msgHandler.obtainMessage();
		m.obj = msg;
		msgHandler.sendMessage(m);
		return true;
	}

	/** UI thread. Subclasses call this first, then handle their own codes. */
	public void handleGameMessage(ServerMessage msg) {
		// Codes not listed are left to the subclass, which handles its own after this call.
		switch (msg.getCommand()) {
		case 123654:
			// connection (re)made
			returnToLogin();
			break;
		// Both codes carry the popup text in args[0]; any pending wait ends before the text is
		// shown.
		case 64000:
		case 63995:
			dismissWaitDialog();
			showPopup((String) msg.getArgs()[0]);
			break;
		case 92:
			// card top-up answer, shown by the screens: the wait begun by the card dialog ends
			dismissWaitDialog();
			break;
		// Another login on the same account: the text is fixed here, not taken from the message.
		case 64001:
			dismissWaitDialog();
			showPopup("Tài khoản của bạn đã đăng nhập ở nơi khác");
			break;
		default:
			break;
		}
	}

	/** Popup button with an id: "msg_popup" carries the id as a string. */
	public void handleSystemMessage(String key, Object[] values) {
		// values[0] is compared as text, so the id must arrive in decimal form: 696966 opens the
		// top-up dialog, 696967 closes this screen, and any other id does nothing.
		if (key.equals("msg_popup")) {
			if (("" + 696966).equals(values[0])) {
				showTopUpDialog();
			} else if (("" + 696967).equals(values[0])) {
				finish();
			}
		}
	}

	/** Called when the connection has been (re)made. */
	protected void returnToLogin() {
	}

	public void leaveGame() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Only a false result from handleBackPress lets the default back action finish the screen.
		if (!handleBackPress()) {
			super.onBackPressed();
		}
	}

	/** Returning true marks the back press as handled. */
	protected boolean handleBackPress() {
		return false;
	}

	public void backActivity(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touched view go on handling the event.
		return false;
	}

	// ------------------------------------------------------------ wait dialogs

	public void startLoadingThread() {
		// The flag goes up before the thread starts, so touches are blocked from the first moment.
		touchBlocked = true;
		new DelayedSignalThread(this, dialogReadyHandler).start();
	}

	public void startBlockingLoad() {
		touchBlocked = true;
		new SplashDelayThread(this, dialogReadyHandler).start();
	}

	public void dismissWaitDialog() {
		// The touch block is cleared even when the dialog is already hidden.
		touchBlocked = false;
		if (waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	public void dismissAndRun() {
		// Posts to the UI thread, so a background thread can call this.
		runOnUiThread(new ConnectingDialogRunnable(this));
	}

	public boolean isLoadingShowing() {
		return loadingDialog.isShowing();
	}

	public void dismissLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// ------------------------------------------------------------ popups

	public void showPopup(String s) {
		// Null or empty text shows nothing.
		if (s == null || s.equals("")) {
			return;
		}
		// While paused, the popup is dropped rather than queued, so it does not appear when the
		// screen comes back.
		if (resumed) {
			FullScreenDialog dialog = newDialog(R.layout.popup_message);
			dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
					new DismissPopupClickListener(this, dialog));
			((TextView) dialog.findViewById(R.id.popup_message_content)).setText(s);
			dialog.show();
		}
	}

	/**
	 * Unlike showPopup, this shows even while paused; the close button hands the id to
	 * MessageSendListener.
	 */
	public void showPopupMessage(int id, String s) {
		FullScreenDialog dialog = newDialog(R.layout.popup_message);
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
				new MessageSendListener(this, id, dialog));
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText(s);
		dialog.show();
	}

	public void showConfirmPopup(int id, String okLabel, String s) {
		// Two-button popup: okLabel names the confirm button, which sends the id through
		// MessageSendListener; the other button gets DismissPopupListener.
		FullScreenDialog dialog = newDialog(R.layout.popup_message_confirm);
		Button ok = (Button) dialog.findViewById(R.id.popup_message_btn_close1);
		ok.setText(okLabel);
		ok.setOnClickListener(new MessageSendListener(this, id, dialog));
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
				new DismissPopupListener(this, dialog));
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText(s);
		dialog.show();
	}

	/** Table invitation: accept joins tableId, decline ignores every later invitation. */
	public void showInvitePopup(String s) {
		FullScreenDialog dialog = newDialog(R.layout.popup_message_confirm);
		Button ok = (Button) dialog.findViewById(R.id.popup_message_btn_close1);
		ok.setText("Đồng ý");
		ok.setOnClickListener(new DialogDismissClickListener(this, dialog));
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
				new DeclineInviteListener(this, dialog));
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText(s);
		dialog.show();
	}

	public void showAlert(String s) {
		showAlert("Thông báo", s);
	}

	public void showAlert(String title, String s) {
		FullScreenDialog dialog = newDialog(R.layout.popup_message);
		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
				new DialogDismissListener2(this, dialog));
		((TextView) dialog.findViewById(R.id.popup_message_content)).setText(title + "\n" + s);
		dialog.show();
	}

	public void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every popup is a translucent full-screen dialog with the same animation; the caller wires
	 * the buttons and shows it.
	 */
	private FullScreenDialog newDialog(int layout) {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(layout);
		return dialog;
	}

	public void showFeedbackDialog() {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView title = new TextView(this);
		title.setText("Góp ý");
		EditText input = new EditText(this);
		input.setMinLines(3);
		input.setHint("Nội dung góp ý");
		Button send = new Button(this);
		send.setText("Gửi");
		Button close = new Button(this);
		close.setText("Đóng");
		layout.addView(title);
		layout.addView(input, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(send);
		layout.addView(close);
		dialog.setContentView(layout);
		// The listener keeps the input field, so it reads the text at the moment Send is pressed.
		send.setOnClickListener(new FeedbackSendListener(this, input, dialog));
		close.setOnClickListener(new BaseDialogDismissListener(this, dialog));
		dialog.show();
	}

	/** Sound and vibration switches. */
	public void setting(View v) {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		CheckBox sound = new CheckBox(this);
		sound.setText("Âm thanh");
		// Each box starts from the current SoundEffects switch, and every change passes through
		// ToggleCheckListener to the matching toggle listener.
		sound.setChecked(SoundEffects.soundOn);
		sound.setOnCheckedChangeListener(new ToggleCheckListener(new SoundToggleListener(this)));
		CheckBox vibrate = new CheckBox(this);
		vibrate.setText("Rung");
		vibrate.setChecked(SoundEffects.vibrateOn);
		vibrate.setOnCheckedChangeListener(new ToggleCheckListener(new VibrateToggleListener(this)));
		Button close = new Button(this);
		close.setText("Đóng");
		layout.addView(sound);
		layout.addView(vibrate);
		layout.addView(close);
		dialog.setContentView(layout);
		// The close listener receives the layout along with the dialog.
		close.setOnClickListener(new DismissUnbindListener(this, dialog, layout));
		dialog.show();
	}

	// ------------------------------------------------------------ top-up

	public void showTopUpDialog() {
		// The activity is passed both as context and as the second argument, together with the
		// screen's billingHelper.
		PaymentDialog dialog = new PaymentDialog(this, this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, billingHelper);
		dialog.show();
		// Looked up after show; when the payment layout has no close view, nothing is wired.
		View close = dialog.findViewById(R.id.close);
		if (close != null)
			close.setOnClickListener(new DismissDialogListener2(this, dialog));
	}

	/** Card buttons (tag = card type): the scratch-card dialog. */
	public void napTien(View v) {
		cardDialog = newDialog(R.layout.dialog_nap_the);
		LinearLayout layout = (LinearLayout) cardDialog.findViewById(R.id.bgr);
		// The tag is the card type: "VTT" is titled as Viettel, and any other tag is shown as is
		// after "Thẻ ". A view with no tag throws NullPointerException here.
		String cardType = v.getTag().toString();
		((TextView) cardDialog.findViewById(R.id.dialog_nap_the_title)).setText(
				cardType.equals("VTT") ? "Thẻ Viettel" : "Thẻ " + cardType);
		// Submit and close listeners get the dialog's bgr layout rather than the dialog; the
		// dialog itself stays reachable through cardDialog.
		cardDialog.findViewById(R.id.dialog_nap_the_btn_nap).setOnClickListener(
				new CardSubmitListener2(this, cardType, layout));
		cardDialog.findViewById(R.id.close).setOnClickListener(
				new CloseDialogListener2(this, layout));
		cardDialog.show();
	}

	public void napSMS(View v) {
		// Tag "SMS10" uses package 0, "SMS15" uses package 1, and any other tag uses package 2.
		// The SMS body is the package syntax, a space, then the user name.
		String tag = v.getTag().toString();
		// smsList needs at least three entries, or get throws IndexOutOfBoundsException. For
		// example, user "an" with a package extra of "NAP" gives the body "NAP an".
		if (tag.equals("SMS10"))
			SmsSender.sendSms(AppConfig.smsList.get(0).payload,
				AppConfig.smsList.get(0).extra
						+ " " + GameClient.state.username, this);
		else if (tag.equals("SMS15"))
			SmsSender.sendSms(AppConfig.smsList.get(1).payload,
				AppConfig.smsList.get(1).extra
						+ " " + GameClient.state.username, this);
		else SmsSender.sendSms(AppConfig.smsList.get(2).payload,
					AppConfig.smsList.get(2).extra
							+ " " + GameClient.state.username, this);
	}

	/** Exchange-rate table (SMS rows, then card rows). */
	public void showTyGia(View v) {
		if (rateDialog == null) {
			rateDialog = newDialog(R.layout.dialog_ty_gia);
			rateDialog.findViewById(R.id.close).setOnClickListener(
					new BaseActivityDismissListener(this));
		}
		LinearLayout list = (LinearLayout) rateDialog
				.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		// Old rows are cleared first, so reopening the dialog does not repeat them.
		list.removeAllViews();
		TableSeats rates = GameClient.state.tableSeats;
		// With no rates loaded, the dialog opens empty.
		if (rates != null) {
			for (int i = 0; i < rates.getSeated().size(); i++) {
				list.addView(new ExchangeRateView(this, rateRow("Nhắn tin ", rates.getSeated().get(i))));
			}
			for (int i = 0; i < rates.getSpectators().size(); i++) {
				list.addView(new ExchangeRateView(this, rateRow("Thẻ ", rates.getSpectators().get(i))));
			}
		}
		rateDialog.show();
	}

	/**
	 * Each row shows the amount and the Xu it buys, which is rate times amount. For example, a
	 * card of 10000 at rate 12 gives "Thẻ 10.000 - 120.000 Xu".
	 */
	private static String rateRow(String kind, ExchangeRate rate) {
		return kind + MoneyFormatter.format(rate.getAmount()) + " - "
				+ MoneyFormatter.format((long) rate.getRate() * rate.getAmount()) + " Xu";
	}

	// ------------------------------------------------------------ layout helpers

	/** Banner over the screen's container; a click hides it. */
	public void setupNoticeView() {
		noticeView = new NoticeView(this);
		noticeView.setOnClickListener(new RechargeClickListener(this));
		// Added to containerLayout when a subclass set it, otherwise at the top of bottomLayout.
		// With neither set, the banner is created but never shown.
		if (containerLayout != null) {
			containerLayout.addView(noticeView);
		} else if (bottomLayout != null) {
			bottomLayout.addView(noticeView, 0);
		}
	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback so it no
	 * longer refers to the view, then empties each group. AdapterView is skipped because its
	 * removeAllViews throws UnsupportedOperationException.
	 */
	public void unbindDrawables(View view) {
		if (view == null)
			return;
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}

	public void enterFullscreen() {
		// Hides the status and navigation bars; sticky immersive mode lets a swipe show them
		// briefly before they hide again.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public void playSlideAnimation(boolean forward) {
		// overridePendingTransition applies to the transition just requested, so this belongs
		// right after startActivity or finish.
		if (forward) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
		} else {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
		}
	}

	public void openMenuFriend(View v) {
		// With no menu view, or a slide already running, the tap is ignored.
		if (menuView == null || menuAnimating)
			return;
		menuAnimating = true;
		// Slides in from one full width to the left and settles in place over 300 ms.
		TranslateAnimation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slide.setDuration(300);
		slide.setAnimationListener(new BaseAnimationListener(this));
		menuView.setVisibility(View.VISIBLE);
		menuView.startAnimation(slide);
	}

	public void collectGarbage() {
		System.gc();
	}

	/** Logout request; the server answers with 301. */
	public void resetSession() {
		GameClient.state.controller.sendCode7();
	}

	public void sendCarrierName() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without telephony there is no carrier name, and nothing is sent.
		String carrier = tm == null ? null : tm.getNetworkOperatorName();
		if (carrier != null && !carrier.equals("")) {
			GameClient.state.controller.sendCode63888Name(carrier);
		}
	}

	public int longToInt(long value) {
		// Keeps only the low 32 bits: 4294967297 becomes 1.
		return (int) value;
	}

	/** UTF-8 text of an asset, "" on error. */
	public String readAssetText(String fileName) {
		try {
			// readStream closes the asset stream whether or not reading succeeds.
			return readStream(getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** GET url; null when it cannot be read. */
	public InputStream fetchStream(String url) {
		try {
			// Connect and read timeouts are both 10 seconds. Callers must check for null, and they
			// own the returned stream and must close it.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			return conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String readStream(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		Reader reader = new InputStreamReader(in, "UTF-8");
		try {
			char[] buffer = new char[8192];
			int n;
			// Reads in chunks of 8192 characters until read reports the end of the stream.
			while ((n = reader.read(buffer)) > 0) {
				sb.append(buffer, 0, n);
			}
		} finally {
			// Closing the reader also closes the underlying stream, even when reading failed.
			reader.close();
		}
		return sb.toString();
	}

	// ------------------------------------------------------------ game screens

	/**
	 * Opens the game screen for GameClient.state.gameType from a join reply (message 5): args are
	 * [players[], Long deposit, String table name, game extras...]. resume = rejoining a table
	 * the player was still seated at.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void launchGameActivity(BaseActivity activity, ServerMessage msg, boolean resume) {
		String type = GameClient.state.gameType;
		// Poker and xocdia have their own openers that read the message themselves; everything
		// below assumes args[0] is the players array.
		if (type.startsWith("poker")) {
			TablesPokerActivity.openGameTable(activity, msg);
			return;
		}
		if (type.startsWith("xocdia")) {
			TablesXocdiaActivity.openTableGame(activity, msg);
			return;
		}
		Object[] args = msg.getArgs();
		Object[] players = (Object[]) args[0];
		// Copied into a raw list so the same list can be cast to each game's player type below.
		List list = new ArrayList();
		for (int i = 0; i < players.length; i++) {
			list.add(players[i]);
		}
		Intent intent;
		// Matching is by exact code, except that every code starting with tienlen or solotienlen
		// goes to the Tien Len screen, for example "tienlenmndc" and "solotienlenmn".
		if (type.equals("sam") || type.equals("solosam")) {
			intent = new Intent(activity, GameXamActivity.class);
			intent.putExtra("players", new TienlenPlayers((List<TienlenPlayer>) list));
		} else if (type.startsWith("tienlen") || type.startsWith("solotienlen")
				|| type.equals("caothutienlenmn")) {
			intent = new Intent(activity, GameTlmnActivity2.class);
			intent.putExtra("players", new TienlenPlayers((List<TienlenPlayer>) list));
		} else if (type.equals("bing") || type.equals("caothubing")) {
			intent = new Intent(activity, GameMaubinhActivity.class);
			intent.putExtra("players", new TienlenPlayers((List<TienlenPlayer>) list));
		} else if (type.equals("phom") || type.equals("caothuphom")) {
			intent = new Intent(activity, GamePhomActivity.class);
			intent.putExtra("players", new PhomPlayerWrapper((List<PhomPlayer>) list));
		} else if (type.equals("bacaynew")) {
			intent = new Intent(activity, GameBacayGaActivity.class);
			intent.putExtra("players", new BacayPlayers((List<BacayPlayer>) list));
		} else if (type.equals("bacaychuong")) {
			intent = new Intent(activity, GameBacayCuopChuongActivity.class);
			intent.putExtra("players", new BacayPlayers((List<BacayPlayer>) list));
			// The optional fourth argument is the round time; a shorter reply leaves the extra
			// unset.
			if (args.length > 3)
				intent.putExtra("time", ((Number) args[3]).intValue());
		} else if (type.equals("bacay") || type.equals("caothubacay")) {
			intent = new Intent(activity, GameBacayActivity.class);
			intent.putExtra("players", new BacayPlayers((List<BacayPlayer>) list));
		} else if (type.equals("lieng9p")) {
			intent = new Intent(activity, GameLieng9Activity.class);
			intent.putExtra("players", new LiengPlayers((List<LiengPlayer>) list));
			putLiengExtras(intent, args);
			// lieng9p also passes args[5] as liengto, but only when at least six arguments
			// arrived.
			if (args.length > 5)
				intent.putExtra("liengto", ((Number) args[5]).intValue());
		} else if (type.equals("lieng") || type.equals("caothulieng")) {
			intent = new Intent(activity, GameLiengActivity.class);
			intent.putExtra("players", new LiengPlayers((List<LiengPlayer>) list));
			putLiengExtras(intent, args);
		} else if (type.equals("chan")) {
			intent = new Intent(activity, GameChanActivity.class);
			intent.putExtra("players", new ChanPlayerWrapper((List<ChanPlayer>) list));
			// All three Chan extras are read only when args has at least six entries, and args[5]
			// must be an int array.
			if (args.length > 5) {
				intent.putExtra("chan_numloc", ((Number) args[3]).intValue());
				intent.putExtra("chan_house_u", ((Number) args[4]).intValue());
				intent.putExtra("chan_vbao", (int[]) args[5]);
			}
		} else {
			// An unknown code shows the toast and returns before any extra is read or any screen
			// is started.
			Toast.makeText(activity, "Trò chơi chưa được hỗ trợ", Toast.LENGTH_SHORT).show();
			return;
		}
		// Shared by every screen launched here: args[1] must be a Number and args[2] the table
		// name.
		intent.putExtra("deposit", ((Number) args[1]).longValue());
		intent.putExtra("tblname", (String) args[2]);
		intent.putExtra("resume", resume);
		activity.startActivity(intent);
	}

	private static void putLiengExtras(Intent intent, Object[] args) {
		// chicken and maxto come from args[3] and args[4], read only when at least five arguments
		// arrived.
		if (args.length > 4) {
			intent.putExtra("chicken", ((Number) args[3]).longValue());
			intent.putExtra("maxto", ((Number) args[4]).longValue());
		}
	}
}
