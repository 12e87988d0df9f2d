/*
 * Feeds table-list messages straight to a built lobby and reads its list adapter: replies for
 * another game code are dropped, matching replies add up, the default order is by table id and the
 * junior tab orders by stake.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.adapter.TablesAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The table lobby keeps the replies for its own game code and orders them by the chosen tab. */
@RunWith(RobolectricTestRunner.class)
public class TablesActivityTest {

	/**
	 * Builds a table-list message from id and stake pairs, so the varargs length must be even; an
	 * odd length throws at idAndBet[i + 1].
	 */
	private static ServerMessage tables(String gameCode, int... idAndBet) {
		TableListResponse list = new TableListResponse();
		list.gameCode = gameCode;
		for (int i = 0; i < idAndBet.length; i += 2) {
			TableData t = new TableData();
			t.tableId = idAndBet[i];
			t.bet = idAndBet[i + 1];
			t.maxPlayers = 4;
			list.tables.add(t);
		}
		return new ServerMessage(4, list);
	}

	@Test
	public void repliesForOtherGamesAreDroppedAndTabsOrderTheList() {
		// GameClient.state is static and outlives each test, so listeners left by earlier tests
		// are cleared and the game code the lobby filters on is set before the lobby is built.
		GameClient.state.controller.listeners.clear();
		GameClient.state.gameType = "phom";
		ActivityController<TablesActivity> controller = Robolectric.buildActivity(TablesActivity.class).setup();
		TablesActivity lobby = controller.get();

		lobby.handleGameMessage(tables("phom", 3, 500, 1, 900));
		lobby.handleGameMessage(tables("sam", 7, 50));
		lobby.handleGameMessage(tables("phom", 2, 100));

		TablesAdapter adapter = (TablesAdapter) ((ListView) lobby.findViewById(R.id.table_scrollView)).getAdapter();
		// Three rows: tables 3 and 1 from the first reply plus 2 from the third; the sam reply's
		// table 7 is left out.
		assertEquals(3, adapter.getCount());
		assertEquals(1, adapter.tables.get(0).tableId);
		assertEquals(3, adapter.tables.get(2).tableId);

		lobby.findViewById(R.id.btn_junior).performClick();
		// The junior tab sorts by stake ascending: 2 at 100, 3 at 500, 1 at 900.
		assertEquals(2, adapter.tables.get(0).tableId);
		assertEquals(1, adapter.tables.get(2).tableId);
		controller.pause().stop().destroy();
	}
}
