/*
 * Stand-in for the game server: the Ba cay (plain, Ga, Cuop chuong) and Lieng (4 and 9 seats) tables.
 * A seated player without a connection is a stand-in player: it is always ready, keeps the
 * smallest deposit, opens an unbet Lieng hand with one table bet and calls the rest, and shows its
 * cards once the people at the table have shown theirs. Cards are 0..51, face = id / 4 + 1 (A = 1, J Q K = 11 12 13).
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.TableRequestBuilder;
import com.melvanix.bluesea.response.WireMessage;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Account;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

class BacayLiengPart implements StubPart {
	/** Seconds of a Cuop chuong bet round and of its flip round, sent in the join reply. */
	static final int CHUONG_BET_SECONDS = 15, CHUONG_FLIP_SECONDS = 10;
	/** Seconds a Ba cay or Ga round waits for the cards to be shown, and a Lieng player on turn (then folded). */
	static final int TURN_SECONDS = 30;

	/** What one table of these games keeps between packets. */
	static class Game {
		Table t;
		/** Ba cay: each player's deposit; Cuop chuong: main bets of this round. */
		final Hashtable<String, Long> deposits = new Hashtable<String, Long>();
		/** Players of the running round, in seat order; empty between rounds. */
		final Vector<String> round = new Vector<String>();
		final Hashtable<String, Vector<Integer>> hands = new Hashtable<String, Vector<Integer>>();
		final Hashtable<String, Vector<Integer>> shown = new Hashtable<String, Vector<Integer>>();
		/** Lieng: what each player put in this hand beyond the ante. */
		final Hashtable<String, Long> paid = new Hashtable<String, Long>();
		final Vector<String> folded = new Vector<String>();
		/** Lieng: players who acted since the last raise; Cuop chuong: players who have bet. */
		final Vector<String> acted = new Vector<String>();
		/** Cuop chuong side bets: "offerer|target" -> amount, offered and agreed. */
		final Hashtable<String, Long> offers = new Hashtable<String, Long>();
		final Hashtable<String, Long> sideBets = new Hashtable<String, Long>();
		/** Players back at a running round, and when their hand is sent again (their screen is open by then). */
		final Hashtable<String, Long> resume = new Hashtable<String, Long>();
		/** Ga: newcomers, and when they are told who is ready already (each adds a deposit to the pot shown). */
		final Hashtable<String, Long> greet = new Hashtable<String, Long>();
		int turn;
		long pot;
		/** 0 waiting, 1 betting (Cuop chuong), 2 playing; when the phase (a Lieng turn) ends, in ms. */
		int phase;
		long phaseEnd;
		String seated = "";
	}

	private final Hashtable<Integer, Game> games = new Hashtable<Integer, Game>();
	private StubServer server;
	private Timer ticker;

	static boolean ours(String code) {
		return code.equals("bacay") || code.equals("caothubacay") || code.equals("bacaynew")
				|| code.equals("bacaychuong") || lieng(code);
	}

	static boolean lieng(String code) {
		return code.equals("lieng") || code.equals("caothulieng") || code.equals("lieng9p");
	}

	/**
	 * Join reply extras (ResponseParser): Cuop chuong N[2] timing; Lieng N[2] chicken, N[3] max
	 * bet (Lieng 9: N[4] raises); the players of a running round are marked playing, and one who
	 * comes back to it gets the hand again.
	 */
	static void joinExtras(StubSession s, Table t, JoinTableResponse res) {
		if (!ours(t.gameCode)) return;
		for (int i = 0; i < s.server.parts.length; i++) {
			if (s.server.parts[i] instanceof BacayLiengPart) ((BacayLiengPart) s.server.parts[i]).joined(s, t, res);
		}
		if (t.gameCode.equals("bacaychuong")) {
			res.numbers.add(Long.valueOf(CHUONG_BET_SECONDS * 100 + CHUONG_FLIP_SECONDS));
		} else if (lieng(t.gameCode)) {
			res.numbers.add(Long.valueOf(t.bet));
			res.numbers.add(Long.valueOf(t.bet * 10));
			if (t.gameCode.equals("lieng9p")) res.numbers.add(Long.valueOf(10));
		}
	}

	synchronized void joined(StubSession s, Table t, JoinTableResponse res) {
		startTicker(s.server);
		Game g = game(t);
		for (int i = 0; i < res.players.size(); i++) {
			Vector<Long> player = res.players.elementAt(i).numbers;
			if (g.round.contains(res.players.elementAt(i).strings.elementAt(0)) && player.size() > 7) {
				player.set(7, Long.valueOf(1));
			}
		}
		if (g.round.contains(s.user.name) && s.state.tableOf(s.user.name) == t) {
			g.resume.put(s.user.name, Long.valueOf(System.currentTimeMillis() + 3000));
		} else if (t.gameCode.equals("bacaynew") && g.round.isEmpty()) {
			g.greet.put(s.user.name, Long.valueOf(System.currentTimeMillis() + 3000));
		}
	}

	public synchronized boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		Table t = s.state.tableOf(s.user.name);
		if (t == null || !ours(t.gameCode)) return false;
		startTicker(s.server);
		Game g = game(t);
		String me = s.user.name;
		switch (code) {
		case 53:
		case 54:
			// the owner starts with 53 (Lieng: 54); the others get ready with 53
			boolean fourLieng = t.gameCode.equals("lieng") || t.gameCode.equals("caothulieng");
			if (t.gameCode.equals("bacaychuong")) {
				return true;
			} else if (me.equals(t.owner)) {
				if (code == (fourLieng ? 54 : 53)) start(s, g);
			} else if (code == 53 && g.round.isEmpty()) {
				setReady(s, g, me, !t.ready.contains(me));
				if (TableFlow.isBot(s, t.owner) && TableFlow.allReady(s, t)) start(null, g);
			}
			return true;
		case 70:
			if (t.gameCode.equals("bacaychuong")) {
				chuongBet(g, me, num(r, 0));
			} else if (g.round.isEmpty() && !me.equals(t.owner)) {
				// a Ba cay player's own deposit, at least the table's stake
				long amount = Math.max(t.bet, Math.min(num(r, 0), money(me)));
				g.deposits.put(me, Long.valueOf(amount));
				tell(g, 70, list().add(amount).add(me).build());
			} else if (g.round.isEmpty()) {
				// the owner sets the table's stake: Ga gets 70 N[stake], the others 70 N[stake] S[owner]
				t.bet = Math.max(0, Math.min(num(r, 0), money(me)));
				tell(g, 70, t.gameCode.equals("bacaynew") ? list().add(t.bet).build() : list().add(t.bet).add(me).build());
			}
			return true;
		case 200:
			show(g, me, r == null ? new Vector<Long>() : r.numbers);
			return true;
		case 76:
			if (lieng(t.gameCode)) bet(g, me, num(r, 0));
			return true;
		case 78:
			if (lieng(t.gameCode)) fold(g, me);
			return true;
		case 86:
			offerSideBet(g, me, (int) num(r, 0), num(r, 1));
			return true;
		case 89:
			acceptSideBet(g, me, (int) num(r, 0));
			return true;
		case 222:
			// Lieng 9 asks for the round when its screen opens on a resumed table
			if (g.resume.remove(me) != null && g.round.contains(me) && !g.folded.contains(me)) resume(g, me);
			return true;
		}
		return false;
	}

	private Game game(Table t) {
		Game g = games.get(Integer.valueOf(t.id));
		if (g == null) {
			g = new Game();
			g.t = t;
			games.put(Integer.valueOf(t.id), g);
		}
		return g;
	}

	// ---- shared: players, money, sending ----

	static long num(WireRecord r, int i) {
		return r == null ? 0 : r.numAt(i);
	}

	static TableRequestBuilder list() {
		return EventListResponse.newBuilder();
	}

	boolean standIn(String name) {
		return server.sessionOf(name) == null;
	}

	Account account(String name) {
		Account a = server.state.account(name);
		if (a == null) a = server.state.register(name, "", 0);
		return a;
	}

	long money(String name) {
		return account(name).money;
	}

	/** Seated players in seat order. */
	static Vector<String> seated(Table t) {
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < t.seats.length; i++) {
			if (t.seats[i] != null) v.add(t.seats[i]);
		}
		return v;
	}

	/** The seat number the screens know a player by. */
	static int seatId(Table t, String name) {
		return TableFlow.wireSeat(t, t.seatOf(name));
	}

	void tell(Game g, int code, WireMessage msg) {
		Vector<String> v = seated(g.t);
		for (int i = 0; i < v.size(); i++) {
			tellOne(v.elementAt(i), code, msg);
		}
	}

	void tellOne(String name, int code, WireMessage msg) {
		StubSession s = server.sessionOf(name);
		if (s == null) return;
		try {
			s.send(code, msg);
		} catch (IOException e) {
			server.log("tell " + name + ": " + e);
		}
	}

	// ---- ready and start ----

	/**
	 * 53 (TableFlow.readyList); Ba cay ga adds a deposit to the pot per ready flag, so it gets the
	 * one who changed; Lieng reads 53 as shown cards: N[1, 0 cards] S[name].
	 */
	void setReady(StubSession s, Game g, String name, boolean ready) {
		g.t.ready.remove(name);
		if (ready) g.t.ready.add(name);
		if (g.t.gameCode.equals("lieng") || g.t.gameCode.equals("caothulieng")) {
			tell(g, 53, list().add(1).add(0).add(name).build());
		} else if (g.t.gameCode.equals("bacaynew")) {
			tell(g, 53, list().add(1).add(ready ? 1 : 0).add(money(name)).add(name).build());
		} else {
			tell(g, 53, TableFlow.readyList(s, g.t));
		}
	}

	/** Players the round can start with: the owner, the ready ones and the stand-ins. */
	Vector<String> players(Game g) {
		Vector<String> v = new Vector<String>();
		Vector<String> all = seated(g.t);
		for (int i = 0; i < all.size(); i++) {
			String n = all.elementAt(i);
			if (n.equals(g.t.owner) || g.t.ready.contains(n) || standIn(n)) v.add(n);
		}
		return v;
	}

	void start(StubSession s, Game g) throws IOException {
		Vector<String> v = players(g);
		if (!g.round.isEmpty()) return;
		if (v.size() < 2) {
			if (s != null) s.send(63995, StubSession.text("Cần ít nhất 2 người sẵn sàng để bắt đầu"));
			return;
		}
		deal(g, v);
		g.phase = 2;
		g.phaseEnd = System.currentTimeMillis() + TURN_SECONDS * 1000;
		if (lieng(g.t.gameCode)) {
			startLieng(g);
		} else {
			for (int i = 0; i < v.size(); i++) {
				tellOne(v.elementAt(i), 54, list().add(g.hands.get(v.elementAt(i))).build());
			}
		}
	}

	void deal(Game g, Vector<String> v) {
		Vector<Integer> deck = new Vector<Integer>();
		for (int i = 0; i < 52; i++) {
			deck.add(Integer.valueOf(i));
		}
		Collections.shuffle(deck, TableFlow.RANDOM);
		clearRound(g);
		g.t.started = true;
		for (int i = 0; i < v.size(); i++) {
			g.round.add(v.elementAt(i));
			g.hands.put(v.elementAt(i), new Vector<Integer>(deck.subList(i * 3, i * 3 + 3)));
			g.shown.put(v.elementAt(i), new Vector<Integer>());
			g.paid.put(v.elementAt(i), Long.valueOf(0));
		}
	}

	void clearRound(Game g) {
		g.round.clear();
		g.hands.clear();
		g.shown.clear();
		g.paid.clear();
		g.folded.clear();
		g.acted.clear();
		g.pot = 0;
	}

	// ---- points ----

	static int face(int card) {
		return card / 4 + 1;
	}

	/** Ba cay points: the faces summed (10, J, Q, K count 0) modulo 10, where 0 counts as 10, the best. */
	static int points(Vector<Integer> hand) {
		int sum = 0;
		for (int i = 0; i < hand.size(); i++) {
			int f = face(hand.elementAt(i).intValue());
			sum += f >= 10 ? 0 : f;
		}
		return sum % 10 == 0 ? 10 : sum % 10;
	}

	/** Lieng: 3000 Sap (three of a rank), 2000 Lieng (a run, A-2-3 or Q-K-A too), 1000 Anh (J Q K only), else the Ba cay points. */
	static int liengPoints(Vector<Integer> hand) {
		int[] f = new int[3];
		for (int i = 0; i < 3; i++) {
			f[i] = face(hand.elementAt(i).intValue());
		}
		java.util.Arrays.sort(f);
		if (f[0] == f[2]) return 3000;
		if ((f[1] == f[0] + 1 && f[2] == f[1] + 1) || (f[0] == 1 && f[1] == 12 && f[2] == 13)) return 2000;
		if (f[0] >= 11) return 1000;
		return points(hand);
	}

	int score(Game g, String name) {
		Vector<Integer> hand = g.hands.get(name);
		return lieng(g.t.gameCode) ? liengPoints(hand) : points(hand);
	}

	/** Hands compare by score, then by the highest card (rank, then suit), so two hands never tie. */
	int strength(Game g, String name) {
		return score(g, name) * 64 + Collections.max(g.hands.get(name)).intValue();
	}

	// ---- flipping cards (Ba cay, Ga, Cuop chuong) ----

	/** 200 N[cards] shows own cards; everyone gets 200 S[name] N[cards shown so far]. */
	void show(Game g, String name, Vector<Long> cards) {
		Vector<Integer> hand = g.hands.get(name);
		if (hand == null || (g.t.gameCode.equals("bacaychuong") && g.phase != 2)) return;
		Vector<Integer> shown = g.shown.get(name);
		for (int i = 0; i < cards.size(); i++) {
			Integer c = Integer.valueOf(cards.elementAt(i).intValue());
			if (hand.contains(c) && !shown.contains(c)) shown.add(c);
		}
		tell(g, 200, list().add(shown).add(name).build());
		if (allShown(g)) finishShowing(g);
	}

	/** Whether every player at the table (not the stand-ins) has shown all three cards. */
	boolean allShown(Game g) {
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			if (!standIn(n) && g.shown.get(n).size() < 3) return false;
		}
		return true;
	}

	/** The stand-ins show their cards, then the scores (Ga, Cuop chuong) and the results. */
	void finishShowing(Game g) {
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			if (g.shown.get(n).size() < 3) {
				g.shown.put(n, new Vector<Integer>(g.hands.get(n)));
				tell(g, 200, list().add(g.hands.get(n)).add(n).build());
			}
		}
		if (!g.t.gameCode.equals("bacay") && !g.t.gameCode.equals("caothubacay")) {
			TableRequestBuilder b = list();
			for (int i = 0; i < g.round.size(); i++) {
				String n = g.round.elementAt(i);
				b.add(score(g, n)).add(g.hands.get(n)).add(n);
			}
			tell(g, 80, b.build());
		}
		Hashtable<String, Long> change = new Hashtable<String, Long>();
		for (int i = 0; i < g.round.size(); i++) {
			change.put(g.round.elementAt(i), Long.valueOf(0));
		}
		String host = g.t.owner;
		String newHost = host;
		if (g.t.gameCode.equals("bacaynew")) {
			// the pot: one deposit from each player, taken by the best hand
			for (int i = 0; i < g.round.size(); i++) {
				add(change, g.round.elementAt(i), -g.t.bet);
			}
			add(change, best(g, g.round), g.t.bet * g.round.size());
		} else {
			// each player against the owner (the host in Cuop chuong), the owner winning ties
			for (int i = 0; i < g.round.size(); i++) {
				String n = g.round.elementAt(i);
				if (n.equals(host) || !g.round.contains(host)) continue;
				Long d = g.deposits.get(n);
				long stake = d == null ? g.t.bet : d.longValue();
				long won = strength(g, n) > strength(g, host) ? stake : -stake;
				add(change, n, won);
				add(change, host, -won);
				if (newHost.equals(host) && g.t.gameCode.equals("bacaychuong") && liengPoints(g.hands.get(n)) == 1000) {
					newHost = n;
				}
			}
			for (String key : g.sideBets.keySet()) {
				String[] pair = key.split("\\|");
				if (!g.round.contains(pair[0]) || !g.round.contains(pair[1])) continue;
				long amount = g.sideBets.get(key).longValue();
				int a = strength(g, pair[0]), b = strength(g, pair[1]);
				add(change, pair[0], a > b ? amount : -amount);
				add(change, pair[1], a > b ? -amount : amount);
			}
		}
		results(g, change, newHost);
	}

	static void add(Hashtable<String, Long> change, String name, long amount) {
		change.put(name, Long.valueOf(change.get(name).longValue() + amount));
	}

	/** The player with the strongest hand among the given ones. */
	String best(Game g, Vector<String> among) {
		String best = among.elementAt(0);
		for (int i = 1; i < among.size(); i++) {
			if (strength(g, among.elementAt(i)) > strength(g, best)) best = among.elementAt(i);
		}
		return best;
	}

	/**
	 * 62 results (ResponseParser.parseLiengReply14): N[count, per player (balance, change, points,
	 * result, folded, card count, cards...)] S[names, new host]. Money is settled here.
	 */
	void results(Game g, Hashtable<String, Long> change, String newHost) {
		TableRequestBuilder b = list().add(g.round.size());
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			Account a = account(n);
			long c = change.get(n).longValue();
			a.money = Math.max(0, a.money + c);
			Vector<Integer> hand = g.hands.get(n);
			b.add(a.money).add(c).add(score(g, n)).add(c > 0 ? 1 : 0).add(g.folded.contains(n) ? 1 : 0).add(hand.size())
					.add(hand).add(n);
		}
		if (g.t.gameCode.equals("lieng") || g.t.gameCode.equals("caothulieng")) {
			// the hands still in are shown first (Lieng reads 53 as the players' cards)
			TableRequestBuilder cards = list();
			int count = 0;
			for (int i = 0; i < g.round.size(); i++) {
				String n = g.round.elementAt(i);
				if (g.folded.contains(n)) continue;
				count++;
				cards.add(3).add(g.hands.get(n)).add(n);
			}
			EventListResponse shown = cards.build();
			shown.numbers.insertElementAt(Long.valueOf(count), 0);
			tell(g, 53, shown);
		}
		tell(g, 62, b.add(newHost == null ? "" : newHost).build());
		if (g.t.gameCode.equals("bacay") || g.t.gameCode.equals("caothubacay")) {
			// the result layout has no deposit, so the screen shows 0: each deposit, which stands for the next round, again
			for (int i = 0; i < g.round.size(); i++) {
				String n = g.round.elementAt(i);
				Long d = g.deposits.get(n);
				if (!n.equals(g.t.owner)) tell(g, 70, list().add(d == null ? g.t.bet : d.longValue()).add(n).build());
			}
		}
		if (newHost != null && g.t.seatOf(newHost) >= 0) g.t.owner = newHost;
		clearRound(g);
		TableFlow.endRound(g.t);
		g.offers.clear();
		g.sideBets.clear();
		g.phase = 0;
		g.phaseEnd = System.currentTimeMillis() + 3000;
		// Ga: the results put the screen's pot back at one deposit; the stand-ins, ready for the next round, each add theirs again
		Vector<String> all = seated(g.t);
		for (int i = 0; i < all.size() && g.t.gameCode.equals("bacaynew"); i++) {
			String n = all.elementAt(i);
			if (!n.equals(g.t.owner) && standIn(n)) tell(g, 53, list().add(1).add(1).add(money(n)).add(n).build());
		}
	}

	// ---- Lieng ----

	/** Everyone antes the table bet; 54 N[0, points, cards] S[first to act], the one after the owner. */
	void startLieng(Game g) {
		g.pot = g.t.bet * g.round.size();
		int o = g.round.indexOf(g.t.owner);
		g.turn = (o + 1) % g.round.size();
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			tellOne(n, 54, list().add(0).add(liengPoints(g.hands.get(n))).add(g.hands.get(n))
					.add(g.round.elementAt(g.turn)).build());
		}
		standInsAct(g);
	}

	long high(Game g) {
		long h = 0;
		for (int i = 0; i < g.round.size(); i++) {
			h = Math.max(h, g.paid.get(g.round.elementAt(i)).longValue());
		}
		return h;
	}

	String onTurn(Game g) {
		return g.round.isEmpty() ? null : g.round.elementAt(g.turn);
	}

	/** 76 N[amount added]: check (0), call or raise; everyone gets 76 N[to call next, amount taken, highest] S[actor, next]. */
	void bet(Game g, String name, long amount) {
		if (!name.equals(onTurn(g))) return;
		long before = g.paid.get(name).longValue();
		long paid = before + Math.max(0, Math.min(amount, most(g, name) - before));
		long high = high(g);
		if (paid < high) paid = Math.min(high, most(g, name));
		if (paid > high) g.acted.clear();
		g.pot += paid - before;
		g.paid.put(name, Long.valueOf(paid));
		if (!g.acted.contains(name)) g.acted.add(name);
		String next = next(g);
		long toCall = next == null ? 0 : high(g) - g.paid.get(next).longValue();
		tell(g, 76, list().add(toCall).add(paid - before).add(high(g)).add(name).add(next == null ? "" : next).build());
		afterTurn(g, next);
	}

	/** 78: everyone gets 78 S[folder, next]. */
	void fold(Game g, String name) {
		if (!name.equals(onTurn(g))) return;
		g.folded.add(name);
		String next = next(g);
		tell(g, 78, list().add(name).add(next == null ? "" : next).build());
		afterTurn(g, next);
	}

	/** The most a player can put in beyond the ante: his money less the ante. */
	long most(Game g, String name) {
		return Math.max(0, money(name) - g.t.bet);
	}

	/** The next player still in, or null when the betting is over (one left, or all called since the last raise). */
	String next(Game g) {
		Vector<String> in = new Vector<String>();
		for (int i = 0; i < g.round.size(); i++) {
			if (!g.folded.contains(g.round.elementAt(i))) in.add(g.round.elementAt(i));
		}
		if (in.size() < 2) return null;
		long high = high(g);
		boolean over = true;
		for (int i = 0; i < in.size(); i++) {
			String n = in.elementAt(i);
			if (!g.acted.contains(n) || (g.paid.get(n).longValue() < high && g.paid.get(n).longValue() < most(g, n))) over = false;
		}
		if (over) return null;
		for (int i = 1; i <= g.round.size(); i++) {
			int at = (g.turn + i) % g.round.size();
			if (!g.folded.contains(g.round.elementAt(at))) {
				g.turn = at;
				return g.round.elementAt(at);
			}
		}
		return null;
	}

	void afterTurn(Game g, String next) {
		g.phaseEnd = System.currentTimeMillis() + TURN_SECONDS * 1000;
		if (next == null) {
			settleLieng(g);
		} else {
			standInsAct(g);
		}
	}

	/** A stand-in on turn opens an unbet hand with one table bet, else calls. */
	void standInsAct(Game g) {
		String n = onTurn(g);
		if (n != null && standIn(n)) {
			bet(g, n, high(g) == 0 && !g.acted.contains(n) ? g.t.bet : high(g) - g.paid.get(n).longValue());
		}
	}

	/** The best hand still in takes the pot. */
	void settleLieng(Game g) {
		Vector<String> in = new Vector<String>();
		Hashtable<String, Long> change = new Hashtable<String, Long>();
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			change.put(n, Long.valueOf(-g.t.bet - g.paid.get(n).longValue()));
			if (!g.folded.contains(n)) in.add(n);
		}
		add(change, best(g, in), g.pot);
		results(g, change, g.t.owner);
	}

	// ---- Cuop chuong: rounds run by the clock ----

	synchronized void startTicker(StubServer server) {
		this.server = server;
		if (ticker != null) return;
		ticker = new Timer("stub-bacay-lieng", true);
		ticker.schedule(new TimerTask() {
			public void run() {
				tick();
			}
		}, 300, 300);
	}

	/** Folds Lieng players who left or let their turn pass, ends rounds nobody finishes, moves the Cuop chuong tables on. */
	synchronized void tick() {
		if (server.sessionCount() == 0) {
			// nobody connected (the server stopped, or all left): a new join starts the clock again
			ticker.cancel();
			ticker = null;
			return;
		}
		for (Game g : new Vector<Game>(games.values())) {
			try {
				tickGame(g);
			} catch (RuntimeException e) {
				server.log("table " + g.t.id + ": " + e);
			}
		}
	}

	void tickGame(Game g) {
		if (g.t.owner == null) {
			clearRound(g);
			g.phase = 0;
			return;
		}
		// a Lieng player who left folds (the Ba cay ones show their cards with the stand-ins)
		for (int i = g.round.size() - 1; i >= 0 && lieng(g.t.gameCode); i--) {
			String n = g.round.elementAt(i);
			if (g.t.seatOf(n) >= 0 || g.folded.contains(n)) continue;
			if (n.equals(onTurn(g))) {
				fold(g, n);
			} else {
				g.folded.add(n);
			}
		}
		long time = System.currentTimeMillis();
		for (String n : new Vector<String>(g.resume.keySet())) {
			if (g.resume.get(n).longValue() > time) continue;
			g.resume.remove(n);
			if (g.round.contains(n) && !g.folded.contains(n)) resume(g, n);
		}
		for (String n : new Vector<String>(g.greet.keySet())) {
			if (g.greet.get(n).longValue() > time) continue;
			g.greet.remove(n);
			Vector<String> all = seated(g.t);
			for (int i = 0; i < all.size() && g.round.isEmpty(); i++) {
				String other = all.elementAt(i);
				if (!other.equals(g.t.owner) && !other.equals(n) && (standIn(other) || g.t.ready.contains(other))) {
					tellOne(n, 53, list().add(1).add(1).add(money(other)).add(other).build());
				}
			}
		}
		if (lieng(g.t.gameCode)) {
			if (!g.round.isEmpty() && time >= g.phaseEnd) fold(g, onTurn(g));
			return;
		} else if (!g.t.gameCode.equals("bacaychuong")) {
			if (!g.round.isEmpty() && (time >= g.phaseEnd || allShown(g))) finishShowing(g);
			return;
		}
		Vector<String> all = seated(g.t);
		String now = all.toString();
		if (!now.equals(g.seated)) {
			// someone came or went: a new round waits a little, for the newcomer's screen
			g.seated = now;
			if (g.phase == 0) g.phaseEnd = time + 2000;
		}
		if (g.phase == 0 && time >= g.phaseEnd && all.size() >= 2 && humanAt(all)) {
			betRound(g, all);
		} else if (g.phase == 1 && (time >= g.phaseEnd || allBet(g))) {
			g.phase = 2;
			g.phaseEnd = time + CHUONG_FLIP_SECONDS * 1000;
			for (int i = 0; i < g.round.size(); i++) {
				tellOne(g.round.elementAt(i), 54, list().add(g.hands.get(g.round.elementAt(i))).build());
			}
		} else if (g.phase == 2 && time >= g.phaseEnd) {
			finishShowing(g);
		}
	}

	/** The hand again for one back at the round (Lieng: with the player on turn), then the cards the others have shown. */
	void resume(Game g, String name) {
		if (lieng(g.t.gameCode)) {
			tellOne(name, 54, list().add(0).add(liengPoints(g.hands.get(name))).add(g.hands.get(name)).add(onTurn(g)).build());
			return;
		}
		if (g.t.gameCode.equals("bacaychuong") && g.phase != 2) return;
		tellOne(name, 54, list().add(g.hands.get(name)).build());
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			if (!n.equals(name) && g.shown.get(n).size() > 0) tellOne(name, 200, list().add(g.shown.get(n)).add(n).build());
		}
	}

	boolean humanAt(Vector<String> names) {
		for (int i = 0; i < names.size(); i++) {
			if (!standIn(names.elementAt(i))) return true;
		}
		return false;
	}

	/** 88 N[(seat, bet) per player but the host]: every player starts on the table bet, the stand-ins keep it. */
	void betRound(Game g, Vector<String> all) {
		deal(g, all);
		g.deposits.clear();
		g.phase = 1;
		g.phaseEnd = System.currentTimeMillis() + CHUONG_BET_SECONDS * 1000;
		TableRequestBuilder b = list();
		for (int i = 0; i < all.size(); i++) {
			String n = all.elementAt(i);
			if (n.equals(g.t.owner)) continue;
			g.deposits.put(n, Long.valueOf(Math.max(1, g.t.bet)));
			b.add(seatId(g.t, n)).add(Math.max(1, g.t.bet));
			if (standIn(n)) g.acted.add(n);
		}
		tell(g, 88, b.build());
	}

	boolean allBet(Game g) {
		for (int i = 0; i < g.round.size(); i++) {
			String n = g.round.elementAt(i);
			if (!n.equals(g.t.owner) && !g.acted.contains(n)) return false;
		}
		return true;
	}

	/** 70 N[amount]: a player's main bet against the host; everyone gets 70 N[seat, amount]. */
	void chuongBet(Game g, String name, long amount) {
		if (g.phase != 1 || name.equals(g.t.owner) || !g.round.contains(name)) return;
		long bet = Math.max(Math.max(1, g.t.bet), Math.min(amount, money(name)));
		g.deposits.put(name, Long.valueOf(bet));
		if (!g.acted.contains(name)) g.acted.add(name);
		tell(g, 70, list().add(seatId(g.t, name)).add(bet).build());
	}

	/** 86 N[target seat, amount]: a side bet offered to another player, who gets 86 N[offerer seat, amount]; a stand-in agrees at once. */
	void offerSideBet(Game g, String name, int targetSeat, long amount) {
		String target = nameAt(g.t, targetSeat);
		if (g.phase != 1 || target == null || target.equals(name) || name.equals(g.t.owner) || target.equals(g.t.owner)) return;
		g.offers.put(name + "|" + target, Long.valueOf(Math.max(0, Math.min(amount, money(name) / 2))));
		if (standIn(target)) {
			acceptSideBet(g, target, seatId(g.t, name));
		} else {
			tellOne(target, 86, list().add(seatId(g.t, name)).add(g.offers.get(name + "|" + target).longValue()).build());
		}
	}

	/** 89 N[offerer seat]: the offer is agreed; both get 89 N[the other's seat, amount]. */
	void acceptSideBet(Game g, String name, int offererSeat) {
		String offerer = nameAt(g.t, offererSeat);
		Long amount = offerer == null ? null : g.offers.remove(offerer + "|" + name);
		if (amount == null) return;
		g.sideBets.put(offerer + "|" + name, amount);
		tellOne(offerer, 89, list().add(seatId(g.t, name)).add(amount.longValue()).build());
		tellOne(name, 89, list().add(offererSeat).add(amount.longValue()).build());
	}

	static String nameAt(Table t, int seatId) {
		int i = t.seats.length == 4 ? seatId / 3 : seatId;
		return i >= 0 && i < t.seats.length ? t.seats[i] : null;
	}
}
