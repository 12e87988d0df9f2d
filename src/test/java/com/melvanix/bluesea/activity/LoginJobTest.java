package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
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

/** From the start: the forgot-password dialog sends the forgotten password's SMS; the login screen warns about empty fields, shows the server's refusal, dials the hotline, then logs the account in; each login shows its account's avatar. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
	private AppHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void accountLogsInAndReachesTheLobby() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("demo", "123456", 0).gender = 1;
		host.server.state.account("demo").money = 61000;
		// the server list out of reach on the first try (the network not up yet): the app asks again and shows the list's hotline
		String configUrl = AppConfig.baseUrl;
		AppConfig.hotline = null;
		AppConfig.baseUrl = "http://127.0.0.1:1/config?os=";
		host.launch().waitFor(1500);
		AppConfig.baseUrl = configUrl;
		host.await(LoginActivity.class);
		host.awaitText("Hotline:19001000");
		// forgot password, first thing: an SMS with the typed name to the number the server gave, whose service sends the password back
		host.touch("txtForgot");
		assertTrue(host.view("edt_feedback").onCheckIsTextEditor());
		host.type("edt_feedback", "demo").clickText("Gửi tin nhắn");
		assertEquals("sms:8076", host.outside.get(host.outside.size() - 1).getDataString());
		assertEquals("BS MK demo", host.outside.get(host.outside.size() - 1).getStringExtra("sms_body"));
		assertEquals("Mật khẩu của tài khoản demo là 123456", host.server.state.smsAnswers.lastElement());
		host.type("edt_username", "").type("edt_password", "").click("btn_login");
		assertEquals("Bạn cần phải nhập thông tin", ShadowToast.getTextOfLatestToast());
		host.type("edt_username", "demo").type("edt_password", "654321").click("btn_login");
		host.awaitText("Sai tên đăng nhập hoặc mật khẩu");
		host.click("popup_message_btn_close");
		// the hotline's number dialled
		host.click("callHotline").clickText("Gọi điện");
		assertEquals("tel:19001000", host.outside.get(host.outside.size() - 1).getDataString());
		host.type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		assertTrue(host.texts().contains("demo"));
		host.awaitText("61.000");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theAppStartedAgainLogsInByItselfAndShowsTheAccountsAvatar() throws Exception {
		host = new AppHost(0, 0);
		ServerState.Account an = host.server.state.register("an", "1234", 0);
		an.gender = 1;
		avatar(an, "an-1.jpg", Color.RED);
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "an").type("edt_password", "1234").click("btn_login");
		host.await(GamesActivity.class);
		shows("mini_ava", Color.RED);
		// changed on another phone; the app, started again, shows the cached one while it logs in, then the new one
		avatar(an, "an-2.jpg", Color.BLUE);
		host.restart();
		shows("avatar", Color.RED);
		host.await(GamesActivity.class);
		shows("mini_ava", Color.BLUE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void afterALogoutTheNextAccountSeesItsOwnAvatarOrTheDefault() throws Exception {
		host = new AppHost(0, 0);
		host.server.state.register("an", "1234", 0).gender = 1;
		host.server.state.register("binh", "1234", 0).gender = 2;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "an").type("edt_password", "1234").click("btn_login");
		host.await(GamesActivity.class);
		host.click("btn_info");
		ProfileActivity p = host.await(ProfileActivity.class);
		// a red picture picked from the gallery is uploaded and set
		Uri uri = Uri.parse("content://media/picked/1");
		shadowOf(p.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(Color.RED)));
		p.onActivityResult(1333, Activity.RESULT_OK, new Intent().setData(uri));
		host.awaitText("Đổi ảnh đại diện thành công");
		host.click("popup_message_btn_close").back().await(GamesActivity.class);
		host.back().await(LoginActivity.class);
		host.type("edt_username", "binh").type("edt_password", "1234").click("btn_login");
		host.await(GamesActivity.class);
		int girl = centre(BitmapFactory.decodeResource(p.getResources(), R.drawable.ava_mini_girl));
		shows("mini_ava", girl);
		host.click("btn_info").await(ProfileActivity.class);
		shows("profile_avatar", girl);
	}

	static byte[] jpeg(int colour) {
		Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		bm.eraseColor(colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The account's avatar as an upload leaves it on the server. */
	private void avatar(ServerState.Account a, String name, int colour) {
		host.server.state.images.put(name, jpeg(colour));
		a.avatarUrl = name;
	}

	private static int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Waits until the picture's centre has (nearly, as a JPEG keeps it) the colour. */
	private void shows(String id, int colour) throws Exception {
		ImageView v = (ImageView) host.view(id);
		int shown = 0;
		for (int i = 0; i < 100; i++) {
			shown = v.getDrawable() instanceof BitmapDrawable ? centre(((BitmapDrawable) v.getDrawable()).getBitmap()) : 0;
			if (Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.green(shown) - Color.green(colour))
					+ Math.abs(Color.blue(shown) - Color.blue(colour)) < 40 && Color.alpha(shown) > 200) return;
			host.waitFor(100);
		}
		throw new AssertionError(id + " shows " + Integer.toHexString(shown) + ", not " + Integer.toHexString(colour));
	}
}
