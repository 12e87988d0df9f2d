/*
 * Runs a social screen with three panels: a friend list with a detail view, a mail inbox, and a
 * coin transfer form. initLayout wires the views and sends the first requests. Server replies come
 * back through handleGameMessage, keyed by command number, and update the adapters, the transfer
 * limits and the shared GameClient.state. selectedName and selectedServer are set by the display
 * methods (showFriendInfo, showTab, showMailDialog) and read later by the action methods (play,
 * deleteFriend, mailTo) and by the replies those actions trigger. Transfers depend on a
 * transfer-limits reply (case 3008) arriving first, because the seek bar's range and offset come
 * from it.
 */
package com.melvanix.bluesea.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.Prefs2;
import com.melvanix.bluesea.adapter.AvatarAdapter;
import com.melvanix.bluesea.adapter.PlayerAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.GameItem;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.model.ItemQueues;
import com.melvanix.bluesea.model.PlayerInfo;
import com.melvanix.bluesea.model.StatusInfo;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.MessageItem;
import com.melvanix.bluesea.response.MessageListResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.CustomerButton;

import java.util.ArrayList;
import java.util.Vector;

public class Friend2Activity extends BaseActivity {
	// defined variable goes here
	int confirmMsgId = 111000;
	/**
	 * Name that the friend actions act on. It is set from the detail panel, from the friend tab
	 * and from an opened mail, and read by deleteFriend, play, mailTo and the removal reply.
	 */
	String selectedName = "";
	/**
	 * Smallest transfer, taken from the transfer-limits reply. Seek bar progress is an offset
	 * above it, so progress 0 means minAmount.
	 */
	long minAmount = 0;
	/**
	 * Largest transfer: the player's money at the time of the limits reply, capped at 100000000.
	 */
	long maxAmount = 0;
	// End defined variable
	String transferTarget = null;
	/**
	 * Kept together with transferTarget from chuyenxu so the transfer-done reply can report what
	 * was sent.
	 */
	int transferAmount = 0;
	boolean updatingAmount = false;
	// Panel goes here
	RelativeLayout layoutFriends;
	RelativeLayout layoutTransfer;
	LinearLayout layoutMail;
	ListView listFriends;
	ListView listMails;
	AvatarAdapter friendAdapter;
	PlayerAdapter mailAdapter;
	// tab info here
	CustomerButton btnTabFriend;
	CustomerButton btnTabMail;
	CustomerButton btnTabTransfer;
	// show friend info here
	ImageView imgAvatar;
	ImageView imgGender;
	TextView tvPlayerName;
	TextView tvPlayerBirth;
	TextView tvGameStatus;
	// chuyen tien
	EditText edtAccountName;
	SeekBar seekBarAmount;
	EditText edtTransferContent;
	EditText edtTransferAmount;

	// search friends
	EditText edtSearch;
	/**
	 * Master friend list, taken from the first friend-list reply; filterFriends always filters
	 * from it rather than from the adapter's current list.
	 */
	ItemQueues friendList;

	/**
	 * Content of the friend last shown in the detail panel. It restores selectedName when the
	 * friend tab is reopened and pre-fills the account field in chuyen.
	 */
	String lastFriendName = null;
	Button btnClear;

	/**
	 * Server of the displayed friend when that friend is on another known server, otherwise null.
	 * It is read by play, by the confirm handler and by the server-switch replies.
	 */
	private PlayerInfo selectedServer;

	/**
	 * Created only once so that repeated limits replies do not stack several watchers on the
	 * amount field.
	 */
	private AmountTextWatcher amountWatcher;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_friend);

		containerLayout = (RelativeLayout) findViewById(R.id.table);

		edtTransferAmount = (EditText) findViewById(R.id.ed_sotienchuyen);

		layoutFriends = (RelativeLayout) findViewById(R.id.banbe);

		layoutTransfer = (RelativeLayout) findViewById(R.id.chuyenxu);
		layoutMail = (LinearLayout) findViewById(R.id.homthu);

		listFriends = (ListView) findViewById(R.id.friend_scrollView);
		listFriends.setOnItemClickListener(new FriendListItemClickListener(this));

		listMails = (ListView) findViewById(R.id.mail_scrollView);
		btnClear = (Button) findViewById(R.id.clear);

		// setup list friend
		friendAdapter = new AvatarAdapter(this);
		listFriends.setAdapter(friendAdapter);

		mailAdapter = new PlayerAdapter(this);
		listMails.setAdapter(mailAdapter);
		listMails.setOnItemClickListener(new FriendPositionClickListener(this));

		imgAvatar = (ImageView) findViewById(R.id.avatar);
		imgGender = (ImageView) findViewById(R.id.gender);
		tvPlayerName = (TextView) findViewById(R.id.player_name);
		tvPlayerBirth = (TextView) findViewById(R.id.player_birth);
		tvGameStatus = (TextView) findViewById(R.id.player_game);

		edtAccountName = (EditText) findViewById(R.id.ed_tentaikhoan);
		seekBarAmount = (SeekBar) findViewById(R.id.sb_chuyentien);
		System.out.println("slider dat tien=" + seekBarAmount);
		edtTransferContent = (EditText) findViewById(R.id.ed_noidung);

		btnTabFriend = (CustomerButton) findViewById(R.id.tab_friend);
		btnTabMail = (CustomerButton) findViewById(R.id.tab_mail);
		btnTabTransfer = (CustomerButton) findViewById(R.id.tab_chuyenxu);
		
		// Set default color
		btnTabMail.setTextColor(Color.GRAY);
		btnTabTransfer.setTextColor(Color.GRAY);

		edtSearch = (EditText) findViewById(R.id.edt_search);

		edtSearch.addTextChangedListener(new ChatInputWatcher(this));

		// The friend panel starts visible; as in showTab, the active tab gets
		// setHighlighted(false) and the others true.
		showPanel(0);
		
		btnTabFriend.setHighlighted(false);
		btnTabMail.setHighlighted(true);
		btnTabTransfer.setHighlighted(true);
		
		startLoadingThread();
		// Requests the friend list with the user's own id. Case 3 sends the same request again
		// after a server switch, once it has emptied the friend list.
		GameClient.state.controller.sendCode30Text(String.valueOf(GameClient.state.userId));
		GameClient.state.controller.sendCode12Pair(0, 1);
		setupNoticeView();
	}

	/**
	 * Chooses a panel by the view's tag: "friend" gives panel 0, "mail" gives panel 2, and any
	 * other tag gives the transfer panel 1.
	 */
	public void showTab(View b) {
		if (b.getTag().equals("friend")) {
			// Friend actions target the friend shown in the detail panel.
			selectedName = lastFriendName != null ? lastFriendName : "";
			btnTabFriend.setHighlighted(false);
			btnTabMail.setHighlighted(true);
			btnTabTransfer.setHighlighted(true);

			showPanel(0);
		} else if (b.getTag().equals("mail")) {
			btnTabFriend.setHighlighted(true);
			btnTabMail.setHighlighted(false);
			btnTabTransfer.setHighlighted(true);

			showPanel(2);
		} else {
			btnTabFriend.setHighlighted(true);
			btnTabMail.setHighlighted(true);
			btnTabTransfer.setHighlighted(false);
			showPanel(1);
		}
	}

	/**
	 * Panel indices: 0 is friends, 1 is transfer, 2 is mail; any other value changes nothing.
	 */
	public void showPanel(int panel) {
		switch (panel) {
		case 0:
			this.layoutFriends.setVisibility(View.VISIBLE);
			this.layoutMail.setVisibility(View.GONE);
			this.layoutTransfer.setVisibility(View.GONE);
			btnClear.setVisibility(View.GONE);
			break;
		case 1:
			// The limits are requested every time the transfer panel opens, so the seek bar is
			// rebuilt against the current money when the reply arrives.
			GameClient.state.controller.sendCode3008();
			this.layoutMail.setVisibility(View.GONE);
			this.layoutFriends.setVisibility(View.GONE);
			this.layoutTransfer.setVisibility(View.VISIBLE);
			btnClear.setVisibility(View.GONE);
			break;
		case 2:
			this.layoutMail.setVisibility(View.VISIBLE);
			this.layoutFriends.setVisibility(View.GONE);
			this.layoutTransfer.setVisibility(View.GONE);
			// The clear-all button is shown only while the mail panel is visible.
			btnClear.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void showFriendInfo(final Item friend) {
		// Cleared first so a server left over from the previously shown friend cannot reach play
		// or the switch confirmation.
		selectedServer = null;
		selectedName = friend.getContent();
		if (friend.getImage() != null) {
			imgAvatar
					.setImageBitmap(drawableToBitmap(friend.getImage()));
		} else {
			imgAvatar
					.setImageResource(R.drawable.ava_mini);
		}

		// A priority of 2 shows the female icon; every other value shows the male one.
		if (friend.getPriority() == 2) {
			imgGender.setImageResource(R.drawable.icon_female);
		} else {
			imgGender.setImageResource(R.drawable.icon_male);
		}

		// The display name falls back to the user name when summary is null or empty.
		tvPlayerName.setText(friend.summary != null && !friend.summary.equals("") ? friend.summary : friend.getContent());
		tvPlayerBirth.setText(friend.getTooltip());

		lastFriendName = friend.getContent();

		// getMinCount is treated as the friend's server id. If it matches the current server, the
		// status comes from displayText and isHidden. A positive id for another server is looked
		// up in AppConfig.serverList. Zero or a negative id means offline. For example, with
		// serverId 1 and a friend at 2 where serverList holds id 2, the status shows that server's
		// name and selectedServer points to it.
		if (friend.getMinCount() == GameClient.state.serverId) {
			if (friend.displayText != null && !friend.displayText.equals("")) {
				tvGameStatus.setText("Đang chơi: "
						+ MoneyFormatter.getGameName(friend.displayText));
				tvGameStatus.setTextColor(Color.GREEN);
			} else {
				if (!friend.isHidden()) {
					tvGameStatus.setText("---");
					tvGameStatus.setTextColor(Color.GRAY);
				} else {
					tvGameStatus.setText("Offline");
					tvGameStatus.setTextColor(Color.GRAY);
				}
			}
		} else if (friend.getMinCount() > 0) {
			// friend is on another server; the status stays unchanged if that server is unknown
			for (int i = 0; i < AppConfig.serverList.size(); i++) {
				if (AppConfig.serverList.get(i).id == friend.getMinCount()) {
					selectedServer = AppConfig.serverList.get(i);
					tvGameStatus.setText("Máy chủ " + AppConfig.serverList.get(i).name);
					tvGameStatus.setTextColor(Color.GREEN);
					// Stops at the first matching server so selectedServer stays on that entry.
					return;
				}
			}
		} else {
			tvGameStatus.setText("Offline");
			tvGameStatus.setTextColor(Color.GRAY);
		}
	}

	/**
	 * Case-insensitive substring search over both the user name and the display name. For example,
	 * the key "an" matches content "Lan" or summary "An Nguyen". An empty key restores the whole
	 * master list. Nothing happens before the first friend-list reply.
	 */
	protected void filterFriends(CharSequence keyword) {
		if (friendList == null) {
			return;
		}
		String key = keyword.toString().toLowerCase();
		if (key.equals("") && friendAdapter != null) {
			friendAdapter.setItems(friendList.pending);
			friendAdapter.notifyDataSetChanged();
			return;
		}
		Vector<Item> filterFriend = new Vector<Item>();
		for (int i = 0; i < friendList.pending.size(); i++) {
			// Null names in the master entries are replaced with empty strings in place, so the
			// toLowerCase calls below cannot fail.
			if (friendList.pending.get(i).summary == null) {
				friendList.pending.get(i).summary="";
			}
			if (friendList.pending.get(i).getContent()==null) {
				friendList.pending.get(i).setContent("");
			}
			if ((friendList.pending.get(i).getContent().toLowerCase()).contains(key)
					|| (friendList.pending.get(i).summary.toLowerCase()).contains(key)) {
				filterFriend.add(friendList.pending.get(i));
			}
		}

		if (friendAdapter != null) {
			friendAdapter.setItems(filterFriend);
			friendAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleGameMessage(ServerMessage m) {
		// The base class handles the message first; the cases below add this screen's handling.
		super.handleGameMessage(m);
		switch (m.getCommand()) {
		// server switch done
		case 3:
			dismissWaitDialog();
			showPopup("Bạn đã vào thành công máy chủ " + selectedServer.name);
			System.out.println("=ME>> server ID After: " + GameClient.state.serverId);
			// The old entries came from the previous server, so they are dropped before the list
			// is requested again.
			friendAdapter.items.clear();
			friendAdapter.notifyDataSetChanged();
			GameClient.state.controller.sendCode30Text(String.valueOf(GameClient.state.userId));
			break;

		// get join room response
		case 5:
			dismissWaitDialog();
			// gameType was set by play from the friend's displayText, so it decides which table
			// screen opens.
			if (GameClient.state.gameType.equals("poker")) {
				TablesPokerActivity.openGameTable(this, m);
			} else if (GameClient.state.gameType.equals("xocdia")) {
				TablesXocdiaActivity.openTableGame(this, m);
			} else {
				launchGameActivity(this, m, false);
			}
			break;

		// friend list
		case 31:
			dismissWaitDialog();
			ItemQueues players = (ItemQueues) m.getArgs()[0];
			if (friendList == null) {
				// Only the first reply becomes the master list; later replies are appended to it
				// below.
				friendList = players; // for firt time load
			}

			if (friendAdapter.items == null) {
				// On the first reply the adapter shows the reply's own list. Later replies add
				// each entry to both the adapter list and the master list.
				friendAdapter.items = players.pending;
				if (players.pending.size() > 0) {
					showFriendInfo(players.pending.get(0));
				}
			} else {
				for (int i = 0; i < players.pending.size(); i++) {
					friendAdapter.items.add(players.pending.get(i));
					friendList.pending.add(players.pending.get(i));
				}
			}
			Button btnDelete = (Button) findViewById(R.id.deleteFriend);
			// Hides the delete button when there is no friend to delete.
			if (friendAdapter.items == null || friendAdapter.items.size() == 0) {
				btnDelete.setVisibility(View.GONE);
			}
			friendAdapter.notifyDataSetChanged();
			// After any reply, the first listed friend fills the detail panel.
			if (friendAdapter.items != null && friendAdapter.items.size() > 0) {
				showFriendInfo(friendAdapter.items.get(0));
			}
			break;

		// friend removed
		case 32:
			dismissWaitDialog();

			StatusInfo serverResponse = (StatusInfo) m.getArgs()[0];
			// On failure the server's message is shown and the lists stay as they are.
			if (!serverResponse.success) {
				showPopup(serverResponse.message);
				break;
			}
			for (int i = 0; i < friendAdapter.items.size(); i++) {
				if (friendAdapter.items.get(i).summary == null) {
					friendAdapter.items.get(i).summary = "";
				}
				// A friend matches when either the user name or the display name equals the
				// selected name. The adapter list is a reordered copy of the master list, so the
				// entry is removed from each by identity.
				if ((friendAdapter.items.get(i).getContent().equals(selectedName)) || 
						(friendAdapter.items.get(i).summary.equals(selectedName))) {
					Toast.makeText(getBaseContext(), "Xóa bạn thành công", Toast.LENGTH_LONG)
							.show();
					friendList.pending.remove(friendAdapter.items.get(i));
					friendAdapter.items.remove(i);
					// Steps back so the entry that slid into index i after the removal is also
					// checked.
					i--;
				}
			}
			friendAdapter.notifyDataSetChanged();
			if (friendAdapter.items.size() > 0) {
				showFriendInfo(friendAdapter.items.get(0));
			} else {
				// When no friends remain, a placeholder item with summary "---" clears the detail
				// panel.
				Item empty = new Item();
				empty.summary = "---";
				showFriendInfo(empty);
			}
			
			break;

		case 19: // mail list
			dismissWaitDialog();
			MessageListResponse msgRes = (MessageListResponse) m.getPayload();
			Vector mails = msgRes.getMessages();
			// An empty reply leaves the previous mail list in the adapter and returns before
			// notifying it.
			if (mails.size() == 0) {
				Toast.makeText(this, "Hiện tại không có thư nào.", 200).show();
				return;
			}
			// Each reply replaces the whole mail list with fresh GameItems built from the reply.
			mailAdapter.items = new ArrayList<GameItem>();
			for (int i = 0; i < mails.size(); i++) {
				MessageItem item = (MessageItem) mails.elementAt(i);
				GameItem mItem = new GameItem(item.getId(), item.getSender(), item.getTitle(),
						item.getContent(), item.getTime(), item.getReceiver(), item.getStatus());
				System.out.println(mItem.id);
				mailAdapter.items.add(mItem);
			}

			mailAdapter.notifyDataSetChanged();
			break;
		case 47: // all mails deleted
			dismissWaitDialog();
			mailAdapter.items.clear();
			mailAdapter.notifyDataSetChanged();
			// All mails are gone, so the unread counter goes to zero.
			AppConfig.mailCount = 0;
			Toast.makeText(this, "Xóa thành công", 200).show();
			break;

		case 3007: // transfer done
			// transferAmount and transferTarget still hold the values set by chuyenxu for this
			// request.
			showPopup("Bạn đã chuyển " + transferAmount + " XU tới tài khoản "
					+ transferTarget);
			resetTransferForm();

			EventListResponse sockresponse_transfer_event = (EventListResponse) m
					.getPayload();
			// The first number in the payload becomes the player's new balance.
			long newValue = (Long) sockresponse_transfer_event.getNumbers().get(0);
			GameClient.state.money = newValue;
			break;

		case 3008: // transfer limits

			EventListResponse ListEvent = (EventListResponse) m.getPayload();

			// The minimum sits at index 1 of the numbers. The maximum is the current money, capped
			// at 100000000. For example, money 250000000 and minimum 10000 give max 100000000 and
			// a seek bar range of 99990000. If money is below the minimum, the seek bar keeps its
			// previous setup.
			minAmount = (Long) ListEvent.getNumbers().get(1);
			maxAmount = GameClient.state.money;

			System.out.println("Max" + maxAmount);
			if (maxAmount >= minAmount) {
				if (maxAmount >= 100000000){
					maxAmount = 100000000;
				}
				setupAmountSeekBar();
			}
			break;

		case 34:
			dismissWaitDialog();
			Object[] objGold = (Object[]) m.getArgs();
			String msg = (String) objGold[0];
			showPopup(msg);
			break;

		// server check result
		case 3502:
			dismissWaitDialog();
			ResultPacket result = (ResultPacket) m.getPayload();
			// A result of 1 starts the switch: the connection is dropped, AppConfig is pointed at
			// selectedServer's host and port, the network thread is told to stop, and serverId is
			// updated. The success popup comes later with case 3.
			if (result.getResult() == 1) {
				GameClient.state.controller.disconnect();
				AppConfig.serverHost = selectedServer.host;
				AppConfig.serverPort = selectedServer.port;
				networkThread.running = false;
				dismissLoading();
				startLoadingThread();
				System.out.println("=ME>> Chay vao check server");
				GameClient.state.serverId = selectedServer.id;
			} else {
				showPopup("Máy chủ " + selectedServer.name
						+ " đang quá tải. Bạn hãy thử lại sau.");
			}
			break;

		}
	}

	/**
	 * A confirmation whose popup id equals confirmMsgId comes from the switch prompt in play; it
	 * sends the server check that is answered by case 3502. Any failure while parsing the id is
	 * ignored.
	 */
	@Override
	public void handleSystemMessage(String code, Object[] data) {
		super.handleSystemMessage(code, data);
		if (code.equals("msg_popup")) {
			try {
				int id = Integer.parseInt(data[0].toString());
				if (id == confirmMsgId) {
					startLoadingThread();
					GameClient.state.controller.sendCode3502Pair(selectedServer.host,
							selectedServer.port + "");
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void showPopup(String s) {
		// Empty or null messages are skipped, and while the screen is not resumed the message is
		// dropped instead of queued.
		if (s == null || (s != null && s.equals(""))) {
			return;
		}
		if (resumed) {

			final FullScreenDialog dialog = new FullScreenDialog(
					this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.popup_message);
			dialog.findViewById(R.id.popup_message_btn_close)
					.setOnClickListener(new CancelClickListener(this, dialog));
			((TextView) dialog.findViewById(R.id.popup_message_content))
					.setText(s);
			dialog.show();
		}
	}

	/**
	 * Opens a mail and makes its label the selectedName, so later friend actions such as mailTo
	 * target that mail's entry.
	 */
	public void showMailDialog(int position) {
		GameItem mail = getMail(position);

		if (mail == null) {
			return;
		}
		selectedName = mail.label;
		final FullScreenDialog dialog = new FullScreenDialog(
				this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_read_mail);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(mail.name);

		TextView tvContent = (TextView) dialog
				.findViewById(R.id.dialog_nap_the_title);
		tvContent.setText(mail.category);

		dialog.findViewById(R.id.reply).setOnClickListener(
				new FriendMailClickListener(this, dialog));
		dialog.findViewById(R.id.delete).setOnClickListener(
				new FriendDeleteClickListener(this, dialog, mail));

		dialog.findViewById(R.id.close).setOnClickListener(
				new DialogDismissListener(this, dialog));

		dialog.show();
		
		// The first opening marks the mail as read on the server and lowers the unread count.
		// Setting featured means reopening it does not lower the count again.
		if (mail.featured != true) {
			GameClient.state.controller.sendCode13(mail.id);
			AppConfig.mailCount--;
			mail.featured = true;
			mailAdapter.notifyDataSetChanged();
		}
	}

	public GameItem getMail(int index) {
		return mailAdapter.items.get(index);
	}

	public void mailTo(View v) {
		// These two names open the feedback dialog instead of the mail composer.
		if ("admin".equals(selectedName) || "staffaccount".equals(selectedName)) {
			showFeedbackDialog();
			return;
		}
		final FullScreenDialog dialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_send_mail);
			
			EditText content = (EditText) dialog.findViewById(R.id.edt_mail);
			EditText title = (EditText) dialog
					.findViewById(R.id.edt_mail_title);
			dialog.findViewById(R.id.set).setOnClickListener(
					new SendMessageClickListener(this, title, content, dialog));
			dialog.findViewById(R.id.close).setOnClickListener(
					new DismissClickListener(this, dialog));

			dialog.show();
	}

	/**
	 * Opens the transfer panel with the account field pre-filled with the last friend shown.
	 */
	public void chuyen(View v) {
		showPanel(1);
		showTab(btnTabTransfer);

		edtAccountName.setText(lastFriendName);
	}

	public void chuyenxu(View v) {
		transferTarget = edtAccountName.getText().toString();
		// The amount is the seek bar offset plus the minimum. For example, minimum 10000 and
		// progress 5000 give 15000. Both values are kept for the confirmation popup in case 3007.
		transferAmount = seekBarAmount.getProgress() + (int) minAmount;
		String content = edtTransferContent.getText().toString();

		System.out.println(">>>>>>>>>> Ten tai khoan: " + transferTarget);
		System.out.println(">>>>>>>>>> So XU: " + transferAmount);
		System.out.println(">>>>>>>>>> Noi dung chuyen: " + content);

		GameClient.state.controller.sendCode3007(transferTarget, transferAmount, content);
	}

	/**
	 * Looks up the selected friend by user name. A friend who is in a game is joined directly, and
	 * case 5 opens the table. A friend on another known server triggers a switch prompt whose id
	 * is confirmMsgId. Otherwise a toast says joining is not possible. If the name is not found,
	 * nothing happens.
	 */
	public void play(View v) {
		Item item = findFriendByName(selectedName);
		if (item != null) {
			if (item.displayText != null
					&& !item.displayText.equals("")) {
				startLoadingThread();
				GameClient.state.gameType = item.displayText;
				GameClient.state.controller.sendCode51Pair(item.level, item.sortOrder);
			} else {
				if (selectedServer != null) {
					// Stays empty, and the prompt shows a blank name, if the current serverId is
					// not in the server list.
					String serverName = "";
					for (int i = 0; i < AppConfig.serverList.size(); i++) {
						if (AppConfig.serverList.get(i).id == GameClient.state.serverId) {
							serverName = AppConfig.serverList.get(i).name;
							System.out.println("=ME>> server ID Before: " + GameClient.state.serverId);
							break;
						}
					}
					showConfirmPopup(confirmMsgId, "Đồng ý", "Bạn đang ở máy chủ "
							+ serverName
							+ " bạn có muốn chuyển sang máy chủ "
							+ selectedServer.name);
				} else {
					Toast.makeText(this, "Không thể tham gia chơi cùng", 200).show();
				}
			}
		}
	}

	/**
	 * Matches only the user name, not the display name. Any exception, such as a null name or
	 * list, is swallowed and null is returned.
	 */
	public Item findFriendByName(String name) {
		try {
		    for (int i = 0; i < friendAdapter.items.size(); i++) {
		            if (name.equals(friendAdapter.items.get(i).getContent())) {
		                    return friendAdapter.items.get(i);
		            }
		    }
		} catch (Exception e) {			
		}
		return null;
	}

	public void deleteFriend(View v) {
		startBlockingLoad();

		// The reply arrives as case 32, which removes the matching entries locally.
		GameClient.state.controller.deleteFriend(selectedName);
	}

	public void clearAll(View v) {
		// Refuses with a toast when there is nothing to clear; otherwise it asks the server, and
		// case 47 empties the list.
		if (mailAdapter.items == null || mailAdapter.items.size() <= 0) {
			Toast.makeText(this, "Hiện tại bạn không có thư nào cả.", Toast.LENGTH_SHORT).show();
			return;
		}
		startLoadingThread();
		GameClient.state.controller.sendCode47();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void returnToLogin() {
		dismissLoading();
		// Logs in again with the stored login type: 1 uses the normal account, 2 the guest
		// account, and 3 Facebook. A missing or other value does nothing.
		switch (Prefs2.getInt2("type_login", getBaseContext(), 0)) {
		case 1:
			String userName = Prefs2.getString2("account_normal",
					getBaseContext(), "");
			String password = Prefs2.getString2("pass_normal", getBaseContext(),
					"");
			GameClient.state.controller.setCredentials(userName, password);
			break;
		case 2:
			String username = Prefs2.getString2("account_guest",
					getBaseContext(), "");
			String pass = Prefs2.getString2("pass_guest", getBaseContext(), "");

			GameClient.state.controller.setCredentials(username, pass);
			break;
		case 3:
			String faceName = Prefs2.getString2("account_fb", getBaseContext(),
					"");
			// The stored Facebook account name has "fb" removed before it is sent along with the
			// access token and the app version.
			GameClient.state.controller.sendCode100Fb(faceName.replace("fb", ""), AppConfig.facebookAccessToken, AppConfig.version
					+ "", "Android", "ANDROID");
			System.out.println("---------------username = " + faceName + "|"
					+ GameClient.state.username);
			break;

		default:
			break;

		}
	}

	@Override
	protected boolean handleBackPress() {
		return false;
	}

	/**
	 * The text starts at the minimum and the seek bar spans max minus min. The cap of 100000000
	 * keeps the int cast in range. The listener is replaced on every call, while the text watcher
	 * is added only once.
	 */
	private void setupAmountSeekBar() {
		System.out.println("------on init seekbar =" + this.seekBarAmount);
		edtTransferAmount.setText(minAmount + "");
		System.out.println("-------max =" + (maxAmount - minAmount));
		seekBarAmount.setMax((int) (maxAmount - minAmount));
		seekBarAmount
				.setOnSeekBarChangeListener(new AmountSeekBarListener(this));
		if (amountWatcher == null) {
			amountWatcher = new AmountTextWatcher(this);
			edtTransferAmount.addTextChangedListener(amountWatcher);
		}
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
	 * bitmap at its intrinsic size.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}

		return bitmap;
	}

	public void resetTransferForm() {
		edtAccountName.setText("");
		edtTransferContent.setText("");
		// Progress 0 resets the amount to minAmount, since progress is an offset above it.
		seekBarAmount.setProgress(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen under the name "Bạn bè" each time it starts.
		Logger.logScreen(this, "Bạn bè");
	}
}
