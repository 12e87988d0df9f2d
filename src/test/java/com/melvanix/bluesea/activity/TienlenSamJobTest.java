package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState;
import com.melvanix.bluesea.views.CardPhom6hLayout;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardView3;
import com.melvanix.bluesea.views.TlCardLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the lobby to a Tien len / Sam table where the server's own player bob sits and owns the
 * table: ready, the deal, a round played to its results with money settled, and the next round.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TienlenSamJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** Logs alice in, opens the game's table list (tile gameId) and joins bob's table. */
	private <T extends BaseGameActivity> T join(String gameCode, int gameId, Class<T> screen) throws Exception {
		host = new AppHost(0, 0);
		ServerState st = host.server.state;
		st.register("alice", "123456", 0).gender = 1;
		st.register("bob", "x", 0).gender = 2;
		ServerState.Table t = st.tablesOf(gameCode).elementAt(1);
		st.sit(t, "bob");
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class).openGame(gameId);
		host.await(TablesActivity.class).enterTable(t.id);
		T table = host.await(screen);
		host.awaitText("bob");
		return table;
	}

	@Test
	public void tienlenRoundIsPlayedToItsResultsAndTheNextOneDealt() throws Exception {
		GameTlmnActivity2 g = join("tienlenmn", 3, GameTlmnActivity2.class);
		playRound(g);
		g.btnDone.performClick();
		host.waitFor(500);
		assertEquals(13, hand(g).size());
	}

	/** The round went on while alice's app was away (her other connection got ready): logging in brings her hand and turn back. */
	@Test
	public void comingBackResumesTheRoundInProgress() throws Exception {
		host = new AppHost(0, 0);
		// a fresh app: no game type left from an earlier table
		GameClient.state.gameType = "";
		host.server.state.register("alice", "123456", 0).gender = 1;
		ServerState.Table t = host.server.state.tablesOf("tienlenmn").elementAt(1);
		host.server.state.sit(t, "bob");
		host.peer("alice", "123456").send(51, new WireRecord().num(t.id).str("")).send(53, null);
		assertTrue(t.started);
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "123456").click("btn_login");
		GameTlmnActivity2 g = host.await(GameTlmnActivity2.class);
		// the shown table gets the window focus, which sends the resume request
		host.focus();
		long end = System.currentTimeMillis() + 10000;
		// bob, the owner, led: alice has her 13 cards and the turn to follow
		while (hand(g).size() < 13 || g.actionPanel5.activeAction != 5) {
			assertTrue("no hand or turn back", System.currentTimeMillis() < end);
			host.waitFor(50);
		}
	}

	@Test
	public void soloCountingTableHidesTheEmptySeatsAndPaysPerCardLeft() throws Exception {
		GameTlmnActivity2 g = join("solotienlenmndc", 6, GameTlmnActivity2.class);
		assertEquals(View.GONE, g.topAvatar.getVisibility());
		assertEquals(View.GONE, g.rightAvatar.getVisibility());
		assertEquals("bob", g.leftAvatar.nameText.getText().toString());
		playRound(g);
	}

	/** alice gets ready, then leads her lowest card and follows with the lowest one above the table's, or passes. */
	private void playRound(GameTlmnActivity2 g) throws Exception {
		g.btnDraw.performClick();
		long end = System.currentTimeMillis() + 30000;
		while (hand(g).isEmpty()) {
			host.waitFor(50);
		}
		while (g.actionPanel5.activeAction != 1) {
			assertTrue("round did not end", System.currentTimeMillis() < end);
			int action = g.actionPanel5.activeAction;
			if (action == 5 || action == 6) {
				int before = lastPlayed(g), size = hand(g).size();
				CardView3 card = lowestAbove(g, action == 6 ? -1 : before);
				if (card == null) {
					g.btnSkipTurn.performClick();
				} else {
					tap(card);
					g.btnPlayCards.performClick();
				}
				while (g.actionPanel5.activeAction == action && lastPlayed(g) == before && hand(g).size() == size
						&& System.currentTimeMillis() < end) {
					host.waitFor(50);
				}
			}
			host.waitFor(50);
		}
		long alice = host.server.state.account("alice").money, bob = host.server.state.account("bob").money;
		assertEquals(2 * ServerState.START_MONEY, alice + bob);
		assertTrue(alice != bob);
		host.awaitText(com.melvanix.bluesea.MoneyFormatter.format(alice));
	}

	@Test
	public void samCallBeatenLosesTenStakesToEachPlayer() throws Exception {
		GameXamActivity g = join("sam", 1, GameXamActivity.class);
		host.clickText("Sẵn sàng");
		awaitAction(g, 7);
		assertEquals(10, hand(g).size());
		callSamAndPlayTheFirstCard(g);
		host.awaitText(com.melvanix.bluesea.MoneyFormatter.format(ServerState.START_MONEY - 10 * 100));
		assertEquals(ServerState.START_MONEY - 10 * 100, host.server.state.account("alice").money);
		// the next round, bob leading: alice declines, follows bob's single once with a higher rank, else passes
		// whenever cards lie on the table, and leads her lowest card
		host.clickText("Xong");
		awaitAction(g, 7);
		host.clickText("Không báo");
		long end = System.currentTimeMillis() + 30000;
		int passes = 0, follows = 0;
		while (g.actionPanel.currentAction != 1) {
			assertTrue("round did not end", System.currentTimeMillis() < end);
			int action = g.actionPanel.currentAction, before = lastPlayed(g), size = hand(g).size();
			CardView3 higher = action == 5 && follows == 0 ? lowestAbove(g, before / 4 * 4 + 3) : null;
			if (higher != null) {
				tap(higher);
				host.waitFor(200).press(g.actionPanel.btnCancel);
				host.waitFor(200);
				assertFalse(higher.isSelected());
				for (CardView3 c : hand(g)) assertEquals(c.getTop(), higher.getTop());
				tap(higher);
				host.press(g.actionPanel.btnDrop);
				follows++;
			} else if (action == 5) {
				host.press(g.actionPanel.btnStart);
				passes++;
			} else if (action == 6) {
				tap(lowestAbove(g, -1));
				host.clickText("Đánh");
			}
			while ((action == 5 || action == 6) && g.actionPanel.currentAction == action && lastPlayed(g) == before
					&& hand(g).size() == size && System.currentTimeMillis() < end) {
				host.waitFor(50);
			}
			host.waitFor(50);
		}
		assertTrue(passes > 0 && follows > 0);
		long alice = host.server.state.account("alice").money;
		assertEquals(2 * ServerState.START_MONEY, alice + host.server.state.account("bob").money);
		host.awaitText(com.melvanix.bluesea.MoneyFormatter.format(alice));
	}

	/** alice owns the Sam table (she sat first, her app comes back to it): she starts a round, and after it the next. */
	@Test
	public void samOwnerStartsTwoRounds() throws Exception {
		host = new AppHost(0, 0);
		ServerState st = host.server.state;
		st.register("alice", "123456", 0).gender = 1;
		st.register("bob", "x", 0).gender = 2;
		ServerState.Table t = st.tablesOf("sam").elementAt(1);
		st.sit(t, "alice");
		st.sit(t, "bob");
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "123456").click("btn_login");
		GameXamActivity g = host.await(GameXamActivity.class);
		host.awaitText("bob");
		for (int round = 0; round < 2; round++) {
			awaitAction(g, 4);
			host.touch("btn_start_round");
			awaitAction(g, 7);
			callSamAndPlayTheFirstCard(g);
			host.press(g.actionPanel.btnDone);
		}
	}

	/** Calls Sam, closes its notice, plays the first card in hand and waits for the round's end. */
	private void callSamAndPlayTheFirstCard(GameXamActivity g) throws Exception {
		host.clickText("Báo sâm");
		host.click("popup_message_btn_close1");
		awaitAction(g, 6);
		tap(hand(g).get(0));
		host.press(g.actionPanel.btnDrop2);
		awaitAction(g, 1);
	}

	private void awaitAction(GameXamActivity g, int action) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (g.actionPanel.currentAction != action) {
			assertTrue("no action " + action + ", at " + g.actionPanel.currentAction, System.currentTimeMillis() < end);
			host.waitFor(50);
		}
	}

	private static List<CardView3> hand(BaseGameActivity g) {
		List<CardView3> out = new ArrayList<CardView3>();
		CardPhom6hLayout layout = (CardPhom6hLayout) find(g.getWindow().getDecorView(), CardPhom6hLayout.class);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof CardView3) out.add((CardView3) layout.getChildAt(i));
		}
		return out;
	}

	/** The lowest card in hand above the given id (every set played here is a single). */
	private static CardView3 lowestAbove(BaseGameActivity g, int id) {
		CardView3 best = null;
		for (CardView3 c : hand(g)) {
			if (c.getCardId() > id && (best == null || c.getCardId() < best.getCardId())) best = c;
		}
		return best;
	}

	private static int lastPlayed(BaseGameActivity g) {
		ViewGroup table = (ViewGroup) find(g.getWindow().getDecorView(), TlCardLayout.class);
		View last = table.getChildAt(table.getChildCount() - 1);
		return last instanceof CardView2 ? ((CardView2) last).getCardId() : 99;
	}

	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) return f;
			}
		}
		return null;
	}

	private static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
