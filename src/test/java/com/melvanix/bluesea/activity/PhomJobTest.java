package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.stubserver.ServerState;
import com.melvanix.bluesea.views.CardView3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the start: log in, open Phom, sit at the stand-in player's table with "Chơi ngay", say
 * ready, play a whole round (draw, throw, lay down, send) and see the results, then continue.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhomJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** The shown action button with this label, or null. */
	private View button(String label) {
		return withText(host.current().getWindow().getDecorView(), label);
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

	/** A finger's tap on a card of the hand. */
	private void tap(View v) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
		host.waitFor(100);
	}

	/** A finger on the centre of the button shown with this label, which must press that very button. */
	private boolean press(String label) throws Exception {
		View b = button(label);
		if (b == null) return false;
		host.press(b);
		host.waitFor(100);
		return true;
	}

	@Test
	public void playsARoundAgainstAStandInPlayer() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("alice", "secret1", 0).gender = 1;
		host.server.state.register("bob", "secret2", 0);
		host.server.state.sit(host.server.state.tablesOf("phom").elementAt(1), "bob");
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "alice").type("edt_password", "secret1").click("btn_login");
		host.await(GamesActivity.class).openGame(11);
		host.await(TablesActivity.class);
		host.click("btn_playnow");
		GamePhomActivity table = host.await(GamePhomActivity.class);
		host.waitFor(500);
		// the own money shows whole in the own seat
		int[] m = new int[2], seat = new int[2];
		table.myAvatar.moneyText.getLocationInWindow(m);
		table.myAvatar.getLocationInWindow(seat);
		assertTrue(table.myAvatar.moneyText.getHeight() >= table.myAvatar.moneyText.getLineHeight()
				&& m[1] + table.myAvatar.moneyText.getHeight() <= seat[1] + table.myAvatar.getHeight());
		// the chat panel's buttons under a finger: the sound off and on again, the exchange rates
		boolean sound = SoundEffects.soundOn;
		assertTrue(press("Âm thanh"));
		assertEquals(!sound, SoundEffects.soundOn);
		assertTrue(press("Âm thanh"));
		assertTrue(press("Tỷ giá"));
		host.click("close");
		assertTrue(press("Sẵn sàng"));
		host.awaitText("Bốc");
		for (int i = 0; i < 80 && table.actionView.activeAction != 8; i++) {
			if (press("Không hạ") || press("Bỏ qua") || press("Bốc")) continue;
			if (button("Đánh") != null) {
				ViewGroup hand = table.cardLayout6h;
				for (int k = hand.getChildCount() - 1; k >= 0 && table.cardLayout6h.getListUpCard().size() != 1; k--) {
					if (hand.getChildAt(k) instanceof CardView3) tap(hand.getChildAt(k));
				}
				press("Đánh");
			}
			host.waitFor(200);
		}
		String label = table.myAvatar.nameText.getText().toString();
		assertTrue(label, label.endsWith("điểm") || label.equals("Cháy"));
		long money = host.server.state.account("alice").money;
		assertNotEquals(ServerState.START_MONEY, money);
		// the result's balance shows before "Xong"
		assertEquals(MoneyFormatter.format(money), table.myAvatar.moneyText.getText().toString());
		assertTrue(press("Xong"));
		host.awaitText("Bốc");
		// the exit menu in the top right corner, clear of the top seat
		assertTrue(press("Thoát"));
		host.clickText("Đồng ý");
		host.await(TablesActivity.class);
	}
}
