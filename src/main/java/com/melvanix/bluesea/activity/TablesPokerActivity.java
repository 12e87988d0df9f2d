/*
 * Runs the poker table lobby. It asks the server for the table list of one stake tier, turns each
 * list reply into TableInfo rows for a ListView adapter, and opens a game screen when a join reply
 * arrives. The tier buttons and the refresh action share one timestamp throttle. Both clear the
 * shown rows and set tables to null, so the next matching list reply replaces the list instead of
 * extending it. currentGameCode filters replies, and lists for any other code are dropped. A join
 * starts from quickTable, the id-and-password dialog in goTable, or enterTable, and openGameTable
 * unpacks the command 5 reply into a five-seat or nine-seat game activity.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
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
import com.melvanix.bluesea.adapter.PokerTablesAdapter;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.parceableobject.PokerPlayers;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.parceableobject.Tables;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Overrides the BaseActivity hooks initData, initLayout, handleBackPress, leaveGame and
 * handleGameMessage, and serves as the click listener for the four tier buttons.
 */
public class TablesPokerActivity extends  BaseActivity{

    /** Inject_Button */
    private Button sortStatusButton, newbieButton, juniorButton, amateurButton, seniorButton;

    /** Table_scrollView */
    protected ListView tableListView;
    /** Table adapter */
    private PokerTablesAdapter tableAdapter;
    /**
     * A null value means no list reply has been accepted since the last reset, so the list handler
     * replaces the adapter's rows instead of appending to them.
     */
    protected Tables tables;
    /** lastTime */
    private long lastRefreshTime;

    /**
     * currentGameCode decides which list replies are shown: the handler drops any reply whose game
     * code differs, so replies for a tier the user just left are ignored.
     */
    String defaultGameCode = "", currentGameCode;

    /**
     * These are static, so they hold the display size from the most recent onCreate of any
     * instance and can be read without one.
     */
    public static int screenWidth, screenHeight;

    /**
     * Unpacks a join reply whose args are, by index: 0 player array, 1 deposit, 2 table name, 3
     * turn, 4 pot, 5 seat count, 6 card vector, 7 owner. Each arg goes into the intent under the
     * key shown. The casts assume exactly these types, so a reordered or retyped argument throws
     * ClassCastException.
     */
    public static void openGameTable(BaseActivity activity, ServerMessage msg) {
        System.out.println("JOIN Table");
        Object[] objArr = msg.getArgs();
        PokerPlayer[] players = (PokerPlayer[]) objArr[0];
        long deposit = ((Long) objArr[1]).longValue();
        // PokerPlayers is built from a List, so the array is copied into one in order, and each
        // name is logged on the way.
        List<PokerPlayer> lp = new ArrayList<>();
        for (int i = 0; i < players.length; i++) {
            Logger.log("----------- Phom player:" + players[i].userName);
            lp.add(players[i]);
        }
        PokerPlayers pps = new PokerPlayers(lp);
        Intent intent;
        // The Long unboxes before the comparison. Exactly 5 picks the five-seat screen, and any
        // other value, such as 9 or 6, picks the nine-seat one.
        if ((Long) objArr[5] == 5) {
            intent = new Intent(activity, GamePokerActivity5.class);
        } else {
            intent = new Intent(activity, GamePokerActivity9.class);
        }
        intent.putExtra("players", pps);
        intent.putExtra("deposit", deposit);
        String tblname = (String) objArr[2];
        intent.putExtra("tblname", tblname);
        String turn = (String) objArr[3];
        intent.putExtra("turn", turn);
        long pot = (Long) objArr[4];
        intent.putExtra("pot", pot);
        System.out.println("JOIN=" + tblname + "|" + turn + "|" + pot);
        Vector<Integer> vtCard = (Vector<Integer>) objArr[6];
        // Copies the Vector's cards into an ArrayList in the same order before storing it under
        // "cards".
        ArrayList<Integer> cards = new ArrayList<Integer>();
        for (int i = 0; i < vtCard.size(); i++) {
            cards.add(vtCard.get(i));
        }
        intent.putExtra("cards", cards);
        intent.putExtra("owner", (String) objArr[7]);
        activity.startActivity(intent);
    }

    /**
     * Scans tableInfos in order and returns the first row with that id, or null when none matches.
     * Rows are appended per list reply, so only tables loaded since the last reset can be found.
     */
    public TableInfo findTableById(int id) {
        for (int i = 0; i < tableInfos.size(); i++) {
            if (tableInfos.get(i).tableId == id) {
                return tableInfos.get(i);
            }
        }
        return null;
    }

    /**
     * Holds every TableInfo received since the last tier switch or refresh, in arrival order, and
     * findTableById searches it. selectGameType clears it in place, while refeshTable(View)
     * assigns a new list.
     */
    public List<TableInfo> tableInfos = new ArrayList<TableInfo>();

    // The ordered result is built but the given list is what gets returned.
    public List<TableInfo> sortTables(List<TableInfo> tables) {
        List<TableInfo> result = new ArrayList<TableInfo>();
        if (tables.size() > 0) {
            // Works on an array copy, so the swaps below never reorder the caller's list.
            TableInfo[] sourceTables = new TableInfo[tables.size()];
            for (int j = 0; j < sourceTables.length; j++) {
                sourceTables[j] = tables.get(j);
            }
            for (int k = 0; k < sourceTables.length; k++) {
                for (int j = k + 1; j < sourceTables.length; j++) {
                    if (sourceTables[k].isLocked) {
                        if (!sourceTables[j].isLocked) {
                            TableInfo temp = sourceTables[k];
                            sourceTables[k] = sourceTables[j];
                            sourceTables[j] = temp;
                        }
                    }
                }
            }

            for (int k = 1; k < 9; k++) {
                for (int i = 0; i < sourceTables.length; i++) {
                    if ((sourceTables[i].maxPlayers - sourceTables[i].currentPlayers) == k && !sourceTables[i].isLocked) {
                        result.add(sourceTables[i]);
                    }
                }
            }
            for (int k = 1; k < 9; k++) {
                for (int i = 0; i < sourceTables.length; i++) {
                    if ((sourceTables[i].maxPlayers - sourceTables[i].currentPlayers) == k && sourceTables[i].isLocked) {
                        result.add(sourceTables[i]);
                    }
                }
            }
            for (int i = 0; i < sourceTables.length; i++) {
                if ((sourceTables[i].maxPlayers - sourceTables[i].currentPlayers) == 0) {
                    result.add(sourceTables[i]);
                }
            }
            for (int i = 0; i < sourceTables.length; i++) {
                if (sourceTables[i].isLocked) {
                    if ((sourceTables[i].maxPlayers - sourceTables[i].currentPlayers) != 9) {
                        result.add(sourceTables[i]);
                    }
                }
            }
            for (int i = 0; i < sourceTables.length; i++) {
                if ((sourceTables[i].maxPlayers - sourceTables[i].currentPlayers) == 9) {
                    result.add(sourceTables[i]);
                }
            }
        } else {
            return tables;
        }
        return tables;
    }

    /**
     * Opens a full-screen dialog for joining a table by id and password. The close and confirm
     * buttons get listener objects that receive the dialog, its background layout and the input
     * fields, so the joining logic lives in those listeners.
     */
    public void goTable(View view) {
        final FullScreenDialog dialog = new FullScreenDialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_go_table);
        dialog.show();
        final LinearLayout bgr = (LinearLayout) dialog.findViewById(R.id.bgr);

        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new PokerCloseDialogListener(this, dialog, bgr));

        EditText tableid = (EditText) dialog.findViewById(R.id.edt_table_id);
        EditText tablepass = (EditText) dialog.findViewById(R.id.edt_table_pass);
        Button btnGoTable = (Button) dialog.findViewById(R.id.set);
        btnGoTable.setOnClickListener(new PokerJoinTableListener(this, tableid, tablepass, bgr, dialog));
    }

    @Override
    protected void initData() {
        // Starts on the poker0 tier. It becomes both the code that filters list replies and the
        // client's stored game type before the alias request goes out.
        defaultGameCode = "poker0";
        currentGameCode = defaultGameCode;
        GameClient.state.gameType = defaultGameCode;
        System.out.println("JOIN GAME=" + defaultGameCode);
        GameClient.state.controller.sendCode354Alias(defaultGameCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_poker_tables);
        containerLayout = (RelativeLayout) findViewById(R.id.table);
        tableListView = (ListView) findViewById(R.id.table_scrollView);
        // The message handlers later replace the adapter's tables list wholesale, each time
        // followed by notifyDataSetChanged.
        tableAdapter = new PokerTablesAdapter(this);
        tableListView.setAdapter(tableAdapter);
        newbieButton = (Button) findViewById(R.id.btn_newbie);
        // All four tier buttons route to onClick, which maps them to the codes poker0 to poker3.
        newbieButton.setOnClickListener(this);
        juniorButton = (Button) findViewById(R.id.btn_junior);
        juniorButton.setOnClickListener(this);
        amateurButton = (Button) findViewById(R.id.btn_amatuer);
        amateurButton.setOnClickListener(this);
        seniorButton = (Button) findViewById(R.id.btn_senior);
        seniorButton.setOnClickListener(this);
        Button bntSortId = (Button) findViewById(R.id.table_sort_id);
        Button btnSortMoney = (Button) findViewById(R.id.table_sort_money);
        sortStatusButton = (Button) findViewById(R.id.table_sort_status);
        refeshTable();
        setupNoticeView();
    }

    public void refeshTable() {

    }

    @Override
    public void onClick(View v) {
        // Each tier button maps to one game code; any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.btn_newbie: {
                selectGameType("poker0");
            }
            break;
            case R.id.btn_junior: {
                selectGameType("poker1");
            }
            break;
            case R.id.btn_amatuer: {
                selectGameType("poker2");
            }
            break;
            case R.id.btn_senior: {
                selectGameType("poker3");
            }
            break;
        }

    }

    /**
     * Switches tier only when the code differs from the current one and more than 2000 ms have
     * passed since the last switch or refresh. For example, with lastRefreshTime at 10000, a click
     * at 11500 is ignored and one at 12100 passes. lastRefreshTime starts at 0, so time never
     * blocks the first switch.
     */
    protected void selectGameType(String gameCode) {
        long c = System.currentTimeMillis();
        if (c - lastRefreshTime > 2000 && !gameCode.equals(currentGameCode)) {
            currentGameCode = gameCode;
            lastRefreshTime = c;
            startLoadingThread();
            // Empties the loaded rows and the adapter and nulls tables, so the next matching list
            // reply counts as a first batch and replaces the list.
            tableInfos.clear();
            if (tableAdapter != null) {
                tableAdapter.tables = new ArrayList<TableInfo>();
                tableAdapter.notifyDataSetChanged();
            }
            tables = null;
            // The request goes out after currentGameCode has been updated, so its reply passes the
            // code check in handleGameMessage.
            GameClient.state.controller.sendCode354Name(gameCode);
            Toast.makeText(this, "Tải danh sách bàn chơi", Toast.LENGTH_SHORT).show();
            // All four buttons keep the same background, and only the selected tier's text turns
            // white while the others turn black. A code outside poker0 to poker3 leaves the
            // styling unchanged.
            if (gameCode.equals("poker0")) {
                newbieButton.setBackgroundResource(R.drawable.selector_btn_red);
                newbieButton.setTextColor(Color.WHITE);
                juniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                juniorButton.setTextColor(Color.BLACK);
                amateurButton.setBackgroundResource(R.drawable.selector_btn_red);
                amateurButton.setTextColor(Color.BLACK);
                seniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                seniorButton.setTextColor(Color.BLACK);
            } else if (gameCode.equals("poker1")) {
                newbieButton.setBackgroundResource(R.drawable.selector_btn_red);
                newbieButton.setTextColor(Color.BLACK);
                juniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                juniorButton.setTextColor(Color.WHITE);
                amateurButton.setBackgroundResource(R.drawable.selector_btn_red);
                amateurButton.setTextColor(Color.BLACK);
                seniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                seniorButton.setTextColor(Color.BLACK);
            } else if (gameCode.equals("poker2")) {
                newbieButton.setBackgroundResource(R.drawable.selector_btn_red);
                newbieButton.setTextColor(Color.BLACK);
                juniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                juniorButton.setTextColor(Color.BLACK);
                amateurButton.setBackgroundResource(R.drawable.selector_btn_red);
                amateurButton.setTextColor(Color.WHITE);
                seniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                seniorButton.setTextColor(Color.BLACK);
            } else if (gameCode.equals("poker3")) {
                newbieButton.setBackgroundResource(R.drawable.selector_btn_red);
                newbieButton.setTextColor(Color.BLACK);
                juniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                juniorButton.setTextColor(Color.BLACK);
                amateurButton.setBackgroundResource(R.drawable.selector_btn_red);
                amateurButton.setTextColor(Color.BLACK);
                seniorButton.setBackgroundResource(R.drawable.selector_btn_red);
                seniorButton.setTextColor(Color.WHITE);
            }
        }

    }

    @Override
    protected boolean handleBackPress() {
        leaveGame();
        return true;
    }

    @Override
    public void leaveGame() {
        // Code 4 is sent before moving to GamesActivity, and finish then removes this lobby from
        // the back stack.
        GameClient.state.controller.sendCode4();
        Intent intent = new Intent(this, GamesActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reloads the current tier with a 1500 ms throttle. It shares lastRefreshTime with
     * selectGameType, so a refresh blocks a tier switch for 2 s and a switch blocks a refresh for
     * 1.5 s. For example, a refresh at 5000 followed by a switch at 6800 means the switch is
     * ignored. It never compares codes, so it always re-requests currentGameCode.
     */
    public void refeshTable(View view) {
        long c = System.currentTimeMillis();
        if (c - lastRefreshTime > 1500) {
            lastRefreshTime = c;
            startLoadingThread();
            // Assigns a new list instead of clearing the old one, so any earlier reference to the
            // old tableInfos keeps its rows.
            tableInfos = new ArrayList<TableInfo>();
            if (tableAdapter != null) {
                tableAdapter.tables = new ArrayList<TableInfo>();
                tableAdapter.notifyDataSetChanged();
            }
            tables = null;
            GameClient.state.controller.sendCode354Name(currentGameCode);
            Toast.makeText(this, "Đang tải", Toast.LENGTH_SHORT).show();
        }
    }

    public void quickTable(View view) {
        // Shows the loading indicator and sends code 351 with the current tier's code.
        startLoadingThread();
        GameClient.state.controller.sendCode351Text(currentGameCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the display size in the static fields once the base onCreate has run.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    public void handleGameMessage(ServerMessage msg) {
        // Base handling runs first for every command. This switch adds lobby behaviour only for
        // commands 4, 18, 5 and 803.
        super.handleGameMessage(msg);
        switch (msg.getCommand()) {
            case 4: {
                dismissWaitDialog();
                // Commands 4 and 18 are handled identically, and both carry a TableListResponse
                // payload.
                TableListResponse res = (TableListResponse) msg.getPayload();
                if (res == null) {
                    Toast.makeText(this, "Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi", 200).show();
                    return;
                }
                String gameCode = res.getGameCode();
                System.out.println("GAMECODE RECEIVED=" + gameCode);
                // A reply for another code is dropped with no message, so a late reply for a tier
                // the user left cannot mix into the list.
                if (gameCode.equals(currentGameCode)) {
                    Vector<?> vtData = res.getTables();
                    if (vtData.size() < 1) {
                        Toast.makeText(this, "Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi", 200)
                                .show();
                        return;
                    }
                    List<TableInfo> tableList = new ArrayList<TableInfo>();
                    for (int i = 0; i < vtData.size(); i++) {
                        TableData pd = (TableData) vtData.elementAt(i);
                        // Each flag arrives as a number where only 1 means true. The bet becomes a
                        // string, so 500 turns into "500".
                        TableInfo table = new TableInfo(pd.getTableId(), pd.getMaxPlayers(), pd.getPlayerCount(),
                                pd.getLocked() == 1, pd.getHasPassword() == 1, "" + pd.getBet());
                        table.isStarted = pd.getStarted() == 1;
                        tableList.add(table);
                    }
                    Tables xTables = new Tables(tableList);
                    long timestamp = res.getTimestamp();
                    // Each accepted reply overwrites the client's serverTime with its timestamp.
                    GameClient.state.serverTime = timestamp;
                    // For the first batch after a reset, the new list becomes the adapter's list
                    // and is also added to tableInfos.
                    if (tables == null) {
                        tables = xTables;
                        tableAdapter.tables = tableList;
                        for (int i = 0; i < tableList.size(); i++) {
                            tableInfos.add(tableList.get(i));
                        }
                        List<TableInfo> _sortTables = sortTables(tableAdapter.tables);
                        tableAdapter.tables = _sortTables;
                        tableAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Later batches append to both the adapter's list and tableInfos, so replies
                    // for the same tier accumulate. For example, 10 rows followed by 8 more show
                    // 18.
                    for (int i = 0; i < tableList.size(); i++) {
                        tableAdapter.tables.add(tableList.get(i));
                        tableInfos.add(tableList.get(i));
                    }
                    List<TableInfo> _sortTables = sortTables(tableAdapter.tables);
                    tableAdapter.tables = _sortTables;
                    tableAdapter.notifyDataSetChanged();
                }
            }
            break;
            case 5: {
                dismissWaitDialog();
                // The join reply goes to openGameTable, which opens the matching game screen.
                openGameTable(this, msg);
            }
            break;
            case 18: {
                dismissWaitDialog();
                TableListResponse res = (TableListResponse) msg.getPayload();
                if (res == null) {
                    Toast.makeText(this, "Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi", 200).show();
                    return;
                }
                String gameCode = res.getGameCode();
                System.out.println("GAMECODE RECEIVED=" + gameCode);
                if (gameCode.equals(currentGameCode)) {
                    Vector<?> vtData = res.getTables();
                    if (vtData.size() < 1) {
                        Toast.makeText(this, "Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi", 200)
                                .show();
                        return;
                    }
                    List<TableInfo> tableList = new ArrayList<TableInfo>();
                    for (int i = 0; i < vtData.size(); i++) {
                        TableData pd = (TableData) vtData.elementAt(i);
                        // Same conversion as for command 4: only 1 counts as true, and the bet is
                        // stored as a string.
                        TableInfo table = new TableInfo(pd.getTableId(), pd.getMaxPlayers(), pd.getPlayerCount(),
                                pd.getLocked() == 1, pd.getHasPassword() == 1, "" + pd.getBet());
                        table.isStarted = pd.getStarted() == 1;
                        tableList.add(table);
                    }
                    Tables xTables = new Tables(tableList);
                    long timestamp = res.getTimestamp();
                    GameClient.state.serverTime = timestamp;
                    if (tables == null) {
                        tables = xTables;
                        tableAdapter.tables = tableList;
                        for (int i = 0; i < tableList.size(); i++) {
                            tableInfos.add(tableList.get(i));
                        }
                        List<TableInfo> _sortTables = sortTables(tableAdapter.tables);
                        tableAdapter.tables = _sortTables;
                        tableAdapter.notifyDataSetChanged();
                        return;
                    }
                    for (int i = 0; i < tableList.size(); i++) {
                        // Same accumulation as for command 4: rows join the list already shown.
                        tableAdapter.tables.add(tableList.get(i));
                        tableInfos.add(tableList.get(i));
                    }
                    List<TableInfo> _sortTables = sortTables(tableAdapter.tables);
                    tableAdapter.tables = _sortTables;
                    tableAdapter.notifyDataSetChanged();
                }
            }
            break;
            case 803: {
                Object[] objArr = msg.getArgs();
                String username = (String) objArr[0];
                String xusername = (String) objArr[1];
                // Stores the invitation's table id in the inherited tableId field. The popup shows
                // the second argument and appears only while waiting is false.
                tableId = (Integer) objArr[2];
                if (!waiting) {
                    showInvitePopup(xusername);
                }
            }
            break;
        }
    }

    /**
     * Expects tableId to be among the rows in tableInfos. A table with a password gets a dialog
     * whose confirm listener receives the password field and the id, and any other table is joined
     * at once with code 51.
     */
    public void enterTable(int tableId) {
        if (findTableById(tableId).hasPassword) {
            final FullScreenDialog dialog = new FullScreenDialog(this,
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.Animations_SmileWindow;
            dialog.setContentView(R.layout.dialog_input_pass_new);
            dialog.show();
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.close);
            btnClose.setOnClickListener(new PokerDismissListener(this, dialog));
            EditText edtPass = (EditText) dialog.findViewById(R.id.edt_pass);
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen text editor
            // in landscape, so the dialog stays visible while typing.
            edtPass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            Button btnSet = (Button) dialog.findViewById(R.id.set);
            btnSet.setOnClickListener(new PokerJoinBySelectListener(this, edtPass, tableId, dialog));
        } else {
            startLoadingThread();
            GameClient.state.controller.sendCode51Empty(tableId);
        }
    }
}
