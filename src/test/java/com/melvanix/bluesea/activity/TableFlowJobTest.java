package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState;
import com.melvanix.bluesea.views.SliderDatTienView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * What every table shares, seen from the app at a Tien len table while a second player (a plain
 * connection) comes and goes: the join shown, chat and stickers on the sender's seat, a player's
 * info, the kick, an invitation from an empty seat, the owner's password, player count and stake
 * (the list's row shows them), leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class TableFlowJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	private ServerState.Table start(int table) throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("alice", "123456", 0).gender = 1;
		host.server.state.register("carol", "pw", 0).gender = 1;
		return host.server.state.tablesOf("tienlenmn").elementAt(table);
	}

	private void login() throws Exception {
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "123456").click("btn_login");
	}

	private void until(String what, BooleanSupplier ok) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!ok.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			host.waitFor(50);
		}
	}

	/** Logs in and sits at the Tien len table t from the lobby. */
	private GameTlmnActivity2 enter(ServerState.Table t) throws Exception {
		login();
		host.await(GamesActivity.class).openGame(3);
		host.await(TablesActivity.class).enterTable(t.id);
		return host.await(GameTlmnActivity2.class);
	}

	/** Opens the options panel and taps one of its entries. */
	private void option(GameTlmnActivity2 g, int id) throws Exception {
		g.findViewById(110).performClick();
		host.waitFor(200);
		assertTrue(g.findViewById(id).isShown());
		g.findViewById(id).performClick();
		host.waitFor(300);
	}

	@Test
	public void secondPlayerJoinsChatsIsKickedAndInvitedBack() throws Exception {
		final ServerState.Table t = start(2);
		final GameTlmnActivity2 g = enter(t);
		// alice sat first: the owner's start
		assertTrue(g.btnDraw.isShown());
		assertEquals("Bắt đầu", g.btnDraw.getText().toString());

		final AppHost.Peer carol = host.peer("carol", "pw");
		carol.send(51, new WireRecord().num(t.id).str(""));
		host.awaitText("carol");
		host.awaitText("Cược: 1.000");
		// carol gets ready: her seat shows it in place of her name
		carol.send(53, null);
		until("the ready flag", () -> !host.texts().contains("carol"));
		carol.send(50, new WireRecord().str("xin chào")).send(96, new WireRecord().num(105));
		until("the chat line", () -> g.networkManager.items.size() > 0
				&& "xin chào".equals(g.networkManager.items.get(g.networkManager.items.size() - 1).value));
		until("the sticker on carol's seat", () -> g.activeAvatar == g.getAvatarByName(g.players.players, "carol"));
		// alice's own chat line and sticker show on her own seat
		int[] mine = new int[2];
		g.myAvatar.getLocationInWindow(mine);
		int told = Collections.frequency(carol.received, 50);
		host.clickText("Chat").type("txt", "chào carol").click("done");
		until("carol told", () -> Collections.frequency(carol.received, 50) > told);
		host.waitFor(300);
		int lines = 0;
		for (ActionData line : g.networkManager.items) {
			if ("chào carol".equals(line.value)) lines++;
		}
		assertEquals(1, lines);
		int bubbles = 0;
		for (View b : g.chatBubbles) {
			if (!"chào carol".equals(((TextView) b).getText().toString())) continue;
			RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) b.getLayoutParams();
			assertEquals(mine[0], at.leftMargin);
			assertEquals(mine[1] - g.myAvatar.getHeight() / 2, at.topMargin);
			bubbles++;
		}
		assertTrue(bubbles > 0);
		host.clickText("Chat");
		((GridView) host.view("gridview")).performItemClick(null, 0, 0);
		assertSame(g.myAvatar, g.activeAvatar);

		// a tap on carol's seat opens her info: a man's, with the owner's kick
		g.getAvatarByName(g.players.players, "carol").performClick();
		assertEquals("carol", ((TextView) host.view("player_name")).getText().toString());
		assertTrue(host.view("btn_kick").isShown());
		assertEquals(0xFF1E88E5, ((GradientDrawable) host.view("gender").getBackground()).getColor().getDefaultColor());
		host.click("close");

		// the owner kicks carol from the table settings panel
		host.clickText("Cài đặt bàn").clickText("Đuổi");
		((ListView) host.dialogRoot().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		until("the kick", () -> carol.received.contains(52) && host.server.state.tableOf("carol") == null);
		host.waitFor(300);
		assertFalse(host.texts().contains("carol"));
		assertFalse(ShadowToast.showedToast("Bạn đã trở thành chủ phòng"));

		// an empty seat invites: carol is on the list and gets the invitation
		g.topAvatar.performClick();
		host.waitFor(500);
		((ListView) host.dialogRoot().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		until("the invitation", () -> carol.received.contains(67));

		// the owner's settings: a password, three players, a new stake
		option(g, 1102);
		host.type("edt_pass", "pw9").click("set");
		until("the password", () -> "pw9".equals(t.password));
		option(g, 1103);
		((ListView) host.dialogRoot().findViewById(R.id.listview)).performItemClick(null, 1, 1);
		until("three players", () -> t.maxPlayers == 3);
		option(g, 1100);
		SliderDatTienView slider = (SliderDatTienView) host.view("slider_datien");
		((SeekBar) slider.getChildAt(1)).setProgress(2);
		final long stake = slider.amount;
		host.click("set");
		until("the stake", () -> t.bet == stake);
		option(g, 1105);
		assertEquals("Chơi nhanh", ((TextView) g.findViewById(1105)).getText().toString());

		host.clickText("Thoát");
		host.await(TablesActivity.class);
		assertNull(host.server.state.tableOf("alice"));
		host.clickText("Làm mới").awaitText("0/4");
		ListView list = (ListView) host.view("table_scrollView");
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			list.setSelection(p);
			host.waitFor(200);
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (!Integer.valueOf(t.id).equals(row.findViewById(R.id.view_table_layout).getTag())) continue;
				assertEquals("0/3", ((TextView) row.findViewById(R.id.view_table_number_player)).getText().toString());
				assertTrue(row.findViewById(R.id.view_table_lock).isShown());
				return;
			}
		}
		throw new AssertionError("table " + t.id + " not in the list");
	}

	@Test
	public void friendRequestIsPutToTheOtherPlayerWhoseYesMakesThemFriends() throws Exception {
		final ServerState.Table t = start(2);
		enter(t);
		final AppHost.Peer carol = host.peer("carol", "pw");
		carol.send(51, new WireRecord().num(t.id).str(""));
		host.awaitText("carol");
		// carol asks from alice's info at the table, as the info's make-friend button does
		carol.send(15, new WireRecord().str("alice"));
		host.awaitText("carol muốn kết bạn với bạn");
		host.press(host.dialogRoot().findViewById(R.id.popup_message_btn_close1));
		final java.util.Map<String, java.util.Vector<String>> friends = host.server.state.friends;
		until("friends both ways", () -> friends.containsKey("alice") && friends.get("alice").contains("carol")
				&& friends.get("carol").contains("alice"));
		assertFalse(carol.received.contains(15));
	}
}
