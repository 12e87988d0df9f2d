/*
 * Shows the tables of one game code and lets the player enter, create, find by number or
 * quick-join a table. Table-list replies reach handleGameMessage and build up in tableInfos.
 * showTables gives the adapter a sorted copy for the chosen tab, so tableInfos itself keeps
 * arrival order. The tables field also acts as a marker: refeshTable sets it to null so the next
 * list reply starts afresh. initData relies on initLayout having run, since it calls selectTab,
 * which needs tabButtons and the adapter.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.melvanix.bluesea.adapter.TablesAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.parceableobject.Tables;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.util.MiscUtils;
import com.melvanix.bluesea.views.SliderDatTienView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Table lobby of every game code without its own table screen (not poker, not xocdia). The list
 * comes from the "tables" extra (caothu path) or from the server after joining the game code.
 * Tabs order the list: 0 by table number, 1 by bet, 2 waiting tables first.
 */
public class TablesActivity extends BaseActivity {

	protected ListView tableListView;
	private TablesAdapter adapter;
	/**
	 * Null means the next table-list reply starts a fresh list; any non-null value makes later
	 * replies append to tableInfos.
	 */
	protected Tables tables;
	String gameCode = "";
	/**
	 * Time of the last accepted refresh in milliseconds; it starts at 0, so the first tap always
	 * passes the throttle.
	 */
	private long lastRefreshTime;
	private int selectedTab;
	private Button[] tabButtons;

	/**
	 * Every table received since the last refresh, in arrival order; the adapter only ever gets
	 * sorted copies.
	 */
	public List<TableInfo> tableInfos = new ArrayList<TableInfo>();

	/**
	 * A linear scan that returns the first table with that id, or null when none has it.
	 */
	public TableInfo findTableById(int id) {
		for (int i = 0; i < tableInfos.size(); i++) {
			if (tableInfos.get(i).tableId == id) {
				return tableInfos.get(i);
			}
		}
		return null;
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		case 5:
			dismissWaitDialog();
			launchGameActivity(this, message, false);
			break;
		case 4:
		case 18: {
			dismissWaitDialog();
			TableListResponse rsp = (TableListResponse) message.getPayload();
			// A missing payload or a list for another game code is dropped, though the wait dialog
			// has already been closed.
			if (rsp == null || !rsp.getGameCode().equals(gameCode)) {
				break;
			}
			Vector dats = rsp.getTables();
			// An empty reply only shows the toast and leaves the list and serverTime as they were,
			// so after a refresh the list stays empty and tables stays null.
			if (dats.size() < 1) {
				Toast.makeText(this,
						"Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi",
						Toast.LENGTH_SHORT).show();
				break;
			}
			List<TableInfo> received = new ArrayList<TableInfo>();
			for (int i = 0; i < dats.size(); i++) {
				TableData tbl = (TableData) dats.elementAt(i);
				// The locked and password flags count as true only when the value is exactly 1;
				// the bet is kept as its decimal string.
				TableInfo tb = new TableInfo(tbl.getTableId(), tbl.getMaxPlayers(),
						tbl.getPlayerCount(), tbl.getLocked() == 1,
						tbl.getHasPassword() == 1, tbl.getBet() + "");
				tb.isStarted = tbl.getStarted() == 1;
				received.add(tb);
			}
			GameClient.state.serverTime = rsp.getTimestamp();
			// The first reply after a refresh replaces the list, later ones append.
			if (this.tables == null) {
				this.tables = new Tables(received);
				tableInfos.clear();
			}
			tableInfos.addAll(received);
			showTables();
			break;
		}
		case 803: {
			Object[] params = message.getArgs();
			this.tableId = (Integer) params[2];
			// params[2] is stored as the table id before the check, so it is kept even when
			// waiting suppresses the popup.
			if (!waiting) {
				showInvitePopup((String) params[1]);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Sorts a copy by swapping in any later element that before ranks ahead of position i. For
	 * example, on tab 1 with titles 500, 100, abc, i=0 gives 100,500,abc and then abc,500,100, and
	 * i=1 gives abc,100,500.
	 */
	private void showTables() {
		List<TableInfo> sorted = new ArrayList<TableInfo>(tableInfos);
		for (int i = 0; i < sorted.size(); i++) {
			for (int j = i + 1; j < sorted.size(); j++) {
				if (before(sorted.get(j), sorted.get(i))) {
					TableInfo x = sorted.get(i);
					sorted.set(i, sorted.get(j));
					sorted.set(j, x);
				}
			}
		}
		adapter.tables = sorted;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Tab 1 compares only bets, so tables with equal bets are not ordered by id. Tab 2 falls back
	 * to id when both tables share a started state. Tab 0 and any other value order by id.
	 */
	private boolean before(TableInfo a, TableInfo b) {
		if (selectedTab == 1) {
			return bet(a) < bet(b);
		}
		if (selectedTab == 2 && a.isStarted != b.isStarted) {
			return !a.isStarted;
		}
		return a.tableId < b.tableId;
	}

	/**
	 * A title that is not a whole number sorts as 0, ahead of every positive bet.
	 */
	private static long bet(TableInfo table) {
		try {
			return Long.parseLong(table.title);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	void selectTab(int tab, View v) {
		selectedTab = tab;
		for (int i = 0; i < tabButtons.length; i++) {
			// Only the button identical to v turns white, so v should be one of tabButtons.
			tabButtons[i].setTextColor(tabButtons[i] == v ? Color.WHITE : Color.GRAY);
		}
		showTables();
	}

	public void enterTable(int tableId) {
		TableInfo table = findTableById(tableId);
		// A table missing from the list is joined directly with no password prompt; for a
		// protected table, JoinTableBySelectListener sends the join.
		if (table != null && table.hasPassword) {
			final FullScreenDialog dialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_input_pass_new);
			dialog.show();

			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new DismissDialogListener(this, dialog));

			EditText password = (EditText) dialog.findViewById(R.id.edt_pass);
			password.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			Button ok = (Button) dialog.findViewById(R.id.set);
			ok.setOnClickListener(new JoinTableBySelectListener(this, password, tableId, dialog));
		} else {
			startLoadingThread();
			GameClient.state.controller.sendCode51Empty(tableId);
		}
	}

	public void createTable(View view) {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_create_table);
		dialog.show();

		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.bgr);
		// The type choice appears only for chan. INVISIBLE keeps a hidden field's space in the
		// dialog, while GONE removes it.
		if (!gameCode.equals("chan")) {
			dialog.findViewById(R.id.radioLoai).setVisibility(View.GONE);
		}
		if (gameCode.equals("bacaychuong")) {
			dialog.findViewById(R.id.layoutSetNumberPlayer).setVisibility(View.INVISIBLE);
			dialog.findViewById(R.id.layout_matkhau).setVisibility(View.INVISIBLE);
		} else if (gameCode.startsWith("solo")) {
			dialog.findViewById(R.id.layoutSetNumberPlayer).setVisibility(View.INVISIBLE);
		}

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new CloseTableDialogListener(this, dialog, layout));

		SliderDatTienView slider = (SliderDatTienView) dialog.findViewById(R.id.slider_datien);
		slider.setValues(MiscUtils.getBetAmounts());
		EditText numberPlayers = (EditText) dialog.findViewById(R.id.spinner_number_player);
		EditText tablePass = (EditText) dialog.findViewById(R.id.dialog_create_table_pass);

		Button ok = (Button) dialog.findViewById(R.id.set);
		ok.setOnClickListener(new CreateTableClickListener(this, dialog, slider,
				numberPlayers, tablePass, layout));
	}

	public void goTable(View view) {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_go_table);
		dialog.show();

		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new DismissTableDialogListener(this, dialog, layout));

		EditText tableIdText = (EditText) dialog.findViewById(R.id.edt_table_id);
		EditText password = (EditText) dialog.findViewById(R.id.edt_table_pass);
		Button ok = (Button) dialog.findViewById(R.id.set);
		ok.setOnClickListener(new JoinTableClickListener(this, tableIdText, password, layout, dialog));
	}

	public void quickTable(View v) {
		startLoadingThread();
		GameClient.state.controller.sendCode351Text(gameCode);
	}

	public void refeshTable(View view) {
		long now = System.currentTimeMillis();
		// A tap counts only when more than 1500 ms have passed since the last accepted one: taps
		// at 10000 and 11000 ms send once, and a third at 11600 ms sends again.
		if (now - this.lastRefreshTime > 1500) {
			this.lastRefreshTime = now;
			startLoadingThread();
			this.tables = null;
			tableInfos.clear();
			// The list is emptied on screen at once and stays empty until the reply arrives.
			showTables();
			GameClient.state.controller.sendCode354Name(gameCode);
			Toast.makeText(this, "Đang tải", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void initLayout() {
		// The xocdia table layout is reused: three of its level buttons become the sort tabs and
		// the fourth is hidden.
		setContentView(R.layout.activity_xocdia_table);
		findViewById(R.id.btn_refresh).setOnTouchListener(this);
		findViewById(R.id.btn_gotable).setOnTouchListener(this);
		findViewById(R.id.btn_createtable).setOnTouchListener(this);
		findViewById(R.id.btn_playnow).setOnTouchListener(this);

		containerLayout = (RelativeLayout) findViewById(R.id.table);
		tableListView = (ListView) findViewById(R.id.table_scrollView);
		adapter = new TablesAdapter(this);
		adapter.tables = new ArrayList<TableInfo>();
		tableListView.setAdapter(adapter);

		tabButtons = new Button[] { (Button) findViewById(R.id.btn_newbie),
				(Button) findViewById(R.id.btn_junior), (Button) findViewById(R.id.btn_amatuer) };
		tabButtons[0].setText("Số bàn");
		tabButtons[0].setOnClickListener(new TabZeroClickListener(this));
		tabButtons[1].setText("Mức cược");
		tabButtons[1].setOnClickListener(new TabOneClickListener(this));
		tabButtons[2].setText("Trạng thái");
		tabButtons[2].setOnClickListener(new TabTwoClickListener(this));
		findViewById(R.id.btn_senior).setVisibility(View.GONE);

		setupNoticeView();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String code = intent.getStringExtra("gamecode");
		// With no gamecode extra the stored game type is used, and the choice is written back
		// either way.
		gameCode = code != null ? code : GameClient.state.gameType;
		GameClient.state.gameType = gameCode;
		Tables given = intent.getParcelableExtra("tables");
		if (given != null) {
			// A list passed in is shown with no request; because tables is then non-null, later
			// list replies append to it.
			tables = given;
			tableInfos.addAll(given.tables);
			selectTab(0, tabButtons[0]);
		} else {
			// Tab 0 is selected before the request, so its button is already highlighted while
			// loading.
			selectTab(0, tabButtons[0]);
			startLoadingThread();
			GameClient.state.controller.sendCode354Alias(gameCode);
		}
	}

	@Override
	protected boolean handleBackPress() {
		leaveGame();
		return true;
	}

	@Override
	public void leaveGame() {
		// The server is told before this screen is replaced by the games list and finished.
		GameClient.state.controller.sendCode4();
		startActivity(new Intent(this, GamesActivity.class));
		finish();
	}
}
