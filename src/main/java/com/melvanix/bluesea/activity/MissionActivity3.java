/*
 * Shows a mission screen with four rows (invite, like, share, rate) whose texts, done flags and
 * visibility come from the server's 21020 reply, which initLayout requests. Tapping a row's button
 * opens a friend picker, an external page, the Facebook share dialog or the store listing. Like
 * and rate record a pending action, and onResume turns it into a reward request once the user
 * returns. The static texts and visibility flags outlive the activity, so a new instance lays out
 * its rows with the last values received. A UiLifecycleHelper is fed each lifecycle call and each
 * activity result so the Facebook session and dialogs work.
 */
package com.melvanix.bluesea.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.Prefs2;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.EventListResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class MissionActivity3 extends BaseActivity implements
		FriendsLoadedListener {
	/**
	 * Kept static so the last server values carry over to the next instance, and initLayout
	 * applies them before the new 21020 reply arrives.
	 */
	public static boolean inviteVisible = true;
	public static boolean likeVisible = true;
	public static boolean shareVisible = true;
	public static boolean rateVisible = true;
	public static String inviteText = "";
	public static String likeText = "";
	public static String shareText = "";
	public static String rateText = "";

	RelativeLayout inviteRow;
	RelativeLayout likeRow;
	RelativeLayout shareRow;
	RelativeLayout rateRow;

	/**
	 * These are negative so none equals 0, the default of pendingAction, which means nothing is
	 * pending.
	 */
	final int actionLikeFb = -101;
	final int actionRateStore = -102;
	final int actionShareFb = -103;
	final int actionInviteFb = -104;

	// action started from this screen, checked when the user comes back
	int pendingAction;

	/**
	 * Created on the first invite tap only, so later dialogs reuse it along with the friend list
	 * already loaded.
	 */
	FriendListAdapter inviteAdapter;

	FullScreenDialog inviteDialog;

	/**
	 * Set from the 21020 reply and also in onResume. bindRow appends a red marker when a flag is
	 * true, and onResume sends a reward request only while it is false.
	 */
	boolean likeDone = false;
	boolean shareDone = false;
	boolean rateDone = false;

	String pageUrl = "https://fb.me/000000000000000";
	private String bannerUrl = "http://games.example/public/upload/images/banner1.jpg";

	void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened()) {
		} else if (state.isClosed()) {
		}
	}

	/**
	 * Builds the invitable-friends Graph URL and fetches it in the background, and the result
	 * comes back through onFriendsLoaded. For ids {a, b} the excluded value is ['a','b',], while
	 * null or empty gives an empty value. limit=50 is added only when the invite limit is on.
	 */
	void requestInvitableFriends(Set<String> excludedIds) {
		// excluded ids are sent as a list of quoted ids
		String excludedIdStr = "";
		if (excludedIds != null && excludedIds.size() > 0) {
			excludedIdStr = "[";
			for (String id : excludedIds) {
				excludedIdStr += "'" + id + "',";
			}
			excludedIdStr += "]";
		}

		String offset = AppConfig.inviteLimitEnabled ? "&limit=50" : "";
		String url = AppConfig.graphUrl + AppConfig.facebookUserId
				+ "/invitable_friends?excluded_ids=" + excludedIdStr
				+ "&access_token=" + AppConfig.facebookAccessToken + offset;

		new FriendsFetchTask(this).execute(url);
	}

	String excludedIdsKey = "LIST_EXCLUDED";
	/**
	 * Returns the stored set of already-invited ids, or a new empty set if none is stored.
	 */
	Set<String> loadExcludedIds(){
		return Prefs2.getStringSet2(excludedIdsKey, this, new HashSet<String>());
	}
	
	@Override
	public void onFriendsLoaded(List<MenuItem> data) {
		// Both static lists point to the same list, so a fresh load clears any search filter
		// before the adapter redraws.
		FriendListAdapter.allFriends = data;
		FriendListAdapter.filteredFriends = data;
		inviteAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the Facebook requests dialog addressed to the chosen items, whose title fields hold
	 * the ids, joined with commas. The outcome goes to InviteResultListener.
	 */
	void sendGameRequest(List<MenuItem> items) {

		Bundle params = new Bundle();

		String message = "Cổng game Bài Miễn phí, đăng ký tặng 50.000 Xu và hàng ngày tặng 20.000 Xu";

		params.putString("message", message);

		String[] ids = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			ids[i] = items.get(i).title;
		}
		params.putString("to", TextUtils.join(",", ids));

		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params).setTheme(R.style.FbDialog)
				.setOnCompleteListener(new InviteResultListener(this)).build();

		requestsDialog.show();

	}

	/**
	 * Merges the newly invited ids into the stored set rather than replacing it, so earlier
	 * exclusions are kept.
	 */
	void saveExcludedIds(Set<String> invitedIds){
		Set<String> list = loadExcludedIds();
		list.addAll(invitedIds);
		Prefs2.putStringSet(excludedIdsKey, list, this);
	}
	
	void showInviteDialog() {
		if(inviteAdapter==null){
			inviteAdapter = new FriendListAdapter(this);
			// With the limit on, ids stored as already invited are left out of the request.
			if(AppConfig.inviteLimitEnabled)
				requestInvitableFriends(loadExcludedIds());
			else requestInvitableFriends(null);
		}
		
		// A new dialog is built on every call and wired to the shared adapter and to the close,
		// send and search handlers.
		inviteDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		inviteDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		inviteDialog.setContentView(R.layout.popup_list_invite);

		ListView listView = (ListView) inviteDialog.findViewById(R.id.listview);
		listView.setAdapter(inviteAdapter);
		listView.setOnItemClickListener(new FriendItemClickListener(MissionActivity3.this));
		
		inviteDialog.findViewById(R.id.btn_back).setOnClickListener(
				new DismissOnClickListener2(this));

		inviteDialog.findViewById(R.id.btn_send).setOnClickListener(new InviteClickListener(this));
		
		EditText searchTxt = (EditText) inviteDialog.findViewById(R.id.txt_search);
		searchTxt.addTextChangedListener(new SearchTextWatcher(this));

		inviteDialog.show();
	}

	void shareLink() {
		// The share dialog opens only if the SDK can present it, and otherwise nothing happens.
		// The pending call is tracked so its result in onActivityResult reaches
		// ShareDialogCallback.
		if (FacebookDialog.canPresentShareDialog(this,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					this).setName("Game Dân Gian").setLink(pageUrl)
					.setDescription(
							"Cổng game Bài Miễn phí, đăng ký tặng 50.000 Xu và hàng ngày tặng 20.000 Xu")
					.setPicture(bannerUrl).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		}
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_mistion3);
		// Requests the mission state, and the reply is handled as command 21020 in
		// handleGameMessage.
		GameClient.state.controller.sendCode21020();

		inviteRow = (RelativeLayout) findViewById(R.id.invite_fb);
		likeRow = (RelativeLayout) findViewById(R.id.like_fb);
		shareRow = (RelativeLayout) findViewById(R.id.share_fb);
		rateRow = (RelativeLayout) findViewById(R.id.rate_store);

		// Every row's button uses this activity as its listener, and onClick tells the rows apart
		// by the button's parent id.
		inviteRow.findViewById(R.id.button).setOnClickListener(this);
		likeRow.findViewById(R.id.button).setOnClickListener(this);
		shareRow.findViewById(R.id.button).setOnClickListener(this);
		rateRow.findViewById(R.id.button).setOnClickListener(this);

		inviteRow.setVisibility(inviteVisible ? View.VISIBLE : View.GONE);
		likeRow.setVisibility(likeVisible ? View.VISIBLE : View.GONE);
		shareRow.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
		rateRow.setVisibility(rateVisible ? View.VISIBLE : View.GONE);

		refreshRows();
	}

	@Override
	protected void initData() {

	}

	void refreshRows() {

		bindRow(inviteRow);
		bindRow(likeRow);
		bindRow(shareRow);
		bindRow(rateRow);

	}

	/**
	 * For like, share and rate, the server text is read as HTML and gets a red suffix when that
	 * action is done.
	 */
	void bindRow(RelativeLayout layout) {

		ImageView icon = (ImageView) layout.findViewById(R.id.icon);
		ImageView button = (ImageView) layout.findViewById(R.id.button);
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView content = (TextView) layout.findViewById(R.id.content);

		switch (layout.getId()) {
		case R.id.invite_fb:
			icon.setImageResource(R.drawable.icon_invite_fb);
			button.setImageResource(R.drawable.btn_fn_invite);
			title.setText("Invite Facebook");
			content.setText(inviteText);

			break;

		case R.id.like_fb:
			icon.setImageResource(R.drawable.icon_like_fb);
			button.setImageResource(R.drawable.btn_fn_like);
			title.setText("Like Fanpage");
			content.setText(Html.fromHtml(likeText), BufferType.SPANNABLE);

			if (likeDone)
				content.setText(Html.fromHtml(likeText
						+ "<font color='red'>(Đã thực hiện)</font>"),
						BufferType.SPANNABLE);
			break;

		case R.id.share_fb:
			icon.setImageResource(R.drawable.icon_share_fb);
			button.setImageResource(R.drawable.btn_fn_share);
			title.setText("Share Facebook");
			content.setText(Html.fromHtml(shareText), BufferType.SPANNABLE);

			if (shareDone)
				content.setText(Html.fromHtml(shareText
						+ "<font color='red'>(Đã thực hiện)</font>"),
						BufferType.SPANNABLE);
			break;

		case R.id.rate_store:
			icon.setImageResource(R.drawable.icon_ratestore);
			button.setImageResource(R.drawable.btn_fn_rate);
			title.setText("Vote Store");
			content.setText(Html.fromHtml(rateText), BufferType.SPANNABLE);

			if (rateDone)
				content.setText(Html.fromHtml(rateText
						+ "<font color='red'>(Đã thực hiện)</font>"),
						BufferType.SPANNABLE);
			break;
		}

	}

	@Override
	protected boolean handleBackPress() {
		return false;
	}

	@Override
	public void handleGameMessage(ServerMessage m) {
		super.handleGameMessage(m);
		switch (m.getCommand()) {
		case 21020:
			// Numbers 0..2 are the like, share and rate done flags, where 1 means done, and
			// numbers 3..6 are visibility flags. For example, [1,0,0,1,1,0,1] marks like done,
			// shows invite, like and rate, and hides share.
			EventListResponse response = (EventListResponse) m.getPayload();
			Vector vv = response.getNumbers();
			likeDone = ((Long) vv.elementAt(0)).intValue() == 1;
			shareDone = ((Long) vv.elementAt(1)).intValue() == 1;
			rateDone = ((Long) vv.elementAt(2)).intValue() == 1;
			// texts S[invite, like, share, rate] and, after the done flags, the rows shown N[3..6]
			Vector<String> texts = response.getStrings();
			// Texts and visibility change only when enough entries arrive, and otherwise the
			// previous static values stay.
			if (texts.size() >= 4) {
				inviteText = texts.get(0);
				likeText = texts.get(1);
				shareText = texts.get(2);
				rateText = texts.get(3);
			}
			if (vv.size() >= 7) {
				inviteVisible = ((Long) vv.elementAt(3)).intValue() == 1;
				likeVisible = ((Long) vv.elementAt(4)).intValue() == 1;
				shareVisible = ((Long) vv.elementAt(5)).intValue() == 1;
				rateVisible = ((Long) vv.elementAt(6)).intValue() == 1;
				inviteRow.setVisibility(inviteVisible ? View.VISIBLE : View.GONE);
				likeRow.setVisibility(likeVisible ? View.VISIBLE : View.GONE);
				shareRow.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
				rateRow.setVisibility(rateVisible ? View.VISIBLE : View.GONE);
			}
			refreshRows();
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new ShareDialogCallback(this));

	}

	private UiLifecycleHelper uiHelper;

	@Override
	public void onClick(View v) {
		// Row buttons sit directly inside their row layout, so the parent id names the row.
		switch (((View) v.getParent()).getId()) {
		case R.id.invite_fb:
			showInviteDialog();
			break;

		case R.id.like_fb:
			Intent intentLike;
			try {
				// getPackageInfo throws when the package is not installed, which switches the
				// intent to the web page URL.
				this.getPackageManager().getPackageInfo(
						"com.facebook.katana", 0);
				intentLike = new Intent(Intent.ACTION_VIEW,
						Uri.parse("fb://page/000000000000000"));
			} catch (Exception ex) {
				intentLike = new Intent(Intent.ACTION_VIEW,
						Uri.parse(AppConfig.facebookUrl));
			}

			startActivity(intentLike);
			pendingAction = actionLikeFb;
			break;

		case R.id.share_fb:
			shareLink();
			break;

		case R.id.rate_store:
			String appPackageName = getApplicationContext().getPackageName();
			Intent intentRate = new Intent();
			intentRate.setAction(Intent.ACTION_VIEW);
			intentRate.addCategory(Intent.CATEGORY_BROWSABLE);
			intentRate.setData(Uri.parse("market://details?id="
					+ appPackageName));
			// If no app can open the market URI, the exception is swallowed and pendingAction
			// stays unset, so no reward request is sent.
			try {
				startActivity(intentRate);
				pendingAction = actionRateStore;
			} catch (ActivityNotFoundException e) {
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// sessionCallback is a field initializer, so it already exists when this line builds the
		// helper.
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);
	}

	Session.StatusCallback sessionCallback = new SessionStateListener(
			this);

	@Override
	public void onDestroy() {
		uiHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();

		// Runs when the user comes back from the page or the store. A reward request goes out only
		// if the action was not done before, and either way the flag is set. pendingAction is
		// cleared so that a later resume does not repeat it.
		switch (pendingAction) {
		case actionRateStore:
			if (!rateDone)
				GameClient.state.controller.sendCodeRaw(21024);
			else
				showToast("Bạn đã thực hiện chưc năng này rồi!");
			rateDone = true;
			break;

		case actionLikeFb:
			if (!likeDone)
				GameClient.state.controller.sendCodeRaw(21021);
			else
				showToast("Bạn đã thực hiện chưc năng này rồi!");
			likeDone = true;
			break;
		}
		pendingAction = 0;

		refreshRows();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

}
