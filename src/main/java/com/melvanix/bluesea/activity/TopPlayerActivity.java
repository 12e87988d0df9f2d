/*
 * Shows a ranked player list in one of three layouts, chosen by the "top_player" intent extra
 * ("rich", "level" or "vip"). It asks for the list through GameClient's controller with
 * sendCode45Name and fills a PlayerListAdapter as command-22 replies arrive. A reply with a new
 * list key replaces what is shown, and later replies with the same key are appended. In the
 * "level" layout, showTop switches tabs: it accepts at most one tap every 3 seconds, dims the
 * other tabs and requests the list named by the tapped view's tag. A popup carrying
 * popupMessageCode sends a 3502 request, and a successful 3502 reply points AppConfig at
 * currentUser's host and port and stops the network thread.
 */
package com.melvanix.bluesea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.adapter.PlayerListAdapter;
import com.melvanix.bluesea.model.Channel;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.model.PlayerInfo;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.util.Logger;

import java.util.Vector;

public class TopPlayerActivity extends BaseActivity {

	/**
	 * The adapter is also the lock for list changes in handleGameMessage; its players field is
	 * null while nothing is shown, and otherwise holds the list that replies append to.
	 */
	PlayerListAdapter playerAdapter;
	com.melvanix.bluesea.FullScreenDialog playerDialog;

	LinearLayout tabContainer;
	ListView playerList;
	/**
	 * The tab view that was last accepted in showTop; a tap on this same view sends no new
	 * request.
	 */
	ImageView activeTab;
	int pageIndex;
	String topType;
	/**
	 * Time in milliseconds of the last accepted tab tap; it starts at 0, so the first tap always
	 * passes the 3-second check.
	 */
	long lastClickTime;
	/**
	 * Set to 1 whenever a command-22 reply arrives with a list key different from lastRequestKey.
	 */
	int refreshState = 0;

	/**
	 * Popup id that, when it comes back as the first parameter of a "msg_popup" system message,
	 * makes handleSystemMessage send the 3502 server request.
	 */
	int popupMessageCode = 111000;

	public boolean isRich = true;
	/**
	 * The key (params[1]) of the list now shown; it is compared with each command-22 reply to tell
	 * a new list from a further page of the same list.
	 */
	private String lastRequestKey = "";

	/**
	 * The server entry whose name, host, port and id are used by commands 3 and 3502 and by
	 * handleSystemMessage.
	 */
	PlayerInfo currentUser;

	/**
	 * Sets the selected tab fully opaque and every other tab to alpha 130 of 255; for example,
	 * selectedTab 1 of three tabs gives alphas 130, 255, 130.
	 */
	void highlightTab(int selectedTab) {
		for (int index = 0; index < tabContainer.getChildCount(); index++) {
			if (index == selectedTab) {
				tabContainer.getChildAt(index).getBackground()
						.setAlpha(255);
			} else {
				tabContainer.getChildAt(index).getBackground().setAlpha(130);
			}
		}
	}

	/**
	 * Dispatches server replies by command code after the base class has seen them; any exception
	 * is printed and swallowed, so one malformed message leaves the screen running.
	 */
	@Override
	public void handleGameMessage(ServerMessage message) {
		try {
			super.handleGameMessage(message);
			int messageCode = message.getCommand();
			switch (messageCode) {
			case 3: {
				dismissWaitDialog();
				showPopup("Bạn đã vào thành công máy chủ "
						+ currentUser.name);
				break;
			}
			case 5: {
				dismissWaitDialog();
				// Poker and xocdia have their own table screens; every other game type opens
				// through launchGameActivity.
				if (GameClient.state.gameType.equals("poker")) {
					TablesPokerActivity.openGameTable(this, message);
				} else if (GameClient.state.gameType.equals("xocdia")) {
					TablesXocdiaActivity.openTableGame(this, message);

				} else {
					launchGameActivity(this, message, false);
				}
				break;
			}
			case 22: {
				synchronized (playerAdapter) {
					Object[] params = message.getArgs();
					dismissWaitDialog();
					// params[0] is a vector whose first element is a Channel that holds the player
					// items; params[1] is the list key.
					Vector<?> tops = (Vector<?>) params[0];
					// a new list key resets the shown list
					if (!lastRequestKey.equals(params[1].toString())) {
						lastRequestKey = params[1].toString();
						playerAdapter.players = null;
						refreshState = 1;
					}
					// Example: a first reply keyed "rich" shows its members; a second reply keyed
					// "rich" appends to them; a reply keyed "phom" then clears the list and shows
					// only its own members.
					if (tops.size() > 0
							&& lastRequestKey.equals(params[1].toString())) {
						Channel dataList = (Channel) tops.get(0);
						if (playerAdapter.players != null) {
							for (int i = 0; i < dataList.members.size(); i++) {
								Item player = (Item) dataList.members.get(i);
								System.out.println(
										"User " + player.getContent()
												+ " online? " + !player.isHidden());
								playerAdapter.players.add((Item) dataList.members
										.get(i));
							}
							playerAdapter.notifyDataSetChanged();
						} else {
							// First page for this key: the adapter now refers to the Channel's own
							// members list, so later appends also go into that list object.
							playerAdapter.players = dataList.members;
							playerAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			// Result 1 means the switch was accepted: the client disconnects, stores the new host
			// and port, and stops the network loop by clearing its running flag. Any other result
			// shows an overload message naming the server.
			case 3502: {
				if (((ResultPacket) message.getPayload()).getResult() == 1) {
					GameClient.state.controller.disconnect();
					AppConfig.serverHost = currentUser.host;
					AppConfig.serverPort = currentUser.port;
					networkThread.running = false;
					dismissLoading();
					GameClient.state.serverId = currentUser.id;
				} else {
					showPopup("Máy chủ " + currentUser.name
							+ " đang quá tải. Bạn hãy thử lại sau.");
				}
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleSystemMessage(String command, Object[] params) {
		super.handleSystemMessage(command, params);
		if (command.equals("msg_popup")) {
			try {
				// A first parameter that is not a number throws, and the empty catch ignores it.
				if (Integer.parseInt(params[0].toString()) == popupMessageCode) {
					GameClient.state.controller.sendCode3502Pair(currentUser.host,
							currentUser.port + "");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds a full-screen dialog for one player: the gender icon (sex 1 is male, any other value
	 * female), displayName or username when displayName is null, and a status line.
	 */
	public void showPlayerDialog(boolean online, String displayName,
			String username, int sex, String amfMode, int level, int exp) {
		try {
			playerDialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			playerDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			playerDialog.setContentView(R.layout.dialog_top_vip);
			LinearLayout first = (LinearLayout) playerDialog
					.findViewById(R.id.bgr_top);
			ImageView sexIcon = (ImageView) playerDialog
					.findViewById(R.id.gender_top);
			if (sex == 1) {
				sexIcon.setBackgroundResource(R.drawable.icon_male);
			} else {
				sexIcon.setBackgroundResource(R.drawable.icon_female);
			}
			TextView userTitle = (TextView) playerDialog
					.findViewById(R.id.player_name_top);
			TextView userBet = (TextView) playerDialog
					.findViewById(R.id.playing_top);

			if (displayName != null)
				userTitle.setText(displayName);
			else
				userTitle.setText(username);

			// With no amfMode (null or empty), the status is "not playing" when online and
			// "Offline" otherwise; any other value shows the game name from MoneyFormatter.
			if (amfMode == null || amfMode.equals(""))
				if (online)
					userBet.setText("Đang không chơi game nào!");
				else
					userBet.setText("Offline");
			else
				userBet.setText("Đang chơi: "
						+ MoneyFormatter.getGameName(amfMode));

			Button btnConfirm = (Button) playerDialog
					.findViewById(R.id.btn_make_friend_top);
			Button btnJoin = (Button) playerDialog
					.findViewById(R.id.btn_play_with_top);
			ImageButton btnDismiss = (ImageButton) playerDialog
					.findViewById(R.id.close);
			// All three listeners receive the dialog's root layout, and the two action buttons
			// also receive the username.
			btnConfirm.setOnClickListener(new TopPlayerConfirmListener(this,
					username, first));
			btnJoin.setOnClickListener(new TopPlayerJoinUserListener(this,
					username, first));
			btnDismiss.setOnClickListener(new TopPlayerDismissListener(this,
					first));

			playerDialog.show();
		} catch (OutOfMemoryError ome) {
			System.gc();
			ome.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Them event click vao tab
	 */
	public void showTop(View v) {
		long currentTime = System.currentTimeMillis();
		// Example: if the last accepted tap was at 10000 ms, a tap at 13000 ms is refused (the gap
		// is not more than 3000) and a tap at 13001 ms is accepted.
		if (currentTime - lastClickTime > (long) 3000) {
			lastClickTime = currentTime;
			if (v != activeTab) {
				startBlockingLoad();
				// Tabs are matched by tag, and the same tag is sent as the list name, so each
				// tab's tag must be a list name the server knows.
				for (int index = 0; index < tabContainer.getChildCount(); index++) {
					if (tabContainer.getChildAt(index).getTag()
							.equals(v.getTag())) {
						highlightTab(index);
					}
				}
				activeTab = (ImageView) v;
				// Clearing players makes the first reply show as a fresh list even when its key
				// equals lastRequestKey.
				playerAdapter.players = null;
				playerAdapter.notifyDataSetChanged();
				GameClient.state.controller
						.sendCode45Name(v.getTag().toString());
			}
		} else {
			Toast.makeText(
					this,
					"Bạn thao tác quá nhanh , thời gian tối thiểu cho 1 thao tác là 3 giây .",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void backActivity(View v) {
		// In the level layout, every tab goes back to full opacity before the screen is left.
		if (topType.equals("level")) {
			for (int index = 0; index < tabContainer.getChildCount(); index++) {
				tabContainer.getChildAt(index).getBackground()
						.setAlpha(255);
			}
		}
		super.backActivity(v);
	}

	@Override
	protected void initLayout() {
		// The extra must be one of the three known values: playerList is only looked up in those
		// branches, and it is used unconditionally after them.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			topType = extras.getString("top_player");
			if (topType.equals("rich")) {
				setContentView(R.layout.activity_top_daigia);
				this.containerLayout = (RelativeLayout) this
						.findViewById(R.id.table);
				playerList = (ListView) this.findViewById(R.id.players);
				isRich = true;

				playerAdapter = new PlayerListAdapter(this, "rich");
				GameClient.state.controller.sendCode45Name("rich");

				setupNoticeView();

			} else if (topType.equals("level")) {
				setContentView(R.layout.activity_top_caothu);
				tabContainer = (LinearLayout) this.findViewById(R.id.parent);
				this.containerLayout = (RelativeLayout) this
						.findViewById(R.id.table);
				playerList = (ListView) this.findViewById(R.id.players);
				playerAdapter = new PlayerListAdapter(this, "level");

				// The level layout starts on its first tab and requests the "phom" list to match
				// it.
				highlightTab(0);
				isRich = false;
				GameClient.state.controller.sendCode45Name("phom");

				setupNoticeView();
			} else if (topType.equals("vip")) {
				setContentView(R.layout.activity_top_huyhieu);
				this.containerLayout = (RelativeLayout) this
						.findViewById(R.id.table);
				setupNoticeView();
				playerList = (ListView) this.findViewById(R.id.players);
				playerAdapter = new PlayerListAdapter(this, "vip");
				isRich = false;
				GameClient.state.controller.sendCode45Name("vip");
			}
		}

		playerList.setAdapter(playerAdapter);
		playerList.setOnItemClickListener(new TopPlayerItemClickListener(this));
		activeTab = (ImageView) this.findViewById(R.id.layout_show_help);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Reconnect to server
	 */
	@Override
	protected void returnToLogin() {
		this.dismissLoading();
		// Logs in again, using the saved username and password when AppConfig.facebookUserId is
		// empty, and otherwise the Facebook id and token together with the app version and
		// platform.
		if (AppConfig.facebookUserId.equals(""))
			GameClient.state.controller.setCredentials(GameClient.state.username,
					GameClient.state.password);
		else
			GameClient.state.controller.sendCode100Fb(AppConfig.facebookUserId,
					AppConfig.facebookAccessToken,
					AppConfig.version + "",
					"Android", "ANDROID");
	}

	/**
	 * Tim 1 client trong danh sach
	 */
	public Item findPlayer(String playingUser) {
		// Linear search by getContent() that returns the first matching item, or null when there
		// is no match; if the list is null, the exception is caught and the still-null desPlayer
		// is returned.
		Item desPlayer = null;
		try {
			for (int i = 0; i < playerAdapter.players.size(); i++) {
				if (playingUser.equals(playerAdapter.players.get(i)
						.getContent())) {
					desPlayer = playerAdapter.players.get(i);
					return desPlayer;
				}
			}
			return null;
		} catch (Exception e) {
			return desPlayer;
		}
	}

	@Override
	protected boolean handleBackPress() {
		// Returns false on every path; in the level layout it first restores full opacity on all
		// tabs.
		if (topType.equals("level")) {
			for (int index = 0; index < tabContainer.getChildCount(); index++) {
				tabContainer.getChildAt(index).getBackground()
						.setAlpha(255);
			}
			return false;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Top");
	}
}
