/*
 * Stand-in for the game server: the Poker and Xoc dia tables and the Xo so lottery.
 * Poker: a seat is taken with a buy-in (500 N[amount, seat]); hands are dealt from a shuffled deck
 * with dealer and blinds (504), bets checked and applied (506 check, 507 call, 508 bet, 509 raise,
 * 510 fold -> 511), streets opened (512), hands ranked at the showdown (514) and the pots, main and
 * side, paid out (513). Xoc dia: rounds run by themselves while a host and a player sit (201 bowl,
 * 202/204 bets, 205 host's turn, 206 choice, 207 surplus for sale, 86/89 surplus traded between two
 * players, 209 and 62 the four coins and the money). Xo so: rates 25004, bets 25001, history 25003,
 * claims 25002, results per date 25005.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.PokerPlayerResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.response.WireMessage;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Account;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

class PokerXocdiaPart implements StubPart {
	/** Milliseconds of each xoc dia phase (betting, host's choice, surplus sale) and the pause between rounds or hands. */
	static long xocdiaPhaseMs() {
		return Long.getLong("stub.xocdia.ms", 15000).longValue();
	}

	static long pauseMs() {
		return Long.getLong("stub.pause.ms", 9000).longValue();
	}

	/** Lottery rates: de, lo, xien. */
	static final String[] RATES = { "de,70", "lo,3.5", "xien,10" };
	static final int[] PRIZE_COUNTS = { 1, 1, 2, 6, 4, 6, 3, 4 };
	static final int[] PRIZE_DIGITS = { 5, 5, 5, 5, 4, 4, 3, 2 };

	private final Random random = new Random();
	private final Hashtable<Integer, Poker> pokers = new Hashtable<Integer, Poker>();
	private final Hashtable<Integer, Bowl> bowls = new Hashtable<Integer, Bowl>();
	/** Lottery draws by date ("y-M-d"): prize0..prize7, values joined by "-". */
	final Hashtable<String, String[]> draws = new Hashtable<String, String[]>();
	final Vector<Bet> bets = new Vector<Bet>();
	private Timer timer;
	private StubServer server;

	static class Seat {
		String name;
		long stack, bet, given;
		boolean in, acted;
		int[] hole;
	}

	static class Poker {
		Table t;
		Seat[] seats;
		int dealer = -1, turn = -1, street;
		boolean running;
		long toCall, minRaise;
		Vector<Integer> deck = new Vector<Integer>(), board = new Vector<Integer>();
	}

	static class Bowl {
		int phase;
		long until;
		int choice;
		long surplus;
		long[] first, second;
		int[] side;
		/** Surplus offers by "offerer seat|other seat", and the agreed ones: offerer seat, other seat, amount. */
		Hashtable<String, Long> offers = new Hashtable<String, Long>();
		Vector<long[]> trades = new Vector<long[]>();
	}

	static class Bet {
		int id, type, status;
		String username, numbers, date;
		long koin, winKoin, created;
	}

	public synchronized boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		server = s.server;
		if (code >= 25001 && code <= 25005) {
			lottery(s, code, r);
			return true;
		}
		Table t = s.state.tableOf(s.user.name);
		if (t == null) return false;
		if (t.gameCode.startsWith("poker") && code >= 500 && code <= 510 && code != 502 && code != 503) {
			poker(s, t, code, r);
			return true;
		}
		if (t.gameCode.startsWith("xocdia") && (code == 202 || code == 204 || code == 206 || code == 86 || code == 89)) {
			xocdia(s, t, code, r);
			return true;
		}
		return false;
	}

	/** Sends to everyone at the table who has a connection. */
	private void tell(Table t, int code, WireMessage msg) {
		for (int i = 0; i < t.seats.length; i++) {
			StubSession to = t.seats[i] == null ? null : server.sessionOf(t.seats[i]);
			if (to == null) continue;
			try {
				to.send(code, msg);
			} catch (IOException e) {
				server.log("tell " + t.seats[i] + ": " + e);
			}
		}
	}

	private void later(long ms, TimerTask task) {
		if (timer == null) timer = new Timer("stub-poker-xocdia", true);
		timer.schedule(task, ms);
	}

	private static EventListResponse nums(long... values) {
		EventListResponse e = EventListResponse.newBuilder().build();
		for (int i = 0; i < values.length; i++) {
			e.numbers.add(Long.valueOf(values[i]));
		}
		return e;
	}

	// ---- poker ----

	Poker poker(Table t) {
		Poker p = pokers.get(Integer.valueOf(t.id));
		if (p == null) {
			p = new Poker();
			p.t = t;
			p.seats = new Seat[t.maxPlayers];
			pokers.put(Integer.valueOf(t.id), p);
		}
		// a player who left the table gets the stack back
		for (int i = 0; i < p.seats.length; i++) {
			if (p.seats[i] == null || t.seatOf(p.seats[i].name) >= 0) continue;
			fold(p, i);
			standUp(p, i);
		}
		return p;
	}

	synchronized void left(Table t) {
		if (t.gameCode.startsWith("poker")) poker(t);
	}

	private void pokerJoin(Table t, JoinTableResponse res, String me) {
		Poker p = poker(t);
		res.numbers.set(0, Long.valueOf(seatOf(p, me)));
		// S[3] the table's owner, who may only watch
		res.strings.add(t.owner == null ? "" : t.owner);
		for (int i = 0; i < p.seats.length; i++) {
			Seat s = p.seats[i];
			if (s == null) continue;
			Account a = server.state.account(s.name);
			// N[3] = 1: seated; N[4], the figure a seat's info shows, the account's money
			EventListResponse e = EventListResponse.newBuilder().add(i).add(s.stack).add(s.name.equals(t.owner) ? 1 : 0)
					.add(1).add(a == null ? 0 : a.money).add(a == null ? 0 : a.gender).add(0).add(s.in ? 1 : 0)
					.add(s.name).add(a == null ? s.name : a.screenName).build();
			res.players.add(e);
		}
	}

	/** The seat the player bought in at (-1 none): the poker screens know a player by it. */
	static int buyInSeat(StubServer server, Table t, String name) {
		for (int i = 0; i < server.parts.length; i++) {
			if (!(server.parts[i] instanceof PokerXocdiaPart)) continue;
			PokerXocdiaPart part = (PokerXocdiaPart) server.parts[i];
			synchronized (part) {
				Poker p = part.pokers.get(Integer.valueOf(t.id));
				return p == null ? -1 : seatOf(p, name);
			}
		}
		return -1;
	}

	static int seatOf(Poker p, String name) {
		for (int i = 0; i < p.seats.length; i++) {
			if (p.seats[i] != null && p.seats[i].name.equals(name)) return i;
		}
		return -1;
	}

	private void poker(StubSession s, Table t, int code, WireRecord r) throws IOException {
		Poker p = poker(t);
		int me = seatOf(p, s.user.name);
		if (code == 500) {
			long amount = StubSession.num(r, 0);
			int seat = (int) StubSession.num(r, 1);
			String fail = null;
			if (me >= 0) fail = "Bạn đã ngồi ở ghế " + (me + 1);
			else if (seat < 0 || seat >= p.seats.length || p.seats[seat] != null) fail = "Ghế này đã có người";
			else if (amount <= 0 || t.bet > 0 && (amount < 20 * t.bet || amount > 200 * t.bet))
				fail = "Tiền mua chip phải từ " + 20 * t.bet + " đến " + 200 * t.bet + " Xu";
			else if (amount > s.user.money) fail = "Bạn không đủ " + amount + " Xu";
			if (fail != null) {
				s.send(63995, StubSession.text(fail));
				return;
			}
			Seat st = new Seat();
			st.name = s.user.name;
			st.stack = amount;
			s.user.money -= amount;
			p.seats[seat] = st;
			PokerPlayerResponse pr = new PokerPlayerResponse();
			pr.id = seat;
			pr.chips = seat;
			pr.score = (int) amount;
			// the figure a seat's info shows: the account's money
			pr.level = (int) s.user.money;
			pr.status = 1;
			pr.name = st.name;
			pr.title = s.user.screenName;
			tell(t, 500, pr);
			if (!p.running) startHandLater(p, 1000);
			return;
		}
		if (me < 0) {
			s.send(63995, StubSession.text("Bạn chưa ngồi vào bàn"));
			return;
		}
		if (code == 501) {
			fold(p, me);
			standUp(p, me);
			return;
		}
		if (!p.running || p.turn != me) {
			s.send(63995, StubSession.text("Chưa đến lượt của bạn"));
			return;
		}
		Seat st = p.seats[me];
		long amount = StubSession.num(r, 0);
		if (code == 506 && p.toCall > st.bet) {
			s.send(63995, StubSession.text("Bạn phải theo " + (p.toCall - st.bet) + " hoặc bỏ bài"));
		} else if ((code == 508 || code == 509) && amount < p.toCall + p.minRaise && amount < st.bet + st.stack) {
			s.send(63995, StubSession.text("Mức cược tối thiểu là " + (p.toCall + p.minRaise)));
		} else {
			act(p, me, code - 503, amount);
		}
	}

	private void standUp(Poker p, int seat) {
		Seat st = p.seats[seat];
		p.seats[seat] = null;
		Account a = server.state.account(st.name);
		if (a != null) a.money += st.stack;
		// the player's app is told the money the stack came back to (25)
		StubSession own = server.sessionOf(st.name);
		if (a != null && own != null) {
			try {
				own.send(25, ResultPacket.newBuilder().add(a.money).build());
			} catch (IOException e) {
				server.log("tell " + st.name + ": " + e);
			}
		}
		tell(p.t, 501, EventListResponse.newBuilder().add(st.name).build());
		if (p.running && active(p).size() < 2 && p.turn >= 0) finish(p);
	}

	/** A player who stands up or leaves folds, in turn or not. */
	private void fold(Poker p, int seat) {
		if (!p.running || !p.seats[seat].in) return;
		if (p.turn == seat) {
			act(p, seat, 7, 0);
			return;
		}
		p.seats[seat].in = false;
		EventListResponse e = nums(p.turn, p.seats[seat].stack, seat, 7);
		e.numbers.addAll(allowed(p, p.turn));
		tell(p.t, 511, e);
		if (active(p).size() < 2) finish(p);
	}

	private void startHandLater(final Poker p, long ms) {
		later(ms, new TimerTask() {
			public void run() {
				synchronized (PokerXocdiaPart.this) {
					if (!p.running) startHand(p);
				}
			}
		});
	}

	Vector<Integer> active(Poker p) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < p.seats.length; i++) {
			if (p.seats[i] != null && p.seats[i].in) v.add(Integer.valueOf(i));
		}
		return v;
	}

	private int next(Poker p, int from, boolean canAct) {
		for (int k = 1; k <= p.seats.length; k++) {
			int i = (from + k) % p.seats.length;
			Seat s = p.seats[i];
			if (s != null && s.in && (!canAct || s.stack > 0)) return i;
		}
		return -1;
	}

	void startHand(Poker p) {
		int n = 0;
		for (int i = 0; i < p.seats.length; i++) {
			Seat s = p.seats[i];
			if (s == null) continue;
			s.in = s.stack > 0;
			s.bet = s.given = 0;
			s.acted = false;
			if (s.in) n++;
		}
		if (n < 2) return;
		p.running = true;
		p.t.started = true;
		p.deck.clear();
		for (int c = 0; c < 52; c++) {
			p.deck.add(Integer.valueOf(c));
		}
		Collections.shuffle(p.deck, random);
		p.board.clear();
		p.street = 0;
		p.dealer = next(p, p.dealer < 0 ? p.seats.length - 1 : p.dealer, false);
		int sb = next(p, p.dealer, false);
		int bb = next(p, sb, false);
		long blind = Math.max(1, p.t.bet);
		put(p, sb, blind);
		put(p, bb, 2 * blind);
		p.toCall = 2 * blind;
		p.minRaise = 2 * blind;
		Vector<Integer> dealt = active(p);
		for (int i = 0; i < dealt.size(); i++) {
			p.seats[dealt.get(i).intValue()].hole = new int[] { p.deck.remove(0).intValue(), p.deck.remove(0).intValue() };
		}
		p.turn = next(p, bb, true);
		for (int w = 0; w < p.t.seats.length; w++) {
			String viewer = p.t.seats[w];
			StubSession to = viewer == null ? null : server.sessionOf(viewer);
			if (to == null) continue;
			int mine = seatOf(p, viewer);
			int[] hole = mine >= 0 && p.seats[mine].in ? p.seats[mine].hole : new int[] { -1, -1 };
			EventListResponse e = nums(p.dealer, sb, p.seats[sb].bet, bb, p.seats[bb].bet);
			for (int i = 0; i < dealt.size(); i++) {
				e.numbers.add(Long.valueOf(dealt.get(i).intValue()));
			}
			e.numbers.add(Long.valueOf(-1));
			e.numbers.add(Long.valueOf(hole[0]));
			e.numbers.add(Long.valueOf(hole[1]));
			e.numbers.add(Long.valueOf(p.turn));
			e.numbers.add(Long.valueOf(p.seats[bb].stack));
			e.numbers.add(Long.valueOf(bb));
			e.numbers.add(Long.valueOf(-1));
			e.numbers.addAll(allowed(p, p.turn));
			try {
				to.send(504, e);
			} catch (IOException ex) {
				server.log("deal " + viewer + ": " + ex);
			}
		}
	}

	/** Moves chips from the stack to the bet, at most the whole stack. */
	private static void put(Poker p, int seat, long amount) {
		Seat s = p.seats[seat];
		long add = Math.min(s.stack, Math.max(0, amount - s.bet));
		s.stack -= add;
		s.bet += add;
		s.given += add;
	}

	/** Codes the player on turn may use: 3 check or 4 call (with the amount to reach), 5 bet or 6 raise (with the least total), 7 fold. */
	Vector<Long> allowed(Poker p, int seat) {
		Vector<Long> v = new Vector<Long>();
		if (seat < 0) return v;
		Seat s = p.seats[seat];
		if (p.toCall > s.bet) {
			v.add(Long.valueOf(4));
			v.add(Long.valueOf(p.toCall));
		} else {
			v.add(Long.valueOf(3));
		}
		if (s.stack + s.bet > p.toCall) {
			if (p.toCall == 0) {
				v.add(Long.valueOf(5));
			} else {
				v.add(Long.valueOf(6));
				v.add(Long.valueOf(p.toCall + p.minRaise));
			}
		}
		v.add(Long.valueOf(7));
		return v;
	}

	/** Applies one action (3 check, 4 call, 5 bet, 6 raise, 7 fold) and moves the turn, the street or the hand on. */
	void act(Poker p, int seat, int code, long amount) {
		Seat s = p.seats[seat];
		if (code == 7) {
			s.in = false;
		} else if (code == 4) {
			put(p, seat, p.toCall);
		} else if (code == 5 || code == 6) {
			long before = p.toCall;
			put(p, seat, amount);
			if (s.bet > p.toCall) {
				p.minRaise = Math.max(p.minRaise, s.bet - before);
				p.toCall = s.bet;
				for (int i = 0; i < p.seats.length; i++) {
					if (p.seats[i] != null) p.seats[i].acted = false;
				}
			}
		}
		s.acted = true;
		long shownBet = s.bet;
		Vector<Integer> left = active(p);
		boolean streetOver = true;
		for (int i = 0; i < left.size(); i++) {
			Seat o = p.seats[left.get(i).intValue()];
			if (o.stack > 0 && (!o.acted || o.bet < p.toCall)) streetOver = false;
		}
		int canAct = 0;
		for (int i = 0; i < left.size(); i++) {
			if (p.seats[left.get(i).intValue()].stack > 0) canAct++;
		}
		int nextTurn;
		if (left.size() < 2) {
			nextTurn = -1;
		} else if (!streetOver) {
			nextTurn = next(p, seat, true);
		} else {
			nextTurn = p.street < 3 && canAct > 1 ? next(p, p.dealer, true) : -1;
		}
		if (streetOver || left.size() < 2) {
			p.toCall = 0;
			p.minRaise = 2 * Math.max(1, p.t.bet);
			for (int i = 0; i < p.seats.length; i++) {
				if (p.seats[i] != null) {
					p.seats[i].bet = 0;
					p.seats[i].acted = false;
				}
			}
		}
		p.turn = nextTurn;
		EventListResponse e = nums(nextTurn, s.stack, seat, code);
		if (code == 4 || code == 5 || code == 6) e.numbers.add(Long.valueOf(shownBet));
		e.numbers.addAll(allowed(p, nextTurn));
		tell(p.t, 511, e);
		if (left.size() < 2) {
			finish(p);
		} else if (streetOver) {
			while (true) {
				p.street++;
				if (p.street > 3) {
					finish(p);
					return;
				}
				EventListResponse b = nums(pot(p));
				int cards = p.street == 1 ? 3 : 1;
				for (int i = 0; i < cards; i++) {
					Integer c = p.deck.remove(0);
					p.board.add(c);
					b.numbers.add(Long.valueOf(c.intValue()));
				}
				tell(p.t, 512, b);
				if (nextTurn >= 0) return;
			}
		}
	}

	static long pot(Poker p) {
		long sum = 0;
		for (int i = 0; i < p.seats.length; i++) {
			if (p.seats[i] != null) sum += p.seats[i].given;
		}
		return sum;
	}

	/** Shows the hands still in, pays the main pot and the side pots, and starts the next hand. */
	void finish(Poker p) {
		long total = pot(p);
		Vector<Integer> left = active(p);
		long[] score = new long[p.seats.length];
		long[] won = new long[p.seats.length];
		if (left.size() > 1) {
			EventListResponse shown = nums(total);
			for (int k = 0; k < left.size(); k++) {
				int i = left.get(k).intValue();
				Vector<Integer> seven = new Vector<Integer>(p.board);
				seven.add(Integer.valueOf(p.seats[i].hole[0]));
				seven.add(Integer.valueOf(p.seats[i].hole[1]));
				score[i] = best(seven);
				shown.numbers.add(Long.valueOf(i));
				shown.numbers.add(Long.valueOf(score[i] / 100000000L));
				shown.numbers.add(Long.valueOf(p.seats[i].hole[0]));
				shown.numbers.add(Long.valueOf(p.seats[i].hole[1]));
				shown.numbers.add(Long.valueOf(p.seats[i].hole[0]));
				shown.numbers.add(Long.valueOf(p.seats[i].hole[1]));
			}
			tell(p.t, 514, shown);
		} else if (left.size() == 1) {
			score[left.get(0).intValue()] = 1;
		}
		// pots: each level of what the players gave is shared by the best hands that gave it
		long[] given = new long[p.seats.length];
		for (int i = 0; i < p.seats.length; i++) {
			given[i] = p.seats[i] == null ? 0 : p.seats[i].given;
		}
		while (true) {
			long level = Long.MAX_VALUE;
			for (int i = 0; i < given.length; i++) {
				if (given[i] > 0 && p.seats[i] != null && p.seats[i].in) level = Math.min(level, given[i]);
			}
			if (level == Long.MAX_VALUE) break;
			long pot = 0;
			long top = -1;
			for (int i = 0; i < given.length; i++) {
				long part = Math.min(level, given[i]);
				pot += part;
				given[i] -= part;
				if (part == level && p.seats[i] != null && p.seats[i].in) top = Math.max(top, score[i]);
			}
			Vector<Integer> winners = new Vector<Integer>();
			for (int i = 0; i < given.length; i++) {
				if (p.seats[i] != null && p.seats[i].in && score[i] == top && p.seats[i].given >= level) winners.add(Integer.valueOf(i));
			}
			for (int k = 0; k < winners.size(); k++) {
				won[winners.get(k).intValue()] += pot / winners.size() + (k == 0 ? pot % winners.size() : 0);
			}
			for (int i = 0; i < given.length; i++) {
				if (p.seats[i] != null && p.seats[i].in && given[i] > 0) continue;
				if (p.seats[i] != null && !p.seats[i].in) {
					long rest = given[i];
					given[i] = 0;
					if (rest > 0 && winners.size() > 0) won[winners.get(0).intValue()] += rest;
				}
			}
		}
		EventListResponse end = nums(p.t.id);
		for (int i = 0; i < p.seats.length; i++) {
			Seat s = p.seats[i];
			if (s == null || s.hole == null) continue;
			s.stack += won[i];
			end.numbers.add(Long.valueOf(i));
			end.numbers.add(Long.valueOf(won[i] > 0 ? 1 : 0));
			end.numbers.add(Long.valueOf(won[i]));
			end.numbers.add(Long.valueOf(s.stack));
			s.bet = s.given = 0;
			s.hole = null;
		}
		tell(p.t, 513, end);
		p.running = false;
		p.turn = -1;
		p.t.started = false;
		// the next hand once the players' screens have shown this one's end
		startHandLater(p, pauseMs());
	}

	/** Value of the best five of the cards: hand rank (0 high card .. 9 royal flush) x 10^8 plus the ranks that break ties. Card = rank x 4 + suit, rank 0 = ace. */
	static long best(Vector<Integer> cards) {
		long top = -1;
		int n = cards.size();
		for (int a = 0; a < n; a++) {
			for (int b = a + 1; b < n; b++) {
				int[] five = new int[5];
				int k = 0;
				for (int i = 0; i < n; i++) {
					if (i != a && i != b) five[k++] = cards.get(i).intValue();
				}
				if (n - 2 == 5) top = Math.max(top, five(five));
			}
		}
		if (n == 5) {
			int[] five = new int[5];
			for (int i = 0; i < 5; i++) {
				five[i] = cards.get(i).intValue();
			}
			top = five(five);
		}
		return top;
	}

	static long five(int[] c) {
		int[] count = new int[15];
		boolean flush = true;
		for (int i = 0; i < 5; i++) {
			int r = c[i] / 4 == 0 ? 14 : c[i] / 4 + 1;
			count[r]++;
			if (c[i] % 4 != c[0] % 4) flush = false;
		}
		int straightHigh = 0;
		for (int h = 14; h >= 5; h--) {
			boolean run = true;
			for (int j = 0; j < 5; j++) {
				int r = h - j == 1 ? 14 : h - j;
				if (count[r] != 1) run = false;
			}
			if (run) {
				straightHigh = h;
				break;
			}
		}
		// ranks ordered by how many of each, then by rank
		long ties = 0;
		for (int times = 4; times >= 1; times--) {
			for (int r = 14; r >= 2; r--) {
				if (count[r] == times) {
					for (int j = 0; j < times; j++) {
						ties = ties * 15 + r;
					}
				}
			}
		}
		int kind;
		int most = 0, pairs = 0;
		for (int r = 2; r <= 14; r++) {
			most = Math.max(most, count[r]);
			if (count[r] == 2) pairs++;
		}
		if (straightHigh > 0 && flush) kind = straightHigh == 14 ? 9 : 8;
		else if (most == 4) kind = 7;
		else if (most == 3 && pairs == 1) kind = 6;
		else if (flush) kind = 5;
		else if (straightHigh > 0) kind = 4;
		else if (most == 3) kind = 3;
		else if (pairs == 2) kind = 2;
		else if (pairs == 1) kind = 1;
		else kind = 0;
		if (straightHigh > 0) ties = straightHigh;
		return kind * 100000000L + ties % 100000000L;
	}

	// ---- xoc dia ----

	private void xocdia(StubSession s, Table t, int code, WireRecord r) throws IOException {
		Bowl b = bowl(t);
		int seat = t.seatOf(s.user.name);
		int side = (int) StubSession.num(r, 0);
		long amount = StubSession.num(r, 1);
		if (code == 206) {
			if (b.phase != 2 || !s.user.name.equals(t.owner)) {
				s.send(63995, StubSession.text("Chỉ nhà cái được chọn lúc này"));
				return;
			}
			choose(t, b, (int) StubSession.num(r, 0));
			return;
		}
		if (code == 86 || code == 89) {
			trade(s, t, b, code, seat, side, amount);
			return;
		}
		boolean host = s.user.name.equals(t.owner);
		String fail = null;
		if (host) fail = "Nhà cái không đặt cửa";
		else if (code == 202 && b.phase != 1 || code == 204 && b.phase != 3) fail = "Chưa đến lúc đặt cửa";
		else if (side != 0 && side != 1) fail = "Cửa không hợp lệ";
		else if (code == 204 && side != (b.choice == 2 ? 1 : 0)) fail = "Nhà cái không bán cửa này";
		else if (code == 204 && amount > b.surplus) fail = "Chỉ còn " + b.surplus + " Xu để mua";
		else if (amount <= 0 || amount + (code == 202 ? b.second[seat] : b.first[seat]) > s.user.money) fail = "Số tiền cược không hợp lệ";
		if (fail != null) {
			s.send(63995, StubSession.text(fail));
			return;
		}
		if (code == 202) {
			b.first[seat] = amount;
			b.side[seat] = side;
		} else {
			if (b.side[seat] >= 0 && b.side[seat] != side) b.first[seat] = 0;
			b.side[seat] = side;
			b.second[seat] += amount;
			b.surplus -= amount;
		}
		long[] totals = totals(b);
		tell(t, code, nums(totals[0], totals[1], seat, code == 202 ? b.first[seat] : b.second[seat], side));
		if (code == 202) {
			for (int i = 0; i < t.seats.length; i++) {
				if (t.seats[i] != null && !t.seats[i].equals(t.owner) && b.side[i] < 0) return;
			}
			hostTurn(t, b);
		}
	}

	/** Chan (0) and Le (1) totals. */
	static long[] totals(Bowl b) {
		long[] sum = new long[2];
		for (int i = 0; i < b.side.length; i++) {
			if (b.side[i] >= 0) sum[b.side[i]] += b.first[i] + b.second[i];
		}
		return sum;
	}

	Bowl bowl(Table t) {
		Bowl b = bowls.get(Integer.valueOf(t.id));
		if (b == null) {
			b = new Bowl();
			bowls.put(Integer.valueOf(t.id), b);
		}
		return b;
	}

	/** Moves each xoc dia table on when its phase is over; called every half second. */
	synchronized void tick() {
		long now = System.currentTimeMillis();
		for (Poker p : new Vector<Poker>(pokers.values())) {
			poker(p.t);
		}
		for (Table t : new Vector<Table>(server.state.tables.values())) {
			if (!t.gameCode.startsWith("xocdia")) continue;
			Bowl b = bowl(t);
			if (b.phase == 0 && now >= b.until && t.owner != null && t.playerCount() > 1) {
				b.phase = 1;
				b.until = now + xocdiaPhaseMs();
				b.first = new long[t.seats.length];
				b.second = new long[t.seats.length];
				b.side = new int[t.seats.length];
				for (int i = 0; i < b.side.length; i++) {
					b.side[i] = -1;
				}
				b.offers.clear();
				b.trades.clear();
				t.started = true;
				tell(t, 201, nums(200 * Math.max(1, t.bet), t.bet));
			} else if (b.phase == 1 && now >= b.until) {
				hostTurn(t, b);
			} else if (b.phase == 2 && (now >= b.until || server.sessionOf(t.owner) == null)) {
				choose(t, b, 1);
			} else if (b.phase == 3 && now >= b.until) {
				open(t, b);
			}
		}
	}

	private void hostTurn(Table t, Bowl b) {
		b.phase = 2;
		b.until = System.currentTimeMillis() + xocdiaPhaseMs();
		tell(t, 205, nums(totals(b)[0], totals(b)[1]));
	}

	/**
	 * 1 the host covers both sides; 2 sells the Chan surplus, 3 the Le one: the bets on that side
	 * come down to the table stake and the others may take the cut amount on the other side (204).
	 */
	private void choose(Table t, Bowl b, int choice) {
		if (choice < 1 || choice > 3) choice = 1;
		b.choice = choice;
		b.surplus = 0;
		if (choice > 1) {
			int sold = choice == 2 ? 0 : 1;
			for (int i = 0; i < b.side.length; i++) {
				if (b.side[i] != sold || b.first[i] <= t.bet) continue;
				b.surplus += b.first[i] - t.bet;
				b.first[i] = t.bet;
			}
		}
		long[] totals = totals(b);
		tell(t, 206, nums(choice, totals[0], totals[1]));
		if (choice == 1) {
			open(t, b);
		} else {
			b.phase = 3;
			b.until = System.currentTimeMillis() + xocdiaPhaseMs();
			tell(t, 207, nums(choice, totals[0], totals[1]));
		}
	}

	/**
	 * While the surplus is for sale a player offers one on the other side a bet between the two out of it:
	 * 86 N[other seat, amount] gives the other 86 N[offerer seat, amount]; 89 N[offerer seat] agrees (a
	 * stand-in at once) and both get 89 N[the other's seat, amount].
	 */
	private void trade(StubSession s, Table t, Bowl b, int code, int seat, int other, long amount) throws IOException {
		String name = other >= 0 && other < t.seats.length ? t.seats[other] : null;
		if (b.phase != 3 || name == null || name.equals(t.owner) || b.side[seat] < 0 || b.side[other] < 0
				|| b.side[seat] == b.side[other]) {
			s.send(63995, StubSession.text("Không mua bán được tiền thừa với người này"));
			return;
		}
		if (code == 86) {
			Account a = server.state.account(t.seats[seat]), o = server.state.account(name);
			amount = Math.min(Math.min(amount, b.surplus), Math.min(a.money - b.first[seat] - b.second[seat],
					o == null ? 0 : o.money - b.first[other] - b.second[other]));
			if (amount <= 0) {
				s.send(63995, StubSession.text("Không còn tiền thừa để mua"));
				return;
			}
			b.offers.put(seat + "|" + other, Long.valueOf(amount));
			if (server.sessionOf(name) != null) {
				server.sessionOf(name).send(86, nums(seat, amount));
				return;
			}
			int offerer = seat;
			seat = other;
			other = offerer;
		}
		Long offered = b.offers.remove(other + "|" + seat);
		if (offered == null || offered.longValue() > b.surplus) return;
		b.surplus -= offered.longValue();
		b.trades.add(new long[] { other, seat, offered.longValue() });
		for (int i = 0; i < 2; i++) {
			StubSession to = server.sessionOf(t.seats[i == 0 ? seat : other]);
			if (to != null) to.send(89, nums(i == 0 ? other : seat, offered.longValue()));
		}
	}

	/** Throws the four coins and settles every bet against the host, and the surplus traded between players. */
	private void open(Table t, Bowl b) {
		int red = 0;
		for (int i = 0; i < 4; i++) {
			if (random.nextBoolean()) red++;
		}
		// 0 four black, 1 three black, 2 four white, 3 three white, 4 two and two
		int dice = red == 0 ? 0 : red == 1 ? 1 : red == 4 ? 2 : red == 3 ? 3 : 4;
		int winSide = red % 2 == 0 ? 0 : 1;
		tell(t, 209, nums(dice));
		Account host = server.state.account(t.owner);
		long hostChange = 0;
		long[] change = new long[t.seats.length];
		for (int i = 0; i < t.seats.length; i++) {
			if (t.seats[i] == null || b.side[i] < 0) continue;
			long stake = b.first[i] + b.second[i];
			change[i] = b.side[i] == winSide ? stake : -stake;
			hostChange -= change[i];
			Account a = server.state.account(t.seats[i]);
			if (a != null) a.money += change[i];
		}
		for (long[] tr : b.trades) {
			int win = (int) (b.side[(int) tr[0]] == winSide ? tr[0] : tr[1]), lose = (int) (win == tr[0] ? tr[1] : tr[0]);
			Account w = t.seats[win] == null ? null : server.state.account(t.seats[win]);
			Account l = t.seats[lose] == null ? null : server.state.account(t.seats[lose]);
			if (w == null || l == null) continue;
			change[win] += tr[2];
			change[lose] -= tr[2];
			w.money += tr[2];
			l.money -= tr[2];
		}
		if (host != null) host.money += hostChange;
		EventListResponse res = nums(t.playerCount());
		for (int i = 0; i < t.seats.length; i++) {
			if (t.seats[i] == null) continue;
			Account a = server.state.account(t.seats[i]);
			long c = t.seats[i].equals(t.owner) ? hostChange : change[i];
			res.numbers.add(Long.valueOf(a == null ? 0 : a.money));
			res.numbers.add(Long.valueOf(c));
			res.numbers.add(Long.valueOf(red));
			res.numbers.add(Long.valueOf(dice));
			res.numbers.add(Long.valueOf(0));
			res.numbers.add(Long.valueOf(0));
			res.strings.add(t.seats[i]);
		}
		res.strings.add(t.owner == null ? "" : t.owner);
		tell(t, 62, res);
		b.phase = 0;
		b.until = System.currentTimeMillis() + pauseMs();
		t.started = false;
	}

	/** The join answer of a poker table lists the seated players (StubSession.joinReply); xoc dia rounds start ticking. */
	synchronized void joined(StubServer s, Table t, JoinTableResponse res, String me) {
		server = s;
		if (timer == null) {
			timer = new Timer("stub-poker-xocdia", true);
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						tick();
					} catch (RuntimeException e) {
						server.log("xoc dia: " + e);
					}
				}
			}, 500, 500);
		}
		if (t.gameCode.startsWith("poker")) pokerJoin(t, res, me);
		// a xoc dia round starts a moment after someone sits down, once the table screen is open
		if (t.gameCode.startsWith("xocdia") && bowl(t).phase == 0) bowl(t).until = Math.max(bowl(t).until, System.currentTimeMillis() + 1000);
	}

	// ---- xo so ----

	private void lottery(StubSession s, int code, WireRecord r) throws IOException {
		String today = day(new Date());
		if (code == 25004) {
			EventListResponse e = EventListResponse.newBuilder().build();
			for (int i = 0; i < RATES.length; i++) {
				e.strings.add(RATES[i]);
			}
			s.send(25004, e);
		} else if (code == 25005) {
			String date = StubSession.str(r, 0).trim();
			String[] d = date.split("-");
			if (d.length != 3) {
				s.send(63995, StubSession.text("Ngày không hợp lệ: " + date));
				return;
			}
			date = Integer.parseInt(d[0]) + "-" + Integer.parseInt(d[1]) + "-" + Integer.parseInt(d[2]);
			String[] prizes = draw(date);
			StringBuilder json = new StringBuilder("{\"ketqua\":{\"dateOpen\":\"");
			json.append(d[0]).append('-').append(two(d[1])).append('-').append(two(d[2])).append(" 18:30:00\"");
			for (int i = 0; i < prizes.length; i++) {
				json.append(",\"prize").append(i).append("\":\"").append(prizes[i]).append('"');
			}
			s.send(25005, StubSession.text(json.append("}}").toString()));
		} else if (code == 25001) {
			String json = StubSession.str(r, 0);
			int type = (int) field(json, "type");
			long koin = field(json, "koin");
			String numbers = text(json, "numbers");
			String[] picked = numbers.split(",");
			boolean ok = type >= 1 && type <= 3 && picked.length == (type == 3 ? 2 : 1);
			for (int i = 0; i < picked.length; i++) {
				if (!picked[i].matches("[0-9]{2}")) ok = false;
			}
			if (!ok || koin <= 0 || koin > s.user.money) {
				s.send(63995, StubSession.text(koin > s.user.money ? "Bạn không đủ Xu" : "Cược không hợp lệ"));
				return;
			}
			Bet b = new Bet();
			b.id = bets.size() + 1;
			b.type = type;
			b.koin = koin;
			b.numbers = numbers;
			b.username = s.user.name;
			b.date = today;
			b.created = System.currentTimeMillis();
			bets.add(b);
			s.user.money -= koin;
			s.send(25, ResultPacket.newBuilder().add(s.user.money).build());
		} else if (code == 25002) {
			String[] ids = StubSession.str(r, 0).split(",");
			long paid = 0;
			for (int i = 0; i < ids.length; i++) {
				for (int k = 0; k < bets.size(); k++) {
					Bet b = bets.get(k);
					if (String.valueOf(b.id).equals(ids[i].trim()) && b.username.equals(s.user.name) && b.status == 1) {
						b.status = 2;
						paid += b.winKoin;
					}
				}
			}
			s.user.money += paid;
			s.send(25, ResultPacket.newBuilder().add(s.user.money).build());
		} else if (code == 25003) {
			StringBuilder json = new StringBuilder("[");
			for (int k = 0; k < bets.size(); k++) {
				Bet b = bets.get(k);
				if (!b.username.equals(s.user.name)) continue;
				settle(b);
				if (json.length() > 1) json.append(',');
				json.append("{\"id\":").append(b.id).append(",\"type\":").append(b.type).append(",\"koin\":").append(b.koin)
						.append(",\"numbers\":\"").append(b.numbers).append("\",\"status\":").append(b.status)
						.append(",\"winKoin\":").append(b.winKoin).append(",\"username\":\"").append(b.username)
						.append("\",\"createdDate\":\"").append(new Date(b.created).toGMTString()).append("\"}");
			}
			s.send(25003, StubSession.text(json.append(']').toString()));
		} else {
			return;
		}
	}

	private static String two(String s) {
		return s.trim().length() < 2 ? "0" + s.trim() : s.trim();
	}

	static String day(Date d) {
		return new SimpleDateFormat("y-M-d").format(d);
	}

	/** The draw of a date, made the first time it is asked for. */
	String[] draw(String date) {
		String[] prizes = draws.get(date);
		if (prizes == null) {
			prizes = new String[PRIZE_COUNTS.length];
			for (int i = 0; i < prizes.length; i++) {
				StringBuilder sb = new StringBuilder();
				for (int k = 0; k < PRIZE_COUNTS[i]; k++) {
					if (k > 0) sb.append('-');
					int max = (int) Math.pow(10, PRIZE_DIGITS[i]);
					String v = String.valueOf(random.nextInt(max) + max);
					sb.append(v.substring(1));
				}
				prizes[i] = sb.toString();
			}
			draws.put(date, prizes);
		}
		return prizes;
	}

	/** A pending bet whose date is drawn becomes won (1, to claim) or lost (3): de = last two digits of prize0, lo = of any prize (once per match), xien = both numbers among them. */
	void settle(Bet b) {
		String[] prizes = draws.get(b.date);
		if (b.status != 0 || prizes == null) return;
		Vector<String> ends = new Vector<String>();
		for (int i = 0; i < prizes.length; i++) {
			String[] v = prizes[i].split("-");
			for (int k = 0; k < v.length; k++) {
				ends.add(v[k].substring(v[k].length() - 2));
			}
		}
		String[] picked = b.numbers.split(",");
		double rate = Double.parseDouble(RATES[b.type - 1].split(",")[1]);
		int hits = 0;
		if (b.type == 1) {
			hits = ends.get(0).equals(picked[0]) ? 1 : 0;
		} else if (b.type == 2) {
			for (int i = 0; i < ends.size(); i++) {
				if (ends.get(i).equals(picked[0])) hits++;
			}
		} else {
			hits = ends.contains(picked[0]) && ends.contains(picked[1]) ? 1 : 0;
		}
		b.winKoin = (long) (b.koin * rate * hits);
		b.status = hits > 0 ? 1 : 3;
	}

	/** A number field of the bet's JSON (as Gson writes it). */
	static long field(String json, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":(-?[0-9]+)").matcher(json);
		return m.find() ? Long.parseLong(m.group(1)) : 0;
	}

	static String text(String json, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : "";
	}
}
