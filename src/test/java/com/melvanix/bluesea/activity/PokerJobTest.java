package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Table;
import com.melvanix.bluesea.views.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the lobby: a poker table, a seat with a buy-in, a hand against another player to the showdown, then leaving. */
@RunWith(RobolectricTestRunner.class)
public class PokerJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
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
		bob.send(51, new WireRecord().num(t.id).str("")).send(500, new WireRecord().num(5000).num(4));
		host.awaitText("bob");
		bob.send(50, new WireRecord().str("chao ban")).send(96, new WireRecord().num(101));
		GamePokerActivity9 screen = (GamePokerActivity9) host.waitFor(300).current();
		assertEquals("chao ban", screen.networkManager.items.get(screen.networkManager.items.size() - 1).value);
		host.click("player_3").clickText("Buy In");
		// first hand: demo deals and has the big blind, bob the small blind and the first word
		host.awaitText("Small Blind");
		assertEquals(40000, host.server.state.account("demo").money);
		// the pre-selected check answers for demo when bob has called
		host.click("btn_check_fold");
		bob.send(507, null);
		long end = System.currentTimeMillis() + 10000;
		while (!bob.received.contains(512) && System.currentTimeMillis() < end) host.waitFor(100);
		assertTrue(bob.received.contains(512));
		// on the flop bob checks and demo bets with the slider; bob calls
		bob.send(506, null);
		host.waitFor(300).click("btn_raise");
		screen.tableOverlay.verticalSeekBar.setProgress(300);
		host.click("btn_raise").awaitText("Cược 500");
		TextView stackText = screen.getAvatarByUser("demo").moneyText;
		String before = stackText.getText().toString();
		String shown = null;
		while (shown == null && System.currentTimeMillis() < end) {
			bob.send(507, null).send(506, null);
			if (host.waitFor(200).view("btn_call").isEnabled()) host.click("btn_call");
			for (String s : host.texts()) {
				if (screen.handLabels.contains(s)) shown = s;
			}
		}
		assertTrue(host.texts().toString(), shown != null);
		end = System.currentTimeMillis() + 8000;
		while (stackText.getText().toString().equals(before) && System.currentTimeMillis() < end) host.waitFor(100);
		String stack = stackText.getText().toString();
		// standing up from the side menu gives the stack shown back; "back" returns to the table list
		host.back().clickText("Đứng dậy");
		assertEquals(stack, com.melvanix.bluesea.MoneyFormatter.format(host.server.state.account("demo").money - 40000, false));
		// bob leaves the table: his seat empties
		bob.send(52, null);
		end = System.currentTimeMillis() + 5000;
		while (host.texts().contains("bob") && System.currentTimeMillis() < end) host.waitFor(100);
		assertFalse(host.texts().contains("bob"));
		host.clickText("back").await(TablesPokerActivity.class);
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
		host.click("player_2").clickText("Buy In");
		host.awaitText("Small Blind");
		assertEquals(40000, host.server.state.account("demo").money);
		// leaving by "back" in the hand frees the seat: bob is told, the stack less the blind comes back
		host.clickText("back").await(TablesPokerActivity.class);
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
		host.clickText("back").await(GamesActivity.class);
		host.waitFor(300);
		assertEquals(MoneyFormatter.format(host.server.state.account("demo").money), ((TextView) host.view("btn_koin")).getText().toString());
	}
}
