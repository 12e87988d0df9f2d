package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.Session;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.Packet;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The login screen's Facebook button, with the sign-in stand-in's user taken from settings. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
	ServerSocket server;

	@After
	public void close() throws Exception {
		System.clearProperty("fb.user.id");
		Session.setActiveSession(null);
		GameClient.state.controller.disconnect();
		server.close();
	}

	@Test
	public void facebookLoginSendsTheUsersIdAndToken() throws Exception {
		System.setProperty("fb.user.id", "4242");
		AppConfig.chooseServer = false;
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = server.getLocalPort();
		GameClient.state.connect();
		Socket peer = server.accept();
		peer.setSoTimeout(1500);
		DataInputStream fromClient = new DataInputStream(peer.getInputStream());

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.btn_try).performClick();
		ShadowLooper.idleMainLooper();

		Packet login = null;
		try {
			while (login == null) {
				Packet p = Packet.read(fromClient);
				if (p.code == 100)
					login = p;
			}
		} catch (SocketTimeoutException e) {
		}
		assertNotNull("no Facebook login was sent", login);
		String body = new String(login.body, "UTF-8");
		assertTrue(body, body.contains("4242"));
		assertTrue(body, body.contains("local-token-4242"));
		assertEquals("4242", AppConfig.facebookUserId);
		assertTrue(GameClient.state.facebookLogin);
	}
}
