/*
 * Drives the app's shared GameConnection against a ServerSocket on loopback that plays the server.
 * Setup points AppConfig at the socket, registers a handler that queues each decoded
 * ServerMessage, connects and accepts the peer. Tests read the client's frames with Packet.read,
 * write frames with Packet.write and take decoded messages with next(); teardown detaches and
 * disconnects.
 */
package com.melvanix.bluesea.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.ServerItem;
import com.melvanix.bluesea.response.ServerListResponse;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.response.UserInfo;
import com.melvanix.bluesea.response.WireRecord;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameConnection against a socket on loopback: frames out, decoded messages in. */
@RunWith(RobolectricTestRunner.class)
public class GameConnectionTest {
	private ServerSocket server;
	private Socket peer;
	private DataInputStream in;
	private DataOutputStream out;
	private GameConnection connection;
	/**
	 * A blocking queue, so next() can wait for a message the handler adds later.
	 */
	private final LinkedBlockingQueue<ServerMessage> received = new LinkedBlockingQueue<ServerMessage>();
	private final EventHandler handler = new EventHandler() {
		public boolean handleEvent(ServerMessage msg) {
			received.add(msg);
			return true;
		}
	};

	@Before
	public void connect() throws Exception {
		server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = server.getLocalPort();
		connection = GameClient.state.controller;
		connection.addListener(handler);
		connection.connect();
		assertTrue(connection.isConnected());
		peer = server.accept();
		// Reads on the peer time out after 5 s instead of hanging the test when the client sends
		// nothing.
		peer.setSoTimeout(5000);
		in = new DataInputStream(new BufferedInputStream(peer.getInputStream()));
		out = new DataOutputStream(peer.getOutputStream());
		// The first message after connecting has command 123654; consuming it here leaves the
		// queue to each test's own replies.
		assertEquals(123654, next().getCommand());
	}

	@After
	public void close() throws Exception {
		// The controller belongs to GameClient.state and is shared by tests, so the handler is
		// removed or later tests would still fill this queue.
		connection.removeListener(handler);
		connection.disconnect();
		peer.close();
		server.close();
	}

	private ServerMessage next() throws InterruptedException {
		ServerMessage m = received.poll(5, TimeUnit.SECONDS);
		assertNotNull("no message", m);
		return m;
	}

	@Test
	public void requestFramesCarryTheFieldsSent() throws Exception {
		connection.sendCode51Text(12, "secret");
		Vector<Vector<Integer>> melds = new Vector<Vector<Integer>>();
		Vector<Integer> meld = new Vector<Integer>();
		meld.add(3);
		meld.add(7);
		melds.add(meld);
		connection.sendBatch58(melds);
		connection.sendCode53();

		// Frames arrive in call order: 51, 58, then 53.
		Packet join = Packet.read(in);
		assertEquals(51, join.code);
		WireRecord r = WireRecord.fromBytes(join.body);
		// The int argument comes back as number 0, read as a long, and the text as string 0.
		assertEquals(12L, r.numAt(0));
		assertEquals("secret", r.strAt(0));

		Packet batch = Packet.read(in);
		assertEquals(58, batch.code);
		// Each meld becomes one child record holding its cards as numbers: child 0 holds 3 and 7.
		WireRecord row = WireRecord.fromBytes(batch.body).childAt(0);
		assertEquals(2, row.numbers.size());
		assertEquals(7L, row.numAt(1));

		Packet ready = Packet.read(in);
		assertEquals(53, ready.code);
		assertEquals(0, ready.body.length);
	}

	@Test
	public void incomingPayloadsReachTheHandlerAsTheirClass() throws Exception {
		ServerListResponse list = new ServerListResponse();
		list.pendingItem = new ServerItem();
		list.pendingItem.id = 4;
		list.pendingItem.content = "Server 4";
		// Inbound code 150 reaches the handler as command 25, code 3 as command 4, while 96 keeps
		// its number.
		new Packet(150, list.toBytes()).write(out);

		TableListResponse tables = new TableListResponse();
		tables.gameCode = "phom";
		tables.coins = 5000;
		TableData t = new TableData();
		t.tableId = 9;
		t.bet = 1000;
		tables.tables.add(t);
		new Packet(3, tables.toBytes()).write(out);

		new Packet(96, EventListResponse.newBuilder().add(1).add(205).add(2).build().toBytes()).write(out);

		ServerMessage m25 = next();
		assertEquals(25, m25.getCommand());
		ServerListResponse gotList = (ServerListResponse) m25.getPayload();
		assertEquals("Server 4", gotList.getPendingItem().getContent());
		// Only the pending item was set, so the recent item decodes as null.
		assertEquals(null, gotList.getRecentItem());

		ServerMessage m4 = next();
		assertEquals(4, m4.getCommand());
		TableListResponse gotTables = (TableListResponse) m4.getPayload();
		assertEquals(9, gotTables.getTables().get(0).getTableId());
		assertEquals(1000L, gotTables.getTables().get(0).getBet());

		ServerMessage m96 = next();
		assertEquals(96, m96.getCommand());
		// Event numbers decode as Longs in order: 1, 205, 2.
		assertEquals(Long.valueOf(205), ((EventListResponse) m96.getPayload()).getNumbers().get(1));
	}

	@Test
	public void loginKeyIsAnsweredWithCredentialsAndSuccessBecomesMessage3() throws Exception {
		connection.setCredentials("user1", "pw");
		// setCredentials first sends code 1 with an empty body.
		Packet bare = Packet.read(in);
		assertEquals(1, bare.code);
		assertEquals(0, bare.body.length);

		LoginResponse key = new LoginResponse();
		// A code-1 reply with the error flag set is answered with a credentials record whose
		// string 0 is the user name.
		key.error = true;
		key.errorInfo = 7;
		new Packet(1, key.toBytes()).write(out);
		WireRecord cred = WireRecord.fromBytes(Packet.read(in).body);
		assertEquals("user1", cred.strAt(0));

		LoginResponse ok = new LoginResponse();
		ok.userName = "user1";
		ok.sessionId = 42;
		ok.userInfo = new UserInfo();
		ok.userInfo.accountType = 1;
		new Packet(1, ok.toBytes()).write(out);
		// The reply without the error flag reaches the handler as command 3, and its session id is
		// stored in GameClient.state.
		ServerMessage m3 = next();
		assertEquals(3, m3.getCommand());
		assertEquals(1, ((LoginResponse) m3.getPayload()).getUserInfo().getAccountType());
		assertEquals(42, GameClient.state.sessionId);
	}
}
