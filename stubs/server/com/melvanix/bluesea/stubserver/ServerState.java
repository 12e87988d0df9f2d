/*
 * Stand-in for the game server (the real one is not part of this project): the small in-memory
 * state of the lobby - accounts, the tables of each game type with their seats and stakes, the
 * event list and the games switched off. Every reply of the stand-in is computed from this state.
 */
package com.melvanix.bluesea.stubserver;

import java.util.Hashtable;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

public class ServerState {

	public static class Account {
		public long id;
		public String name;
		public String password;
		public String screenName;
		public long money;
		/** 0 = not chosen yet (the client then opens the gender screen), 1 male, 2 female. */
		public int gender;
		public int level;
		/** 0 normal, 1 guest (device), 2 Facebook. */
		public int kind;
		/** Device id of a guest, Facebook user id of a Facebook account. */
		public String device;
		/** Account screens: the uploaded avatar's image name (null = none, as the app reads it), and wins, losses, level per game label. */
		public String avatarUrl;
		public final Hashtable<String, int[]> results = new Hashtable<String, int[]>();
		/** Missions, gifts, wheel: mission id -> 0 to do, 1 done, 2 collected; gifts (li xi) left; wheel turns, in the wheel;
		 *  rewards already given ("game:pack", "fb:like", "fb:share", "fb:rate", "invite:friend id"). */
		public final Hashtable<Integer, Integer> missions = new Hashtable<Integer, Integer>();
		public int gifts = 3;
		public int wheelTurns = 1;
		public boolean inWheel;
		public final Vector<String> rewarded = new Vector<String>();
	}

	/** A mail between players (account screens). */
	public static class Mail {
		public int id;
		public String from, to, title, content, time;
		public boolean read;
	}

	public static class Table {
		public int id;
		public String gameCode;
		public long bet;
		public int maxPlayers;
		public String password = "";
		public String[] seats;
		public String owner;
		public boolean started;
		/** Players (not the owner) who said they are ready for the next round. */
		public final Vector<String> ready = new Vector<String>();

		public int playerCount() {
			int n = 0;
			for (int i = 0; i < seats.length; i++) {
				if (seats[i] != null) n++;
			}
			return n;
		}

		public int seatOf(String name) {
			for (int i = 0; i < seats.length; i++) {
				if (name.equals(seats[i])) return i;
			}
			return -1;
		}

		public boolean hasPassword() {
			return password != null && password.length() > 0;
		}
	}

	/** Game codes the lobby shows, with the seats of one table. */
	static final String[] GAMES = { "phom", "tienlenmn", "tienlenmndc", "tienlenmb", "solotienlenmn",
			"solotienlenmndc", "sam", "solosam", "bing", "bacay", "bacaynew", "bacaychuong", "lieng", "lieng9p",
			"chan", "poker0", "poker1", "poker2", "poker3", "xocdia0", "xocdia1", "xocdia2", "xocdia3",
			"caothuphom", "caothutienlenmn", "caothulieng", "caothubing", "caothubacay" };
	static final int[] SEATS = { 4, 4, 4, 4, 2, 2, 4, 2, 4, 4, 4, 9, 4, 9, 4, 9, 9, 9, 9, 8, 8, 8, 8, 4, 4, 4, 4,
			4 };
	/** Stakes of the tables each game starts with. */
	static final long[] STAKES = { 0, 100, 1000, 10000 };

	public static final long START_MONEY = 50000;

	public final Hashtable<String, Account> accounts = new Hashtable<String, Account>();
	public final Hashtable<Integer, Table> tables = new Hashtable<Integer, Table>();
	/** Events as (title, content) pairs, sent as the event list after login. */
	public final Vector<String[]> events = new Vector<String[]>();
	public final Vector<String> disabledGames = new Vector<String>();
	/** Chan: a deck order (100 card ids) the next Chan deal takes instead of a shuffle, for runs by hand and tests. */
	public final Vector<Integer> chanDeck = new Vector<Integer>();
	/** Account screens: friends per player (lower-case name -> names), mails, notices (title, forum key), feedback. */
	public final Hashtable<String, Vector<String>> friends = new Hashtable<String, Vector<String>>();
	public final Vector<Mail> mails = new Vector<Mail>();
	public final Vector<String[]> notices = new Vector<String[]>();
	public final Vector<String> feedback = new Vector<String>();
	/** The hotline of the server list, and the SMS settings (number, syntax, code) of the game's SMS service, sent at connect. */
	public String hotline = "19001000";
	public String[] sms = { "8076", "BS MK", "MK" };
	/** The SMS service's answers sent back to the phone, in order. */
	public final Vector<String> smsAnswers = new Vector<String>();
	/** The login answer's event (title, text); null = the last of the event list. */
	public String[] loginEvent;
	/** Top-up: the scratch cards the card service accepts ("serial/number" -> face value), each once; the purchase tokens reported. */
	public final Hashtable<String, Long> cards = new Hashtable<String, Long>();
	public final Vector<String> purchases = new Vector<String>();
	/** Coin requests between Facebook users, as the Graph holds them (request id -> "from fb id|action"); a cancel deletes one. */
	public final Hashtable<String, String> coinRequests = new Hashtable<String, String>();
	/** Account screens: the uploaded avatar images by name, as the image address serves them. */
	public final Hashtable<String, byte[]> images = new Hashtable<String, byte[]>();
	/** Tables are numbered from 0: the lists and the table titles show the id plus one. */
	private int nextTableId = 0;
	private long nextUserId = 1;
	private final Random random = new Random();

	public ServerState() {
		for (int g = 0; g < GAMES.length; g++) {
			for (int s = 0; s < STAKES.length; s++) {
				newTable(GAMES[g], STAKES[s], SEATS[g], "", null);
			}
		}
		events.add(new String[] { "Chào mừng", "Mỗi tài khoản mới được tặng " + START_MONEY + " Xu." });
		// cards for runs by hand
		cards.put("10000000001/200000000001", Long.valueOf(10000));
		cards.put("10000000002/200000000002", Long.valueOf(50000));
	}

	public static int seatsOf(String gameCode) {
		for (int i = 0; i < GAMES.length; i++) {
			if (GAMES[i].equals(gameCode)) return SEATS[i];
		}
		return 0;
	}

	public synchronized Account account(String name) {
		return name == null ? null : accounts.get(name.toLowerCase());
	}

	/** Returns null when the name is empty or taken. */
	public synchronized Account register(String name, String password, int kind) {
		if (name == null || name.trim().length() == 0 || account(name) != null) return null;
		Account a = new Account();
		a.id = nextUserId++;
		a.name = name.trim();
		a.screenName = a.name;
		a.password = password;
		a.money = START_MONEY;
		a.kind = kind;
		accounts.put(a.name.toLowerCase(), a);
		return a;
	}

	public synchronized Account accountOfDevice(int kind, String device) {
		for (Account a : accounts.values()) {
			if (a.kind == kind && device.equals(a.device)) return a;
		}
		return null;
	}

	public synchronized int newLoginKey() {
		return 1000 + random.nextInt(9000);
	}

	public synchronized Table newTable(String gameCode, long bet, int maxPlayers, String password, String owner) {
		Table t = new Table();
		t.id = nextTableId++;
		t.gameCode = gameCode;
		t.bet = bet;
		t.maxPlayers = maxPlayers;
		t.password = password == null ? "" : password;
		t.seats = new String[maxPlayers];
		tables.put(Integer.valueOf(t.id), t);
		if (owner != null) sit(t, owner);
		return t;
	}

	/** Tables of one game, ordered by id. */
	public synchronized Vector<Table> tablesOf(String gameCode) {
		Vector<Table> list = new Vector<Table>();
		for (int id = 0; id < nextTableId; id++) {
			Table t = tables.get(Integer.valueOf(id));
			if (t != null && t.gameCode.equals(gameCode)) list.add(t);
		}
		return list;
	}

	public synchronized Table tableOf(String name) {
		for (Table t : tables.values()) {
			if (t.seatOf(name) >= 0) return t;
		}
		return null;
	}

	/** Seats the player on the first free seat; -1 when the table is full. */
	public synchronized int sit(Table t, String name) {
		int seat = t.seatOf(name);
		if (seat >= 0) return seat;
		for (int i = 0; i < t.seats.length; i++) {
			if (t.seats[i] == null) {
				t.seats[i] = name;
				if (t.owner == null) t.owner = name;
				return i;
			}
		}
		return -1;
	}

	/** Frees the player's seat; the owner passes to the next seated player. */
	public synchronized void stand(Table t, String name) {
		int seat = t.seatOf(name);
		if (seat < 0) return;
		t.seats[seat] = null;
		t.ready.remove(name);
		if (name.equals(t.owner)) {
			t.owner = null;
			for (int i = 1; i <= t.seats.length && t.owner == null; i++) {
				t.owner = t.seats[(seat + i) % t.seats.length];
			}
		}
		if (t.owner == null) t.started = false;
	}

	/** Quick play: the fullest open table the player can pay for, or a new one at the lowest stake. */
	public synchronized Table quickTable(String gameCode, long money) {
		Table best = null;
		for (Table t : tablesOf(gameCode)) {
			if (t.hasPassword() || t.started || t.playerCount() >= t.maxPlayers || t.bet > money) continue;
			if (best == null || t.playerCount() > best.playerCount()) best = t;
		}
		if (best == null) best = newTable(gameCode, 0, seatsOf(gameCode), "", null);
		return best;
	}

	/** Room groups of one game: one room per stake (id = stake) with the players seated at it. */
	public synchronized Vector<Vector<Integer>> rooms(String gameCode) {
		Vector<Vector<Integer>> groups = new Vector<Vector<Integer>>();
		for (int i = 0; i < 4; i++) {
			groups.add(new Vector<Integer>());
		}
		TreeMap<Long, Integer> players = new TreeMap<Long, Integer>();
		for (Table t : tablesOf(gameCode)) {
			Integer n = players.get(Long.valueOf(t.bet));
			players.put(Long.valueOf(t.bet), Integer.valueOf((n == null ? 0 : n.intValue()) + t.playerCount()));
		}
		for (Long bet : players.keySet()) {
			Vector<Integer> g = groups.get(groupOf(bet.longValue()));
			g.add(Integer.valueOf(bet.intValue()));
			g.add(players.get(bet));
		}
		return groups;
	}

	/** 0 = "0 Xu", 1 = normal, 2 = advanced, 3 = pro. */
	static int groupOf(long bet) {
		if (bet <= 0) return 0;
		if (bet < 1000) return 1;
		if (bet < 10000) return 2;
		return 3;
	}
}
