/*
 * Stand-in for the game server (the real one is not part of this project): one client connection.
 * Reads the app's frames (input.Packet), answers the lobby requests from ServerState and writes
 * the replies with the app's own message classes (response.*). Request bodies follow
 * GameConnection's senders; reply codes follow InputThread's dispatch.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.input.Packet;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.RoomListResponse;
import com.melvanix.bluesea.response.ServerItem;
import com.melvanix.bluesea.response.ServerListResponse;
import com.melvanix.bluesea.response.TableData;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.response.UserInfo;
import com.melvanix.bluesea.response.WireMessage;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Account;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class StubSession implements Runnable {
	static final int PAGE_SIZE = 20;

	final StubServer server;
	final ServerState state;
	private final Socket socket;
	private final DataOutputStream out;
	/** Logged-in account of this connection, or null. */
	volatile Account user;
	String version = "", channel = "";
	/** Key of the pending login challenge (0 = none sent). */
	int loginKey;
	/** Raw body of the packet being handled. */
	byte[] body;
	/** Game code of the lobby the player is in. */
	String gameCode;
	/** Captchas handed out on this connection: token -> text. */
	private final Hashtable<String, String> captchas = new Hashtable<String, String>();
	private final Random random = new Random();

	StubSession(StubServer server, Socket socket) throws IOException {
		this.server = server;
		this.state = server.state;
		this.socket = socket;
		this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				Packet p = Packet.read(in);
				try {
					body = p.body;
					// 3003 carries the raw bytes of an avatar image, not a record
					handle(p.code, p.body.length == 0 || p.code == 3003 ? null : WireRecord.fromBytes(p.body));
				} catch (RuntimeException e) {
					server.log("packet " + p.code + " failed: " + e);
					send(63995, text("Yêu cầu " + p.code + " không hợp lệ"));
				}
			}
		} catch (EOFException e) {
		} catch (IOException e) {
			server.log("connection " + socket.getPort() + ": " + e);
		} finally {
			close();
		}
	}

	void close() {
		server.sessions.remove(this);
		Account u = user;
		if (u != null) leaveTable(u.name, 0);
		user = null;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	void handle(int code, WireRecord r) throws IOException {
		server.log((user == null ? "-" : user.name) + " <- " + code + " " + (r == null ? "" : r.numbers + " " + r.strings));
		switch (code) {
		case 150: open(r); return;
		case 1: login(r); return;
		case 357: loginGuest(r); return;
		case 100: loginFacebook(r); return;
		case 20000: captcha(); return;
		case 36: checkName(str(r, 0)); return;
		case 0: register(r); return;
		}
		if (user == null) {
			// a lobby request needs a login; a leave without one has nothing to do
			if (code == 41 || code == 22 || code == 2 || code == 354 || code == 350 || code == 51 || code == 351
					|| code == 25 || code == 7) {
				send(64000, text("Bạn chưa đăng nhập"));
			}
			return;
		}
		switch (code) {
		case 41: chooseGender((int) num(r, 0)); break;
		case 22: sendEvents(); break;
		case 2: sendRooms(); break;
		case 354: sendTables(str(r, 0)); break;
		case 350: createTable(r); break;
		case 51: joinTable(r); break;
		case 351: quickPlay(str(r, 0)); break;
		case 52: leaveTable(user.name, 0); break;
		case 4: leaveGame(); break;
		case 25: send(25, ResultPacket.newBuilder().add(user.money).build()); break;
		case 7: logout(); break;
		default:
			for (int i = 0; i < server.parts.length; i++) {
				if (server.parts[i].handle(this, code, r)) return;
			}
			server.log("no answer for packet " + code);
		}
	}

	/** Handshake: S[version, cp code, "ANDROID"(, sub cp)]. */
	private void open(WireRecord r) throws IOException {
		ServerListResponse res = new ServerListResponse();
		String os = str(r, 2);
		version = str(r, 0);
		channel = str(r, 3).length() > 0 ? str(r, 3) : str(r, 1);
		if (!"ANDROID".equalsIgnoreCase(os) || !version.matches("[0-9]+(\\.[0-9]+)*")) {
			res.error = true;
			res.errorMessage = "Phiên bản \"" + version + "\" trên " + os + " không được hỗ trợ";
		} else {
			res.pendingItem = serverItem();
			// the SMS settings (number, syntax, code) of the game's SMS service: register and the forgotten password
			send(63999, EventListResponse.newBuilder().addVector(new Vector<String>(Arrays.asList(state.sms))).build());
		}
		send(150, res);
	}

	private ServerItem serverItem() {
		ServerItem item = new ServerItem();
		item.id = 1;
		item.content = "Máy chủ thử " + server.gamePort() + " - " + server.sessionCount() + " kết nối";
		item.extra = server.sessionCount() < StubServer.MAX_SESSIONS ? "1" : "0";
		return item;
	}

	/**
	 * Bare 1 asks for a key; 1 with S[user, encoded password, version, ...] logs in. The answer to
	 * the first is a LoginResponse with the error flag and the key.
	 */
	private void login(WireRecord r) throws IOException {
		if (r == null) {
			loginKey = state.newLoginKey();
			LoginResponse res = new LoginResponse();
			res.error = true;
			res.errorInfo = loginKey;
			send(1, res);
			return;
		}
		Account a = state.account(str(r, 0));
		int key = loginKey;
		loginKey = 0;
		if (key == 0 || a == null || a.kind != 0
				|| !MoneyFormatter.encodePassword(a.password, key).equals(str(r, 1))) {
			send(64000, text("Sai tên đăng nhập hoặc mật khẩu"));
			return;
		}
		if (str(r, 2).length() > 0) version = str(r, 2);
		loggedIn(a);
	}

	/** Guest: S[device id, name, password, ...]; one account per device. */
	private void loginGuest(WireRecord r) throws IOException {
		String device = str(r, 0).length() > 0 ? str(r, 0) : str(r, 1);
		Account a = state.accountOfDevice(1, device);
		if (a == null) {
			String name = str(r, 1).length() > 0 ? str(r, 1) : "khach";
			a = state.register(name, str(r, 2), 1);
			if (a == null) a = state.register(name + state.accounts.size(), str(r, 2), 1);
			a.device = device;
		}
		loggedIn(a);
	}

	/**
	 * Facebook: S[Facebook user id, access token, sex, ...]. The token is checked the way the
	 * sign-in stand-in (stubs/sdk com.facebook.Session) issues it: "local-token-" + user id.
	 */
	private void loginFacebook(WireRecord r) throws IOException {
		String fbId = str(r, 0);
		if (fbId.length() == 0 || !str(r, 1).equals("local-token-" + fbId)) {
			send(64000, text("Đăng nhập Facebook không thành công"));
			return;
		}
		Account a = state.accountOfDevice(2, fbId);
		if (a == null) {
			a = state.register("fb" + fbId, str(r, 1), 2);
			if (a == null) {
				send(64000, text("Tài khoản fb" + fbId + " đã có người dùng"));
				return;
			}
			a.device = fbId;
			int sex = (int) parseLong(str(r, 2));
			if (sex == 1 || sex == 2) a.gender = sex;
		}
		a.password = str(r, 1);
		loggedIn(a);
	}

	/** Another connection of the same user is told it was logged out (8), then the event list and the login answer. */
	private void loggedIn(Account a) throws IOException {
		StubSession other = server.sessionOf(a.name);
		if (other != null && other != this) {
			other.user = null;
			try {
				other.send(8, null);
			} catch (IOException e) {
				other.close();
			}
		}
		user = a;
		sendEvents();
		LoginResponse res = new LoginResponse();
		res.sessionId = socket.getPort();
		res.userName = a.name;
		res.userInfo = userInfo(a);
		synchronized (state.mails) {
			for (int i = 0; i < state.mails.size(); i++) {
				ServerState.Mail m = state.mails.elementAt(i);
				if (!m.read && a.name.equalsIgnoreCase(m.to)) res.mailCount++;
			}
		}
		res.serverList.add(serverItem());
		String[] event = state.loginEvent != null ? state.loginEvent
				: state.events.size() > 0 ? state.events.lastElement() : null;
		if (event != null) {
			res.eventTitle = event[0];
			res.eventMessage = event[1];
			res.eventLink = "";
		}
		send(1, res);
		Table t = state.tableOf(a.name);
		if (t != null) send(51, joinReply(t, t.seatOf(a.name)));
	}

	static UserInfo userInfo(Account a) {
		UserInfo u = new UserInfo();
		u.userId = a.id;
		u.accountType = a.gender;
		u.userName = a.name;
		u.content = a.name;
		u.screenName = a.screenName;
		u.password = a.password;
		u.avatarUrl = a.avatarUrl;
		u.level = a.level;
		u.coins = a.money;
		return u;
	}

	private void captcha() throws IOException {
		String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		String text = String.valueOf(10000 + random.nextInt(90000));
		captchas.put(token, text);
		send(20000, EventListResponse.newBuilder().add(token).add(text).build());
	}

	/** 0 = the name is free. */
	private void checkName(String name) throws IOException {
		send(36, ResultPacket.newBuilder().add(state.account(name) == null && validName(name) ? 0 : 1).build());
	}

	static boolean validName(String name) {
		return name != null && name.matches("[A-Za-z0-9_.]{3,30}");
	}

	/** S[name, password, captcha token, captcha text, phone, ...]; answer N[1 ok / 0 refused] S[text]. */
	private void register(WireRecord r) throws IOException {
		String name = str(r, 0), password = str(r, 1);
		String captcha = captchas.get(str(r, 2));
		String fail = null;
		if (captcha == null || !captcha.equals(str(r, 3).trim())) {
			fail = "mã xác nhận không đúng";
		} else if (!validName(name)) {
			fail = "tên đăng nhập phải có 3-30 chữ cái, chữ số";
		} else if (password.length() < 4) {
			fail = "mật khẩu phải có ít nhất 4 ký tự";
		} else if (state.register(name, password, 0) == null) {
			fail = "tên đăng nhập " + name + " đã có người dùng";
		}
		captchas.remove(str(r, 2));
		if (fail != null) {
			send(0, EventListResponse.newBuilder().add(0).add(fail).build());
		} else {
			send(0, EventListResponse.newBuilder().add(1).add("Đăng ký thành công tài khoản " + name).build());
		}
	}

	private void chooseGender(int gender) throws IOException {
		if (gender != 1 && gender != 2) {
			send(63995, text("Giới tính không hợp lệ"));
			return;
		}
		user.gender = gender;
		send(41, EventListResponse.newBuilder().add(gender).add(user.name).build());
	}

	/** Event list: title and content of each event, in turn. */
	private void sendEvents() throws IOException {
		EventListResponse res = EventListResponse.newBuilder().build();
		for (int i = 0; i < state.events.size(); i++) {
			res.strings.add(state.events.elementAt(i)[0]);
			res.strings.add(state.events.elementAt(i)[1]);
		}
		send(22, res);
	}

	/** Rooms of the current game: one per stake with its player count, grouped by stake level. */
	private void sendRooms() throws IOException {
		RoomListResponse res = new RoomListResponse();
		if (gameCode != null) {
			Vector<Vector<Integer>> groups = state.rooms(gameCode);
			res.zeroRooms.addAll(groups.elementAt(0));
			res.normalRooms.addAll(groups.elementAt(1));
			res.advancedRooms.addAll(groups.elementAt(2));
			res.proRooms.addAll(groups.elementAt(3));
		}
		send(2, res);
	}

	private boolean disabled(String code) throws IOException {
		if (state.disabledGames.contains(code)) {
			send(63995, text("Game " + code + " đang bảo trì"));
			return true;
		}
		return false;
	}

	/** Table list of one game, PAGE_SIZE tables a page: the first page as 354, the next ones as 355. */
	private void sendTables(String code) throws IOException {
		if (disabled(code)) return;
		gameCode = code;
		Vector<Table> list = state.tablesOf(code);
		int page = 0;
		do {
			TableListResponse res = new TableListResponse();
			res.timestamp = System.currentTimeMillis();
			res.coins = user.money;
			res.gameCode = code;
			for (int i = page * PAGE_SIZE; i < list.size() && i < (page + 1) * PAGE_SIZE; i++) {
				res.tables.add(tableData(list.elementAt(i)));
			}
			send(page == 0 ? 354 : 355, res);
			page++;
		} while (page * PAGE_SIZE < list.size());
	}

	static TableData tableData(Table t) {
		TableData d = new TableData();
		d.tableId = t.id;
		d.maxPlayers = t.maxPlayers;
		d.playerCount = t.playerCount();
		d.locked = t.playerCount() >= t.maxPlayers ? 1 : 0;
		d.hasPassword = t.hasPassword() ? 1 : 0;
		d.bet = t.bet;
		d.started = t.started ? 1 : 0;
		return d;
	}

	/** N[max players, stake(, type)] S[game code, password]. */
	private void createTable(WireRecord r) throws IOException {
		int max = (int) num(r, 0);
		long bet = num(r, 1);
		String code = str(r, 0);
		int seats = ServerState.seatsOf(code);
		if (disabled(code)) return;
		if (seats == 0) {
			send(63995, text("Không có game " + code));
		} else if (max < 2 || max > seats) {
			send(63995, text("Bàn " + code + " có từ 2 đến " + seats + " người chơi"));
		} else if (bet < 0 || bet > user.money) {
			send(63995, text("Bạn không đủ tiền để đặt cược " + bet + " Xu"));
		} else {
			leaveTable(user.name, 0);
			gameCode = code;
			Table t = state.newTable(code, bet, max, str(r, 1), user.name);
			send(51, joinReply(t, t.seatOf(user.name)));
		}
	}

	/** N[table id] S[password], or N[room, table id] S[""]. */
	private void joinTable(WireRecord r) throws IOException {
		int id = (int) num(r, r.numbers.size() > 1 ? 1 : 0);
		Table t = state.tables.get(Integer.valueOf(id));
		if (t == null) {
			send(63995, text("Bàn " + (id + 1) + " không tồn tại"));
		} else if (t.hasPassword() && !t.password.equals(str(r, 0)) && t.seatOf(user.name) < 0) {
			send(63995, text("Sai mật khẩu bàn " + (id + 1)));
		} else {
			sitDown(t);
		}
	}

	private void quickPlay(String code) throws IOException {
		if (ServerState.seatsOf(code) == 0) {
			send(63995, text("Không có game " + code));
		} else if (!disabled(code)) {
			sitDown(state.quickTable(code, user.money));
		}
	}

	private void sitDown(Table t) throws IOException {
		if (disabled(t.gameCode)) return;
		if (t.seatOf(user.name) < 0) {
			if (t.bet > user.money) {
				send(63995, text("Bạn cần ít nhất " + t.bet + " Xu để vào bàn " + (t.id + 1)));
				return;
			}
			if (t.playerCount() >= t.maxPlayers) {
				send(63995, text("Bàn " + (t.id + 1) + " đã đủ " + t.maxPlayers + " người"));
				return;
			}
			leaveTable(user.name, 0);
		}
		boolean seated = t.seatOf(user.name) >= 0;
		int seat = state.sit(t, user.name);
		gameCode = t.gameCode;
		send(51, joinReply(t, seat));
		if (!seated) TableFlow.joined(this, t, seat);
	}

	/**
	 * The join answer (layout of model.ResponseParser): S[game type, table name] N[own seat, stake],
	 * and per seated player N[seat, money, owner, ready, level, gender, avatar, playing]
	 * S[name, screen name]. Poker adds S[player on turn] N[pot, seats 5 or 9].
	 */
	JoinTableResponse joinReply(Table t, int seat) {
		JoinTableResponse res = new JoinTableResponse();
		res.strings.add(t.gameCode);
		res.strings.add("Bàn " + (t.id + 1));
		res.numbers.add(Long.valueOf(seat));
		res.numbers.add(Long.valueOf(t.bet));
		if (t.gameCode.startsWith("poker")) {
			res.strings.add("");
			res.numbers.add(Long.valueOf(0));
			res.numbers.add(Long.valueOf(t.maxPlayers <= 5 ? 5 : 9));
		}
		// poker lists the players seated with a buy-in, not everyone at the table (PokerXocdiaPart)
		for (int i = 0; i < server.parts.length; i++) {
			if (server.parts[i] instanceof PokerXocdiaPart) ((PokerXocdiaPart) server.parts[i]).joined(server, t, res, user.name);
		}
		if (t.gameCode.startsWith("poker")) return res;
		for (int i = 0; i < t.seats.length; i++) {
			if (t.seats[i] == null) continue;
			Account a = state.account(t.seats[i]);
			// four-seat tables number their seats 0, 3, 6 and 9, as the table screens rotate them
			res.players.add(EventListResponse.newBuilder().add(TableFlow.wireSeat(t, i)).add(a == null ? 0 : a.money)
					.add(t.seats[i].equals(t.owner) ? 1 : 0).add(0).add(a == null ? 0 : a.level)
					.add(a == null ? 0 : a.gender).add(0).add(TableFlow.playing(t, t.seats[i]) ? 1 : 0).add(t.seats[i])
					.add(a == null ? t.seats[i] : a.screenName).build());
		}
		BacayLiengPart.joinExtras(this, t, res);
		ChanPart.joinExtras(t, res);
		return res;
	}

	/** Frees the seat and tells everyone who sat there, the leaver too (52, per game as ResponseParser reads it). */
	void leaveTable(String who, int kick) {
		Table t = state.tableOf(who);
		if (t == null) return;
		Vector<String> told = new Vector<String>();
		for (int i = 0; i < t.seats.length; i++) {
			if (t.seats[i] != null) told.add(t.seats[i]);
		}
		int seat = t.seatOf(who);
		boolean wasOwner = who.equals(t.owner);
		String next = TableFlow.left(this, t, who);
		if (next.length() == 0) next = PhomMaubinhPart.left(t, who);
		boolean inRound = ChanPart.left(t, who);
		state.stand(t, who);
		String owner = t.owner == null ? "" : t.owner;
		int ownerSeat = t.owner == null ? seat : t.seatOf(t.owner);
		EventListResponse res;
		if (t.gameCode.equals("chan")) {
			// S[new owner] N[flags, turn seat, kick, leaver seat, 1 = remove (0 = left a running round: marked out)]
			res = EventListResponse.newBuilder().add(owner).add(0).add(TableFlow.wireSeat(t, ownerSeat)).add(kick)
					.add(TableFlow.wireSeat(t, seat)).add(inRound ? 0 : 1).build();
		} else if (t.gameCode.equals("bacaychuong") || t.gameCode.startsWith("xocdia")) {
			// N[kick, leaver seat, new host seat]
			res = EventListResponse.newBuilder().add(kick).add(seat).add(ownerSeat).build();
		} else {
			// S[leaver, new owner, next turn] N[kick]
			res = EventListResponse.newBuilder().add(who).add(owner).add(next).add(kick).build();
		}
		for (int i = 0; i < told.size(); i++) {
			StubSession s = server.sessionOf(told.elementAt(i));
			if (s == null) continue;
			try {
				s.send(52, res);
			} catch (IOException e) {
				server.log("tell " + told.elementAt(i) + ": " + e);
			}
		}
		try {
			TableFlow.afterLeave(this, t);
			ChanPart.afterLeave(this, t);
			PhomMaubinhPart.afterLeave(this, t);
		} catch (IOException e) {
			server.log("after leave: " + e);
		}
		// a poker seat is freed and its stack goes back to the account as the player leaves
		for (int i = 0; i < server.parts.length; i++) {
			if (server.parts[i] instanceof PokerXocdiaPart) ((PokerXocdiaPart) server.parts[i]).left(t);
		}
		// a table the players made themselves goes away once empty
		if (t.playerCount() == 0 && t.id >= ServerState.GAMES.length * ServerState.STAKES.length) {
			state.tables.remove(Integer.valueOf(t.id));
		}
	}

	/** Back from a game lobby to the game list. */
	private void leaveGame() throws IOException {
		leaveTable(user.name, 0);
		gameCode = null;
		send(4, null);
	}

	private void logout() throws IOException {
		Account a = user;
		leaveTable(a.name, 0);
		user = null;
		send(7, EventListResponse.newBuilder().add(a.money).add(a.name).build());
	}

	static TextResponse text(String s) {
		return TextResponse.newBuilder().add(s).build();
	}

	static String str(WireRecord r, int i) {
		String s = r == null ? null : r.strAt(i);
		return s == null ? "" : s;
	}

	static long num(WireRecord r, int i) {
		return r == null ? 0 : r.numAt(i);
	}

	static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Writes one frame; a null message is an empty body. */
	void send(int code, WireMessage msg) throws IOException {
		Packet p = msg == null ? new Packet(code) : new Packet(code, msg.toBytes());
		synchronized (out) {
			p.write(out);
		}
		server.log((user == null ? "-" : user.name) + " -> " + code);
	}
}
