/*
 * Stand-in for the game server: missions, free-coin and sign-in tasks, the lucky wheel, more games, asking friends for coins.
 */
package com.melvanix.bluesea.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Account;

import java.io.IOException;
import java.util.Random;

class MissionPart implements StubPart {
	/** Missions (3500): id, name, reward; id 1 = vote in the store (the client reports it), 4 = logged in today (done). */
	static final int[] MISSION_IDS = { 1, 2, 3, 4 };
	static final String[] MISSION_NAMES = { "Đánh giá game", "Thích trang Facebook", "Mời bạn Facebook", "Đăng nhập hôm nay" };
	static final long[] MISSION_XU = { 2000, 1000, 1000, 500 };
	/** Free-coin tasks (3505): id 1 profile, 2 ask friends for coins, 3 more games. */
	static final String[] TASKS = { "Cập nhật hồ sơ", "Xin Xu bạn bè", "Chơi thêm game" };
	static final long[] TASK_XU = { 500, 1000, 5000 };
	/** More games (3508): Xu, title, text, image, store link, package. */
	static final long[] GAME_XU = { 5000, 3000 };
	static final String[] GAME_PACKS = { "com.example.othergame1", "com.example.othergame2" };
	static final String[] GAME_TITLES = { "Cờ tướng", "Cá cược" };
	/** Wheel: ten slots (prize id, Xu), the coins a spin costs without turns. */
	static final long[] WHEEL_XU = { 100, 200, 500, 1000, 2000, 0, 5000, 300, 10000, 50 };
	static final long SPIN_XU = 1000;
	/** Gifts (li xi) pay one of these; a sign-in task (like, share, rate) and an accepted coin gift pay these. */
	static final long[] GIFT_XU = { 500, 1000, 2000, 5000 };
	static final long FB_TASK_XU = 1000, FRIEND_GIFT_XU = 1000;
	private final Random random = new Random();

	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		Account a = s.user;
		switch (code) {
		case 4001:
			s.send(4001, EventListResponse.newBuilder().add(0).add(a.gifts).build());
			return true;
		case 4002:
			openGift(s, a);
			return true;
		case 3500:
			s.send(3500, missions(a));
			return true;
		case 3501:
			collect(s, a, (int) StubSession.num(r, 0));
			return true;
		case 3505:
			EventListResponse tasks = EventListResponse.newBuilder().build();
			for (int i = 0; i < TASKS.length; i++) {
				tasks.numbers.add(Long.valueOf(i + 1));
				tasks.numbers.add(Long.valueOf(TASK_XU[i]));
				tasks.strings.add(TASKS[i]);
				tasks.strings.add("Nhận đến " + TASK_XU[i] + " Xu");
			}
			s.send(3505, tasks);
			return true;
		case 3508:
			EventListResponse games = EventListResponse.newBuilder().build();
			for (int i = 0; i < GAME_PACKS.length; i++) {
				games.numbers.add(Long.valueOf(GAME_XU[i]));
				games.strings.add(GAME_TITLES[i]);
				games.strings.add("Cài đặt và mở game để nhận " + GAME_XU[i] + " Xu");
				games.strings.add("");
				games.strings.add("market://details?id=" + GAME_PACKS[i]);
				games.strings.add(GAME_PACKS[i]);
			}
			s.send(3508, games);
			return true;
		case 3509:
			installedGame(s, a, StubSession.str(r, 0));
			return true;
		case 4004:
			a.inWheel = true;
			EventListResponse wheel = EventListResponse.newBuilder().add(a.wheelTurns).add(SPIN_XU).build();
			for (int i = 0; i < WHEEL_XU.length; i++) {
				wheel.strings.add((100 + i) + ";" + WHEEL_XU[i] + " Xu");
			}
			s.send(4004, wheel);
			return true;
		case 4003:
			spin(s, a);
			return true;
		case 4010:
			a.inWheel = false;
			s.send(4010, ResultPacket.newBuilder().add(1).build());
			return true;
		case 21020:
			s.send(21020, fbTasks(a));
			return true;
		case 21021:
		case 21022:
		case 21024:
			String task = code == 21021 ? "fb:like" : code == 21022 ? "fb:share" : "fb:rate";
			if (!a.rewarded.contains(task)) {
				a.rewarded.add(task);
				a.money += FB_TASK_XU;
				s.send(25, ResultPacket.newBuilder().add(a.money).build());
			}
			s.send(21020, fbTasks(a));
			return true;
		case 21023:
			// invites: S[friend ids]; one reward per friend not invited before
			for (int i = 0; r != null && i < r.strings.size(); i++) {
				if (!a.rewarded.contains("invite:" + r.strings.get(i))) {
					a.rewarded.add("invite:" + r.strings.get(i));
					a.money += MISSION_XU[2];
				}
			}
			s.send(25, ResultPacket.newBuilder().add(a.money).build());
			return true;
		case 3009:
			// accepted coin gifts: S[signature, sender ids...]
			long given = FRIEND_GIFT_XU * (r == null ? 0 : Math.max(0, r.strings.size() - 1));
			if (given == 0) {
				s.send(3009, EventListResponse.newBuilder().add(0).add("Không có yêu cầu nào").build());
			} else {
				a.money += given;
				s.send(3009, EventListResponse.newBuilder().add(given).add(a.money).build());
			}
			return true;
		}
		return false;
	}

	private void openGift(StubSession s, Account a) throws IOException {
		String text;
		if (a.gifts <= 0) {
			text = "Bạn đã hết lần mở lixi !";
		} else {
			a.gifts--;
			long xu = GIFT_XU[random.nextInt(GIFT_XU.length)];
			a.money += xu;
			text = "Chúc mừng! Bạn nhận được " + xu + " Xu";
		}
		s.send(4002, EventListResponse.newBuilder().add(a.money).add(a.gifts).add(text).build());
	}

	/** Per mission S[name, text, status], as the lobby's missions dialog reads them (MissionActivity, opened by nothing, reads another shape). */
	EventListResponse missions(Account a) {
		EventListResponse res = EventListResponse.newBuilder().build();
		for (int i = 0; i < MISSION_IDS.length; i++) {
			int st = status(a, MISSION_IDS[i]);
			res.strings.add(MISSION_NAMES[i]);
			res.strings.add(MISSION_NAMES[i] + " để nhận " + MISSION_XU[i] + " Xu");
			res.strings.add(st == 0 ? "Chưa hoàn thành" : st == 1 ? "Đã hoàn thành" : "Đã nhận");
		}
		return res;
	}

	static int status(Account a, int id) {
		Integer st = a.missions.get(Integer.valueOf(id));
		return st != null ? st.intValue() : id == 4 ? 1 : 0;
	}

	/** A done mission (or the store vote, which only the client sees) pays its reward once. */
	private void collect(StubSession s, Account a, int id) throws IOException {
		int i = 0;
		while (i < MISSION_IDS.length && MISSION_IDS[i] != id) i++;
		int st = i < MISSION_IDS.length ? status(a, id) : 2;
		if (st == 2 || st == 0 && id != 1) {
			s.send(63995, StubSession.text(st == 2 ? "Nhiệm vụ đã nhận thưởng" : "Nhiệm vụ chưa hoàn thành"));
			return;
		}
		a.missions.put(Integer.valueOf(id), Integer.valueOf(2));
		a.money += MISSION_XU[i];
		s.send(25, ResultPacket.newBuilder().add(a.money).build());
		s.send(3500, missions(a));
	}

	private void installedGame(StubSession s, Account a, String pack) throws IOException {
		int i = 0;
		while (i < GAME_PACKS.length && !GAME_PACKS[i].equals(pack)) i++;
		String text;
		if (i == GAME_PACKS.length) {
			text = "Game không có trong danh sách";
		} else if (a.rewarded.contains("game:" + pack)) {
			text = "Bạn đã nhận thưởng cho game này";
		} else {
			a.rewarded.add("game:" + pack);
			a.money += GAME_XU[i];
			text = "Bạn được cộng " + GAME_XU[i] + " Xu";
		}
		s.send(3509, EventListResponse.newBuilder().add(a.money).add(text).build());
	}

	/** A turn, else the coins; the prize is one of the ten slots at random. Reply "prizeId;message;turnsLeft". */
	private void spin(StubSession s, Account a) throws IOException {
		String text;
		if (a.wheelTurns > 0) {
			a.wheelTurns--;
		} else if (a.money >= SPIN_XU) {
			a.money -= SPIN_XU;
		} else {
			s.send(4003, StubSession.text("-1;Bạn đã hết lượt quay và không đủ Xu;0"));
			return;
		}
		int slot = random.nextInt(WHEEL_XU.length);
		a.money += WHEEL_XU[slot];
		text = WHEEL_XU[slot] > 0 ? "Chúc mừng bạn quay trúng " + WHEEL_XU[slot] + " Xu" : "Chúc bạn may mắn lần sau";
		s.send(4003, StubSession.text((100 + slot) + ";" + text + ";" + a.wheelTurns));
		s.send(25, ResultPacket.newBuilder().add(a.money).build());
	}

	/**
	 * Sign-in (Graph) pages the screens read, for the user of the access token ("local-token-" + id): me/friends = the
	 * other Facebook players; ID/invitable_friends = the player's friends who have no Facebook account here;
	 * REQUEST?method=delete removes a coin request.
	 */
	static String graph(ServerState state, String path, java.util.Hashtable<String, String> q) {
		String token = q.get("access_token");
		Account me = token == null || !token.startsWith("local-token-") ? null : state.accountOfDevice(2, token.substring(12));
		if ("delete".equals(q.get("method"))) {
			return String.valueOf(state.coinRequests.remove(path) != null);
		}
		JsonArray data = new JsonArray();
		if (me != null && path.equals("me/friends")) {
			synchronized (state) {
				for (Account a : state.accounts.values()) {
					if (a.kind == 2 && a != me) data.add(friend(a.device, a.screenName));
				}
			}
		} else if (me != null && path.endsWith("/invitable_friends")) {
			java.util.Vector<String> names = state.friends.get(me.name.toLowerCase());
			for (int i = 0; names != null && i < names.size(); i++) {
				Account a = state.account(names.get(i));
				if (a != null && a.kind == 2) continue;
				JsonObject f = friend("inv-" + names.get(i), names.get(i));
				JsonObject pic = new JsonObject();
				pic.addProperty("url", "");
				f.add("picture", new JsonObject());
				f.getAsJsonObject("picture").add("data", pic);
				data.add(f);
			}
		}
		JsonObject root = new JsonObject();
		root.add("data", data);
		return root.toString();
	}

	private static JsonObject friend(String id, String name) {
		JsonObject f = new JsonObject();
		f.addProperty("id", id);
		f.addProperty("name", name);
		return f;
	}

	/** N[like, share, rate done (1), invite, like, share, rate rows shown (1)] S[invite, like, share, rate texts]. */
	static EventListResponse fbTasks(Account a) {
		return EventListResponse.newBuilder().add(a.rewarded.contains("fb:like") ? 1 : 0)
				.add(a.rewarded.contains("fb:share") ? 1 : 0).add(a.rewarded.contains("fb:rate") ? 1 : 0)
				.add(1).add(1).add(1).add(1)
				.add("Mời bạn bè, nhận " + MISSION_XU[2] + " Xu mỗi bạn").add("Thích trang, nhận " + FB_TASK_XU + " Xu")
				.add("Chia sẻ, nhận " + FB_TASK_XU + " Xu").add("Đánh giá game, nhận " + FB_TASK_XU + " Xu").build();
	}
}
