/*
 * Stand-in for the game server: the account and social screens (profile, password, friends, mail, coin transfer, top players, notices, feedback).
 * Request bodies follow GameConnection's senders, replies the payloads InputThread and the screens read.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.ListResponse;
import com.melvanix.bluesea.response.MessageItem;
import com.melvanix.bluesea.response.MessageListResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.SearchResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.response.UserInfo;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Account;
import com.melvanix.bluesea.stubserver.ServerState.Mail;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

class AccountPart implements StubPart {
	/** Least coins one transfer moves, and the most. */
	static final long TRANSFER_MIN = 1000, TRANSFER_MAX = 100000000;
	/** Players a page of a top list. */
	static final int TOP_PAGE = 10;
	/** Game labels of the achievements tab, with the game codes they count. */
	static final String[] LABELS = { "Phỏm", "TLMN", "Sâm", "Ba cây", "Liêng", "Poker", "Xóc đĩa" };
	static final String[] LABEL_GAMES = { "phom", "tienlen", "sam", "bacay", "lieng", "poker", "xocdia" };

	private int nextMailId = 1;

	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		switch (code) {
		case 10: profile(s, StubSession.str(r, 0)); return true;
		case 3003: avatarUploaded(s); return true;
		case 251: avatarSet(s, StubSession.str(r, 0)); return true;
		case 33: changePassword(s, StubSession.str(r, 0)); return true;
		case 30: friendList(s); return true;
		case 15: addFriend(s, StubSession.str(r, 0)); return true;
		case 16: answerFriend(s, StubSession.num(r, 0) == 1, StubSession.str(r, 0)); return true;
		case 17: removeFriend(s, StubSession.str(r, 0)); return true;
		case 12: mailList(s); return true;
		case 13: markRead(s, (int) StubSession.num(r, 0)); return true;
		case 21: deleteMail(s, (int) StubSession.num(r, 0)); return true;
		case 47: deleteAllMails(s); return true;
		case 11: sendMail(s, StubSession.str(r, 1), StubSession.str(r, 0), StubSession.str(r, 2)); return true;
		case 3008: s.send(3008, EventListResponse.newBuilder().add(s.user.money).add(TRANSFER_MIN).build()); return true;
		case 3007: transfer(s, StubSession.str(r, 0), StubSession.num(r, 0), StubSession.str(r, 1)); return true;
		case 45: top(s, StubSession.str(r, 0)); return true;
		case 3502: checkServer(s, StubSession.str(r, 0), StubSession.str(r, 1)); return true;
		case 332: s.send(332, StubSession.text(help(StubSession.str(r, 0)))); return true;
		case 151: feedback(s, StubSession.str(r, 0)); return true;
		case 3507: notices(s); return true;
		}
		return false;
	}

	/** 10: S[screen name, id, benefit, exp %, rank, labels...] N[vip, coins, (wins, losses, level) per label]. */
	private void profile(StubSession s, String name) throws IOException {
		Account a = s.state.account(name);
		if (a == null) {
			s.send(63995, StubSession.text("Không có tài khoản " + name));
			return;
		}
		int vip = vip(a);
		EventListResponse res = EventListResponse.newBuilder().add(a.screenName).add(String.valueOf(a.id))
				.add("VIP " + vip + ": thưởng " + (vip * 5) + "% khi nạp Xu").add(String.valueOf(a.money % 100000 / 1000))
				.add(String.valueOf(rank(s.state, a))).add(vip).add(a.money).build();
		for (int i = 0; i < LABELS.length; i++) {
			int[] w = a.results.get(LABELS[i]);
			res.strings.add(LABELS[i]);
			res.numbers.add(Long.valueOf(w == null ? 0 : w[0]));
			res.numbers.add(Long.valueOf(w == null ? 0 : w[1]));
			res.numbers.add(Long.valueOf(w == null ? 0 : w[2]));
		}
		s.send(10, res);
	}

	/** VIP level 0..5 from the coins: one level a hundred thousand more. */
	static int vip(Account a) {
		return (int) Math.min(5, a.money / 100000);
	}

	/** Place of the account in the rich list, from 1. */
	static int rank(ServerState state, Account a) {
		List<Account> list = ordered(state, "rich");
		return list.indexOf(a) + 1;
	}

	/** 3003 (raw image bytes): the image's name, kept for the image address (StubHttpService), which 251 then sets. */
	private void avatarUploaded(StubSession s) throws IOException {
		if (s.body == null || s.body.length < 4 || (s.body[0] & 0xff) != 0xff || (s.body[1] & 0xff) != 0xd8) {
			s.send(63995, StubSession.text("Ảnh không hợp lệ"));
			return;
		}
		String name = s.user.name + "-" + s.body.length + ".jpg";
		s.state.images.put(name, s.body);
		s.send(3003, StubSession.text(name));
	}

	/** 251 N[0] S[image name]: N[1 set / 0 refused] S[text]. */
	private void avatarSet(StubSession s, String url) throws IOException {
		if (!url.startsWith(s.user.name + "-") || !s.state.images.containsKey(url)) {
			s.send(251, EventListResponse.newBuilder().add(0).add("Ảnh đại diện không hợp lệ").build());
			return;
		}
		s.user.avatarUrl = url;
		s.send(251, EventListResponse.newBuilder().add(1).add("Đổi ảnh đại diện thành công").build());
	}

	/** 33 S[new password]: N[1 changed / 0 refused] S[text]. Guest and Facebook accounts have none to change. */
	private void changePassword(StubSession s, String pass) throws IOException {
		String fail = null;
		if (s.user.kind != 0) {
			fail = "Tài khoản này không đổi được mật khẩu";
		} else if (pass.length() < 4) {
			fail = "Mật khẩu phải có ít nhất 4 ký tự";
		}
		if (fail == null) s.user.password = pass;
		s.send(33, EventListResponse.newBuilder().add(fail == null ? 1 : 0)
				.add(fail == null ? "Đổi mật khẩu thành công" : fail).build());
	}

	Vector<String> friendsOf(ServerState state, Account a) {
		synchronized (state.friends) {
			Vector<String> v = state.friends.get(a.name.toLowerCase());
			if (v == null) {
				v = new Vector<String>();
				state.friends.put(a.name.toLowerCase(), v);
			}
			return v;
		}
	}

	/**
	 * 30: one UserInfo a friend: content = name, summary = screen name, priority = gender, tooltip =
	 * the avatar's image name (the list loads its picture from it), else a status line; online:
	 * flag = server id 1, and at a table displayText = game, level = stake, sortOrder = table id;
	 * offline: hidden.
	 */
	private void friendList(StubSession s) throws IOException {
		ListResponse res = new ListResponse();
		Vector<String> names = friendsOf(s.state, s.user);
		for (int i = 0; i < names.size(); i++) {
			Account f = s.state.account(names.elementAt(i));
			if (f == null) continue;
			UserInfo u = StubSession.userInfo(f);
			u.summary = f.screenName;
			u.priority = f.gender;
			u.tooltip = f.avatarUrl != null ? f.avatarUrl : "Cấp " + f.level;
			// seated at a table counts as online
			Table t = s.state.tableOf(f.name);
			boolean online = t != null || s.server.sessionOf(f.name) != null;
			u.hidden = !online;
			u.flagValue = online ? 1 : 0;
			if (t != null) {
				u.displayText = t.gameCode;
				u.level = (int) t.bet;
				u.sortOrder = t.id;
			}
			res.items.add(u);
		}
		s.send(30, res);
	}

	/** Friend requests not answered yet, "requester>asked" in lower case. */
	private final Vector<String> requests = new Vector<String>();

	/** 15 S[name]: the named player, online, is asked 15 S[text, requester]; the requester is told only a failure (63995). */
	private void addFriend(StubSession s, String name) throws IOException {
		Account f = s.state.account(name);
		StubSession other = f == null ? null : s.server.sessionOf(f.name);
		String text = null;
		if (f == null || f == s.user) {
			text = "Không kết bạn được với " + name;
		} else if (friendsOf(s.state, s.user).contains(f.name)) {
			text = f.name + " đã là bạn của bạn";
		} else if (other == null) {
			text = f.name + " không trực tuyến";
		}
		if (text != null) {
			s.send(63995, StubSession.text(text));
			return;
		}
		requests.add((s.user.name + ">" + f.name).toLowerCase());
		other.send(15, EventListResponse.newBuilder().add(s.user.name + " muốn kết bạn với bạn").add(s.user.name).build());
	}

	/** 16 N[1 agreed / 0 refused] S[requester]: the asked player's answer; friends both ways on 1. Answer N[1 friends / 0 not] S[text]. */
	private void answerFriend(StubSession s, boolean agreed, String name) throws IOException {
		Account f = s.state.account(name);
		boolean asked = f != null && requests.remove((f.name + ">" + s.user.name).toLowerCase());
		boolean made = asked && agreed;
		if (made) {
			if (!friendsOf(s.state, s.user).contains(f.name)) friendsOf(s.state, s.user).add(f.name);
			if (!friendsOf(s.state, f).contains(s.user.name)) friendsOf(s.state, f).add(s.user.name);
		}
		s.send(16, EventListResponse.newBuilder().add(made ? 1 : 0).add(made ? "Bạn và " + f.name + " đã là bạn bè"
				: asked ? "Bạn đã từ chối kết bạn với " + f.name : "Không có lời mời kết bạn của " + name).build());
	}

	/** 17 S[name]: N[1 removed / 0 not a friend] S[name, text]. */
	private void removeFriend(StubSession s, String name) throws IOException {
		Account f = s.state.account(name);
		boolean done = f != null && friendsOf(s.state, s.user).remove(f.name);
		if (done) friendsOf(s.state, f).remove(s.user.name);
		s.send(17, EventListResponse.newBuilder().add(done ? 1 : 0).add(name)
				.add(done ? "Đã xóa " + name + " khỏi danh sách bạn bè" : name + " không có trong danh sách bạn bè").build());
	}

	/** 12: the player's mails, newest first; status 1 = read. */
	private void mailList(StubSession s) throws IOException {
		MessageListResponse res = new MessageListResponse();
		synchronized (s.state.mails) {
			for (int i = s.state.mails.size() - 1; i >= 0; i--) {
				Mail m = s.state.mails.elementAt(i);
				if (!m.to.equalsIgnoreCase(s.user.name)) continue;
				MessageItem item = new MessageItem();
				item.id = m.id;
				item.status = m.read ? 1 : 0;
				item.sender = m.from;
				item.title = m.title;
				item.content = m.content;
				item.time = m.time;
				item.receiver = m.to;
				res.messages.add(item);
			}
		}
		res.total = res.messages.size();
		s.send(12, res);
	}

	private Mail mailOf(StubSession s, int id) {
		synchronized (s.state.mails) {
			for (int i = 0; i < s.state.mails.size(); i++) {
				Mail m = s.state.mails.elementAt(i);
				if (m.id == id && m.to.equalsIgnoreCase(s.user.name)) return m;
			}
		}
		return null;
	}

	/** 13 N[mail id]: N[id, 1 marked / 0 unknown]. */
	private void markRead(StubSession s, int id) throws IOException {
		Mail m = mailOf(s, id);
		if (m != null) m.read = true;
		s.send(13, EventListResponse.newBuilder().add(id).add(m == null ? 0 : 1).build());
	}

	/** 21 N[mail id]: removed, no answer. */
	private void deleteMail(StubSession s, int id) {
		Mail m = mailOf(s, id);
		if (m != null) s.state.mails.remove(m);
	}

	private void deleteAllMails(StubSession s) throws IOException {
		synchronized (s.state.mails) {
			for (int i = s.state.mails.size() - 1; i >= 0; i--) {
				if (s.state.mails.elementAt(i).to.equalsIgnoreCase(s.user.name)) s.state.mails.removeElementAt(i);
			}
		}
		s.send(47, null);
	}

	Mail newMail(ServerState state, String from, String to, String title, String content) {
		Mail m = new Mail();
		synchronized (state.mails) {
			m.id = nextMailId++;
			m.from = from;
			m.to = to;
			m.title = title;
			m.content = content;
			m.time = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
			state.mails.add(m);
		}
		return m;
	}

	/** 11 S[title, to, content]: TextResponse with the result. */
	private void sendMail(StubSession s, String to, String title, String content) throws IOException {
		Account a = s.state.account(to);
		if (a == null) {
			s.send(11, StubSession.text("Không có tài khoản " + to));
			return;
		}
		newMail(s.state, s.user.name, a.name, title, content);
		StubSession other = s.server.sessionOf(a.name);
		if (other != null) other.send(37, null);
		s.send(11, StubSession.text("Đã gửi thư tới " + a.name));
	}

	/** 3007 S[to, note] N[amount]: N[new balance]; the receiver gets the coins and a mail. */
	private void transfer(StubSession s, String to, long amount, String note) throws IOException {
		Account a = s.state.account(to);
		String fail = null;
		if (a == null) {
			fail = "Không có tài khoản " + to;
		} else if (a == s.user) {
			fail = "Không thể chuyển Xu cho chính mình";
		} else if (amount < TRANSFER_MIN || amount > TRANSFER_MAX) {
			fail = "Số Xu chuyển phải từ " + TRANSFER_MIN + " đến " + TRANSFER_MAX;
		} else if (amount > s.user.money) {
			fail = "Bạn không đủ Xu để chuyển " + amount + " Xu";
		}
		if (fail != null) {
			s.send(63995, StubSession.text(fail));
			return;
		}
		synchronized (s.state) {
			s.user.money -= amount;
			a.money += amount;
		}
		newMail(s.state, s.user.name, a.name, "Nhận " + amount + " Xu", s.user.name + " chuyển cho bạn " + amount + " Xu. " + note);
		s.send(3007, EventListResponse.newBuilder().add(s.user.money).build());
	}

	/** Accounts ordered by the value a top list asks: coins (rich), VIP, or wins at a game (its code). */
	static List<Account> ordered(ServerState state, final String type) {
		List<Account> list;
		synchronized (state) {
			list = new ArrayList<Account>(state.accounts.values());
		}
		Collections.sort(list, new Comparator<Account>() {
			public int compare(Account x, Account y) {
				long d = value(y, type) - value(x, type);
				return d != 0 ? (d > 0 ? 1 : -1) : x.name.compareTo(y.name);
			}
		});
		return list;
	}

	static long value(Account a, String type) {
		if (type.equals("rich")) return a.money;
		if (type.equals("vip")) return vip(a) * 1000000000L + a.level;
		int[] w = results(a, type);
		return w == null ? a.level : w[0];
	}

	/** Wins, losses and level at the game a top list is for (zeros when none played); null when it is for no game. */
	static int[] results(Account a, String type) {
		for (int i = 0; i < LABEL_GAMES.length; i++) {
			if (type.startsWith(LABEL_GAMES[i]) || (type.equals("xam") && LABEL_GAMES[i].equals("sam"))
					|| (type.equals("tlmn") && LABEL_GAMES[i].equals("tienlen"))) {
				int[] w = a.results.get(LABELS[i]);
				return w == null ? new int[3] : w;
			}
		}
		return null;
	}

	/**
	 * 45 S[list]: SearchResponse pages of TOP_PAGE players, N[total] S[list] and one UserInfo a
	 * player (weight = the value ordered by, flag 1 = online, coins, accountType = VIP level (0 in the
	 * cup list, whose rows show no VIP), and at
	 * a game's list rank = level, chips = wins, marker = losses there; else rank = the account's level).
	 */
	private void top(StubSession s, String type) throws IOException {
		List<Account> list = ordered(s.state, type);
		int page = 0;
		do {
			SearchResponse res = new SearchResponse();
			res.total = list.size();
			res.channelName = type;
			for (int i = page * TOP_PAGE; i < list.size() && i < (page + 1) * TOP_PAGE; i++) {
				Account a = list.get(i);
				UserInfo u = StubSession.userInfo(a);
				u.summary = a.screenName;
				u.priority = a.gender;
				u.weight = String.valueOf(value(a, type) % 1000000000L);
				u.flagValue = s.server.sessionOf(a.name) != null ? 1 : 0;
				u.accountType = type.equals("caothu") ? 0 : vip(a);
				int[] w = results(a, type);
				u.rank = w == null ? a.level : w[2];
				u.chips = w == null ? 0 : w[0];
				u.marker = w == null ? 0 : w[1];
				u.sortOrder = -1;
				Table t = u.flagValue == 1 ? s.state.tableOf(a.name) : null;
				if (t != null) {
					u.displayText = t.gameCode;
					u.level = (int) t.bet;
					u.sortOrder = t.id;
				}
				res.users.add(u);
			}
			s.send(45, res);
			page++;
		} while (page * TOP_PAGE < list.size());
	}

	/** 3502 S[host, port]: 1 when it is this server and it has room. */
	private void checkServer(StubSession s, String host, String port) throws IOException {
		boolean ok = host.equals("127.0.0.1") && port.equals(String.valueOf(s.server.gamePort()))
				&& s.server.sessionCount() < StubServer.MAX_SESSIONS;
		s.send(3502, ResultPacket.newBuilder().add(ok ? 1 : 0).build());
	}

	static String help(String tag) {
		String[][] texts = { { "phom", "Phỏm: mỗi người 9 lá, xếp phỏm và ăn bài để có ít điểm nhất." },
				{ "tlmn", "Tiến lên miền Nam: đánh hết 13 lá trước để thắng." },
				{ "tlmndl", "Tiến lên đếm lá: người về sau trả Xu theo số lá còn lại." },
				{ "xam", "Sâm: 10 lá, báo sâm để thắng trắng." },
				{ "bacay", "Ba cây: tổng nút ba lá, lớn nhất là 10." },
				{ "lieng", "Liêng: ba lá, sáp lớn nhất, rồi liêng, ảnh, điểm." },
				{ "maubinh", "Mậu binh: xếp 13 lá thành ba chi, chi sau lớn hơn chi trước." },
				{ "poker", "Poker: 2 lá riêng và 5 lá chung, bộ 5 lá mạnh nhất thắng." },
				{ "chan", "Chắn: bốc, ăn và ù bằng các cặp chắn, cạ." },
				{ "xocdia", "Xóc đĩa: đặt chẵn hoặc lẻ trước khi mở bát." } };
		for (int i = 0; i < texts.length; i++) {
			if (texts[i][0].equals(tag)) return texts[i][1];
		}
		return "Chưa có hướng dẫn cho " + tag;
	}

	/** 151 S[text]: kept, TextResponse thanks. */
	private void feedback(StubSession s, String text) throws IOException {
		if (text.trim().length() == 0) {
			s.send(151, StubSession.text("Nội dung góp ý trống"));
			return;
		}
		s.state.feedback.add(s.user.name + ": " + text);
		s.send(151, StubSession.text("Cảm ơn bạn đã góp ý"));
	}

	/** 3507: S[title, forum key, ...] of the notices, newest first. */
	private void notices(StubSession s) throws IOException {
		EventListResponse res = EventListResponse.newBuilder().build();
		for (int i = s.state.notices.size() - 1; i >= 0; i--) {
			res.strings.add(s.state.notices.elementAt(i)[0]);
			res.strings.add(s.state.notices.elementAt(i)[1]);
		}
		s.send(3507, res);
	}
}
