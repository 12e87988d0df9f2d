package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState;
import com.melvanix.bluesea.views.CanvasViewChan6h;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the lobby to a Chan table owned by the server's player bob: ready, the deal, eat, discard (by touch),
 * draw, pass, U on a drawn card, the xuong panel, the results with money settled, the next round
 * (lost to bob, the stock viewed), a third one (chíu and trả cửa), a player coming and going; the
 * owner's rule change.
 */
@RunWith(RobolectricTestRunner.class)
public class ChanJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** alice and bob (the server's player, seated first, so the owner) at a Chan table whose next deal takes the given cards first. */
	private ServerState.Table table(int... top) throws Exception {
		host = new AppHost(0, 0);
		ServerState st = host.server.state;
		st.register("alice", "123456", 0).gender = 1;
		st.register("bob", "x", 0).gender = 2;
		ServerState.Table t = st.tablesOf("chan").elementAt(1);
		st.sit(t, "bob");
		deck(st, top);
		return t;
	}

	/** The next deal's deck: these cards first, then the others in order. */
	private static void deck(ServerState st, int... top) {
		for (int c : top) {
			st.chanDeck.add(c);
		}
		for (int c = 0; c < 100; c++) {
			if (!st.chanDeck.contains(c)) st.chanDeck.add(c);
		}
	}

	@Test
	public void chanRoundIsPlayedToItsResultsAndTheNextOneDealt() throws Exception {
		// bob (banker) 20 cards, his lone 36 first; alice 19: 37, 60, eight 7s, eight 8s and a chi chi;
		// the stock starts 62, 63, 64 (nobody pairs them) and the chi chi 97 that makes alice U
		ServerState.Table t = table(36, 0, 1, 2, 3, 4, 5, 12, 13, 14, 15, 16, 17, 24, 25, 26, 27, 28, 29, 48, 37, 60, 72,
				73, 74, 75, 76, 77, 78, 79, 84, 85, 86, 87, 88, 89, 90, 91, 96, 62, 63, 64, 97);
		final ServerState st = host.server.state;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		host.click("game_chan").await(TablesActivity.class).enterTable(t.id);
		final GameChanActivity g = host.await(GameChanActivity.class);
		host.awaitText("bob");
		host.clickText("Sẵn sàng");
		until("the deal and bob's discard", () -> g.handCards.size() == 19 && g.actionBar.activeAction == 8);
		lift(g, 37);
		host.press(g.actionBar.tenthButton);
		until("the eat", () -> g.actionBar.activeAction == 9);
		lift(g, 60);
		host.press(g.actionBar.ninthButton);
		until("bob's draw passed on", () -> stock(g, "60") && g.actionBar.activeAction == 8);
		host.click("btn_boc");
		until("the draw", () -> stock(g, "59"));
		host.clickText("Bỏ qua");
		until("bob's next draw passed on", () -> stock(g, "58") && g.actionBar.activeAction == 8);
		host.click("btn_boc");
		until("the chance to U", () -> g.actionBar.activeAction == 5);
		host.clickText("Ù");
		until("the xuong panel", () -> g.xuongUPanel != null && g.xuongUPanel.isShowing());
		g.xuongUPanel.gridView.performItemClick(null, 0, 0);
		host.clickText("Xướng");
		host.awaitText("Xướng: Xuông");
		until("the results", () -> st.account("alice").money == 50200);
		assertEquals(49800, st.account("bob").money);
		host.awaitText(MoneyFormatter.format(50200));
		// the next round: alice, the winner, deals herself 20 cards (61 to 80); bob, paired up but
		// for his 60, calls U on her first discard (Địa ù) and she looks at the stock left
		deck(st, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 0, 1, 2, 3, 12, 13, 14, 15,
				24, 25, 26, 27, 36, 37, 38, 39, 48, 49, 60);
		host.clickText("Xong");
		until("the next deal", () -> g.handCards.size() == 20 && g.actionBar.activeAction == 9);
		lift(g, 61);
		host.press(g.actionBar.ninthButton);
		host.awaitText("Xướng: Xuông, Địa ù");
		until("bob's win", () -> st.account("alice").money == 49800);
		host.click("btn_xemnoc");
		until("the stock shown", () -> g.xemNocView.getChildCount() == 61);
		// the third round: bob deals and discards his lone 36; alice holds the other three of its name
		// (37, 38, 39), chíus it and gives the turn back with the stock's 61, on which bob, paired up
		// but for his 60, calls U
		deck(st, 36, 0, 1, 2, 3, 12, 13, 14, 15, 24, 25, 26, 27, 48, 49, 50, 51, 72, 73, 60, 37, 38, 39, 4, 5, 6, 7, 16,
				17, 18, 19, 28, 29, 30, 31, 52, 53, 54, 84, 61);
		host.clickText("Xong");
		until("the chíu offered", () -> g.handCards.size() == 19 && g.actionBar.activeAction == 7);
		host.clickText("Chíu");
		until("the chíu", () -> g.handCards.size() == 16 && g.actionBar.activeAction == 12);
		host.clickText("Trả cửa");
		until("bob's win", () -> st.account("alice").money < 49800);
		// carol comes to the table and goes again
		st.register("carol", "x", 0);
		AppHost.Peer carol = host.peer("carol", "x");
		carol.send(51, new WireRecord().num(t.id).str(""));
		host.awaitText("carol");
		carol.send(52, null);
		until("carol's seat emptied", () -> !host.texts().contains("carol"));
	}

	/** The owner opens the options, picks a rule from the rule dialog, and the table shows it. */
	@Test
	public void ownerChangesTheRule() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("alice", "123456", 0).gender = 1;
		ServerState.Table t = host.server.state.tablesOf("chan").elementAt(1);
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		host.click("game_chan").await(TablesActivity.class).enterTable(t.id);
		host.await(GameChanActivity.class);
		host.clickText("Tùy chọn").clickText("Luật chơi");
		((ListView) host.view("listview")).performItemClick(null, 1, 1);
		host.awaitText("Ù xuông: 200 - Không Ù dưới 4 điểm");
	}

	private void until(String what, BooleanSupplier ok) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!ok.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			host.waitFor(50);
		}
	}

	private static boolean stock(GameChanActivity g, String left) {
		return left.equals(g.locationText.getText().toString());
	}

	/** Lifts a hand card on the fan, as a touch on it does, after drawing the fan frame by frame until its deal has spun out, as on a phone. */
	private void lift(GameChanActivity g, int card) throws Exception {
		CanvasViewChan6h c = g.canvasChan6h;
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
		c.draw(canvas);
		for (long end = System.currentTimeMillis() + 10000; c.state == 1 && System.currentTimeMillis() < end; ) {
			host.waitFor(50);
			c.draw(canvas);
		}
		assertEquals(0, c.state);
		for (int l = 0; l < c.cardCount; l++) {
			if (c.cards.get(l).getSteps() == card) {
				c.cards.get(l).setEnabled(true);
				c.selectedIndex = l;
				return;
			}
		}
		fail("card " + card + " is not in the hand " + g.handCards);
	}
}
