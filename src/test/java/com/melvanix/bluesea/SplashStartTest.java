/*
 * Starts a StubServer, whose ports are read back through httpPort and gamePort, and points
 * AppConfig's config and push URLs and its game host and port at it. The test then runs Splash
 * under Robolectric and checks that it connects, starts LoginActivity and finishes itself.
 * Teardown closes the activity, drops the game connection and stops the server, in that order.
 */
package com.melvanix.bluesea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.melvanix.bluesea.activity.LoginActivity;
import com.melvanix.bluesea.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start: Splash connects to the stand-in game server and, with no stored login, opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
	private StubServer server;
	private ActivityController<Splash> splash;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0, 0);
		server.verbose = false;
		AppConfig.baseUrl = "http://127.0.0.1:" + server.httpPort() + "/config?os=";
		AppConfig.pushUrl = "http://127.0.0.1:" + server.httpPort() + "/notification/service/token/";
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = server.gamePort();
	}

	@After
	public void stopServer() {
		splash.pause().stop().destroy();
		GameClient.state.controller.disconnect();
		server.stop();
	}

	@Test
	public void splashConnectsAndOpensTheLoginScreen() throws Exception {
		// The phone-state permission is granted before the activity is built, so Splash starts
		// with it already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		splash = Robolectric.buildActivity(Splash.class).setup();
		Intent next = null;
		long end = System.currentTimeMillis() + 20000;
		// Splash's work crosses threads, so the loop sleeps, runs pending main-looper tasks and
		// checks for a started activity, giving up after 20 seconds.
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		assertNotNull("Splash opened no screen", next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// The game connection outlives Splash, which is why the teardown disconnects it.
		assertTrue(GameClient.state.controller.isConnected());
	}
}
