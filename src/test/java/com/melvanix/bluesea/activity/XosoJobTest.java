package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the lobby's lottery button: rates and today's results, a refused and a placed bet, the history and the claim; the way back to the lobby. */
@RunWith(RobolectricTestRunner.class)
public class XosoJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void betsOnTodaysSpecialPrizeAndClaimsTheWinnings() throws Exception {
		host = new AppHost(0, 0);
		ServerState.Account demo = host.server.state.register("demo", "123456", 0);
		demo.gender = 1;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		XosoActivity xoso = host.click("btn_xoso").await(XosoActivity.class);
		host.awaitText("Kết quả xổ số ( ngày:");
		String special = ((TextView) ((ViewGroup) xoso.resultLayout.findViewWithTag("prize0")).getChildAt(0)).getText().toString();
		String de = special.substring(special.length() - 2);
		host.clickText("setGameble");
		// the payout of one step of 10000 at the lo rate, 3.5, then at the de rate, 70
		host.awaitText("35.000");
		host.clickText("de").awaitText("700.000");
		// an amount typed before the type is picked: the de payout shown is that of the amount
		host.clickText("lo").type("textBalance", "20000").clickText("de").awaitText("1.400.000");
		host.click("edtNumb1").clickText(de).clickText("Xong");
		assertEquals(de, ((TextView) host.view("edtNumb1")).getText().toString());
		host.type("textBalance", "").clickText("Cược");
		assertEquals("Số tiền nhập không đúng", ShadowToast.getTextOfLatestToast());
		host.type("textBalance", "0").clickText("Cược");
		assertEquals("Số tiền nhập không đúng", ShadowToast.getTextOfLatestToast());
		host.type("textBalance", "10000").clickText("Cược");
		host.clickText("history").awaitText("Đề");
		assertEquals(ServerState.START_MONEY - 10000, demo.money);
		host.clickText("Nhận tất cả").waitFor(500);
		assertEquals(ServerState.START_MONEY - 10000 + 700000, demo.money);
		assertTrue(host.texts().contains(de));
	}

	@Test
	public void exitButtonLeavesTheLotteryForTheLobby() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("demo", "123456", 0).gender = 1;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		host.click("btn_xoso").await(XosoActivity.class);
		host.press("btn_back").await(GamesActivity.class);
	}
}
