/*
 * Shows the table list for one xocdia tier and lets the player switch tier, refresh, create a
 * table, join by id or by tapping a row, or quick-join. initData joins "xocdia0" and sets
 * selectedGameCode to match. After that, table-list replies (commands 4 and 18) are only accepted
 * when their game code equals selectedGameCode. Each accepted TableData becomes a TableInfo that
 * is added to both the adapter's list and tableInfos. switchGameCode and refeshTable(View) empty
 * both lists, null out tables and share lastRefreshTime as a throttle before they send a new
 * request. Command 5 passes players, deposit and table name to GameXocdiaActivity.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.adapter.XocdiaTablesAdapter;
import com.melvanix.bluesea.gambling.XocdiaPlayer;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.parceableobject.Tables;
import com.melvanix.bluesea.parceableobject.XocdiaPlayers;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.util.MiscUtils;
import com.melvanix.bluesea.views.SliderDatTienView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TablesXocdiaActivity extends BaseActivity {

	/**
	 * Static, so each onCreate overwrites them with the default display's pixel size, and the last
	 * value is seen from anywhere.
	 */
	public static int screenWidth;
	public static int screenHeight;
	protected ListView tableListView;

	private XocdiaTablesAdapter adapter;
	protected Tables tables;

	private Button newbieButton;
	private Button juniorButton;
	private Button amatuerButton;
	private Button seniorButton;
	String gameCode = "";
	

	private Button sortStatusButton;

	/**
	 * Shared throttle: switchGameCode needs more than 2000 ms since the last accepted action and
	 * refeshTable(View) needs more than 1500 ms. A tier switch at t=0 blocks a refresh at t=1000
	 * but allows one at t=1600.
	 */
	private long lastRefreshTime;

	/**
	 * Used to filter incoming table lists, and sent by quickTable and refeshTable(View), so it
	 * always names the tier currently shown.
	 */
	String selectedGameCode;

	/**
	 * Grows with every accepted table-list reply and is what findTableById searches. It is emptied
	 * only by switchGameCode and refeshTable(View).
	 */
	public List<TableInfo> tableInfos = new ArrayList<TableInfo>();
	
	
	/**
	 * Expects args[0] to be a XocdiaPlayer[], args[1] a Long deposit and args[2] the table name
	 * String; any other types throw ClassCastException. The players are copied into a list and
	 * wrapped in XocdiaPlayers under the "players" extra.
	 */
	public static void openTableGame(BaseActivity activity,
			ServerMessage message) {
		System.out.println("JOIN Table");
		Object[] datas = message.getArgs();
		XocdiaPlayer[] tps = (XocdiaPlayer[]) datas[0];
		long deposit = (Long) datas[1];

		List<XocdiaPlayer> ls = new ArrayList<XocdiaPlayer>();

		for (int i = 0; i < tps.length; i++) {
			ls.add(tps[i]);
		}

		XocdiaPlayers ps = new XocdiaPlayers(ls);

		Intent intent = new Intent(activity, GameXocdiaActivity.class);
		intent.putExtra("players", ps);
		intent.putExtra("deposit", deposit);
		intent.putExtra("tblname", (String) datas[2]);
		activity.startActivity(intent);
	}

	/**
	 * Linear scan that returns the first TableInfo with a matching id, or null when none matches.
	 * enterTable uses the result directly, so it must be given an id that is present in
	 * tableInfos.
	 */
	public TableInfo findTableById(int id) {
		for (int i = 0; i < tableInfos.size(); i++) {
			if (tableInfos.get(i).tableId == id) {
				return tableInfos.get(i);
			}
		}
		return null;

	}

	public List<TableInfo> sortTables(List<TableInfo> table) {
		List<TableInfo> sortTables = new ArrayList<TableInfo>();
		if (table.size() > 0) {
			TableInfo[] arrayTables = new TableInfo[table.size()];
			for (int i = 0; i < arrayTables.length; i++) {
				arrayTables[i] = table.get(i);
			}

			for (int i = 0; i < arrayTables.length; i++) {

				for (int j = i + 1; j < arrayTables.length; j++) {
					if (arrayTables[i].isLocked == true
							&& arrayTables[j].isLocked == false) {
						TableInfo x = arrayTables[i];
						arrayTables[i] = arrayTables[j];
						arrayTables[j] = x;
					}
				}
			}

			for (int i = 1; i < 9; i++) {
				for (int j = 0; j < arrayTables.length; j++) {
					if (arrayTables[j].maxPlayers - arrayTables[j].currentPlayers == i) {
						if (arrayTables[j].isLocked == false) {
							sortTables.add(arrayTables[j]);
						}

					}
				}

			}

			for (int i = 1; i < 9; i++) {
				for (int j = 0; j < arrayTables.length; j++) {
					if (arrayTables[j].maxPlayers - arrayTables[j].currentPlayers == i) {
						if (arrayTables[j].isLocked == true) {
							sortTables.add(arrayTables[j]);
						}

					}
				}

			}

			for (int i = 0; i < arrayTables.length; i++) {
				if (arrayTables[i].maxPlayers - arrayTables[i].currentPlayers == 0) {
					sortTables.add(arrayTables[i]);
				}

			}

			for (int i = 0; i < arrayTables.length; i++) {
				if (arrayTables[i].isLocked == true) {
					if (arrayTables[i].maxPlayers - arrayTables[i].currentPlayers != 9) {
						sortTables.add(arrayTables[i]);
					}

				}

			}
			for (int i = 0; i < arrayTables.length; i++) {
				if (arrayTables[i].maxPlayers - arrayTables[i].currentPlayers == 9) {
					sortTables.add(arrayTables[i]);
				}

			}
			// The computed order is not applied; the list is returned as received.
			return table;
		} else
			return table;
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		// Base handling runs first for every command, and only then are the commands below handled
		// here.
		super.handleGameMessage(message);
		switch (message.getCommand()) {

		// Join reply: the wait dialog is closed before the game screen is opened.
		case 5:
			dismissWaitDialog();
			openTableGame(this, message);
			break;
		// Both commands carry a TableListResponse. A null payload, or one with no tables, only
		// shows a toast telling the player to create a table.
		case 4:
		case 18:
		
				dismissWaitDialog();
				TableListResponse rsp = (TableListResponse) message.getPayload();
				if (rsp == null) {
					Toast.makeText(
							this,
							"Hi\u1ec7n t\u1ea1i kh\u00f4ng c\u00f3 b\u00e0n n\u00e0o, b\u1ea1n h\u00e3y t\u1ea1o b\u00e0n m\u1edbi \u0111\u1ec3 ch\u01a1i",
							200).show();
				} else {
					String rcvGameCode = rsp.getGameCode();
					System.out.println("GAMECODE RECEIVED=" + rcvGameCode);
					// A late reply for another tier is dropped without any change. For example, a
					// reply for xocdia0 that arrives after a switch to xocdia1 leaves the list
					// empty.
					if (rcvGameCode.equals(selectedGameCode)) {
						Vector dats = rsp.getTables();
						if (dats.size() < 1) {
							Toast.makeText(
									this,
									"Hi\u1ec7n t\u1ea1i kh\u00f4ng c\u00f3 b\u00e0n n\u00e0o, b\u1ea1n h\u00e3y t\u1ea1o b\u00e0n m\u1edbi \u0111\u1ec3 ch\u01a1i",
									200).show();
						} else {

							// This local list shadows the field of the same name; the field is
							// updated explicitly below.
							List<TableInfo> tableInfos = new ArrayList<TableInfo>();
							for (int i = 0; i < dats.size(); i++) {
								TableData tbl = (TableData) dats.elementAt(i);

								// locked and hasPassword are true only when the server value is 1.
								// The bet becomes a string by concatenation, so 5000 gives "5000".
								TableInfo tb = new TableInfo(tbl.getTableId(),
										tbl.getMaxPlayers(), tbl.getPlayerCount(), tbl.getLocked() == 1,
										tbl.getHasPassword() == 1,
										tbl.getBet() + "");

								// A highlight state of 1 marks the table as started; any other
								// value leaves it not started.
								tb.isStarted = (tbl.getHighlightState() == 1) ? (true) : (false);

								tableInfos.add(tb);
							}
							Tables tables = new Tables(tableInfos);
							long serverTs = rsp.getTimestamp();
							// Every accepted reply overwrites the shared server time with the
							// reply's timestamp.
							GameClient.state.serverTime = serverTs;

							// A null tables field means the lists were just reset, so this reply's
							// list becomes adapter.tables and its elements are copied into the
							// field. Later replies append to both lists, so repeated replies
							// accumulate and the same table id can appear twice; findTableById
							// then returns the first copy.
							if (this.tables == null) {
								this.tables = tables;
								adapter.tables = tableInfos;
								for (int i = 0; i < tableInfos.size(); i++) {
									this.tableInfos.add(tableInfos.get(i));
								}
								adapter.tables = sortTables(adapter.tables);
								adapter.notifyDataSetChanged();
							} else {
								for (int i = 0; i < tableInfos.size(); i++) {
									adapter.tables.add(tableInfos.get(i));
									this.tableInfos.add(tableInfos.get(i));
								}
								adapter.tables = sortTables(adapter.tables);
								adapter.notifyDataSetChanged();
							}
						}
					}

				}

			break;

		// Invitation: args[1] is the popup text and args[2] the table id. The id is stored even
		// when the popup is suppressed because the activity is waiting.
		case 803:
			{
			Object[] params = message.getArgs();

			String inviterName = (String) params[0];
			String text = (String) params[1];
			this.tableId = (Integer) params[2];
			if (!waiting) {
				showInvitePopup(text);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Password tables open a dialog whose OK listener is given the table id and the password
	 * field. Other tables start the loading indicator and send the join request straight away.
	 */
	public void enterTable(final int tableId) {

		if (findTableById(tableId).hasPassword) {
			final FullScreenDialog dialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			// The animation style is set on the window attributes before show so that the opening
			// uses it.
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_input_pass_new);

			dialog.show();

			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new XocdiaDismissListener(this, dialog));

			final EditText password = (EditText) dialog
					.findViewById(R.id.edt_pass);
			password.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			Button ok = (Button) dialog.findViewById(R.id.set);
			ok.setOnClickListener(new XocdiaJoinBySelectListener(this, password,
					tableId, dialog));
		} else {
			startLoadingThread();
			GameClient.state.controller.sendCode51Empty(tableId);
		}
	}

	/**
	 * Builds the create-table dialog with the bet slider filled from MiscUtils.getBetAmounts. Rows
	 * are hidden with INVISIBLE, so they keep their space: "bacaychuong" hides the player-count
	 * and password rows, and the three solo game types hide only the player count.
	 */
	public void createTable(View view) {
		final FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_create_table);

		dialog.show();

		final LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.bgr);
		LinearLayout numberPlayer = (LinearLayout) dialog
				.findViewById(R.id.layoutSetNumberPlayer);
		LinearLayout password = (LinearLayout) dialog
				.findViewById(R.id.layout_matkhau);

		if(GameClient.state.gameType.equals("bacaychuong")){
			numberPlayer.setVisibility(View.INVISIBLE);
			password.setVisibility(View.INVISIBLE);
		}
		

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new XocdiaCloseDialogListener(this, dialog,
				layout));

		final SliderDatTienView slider = (SliderDatTienView) dialog
				.findViewById(R.id.slider_datien);
		slider.setValues(MiscUtils.getBetAmounts());

		final EditText numberPlayers = (EditText) dialog
				.findViewById(R.id.spinner_number_player);

		final EditText tablePass = (EditText) dialog
				.findViewById(R.id.dialog_create_table_pass);

		Button ok = (Button) dialog.findViewById(R.id.set);
		ok.setOnClickListener(new XocdiaCreateTableListener(this, slider,
				numberPlayers, tablePass, dialog, layout));

		if(GameClient.state.gameType.equals("solosam") 
				|| GameClient.state.gameType.equals("solotienlenmn")
				|| GameClient.state.gameType.equals("solotienlenmndc")){
			numberPlayer.setVisibility(View.INVISIBLE);
			
		}
		
	}

	/*
	 * INITLAYOUT
	 */
	@Override
	protected void initLayout() {
		// The four action buttons get touch listeners. The four tier buttons get click listeners
		// that onClick maps to game codes.
		setContentView(R.layout.activity_xocdia_table);
		findViewById(R.id.btn_refresh).setOnTouchListener(this);
		findViewById(R.id.btn_gotable).setOnTouchListener(this);
		findViewById(R.id.btn_createtable).setOnTouchListener(this);
		findViewById(R.id.btn_playnow).setOnTouchListener(this);

		containerLayout = (RelativeLayout) findViewById(R.id.table);

		tableListView = (ListView) findViewById(R.id.table_scrollView);
		adapter = new XocdiaTablesAdapter(this);

		tableListView.setAdapter(adapter);

		newbieButton = (Button) findViewById(R.id.btn_newbie);
		newbieButton.setOnClickListener(this);

		juniorButton = (Button) findViewById(R.id.btn_junior);
		juniorButton.setOnClickListener(this);

		amatuerButton = (Button) findViewById(R.id.btn_amatuer);
		amatuerButton.setOnClickListener(this);

		seniorButton = (Button) findViewById(R.id.btn_senior);
		seniorButton.setOnClickListener(this);

		Button idSortButton = (Button) findViewById(R.id.table_sort_id);

		sortStatusButton = (Button) findViewById(R.id.table_sort_status);

		refeshTable();
		setupNoticeView();
	}

	/*
	 * INITDATA
	 */
	@Override
	protected void initData() {
		// selectedGameCode must equal the code joined here, or the first table list response is
		// dropped. switchGameCode never changes gameCode; quickTable sends selectedGameCode.
		gameCode = "xocdia0";
		selectedGameCode = gameCode;
		GameClient.state.gameType = gameCode;
		System.out.println("JOIN GAME=" + gameCode);
		GameClient.state.controller.sendCode354Alias(gameCode);
	}

	public void goTable(View view) {
		final FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_go_table);

		dialog.show();

		final LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.bgr);

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new XocdiaCancelListener(this, dialog, layout));

		final EditText tableId = (EditText) dialog
				.findViewById(R.id.edt_table_id);
		final EditText password = (EditText) dialog
				.findViewById(R.id.edt_table_pass);

		Button ok = (Button) dialog.findViewById(R.id.set);
		ok.setOnClickListener(new XocdiaJoinTableListener(this, tableId,
				password, layout, dialog));
	}

	/*
	 * SWITCH GAME CODE
	 */
	protected void switchGameCode(String gameCode) {

		// Both conditions must hold: more than 2000 ms since the last switch or refresh, and a
		// different code. Tapping the tier already shown therefore does nothing. Nulling tables
		// makes the next accepted reply replace the adapter's list rather than append to it.
		long now = System.currentTimeMillis();
		if (now - this.lastRefreshTime > 2000
				&& !gameCode.equals(selectedGameCode)) {
			selectedGameCode = gameCode;
			this.lastRefreshTime = now;
			startLoadingThread();
			this.tableInfos.clear();

			if (adapter != null) {
				adapter.tables = new ArrayList<TableInfo>();
				adapter.notifyDataSetChanged();

			}
			this.tables = null;
			GameClient.state.controller.sendCode354Name(gameCode);
			Toast.makeText(this, "T\u1ea3i danh s\u00e1ch b\u00e0n ch\u01a1i", Toast.LENGTH_SHORT)
					.show();
			// The chosen tier's text turns white and the other three turn gray. A code other than
			// xocdia0 to xocdia3 leaves the colours unchanged.
			if (gameCode.equals("xocdia0")) {
				newbieButton
						.setBackgroundResource(R.drawable.selector_btn_red);

				newbieButton.setTextColor(Color.WHITE);
				juniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				juniorButton.setTextColor(Color.GRAY);
				amatuerButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				amatuerButton.setTextColor(Color.GRAY);
				seniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				seniorButton.setTextColor(Color.GRAY);
			} else if (gameCode.equals("xocdia1")) {
				newbieButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				newbieButton.setTextColor(Color.GRAY);
				juniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				juniorButton.setTextColor(Color.WHITE);
				amatuerButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				amatuerButton.setTextColor(Color.GRAY);
				seniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				seniorButton.setTextColor(Color.GRAY);
			} else if (gameCode.equals("xocdia2")) {
				newbieButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				newbieButton.setTextColor(Color.GRAY);
				juniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				juniorButton.setTextColor(Color.GRAY);
				amatuerButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				amatuerButton.setTextColor(Color.WHITE);
				seniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				seniorButton.setTextColor(Color.GRAY);
			} else if (gameCode.equals("xocdia3")) {
				newbieButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				newbieButton.setTextColor(Color.GRAY);
				juniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				juniorButton.setTextColor(Color.GRAY);
				amatuerButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				amatuerButton.setTextColor(Color.GRAY);
				seniorButton
						.setBackgroundResource(R.drawable.selector_btn_red);
				seniorButton.setTextColor(Color.WHITE);
			}
		}
	}

	/*
	 * HANDLE BACK PRESS
	 */
	@Override
	protected boolean handleBackPress() {
		// Always leaves the game and reports the back press as handled.
		leaveGame();
		return true;
	}

	/*
	 * LEAVE GAME
	 */
	@Override
	public void leaveGame() {
		// The leave request is sent before the games screen starts and this activity finishes.
		GameClient.state.controller.sendCode4();

		Intent intent = new Intent(this, GamesActivity.class);
		startActivity(intent);

		finish();
	}

	/*
	 * ONCREATE
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

	}

	/**
	 * Starts the loading indicator and asks for a quick table in the tier currently selected.
	 */
	public void quickTable(View v) {
		startLoadingThread();

		GameClient.state.controller.sendCode351Text(selectedGameCode);
	}

	public void refeshTable() {

	}

	/**
	 * Throttled to one request per 1500 ms. tableInfos is replaced with a new list rather than
	 * cleared, and tables is nulled so the reply rebuilds the adapter list.
	 */
	public void refeshTable(View view) {
		long now = System.currentTimeMillis();

		if (now - this.lastRefreshTime > 1500) {
			this.lastRefreshTime = now;
			startLoadingThread();
			this.tableInfos = new ArrayList<TableInfo>();
			if (adapter != null) {
				adapter.tables = new ArrayList<TableInfo>();
				adapter.notifyDataSetChanged();
			}
			this.tables = null;
			// Responses are only accepted for the selected game code.
			GameClient.state.controller.sendCode354Name(selectedGameCode);
			Toast.makeText(this, "\u0110ang t\u1ea3i", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// The four tier buttons map to xocdia0, xocdia1, xocdia2 and xocdia3 in order; other views
		// are ignored.
		switch (v.getId()) {
		case R.id.btn_newbie:

			switchGameCode("xocdia0");

			break;
		case R.id.btn_junior:

			switchGameCode("xocdia1");
			break;
		case R.id.btn_amatuer:

			switchGameCode("xocdia2");
			break;
		case R.id.btn_senior:
			switchGameCode("xocdia3");

			break;

		default:
			break;
		}
	}
}
