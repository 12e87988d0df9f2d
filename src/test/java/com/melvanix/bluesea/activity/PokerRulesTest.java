package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.parceableobject.PokerPlayers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the nine-seat poker table computes itself: the seats turned to the local player, the labels of the action buttons. */
@RunWith(RobolectricTestRunner.class)
public class PokerRulesTest {

	static PokerPlayer player(String name, int seat, long money, long bet) {
		PokerPlayer p = new PokerPlayer(name, seat, name, seat, false, false, true);
		p.state = 1;
		p.money = money;
		p.bet = bet;
		return p;
	}

	@Test
	public void seatsTurnSoTheLocalPlayerSitsAtTheBottomAndButtonsShowWhatIsOwed() {
		GameClient.state.username = "me";
		GameClient.state.gameType = "poker0";
		List<PokerPlayer> list = new ArrayList<PokerPlayer>(Arrays.asList(player("a", 7, 500, 0), player("me", 3, 1000, 40), player("b", 1, 500, 100)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePokerActivity9.class).putExtra("players", new PokerPlayers(list))
				.putExtra("deposit", 20L).putExtra("tblname", "t").putExtra("cards", new ArrayList<Integer>());
		GamePokerActivity9 table = Robolectric.buildActivity(GamePokerActivity9.class, intent).setup().get();
		table.username = "me";
		table.players = new PokerPlayers(list);
		table.onPlayersChanged(list);
		// seat 7 with the local player on seat 3 is display seat 4; seat 1 wraps to 7
		assertEquals(0, list.get(1).displaySeat);
		assertEquals(4, list.get(0).displaySeat);
		assertEquals(7, list.get(2).displaySeat);
		assertEquals(4, list.get(0).seatIndex);
		assertTrue(table.getAvatarByUser("b") == table.avatar7);
		// my turn: call 100 with 40 in shows 60; a raise to 2000 is more than the stack: all in
		table.updateBetAction("me", "b", new Vector<Long>(Arrays.asList(6L, 100L)), new Vector<Long>(Arrays.asList(4L, 100L, 6L, 2000L, 7L)), 400);
		assertEquals("Theo 60", table.actionPanel4.btnCheckCall.getText().toString());
		assertEquals("Tất tay", table.actionPanel4.btnRaise.getText().toString());
		assertTrue(table.actionPanel4.btnFold.isEnabled());
		assertTrue(table.allInPending);
		// b's raise to 100 is shown on b's seat
		assertEquals("Thêm cược 100", table.avatar7.nameText.getText().toString());
	}
}
