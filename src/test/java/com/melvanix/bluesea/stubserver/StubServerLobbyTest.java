package com.melvanix.bluesea.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.EventHandler;
import com.melvanix.bluesea.input.GameConnection;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ProfileInfo;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.ServerListResponse;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GameConnection against the stand-in game server on a free loopback port: the lobby requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerLobbyTest {
	private StubServer server;
	private GameConnection connection;
	private final LinkedBlockingQueue<ServerMessage> received = new LinkedBlockingQueue<ServerMessage>();

	@Before
	public void startServer() throws Exception {
		server = new StubServer();
		server.verbose = false;
		server.open(0, 0);
		ServerState.Account alice = server.state.register("alice", "secret1", 0);
		alice.gender = 1;
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = server.gamePort();
		GameClient.state.gameType = "";
		connection = GameClient.state.controller;
		connection.addListener(listener);
	}

	/** Taken out again after the test: the command object is shared by the tests that follow. */
	private final EventHandler listener = new EventHandler() {
		public boolean handleEvent(ServerMessage msg) {
			received.add(msg);
			return true;
		}
	};

	@After
	public void stopServer() {
		connection.removeListener(listener);
		connection.disconnect();
		server.stop();
	}

	private ServerMessage next(int command) throws InterruptedException {
		while (true) {
			ServerMessage m = received.poll(10, TimeUnit.SECONDS);
			assertNotNull("no message " + command, m);
			if (m.getCommand() == command) return m;
		}
	}

	private void openAndLogin(String password) throws Exception {
		connection.connect();
		next(123654);
		connection.sendCode150Login("cp1", "1.0");
		ServerListResponse list = (ServerListResponse) next(25).getPayload();
		assertFalse(list.hasError());
		assertTrue(list.getPendingItem().getContent().contains(String.valueOf(server.gamePort())));
		connection.setCredentials("alice", password);
	}

	@Test
	public void logsInListsJoinsAndLeavesATable() throws Exception {
		openAndLogin("secret1");
		next(36);
		LoginResponse login = (LoginResponse) next(3).getPayload();
		assertEquals("alice", login.getUserInfo().getUserName());
		assertEquals(ServerState.START_MONEY, login.getUserInfo().getCoins());
		assertEquals(1, login.getUserInfo().getAccountType());

		server.state.sit(server.state.tablesOf("phom").elementAt(1), "bob");
		connection.sendCode354Name("phom");
		TableListResponse tables = (TableListResponse) next(18).getPayload();
		assertEquals("phom", tables.getGameCode());
		TableData second = tables.getTables().elementAt(1);
		assertEquals(1, second.getPlayerCount());

		connection.sendCode51Empty(second.getTableId());
		Object[] join = next(5).getArgs();
		assertNotNull(join);
		Table table = server.state.tables.get(Integer.valueOf(second.getTableId()));
		assertEquals(2, table.playerCount());
		assertEquals("phom", GameClient.state.gameType);

		connection.sendCode52();
		Object[] left = next(17).getArgs();
		assertEquals("alice", left[0]);
		assertEquals("bob", left[1]);
		assertEquals(-1, table.seatOf("alice"));
	}

	@Test
	public void wrongPasswordGetsTheLoginError() throws Exception {
		openAndLogin("nope");
		String error = (String) next(64000).getArgs()[0];
		assertTrue(error, error.contains("mật khẩu"));
	}

	@Test
	public void aPasswordTableAdmitsOnlyTheRightPassword() throws Exception {
		openAndLogin("secret1");
		next(3);
		Table locked = server.state.newTable("sam", 100, 5, "abc", "bob");
		connection.sendCode51Text(locked.id, "xyz");
		String error = (String) next(63995).getArgs()[0];
		assertTrue(error, error.contains("mật khẩu"));
		assertEquals(-1, locked.seatOf("alice"));
		connection.sendCode51Text(locked.id, "abc");
		next(5);
		assertEquals(1, locked.seatOf("alice"));
	}

	@Test
	public void registerRefusesATakenName() throws Exception {
		connection.connect();
		next(123654);
		connection.sendCode20000();
		ProfileInfo captcha = (ProfileInfo) next(20000).getArgs()[0];
		connection.sendCode0Register("alice", "other1", captcha.getToken(), captcha.getCaptcha(), "0900", "0");
		EventListResponse refused = (EventListResponse) next(-1).getPayload();
		assertEquals(Long.valueOf(0), refused.getNumbers().get(0));
		connection.sendCode20000();
		captcha = (ProfileInfo) next(20000).getArgs()[0];
		connection.sendCode0Register("carol", "other1", captcha.getToken(), captcha.getCaptcha(), "0900", "0");
		EventListResponse done = (EventListResponse) next(-1).getPayload();
		assertEquals(Long.valueOf(1), done.getNumbers().get(0));
		assertEquals("other1", server.state.account("carol").password);
	}
}
