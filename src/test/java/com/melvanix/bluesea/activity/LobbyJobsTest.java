/*
 * End-to-end lobby tests that run the app inside an AppHost against its game server, seeding
 * ServerState with accounts, mail, tables and disabled games before logging in. Each test then
 * taps, types and waits through the screens and asserts on shown texts, on Intents the app sends
 * outside (recorded in host.outside) and on what changed in the server state. tap first runs
 * whole, which fails when a control is hidden, clipped or blank, so a test only touches what a
 * finger could. shown and box search the view tree, and table rows are found by the id stored in
 * their tag. stop resets the global values the tests set, then stops the host.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.Prefs2;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lobby jobs from the start, through the screens, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {
	/**
	 * Set by start in every test and stopped in stop.
	 */
	private AppHost host;

	@After
	public void stop() {
		// Undoes the Facebook id and online time that single tests set; both are global and would
		// leak into the tests that follow.
		System.clearProperty("fb.user.id");
		AppConfig.onlineTime = Long.valueOf(0);
		host.stop();
	}

	/**
	 * Every account gets the password "123456", which login types.
	 */
	private AppHost start(String name, int gender, long money) throws Exception {
		host = new AppHost(0, 0);
		host.server.verbose = false;
		ServerState.Account a = host.server.state.register(name, "123456", 0);
		a.gender = gender;
		a.money = money;
		return host;
	}

	private void login(String name) throws Exception {
		// Fails unless the lobby (GamesActivity) follows the login screen.
		host.launch().await(LoginActivity.class);
		host.type("edt_username", name).type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
	}

	/** Taps a control as a finger would: scrolled into view, it shows whole on the screen, with its word. */
	private AppHost tap(String id) throws Exception {
		return tap(host.view(id));
	}

	private AppHost tap(View v) throws Exception {
		// The check comes before the touch, so a control the user could not see fails the test
		// instead of being touched.
		whole(v);
		return host.touch(v);
	}

	private void whole(View v) throws Exception {
		// App resource ids carry 0x7f as their top byte (0x7f0a0012 >>> 24 is 0x7f), so the entry
		// name can label the failure; other views fall back to their toString.
		String id = v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : String.valueOf(v);
		// Passing true asks the scrolling parents to move at once; the 100 ms wait lets layout
		// settle before the position is read.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		host.waitFor(100);
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		View screen = v.getRootView();
		// The view must be shown, non-empty, start at or right/below the screen origin, and end
		// inside the root: a 200-pixel-wide button at x 900 on a 1080-wide root fails because 1100
		// > 1080. A TextView must also show some text.
		assertTrue(id + " does not show", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
				&& at[0] + v.getWidth() <= screen.getWidth() && at[1] + v.getHeight() <= screen.getHeight()
				&& (!(v instanceof TextView) || ((TextView) v).getText().length() > 0));
	}

	/** The word on a picture control (the caption laid over it). */
	private String word(String id) {
		// Takes the second child of the control's parent as the caption; any other layout throws a
		// ClassCastException.
		return ((TextView) ((ViewGroup) host.view(id).getParent()).getChildAt(1)).getText().toString();
	}

	private String hint(String id) {
		// String.valueOf turns a missing hint into "null" instead of throwing.
		return String.valueOf(((TextView) host.view(id)).getHint());
	}

	/** The shown view with the given text. */
	private View shown(View v, String text) {
		// Depth-first and pre-order, so the first match wins. isShown also checks the ancestors,
		// so nothing inside a hidden group matches.
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** A game tile names its game on it; a tap opens the game. */
	private AppHost openGame(String tile, String name) throws Exception {
		// Same caption layout as word: the tile's parent holds the caption at index 1.
		View word = ((ViewGroup) host.view(tile).getParent()).getChildAt(1);
		assertTrue(word.isShown() && name.equals(((TextView) word).getText().toString()));
		return tap(tile);
	}

	/** The table list shows several whole rows, each text of them (number, stake, seats) on one readable line. */
	private void severalRowsShow() throws Exception {
		ListView list = (ListView) host.view("table_scrollView");
		long end = System.currentTimeMillis() + 10000;
		while (list.getChildCount() < 3 && System.currentTimeMillis() < end) host.waitFor(100);
		// The third row's bottom must lie inside the list, so the first three rows are shown
		// whole.
		assertTrue("rows shown: " + list.getChildCount(), list.getChildCount() >= 3 && list.getChildAt(2).getBottom() <= list.getHeight());
		for (int i = 0; i < 3; i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i).findViewById(R.id.view_table_layout);
			for (int c = 0; c < row.getChildCount(); c++) {
				// Only non-empty texts are checked; a line count of 1 means the text did not wrap.
				if (row.getChildAt(c) instanceof TextView && ((TextView) row.getChildAt(c)).length() > 0) {
					TextView text = (TextView) row.getChildAt(c);
					assertTrue(text.getText() + " squeezed", text.getWidth() > 0 && text.getLineCount() == 1);
				}
			}
		}
	}

	/** Picks an entry of the game tile's popup (sam / solo sam, ...), named by its word, as a finger would. */
	private void pick(String tile, int entry, String word) throws Exception {
		tap(tile);
		// The popup is the latest one Robolectric recorded; entry indexes its content's children.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView choice = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(entry);
		assertEquals(word, choice.getText().toString());
		host.touch(choice);
	}

	/** Taps the shown row of a table (its layout is tagged with the table id). */
	private void tapTable(int id) throws Exception {
		ListView list = (ListView) host.view("table_scrollView");
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows currently laid out are searched, so the row has to be scrolled in first
			// (see setSelection in the paging test). equals on the Integer also handles an
			// untagged row.
			if (Integer.valueOf(id).equals(list.getChildAt(i).findViewById(R.id.view_table_layout).getTag())) {
				list.getChildAt(i).performClick();
				host.waitFor(200);
				return;
			}
		}
		throw new AssertionError("table " + id + " not shown");
	}

	/** The number the list shows on the row of a table. */
	private String rowNumber(int id) {
		ListView list = (ListView) host.view("table_scrollView");
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Integer.valueOf(id).equals(list.getChildAt(i).findViewById(R.id.view_table_layout).getTag())) {
				// This is the number the row shows, which need not equal the table id; the tests
				// build their expected messages from it.
				return ((TextView) list.getChildAt(i).findViewById(R.id.view_table_id)).getText().toString();
			}
		}
		throw new AssertionError("table " + id + " not shown");
	}

	/**
	 * Like shown, but matches only a CheckBox and ignores visibility.
	 */
	private static CheckBox box(View v, String text) {
		if (v instanceof CheckBox && text.equals(((TextView) v).getText().toString())) return (CheckBox) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			CheckBox b = box(((ViewGroup) v).getChildAt(i), text);
			if (b != null) return b;
		}
		return null;
	}

	@Test
	public void startLogsInByItselfWithTheStoredAccount() throws Exception {
		start("stored1", 1, 70000);
		// With this login type and account stored, the launch is expected to go straight to the
		// lobby without the login screen.
		Prefs2.putInt("type_login", 1, RuntimeEnvironment.getApplication());
		Prefs2.putString("account_normal", "stored1", RuntimeEnvironment.getApplication());
		Prefs2.putString("pass_normal", "123456", RuntimeEnvironment.getApplication());
		host.launch().await(GamesActivity.class);
		assertTrue(host.texts().contains("stored1"));
		// 70000 is shown with a dot between the thousands.
		host.awaitText("70.000");
	}

	@Test
	public void guestAndFacebookLogInAndANewAccountChoosesItsGender() throws Exception {
		start("demo", 1, 1000);
		host.launch().await(LoginActivity.class);
		assertEquals("Tên đăng nhập", hint("edt_username"));
		assertEquals("Mật khẩu", hint("edt_password"));
		host.click("btn_playnow").await(SelectGenderActivity.class);
		// Confirming before a gender is picked must bring up the warning.
		host.click("btn_ok");
		host.awaitText("Bạn phải chọn giới tính");
		tap("popup_message_btn_close");
		assertEquals("Nam", word("sex_male"));
		assertEquals("Nữ", word("sex_female"));
		tap("sex_female");
		host.click("btn_ok").await(GamesActivity.class);
		// The guest (kind 1) picked the female tile, which is stored as gender 2.
		assertEquals(2, guest().gender);
		host.back().await(LoginActivity.class);

		// the Facebook help line opens the page; the Facebook button says what it does
		tap("btn_resetfb");
		// host.outside holds the Intents sent outside the app; the last one is the page that was
		// opened.
		assertEquals("http://fanpage.example/fb/", host.outside.get(host.outside.size() - 1).getDataString());
		assertEquals("Đăng nhập Facebook", ((TextView) host.view("btn_try")).getText().toString());
		System.setProperty("fb.user.id", "4242");
		tap("btn_try");
		// Polls for up to 20 seconds while the login screen stays in front.
		long end = System.currentTimeMillis() + 20000;
		while (host.current() instanceof LoginActivity && System.currentTimeMillis() < end) host.waitFor(100);
		assertNotNull(host.server.state.account("fb4242"));
		assertFalse(host.current() instanceof LoginActivity);
	}

	/**
	 * Returns the first guest account or null; the tests here create only one.
	 */
	private ServerState.Account guest() {
		for (ServerState.Account a : host.server.state.accounts.values()) {
			if (a.kind == 1) return a;
		}
		return null;
	}

	@Test
	public void registerRefusesATakenNameThenLogsTheNewAccountIn() throws Exception {
		start("demo", 1, 1000);
		host.launch().await(LoginActivity.class);
		host.click("btn_reg").await(DangKyActivity.class);
		String captcha = "";
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 seconds until the screen shows a captcha code to type back.
		while (captcha.length() == 0 && System.currentTimeMillis() < end) {
			host.waitFor(100);
			captcha = ((TextView) host.view("dang_ky_capcha_text")).getText().toString();
		}
		// All five hints are joined into one assert, so a failure shows every hint at once.
		assertEquals("Mã xác nhận Tên đăng nhập Mật khẩu Nhập lại mật khẩu Số điện thoại", hint("dang_ky_capcha") + " "
				+ hint("dang_ky_username") + " " + hint("dang_ky_pass") + " " + hint("dang_ky_repass") + " " + hint("dang_ky_phone"));
		host.type("dang_ky_capcha", captcha).type("dang_ky_phone", "0900000000");
		// The repeated password differs from the first in its last character, which triggers the
		// mismatch message.
		host.type("dang_ky_username", "newbie").type("dang_ky_pass", "abcd12").type("dang_ky_repass", "abcd13");
		host.clickText("Đăng ký").awaitText("Mật khẩu và nhập lại mật khẩu phải giống nhau!");
		// the popup closes by its own worded control
		assertEquals("Đóng", ((TextView) host.view("popup_message_btn_close")).getText().toString());
		tap("popup_message_btn_close");
		// "demo" was registered by start, so this name is refused as taken.
		host.type("dang_ky_username", "demo").type("dang_ky_repass", "abcd12").clickText("Đăng ký");
		host.awaitText("Tài khoản đã tồn tại");
		host.click("popup_message_btn_close");
		// the server gave SMS settings: the app registers by SMS, the game's SMS service makes the account
		host.type("dang_ky_username", "newbie").clickText("Đăng ký");
		// Polls for up to 10 seconds (100 × 100 ms) until the server records an SMS answer.
		for (int i = 0; i < 100 && host.server.state.smsAnswers.isEmpty(); i++) host.waitFor(100);
		assertEquals("BS MK newbie abcd12", host.outside.get(host.outside.size() - 1).getStringExtra("sms_body"));
		assertEquals("Đăng ký thành công tài khoản newbie", host.server.state.smsAnswers.lastElement());
		host.back().await(LoginActivity.class);
		host.type("edt_username", "newbie").type("edt_password", "abcd12").click("btn_login").await(SelectGenderActivity.class);
		host.click("sex_male").click("btn_ok").await(GamesActivity.class);
		assertTrue(host.texts().contains("newbie"));
		assertEquals(1, host.server.state.account("newbie").gender);
	}

	@Test
	public void lobbyShowsTheUserOpensEachTableListAndKeepsTheSettings() throws Exception {
		start("demo", 1, 123456);
		// One mail to demo; the lobby's message badge must show 1.
		ServerState.Mail mail = new ServerState.Mail();
		mail.from = "bob";
		mail.to = "demo";
		host.server.state.mails.add(mail);
		// The disabled game shows the maintenance message when its tile is opened further down.
		host.server.state.disabledGames.add("lieng9p");
		// bob waits at the first cao thu phom table, which is why that list later shows 1/4.
		host.server.state.sit(host.server.state.tablesOf("caothuphom").elementAt(0), "bob");
		login("demo");
		assertTrue(host.texts().contains("demo"));
		assertEquals("1", ((TextView) host.view("num_msg")).getText().toString());
		host.awaitText("123.456");
		host.awaitText("Time Online");
		tap("btn_rate");
		assertEquals("Đóng", ((TextView) host.view("popup_message_btn_close")).getText().toString());
		tap("popup_message_btn_close2");
		assertEquals(null, host.dialogRoot());
		// the cup: the cao thu list and the player's own score in it
		host.server.state.account("demo").level = 7;
		host.click("btn_cup").awaitText("Số XU của bạn đạt được là: 7 XU");
		host.click("close");

		host.click("btn_setting");
		// The initial states are kept; both boxes are toggled by their labels, and after another
		// screen they must show the opposite, so the settings were kept.
		boolean sound = box(host.dialogRoot(), "Âm thanh").isChecked(), vibrate = box(host.dialogRoot(), "Rung").isChecked();
		host.clickText("Âm thanh").clickText("Rung").clickText("Đóng");
		openGame("game_chan", "Chắn").await(TablesActivity.class);
		host.awaitText("0/4");
		severalRowsShow();
		host.back().await(GamesActivity.class);
		assertEquals("1", ((TextView) host.view("num_notify")).getText().toString());
		host.click("btn_setting");
		assertEquals(!sound, box(host.dialogRoot(), "Âm thanh").isChecked());
		assertEquals(!vibrate, box(host.dialogRoot(), "Rung").isChecked());
		host.clickText("Đóng");

		openGame("game_poker", "Poker").await(TablesPokerActivity.class);
		severalRowsShow();
		host.back().await(GamesActivity.class);
		openGame("game_xocdia", "Xóc đĩa").await(TablesXocdiaActivity.class);
		severalRowsShow();
		host.back().await(GamesActivity.class);
		pick("game_phom", 1, "Phòng cao thủ");
		host.await(TablesActivity.class);
		host.awaitText("1/4");
		host.back().await(GamesActivity.class);
		// The disabled game's list screen still opens, then shows the maintenance message.
		openGame("game_lieng_9p", "Liêng 9 người").await(TablesActivity.class);
		host.awaitText("Game lieng9p đang bảo trì");
		host.click("popup_message_btn_close").back().await(GamesActivity.class);
		host.back().await(LoginActivity.class);
	}

	@Test
	public void everyLobbyButtonShowsItsWordAndOpensItsScreen() throws Exception {
		// a long name, a large sum and hours online take the most room in the top row
		start("nguoichoimoi2024", 1, 1234567890L);
		// With no events announced, the gift icon must stay hidden.
		host.server.state.events.clear();
		// 10 hours in milliseconds (36,000,000), which the lobby shows as "10:" followed by the
		// minutes.
		AppConfig.onlineTime = Long.valueOf(10 * 3600 * 1000);
		login("nguoichoimoi2024");
		host.awaitText("Time Online : 10:");
		// no gifts announced yet: no gift icon
		assertFalse(host.view("wrap_lixi").isShown());
		// btn_rate's grandparent holds the rows of lobby buttons; every shown Button in each
		// LinearLayout row must be whole.
		ViewGroup rows = (ViewGroup) host.view("btn_rate").getParent().getParent();
		for (int r = 0; r < rows.getChildCount(); r++) {
			for (int i = 0; rows.getChildAt(r) instanceof LinearLayout && i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
				View b = ((ViewGroup) rows.getChildAt(r)).getChildAt(i);
				if (b instanceof Button && b.isShown()) whole(b);
			}
		}
		tap(shown(rows, "Bình chọn"));
		// The vote opens the store page built from the app's own package name.
		assertEquals("market://details?id=" + host.current().getPackageName(), host.outside.get(host.outside.size() - 1).getDataString());
		// a phone with no store app: the vote and the rate popup's "Nhận xét" open nothing, and the lobby stays
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(shown(rows, "Bình chọn"));
		tap("btn_rate");
		host.press(shown(host.dialogRoot(), "Nhận xét"));
		assertEquals(null, host.dialogRoot());
		assertTrue(host.current() instanceof GamesActivity);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		GamesActivity g = (GamesActivity) host.current();
		tap("btn_menu");
		// The feedback entry has no resource name, so it is found through the id the lobby keeps.
		tap(g.findViewById(g.idMenuFeedback));
		host.awaitText("Góp ý");
		host.clickText("Đóng");
		tap("btn_luckyround").await(LuckyRoundActivity.class);
	}

	@Test
	public void tableListComesByPagesAndAPasswordTableWantsItsPassword() throws Exception {
		start("demo", 1, 50000);
		ServerState state = host.server.state;
		// Twenty open tables at stake 500 and one locked table at 100 where bob sits; the expected
		// count comes from the state, because the server also holds tables that were not added
		// here.
		for (int i = 0; i < 20; i++) state.newTable("sam", 500, 4, "", null);
		ServerState.Table locked = state.newTable("sam", 100, 4, "abc", "bob");
		login("demo");
		pick("game_xam", 0, "Sâm");
		host.await(TablesActivity.class);
		host.awaitText("0/4");
		ListView list = (ListView) host.view("table_scrollView");
		long end = System.currentTimeMillis() + 10000;
		while (list.getAdapter().getCount() < state.tablesOf("sam").size() && System.currentTimeMillis() < end) host.waitFor(100);
		assertEquals(state.tablesOf("sam").size(), list.getAdapter().getCount());

		// Scrolls to the last row so the locked table's row is laid out; it shows 1/4 because bob
		// sits there.
		list.setSelection(list.getAdapter().getCount() - 1);
		host.awaitText("1/4");
		// The shown number is read before joining, since both the wrong-password message and the
		// table title use it.
		String number = rowNumber(locked.id);
		tapTable(locked.id);
		host.type("edt_pass", "xyz").click("set");
		host.awaitText("Sai mật khẩu bàn " + number);
		host.click("popup_message_btn_close");
		tapTable(locked.id);
		host.type("edt_pass", "abc").click("set").await(GameXamActivity.class);
		// demo takes seat 1, next to bob.
		assertEquals(1, locked.seatOf("demo"));
		// the table's title has the list's number
		host.awaitText("Bàn " + number);
	}

	@Test
	public void quickPlaySeatsThePlayerWhereOthersWait() throws Exception {
		start("demo", 1, 50000);
		// The third sam table is the only one where someone waits, so quick play is expected to
		// seat demo there.
		ServerState.Table waiting = host.server.state.tablesOf("sam").elementAt(2);
		host.server.state.sit(waiting, "bob");
		login("demo");
		pick("game_xam", 0, "Sâm");
		host.await(TablesActivity.class);
		tap("btn_playnow").await(GameXamActivity.class);
		assertTrue(waiting.seatOf("demo") >= 0);
	}

	@Test
	public void aTableIsCreatedWithAPassword() throws Exception {
		start("demo", 1, 50000);
		login("demo");
		pick("game_xam", 0, "Sâm");
		host.await(TablesActivity.class);
		tap("btn_createtable").type("dialog_create_table_pass", "pw1");
		tap("set").await(GameXamActivity.class);
		ServerState.Table mine = host.server.state.tableOf("demo");
		// The created table has four seats and keeps the typed password.
		assertEquals(4, mine.maxPlayers);
		assertEquals("pw1", mine.password);
	}

	@Test
	public void anInvitationIsDeclinedOrAccepted() throws Exception {
		start("demo", 1, 50000);
		ServerState.Table table = host.server.state.tablesOf("sam").elementAt(1);
		host.server.state.register("bob", "123456", 0).gender = 1;
		login("demo");
		pick("game_xam", 0, "Sâm");
		host.await(TablesActivity.class);
		// bob logs in as a second client, joins the table with command 51 and an empty password,
		// then sends command 67 naming demo, after which demo's screen shows the invitation.
		AppHost.Peer bob = host.peer("bob", "123456");
		bob.send(51, new WireRecord().num(table.id).str(""));
		bob.send(67, new WireRecord().str("demo"));
		// The invitation names the table id plus one.
		host.awaitText("mời bạn vào bàn " + (table.id + 1));
		// Closing the invitation declines it, and a toast says all invitations were refused.
		host.click("popup_message_btn_close");
		assertEquals("Bạn đã từ chối tất cả lời mời", ShadowToast.getTextOfLatestToast());

		host.back().await(GamesActivity.class);
		pick("game_xam", 0, "Sâm");
		host.await(TablesActivity.class);
		bob.send(67, new WireRecord().str("demo"));
		host.awaitText("mời bạn vào bàn " + (table.id + 1));
		// The other button accepts, and demo is seated at bob's table.
		host.click("popup_message_btn_close1").await(GameXamActivity.class);
		assertTrue(table.seatOf("demo") >= 0);
		bob.close();
	}
}
