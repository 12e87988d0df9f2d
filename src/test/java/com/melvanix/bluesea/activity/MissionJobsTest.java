/*
 * Drives the app under Robolectric against an in-process stub server, signing in either by name
 * and password or through the Facebook sign-in path, then walks lobby screens and checks both the
 * text shown and the server-side account created at login. Every test builds its own AppHost
 * through login or loginFacebook, and stop clears the system property and static online time that
 * tests change, so the next test starts from zero. Money checks add each screen's reward to
 * ServerState.START_MONEY.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.object.AppRequest;
import com.melvanix.bluesea.stubserver.ServerState;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Gifts, missions, free-coin and Facebook tasks, more games, the lucky wheel and coin requests, from the lobby. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest {
	private AppHost host;
	/**
	 * The server's record for the signed-in user; tests set and read its fields directly to
	 * arrange and check state.
	 */
	private ServerState.Account me;

	@After
	public void stop() {
		// Both values outlive a test in the same JVM, so they are reset before the host stops.
		System.clearProperty("fb.user.id");
		AppConfig.onlineTime = Long.valueOf(0);
		host.stop();
	}

	private void login() throws Exception {
		host = new AppHost(0, 0);
		me = host.server.state.register("demo", "123456", 0);
		me.gender = 1;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
	}

	/** Signs in through the sign-in stand-in as Facebook user 4242, who has a friend 77 playing too. */
	private void loginFacebook() throws Exception {
		host = new AppHost(0, 0);
		me = host.server.state.register("fb4242", "", 2);
		// The device field holds the Facebook id, the same value put in fb.user.id below; stop
		// clears that property.
		me.device = "4242";
		me.gender = 1;
		host.server.state.register("fb77", "", 2).device = "77";
		System.setProperty("fb.user.id", "4242");
		host.launch().await(LoginActivity.class);
		host.click("btn_try").await(GamesActivity.class);
	}

	/** Opens a screen from the lobby as its callers do. */
	private void open(Class<?> screen, Bundle extras) throws Exception {
		host.current().startActivity(new Intent(host.current(), screen).putExtras(extras));
		// 300 ms lets the new screen start before the caller awaits it.
		host.waitFor(300);
	}

	@Test
	public void giftsEventsAndOnlineTime() throws Exception {
		login();
		host.awaitText("Mỗi tài khoản mới được tặng");
		// fifteen minutes online: the counter shows it and the lobby asks for the gifts
		AppConfig.onlineTime = Long.valueOf(15 * 60 * 1000 - 1500);
		host.awaitText("Time Online : 15:0");
		// Polls up to ten seconds, 100 ms a step, for the gift counter to read 3 before it is
		// opened.
		long end = System.currentTimeMillis() + 10000;
		while (!"3".equals(((android.widget.TextView) host.view("numberOpenLixi")).getText().toString())
				&& System.currentTimeMillis() < end) host.waitFor(100);
		host.click("wrap_lixi").awaitText("số lần mở còn lại : 3");
		host.click("lixi_1").awaitText("Bạn nhận được");
		// One of the three openings is used, leaving 2 on the server, and the client's cached
		// money must equal the server's.
		assertEquals(2, me.gifts);
		assertTrue(me.money > ServerState.START_MONEY);
		assertEquals(me.money, GameClient.state.money);
	}

	@Test
	public void lobbyMissionsDialogShowsEachMissionsNameAndStatusInItsRow() throws Exception {
		login();
		host.click("btn_menu").clickText("Nhiệm vụ").awaitText("Đăng nhập hôm nay");
		// Row 0 is the rating mission, still open; row 3 is today's login, already done by the
		// login above.
		android.view.ViewGroup rows = (android.view.ViewGroup) host.view("main");
		assertEquals(4, rows.getChildCount());
		assertEquals("Đánh giá game", rowText(rows.getChildAt(0), 0));
		assertEquals("Chưa hoàn thành", rowText(rows.getChildAt(0), 2));
		assertEquals("Đăng nhập hôm nay", rowText(rows.getChildAt(3), 0));
		assertEquals("Đã hoàn thành", rowText(rows.getChildAt(3), 2));
	}

	/** A mission row: its name (0, atop its text) and its status (2). */
	private static String rowText(android.view.View row, int i) {
		android.view.View v = ((android.view.ViewGroup) row).getChildAt(i);
		if (i == 0) v = ((android.view.ViewGroup) v).getChildAt(0);
		return ((android.widget.TextView) v).getText().toString();
	}

	@Test
	public void freeCoinTasksMoreGamesAndFacebookTasks() throws Exception {
		loginFacebook();
		// One friend, "Lan", fills the invite list, and the rating task is marked rewarded so it
		// shows as done and pays nothing.
		host.server.state.friends.put("fb4242", new java.util.Vector<String>(java.util.Arrays.asList("Lan")));
		me.rewarded.add("fb:rate");
		host.click("btn_miss_xufree").await(MissionActivity3.class);
		host.awaitText("Thích trang, nhận 1000 Xu");
		host.awaitText("Đánh giá game, nhận 1000 Xu(Đã thực hiện)");
		host.view("like_fb").findViewById(com.gamebai.ongamex.R.id.button).performClick();
		host.comeBack().awaitText("Thích trang, nhận 1000 Xu(Đã thực hiện)");
		assertTrue(me.rewarded.contains("fb:like"));
		host.view("invite_fb").findViewById(com.gamebai.ongamex.R.id.button).performClick();
		host.awaitText("Lan");
		android.widget.ListView friends = (android.widget.ListView) host.view("listview");
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		host.click("btn_send").waitFor(500);
		// The reward key is "invite:" joined to an id built from the friend's name.
		assertTrue(me.rewarded.contains("invite:inv-Lan"));
		host.back().await(GamesActivity.class);

		Bundle extras = new Bundle();
		extras.putParcelableArrayList("request", new ArrayList<AppRequest>());
		open(MissionActivity2.class, extras);
		host.await(MissionActivity2.class);
		host.awaitText("Chơi thêm game");
		// The package is installed in Robolectric's shadow package manager before the more-games
		// screen opens.
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.othergame1";
		game.applicationInfo = new android.content.pm.ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		shadowOf(host.current().getPackageManager()).installPackage(game);
		host.clickText("+5000 Xu").await(MoreGameActivity.class);
		host.awaitText("Cờ tướng");
		host.clickText("Mở");
		host.comeBack().waitFor(500);
		host.comeBack().waitFor(500);
		// START_MONEY plus 1000 for the like, 1000 for the invite and 5000 for the other game; the
		// rating adds nothing.
		assertEquals(ServerState.START_MONEY + 1000 + 1000 + 5000, me.money);
		assertEquals("Bạn được cộng 5000 Xu", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void luckyWheelSpinsRefusesAndLeaves() throws Exception {
		login();
		// With 500 coins, money less 500 after the spin is the prize won.
		me.money = 500;
		host.click("btn_luckyround").await(LuckyRoundActivity.class);
		host.awaitText("Quay");
		host.click("btnPlay");
		host.waitFor(300);
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		host.awaitText("Chúc");
		assertEquals(0, me.wheelTurns);
		// the wheel stops on the slot of the prize the server drew
		LuckyRoundActivity round = (LuckyRoundActivity) host.current();
		int slot = -1;
		for (int i = 0; i < 10; i++) {
			// A prize's label, such as "2000 Xu", sits in column 1 of its row; the matching row is
			// the slot.
			if (((me.money - 500) + " Xu").equals(round.prizes[i][1])) slot = i;
		}
		// Ten slots of 36 degrees, stopping 18 degrees into the slot, so slot 3 gives 18 + 108 =
		// 126.
		assertEquals(18 + 36 * slot, round.currentAngle);
		host.click("popup_message_btn_close");
		// No coins and no turns left, so the next spin is refused.
		me.money = 0;
		host.click("btnPlay").awaitText("Bạn đã hết lượt quay và không đủ Xu");
		host.clickText("Quay lại").await(GamesActivity.class);
		host.waitFor(300);
		assertTrue(!me.inWheel);
	}

	@Test
	public void friendsAreAskedForCoinsAndRequestsAcceptedOrCancelled() throws Exception {
		loginFacebook();
		// Two requests, r0 and r1 from ids 900 and 901, are each stored on the server as a
		// send_money request.
		ArrayList<AppRequest> requests = new ArrayList<AppRequest>();
		for (int i = 0; i < 2; i++) {
			AppRequest r = new AppRequest();
			r.request_id = "r" + i;
			r.fb_id = "90" + i;
			r.name = "Bạn " + i;
			r.action = "send_money";
			r.message = r.name + " gửi tặng bạn Xu.";
			requests.add(r);
			host.server.state.coinRequests.put(r.request_id, r.fb_id + "|send_money");
		}
		Bundle extras = new Bundle();
		extras.putParcelableArrayList("request", requests);
		open(MissionActivity2.class, extras);
		host.await(MissionActivity2.class);
		host.clickText("+1000 Xu (!)").await(XinTienActivity.class);
		host.awaitText("Bạn 1 gửi tặng bạn Xu.");
		// Refusing one and accepting the other credits 1000 once, and the toast shows the new
		// balance.
		host.clickText("Từ chối");
		host.clickText("Đồng ý").waitFor(500);
		assertEquals(ServerState.START_MONEY + 1000, me.money);
		assertEquals("Bạn được tặng 1000, tài khoản hiện tại là " + me.money, ShadowToast.getTextOfLatestToast());
		// Both requests must leave the server's map, refused and accepted alike, within five
		// seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!host.server.state.coinRequests.isEmpty() && System.currentTimeMillis() < end) host.waitFor(100);
		assertTrue(host.server.state.coinRequests.isEmpty());
		// The send-all button must end with the "Request sent" toast.
		host.click("sendall").waitFor(1000);
		assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
		host.back().await(MissionActivity2.class);
	}
}
