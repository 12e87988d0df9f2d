package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvanix.bluesea.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the start: the forgot-password dialog takes a name; the login screen warns about empty fields, shows the server's refusal, sends the forgotten password's SMS, dials the hotline, then logs the account in. */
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
		host.launch().await(LoginActivity.class);
		// forgot password: the dialog's field takes the account name typed in
		host.click("txtForgot");
		assertTrue(host.view("edt_feedback").onCheckIsTextEditor());
		host.type("edt_feedback", "demo").click("close");
		host.type("edt_username", "").type("edt_password", "").click("btn_login");
		assertEquals("Bạn cần phải nhập thông tin", ShadowToast.getTextOfLatestToast());
		host.type("edt_username", "demo").type("edt_password", "654321").click("btn_login");
		host.awaitText("Sai tên đăng nhập hoặc mật khẩu");
		host.click("popup_message_btn_close");
		// the forgotten password: an SMS with the typed name to the number the server gave; the hotline's number dialled
		host.click("txtForgot").type("edt_feedback", "demo").clickText("Gửi tin nhắn");
		assertEquals("sms:8076", host.outside.get(host.outside.size() - 1).getDataString());
		assertEquals("BS MK demo", host.outside.get(host.outside.size() - 1).getStringExtra("sms_body"));
		host.click("callHotline").clickText("Gọi điện");
		assertEquals("tel:19001000", host.outside.get(host.outside.size() - 1).getDataString());
		host.type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		assertTrue(host.texts().contains("demo"));
		host.awaitText("61.000");
	}
}
