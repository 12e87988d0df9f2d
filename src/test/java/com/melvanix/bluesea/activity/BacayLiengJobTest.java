/*
 * Plays whole rounds of five card games end to end under Robolectric, against the stub server held
 * by AppHost. Each test builds a table on the server, logs demo in through the login screen and
 * reaches the game screen. It then taps, slides and waits as a player would, checking both the
 * screen's views and the server's account money. table() must run first, since it creates the host
 * that stop() shuts down after each test; join() chains table(), login() and the lobby navigation.
 * until() polls a condition every 100 ms for up to 20 seconds, so server replies arriving later
 * than the UI action are tolerated.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.parceableobject.BacayPlayer;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.SliderDatTienView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Ba cay, Ba cay ga, Ba cay cuop chuong, Lieng and Lieng 9 from the lobby: demo joins a table
 * where stand-in players sit (the first one owns it) and plays a round as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BacayLiengJobTest {
	/**
	 * Created anew by table() in every test, directly or through join(), so no state carries over
	 * between tests.
	 */
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** A new server whose 100 Xu table of the game seats the stand-ins ("" leaves a seat free; the first owns it), and demo's account. */
	private ServerState.Table table(String game, String... standIns) throws Exception {
		host = new AppHost(0, 0);
		host.server.verbose = false;
		host.server.state.register("demo", "123456", 0).gender = 1;
		// Seats are filled by index, so standIns[i] sits in seat i; an empty name skips both
		// registration and the seat, leaving it as the server made it.
		ServerState.Table table = host.server.state.tablesOf(game).elementAt(1);
		for (int i = 0; i < standIns.length; i++) {
			if (standIns[i].isEmpty()) continue;
			host.server.state.register(standIns[i], "", 0);
			table.seats[i] = standIns[i];
		}
		// Only the first argument decides the owner, even when later seats are filled; the Lieng
		// test passes "" first, so its table has no owner while bob sits in seat 1.
		table.owner = standIns[0].isEmpty() ? null : standIns[0];
		return table;
	}

	private void login() throws Exception {
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
	}

	/** Demo logs in, opens the game's tables and plays now, which seats him at that table. */
	private <T extends Activity> T join(String game, Class<T> cls, String... standIns) throws Exception {
		ServerState.Table table = table(game, standIns);
		login();
		GamesActivity lobby = host.await(GamesActivity.class);
		// Ba cay and Lieng are opened by index, the other three by clicking their lobby tiles; any
		// name other than bacaynew or bacaychuong falls to the Lieng 9 tile.
		if (game.equals("bacay")) lobby.openGame(7);
		else if (game.equals("lieng")) lobby.openGame(9);
		else lobby.onClick(lobby.findViewById(game.equals("bacaynew") ? R.id.game_3cay_ga
				: game.equals("bacaychuong") ? R.id.game_chuong : R.id.game_lieng_9p));
		host.await(TablesActivity.class);
		host.click("btn_playnow");
		T screen = host.await(cls);
		assertEquals(table, host.server.state.tableOf("demo"));
		return screen;
	}

	/** Eve comes to demo's table, chats and leaves (staying online); demo sees her come, her text, and her seat freed. */
	private void visitor(BaseGameActivity screen) throws Exception {
		host.server.state.register("eve", "pw", 0);
		AppHost.Peer eve = host.peer("eve", "pw");
		// Eve joins by the id of the table the server has demo at, so the helper works for every
		// game's screen.
		eve.send(51, new WireRecord().num(host.server.state.tableOf("demo").id).str(""));
		host.awaitText("eve");
		eve.send(50, new WireRecord().str("chào cả bàn"));
		// Only the newest chat item is compared, so earlier messages in the list do not affect the
		// check.
		until("eve's chat", () -> screen.networkManager.items.size() > 0
				&& screen.networkManager.items.get(screen.networkManager.items.size() - 1).value.equals("chào cả bàn"));
		eve.send(52, null);
		until("eve leaving", () -> !host.texts().contains("eve"));
	}

	/** The shown button with this label, or null. */
	private static View button(View v, String label) {
		// A hidden view ends the search of its whole subtree, and only buttons with a click
		// listener count, so a hidden or inert button with the same label is never returned.
		if (!v.isShown()) return null;
		if (v instanceof Button && v.hasOnClickListeners() && label.equals(((Button) v).getText().toString())) return v;
		// Depth-first in child order: the first match found wins when several shown buttons share
		// a label.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = button(((ViewGroup) v).getChildAt(i), label);
			if (found != null) return found;
		}
		return null;
	}

	/** A finger on the centre of the table button shown with this label: the touch must press that very button. */
	private void tap(String label) throws Exception {
		// Buttons appear only after server replies, so the lookup is polled and then repeated for
		// the press, since the lambda keeps no result.
		until("a button " + label, () -> button(host.current().getWindow().getDecorView(), label) != null);
		host.press(button(host.current().getWindow().getDecorView(), label));
		host.waitFor(100);
	}

	/** The own money shows whole, inside the own seat. */
	private void assertReads(View seat, TextView money) throws Exception {
		int[] m = new int[2], in = new int[2];
		until("the own money whole", () -> {
			money.getLocationInWindow(m);
			seat.getLocationInWindow(in);
			// The first test rejects text squeezed below one line; the second keeps its bottom
			// inside the seat, e.g. seat top 500 and height 120, money top 590 and height 30
			// passes as 620 ≤ 620.
			return money.getHeight() >= money.getLineHeight() && m[1] + money.getHeight() <= in[1] + seat.getHeight();
		});
	}

	private void until(String what, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			// Fails only once the deadline passes; the message lists the screen's texts, which
			// shows where the flow stalled.
			assertTrue("waited for " + what + " on " + host.texts(), System.currentTimeMillis() < end);
			host.waitFor(100);
		}
	}

	/** Waits for the three cards of the deal (their faces are kept in the given deck). */
	private void awaitDeal(CardsView faces) throws Exception {
		// A negative card id means face down, as shown() counts them; the third card carrying an
		// id means all three have arrived.
		until("the deal", () -> faces.getCards().size() == 3 && faces.getCards().get(2).getCardId() >= 0);
	}

	/** Card ids shown face up in the given decks. */
	private static int shown(CardsView... decks) {
		int n = 0;
		for (CardsView deck : decks) {
			for (CardView2 card : deck.getCards()) {
				if (card.getCardId() >= 0) n++;
			}
		}
		return n;
	}

	private static BasePlayer player(List<? extends BasePlayer> players, String name) {
		for (BasePlayer p : players) {
			if (p.userName.equals(name)) return p;
		}
		// A missing name fails the test here rather than with a null later.
		throw new AssertionError("no player " + name);
	}

	/** Moves the dialog's amount slider by the given steps and confirms. */
	private void slide(int steps) throws Exception {
		((SeekBar) ((SliderDatTienView) host.view("slider_datien")).getChildAt(1)).setProgress(steps);
		// The SeekBar is the slider view's second child; its progress sets the amount that the
		// "set" click then confirms.
		host.click("set");
	}

	private long money() {
		// Read from the server's account, not the screen, so results are checked where money is
		// settled.
		return host.server.state.account("demo").money;
	}

	@Test
	public void bacayDepositDealFlipAndResults() throws Exception {
		GameBacayActivity screen = join("bacay", GameBacayActivity.class, "bob");
		assertReads(screen.myAvatar, screen.myAvatar.moneyText);
		tap("Đặt mức");
		slide(150);
		// On this 100 Xu table, 150 steps give a 250 deposit, which is the exact amount the later
		// money check expects won or lost.
		assertEquals("250", screen.depositText6h.getText().toString());
		tap("Sẵn sàng");
		awaitDeal(screen.opponentCards);
		until("own cards", () -> screen.myCards.getCards().get(0).getVisibility() == View.VISIBLE);
		host.press(screen.myCards.getCards().get(0));
		tap("Lật bài");
		host.awaitText("điểm");
		// bob's three cards must all be face up in the result slots after the flip.
		assertEquals(3, shown(screen.cards3hTmp, screen.cards9hTmp, screen.cards12hTmp));
		// Taken absolute because the round may go either way for demo.
		assertEquals(250, Math.abs(ServerState.START_MONEY - money()));
		tap("Xong");
		tap("Sẵn sàng");
		awaitDeal(screen.opponentCards);
		tap("Lật bài");
		visitor(screen);
		host.press(screen.rightAvatar);
		host.awaitText("eve");
	}

	@Test
	public void bacayGaPotDealFlipScoresAndWinners() throws Exception {
		GameBacayGaActivity screen = join("bacaynew", GameBacayGaActivity.class, "bob", "carl");
		assertReads(screen.myAvatar, screen.myAvatar.moneyText);
		until("carl's deposit in the pot", () -> "200".equals(screen.depositText.getText().toString()));
		tap("Sẵn sàng");
		until("demo's deposit in the pot", () -> "300".equals(screen.depositText.getText().toString()));
		awaitDeal(screen.opponentCards);
		until("turn rings", () -> screen.myAvatar.timer.isShown() && screen.topAvatar.timer.isShown());
		until("own cards", () -> screen.myCards.getCards().get(2).getVisibility() == View.VISIBLE);
		host.press(screen.myCards.getCards().get(2));
		tap("Lật bài");
		host.awaitText("điểm");
		// Two opponents with three cards each give six face-up cards.
		until("bob's and carl's cards", () -> shown(screen.cards3hTmp, screen.cards9hTmp, screen.cards12hTmp) == 6);
		long change = money() - ServerState.START_MONEY;
		// demo either loses his 100 deposit or takes the 300 pot, a net gain of 200.
		assertTrue(change + "", change == -100 || change == 200);
		// the results leave the pot at bob's deposit; carl, ready for round two at once, adds his
		until("round two's pot", () -> "200".equals(screen.depositText.getText().toString()));
		tap("Xong");
		awaitDeal(screen.opponentCards);
		tap("Lật bài");
	}

	@Test
	public void cuopChuongBetSideBetDealFlipAndResults() throws Exception {
		GameBacayCuopChuongActivity screen = join("bacaychuong", GameBacayCuopChuongActivity.class, "bob", "carl");
		until("the bet round", () -> screen.actionBar.getAction() == 1);
		BacayPlayer carl = (BacayPlayer) player(screen.players.players, "carl");
		// demo cannot side-bet on his own pair, only on another player's, here carl's.
		assertFalse(screen.getCardPair(player(screen.players.players, "demo").wins).betPanel.roundBetButton.isShown());
		assertTrue(screen.getCardPair(carl.wins).betPanel.roundBetButton.isShown());
		host.press(screen.getCardPair(carl.wins).betPanel.roundBetButton);
		slide(20);
		until("carl agreeing", () -> carl.isReady);
		tap("Đặt cược");
		slide(50);
		until("own bet", () -> "150".equals(screen.getCardPair(player(screen.players.players, "demo").wins).betPanel.mainKoinText.getText().toString()));
		awaitDeal(screen.opponentCards);
		tap("Lật bài");
		host.awaitText("điểm");
		long lost = Math.abs(ServerState.START_MONEY - money());
		// The side bet is 120 (20 steps) and the main bet 150 (50 steps); settled the same way
		// they total 270, in opposite ways they net 30.
		assertTrue(lost + "", lost == 150 + 120 || lost == 150 - 120);
		visitor(screen);
	}

	@Test
	public void liengRaiseWithTheSliderThenFold() throws Exception {
		GameLiengActivity screen = join("lieng", GameLiengActivity.class, "", "bob");
		assertReads(screen.myAvatar, screen.myAvatar.moneyText);
		tap("Bắt đầu");
		until("own turn", () -> screen.actionBar.getAction() == 5);
		// The toast announces the dealt hand as a point count or one of the named hands.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("\\d+ điểm|Sáp|Liêng|Ảnh"));
		tap("Tố");
		SliderDatTienView slider = (SliderDatTienView) host.view("slider_datien");
		assertEquals(200, slider.amount);
		((SeekBar) slider.getChildAt(1)).setProgress(5000);
		// The slider starts at 200 and caps the amount at 1100 when pushed past its end.
		assertEquals(1100, slider.amount);
		slide(200);
		until("results", () -> screen.actionBar.getAction() == 1);
		long afterRaise = money();
		// The 200-step raise settles at 500 either way, which becomes the base for the fold check
		// below.
		assertEquals(500, Math.abs(ServerState.START_MONEY - afterRaise));
		tap("Tiếp tục");
		tap("Bắt đầu");
		until("own turn", () -> screen.actionBar.getAction() == 5);
		until("own cards", () -> screen.myCards.getCards().get(2).getVisibility() == View.VISIBLE);
		tap("Bỏ");
		until("results", () -> screen.actionBar.getAction() == 1);
		// Folding the second hand costs exactly 100 against the balance after the first.
		assertEquals(afterRaise - 100, money());
		visitor(screen);
	}

	@Test
	public void bacayRoundResumesWhenDemoLogsInAgain() throws Exception {
		ServerState.Table table = table("caothubacay", "bob");
		AppHost.Peer phone = host.peer("demo", "123456");
		// A second connection logged in as demo sits and starts the round before the app itself
		// logs in; the app must then land straight on the game screen, mid-round.
		phone.send(51, new WireRecord().num(table.id).str("")).send(53, null);
		until("the deal on the phone", () -> phone.received.contains(54));
		login();
		GameBacayActivity screen = host.await(GameBacayActivity.class);
		awaitDeal(screen.opponentCards);
		tap("Lật bài");
		host.awaitText("điểm");
		// Only the 100 stake of that round is won or lost.
		assertEquals(100, Math.abs(ServerState.START_MONEY - money()));
	}

	@Test
	public void lieng9FollowThenReadyAgain() throws Exception {
		GameLieng9Activity screen = join("lieng9p", GameLieng9Activity.class, "bob", "", "carl");
		tap("Sẵn sàng");
		until("own turn", () -> screen.actionView.getAction() == 5);
		tap("Theo");
		// minTo rising above zero marks carl's bet that demo now has to follow.
		until("own turn after carl's bet", () -> screen.actionView.getAction() == 5 && screen.minTo > 0);
		tap("Theo");
		until("results", () -> screen.actionView.getAction() == 0 && !screen.isPlaying);
		long change = money() - ServerState.START_MONEY;
		// demo either loses his 200 in the pot or wins carl's and bob's, a net 400.
		assertTrue(change + "", change == -200 || change == 400);
		tap("Sẵn sàng");
		until("the second hand", () -> screen.isPlaying);
		until("own turn in the second hand", () -> screen.actionView.getAction() == 5);
		tap("Theo");
		visitor(screen);
		host.back();
		host.press(screen.actionPanel.backButton);
		host.clickText("Đồng ý");
		host.await(TablesActivity.class);
		// After confirming the leave dialog, the server must no longer seat demo anywhere.
		assertEquals(null, host.server.state.tableOf("demo"));
	}

	/** Ba cay's round offers the flip alone: no button there that the server does not answer. */
	@Test
	public void bacayRoundOffersOnlyTheFlip() throws Exception {
		GameBacayActivity screen = join("bacay", GameBacayActivity.class, "bob");
		tap("Sẵn sàng");
		awaitDeal(screen.opponentCards);
		View bar = screen.actionPanel2;
		assertTrue(button(bar, "Lật bài") != null);
		// The deal's action bar must not offer a bet button that the server would leave
		// unanswered.
		assertEquals(null, button(bar, "Đặt cược"));
	}
}
