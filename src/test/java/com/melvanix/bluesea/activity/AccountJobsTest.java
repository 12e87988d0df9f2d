/*
 * Drives the lobby's account and social screens end to end. Each test builds an AppHost with its
 * StubServer, seeds accounts, friends, mails or notices into ServerState, launches the app, logs
 * in through the form, and then works the screens by clicks, typing and touches. Checks cover both
 * what the views show and the server's state after each action. Work done on other threads is
 * waited for with until, which polls a condition every 100 ms for up to ten seconds; calls that
 * must run on the main thread go through onMain.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.stubserver.ServerState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The account and social screens from the lobby, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
	/**
	 * Created by each test, through start or directly, and shut down after every test.
	 */
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Registers name with password 1234 in the server's state and sets its money, so a test can
	 * then log in with login(name, "1234").
	 */
	private ServerState.Account account(String name, long money) {
		ServerState.Account a = host.server.state.register(name, "1234", 0);
		a.gender = 1;
		a.money = money;
		return a;
	}

	/**
	 * Waits for the login screen first, since it may still be opening after launch or after a
	 * logout, then fills the form and waits for the lobby.
	 */
	private void login(String name, String pass) throws Exception {
		host.await(LoginActivity.class);
		host.type("edt_username", name).type("edt_password", pass).click("btn_login");
		host.await(GamesActivity.class);
	}

	private AppHost start() throws Exception {
		host = new AppHost(0, 0);
		// Clears the server's recorded events so each test starts with none.
		host.server.state.events.clear();
		return host;
	}

	/**
	 * Polls check every 100 ms until it returns true, failing with the named condition after 10
	 * seconds; an exception thrown by check ends the test at once.
	 */
	private void until(String what, java.util.concurrent.Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("waited for " + what);
			host.waitFor(100);
		}
	}

	private static String text(android.view.View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/** The word put before a figure in its row. */
	private static String label(android.view.View row, int id) {
		// The label is the first child of the figure's parent layout, so a row laid out
		// differently breaks this lookup.
		return ((android.widget.TextView) ((android.view.ViewGroup) row.findViewById(id).getParent()).getChildAt(0)).getText().toString();
	}

	private String hint(String id) {
		// String.valueOf turns a missing hint into "null" rather than throwing.
		return String.valueOf(((android.widget.TextView) host.view(id)).getHint());
	}

	/** Opens an entry of the lobby's menu with finger touches: the menu button, then the entry. */
	private void menu(GamesActivity g, int entry) throws Exception {
		host.touch("btn_menu").touch(g.findViewById(entry));
	}

	/** Each tab of a tab row shows whole in the window with its word laid over it. */
	private static void tabsShow(android.view.ViewGroup tabs, String... words) {
		// The captions are the second child of the tabs' parent, one per tab in the same order.
		// The number of tabs must equal the words given, and each tab must have a width and lie
		// horizontally inside its root view.
		android.view.ViewGroup captions = (android.view.ViewGroup) ((android.view.ViewGroup) tabs.getParent()).getChildAt(1);
		assertEquals(words.length, tabs.getChildCount());
		for (int i = 0; i < words.length; i++) {
			android.view.View tab = tabs.getChildAt(i);
			int[] at = new int[2];
			tab.getLocationInWindow(at);
			assertTrue(tab.getTag() + " outside", tab.getWidth() > 0 && at[0] >= 0 && at[0] + tab.getWidth() <= tab.getRootView().getWidth());
			assertEquals(words[i], ((android.widget.TextView) captions.getChildAt(i)).getText().toString());
		}
	}

	private static int colour(android.widget.ImageView v) {
		// Reads the solid colour of a GradientDrawable so icons can be compared by colour; any
		// other drawable type throws ClassCastException.
		return ((android.graphics.drawable.GradientDrawable) v.getDrawable()).getColor().getDefaultColor();
	}

	private static int colour(Activity a, int drawable) {
		return ((android.graphics.drawable.GradientDrawable) a.getDrawable(drawable)).getColor().getDefaultColor();
	}

	private void onMain(final Activity a, Runnable r) throws Exception {
		// The fixed 200 ms wait gives the posted work, and what it sets off, time to run.
		a.runOnUiThread(r);
		host.waitFor(200);
	}

	@Test
	public void profileShowsTheAccountChangesTheAvatarAndLogsOut() throws Exception {
		start();
		final ServerState.Account an = account("an", 250000);
		// The array is won, lost, level, read back below as the row's figures.
		an.results.put("Phỏm", new int[] { 7, 3, 2 });
		// The richer account ranks above an, which gives the rank of 2 checked below.
		account("giau", 900000);
		host.launch();
		login("an", "1234");
		host.click("btn_info");
		final ProfileActivity p = host.await(ProfileActivity.class);
		host.awaitText("ID : " + an.id);
		host.awaitText("Xếp hạng : 2");
		host.click("tab_achievement");
		assertEquals(7, p.achievementAdapter.getCount());
		// each column shows its own figure: Phỏm, level 2, 7 won, 3 lost
		android.view.View phom = p.achievementList.getChildAt(0);
		assertEquals("Phỏm", text(phom, R.id.item_name));
		assertEquals("Cấp độ 2", text(phom, R.id.item_lvl));
		assertEquals("Thắng: 7", label(phom, R.id.item_win) + " " + text(phom, R.id.item_win));
		assertEquals("Thua: 3", label(phom, R.id.item_lose) + " " + text(phom, R.id.item_lose));
		// an image picked from the gallery is uploaded and set
		Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri uri = Uri.parse("content://media/picked/1");
		shadowOf(p.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
		// Delivers the gallery result straight to the activity, with the content resolver serving
		// the JPEG registered above for that uri.
		p.onActivityResult(1333, Activity.RESULT_OK, new Intent().setData(uri));
		host.awaitText("Đổi ảnh đại diện thành công");
		// The server names the stored picture after the account.
		assertTrue(an.avatarUrl.startsWith("an-"));
		onMain(p, new Runnable() {
			public void run() {
				p.resetSession();
			}
		});
		// the next login, as after a new start of the app (no picture in memory): the lobby shows the uploaded avatar
		GameClient.state.avatar = null;
		login("an", "1234");
		final ImageView mini = (ImageView) host.view("mini_ava");
		until("the avatar in the lobby", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				Bitmap shown = ((BitmapDrawable) mini.getDrawable()).getBitmap();
				// The centre pixel must be strongly red and weakly green, which the red bitmap
				// still is after JPEG loss.
				return Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200
						&& Color.green(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) < 60;
			}
		});
	}

	@Test
	public void facebookAccountKeepsItsPasswordAndItsSessionEndsAtLogout() throws Exception {
		start();
		// The device value 77 matches the fb.user.id property set below; with it, btn_try reaches
		// the lobby as this account.
		ServerState.Account fb = host.server.state.register("fb77", "local-token-77", 2);
		fb.device = "77";
		fb.gender = 1;
		// A system property lasts for the whole JVM, so it is cleared in finally or it would carry
		// into later tests.
		System.setProperty("fb.user.id", "77");
		try {
			host.launch().await(LoginActivity.class);
			host.click("btn_try").await(GamesActivity.class);
			final ProfileActivity p = host.click("btn_info").await(ProfileActivity.class);
			assertTrue(com.facebook.Session.getActiveSession() != null);
			host.clickText("Đổi mật khẩu");
			assertEquals("Tài khoản Facebook không thể đổi được mật khẩu.", ShadowToast.getTextOfLatestToast());
			onMain(p, new Runnable() {
				public void run() {
					p.resetSession();
				}
			});
			host.await(LoginActivity.class);
			// Logging out must also close the Facebook session.
			assertEquals(null, com.facebook.Session.getActiveSession());
		} finally {
			System.clearProperty("fb.user.id");
		}
	}

	@Test
	public void passwordChangeIsCheckedAnsweredAndUsedAtTheNextLogin() throws Exception {
		start();
		ServerState.Account an = account("an", 1000);
		host.launch();
		login("an", "1234");
		host.click("btn_info").await(ProfileActivity.class);
		host.clickText("Đổi mật khẩu").await(ChangePassActivity.class);
		host.type("change_pass_newpass", "abc").type("change_pass_repass", "abc").clickText("Đổi mật khẩu");
		// Three characters is rejected as too short.
		assertEquals("Mật khẩu mới phải dài hơn 3 ký tự", ShadowToast.getTextOfLatestToast());
		host.type("change_pass_newpass", "abcd").type("change_pass_repass", "abce").clickText("Đổi mật khẩu");
		assertEquals("Nhập lại mật khẩu mới không chính xác", ShadowToast.getTextOfLatestToast());
		host.type("change_pass_newpass", "moi12345").type("change_pass_repass", "moi12345").clickText("Đổi mật khẩu");
		host.awaitText("Đổi mật khẩu thành công");
		// The server's copy of the password changes only on the third, valid attempt.
		assertEquals("moi12345", an.password);
		final ProfileActivity p = host.back().await(ProfileActivity.class);
		onMain(p, new Runnable() {
			public void run() {
				p.resetSession();
			}
		});
		// Logging in with the new password proves that the server stored it.
		login("an", "moi12345");
	}

	@Test
	public void friendsAreSearchedDeletedAndJoinedAtTheirTable() throws Exception {
		start();
		account("an", 50000);
		ServerState.Account binh = account("binh", 50000);
		binh.screenName = "Bình";
		binh.avatarUrl = "binh-1.jpg";
		account("cuong", 50000).avatarUrl = "cuong-1.jpg";
		ServerState st = host.server.state;
		// binh sits at the first phom table, which is where joining him must put an.
		ServerState.Table t = st.tablesOf("phom").firstElement();
		st.sit(t, "binh");
		st.friends.put("an", new java.util.Vector<String>(java.util.Arrays.asList("binh", "cuong")));
		st.images.put("binh-1.jpg", LoginJobTest.jpeg(Color.RED));
		st.images.put("cuong-1.jpg", LoginJobTest.jpeg(Color.BLUE));
		host.launch();
		login("an", "1234");
		final Friend2Activity f;
		// the pictures are held back (the stand-in reads them under the table's lock) until a search is typed
		synchronized (st.images) {
			host.click("btn_chat");
			f = host.await(Friend2Activity.class);
			until("friend list", new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					return f.friendAdapter.getCount() == 2;
				}
			});
			// each row names its friend: the screen name, else the account name
			until("rows named", new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					return f.listFriends.getChildCount() == 2;
				}
			});
			java.util.List<String> names = new java.util.ArrayList<String>();
			for (int i = 0; i < 2; i++) {
				// The name is the second child of each row.
				names.add(((android.widget.TextView) ((android.view.ViewGroup) f.listFriends.getChildAt(i)).getChildAt(1)).getText().toString());
			}
			assertTrue(names.toString(), names.contains("Bình") && names.contains("cuong"));
			// The search ignores case: CU finds cuong.
			host.type("edt_search", "CU");
			assertEquals(1, f.friendAdapter.getCount());
		}
		// each picture, though it came after the search, is its own friend's
		java.util.concurrent.Callable<Boolean> ownPictures = new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				for (com.melvanix.bluesea.model.Item i : f.friendAdapter.items) {
					if (i.getImage() == null) return false;
					Bitmap b = ((BitmapDrawable) i.getImage()).getBitmap();
					int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
					// Red must belong to binh and blue to cuong, so a picture that lands in the
					// wrong row after the list was filtered fails the check.
					if ((Color.red(c) > Color.blue(c)) != i.getContent().equals("binh")) return false;
				}
				return true;
			}
		};
		until("the found friend's picture", ownPictures);
		// a name pasted with line breaks is searched without them
		host.type("edt_search", "cu\n\n");
		// Line breaks are removed from the field itself, not only from the query.
		assertEquals("cu", ((android.widget.TextView) host.view("edt_search")).getText().toString());
		assertEquals(1, f.friendAdapter.getCount());
		host.type("edt_search", "");
		assertEquals(2, f.friendAdapter.getCount());
		until("both pictures", ownPictures);
		// The adapter's order is not fixed, so cuong's position is looked up.
		int cuong = f.friendAdapter.items.get(0).getContent().equals("cuong") ? 0 : 1;
		f.listFriends.performItemClick(null, cuong, cuong);
		// cuong sits at no table, so his detail shows Offline; binh's, below, shows him playing.
		host.awaitText("Offline");
		host.clickText("Xóa bạn");
		until("friend removed", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return f.friendAdapter.getCount() == 1;
			}
		});
		assertEquals("binh", f.friendAdapter.items.get(0).getContent());
		// The removal reaches the server's friend list too.
		assertFalse(st.friends.get("an").contains("cuong"));
		f.listFriends.performItemClick(null, 0, 0);
		host.awaitText("Đang chơi");
		host.clickText("Chơi cùng");
		host.await(BaseGameActivity.class);
		// Joining seats an at binh's table t.
		assertEquals(t, st.tableOf("an"));
	}

	@Test
	public void mailsAreReadRepliedDeletedAndCoinsTransferred() throws Exception {
		start();
		ServerState.Account an = account("an", 50000);
		ServerState.Account binh = account("binh", 50000);
		host.launch();
		login("an", "1234");
		ServerState st = host.server.state;
		// mails added through the server's own mailer, as a transfer makes them
		for (int i = 1; i <= 3; i++) {
			ServerState.Mail m = new ServerState.Mail();
			// Ids 101 to 103, added oldest first.
			m.id = 100 + i;
			m.from = "binh";
			m.to = "an";
			m.title = "Tiêu đề " + i;
			m.content = "Nội dung " + i;
			m.time = "";
			st.mails.add(m);
		}
		host.click("btn_chat");
		final Friend2Activity f = host.await(Friend2Activity.class);
		host.clickText("Hộp thư");
		until("mails", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return f.mailAdapter.getCount() == 3;
			}
		});
		// newest first: row 0 is mail 103
		f.listMails.performItemClick(null, 0, 0);
		host.awaitText("Nội dung 3");
		// The newest mail, last in the server's vector, is the one opened.
		final ServerState.Mail read = st.mails.lastElement();
		until("mail read", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return read.read;
			}
		});
		host.click("reply");
		// Both hints are joined by a space so that one assertion checks both fields.
		assertEquals("Tiêu đề Nội dung thư", hint("edt_mail_title") + " " + hint("edt_mail"));
		host.type("edt_mail_title", "Trả lời").type("edt_mail", "Cảm ơn bạn").click("set");
		host.awaitText("Đã gửi thư tới binh");
		// Sending appends the reply as the server's last mail.
		ServerState.Mail sent = st.mails.lastElement();
		assertEquals("binh", sent.to);
		assertEquals("Trả lời", sent.title);
		assertEquals("Cảm ơn bạn", sent.content);
		host.clickText("Hộp thư");
		// Deleting drops the row at once, while the server's four mails (three plus the reply)
		// fall to three only after the request arrives.
		f.listMails.performItemClick(null, 1, 1);
		host.click("delete");
		assertEquals(2, f.mailAdapter.getCount());
		until("mail deleted", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return host.server.state.mails.size() == 3;
			}
		});
		host.clickText("Xóa hết");
		until("mails cleared", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return f.mailAdapter.getCount() == 0;
			}
		});
		// Clearing removes only an's inbox; the reply to binh stays on the server.
		assertEquals(1, st.mails.size());
		// coins to binh, an empty amount field on the way
		host.clickText("Chuyển Xu");
		until("transfer bounds", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return f.seekBarAmount.getMax() > 0;
			}
		});
		assertEquals("Tên tài khoản nhận Xu Số Xu chuyển", hint("ed_tentaikhoan") + " " + hint("ed_sotienchuyen"));
		host.type("ed_sotienchuyen", "").type("ed_sotienchuyen", "5000").type("ed_tentaikhoan", "binh");
		// The seek bar follows the typed amount; 5000 sets its progress to 4000.
		assertEquals(4000, f.seekBarAmount.getProgress());
		host.clickText("Chuyển");
		host.awaitText("Bạn đã chuyển 5000 XU");
		// The whole 5000 leaves an and reaches binh: 50000 - 5000 and 50000 + 5000.
		assertEquals(45000, an.money);
		assertEquals(55000, binh.money);
	}

	@Test
	public void noticesOpenTheirDetailAndTheForumPage() throws Exception {
		// Built directly instead of through start, so the server's events are not cleared.
		host = new AppHost(0, 0);
		host.server.state.notices.add(new String[] { "Giải đấu mùa xuân", "giai-dau" });
		account("an", 1000);
		host.launch();
		login("an", "1234");
		menu((GamesActivity) host.current(), ((GamesActivity) host.current()).idMenuNotify);
		final NotifyActivity n = host.await(NotifyActivity.class);
		until("notices", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// Two rows although one notice is added here; the second row opens the forum
				// below.
				return n.listView.getAdapter().getCount() == 2;
			}
		});
		n.listView.performItemClick(null, 0, 0);
		host.await(NotifyDetailActivity.class);
		host.awaitText("Mỗi tài khoản mới");
		host.back().await(NotifyActivity.class);
		n.listView.performItemClick(null, 1, 1);
		host.await(ForumActivity.class);
		// the page the setting points at, on this machine
		assertEquals("http://127.0.0.1:" + host.server.httpPort() + "/forum", AppConfig.forumUrl);
		java.util.Scanner page = new java.util.Scanner(new java.net.URL(AppConfig.forumUrl).openStream(), "UTF-8");
		assertTrue(page.useDelimiter("\\A").next().contains("Giải đấu mùa xuân"));
		page.close();
	}

	@Test
	public void helpFeedbackAndTheEventText() throws Exception {
		start();
		account("an", 1000);
		// A login event makes the login open the event text screen before the lobby.
		host.server.state.loginEvent = new String[] { "Sự kiện", "Nhân đôi Xu cuối tuần" };
		// Emptying the static help cache makes the screen fetch its text again from this test's
		// server.
		HelpActivity.helpCache.clear();
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "an").type("edt_password", "1234").click("btn_login");
		host.await(TextCommonActivity.class);
		host.awaitText("Nhân đôi Xu cuối tuần");
		final GamesActivity g = host.back().await(GamesActivity.class);
		menu(g, g.idMenuHelp);
		final HelpActivity h = host.await(HelpActivity.class);
		host.awaitText("Phỏm: mỗi người 9 lá");
		tabsShow(h.helpButtons, "Phỏm", "Tiến lên", "TL đếm lá", "Sâm", "Ba cây", "Liêng", "Mậu binh", "Poker", "Chắn", "Xóc đĩa");
		host.touch(h.helpButtons.findViewWithTag("poker"));
		host.awaitText("Poker: 2 lá riêng");
		host.touch(h.helpButtons.findViewWithTag("xocdia"));
		// The help image's tag names the game whose picture is shown.
		assertEquals("xocdia", h.helpImage.getTag());
		host.back().await(GamesActivity.class);
		host.clickText("Góp ý");
		// The feedback dialog's input is the second child of its content view's first child.
		android.view.ViewGroup box = (android.view.ViewGroup) ((android.view.ViewGroup) host.dialogRoot().findViewById(android.R.id.content)).getChildAt(0);
		((android.widget.EditText) box.getChildAt(1)).setText("Thêm bàn chơi");
		host.clickText("Gửi").waitFor(500);
		// The server stores feedback prefixed with the user name and the client's platform tag in
		// brackets.
		assertEquals("an: [Android 1.0] Thêm bàn chơi", host.server.state.feedback.lastElement());
	}

	@Test
	public void topPlayersAreOrderedPagedAndBefriended() throws Exception {
		start();
		account("an", 1000);
		for (int i = 0; i < 12; i++) {
			// Money rises with the index while level falls: p11 is the richest at 120000 and p0
			// has the highest level, 12.
			account("p" + i, 10000 * (i + 1)).level = 12 - i;
		}
		// p3 gets the Phỏm results that put it first in the level list.
		host.server.state.account("p3").results.put("Phỏm", new int[] { 9, 1, 2 });
		host.launch();
		login("an", "1234");
		host.click("game_daigia");
		final TopPlayerActivity top = host.await(TopPlayerActivity.class);
		until("both pages", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// 12 players plus an, loaded over two pages.
				return top.playerAdapter.getCount() == 13;
			}
		});
		assertEquals("p11", top.playerAdapter.players.get(0).getContent());
		assertEquals("an", top.playerAdapter.players.get(12).getContent());
		// the first row shows its coins and its VIP 1 badge
		com.melvanix.bluesea.views.TopDaigiaPlayerView rich = (com.melvanix.bluesea.views.TopDaigiaPlayerView) top.playerList.getChildAt(0);
		assertEquals("120.000", rich.xuText.getText().toString());
		// Badge and gender icons are compared by the colour of their shape drawables.
		assertEquals(colour(top, R.drawable.vip3), colour(rich.starIcon));
		assertEquals(colour(top, R.drawable.icon_male), colour(rich.genderIcon));
		// p11 is online: he is asked, and his yes makes the two friends
		final AppHost.Peer p11 = host.peer("p11", "1234");
		top.playerList.performItemClick(null, 0, 0);
		host.click("btn_make_friend_top");
		until("p11 asked", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// Waits until p11 has received a message of type 15; his reply of type 16,
				// carrying 1 and an's name, is what makes the friendship.
				return p11.received.contains(15);
			}
		});
		p11.send(16, new com.melvanix.bluesea.response.WireRecord().num(1).str("an"));
		until("friend made", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return host.server.state.friends.get("an") != null && host.server.state.friends.get("an").contains("p11");
			}
		});
		host.back().await(GamesActivity.class);
		host.click("game_caothu");
		final TopPlayerActivity level = host.await(TopPlayerActivity.class);
		until("level list", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return level.playerAdapter.getCount() == 13;
			}
		});
		assertEquals("p3", level.playerAdapter.players.get(0).getContent());
		com.melvanix.bluesea.views.TopCaothuPlayerView best = (com.melvanix.bluesea.views.TopCaothuPlayerView) level.playerList.getChildAt(0);
		// Level, won and lost are the third, first and second entries of p3's results array.
		assertEquals("2 9 1", best.levelText.getText() + " " + best.winText.getText() + " " + best.loseText.getText());
		// every level tab shows with its word; the last one, chan, can be pressed
		tabsShow(level.tabContainer, "Phỏm", "Tiến lên", "Sâm", "Ba cây", "Liêng", "Mậu binh", "Poker", "Chắn");
		host.touch(level.tabContainer.findViewWithTag("chan"));
		assertEquals("chan", level.activeTab.getTag());
		host.back().await(GamesActivity.class);
		host.click("top_huyhieu");
		final TopPlayerActivity vip = host.await(TopPlayerActivity.class);
		until("vip list", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return vip.playerAdapter.getCount() == 13;
			}
		});
		// 100000 Xu and more is VIP 1 (p9, p10, p11), then the higher level first
		assertEquals("p9", vip.playerAdapter.players.get(0).getContent());
		com.melvanix.bluesea.views.TopHuyhieuPlayerView one = (com.melvanix.bluesea.views.TopHuyhieuPlayerView) vip.playerList.getChildAt(0);
		assertEquals(colour(vip, R.drawable.star5big), colour(one.star1));
		// VIP 1 shows a single star.
		assertEquals(null, one.star2.getDrawable());
	}

	@Test
	public void cupListShowsEveryRowWithItsAvatar() throws Exception {
		start();
		account("an", 250000);
		account("giau", 450000);
		host.launch();
		login("an", "1234");
		host.click("btn_cup").awaitText("Số XU của bạn đạt được là");
		// The cup list sits in a dialog, so it is found from the dialog's root view.
		final android.widget.ListView cup = (android.widget.ListView) host.dialogRoot().findViewById(R.id.lstCaothu);
		until("cup rows", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return cup.getChildCount() == 2;
			}
		});
		// VIP accounts too: a row stopped by an exception shows no avatar
		for (int i = 0; i < 2; i++) {
			assertTrue(((com.melvanix.bluesea.views.TopDaigiaPlayerView) cup.getChildAt(i)).avatarImage.getDrawable() != null);
		}
	}
}
