/*
 * Logs a client in to a StubServer over a socket, joins a table where bob already sits, and checks
 * the game screen that the join reply opens. join runs a fixed exchange in which each request
 * waits, through next, for a reply of a given command before the following one is sent, while
 * listener queues every incoming message. The join reply is then handed to
 * BaseActivity.launchGameActivity, the started Intent is checked against the expected screen
 * class, and Robolectric brings that screen up. stop tears down the listener, both activities, the
 * connection and the server in that order.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.EventHandler;
import com.melvanix.bluesea.input.GameConnection;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.stubserver.StubServer;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Joining a four-seat table on the stand-in game server opens that game's table screen with the
 * local player at the bottom and the player already seated across the rotated table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameTableJoinTest {
	/**
	 * Each test calls join first, which sets server and connection; stop relies on both being set.
	 */
	private StubServer server;
	private GameConnection connection;
	/**
	 * A blocking queue lets next wait with a timeout for messages that the listener adds.
	 */
	private final LinkedBlockingQueue<ServerMessage> received = new LinkedBlockingQueue<ServerMessage>();
	private ActivityController<BaseActivity> lobby;
	private ActivityController<? extends BaseGameActivity> screenController;

	/** Taken out again after the test: the command object is shared by the tests that follow. */
	private final EventHandler listener = new EventHandler() {
		public boolean handleEvent(ServerMessage msg) {
			received.add(msg);
			return true;
		}
	};

	@After
	public void stop() {
		connection.removeListener(listener);
		// The null checks cover a join that failed before the lobby or the screen was built.
		if (screenController != null) screenController.pause().stop().destroy();
		if (lobby != null) lobby.destroy();
		connection.disconnect();
		server.stop();
	}

	/**
	 * Messages with other commands are taken off and dropped. Each poll waits up to 10 seconds, so
	 * the assertion fails only after 10 seconds with no message at all, while a steady stream of
	 * other commands keeps the loop going.
	 */
	private ServerMessage next(int command) throws InterruptedException {
		while (true) {
			ServerMessage m = received.poll(10, TimeUnit.SECONDS);
			assertNotNull("no message " + command, m);
			if (m.getCommand() == command) return m;
		}
	}

	/** Bob sits first; alice logs in, joins his table and gets the screen the join opens. */
	private BaseGameActivity join(String gameCode, Class<? extends BaseGameActivity> screen) throws Exception {
		server = new StubServer();
		server.verbose = false;
		server.open(0, 0);
		server.state.register("alice", "secret1", 0);
		// bob is seated before alice asks for the list, and the join below picks the first listed
		// table.
		server.state.sit(server.state.tablesOf(gameCode).elementAt(0), "bob");
		AppConfig.serverHost = "127.0.0.1";
		// The port is read back from the opened server, so the client dials whatever port it
		// reports.
		AppConfig.serverPort = server.gamePort();
		// GameClient.state is static and shared by every test in the run, so the game type is
		// reset before connecting.
		GameClient.state.gameType = "";
		connection = GameClient.state.controller;
		connection.addListener(listener);
		connection.connect();
		// From here each step sends only after the previous reply has arrived: connect, 150 login,
		// credentials, 354 game name, the table list (18), then 51 for the first table and its
		// reply (5).
		next(123654);
		connection.sendCode150Login("cp1", "1.0");
		next(25);
		connection.setCredentials("alice", "secret1");
		next(3);
		connection.sendCode354Name(gameCode);
		TableListResponse tables = (TableListResponse) next(18).getPayload();
		connection.sendCode51Empty(tables.getTables().elementAt(0).getTableId());
		ServerMessage joined = next(5);

		// The lobby only hosts the launch; Robolectric records the started Intent instead of
		// opening it, so getNextStartedActivity returns it.
		lobby = Robolectric.buildActivity(BaseActivity.class).create();
		BaseActivity.launchGameActivity(lobby.get(), joined, false);
		Intent started = shadowOf(lobby.get()).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// setup drives the screen through create, start and resume with the recorded Intent.
		screenController = Robolectric.buildActivity(screen, started).setup();
		return screenController.get();
	}

	@Test
	public void phomTableSeatsTheLocalPlayerAtTheBottom() throws Exception {
		BaseGameActivity table = join("phom", GamePhomActivity.class);
		assertEquals("alice", table.myAvatar.nameText.getText().toString());
		assertEquals("bob", table.topAvatar.nameText.getText().toString());
	}

	@Test
	public void tienlenTableSeatsTheLocalPlayerAtTheBottom() throws Exception {
		BaseGameActivity table = join("tienlenmn", GameTlmnActivity2.class);
		assertEquals("alice", table.myAvatar.nameText.getText().toString());
		assertEquals("bob", table.topAvatar.nameText.getText().toString());
	}

	@Test
	public void chanTableSeatsTheLocalPlayerAtTheBottom() throws Exception {
		// The Chan screen keeps its seats in other fields, with the player across shown in
		// avatarRight.
		GameChanActivity table = (GameChanActivity) join("chan", GameChanActivity.class);
		assertEquals("alice", table.myAvatar2.nameText.getText().toString());
		assertEquals("bob", table.avatarRight.nameText.getText().toString());
	}
}
