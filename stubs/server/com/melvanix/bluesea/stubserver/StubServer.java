/*
 * Stand-in for the game server (the real one is not part of this project). A plain Java program
 * on loopback only: the server-list JSON and push token service over HTTP (StubHttpService) and
 * the game protocol over TCP (one StubSession per connection), framed and encoded with the app's
 * own classes (input.Packet, response.*), with small in-memory state (ServerState). It is also the game's
 * SMS service (sms), handed each SMS the app sends to it by the host runner.
 *
 * Start: java -cp <test classpath> com.melvanix.bluesea.stubserver.StubServer [httpPort] [gamePort] [off]
 * (defaults 8480 and 9696, 0 picks a free port; off = comma-separated game codes switched off).
 * -Dstub.accounts=name:password:gender,... makes accounts before the start (gender 1 or 2 skips
 * the gender screen).
 */
package com.melvanix.bluesea.stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

public class StubServer implements Runnable {
	public static final int DEFAULT_HTTP_PORT = 8480;
	public static final int DEFAULT_GAME_PORT = 9696;
	static final int MAX_SESSIONS = 200;

	public final ServerState state = new ServerState();
	/** The parts that answer the packets the lobby itself does not, asked in this order. */
	final StubPart[] parts = { new LobbyPart(), new TableFlow(), new PhomMaubinhPart(), new BacayLiengPart(),
			new PokerXocdiaPart(), new ChanPart(), new AccountPart(), new MissionPart(), new TopUpPart() };

	public StubServer() {
		String seed = System.getProperty("stub.accounts", "");
		String[] entries = seed.split(",");
		for (int i = 0; i < entries.length; i++) {
			String[] f = entries[i].split(":");
			if (f.length < 2) continue;
			ServerState.Account a = state.register(f[0], f[1], 0);
			if (a != null && f.length > 2) a.gender = Integer.parseInt(f[2]);
		}
	}
	final Vector<StubSession> sessions = new Vector<StubSession>();
	public final StubHttpService httpService = new StubHttpService(this);
	private ServerSocket listener;
	private int httpPort;
	private volatile boolean stopped;
	public boolean verbose = true;

	public static void main(String[] args) throws IOException {
		int http = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
		int game = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_GAME_PORT;
		StubServer server = new StubServer();
		if (args.length > 2) server.state.disabledGames.addAll(Arrays.asList(args[2].split(",")));
		server.open(http, game);
		System.out.println("stand-in game server: http://127.0.0.1:" + server.httpPort() + "/config, game 127.0.0.1:"
				+ server.gamePort());
	}

	/** A new server, listening on both ports (0 = a free one). */
	public static StubServer start(int httpPort, int gamePort) throws IOException {
		StubServer server = new StubServer();
		server.open(httpPort, gamePort);
		return server;
	}

	/** Opens both ports on 127.0.0.1 and starts accepting. */
	public void open(int httpPort, int gamePort) throws IOException {
		listener = new ServerSocket(gamePort, 50, InetAddress.getByName("127.0.0.1"));
		this.httpPort = httpService.start(httpPort);
		Thread t = new Thread(this, "stub-accept");
		t.setDaemon(false);
		t.start();
	}

	public int gamePort() {
		return listener.getLocalPort();
	}

	public int httpPort() {
		return httpPort;
	}

	int sessionCount() {
		return sessions.size();
	}

	public void run() {
		while (!stopped) {
			try {
				Socket s = listener.accept();
				StubSession session = new StubSession(this, s);
				sessions.add(session);
				Thread t = new Thread(session, "stub-session-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!stopped) log("accept: " + e);
			}
		}
	}

	public void stop() {
		stopped = true;
		httpService.stop();
		try {
			listener.close();
		} catch (IOException e) {
		}
		Vector<StubSession> copy = new Vector<StubSession>(sessions);
		for (int i = 0; i < copy.size(); i++) {
			copy.elementAt(i).close();
		}
	}

	/** The live session of a logged-in user, or null. */
	StubSession sessionOf(String name) {
		synchronized (sessions) {
			for (int i = 0; i < sessions.size(); i++) {
				StubSession s = sessions.elementAt(i);
				if (s.user != null && s.user.name.equalsIgnoreCase(name)) return s;
			}
		}
		return null;
	}

	/**
	 * The game's SMS service, at the number of the SMS settings: "<syntax> <name> <password>" registers the account
	 * as register (0) does, "<syntax> <name>" of a known account sends its password back to the phone. The answer
	 * sent back is kept (state.smsAnswers) and logged; an SMS to another number is not for this service (null).
	 */
	public String sms(String to, String text) {
		String[] settings = state.sms;
		if (!settings[0].equals(to)) return null;
		String[] words = text.startsWith(settings[1] + " ") ? text.substring(settings[1].length()).trim().split("\\s+") : new String[0];
		String answer;
		if (words.length == 2) {
			if (!StubSession.validName(words[0])) {
				answer = "Đăng ký không thành công: tên đăng nhập phải có 3-30 chữ cái, chữ số";
			} else if (words[1].length() < 4) {
				answer = "Đăng ký không thành công: mật khẩu phải có ít nhất 4 ký tự";
			} else if (state.register(words[0], words[1], 0) == null) {
				answer = "Đăng ký không thành công: tên đăng nhập " + words[0] + " đã có người dùng";
			} else {
				answer = "Đăng ký thành công tài khoản " + words[0];
			}
		} else if (words.length == 1) {
			ServerState.Account a = state.account(words[0]);
			answer = a != null && a.kind == 0 ? "Mật khẩu của tài khoản " + a.name + " là " + a.password
					: "Tài khoản " + words[0] + " không tồn tại";
		} else {
			answer = "Tin nhắn sai cú pháp";
		}
		state.smsAnswers.add(answer);
		log("SMS to " + to + ": \"" + text + "\"; sent back to the phone: " + answer);
		return answer;
	}

	void log(String text) {
		if (verbose) System.out.println("[stub-server] " + text);
	}
}
