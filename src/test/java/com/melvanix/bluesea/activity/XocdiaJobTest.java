package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState;
import com.melvanix.bluesea.stubserver.ServerState.Table;
import com.melvanix.bluesea.views.AvatarViewXocDia;
import com.melvanix.bluesea.views.AvatarViewXocDiaBottom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** From the lobby: a xoc dia table with a host and another player, a bet on Chan with the slider, the host selling Chan, the surplus offered by a seat's button and taken by a seat's offer, the coins and the money. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XocdiaJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	static SeekBar seekBar(View v) {
		if (v instanceof SeekBar) return (SeekBar) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			SeekBar s = seekBar(((ViewGroup) v).getChildAt(i));
			if (s != null) return s;
		}
		return null;
	}

	/** The shown view with this text, or the clickable view holding it. */
	static View shown(View v, String text) {
		if (!v.isShown()) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void betsOnChanAndGetsTheRoundsMoney() throws Exception {
		System.setProperty("stub.xocdia.ms", "4000");
		host = new AppHost(0, 0);
		for (String name : new String[] { "demo", "bob", "carol" }) {
			host.server.state.register(name, "123456", 0).gender = 1;
		}
		Table t = host.server.state.tablesOf("xocdia0").elementAt(1);
		AppHost.Peer bob = host.peer("bob", "123456").send(51, new WireRecord().num(t.id).str(""));
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		host.click("game_xocdia").await(TablesXocdiaActivity.class);
		host.waitFor(500);
		ListView list = (ListView) host.view("table_scrollView");
		list.getChildAt(1).performClick();
		GameXocdiaActivity screen = host.await(GameXocdiaActivity.class);
		// the host's panel is bob's, not demo's
		assertFalse(host.view("view_caiho").isShown());
		AppHost.Peer carol = host.peer("carol", "123456").send(51, new WireRecord().num(t.id).str(""));
		host.awaitText("carol");
		carol.send(50, new WireRecord().str("chan hay le"));
		host.waitFor(300);
		assertEquals("chan hay le", screen.networkManager.items.get(screen.networkManager.items.size() - 1).value);
		long end = System.currentTimeMillis() + 10000;
		// the bowl is shaken: bets are open
		while (!screen.gameStarted && System.currentTimeMillis() < end) host.waitFor(100);
		host.press(host.view("btn_chan"));
		seekBar(host.dialogRoot()).setProgress(400);
		host.click("set");
		carol.send(202, new WireRecord().num(1).num(100));
		host.waitFor(300);
		bob.send(206, new WireRecord().num(2));
		// Chan was sold: demo's 500 came down to the stake, 100; he offers 200 of his surplus to carol, on Le, by her seat's button
		host.awaitText("Chẵn Thừa");
		host.press(shown(screen.getWindow().getDecorView(), "Chẵn Thừa"));
		seekBar(host.dialogRoot()).setProgress(100);
		host.click("set");
		end = System.currentTimeMillis() + 3000;
		while (!carol.received.contains(86) && System.currentTimeMillis() < end) host.waitFor(50);
		// carol offers him 200 the other way; he takes it by the offer on her seat, a bottom one
		carol.send(86, new WireRecord().num(t.seatOf("demo")).num(200));
		AvatarViewXocDia carolSeat = screen.getAvatarByName("carol");
		assertTrue(carolSeat instanceof AvatarViewXocDiaBottom);
		end = System.currentTimeMillis() + 3000;
		while (!carolSeat.betPanel.requestText.isShown() && System.currentTimeMillis() < end) host.waitFor(50);
		host.press(carolSeat.betPanel.requestText);
		ServerState.Account demo = host.server.state.account("demo");
		end = System.currentTimeMillis() + 10000;
		while (demo.money == ServerState.START_MONEY && System.currentTimeMillis() < end) host.waitFor(100);
		// the stake against the host and the 200 against carol
		assertEquals(300, Math.abs(demo.money - ServerState.START_MONEY));
		assertEquals(3 * ServerState.START_MONEY, demo.money + host.server.state.account("bob").money + host.server.state.account("carol").money);
		host.awaitText(com.melvanix.bluesea.MoneyFormatter.format(demo.money));
		// carol leaves: her seat empties
		carol.send(52, null);
		end = System.currentTimeMillis() + 5000;
		while (host.texts().contains("carol") && System.currentTimeMillis() < end) host.waitFor(100);
		assertFalse(host.texts().contains("carol"));
		host.back().clickText("Rời bàn").await(GamesActivity.class);
		assertEquals(-1, t.seatOf("demo"));
	}
}
