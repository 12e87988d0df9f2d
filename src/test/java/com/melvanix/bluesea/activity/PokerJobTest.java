package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Table;
import com.melvanix.bluesea.views.ChatPanel;
import com.melvanix.bluesea.views.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the lobby: a poker table, a seat with a buy-in, a hand against another player to the showdown, then leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PokerJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** The latest chat bubble was put on the table at the player's seat. */
	private static void assertBubbleOn(GamePokerActivityBase screen, String player) {
		View bubble = screen.chatBubbles.get(screen.chatBubbles.size() - 1);
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
		int[] seat = new int[2];
		screen.getAvatarByUser(player).getLocationInWindow(seat);
		assertTrue(bubble.getParent() != null && at.leftMargin == seat[0] && at.topMargin == seat[1]);
	}

	/** The table's chat panel. */
	private static ChatPanel chatPanel(View v) {
		if (v instanceof ChatPanel) return (ChatPanel) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ChatPanel found = chatPanel(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void sitsDownPlaysAHandToTheShowdownAndLeaves() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("demo", "123456", 0).gender = 1;
		host.server.state.register("bob", "123456", 0).gender = 1;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		host.click("game_poker").await(TablesPokerActivity.class);
		host.waitFor(500);
		Table t = host.server.state.tablesOf("poker0").elementAt(1);
		ListView list = (ListView) host.view("table_scrollView");
		list.getChildAt(1).performClick();
		host.await(GamePokerActivity9.class);
		host.focus();
		AppHost.Peer bob = host.peer("bob", "123456");
		bob.send(51, new WireRecord().num(t.id).str("")).send(500, new WireRecord().num(5000).num(3));
		host.awaitText("bob");
		bob.send(50, new WireRecord().str("chao ban")).send(96, new WireRecord().num(101));
		GamePokerActivity9 screen = (GamePokerActivity9) host.waitFor(300).current();
		assertEquals("chao ban", screen.networkManager.items.get(screen.networkManager.items.size() - 1).value);
		// his chat goes up in a bubble on his seat, the top left one
		assertBubbleOn(screen, "bob");
		host.press("player_3");
		host.clickText("Buy In");
		// first hand: demo deals and has the big blind, bob the small blind and the first word
		host.awaitText("Small Blind");
		assertEquals(40000, host.server.state.account("demo").money);
		// demo answers from the chat panel: bob gets it, demo sees it on his own seat
		host.press(chatPanel(screen.getWindow().getDecorView()).sendButton);
		host.type("txt", "chao bob");
		host.press("done");
		assertBubbleOn(screen, "demo");
		long end = System.currentTimeMillis() + 5000;
		while (!bob.received.contains(50) && System.currentTimeMillis() < end) host.waitFor(100);
		assertTrue(bob.received.contains(50));
		// the pre-selected check answers for demo when bob has called
		host.press("btn_check_fold");
		bob.send(507, null);
		end = System.currentTimeMillis() + 10000;
		while (!bob.received.contains(512) && System.currentTimeMillis() < end) host.waitFor(100);
		assertTrue(bob.received.contains(512));
		// on the flop bob checks and demo bets with the slider; bob calls
		bob.send(506, null);
		host.waitFor(300);
		host.press("btn_raise");
		screen.tableOverlay.verticalSeekBar.setProgress(300);
		host.press("btn_raise");
		host.awaitText("Cược 500");
		TextView stackText = screen.getAvatarByUser("demo").moneyText;
		String before = stackText.getText().toString();
		String shown = null;
		while (shown == null && System.currentTimeMillis() < end) {
			bob.send(507, null).send(506, null);
			if (host.waitFor(200).view("btn_call").isEnabled()) host.press("btn_call");
			for (String s : host.texts()) {
				if (screen.handLabels.contains(s)) shown = s;
			}
		}
		assertTrue(host.texts().toString(), shown != null);
		end = System.currentTimeMillis() + 8000;
		while (stackText.getText().toString().equals(before) && System.currentTimeMillis() < end) host.waitFor(100);
		String stack = stackText.getText().toString();
		// standing up from the side menu gives the stack shown back; "Thoát" returns to the table list
		host.back().clickText("Đứng dậy");
		assertEquals(stack, com.melvanix.bluesea.MoneyFormatter.format(host.server.state.account("demo").money - 40000, false));
		// bob leaves the table: his seat empties
		bob.send(52, null);
		end = System.currentTimeMillis() + 5000;
		while (host.texts().contains("bob") && System.currentTimeMillis() < end) host.waitFor(100);
		assertFalse(host.texts().contains("bob"));
		host.clickText("Thoát").await(TablesPokerActivity.class);
	}

	@Test
	public void fiveSeatTableDealsAHandThatBackLeaves() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("demo", "123456", 0).gender = 1;
		host.server.state.register("bob", "123456", 0).gender = 1;
		Table t = host.server.state.newTable("poker0", 100, 5, "", null);
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		host.click("game_poker").await(TablesPokerActivity.class);
		host.waitFor(500);
		ListView list = (ListView) host.view("table_scrollView");
		list.getAdapter().getView(4, null, list).performClick();
		host.await(GamePokerActivity5.class);
		host.focus();
		AppHost.Peer bob = host.peer("bob", "123456");
		bob.send(51, new WireRecord().num(t.id).str("")).send(500, new WireRecord().num(5000).num(3));
		host.awaitText("bob");
		// seat one, the first free seat, offers the buy-in as the others do
		host.press("player_1").awaitText("Buy In");
		host.click("close");
		host.press("player_2");
		host.clickText("Buy In");
		host.awaitText("Small Blind");
		assertEquals(40000, host.server.state.account("demo").money);
		// leaving by "Thoát" in the hand frees the seat: bob is told, the stack less the blind comes back
		host.clickText("Thoát").await(TablesPokerActivity.class);
		long end = System.currentTimeMillis() + 5000;
		while (!bob.received.contains(501) && System.currentTimeMillis() < end) host.waitFor(100);
		assertTrue(bob.received.contains(501));
		assertNull(host.server.state.tableOf("demo"));
		assertTrue(host.server.state.account("demo").money >= 40000 + 10000 - 200);
	}

	/**
	 * demo sat and bought in from his phone, so he owns the table when his app comes back to it:
	 * bob's sticker shows on bob's seat, bob's info names him with his money and offers the kick,
	 * and after leaving the lobby shows the money the server holds.
	 */
	@Test
	public void ownerSeesTheRightPlayersStickerAndInfoAndLeavesWithTheServersMoney() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("demo", "123456", 0).gender = 1;
		host.server.state.register("bob", "123456", 0).gender = 1;
		Table t = host.server.state.tablesOf("poker0").elementAt(1);
		host.peer("demo", "123456").send(51, new WireRecord().num(t.id).str("")).send(500, new WireRecord().num(5000).num(1));
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		GamePokerActivity9 screen = host.await(GamePokerActivity9.class);
		host.focus();
		AppHost.Peer bob = host.peer("bob", "123456");
		bob.send(51, new WireRecord().num(t.id).str("")).send(500, new WireRecord().num(5000).num(4));
		host.awaitText("bob");
		bob.send(96, new WireRecord().num(101));
		host.waitFor(300);
		StickerView[] stickers = { screen.sticker0, screen.sticker1, screen.sticker2, screen.sticker3, screen.sticker4,
				screen.sticker5, screen.sticker6, screen.sticker7, screen.sticker8 };
		int bobSeat = -1, demoSeat = -1;
		for (PokerPlayer p : screen.players.players) {
			if (p.userName.equals("bob")) bobSeat = p.seatIndex;
			if (p.userName.equals("demo")) demoSeat = p.seatIndex;
		}
		assertEquals(View.VISIBLE, stickers[bobSeat].getChildAt(0).getVisibility());
		assertEquals(View.INVISIBLE, stickers[demoSeat].getChildAt(0).getVisibility());
		host.touch("player_" + (bobSeat + 1));
		assertEquals("bob", ((TextView) host.view("player_name")).getText().toString());
		assertEquals(MoneyFormatter.format(45000), ((TextView) host.view("balance")).getText().toString());
		assertTrue(host.view("btn_kick").isShown());
		host.click("close");
		// back to the lobby he came from
		host.clickText("Thoát").await(GamesActivity.class);
		host.waitFor(300);
		assertEquals(MoneyFormatter.format(host.server.state.account("demo").money), ((TextView) host.view("btn_koin")).getText().toString());
	}
}
