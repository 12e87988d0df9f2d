/*
 * Runs the lobby screen where the player picks a card game, and ties its tiles, menus and popups
 * to the shared GameClient.state. initLayout builds the views, hides every game named in
 * GameClient.state.disabledGames, and fills seven SelectorGroups whose IconItem ids are the same
 * ids openGame switches on; initData then shows the event list passed in the starting intent. Taps
 * reach onClick, which either opens a variant selector or writes a game code to
 * GameClient.state.gameType before starting a table screen, so that field has to be set first.
 * Server replies come in through handleGameMessage, which updates the coin balance, the lixi
 * counter, the message and mission dialogs and the ranking list. The lixi popup animates one of
 * five envelope images forward and then back.
 */
package com.melvanix.bluesea.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.Session;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.MyApplication;
import com.melvanix.bluesea.adapter.PlayerListAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.Channel;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.model.MessageInfo;
import com.melvanix.bluesea.object.AppRequest;
import com.melvanix.bluesea.object.Mission;
import com.melvanix.bluesea.parceableobject.Event;
import com.melvanix.bluesea.parceableobject.Events;
import com.melvanix.bluesea.parceableobject.RoomGroup;
import com.melvanix.bluesea.parceableobject.RoomGroups;
import com.melvanix.bluesea.parceableobject.RoomInfo;
import com.melvanix.bluesea.parceableobject.ServerEvent;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.parceableobject.Tables;
import com.melvanix.bluesea.parceableobject.VersionUpdate;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.MessageItem;
import com.melvanix.bluesea.response.MessageListResponse;
import com.melvanix.bluesea.response.RoomListResponse;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.EventItemView;
import com.melvanix.bluesea.views.GameMenuView;
import com.melvanix.bluesea.views.IconItem;
import com.melvanix.bluesea.views.MissionView2;
import com.melvanix.bluesea.views.SelectorGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and registers itself as the click and touch listener on most buttons, so
 * taps funnel into onClick, which runs BaseActivity's onClick before its own switch.
 */
public class GamesActivity extends BaseActivity {

	/**
	 * Filled from the "vsupdate", "serverevent" and "listevent" intent extras in initData; each
	 * one stays null when its extra is absent.
	 */
	VersionUpdate versionUpdate = null;
	Events events = null;
	ServerEvent serverEvent = null;

	/**
	 * The copy of a tapped tile that showFlyingImage adds to quickFrame; each call replaces this
	 * reference, while the earlier copies stay in quickFrame.
	 */
	ImageView flyingImage;

	Button btnCup; // cao thu
	Button btnCoin;
	public SelectorGroup tlmnGroup;
	public SelectorGroup tldlGroup;
	public SelectorGroup bacayGroup;
	public SelectorGroup samGroup;
	public SelectorGroup liengGroup;
	public SelectorGroup phomGroup;
	public SelectorGroup maubinhGroup;
	IconItem samFullSelector;
	IconItem samSoloSelector;
	IconItem tlmnFullSelector;
	IconItem tlmnSoloSelector;
	IconItem tldlFullSelector;
	IconItem tldlSoloSelector;
	IconItem phomFullSelector;
	IconItem bacayFullSelector;
	IconItem bacayChuongSelector;
	IconItem liengFourSelector;
	IconItem liengNineSelector;
	IconItem maubinhFullSelector;
	IconItem caoThuPhomSelector;
	IconItem caoThuTlmnSelector;
	IconItem caoThuLiengSelector;
	IconItem caoThuBingSelector;
	IconItem caoThuBacaySelector;

	Button btnMenu;
	Button btnChat;
	Button btnSetting;
	Button btnRate;
	TextView tvGiftCount;
	Button btnMissions; // mission

	ImageView ivPhom;
	ImageView ivChuong;
	ImageView ivTlmn;
	ImageView ivTlmnDl;
	ImageView ivMauBinh;
	ImageView ivLieng;
	ImageView ivBaCay;
	ImageView ivBaCayGa;
	ImageView ivCaoThu;
	ImageView ivLiengNine;
	ImageView ivDaiGia;

	ImageView ivVipBadge;

	LinearLayout btnInfo;
	ImageButton btnBack;
	RelativeLayout mainLayout;
	RelativeLayout quickFrame;
	RelativeLayout notifyMsgLayout;
	TextView tvMsgCount;
	TextView tvOnlineTime;
	ImageView ivMiniAvatar;
	ImageView ivLottery;
	ImageView ivHotLottery;

	Drawable avatarDrawable;
	/**
	 * Each flag is set by initLayout when GameClient.state.disabledGames holds the matching caothu
	 * code. A true flag keeps that ranked selector out of its SelectorGroup, and for phom and
	 * maubinh it also makes a tile tap skip the selector and open the table list directly.
	 */
	boolean hasCaoThuPhom = false;
	boolean hasCaoThuTlmn = false;
	boolean hasCaoThuLieng = false;
	boolean hasCaoThuBing = false;
	boolean hasCaoThuBacay = false;

	ImageView ivPoker;
	ImageView ivXocDia;
	ImageView ivChan;
	ImageView ivGameXam;
	ImageView ivLixi1, ivLixi2, ivLixi3, ivLixi4, ivLixi5;

	/**
	 * Replaced by a new adapter on each btn_cup tap; message 22 synchronizes on it and fills its
	 * players, so it must exist before that message arrives.
	 */
	PlayerListAdapter caoThuAdapter;
	/**
	 * Room key of the player list now held by caoThuAdapter; a message 22 with a different key
	 * clears the list before anything is added, and roomState is then set to 1.
	 */
	String lastRoomKey = "";
	int roomState = 0;

	private TextView tvUserName;

	private LinearLayout avatarLayout;

	TextView tvMarquee;

	TextView tvLixiCount;
	TextView tvLixiTitle;

	final int idSlotOne = 1000;
	final int idSlotTwo = 1001;
	final int idSlotThree = 1003;
	final int idSlotFour = 1004;

	/**
	 * Ids that addGameMenu assigns to the five menu buttons, so the onClick switch can route those
	 * buttons next to the layout ids.
	 */
	public final int idMenuBase = 1221;
	public final int idMenuLike = 1222;
	public final int idMenuNotify = 1223;
	public final int idMenuMission = 1224;
	public final int idMenuHelp = 1225;
	public final int idMenuFeedback = 1226;

	GameMenuView gameMenu;
	/**
	 * Game code chosen last. It is copied into GameClient.state.gameType before a table screen
	 * opens and is sent as the "gamecode" extra with a table list. It starts empty, so a poker or
	 * xocdia tap writes whatever code was chosen before, or the empty string.
	 */
	String gameCode = "";

	/**
	 * Remaining lixi openings as reported by messages 4001 and 4002. PopupLixiClick opens the
	 * popup only for a positive count and shows different toasts for 0 and for -1.
	 */
	long lixiCount = 0;

	/**
	 * Rebuilt from scratch by each parseRequests call.
	 */
	ArrayList<AppRequest> requests = new ArrayList<AppRequest>();

	FullScreenDialog popupDialog;

	/**
	 * Guard for animateSelect: it is cleared when an opening animation starts, so further envelope
	 * taps do nothing while it stays false.
	 */
	boolean canAnimate = true;
	/**
	 * The event row highlighted in the initData event dialog; it starts as the first row.
	 */
	EventItemView selectedEvent;

	/**
	 * Builds a new full-screen popup on each call and stores it in popupDialog, then wires the
	 * close button and the five envelope images to their listeners. tvLixiTitle is set only here,
	 * and message 4002 checks it for null before updating the popup title.
	 */
	private void showLixiPopup() {
		this.popupDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.popupDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		this.popupDialog.setContentView(R.layout.popup_lixi);

		this.tvLixiTitle = (TextView) this.popupDialog.findViewById(R.id.title);
		// Counts of 100 or more get the 12sp size and lower counts get 16sp, so 99 shows at 16sp
		// and 100 at 12sp. This sizes the counter on the main screen, not a view inside the popup.
		if (this.lixiCount >= 100) {
			this.tvLixiCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else {
			this.tvLixiCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		this.tvLixiTitle.setText("Lixi may mắn - số lần mở còn lại : " + this.lixiCount);
		this.popupDialog.findViewById(R.id.close)
				.setOnClickListener(new GamesPopupCloseListener(this));

		this.popupDialog.show();
		this.ivLixi1 = (ImageView) this.popupDialog.findViewById(R.id.lixi_1);
		this.ivLixi2 = (ImageView) this.popupDialog.findViewById(R.id.lixi_2);
		this.ivLixi3 = (ImageView) this.popupDialog.findViewById(R.id.lixi_3);
		this.ivLixi4 = (ImageView) this.popupDialog.findViewById(R.id.lixi_4);
		this.ivLixi5 = (ImageView) this.popupDialog.findViewById(R.id.lixi_5);
		this.ivLixi1.setOnClickListener(new GamesSlotOneListener(this));
		this.ivLixi2.setOnClickListener(new GamesSlotTwoListener(this));
		this.ivLixi3.setOnClickListener(new GamesSlotThreeListener(this));
		this.ivLixi4.setOnClickListener(new GamesSlotFourListener(this));
		this.ivLixi5.setOnClickListener(new GamesSlotFiveListener(this));
	}

	public static Intent buildFacebookIntent(Context context) {
		Intent intent;

		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent("android.intent.action.VIEW",
					Uri.parse("fb://page/100000000000001"));
		} catch (Exception e) {
			intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.facebookUrl));
		}
		return intent;
	}

	// intentionally does nothing
	private void noOpAnimate(ImageView slot) {
	}

	int selectedSlot = -1;


	/**
	 * Moves the tapped envelope by an offset chosen from its tag, enlarges it to 1.5 times its
	 * size and dims the other four. The tag must hold the slot number 1 to 5: it is parsed as an
	 * int for dimOtherLixi and compared as text below, so a non-numeric tag throws
	 * NumberFormatException.
	 */
	void animateSelect(final ImageView slot, final FullScreenDialog popupDialog2) {
		if (this.canAnimate) {
			this.canAnimate = false;
			this.dimOtherLixi(Integer.parseInt(slot.getTag().toString()));
			int width = slot.getWidth();
			int height = slot.getHeight();

			// offsetX is reset here but offsetY is written only by the branches, so a tag outside
			// 1 to 5 gives zero X movement and reuses the previous offsetY.
			this.offsetX = 0;
			// Offsets scale with the slot's size. For a 100 by 80 pixel slot tagged "2", X becomes
			// 100 and Y becomes -40, one width right and half a height up. Tags 4 and 5 mirror 2
			// and 1 on X, and tag 3 only moves up.
			if (slot.getTag().toString().equals("1")) {
				this.offsetX = 0.5f * width;
				this.offsetY = 0.3f * height;
			} else if (slot.getTag().toString().equals("2")) {
				this.offsetX = 1 * width;
				this.offsetY = -0.5f * height;
			} else if (slot.getTag().toString().equals("4")) {
				this.offsetX = -1 * width;
				this.offsetY = -0.5f * height;
			} else if (slot.getTag().toString().equals("5")) {
				this.offsetX = -0.5f * width;
				this.offsetY = 0.3f * height;
			} else if (slot.getTag().toString().equals("3")) {
				this.offsetY = -0.5f * height;
			}

			// All four animators run for 1000 ms and start together. Translation goes from the
			// current value to the offset, scale goes from 1 to 1.5 on both axes, and
			// GiftOpenAnimListener is given the slot.
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(slot, "translationY", this.offsetY)
					.setDuration(1000);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(slot, "translationX", this.offsetX)
					.setDuration(1000);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(slot, "scaleX", 1f, 1.5f)
					.setDuration(1000);
			ObjectAnimator anim4 = ObjectAnimator.ofFloat(slot, "scaleY", 1f, 1.5f)
					.setDuration(1000);
			AnimatorSet animSetXY = new AnimatorSet();
			animSetXY.play(anim2).with(anim4).with(anim3).with(anim1);

			animSetXY.addListener(new GiftOpenAnimListener(this, slot));

			animSetXY.start();
		}
	}

	float offsetX = 0;
	float offsetY = 0;

	/**
	 * Formats a duration in milliseconds as MM:SS, or H:MM:SS once it reaches a full hour,
	 * dropping the leftover milliseconds. 3725000 gives 1:02:05, 65000 gives 01:05, and hours are
	 * not capped, so 90000000 gives 25:00:00.
	 */
	public static String formatCountdown(long kq) {
		String kq1 = "";
		String kq2 = "";
		String kq3 = "";

		// aa is the seconds within the minute, bb the minutes within the hour and cc the whole
		// hours; only seconds and minutes are zero-padded to two digits.
		long aa = kq / (1000) % 60;
		long bb = (kq / (60 * 1000)) % 60;
		long cc = (kq / (60 * 60 * 1000));

		if (aa < 10)
			kq1 = "0" + aa;
		else
			kq1 = "" + aa;

		if (bb < 10)
			kq2 = "0" + bb;
		else
			kq2 = "" + bb;

		kq3 = "" + cc;

		if (cc > 0)
			return (kq3 + ":" + kq2 + ":" + kq1);
		else
			return (kq2 + ":" + kq1);
	}

	/**
	 * Sets alpha 0.5 on the four envelopes other than the given slot; a value outside 1 to 5
	 * changes nothing. animateReset restores full alpha on all of them.
	 */
	private void dimOtherLixi(int selectedSlot) {
		switch ((selectedSlot)) {
		case 1:
			this.ivLixi2.setAlpha(0.5f);
			this.ivLixi3.setAlpha(0.5f);
			this.ivLixi4.setAlpha(0.5f);
			this.ivLixi5.setAlpha(0.5f);
			break;
		case 2:
			this.ivLixi1.setAlpha(0.5f);
			this.ivLixi3.setAlpha(0.5f);
			this.ivLixi4.setAlpha(0.5f);
			this.ivLixi5.setAlpha(0.5f);
			break;
		case 3:
			this.ivLixi1.setAlpha(0.5f);
			this.ivLixi2.setAlpha(0.5f);
			this.ivLixi4.setAlpha(0.5f);
			this.ivLixi5.setAlpha(0.5f);
			break;
		case 4:
			this.ivLixi1.setAlpha(0.5f);
			this.ivLixi2.setAlpha(0.5f);
			this.ivLixi3.setAlpha(0.5f);
			this.ivLixi5.setAlpha(0.5f);
			break;
		case 5:
			this.ivLixi1.setAlpha(0.5f);
			this.ivLixi2.setAlpha(0.5f);
			this.ivLixi3.setAlpha(0.5f);
			this.ivLixi4.setAlpha(0.5f);
			break;
		}
	}

	/**
	 * Reverses animateSelect. It restores full alpha on all five envelopes, then over 1000 ms
	 * animates this slot back to zero translation and from 1.5 down to normal scale, with
	 * GiftCloseAnimListener attached. The envelope fields are set only by showLixiPopup, so that
	 * must have run first.
	 */
	void animateReset(final ImageView slot) {
		this.ivLixi1.setAlpha(1);
		this.ivLixi2.setAlpha(1);
		this.ivLixi3.setAlpha(1);
		this.ivLixi4.setAlpha(1);
		this.ivLixi5.setAlpha(1);

		ObjectAnimator anim1 = ObjectAnimator.ofFloat(slot, "translationY", 0).setDuration(1000);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(slot, "translationX", 0).setDuration(1000);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(slot, "scaleX", 1.5f, 1f).setDuration(1000);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(slot, "scaleY", 1.5f, 1f).setDuration(1000);
		AnimatorSet animSetXY = new AnimatorSet();
		animSetXY.play(anim2).with(anim4).with(anim3).with(anim1);

		animSetXY.addListener(new GiftCloseAnimListener(this, slot));

		animSetXY.start();
	}

	/**
	 * Removes every "GraphObject" occurrence from the text, then parses it as JSON with a "data"
	 * array. Each entry supplies id, created_time and from.name and from.id, plus a "data" string
	 * that is itself JSON holding "action". A JSONException stops the loop, leaving requests with
	 * the entries read before it.
	 */
	final void parseRequests(String responseString) {
		this.requests = new ArrayList<AppRequest>();
		responseString = responseString.replace("GraphObject", "");
		try {
			JSONObject mainObject = new JSONObject(responseString);
			JSONArray dataList = mainObject.getJSONArray("data");
			if (dataList != null) {
				for (int i = 0; i < dataList.length(); i++) {
					AppRequest request = new AppRequest();
					JSONObject obj = dataList.getJSONObject(i);
					request.request_id = obj.getString("id");
					request.data = obj.getString("data");
					JSONObject objectData = new JSONObject(request.data);
					request.created_time = obj.getString("created_time");
					JSONObject from = obj.getJSONObject("from");
					request.name = from.getString("name");
					request.fb_id = from.getString("id");
					request.action = objectData.getString("action");
					// Only the "money" and "send_money" actions get a message here; any other
					// action leaves message unassigned by this method.
					if (request.action.equals("money")) {
						request.message = request.name
								+ " gửi yêu cầu xin Xu đến bạn. Ban sẽ không bị trừ Xu nào khi ấn vào nút Đồng ý. Bạn có đồng ý yêu cầu xin Xu từ "
								+ request.name;
					} else if (request.action.equals("send_money")) {
						request.message = request.name
								+ " gửi tặng bạn Xu. Ấn nút Đồng ý để nhận Xu miễn phí.";
					}
					this.requests.add(request);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showMessagePopup(String msg) {
		// The popup appears only for a non-null, non-empty message and while resumed is true, so a
		// message handled when that flag is false is dropped.
		if (msg != null && !msg.equals("") && this.resumed) {
			FullScreenDialog popupDialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			popupDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			popupDialog.setContentView(R.layout.popup_message);

			popupDialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
					new GamesPlayClickListener(this, popupDialog));
			((TextView) popupDialog.findViewById(R.id.popup_message_content)).setText(msg);
			popupDialog.show();
		}
	}

	private void openFacebookSession() {
		try {
			// Opens the active Facebook SDK session with the login UI allowed and reports its
			// state to FacebookSessionCallback; any exception is printed and ignored. onResume
			// calls this for usernames starting with "fb".
			Session.openActiveSession(this, true, new FacebookSessionCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves v to index 0 of its parent. ViewGroup draws children in index order, so v is drawn
	 * first and ends up beneath its siblings. A view without a parent is left alone.
	 */
	public void CallAnim(View v) {
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
			parent.addView(v, 0);
		}
	}

	/**
	 * A positive count opens the popup, and 0 and -1 each show their own toast. Any other negative
	 * count does nothing.
	 */
	public void PopupLixiClick(View view) {
		if (this.lixiCount > 0) {
			this.showLixiPopup();
		} else if (this.lixiCount == 0) {
			Toast.makeText(this, "Bạn đã hết lần mở lixi !", Toast.LENGTH_LONG).show();
		} else if (this.lixiCount == -1) {
			Toast.makeText(this, "Event đã hết thời gian hoạt động !", Toast.LENGTH_LONG).show();
		}
	}

	public void showNotify() {

		System.out.println("Call Activity NotifyActivity");
		Intent i = new Intent(GamesActivity.this, NotifyActivity.class);
		startActivity(i);
	}

	/**
	 * Maps a selector id to a game code; the ids match the IconItems built in initLayout, for
	 * example 1 is sam and 10 is lieng9p. Ids 1 to 12 write GameClient.state.gameType, open
	 * TablesActivity and finish this screen. Ids 13 to 17 keep the screen and pass the caothu code
	 * to sendCode354Name. Any other id does nothing.
	 */
	public void openGame(int gameId) {
		switch (gameId) {
		case 1:
			this.gameCode = "sam";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 2:
			this.gameCode = "solosam";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 3:
			this.gameCode = "tienlenmn";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 4:
			this.gameCode = "solotienlenmn";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 5:
			this.gameCode = "tienlenmndc";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 6:
			this.gameCode = "solotienlenmndc";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 7:
			this.gameCode = "bacay";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 8:
			this.gameCode = "bacaychuong";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 9:
			this.gameCode = "lieng";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 10:
			this.gameCode = "lieng9p";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 11:
			this.gameCode = "phom";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 12:
			this.gameCode = "bing";
			GameClient.state.gameType = this.gameCode;
			startActivity(new Intent(this, TablesActivity.class));
			finish();
			break;
		case 13:
			this.gameCode = "caothuphom";
			GameClient.state.gameType = this.gameCode;
			GameClient.state.controller.sendCode354Name(GameClient.state.gameType);
			break;
		case 14:
			this.gameCode = "caothutienlenmn";
			GameClient.state.gameType = this.gameCode;
			GameClient.state.controller.sendCode354Name(GameClient.state.gameType);
			break;
		case 15:
			this.gameCode = "caothulieng";
			GameClient.state.gameType = this.gameCode;
			GameClient.state.controller.sendCode354Name(GameClient.state.gameType);
			break;
		case 16:
			this.gameCode = "caothubing";
			GameClient.state.gameType = this.gameCode;
			GameClient.state.controller.sendCode354Name(GameClient.state.gameType);
			break;
		case 17:
			this.gameCode = "caothubacay";
			GameClient.state.gameType = this.gameCode;
			GameClient.state.controller.sendCode354Name(GameClient.state.gameType);
			break;
		}
	}

	public void showFlyingImage(View shown_view, int showimage) {
		// The copy is placed by margins taken from screen coordinates, so it
		// lines up with the tapped view only when quickFrame starts at the screen's top-left
		// corner.
		this.quickFrame.setVisibility(View.VISIBLE);
		// getLocationOnScreen fills loc with the view's left and top in screen pixels, and these
		// become the copy's left and top margins.
		int[] loc = new int[2];
		shown_view.getLocationOnScreen(loc);
		int x, y, z;
		x = loc[0];
		y = loc[1];
		z = 0;
		int w, h;
		w = shown_view.getWidth();
		h = shown_view.getHeight();
		// Each call adds another ImageView to quickFrame; only the newest stays reachable through
		// flyingImage.
		this.flyingImage = new ImageView(this);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
		param.setMargins(x, y, z, 0);
		this.flyingImage.setLayoutParams(param);
		this.flyingImage.setScaleType(ImageView.ScaleType.MATRIX);
		// The drawable is decoded at full size and then scaled to the tile's w by h, so the tile
		// must already be laid out: createScaledBitmap rejects a zero width or height.
		Bitmap src = BitmapFactory.decodeResource(this.getResources(), showimage);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(src, w, h, true);
		this.quickFrame.addView(this.flyingImage);
		this.flyingImage.setImageBitmap(resizedBitmap);
	}

	/**
	 * Adds a GameMenuView filling targetView and gives each of its five buttons an id from
	 * idMenuLike to idMenuFeedback, with this activity as click and touch listener, so the idMenu
	 * cases in onClick handle them. The menu itself gets GamesTouchListener. Calling it again adds
	 * a second menu and replaces gameMenu.
	 */
	public void addGameMenu(ViewGroup targetView) {
		this.gameMenu = new GameMenuView(this.getBaseContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		targetView.addView(this.gameMenu, param);
		this.gameMenu.setOnTouchListener(new GamesTouchListener(this));

		Button btnLike = this.gameMenu.btnLike;
		btnLike.setId(this.idMenuLike);
		btnLike.setOnClickListener(this);
		btnLike.setOnTouchListener(this);

		Button btnNotify = this.gameMenu.btnNotify;
		btnNotify.setId(this.idMenuNotify);
		btnNotify.setOnClickListener(this);
		btnNotify.setOnTouchListener(this);

		Button btnMission = this.gameMenu.btnMission;
		btnMission.setId(this.idMenuMission);
		btnMission.setOnClickListener(this);
		btnMission.setOnTouchListener(this);

		Button btnHelp = this.gameMenu.btnHelp;
		btnHelp.setId(this.idMenuHelp);
		btnHelp.setOnClickListener(this);
		btnHelp.setOnTouchListener(this);

		Button btnFeedback = this.gameMenu.btnFeedback;
		btnFeedback.setId(this.idMenuFeedback);
		btnFeedback.setOnClickListener(this);
		btnFeedback.setOnTouchListener(this);
	}

	/**
	 * BaseActivity's handler runs first for every message. The switch then handles the codes this
	 * screen uses, and any other code falls through with no effect.
	 */
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		switch (msg.getCommand()) {

		// Lixi status: when numbers[0] is 0, the lixi area is shown and the remaining count comes
		// from numbers[1]; any other value hides the area. The counter text changes only for a
		// positive count, so a count of 0 leaves the old text.
		case 4001:
			EventListResponse lixiRsp = (EventListResponse) msg.getPayload();
			this.tvLixiCount = (TextView) this.findViewById(R.id.numberOpenLixi);
			if (((Long) lixiRsp.getNumbers().get(0)).longValue() == 0L) {
				this.findViewById(R.id.wrap_lixi).setVisibility(View.VISIBLE);
				this.lixiCount = (Long) lixiRsp.getNumbers().get(1);
				if (this.lixiCount > 0) {
					this.tvLixiCount.setText("" + this.lixiCount);
				}
			} else {
				this.findViewById(R.id.wrap_lixi).setVisibility(View.GONE);
			}
			break;

		// Result of opening an envelope: numbers[0] is the new coin balance, numbers[1] the
		// remaining openings and strings[0] the text for the message popup. The popup title is
		// updated only once showLixiPopup has set tvLixiTitle.
		case 4002:

			EventListResponse openLixiRsp = (EventListResponse) msg.getPayload();
			GameClient.state.money = (Long) openLixiRsp.getNumbers().get(0);
			this.btnCoin.setText(MoneyFormatter.format("" + GameClient.state.money));
			this.lixiCount = (Long) openLixiRsp.getNumbers().get(1);
			this.tvLixiCount.setText("" + this.lixiCount);
			if (this.tvLixiTitle != null) {
				if (this.lixiCount >= 100) {
					this.tvLixiCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				} else {
					this.tvLixiCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
				this.tvLixiTitle.setText("Lixi may mắn - số lần mở còn lại : " + this.lixiCount);
			}
			this.tvLixiCount.setText("" + this.lixiCount);
			this.showMessagePopup((String) openLixiRsp.getStrings().get(0));
			break;
		case 5:
			// The wait dialog is removed before launchGameActivity runs; this activity is not
			// finished here.
			dismissWaitDialog();
			launchGameActivity(this, msg, false);
			break;
		// Codes 18 and 4 share this handling. Each TableData becomes a TableInfo whose locked,
		// password and started flags are true only when the field is 1, with the bet formatted and
		// " Xu" appended. The coin count replaces GameClient.state.money, and the Tables parcel
		// goes to TablesActivity together with the current gameCode; this activity stays open.
		case 18:
		case 4:
			TableListResponse resp = (TableListResponse) msg.getPayload();
			Vector<TableData> tableData = resp.getTables();
			List<TableInfo> ifs = new ArrayList<TableInfo>();

			for (int i = 0; i < tableData.size(); i++) {
				TableData item = (TableData) tableData.elementAt(i);
				TableInfo info = new TableInfo(item.getTableId(), item.getMaxPlayers(),
						item.getPlayerCount(), item.getLocked() == 1, item.getHasPassword() == 1,
						MoneyFormatter.format(item.getBet()) + " Xu");
				info.isStarted = item.getStarted() == 1;
				ifs.add(info);
			}
			Tables tables = new Tables(ifs);

			long coins = resp.getCoins();
			GameClient.state.money = coins;

			GameClient.state.gameType = this.gameCode;
			Intent gotoTables = new Intent(this, TablesActivity.class);
			gotoTables.putExtra("tables", tables);
			gotoTables.putExtra("gamecode", this.gameCode);
			startActivity(gotoTables);
			break;

		case 19: {
			dismissWaitDialog();
			MessageListResponse messageList = (MessageListResponse) msg.getPayload();
			Vector<?> messages = messageList.getMessages();
			// An empty list only shows an alert. Otherwise there is one row per message, tapping a
			// row loads that message's sender and content into the shared content view, and the
			// dialog opens showing the first message.
			if (messages.size() == 0) {
				showAlert("Không có tin nhắn nào");
				break;
			}
			FullScreenDialog messageDialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			messageDialog.setContentView(R.layout.dialog_events1);
			LinearLayout messageListLayout = (LinearLayout) messageDialog.findViewById(R.id.events);
			messageDialog.findViewById(R.id.close).setOnClickListener(
					new GamesDialogCloseListener(this, messageDialog));
			((TextView) messageDialog.findViewById(R.id.dialog_nap_the_title)).setText("Tin nhắn");
			final TextView messageContent = (TextView) messageDialog.findViewById(R.id.content);
			messageList.getTotal();
			String firstMessage = "";
			for (int i = 0; i < messages.size(); i++) {
				MessageItem messageItem = (MessageItem) messages.elementAt(i);
				MessageInfo messageInfo = new MessageInfo(messageItem.getId(), messageItem.getType(),
						messageItem.getSender(), messageItem.getTitle(), messageItem.getContent(),
						messageItem.getTime(), messageItem.getStatus());
				// the first message is shown when the dialog opens
				if (i == 0) {
					firstMessage = messageInfo.sender + ": \n" + messageInfo.content;
				}
				EventItemView messageView = new EventItemView(this, messageInfo.title + "\n"
						+ messageInfo.time);
				String text = messageInfo.sender + ": \n" + messageInfo.content;
				messageView.setOnClickListener(new GamesTextSetListener(this, messageContent, text));
				messageListLayout.addView(messageView);
			}
			messageContent.setText(firstMessage);
			messageDialog.show();
			break;
		}

		case 301:
			// Clears AppConfig.refreshPending and resets AppConfig.lastRefreshTime to 0.
			AppConfig.refreshPending = false;
			AppConfig.lastRefreshTime = 0;
			break;

		case 3500:
			dismissWaitDialog();
			EventListResponse missionResp = (EventListResponse) msg.getPayload();
			// Mission data arrives as a flat list of strings in groups of three, which
			// showMissions splits.
			Vector<String> mission = missionResp.getStrings();
			this.showMissions(mission);

			break;

		case 66666666:
			// Message 66666666 only refreshes the coin label from GameClient.state.money.
			this.btnCoin.setText(MoneyFormatter.format(GameClient.state.money + ""));
			break;

		case 92:
			// card top-up answer (top-up dialog): its text and the new balance
			EventListResponse topUp = (EventListResponse) msg.getPayload();
			// The popup text shows the raw balance, while btnCoin shows the same number through
			// MoneyFormatter.
			this.showPopup((String) topUp.getStrings().get(0) + ". Tài khoản hiện tại là " + topUp.getNumbers().get(0));
			GameClient.state.money = (Long) topUp.getNumbers().get(0);
			this.btnCoin.setText(MoneyFormatter.format(GameClient.state.money + ""));
			break;

		case 42:
			dismissWaitDialog();
			GameClient.state.gameType = this.gameCode;
			// Each room vector holds pairs: a room id followed by its player count. For example,
			// normal rooms [7, 12, 9, 3] give room 7 with 12 players and room 9 with 3 players,
			// and an odd trailing value is dropped by size() / 2.
			RoomListResponse resp1 = (RoomListResponse) msg.getPayload();
			List<RoomGroup> rg = new ArrayList<RoomGroup>();

			// k is the index of the group being filled. The "0 Xu" group is added only for a
			// non-empty zero-room list, which shifts every later group by one. The normal,
			// advanced and pro groups are always added, so their room vectors must not be null.
			int k = 0;

			Vector<Integer> rooms0 = resp1.getZeroRooms();
			System.out.println("ROOO=" + rooms0);
			if (rooms0 != null && rooms0.size() > 0) {
				rg.add(new RoomGroup("Phòng 0 Xu"));
				for (int j = 0; j < rooms0.size() / 2; j++) {
					RoomInfo room = new RoomInfo(rooms0.elementAt(j * 2), "");
					room.playerCount = rooms0.elementAt(j * 2 + 1);
					rg.get(0).addRoom(room);
				}
				k++;
			}

			rg.add(new RoomGroup("Phòng gà"));
			Vector<Integer> rooms1 = resp1.getNormalRooms();
			for (int j = 0; j < rooms1.size() / 2; j++) {
				RoomInfo room = new RoomInfo(rooms1.elementAt(j * 2), "");
				room.playerCount = rooms1.elementAt(j * 2 + 1);
				rg.get(k).addRoom(room);
			}
			k++;

			rg.add(new RoomGroup("Phòng nâng cao"));
			Vector<Integer> rooms2 = resp1.getAdvancedRooms();
			for (int j = 0; j < rooms2.size() / 2; j++) {
				RoomInfo room = new RoomInfo(rooms2.elementAt(j * 2), "");
				room.playerCount = rooms2.elementAt(j * 2 + 1);
				rg.get(k).addRoom(room);
			}
			k++;

			rg.add(new RoomGroup("Phòng pro"));
			Vector<Integer> rooms3 = resp1.getProRooms();
			for (int j = 0; j < rooms3.size() / 2; j++) {
				RoomInfo room = new RoomInfo(rooms3.elementAt(j * 2), "");
				room.playerCount = rooms3.elementAt(j * 2 + 1);
				rg.get(k).addRoom(room);
			}
			RoomGroups rgs = new RoomGroups(rg);
			break;

		case 20:
			// Opens ProfileActivity and keeps this screen.
			startActivity(new Intent(this, ProfileActivity.class));
			break;

		case 22:
			// params[0] holds the channels and params[1] the room key. A new key resets the player
			// list and sets roomState to 1. The first channel's members then either become the
			// list or are appended to it, and the adapter is notified; channels after the first
			// are not read.
			synchronized (this.caoThuAdapter) {
				Object[] params = msg.getArgs();
				dismissWaitDialog();
				Vector<Channel> chs = (Vector<Channel>) params[0];

				if (this.lastRoomKey.equals(params[1].toString()) == false) {
					this.lastRoomKey = params[1].toString();
					this.caoThuAdapter.players = null;
					this.roomState = 1;
				}

				if (chs.size() > 0 && this.lastRoomKey.equals(params[1].toString())) {
					Channel channel = chs.get(0);
					if (this.caoThuAdapter.players == null) {
						// The adapter takes the channel's member list object itself, so later
						// appends for the same key go into that same list.
						this.caoThuAdapter.players = channel.members;
						this.caoThuAdapter.notifyDataSetChanged();
					} else {
						for (int i = 0; i < channel.members.size(); i++) {
							Item item = (Item) channel.members.get(i);
							System.out.println("User " + item.getContent() + " online? "
									+ item.isHidden());
							this.caoThuAdapter.players.add((Item) channel.members.get(i));
						}
						this.caoThuAdapter.notifyDataSetChanged();
					}
				}
				break;
			}

		}

	}

	/**
	 * Attaches the table and dismiss listeners, then calls BaseActivity's
	 * onWindowFocusChanged(true) directly. That bypasses this class's override, so enterFullscreen
	 * is not called here.
	 */
	public void setupSelectorGroup(SelectorGroup targetGroup) {
		targetGroup.setTableListener(new GamesTableListener(this));
		targetGroup.setDismissListener(new GamesPopupDismissListener(this));
		super.onWindowFocusChanged(true);
	}

	/**
	 * Builds the mission dialog from strings read three at a time as name, description and status;
	 * 7 strings give two missions and the last string is dropped. The "no missions" view appears
	 * only for an empty list, and a null list throws at size() in the loop.
	 */
	protected void showMissions(Vector<String> mission2) {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_mission);

		LinearLayout mission = (LinearLayout) dialog.findViewById(R.id.main);
		TextView no_nv = (TextView) dialog.findViewById(R.id.no_nv);
		if (mission2 != null && mission2.size() == 0) {
			no_nv.setVisibility(View.VISIBLE);
		}

		ArrayList<Mission> dataMission = new ArrayList<Mission>();
		for (int i = 0; i < mission2.size() / 3; i++) {
			Mission ms = new Mission();
			ms.name = mission2.get(i * 3);
			ms.description = mission2.get(i * 3 + 1);
			ms.status = mission2.get(i * 3 + 2);
			dataMission.add(ms);
		}

		for (int i = 0; i < dataMission.size(); i++) {
			MissionView2 mv = new MissionView2(this.getBaseContext(), dataMission.get(i));
			mission.addView(mv);
		}

		dialog.show();

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new GamesDialogNoListener(this, dialog));
	}

	/**
	 * Shows the loading indicator and then sends code 3500; getMission does the same steps.
	 */
	public void requestMissions() {
		this.startLoadingThread();
		GameClient.state.controller.sendCode3500();
	}

	public void openHelp() {
		this.startActivity(new Intent(this, HelpActivity.class));
	}

	/**
	 * Inflates the lobby layout and finds and wires every button and tile, choosing the avatar and
	 * name from GameClient.state. It then applies the disabled-game list, builds the selector
	 * groups, and as its last step sends sendCodeRaw(2).
	 */
	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_games);

		this.tvOnlineTime = (TextView) this.findViewById(R.id.tvTimeOnline);
		this.tvLixiCount = (TextView) this.findViewById(R.id.numberOpenLixi);
		// The notice badge shows the size of GameClient.state.notifyTitles, which initData
		// rebuilds from the event list.
		if (GameClient.state.notifyTitles.size() > 0) {
			((TextView) this.findViewById(R.id.num_notify)).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.num_notify)).setText(""
					+ GameClient.state.notifyTitles.size());
		}

		this.tvMarquee = (TextView) this.findViewById(R.id.maqueeText);
		// A TextView marquee scrolls only while the view is selected, hence setSelected(true).
		this.tvMarquee.setSelected(true);

		this.containerLayout = (RelativeLayout) this.findViewById(R.id.table);
		// containerLayout receives the touch listener and then hosts the game menu added by
		// addGameMenu.
		this.containerLayout.setOnTouchListener(this);

		// find quick frame
		this.quickFrame = (RelativeLayout) this.findViewById(R.id.quick_frame);

		// add game menu
		this.addGameMenu(this.containerLayout);

		this.avatarLayout = (LinearLayout) this.findViewById(R.id.layout_avatar);

		if (!AppConfig.hasForum) {
			this.findViewById(R.id.btn_forum).setVisibility(View.GONE);
		}

		this.mainLayout = (RelativeLayout) this.findViewById(R.id.main);
		this.ivMiniAvatar = (ImageView) this.findViewById(R.id.mini_ava);

		Bitmap miniAvatar = null;
		// A stored avatar must be a BitmapDrawable because of the cast. Without a stored avatar,
		// gender 1 gets ava_mini and any other value gets ava_mini_girl.
		if (GameClient.state.avatar != null) {
			miniAvatar = ((BitmapDrawable) GameClient.state.avatar).getBitmap();
			this.ivMiniAvatar.setImageBitmap(miniAvatar);
		} else {
			if (GameClient.state.gender != 1) {
				miniAvatar = ((BitmapDrawable) this.getResources().getDrawable(
						R.drawable.ava_mini_girl)).getBitmap();
				this.ivMiniAvatar.setImageBitmap(miniAvatar);
			} else {
				miniAvatar = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.ava_mini))
						.getBitmap();
				this.ivMiniAvatar.setImageBitmap(miniAvatar);
			}
		}

		this.ivLottery = (ImageView) this.findViewById(R.id.btn_xoso);
		Glide.with(this).load(Integer.valueOf(R.raw.icon_xoso)).into(this.ivLottery);

		this.ivHotLottery = (ImageView) this.findViewById(R.id.img_hot_xoso);
		Glide.with(this).load(Integer.valueOf(R.raw.hot)).into(this.ivHotLottery);

		this.mainLayout.setOnClickListener(this);

		this.btnBack = (ImageButton) this.findViewById(R.id.btn_back);
		this.btnBack.setOnClickListener(this);
		this.btnBack.setOnTouchListener(this);

		this.btnInfo = (LinearLayout) this.findViewById(R.id.btn_info);
		this.btnInfo.setOnClickListener(this);
		this.btnInfo.setOnTouchListener(this);

		this.tvUserName = (TextView) this.findViewById(R.id.name);

		// add Koin
		this.btnCoin = (Button) this.findViewById(R.id.btn_koin);
		this.btnCoin.setOnClickListener(this);
		this.btnCoin.setOnTouchListener(this);

		// add rate
		this.btnRate = (Button) this.findViewById(R.id.btn_rate);
		this.btnRate.setOnClickListener(this);
		this.btnRate.setOnTouchListener(this);

		// add chat
		this.btnChat = (Button) this.findViewById(R.id.btn_chat);
		this.btnChat.setOnClickListener(this);
		this.btnChat.setOnTouchListener(this);

		// add setting
		this.btnSetting = (Button) this.findViewById(R.id.btn_setting);
		this.btnSetting.setOnClickListener(this);
		this.btnSetting.setOnTouchListener(this);

		// add Cup
		this.btnCup = (Button) this.findViewById(R.id.btn_cup);
		this.btnCup.setOnClickListener(this);
		this.btnCup.setOnTouchListener(this);

		// add Missions
		this.btnMissions = (Button) this.findViewById(R.id.btn_miss_xufree);
		this.btnMissions.setOnClickListener(this);
		this.btnMissions.setOnTouchListener(this);

		// gift counter
		this.tvGiftCount = (TextView) this.findViewById(R.id.num_gift);

		this.ivChuong = (ImageView) this.findViewById(R.id.game_chuong);
		this.ivChuong.setOnClickListener(this);
		this.noOpAnimate(this.ivChuong);

		this.ivPhom = (ImageView) this.findViewById(R.id.game_phom);
		this.ivPhom.setOnClickListener(this);
		this.noOpAnimate(this.ivPhom);

		this.ivPoker = (ImageView) this.findViewById(R.id.game_poker);
		this.ivPoker.setOnClickListener(this);
		this.noOpAnimate(this.ivPoker);

		this.ivXocDia = (ImageView) this.findViewById(R.id.game_xocdia);
		this.ivXocDia.setOnClickListener(this);
		this.noOpAnimate(this.ivXocDia);

		this.ivChan = (ImageView) this.findViewById(R.id.game_chan);
		this.ivChan.setOnClickListener(this);
		this.noOpAnimate(this.ivChan);

		this.ivGameXam = (ImageView) this.findViewById(R.id.game_xam);
		this.ivGameXam.setOnClickListener(this);
		this.noOpAnimate(this.ivGameXam);

		this.ivTlmn = (ImageView) this.findViewById(R.id.game_tlmn);
		this.ivTlmn.setOnClickListener(this);
		this.noOpAnimate(this.ivTlmn);

		this.ivTlmnDl = (ImageView) this.findViewById(R.id.game_tlmndl);
		this.ivTlmnDl.setOnClickListener(this);
		this.noOpAnimate(this.ivTlmnDl);

		this.ivBaCay = (ImageView) this.findViewById(R.id.game_3cay);
		this.ivBaCay.setOnClickListener(this);
		this.noOpAnimate(this.ivBaCay);

		this.ivBaCayGa = (ImageView) this.findViewById(R.id.game_3cay_ga);
		this.ivBaCayGa.setOnClickListener(this);

		this.ivMauBinh = (ImageView) this.findViewById(R.id.game_maubinh);
		this.ivMauBinh.setOnClickListener(this);
		this.noOpAnimate(this.ivMauBinh);

		this.ivLieng = (ImageView) this.findViewById(R.id.game_lieng);
		this.ivLieng.setOnClickListener(this);
		this.noOpAnimate(this.ivLieng);

		this.ivLiengNine = (ImageView) this.findViewById(R.id.game_lieng_9p);
		this.ivLiengNine.setOnClickListener(this);
		this.noOpAnimate(this.ivLiengNine);

		this.ivCaoThu = (ImageView) this.findViewById(R.id.game_caothu);
		this.ivCaoThu.setOnClickListener(this);
		this.noOpAnimate(this.ivCaoThu);

		this.ivDaiGia = (ImageView) this.findViewById(R.id.game_daigia);
		this.ivDaiGia.setOnClickListener(this);
		this.noOpAnimate(this.ivDaiGia);

		this.ivVipBadge = (ImageView) this.findViewById(R.id.top_huyhieu);
		this.ivVipBadge.setOnClickListener(this);
		this.noOpAnimate(this.ivVipBadge);

		if (GameClient.state.username != null && GameClient.state.displayName != null) {
			String dName = GameClient.state.displayName;
			// Display names longer than 10 characters are cut to 10 and followed by "...", so
			// "abcdefghijkl" becomes "abcdefghij...". Name and coins are filled only when both
			// username and displayName are set.
			if (dName.length() > 10) {
				dName = dName.substring(0, 10) + "...";
			}
			this.tvUserName.setText(dName);
			this.btnCoin.setText(MoneyFormatter.format(GameClient.state.money));
			long currentCoins = GameClient.state.money;
		}

		ImageView khuyenMai = (ImageView) this.findViewById(R.id.khuyen_mai);
		if (AppConfig.promoEnabled) {
			khuyenMai.setVisibility(View.GONE);
		} else {
			khuyenMai.setVisibility(View.GONE);
		}

		this.notifyMsgLayout = (RelativeLayout) this.findViewById(R.id.notify_msg);
		this.tvMsgCount = (TextView) this.findViewById(R.id.num_msg);
		// The mail badge is shown with AppConfig.mailCount only when that count is positive;
		// onResume repeats the same check.
		if (AppConfig.mailCount > 0) {
			this.notifyMsgLayout.setVisibility(View.VISIBLE);
			this.tvMsgCount.setText("" + AppConfig.mailCount);
		} else {
			this.notifyMsgLayout.setVisibility(View.GONE);
		}

		this.setupNoticeView();

		// init selector group
		this.samFullSelector = new IconItem(1, this.getResources().getDrawable(
				R.drawable.selector_game_sam_full));
		this.samSoloSelector = new IconItem(2, this.getResources().getDrawable(
				R.drawable.selector_game_sam_solo));
		this.tlmnFullSelector = new IconItem(3, this.getResources().getDrawable(
				R.drawable.selector_game_tlmn_full));
		this.tlmnSoloSelector = new IconItem(4, this.getResources().getDrawable(
				R.drawable.selector_game_tlmn_solo));
		this.caoThuTlmnSelector = new IconItem(14, this.getResources().getDrawable(
				R.drawable.selector_game_phongcaothu));
		this.tldlFullSelector = new IconItem(5, this.getResources().getDrawable(
				R.drawable.selector_game_tldl_full));
		this.tldlSoloSelector = new IconItem(6, this.getResources().getDrawable(
				R.drawable.selector_game_tldl_solo));
		this.liengFourSelector = new IconItem(9, this.getResources().getDrawable(
				R.drawable.selector_game_lieng_4));
		this.liengNineSelector = new IconItem(10, this.getResources().getDrawable(
				R.drawable.selector_game_lieng_9));
		this.caoThuLiengSelector = new IconItem(15, this.getResources().getDrawable(
				R.drawable.selector_game_phongcaothu));
		this.bacayFullSelector = new IconItem(7, this.getResources().getDrawable(
				R.drawable.selector_game_bacay_full));
		this.bacayChuongSelector = new IconItem(8, this.getResources().getDrawable(
				R.drawable.selector_game_bacaychuong));
		this.caoThuBacaySelector = new IconItem(17, this.getResources().getDrawable(
				R.drawable.selector_game_phongcaothu));
		this.phomFullSelector = new IconItem(11, this.getResources().getDrawable(
				R.drawable.selector_game_phom_full));
		this.caoThuPhomSelector = new IconItem(13, this.getResources().getDrawable(
				R.drawable.selector_game_phongcaothu));
		this.maubinhFullSelector = new IconItem(12, this.getResources().getDrawable(
				R.drawable.selector_game_maubinh_full));
		this.caoThuBingSelector = new IconItem(16, this.getResources().getDrawable(
				R.drawable.selector_game_phongcaothu));

		System.out.println("DISABLE=" + GameClient.state.disabledGames);

		if (GameClient.state.disabledGames != null) {
			// Each matching code hides its tile. The caothu game codes only set the has flags, and
			// "caothu" alone hides the cup button. Codes that match nothing are ignored.
			for (int j = 0; j < GameClient.state.disabledGames.size(); j++) {
				if (GameClient.state.disabledGames.get(j).equals("bacay")) {
					this.ivBaCay.setVisibility(View.GONE);
					System.out.println("GONE");
				} else if (GameClient.state.disabledGames.get(j).equals("chan")) {
					this.ivChan.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("bacaychuong")) {
					this.ivChuong.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("bacaynew")) {
					this.ivBaCayGa.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("lieng")) {
					this.ivLieng.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("bing")) {
					this.ivMauBinh.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("phom")) {
					this.ivPhom.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("poker0")) {
					this.ivPoker.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("tienlenmn")) {
					this.ivTlmn.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("tienlenmndc")) {
					this.ivTlmnDl.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("sam")) {
					this.ivGameXam.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("poker0")) {
					this.ivPoker.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("xocdia0")) {
					this.ivXocDia.setVisibility(View.GONE);
				} else if (GameClient.state.disabledGames.get(j).equals("caothuphom")) {
					this.hasCaoThuPhom = true;
				} else if (GameClient.state.disabledGames.get(j).equals("caothutienlenmn")) {
					this.hasCaoThuTlmn = true;
				} else if (GameClient.state.disabledGames.get(j).equals("caothulieng")) {
					this.hasCaoThuLieng = true;
				} else if (GameClient.state.disabledGames.get(j).equals("caothubing")) {
					this.hasCaoThuBing = true;
				} else if (GameClient.state.disabledGames.get(j).equals("caothubacay")) {
					this.hasCaoThuBacay = true;
				} else if (GameClient.state.disabledGames.get(j).equals("caothu")) {
					this.btnCup.setVisibility(View.GONE);
				}
			}
			// a hidden game tile takes its name with it
			ViewGroup tiles = (ViewGroup) this.ivPhom.getParent().getParent();
			// Expects every child of the tile row to be a ViewGroup whose first child is the game
			// image; a container is hidden exactly when its image is.
			for (int j = 0; j < tiles.getChildCount(); j++) {
				tiles.getChildAt(j).setVisibility(((ViewGroup) tiles.getChildAt(j)).getChildAt(0).getVisibility());
			}
		}

		this.samGroup = new SelectorGroup(this);
		this.bacayGroup = new SelectorGroup(this);
		this.tlmnGroup = new SelectorGroup(this);
		this.tldlGroup = new SelectorGroup(this);
		this.liengGroup = new SelectorGroup(this);
		this.phomGroup = new SelectorGroup(this);
		this.maubinhGroup = new SelectorGroup(this);

		this.samGroup.addItem(this.samFullSelector);
		this.samGroup.addItem(this.samSoloSelector);
		this.tlmnGroup.addItem(this.tlmnFullSelector);
		this.tlmnGroup.addItem(this.tlmnSoloSelector);
		this.tldlGroup.addItem(this.tldlFullSelector);
		this.tldlGroup.addItem(this.tldlSoloSelector);
		this.bacayGroup.addItem(this.bacayFullSelector);
		this.bacayGroup.addItem(this.bacayChuongSelector);
		this.liengGroup.addItem(this.liengFourSelector);
		this.liengGroup.addItem(this.liengNineSelector);
		this.phomGroup.addItem(this.phomFullSelector);
		this.maubinhGroup.addItem(this.maubinhFullSelector);

		// A ranked selector joins its group only when its caothu code was not disabled; samGroup
		// and tldlGroup never get one.
		if (!this.hasCaoThuPhom) {
			this.phomGroup.addItem(this.caoThuPhomSelector);
		}
		if (!this.hasCaoThuTlmn) {
			this.tlmnGroup.addItem(this.caoThuTlmnSelector);
		}
		if (!this.hasCaoThuLieng) {
			this.liengGroup.addItem(this.caoThuLiengSelector);
		}

		if (!this.hasCaoThuBing) {
			this.maubinhGroup.addItem(this.caoThuBingSelector);
		}

		if (!this.hasCaoThuBacay) {
			this.bacayGroup.addItem(this.caoThuBacaySelector);
		}

		// setup selectorGroups
		this.setupSelectorGroup(this.tlmnGroup);
		this.setupSelectorGroup(this.tldlGroup);
		this.setupSelectorGroup(this.bacayGroup);
		this.setupSelectorGroup(this.samGroup);
		this.setupSelectorGroup(this.liengGroup);
		this.setupSelectorGroup(this.phomGroup);
		this.setupSelectorGroup(this.maubinhGroup);

		this.btnMenu = (Button) this.findViewById(R.id.btn_menu);
		this.btnMenu.setOnClickListener(this);

		GameClient.state.controller.sendCodeRaw(2);

	}

	/**
	 * Reads the three parcelable extras. A non-empty event list opens the event dialog and
	 * replaces GameClient.state.notifyTitles and notifyContents with its titles and contents.
	 * Otherwise a non-empty server event message opens TextCommonActivity. Any exception is
	 * printed and the remaining steps are skipped.
	 */
	@Override
	protected void initData() {
		this.tvGiftCount.setVisibility(View.GONE);
		try {
			Intent intent = this.getIntent();
			if (intent != null) {
				this.versionUpdate = intent.getParcelableExtra("vsupdate");
				this.serverEvent = intent.getParcelableExtra("serverevent");
				this.events = intent.getParcelableExtra("listevent");
			}

			if (this.events != null && this.events.getEvents() != null
					&& this.events.getEvents().size() > 0) {
				FullScreenDialog dialog = new FullScreenDialog(this,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
				dialog.setContentView(R.layout.dialog_events);
				LinearLayout eventList = (LinearLayout) dialog.findViewById(R.id.events);
				LinearLayout test = (LinearLayout) dialog.findViewById(R.id.test);
				final TextView eventContent = (TextView) dialog.findViewById(R.id.content);
				// The lists are cleared first, so after this loop they hold exactly this event
				// list, in the same order.
				GameClient.state.notifyTitles.clear();
				GameClient.state.notifyContents.clear();
				for (int i = 0; i < this.events.getEvents().size(); i++) {
					GameClient.state.notifyTitles.add(((Event) this.events.getEvents().get(i)).title);
					GameClient.state.notifyContents.add(((Event) this.events.getEvents().get(i)).content);
					EventItemView item = new EventItemView(this,
							((Event) this.events.getEvents().get(i)).title);
					final String content = ((Event) this.events.getEvents().get(i)).content;

					item.setOnClickListener(new GamesTabClickListener(this, item, eventContent, content));

					eventList.addView(item);
					// The first row starts highlighted with the table_item background, and its
					// content fills the text view.
					if (i == 0) {
						this.selectedEvent = item;
						this.selectedEvent.tabView.setBackgroundResource(R.drawable.table_item);
					}
				}
				eventContent.setText(((Event) this.events.getEvents().get(0)).content);

				dialog.show();

				ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
				close.setOnClickListener(new GamesDialogCloseListener2(this, dialog));

			} else if (this.serverEvent != null && this.serverEvent.message != null
					&& this.serverEvent.message.length() > 0) {
				// without an event list, the login's server event opens the text screen
				this.startActivity(new Intent(this, TextCommonActivity.class).putExtra("text",
						this.serverEvent.message));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a rate popup with three buttons: the relabelled first button goes to RateAppListener,
	 * and the other two go to the cancel and later listeners. The app name from R.string.app_name
	 * is inserted twice into the text.
	 */
	public void showRatePopup() {
		System.out.println("--------show Popup Rate");
		FullScreenDialog logoutDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		logoutDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		logoutDialog.setContentView(R.layout.popup_message_rate);
		((Button) logoutDialog.findViewById(R.id.popup_message_btn_close1)).setText("Nhận xét");
		logoutDialog.findViewById(R.id.popup_message_btn_close1).setOnClickListener(
				new RateAppListener(this, logoutDialog));
		logoutDialog.findViewById(R.id.popup_message_btn_close)
				.setOnClickListener(new GamesDialogCancelListener(this, logoutDialog));
		logoutDialog.findViewById(R.id.popup_message_btn_close2).setOnClickListener(
				new GamesDialogLaterListener(this, logoutDialog));
		((TextView) logoutDialog.findViewById(R.id.popup_message_content))
				.setText("Vui lòng bình chọn hoặc nhận xét "
						+ this.getResources().getString(R.string.app_name)
						+ " trên GooglePlay và phản hồi cho chúng tôi \n để "
						+ this.getResources().getString(R.string.app_name)
						+ " có thể mang lại cho bạn những trải nghiệm game vui vẻ hơn!");
		logoutDialog.show();
	}

	/**
	 * Both overloads open the same feedback dialog; the View overload can be reached from a view
	 * click.
	 */
	public void feedBack() {
		showFeedbackDialog();
	}

	public void feedBack(View v) {
		showFeedbackDialog();
	}

	public void getMission(View view) {
		startLoadingThread();
		GameClient.state.controller.sendCode3500();
	}

	public void gotoXosoActivity(View v) {
		Intent i = new Intent(GamesActivity.this, XosoActivity.class);
		startActivity(i);
	}

	/**
	 * onResume calls this with GameClient.state.avatarUrl, so a new AvatarLoadThread4 starts on
	 * every resume and reports to a new AvatarHandler.
	 */
	public void fetchData(String avatarUrl) {
		AvatarHandler mHandler = new AvatarHandler(this);
		new AvatarLoadThread4(this, avatarUrl, mHandler).start();
	}

	/**
	 * A back press leaves through leaveGame, which opens LoginActivity and finishes this screen,
	 * and then returns false.
	 */
	@Override
	protected boolean handleBackPress() {
		this.leaveGame();
		return false;
	}

	public void help(View view) {
		this.startActivity(new Intent(this, HelpActivity.class));
	}

	/**
	 * Opens the menu only when it exists and is hidden; a visible menu is left as it is, so this
	 * never closes it. openMenu does the same.
	 */
	public void toggleMenu() {
		if (this.gameMenu != null && !this.gameMenu.isShowing()) {
			this.gameMenu.setShowing(true);
		}
	}

	/**
	 * The ranking list gets the adapter only when it already holds players. The player's own total
	 * comes from AppConfig.moneyText.
	 */
	public void showCaoThuRanking() {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_caothu_tranhtai);
		dialog.show();
		ListView lstCaothu = (ListView) dialog.findViewById(R.id.lstCaothu);
		TextView txtCaothu = (TextView) dialog.findViewById(R.id.tv_your_xu);
		// caoThuAdapter must already exist, since it is read before the check; the list gets it
		// only when it holds at least one player.
		if (this.caoThuAdapter.players != null && this.caoThuAdapter.players.size() > 0) {
			lstCaothu.setAdapter(this.caoThuAdapter);

		}
		txtCaothu.setText(Html.fromHtml("Số XU của bạn đạt được là: <font color=\"yellow\">"
				+ AppConfig.moneyText + "</font> XU"));
		((ImageButton) dialog.findViewById(R.id.close)).setOnClickListener(
				new GamesDialogDismissListener(this, dialog));
	}

	public void likeFaceBook(View v) {
		this.startActivity(buildFacebookIntent(this));

	}

	public void messages(View v) {
		// Shows the blocking loader, then sends sendCode12Pair(0, 0).
		startBlockingLoad();
		GameClient.state.controller.sendCode12Pair(0, 0);
	}

	@Override
	public void leaveGame() {
		// Marks the client as logging out before resetSession runs, turns autoLogin off, then
		// opens LoginActivity and finishes this screen.
		GameClient.state.loggingOut = true;
		this.resetSession();
		GameClient.state.autoLogin = false;
		this.startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("requestCode " + requestCode + " resultCode " + resultCode);
		try {
			// The billing helper sees the result first, and super receives only results the helper
			// did not handle. An active Facebook session then gets every result whose code is not
			// 0 (RESULT_CANCELED). Exceptions are printed.
			if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d("IAP", "onActivityResult handled by IABUtil.");
			}

			if (Session.getActiveSession() != null && resultCode != 0) {
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// BaseActivity's onClick runs first for every view. Cases ending in return behave like
		// break, because nothing follows the switch.
		super.onClick(view);
		switch (view.getId()) {

		case R.id.game_poker:
			// Poker and xocdia write the current gameCode, which is whatever was set before, or
			// the empty string.
			GameClient.state.gameType = this.gameCode;
			this.startActivity(new Intent(this, TablesPokerActivity.class));
			this.finish();
			break;
		case R.id.game_xocdia:
			GameClient.state.gameType = this.gameCode;
			this.startActivity(new Intent(this, TablesXocdiaActivity.class));
			this.finish();
			break;

		case R.id.game_xam:
			// Games with a SelectorGroup show a flying copy of the tile and open the group on it;
			// the group's GamesTableListener handles the pick.
			this.showFlyingImage(view, R.drawable.game_sam);
			this.samGroup.select(view);
			break;
		case R.id.game_phom:
			// When hasCaoThuPhom is true, the tap skips the selector and opens the phom tables
			// directly; maubinh works the same way with hasCaoThuBing.
			if (!this.hasCaoThuPhom) {
				this.showFlyingImage(view, R.drawable.game_phom);
				this.phomGroup.select(view);
			} else {
				this.gameCode = "phom";
				GameClient.state.gameType = this.gameCode;
				this.startActivity(new Intent(this, TablesActivity.class));
				this.finish();
			}
			break;
		case R.id.game_tlmn:
			this.showFlyingImage(view, R.drawable.game_tlmn);
			this.tlmnGroup.select(view);
			break;
		case R.id.game_chuong:
			this.gameCode = "bacaychuong";
			GameClient.state.gameType = this.gameCode;
			this.startActivity(new Intent(this, TablesActivity.class));
			this.finish();
			break;

		case R.id.game_tlmndl:
			this.showFlyingImage(view, R.drawable.game_tldl);
			this.tldlGroup.select(view);
			break;

		case R.id.game_3cay:
			this.showFlyingImage(view, R.drawable.game_3cay);
			this.bacayGroup.select(view);
			break;

		case R.id.game_3cay_ga:
			this.gameCode = "bacaynew";
			GameClient.state.gameType = this.gameCode;
			this.startActivity(new Intent(this, TablesActivity.class));
			this.finish();
			break;
		case R.id.game_chan:
			this.gameCode = "chan";
			GameClient.state.gameType = this.gameCode;
			this.startActivity(new Intent(this, TablesActivity.class));
			this.finish();
			break;
		case R.id.game_lieng:
			this.showFlyingImage(view, R.drawable.game_lieng);
			this.liengGroup.select(view);
			break;
		case R.id.game_lieng_9p:
			this.gameCode = "lieng9p";
			GameClient.state.gameType = this.gameCode;
			this.startActivity(new Intent(this, TablesActivity.class));
			this.finish();
			break;
		case R.id.game_maubinh:
			if (!this.hasCaoThuBing) {
				this.showFlyingImage(view, R.drawable.game_maubinh);
				this.maubinhGroup.select(view);
			} else {
				this.gameCode = "bing";
				GameClient.state.gameType = this.gameCode;
				this.startActivity(new Intent(this, TablesActivity.class));
				this.finish();
			}
			break;
		case R.id.top_huyhieu:
			Intent intent = new Intent(this, TopPlayerActivity.class);
			intent.putExtra("top_player", "vip");
			this.startActivity(intent);
			return;
		case R.id.game_caothu:
			intent = new Intent(this, TopPlayerActivity.class);
			intent.putExtra("top_player", "level");
			this.startActivity(intent);
			return;
		case R.id.game_daigia:
			intent = new Intent(this, TopPlayerActivity.class);
			intent.putExtra("top_player", "rich");
			this.startActivity(intent);
			return;
		case R.id.btn_info:
			this.startActivity(new Intent(this, ProfileActivity.class));
			break;
		// Like, notify, mission, help and feedback each act and then hide the menu.
		case idMenuLike:
			this.likeFaceBook(view);
			this.gameMenu.setShowing(false);
			break;
		case R.id.btn_back:
			// leaveGame has already started LoginActivity and finished this screen when the
			// blocking load starts.
			this.leaveGame();
			this.startBlockingLoad();
			break;

		case R.id.btn_koin:
			this.showTopUpDialog();

			break;
		case R.id.btn_setting:
			this.setting(view);
			break;

		case R.id.btn_menu:
			this.toggleMenu();
			break;

		case R.id.btn_rate:
			this.showRatePopup();
			break;

		case R.id.btn_cup:
			// Each tap replaces caoThuAdapter with an empty adapter, so message 22 fills a fresh
			// list. Two requests go out, and GamesRefreshRunnable runs 500 ms later through a
			// Handler on the calling thread.
			this.startLoadingThread();
			this.caoThuAdapter = new PlayerListAdapter(this, "caothu");
			GameClient.state.controller.sendCode2400();
			GameClient.state.controller.sendCode45Name("caothu");
			new Handler().postDelayed(new GamesRefreshRunnable(this), 500);
			break;

		case R.id.btn_chat:
			this.startActivity(new Intent(this, Friend2Activity.class));

			break;

		case R.id.btn_forum:
			// openedForum is set before ForumActivity starts.
			GameClient.state.openedForum = true;
			this.startActivity(new Intent(this, ForumActivity.class));
			break;

		case R.id.btn_luckyround:
			// With AppConfig.enableWof off, only a toast appears and no activity opens.
			if (!AppConfig.enableWof) {
				this.showToast("Chức năng sắp ra mắt");
			} else {
				this.startActivity(new Intent(this, LuckyRoundActivity.class));
			}

			break;

		case R.id.btn_miss_xufree:
			Bundle b = new Bundle();
			// MissionActivity3 receives an empty bundle.
			this.startActivity(new Intent(this, MissionActivity3.class).putExtras(b));
			break;

		case idMenuNotify:
			this.showNotify();
			this.gameMenu.setShowing(false);
			break;

		case idMenuMission:
			this.requestMissions();
			this.gameMenu.setShowing(false);
			break;

		case idMenuHelp:
			this.openHelp();
			this.gameMenu.setShowing(false);
			break;

		// notifications request
		case 1001:
			GameClient.state.controller.sendCodeRaw(3507);
			this.startBlockingLoad();
			break;
		case idMenuFeedback:
			this.feedBack();
			this.gameMenu.setShowing(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fullscreen is entered and the carrier name is sent only after BaseActivity's onCreate
		// has run.
		super.onCreate(savedInstanceState);
		this.enterFullscreen();
		this.sendCarrierName();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.tvGiftCount.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		// A pending purchase is consumed once: the flag is cleared before the confirm popup with
		// id 696966 is shown. After that, the coin label, the avatar download and the mail badge
		// are refreshed on every resume.
		super.onResume();
		System.out.println("-------GamesAct|>>>>>>>onResume|> " + AppConfig.purchasePending);
		if (AppConfig.purchasePending) {
			AppConfig.purchasePending = false;
			this.showConfirmPopup(696966, "Nạp", AppConfig.rechargeLabel);
		}
		this.btnCoin.setText(MoneyFormatter.format(GameClient.state.money + ""));
		this.fetchData(GameClient.state.avatarUrl);
		this.tvGiftCount.setVisibility(View.GONE);
		if (AppConfig.mailCount > 0) {
			this.notifyMsgLayout.setVisibility(View.VISIBLE);
			this.tvMsgCount.setText("" + AppConfig.mailCount);
		} else {
			this.notifyMsgLayout.setVisibility(View.GONE);
		}
		if (GameClient.state != null && GameClient.state.username != null
				&& GameClient.state.username.startsWith("fb")) {
			this.openFacebookSession();
		}
		// Each resume installs a new GamesTimeHandler on the application, bound to this activity,
		// and starts the online-time count that ticks it.
		MyApplication.getInstance().handler = new GamesTimeHandler(this);
		AppConfig.onlineTimerRunning = true;

	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Chọn game");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Reapplies fullscreen whenever the window regains focus, for example after a dialog
		// closes.
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			this.enterFullscreen();
	}

	public void openMenu(View view) {
		if (this.gameMenu != null && !this.gameMenu.isShowing()) {
			this.gameMenu.setShowing(true);
		}
	}

	@Override
	public void openMenuFriend(View view) {
		super.openMenuFriend(view);
	}

	public void votePlay(View view) {
		String packageName = this.getApplicationContext().getPackageName();
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setData(Uri.parse("market://details?id=" + packageName));
		try {
			this.startActivity(i);
		} catch (ActivityNotFoundException e) {
		}
	}

}
