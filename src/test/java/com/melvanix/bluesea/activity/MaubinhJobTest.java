package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the start: log in, open Mau binh, sit at the stand-in player's table with "play now", say
 * ready, get 13 cards, drag a card into another hand, send the three hands, see the compare and the results, then continue.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaubinhJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	private View awaitButton(String label) throws Exception {
		View b = null;
		for (int i = 0; i < 100 && b == null; i++) {
			host.waitFor(100);
			b = withText(host.current().getWindow().getDecorView(), label);
		}
		assertNotNull("no button " + label, b);
		return b;
	}

	private static View withText(View v, String text) {
		if (!v.isShown()) return null;
		if (v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The view lies whole inside the other one (its parent or the window). */
	private static boolean whole(View v, View in) {
		int[] a = new int[2], b = new int[2];
		v.getLocationInWindow(a);
		in.getLocationInWindow(b);
		return v.getWidth() > 0 && v.getHeight() > 0 && a[0] >= b[0] && a[1] >= b[1] && a[0] + v.getWidth() <= b[0] + in.getWidth()
				&& a[1] + v.getHeight() <= b[1] + in.getHeight();
	}

	/** A finger drags one card of the hand onto another, through the window, as it lies on the screen. */
	private void drag(View from, View to) throws Exception {
		int[] a = new int[2], b = new int[2];
		from.getLocationInWindow(a);
		to.getLocationInWindow(b);
		float ax = a[0] + from.getWidth() / 2f, ay = a[1] + from.getHeight() / 2f;
		float bx = b[0] + to.getWidth() / 2f, by = b[1] + to.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View window = from.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ax, ay, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, ax + 5, ay + 5, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, bx, by, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, bx, by, 0));
		host.waitFor(500);
	}

	@Test
	public void playsARoundAgainstAStandInPlayer() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("alice", "secret1", 0).gender = 1;
		host.server.state.register("bob", "secret2", 0);
		host.server.state.sit(host.server.state.tablesOf("bing").elementAt(1), "bob");
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "secret1").click("btn_login");
		host.await(GamesActivity.class).openGame(12);
		host.await(TablesActivity.class);
		host.click("btn_playnow");
		GameMaubinhActivity table = host.await(GameMaubinhActivity.class);
		View ready = awaitButton("Sẵn sàng");
		// no hands to send before the deal
		assertNull(withText(host.current().getWindow().getDecorView(), "Gửi bài"));
		host.press(ready);
		awaitButton("Xếp xong");
		// the options open and close
		host.press(awaitButton("Tùy chọn"));
		host.press(awaitButton("Tùy chọn"));
		assertEquals(13, table.cards6h.getCards().size());
		assertTrue(whole(table.myAvatar.moneyText, table.myAvatar));
		for (View card : table.cards6h.getCards()) {
			assertTrue(whole(card, table.cards6h) && whole(card, card.getRootView()));
		}
		// the deal ends with the three hand names shown beside the hand
		for (int i = 0; i < 100 && (table.tempCardView1 == null || table.tempCardView1.getParent() == null); i++) {
			host.waitFor(100);
		}
		int front = table.cards6h.getCards().get(0).getCardId(), back = table.cards6h.getCards().get(12).getCardId();
		drag(table.cards6h.getCards().get(0), table.cards6h.getCards().get(12));
		assertEquals(back, table.cards6h.getCards().get(0).getCardId());
		assertEquals(front, table.cards6h.getCards().get(12).getCardId());
		host.press(awaitButton("Gửi bài"));
		awaitButton("Xong");
		long money = host.server.state.account("alice").money;
		assertEquals(2 * ServerState.START_MONEY, money + host.server.state.account("bob").money);
		assertEquals(MoneyFormatter.format(money), table.myAvatar.moneyText.getText().toString());
		host.press(awaitButton("Xong"));
		host.press(awaitButton("Xếp xong"));
	}
}
