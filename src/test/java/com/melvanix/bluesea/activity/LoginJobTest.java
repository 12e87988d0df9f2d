package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertTrue;

import com.melvanix.bluesea.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the start: the login screen logs an account in and the lobby shows its name. */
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
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		assertTrue(host.texts().contains("demo"));
	}
}
