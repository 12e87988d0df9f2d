/*
 * Stand-in for the game server: the Phom and Mau binh tables. Ready and start, a shuffled deck
 * dealt to the seated players, turns, draws, eats and throws relayed, melds laid and cards sent,
 * arrangements of the three Mau binh hands compared, and money settled from what happened.
 * Seated players without a connection are stand-in players: they are always ready and make
 * simple legal moves when their turn comes.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.model.HandEvaluator;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.TableRequestBuilder;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

class PhomMaubinhPart implements StubPart {
	/** Cards each player throws in a Phom round. */
	static final int THROWS = 4;

	/** One round at one table. */
	static class Round {
		Table table;
		boolean phom;
		/** Players of the round in turn order. */
		Vector<String> order = new Vector<String>();
		Hashtable<String, Vector<Integer>> hands = new Hashtable<String, Vector<Integer>>();
		Vector<Integer> deck = new Vector<Integer>();
		// Phom
		int turn;
		boolean needDraw;
		int lastCard = -1;
		String lastThrower;
		Hashtable<String, Integer> thrown = new Hashtable<String, Integer>();
		Hashtable<String, Vector<Integer>> eaten = new Hashtable<String, Vector<Integer>>();
		Hashtable<String, Vector<Vector<Integer>>> melds = new Hashtable<String, Vector<Vector<Integer>>>();
		/** Cards each player threw that are still on the table. */
		Hashtable<String, Vector<Integer>> pile = new Hashtable<String, Vector<Integer>>();
		/** Players who laid down (an empty lay-down too). */
		Vector<String> laid = new Vector<String>();
		// Mau binh: arrangement in the screen's slot order (0-2 front, 3-7 middle, 8-12 back)
		Hashtable<String, Vector<Integer>> arranged = new Hashtable<String, Vector<Integer>>();
		Vector<String> done = new Vector<String>();

		String current() {
			return order.elementAt(turn);
		}

		int throwsOf(String name) {
			Integer n = thrown.get(name);
			return n == null ? 0 : n.intValue();
		}
	}

	/** Rounds in play by table id. */
	static final Hashtable<Integer, Round> rounds = new Hashtable<Integer, Round>();

	static boolean isPhom(String code) {
		return code.equals("phom") || code.equals("caothuphom");
	}

	static boolean isMaubinh(String code) {
		return code.equals("bing") || code.equals("caothubing");
	}

	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		Table t = s.state.tableOf(s.user.name);
		if (t == null || !(isPhom(t.gameCode) || isMaubinh(t.gameCode))) return false;
		synchronized (rounds) {
			Round round = rounds.get(Integer.valueOf(t.id));
			String me = t.seats[t.seatOf(s.user.name)];
			if (code == 53 || code == 54) {
				// the others' ready is TableFlow's; the owner's 53 or 54 starts
				if (round != null || !me.equals(t.owner)) {
					s.send(63995, StubSession.text(round != null ? "Ván đang diễn ra" : "Chỉ chủ bàn được bắt đầu"));
				} else if (!TableFlow.allReady(s, t)) {
					s.send(63995, StubSession.text(t.playerCount() < 2 ? "Cần ít nhất 2 người chơi" : "Chưa đủ người sẵn sàng"));
				} else {
					start(s, t);
				}
				return true;
			}
			if (round == null || !round.order.contains(me)) {
				if (code == 55 || code == 56 || code == 57 || code == 58 || code == 61 || code == 63 || code == 98) {
					s.send(63995, StubSession.text(round == null ? "Ván chưa bắt đầu" : "Bạn không chơi ván này"));
					return true;
				}
				return false;
			}
			if (round.phom) {
				switch (code) {
				case 55: draw(s, round, me); break;
				case 56: eat(s, round, me, numbers(r)); break;
				case 57: throwCard(s, round, me, (int) StubSession.num(r, 0)); break;
				case 58: layDown(s, round, me, groups(r)); break;
				case 61: give(s, round, me, numbers(r)); break;
				case 63: declareU(s, round, me, groups(r)); break;
				case 222: resume(s, round, me); return true;
				default: return false;
				}
				autoPlay(s, round);
				return true;
			}
			switch (code) {
			case 98: arrange(s, round, me, numbers(r)); break;
			case 63: finishArranging(s, round, me); break;
			default: return false;
			}
			return true;
		}
	}

	// ---- shared ----

	static Vector<Integer> numbers(WireRecord r) {
		Vector<Integer> v = new Vector<Integer>();
		if (r == null) return v;
		for (int i = 0; i < r.numbers.size(); i++) {
			v.add(Integer.valueOf(r.numbers.elementAt(i).intValue()));
		}
		return v;
	}

	/** A batch request: one number run per child record. */
	static Vector<Vector<Integer>> groups(WireRecord r) {
		Vector<Vector<Integer>> v = new Vector<Vector<Integer>>();
		if (r == null) return v;
		for (int i = 0; i < r.children.size(); i++) {
			v.add(numbers(r.children.elementAt(i)));
		}
		return v;
	}

	static void tellOne(StubSession s, String name, int code, EventListResponse msg) {
		StubSession to = s.server.sessionOf(name);
		if (to == null) return;
		try {
			to.send(code, msg);
		} catch (IOException e) {
			s.server.log("tell " + name + ": " + e);
		}
	}

	static boolean standIn(StubSession s, String name) {
		return TableFlow.isBot(s, name);
	}

	static void tell(StubSession s, Table t, int code, EventListResponse msg) {
		TableFlow.tell(s, t, code, msg);
	}

	static long money(StubSession s, String name) {
		ServerState.Account a = s.state.account(name);
		return a == null ? 0 : a.money;
	}

	/** Moves money between two players; the loser pays at most what he has. */
	static long pay(StubSession s, String from, String to, long amount) {
		amount = Math.min(amount, Math.max(0, money(s, from)));
		TableFlow.settle(s, from, -amount);
		TableFlow.settle(s, to, amount);
		return amount;
	}

	/** Starts a round at a Phom or Mau binh table (the owner's start, or TableFlow once all are ready at a stand-in owner's table). */
	static void start(StubSession s, Table t) throws IOException {
		synchronized (rounds) {
			if (rounds.get(Integer.valueOf(t.id)) == null) new PhomMaubinhPart().deal(s, t);
		}
	}

	/** A shuffled deck dealt from the owner on: Phom 10 cards to the first player and 9 to the others, Mau binh 13 each. */
	void deal(StubSession s, Table t) throws IOException {
		Round round = new Round();
		round.table = t;
		round.phom = isPhom(t.gameCode);
		int first = Math.max(0, t.seatOf(t.owner));
		for (int i = 0; i < t.seats.length; i++) {
			String n = t.seats[(first + i) % t.seats.length];
			if (n != null) round.order.add(n);
		}
		for (int c = 0; c < 52; c++) {
			round.deck.add(Integer.valueOf(c));
		}
		Collections.shuffle(round.deck);
		for (int i = 0; i < round.order.size(); i++) {
			String n = round.order.elementAt(i);
			int count = round.phom ? (i == 0 ? 10 : 9) : 13;
			Vector<Integer> hand = new Vector<Integer>();
			for (int k = 0; k < count; k++) {
				hand.add(round.deck.remove(round.deck.size() - 1));
			}
			Collections.sort(hand);
			round.hands.put(n, hand);
			round.thrown.put(n, Integer.valueOf(0));
			round.eaten.put(n, new Vector<Integer>());
			round.melds.put(n, new Vector<Vector<Integer>>());
			round.pile.put(n, new Vector<Integer>());
		}
		rounds.put(Integer.valueOf(t.id), round);
		t.started = true;
		for (int i = 0; i < round.order.size(); i++) {
			String n = round.order.elementAt(i);
			TableRequestBuilder b = EventListResponse.newBuilder();
			// Phom S[first turn] N[cards]; Mau binh N[cards] S[owner]
			b.add(new Vector<Long>(longs(round.hands.get(n))));
			b.add(t.owner);
			tellOne(s, n, 54, b.build());
		}
		if (round.phom) {
			autoPlay(s, round);
		} else {
			for (int i = 0; i < round.order.size(); i++) {
				String n = round.order.elementAt(i);
				if (standIn(s, n)) {
					round.arranged.put(n, standInArrangement(round.hands.get(n)));
					round.done.add(n);
				}
			}
		}
	}

	/** A player left during a round: Phom passes his turn on, Mau binh stops waiting for him. Returns the player on turn ("" none). */
	static String left(Table t, String name) {
		synchronized (rounds) {
			Round round = rounds.get(Integer.valueOf(t.id));
			if (round == null || !round.order.contains(name)) return "";
			int i = round.order.indexOf(name);
			if (round.turn == i) round.needDraw = true;
			round.order.remove(i);
			round.done.remove(name);
			if (round.order.size() < 2) {
				rounds.remove(Integer.valueOf(t.id));
				TableFlow.endRound(t);
				return "";
			}
			if (round.turn > i) {
				round.turn--;
			} else if (round.turn == round.order.size()) {
				round.turn = 0;
			}
			if (name.equals(round.lastThrower)) round.lastCard = -1;
			return round.phom ? round.current() : "";
		}
	}

	/** After a leave the stand-in players move on, or the hands are compared when the rest are done. */
	static void afterLeave(StubSession s, Table t) throws IOException {
		synchronized (rounds) {
			Round round = rounds.get(Integer.valueOf(t.id));
			if (round == null) return;
			if (round.phom) {
				new PhomMaubinhPart().autoPlay(s, round);
			} else if (round.done.size() == round.order.size()) {
				new PhomMaubinhPart().compareAll(s, round);
			}
		}
	}

	static Vector<Long> longs(Vector<Integer> v) {
		Vector<Long> l = new Vector<Long>();
		for (int i = 0; i < v.size(); i++) {
			l.add(Long.valueOf(v.elementAt(i).intValue()));
		}
		return l;
	}

	void endRound(Round round) {
		rounds.remove(Integer.valueOf(round.table.id));
		TableFlow.endRound(round.table);
	}

	// ---- Phom ----

	static int rank(int card) {
		return card / 4;
	}

	/** Three or more cards of one rank, or three or more of one suit with consecutive ranks. */
	static boolean isMeld(Vector<Integer> g) {
		if (g.size() < 3) return false;
		Vector<Integer> c = new Vector<Integer>(g);
		Collections.sort(c);
		boolean sameRank = true, run = true;
		for (int i = 1; i < c.size(); i++) {
			if (rank(c.elementAt(i)) != rank(c.elementAt(0))) sameRank = false;
			if (c.elementAt(i) % 4 != c.elementAt(0) % 4 || rank(c.elementAt(i)) != rank(c.elementAt(i - 1)) + 1) run = false;
		}
		return sameRank || run;
	}

	/** Melds found in a hand: same ranks first, then runs of one suit among the rest. */
	static Vector<Vector<Integer>> findMelds(Vector<Integer> hand) {
		Vector<Vector<Integer>> found = new Vector<Vector<Integer>>();
		Vector<Integer> left = new Vector<Integer>(hand);
		for (int r = 0; r < 13; r++) {
			Vector<Integer> g = new Vector<Integer>();
			for (int i = 0; i < left.size(); i++) {
				if (rank(left.elementAt(i)) == r) g.add(left.elementAt(i));
			}
			if (g.size() >= 3) {
				found.add(g);
				left.removeAll(g);
			}
		}
		for (int suit = 0; suit < 4; suit++) {
			Vector<Integer> g = new Vector<Integer>();
			for (int r = 0; r <= 13; r++) {
				Integer c = Integer.valueOf(r * 4 + suit);
				if (r < 13 && left.contains(c)) {
					g.add(c);
				} else {
					if (g.size() >= 3) found.add(g);
					g = new Vector<Integer>();
				}
			}
		}
		return found;
	}

	/** Whether the eaten cards still in the hand can each lie in a meld of hand cards, the melds apart. */
	static boolean covered(Vector<Integer> hand, Vector<Integer> eaten) {
		Integer e = null;
		for (int i = 0; i < eaten.size() && e == null; i++) {
			if (hand.contains(eaten.elementAt(i))) e = eaten.elementAt(i);
		}
		if (e == null) return true;
		Vector<Vector<Integer>> melds = new Vector<Vector<Integer>>();
		Vector<Integer> same = new Vector<Integer>();
		for (int i = 0; i < hand.size(); i++) {
			if (rank(hand.elementAt(i)) == rank(e) && !hand.elementAt(i).equals(e)) same.add(hand.elementAt(i));
		}
		// e with two or three of its rank
		for (int skip = -1; skip < same.size() && same.size() >= 2; skip++) {
			Vector<Integer> g = new Vector<Integer>(same);
			if (skip >= 0) g.remove(skip);
			g.add(e);
			if (g.size() >= 3) melds.add(g);
		}
		// runs of e's suit through e
		int lo = rank(e), hi = rank(e);
		while (lo > 0 && hand.contains(Integer.valueOf(e - 4 * (rank(e) - lo + 1)))) lo--;
		while (hi < 12 && hand.contains(Integer.valueOf(e + 4 * (hi - rank(e) + 1)))) hi++;
		for (int a = lo; a <= rank(e); a++) {
			for (int b = Math.max(rank(e), a + 2); b <= hi; b++) {
				Vector<Integer> g = new Vector<Integer>();
				for (int r = a; r <= b; r++) {
					g.add(Integer.valueOf(r * 4 + e % 4));
				}
				melds.add(g);
			}
		}
		for (int i = 0; i < melds.size(); i++) {
			Vector<Integer> rest = new Vector<Integer>(hand);
			rest.removeAll(melds.elementAt(i));
			if (covered(rest, eaten)) return true;
		}
		return false;
	}

	static int points(Vector<Integer> cards) {
		int p = 0;
		for (int i = 0; i < cards.size(); i++) {
			p += rank(cards.elementAt(i)) + 1;
		}
		return p;
	}

	boolean myTurn(StubSession s, Round round, String me) throws IOException {
		if (!round.current().equals(me)) {
			s.send(63995, StubSession.text("Chưa đến lượt của bạn"));
			return false;
		}
		return true;
	}

	/**
	 * 222, back at a round in play: N[turn position (screen seat 0, 9, 6, 3 as 0, 1, 2, 3), the
	 * request expected from the player on turn, -1, hand, -1, own thrown cards, -1, eaten cards, -2,
	 * own melds each closed by -2].
	 */
	void resume(StubSession s, Round round, String me) throws IOException {
		Table t = round.table;
		int seat = (TableFlow.wireSeat(t, t.seatOf(round.current())) - TableFlow.wireSeat(t, t.seatOf(me)) + 18) % 12;
		TableRequestBuilder b = EventListResponse.newBuilder().add(seat == 0 ? 0 : seat == 9 ? 1 : seat == 6 ? 2 : 3);
		if (round.current().equals(me)) {
			b.add(round.needDraw ? 55 : lastTurn(round, me) && !round.laid.contains(me) ? 58 : 57);
		}
		b.add(-1).add(longs(round.hands.get(me))).add(-1).add(longs(round.pile.get(me))).add(-1);
		b.add(longs(round.eaten.get(me))).add(-2);
		Vector<Vector<Integer>> ms = round.melds.get(me);
		for (int i = 0; i < ms.size(); i++) {
			b.add(longs(ms.elementAt(i))).add(-2);
		}
		s.send(222, b.build());
	}

	/** The player's last turn: after drawing he lays down melds before throwing. */
	static boolean lastTurn(Round round, String me) {
		return round.throwsOf(me) == THROWS - 1;
	}

	void draw(StubSession s, Round round, String me) throws IOException {
		if (!myTurn(s, round, me)) return;
		if (!round.needDraw || round.deck.isEmpty()) {
			s.send(63995, StubSession.text("Bạn không thể bốc bài lúc này"));
			return;
		}
		int card = round.deck.remove(round.deck.size() - 1).intValue();
		round.hands.get(me).add(Integer.valueOf(card));
		round.needDraw = false;
		for (int i = 0; i < round.order.size(); i++) {
			String n = round.order.elementAt(i);
			if (n.equals(me)) {
				tellOne(s, n, 55, EventListResponse.newBuilder().add(me).add(card).build());
			} else {
				tellOne(s, n, 55, EventListResponse.newBuilder().add(me).build());
			}
		}
		afterTaking(s, round, me);
	}

	/** On the last turn the lay-down phase opens (59). */
	void afterTaking(StubSession s, Round round, String me) {
		if (lastTurn(round, me)) tellOne(s, me, 59, null);
	}

	/** Eats the card the player before threw, with two own cards that make a meld with it. */
	void eat(StubSession s, Round round, String me, Vector<Integer> with) throws IOException {
		if (!myTurn(s, round, me)) return;
		Vector<Integer> hand = round.hands.get(me);
		Vector<Integer> meld = new Vector<Integer>(with);
		meld.add(Integer.valueOf(round.lastCard));
		if (!round.needDraw || round.lastCard < 0 || with.size() != 2 || !hand.containsAll(with) || !isMeld(meld)) {
			s.send(63995, StubSession.text("Không thể ăn quân này"));
			return;
		}
		String thrower = round.lastThrower;
		long paid = pay(s, thrower, me, round.table.bet);
		hand.add(Integer.valueOf(round.lastCard));
		round.eaten.get(me).add(Integer.valueOf(round.lastCard));
		round.pile.get(thrower).remove(Integer.valueOf(round.lastCard));
		round.needDraw = false;
		// S[catcher, shift from, shift to] N[card, catcher money, thrower money, -, -, shifted card, thrower change, catcher change]
		tell(s, round.table, 56, EventListResponse.newBuilder().add(me).add("").add("").add(round.lastCard)
				.add(money(s, me)).add(money(s, thrower)).add(0).add(0).add(-1).add(paid).add(paid).build());
		round.lastCard = -1;
		afterTaking(s, round, me);
	}

	void throwCard(StubSession s, Round round, String me, int card) throws IOException {
		if (!myTurn(s, round, me)) return;
		Vector<Integer> hand = round.hands.get(me);
		Integer c = Integer.valueOf(card);
		if (round.needDraw) {
			s.send(63995, StubSession.text("Bạn phải bốc hoặc ăn trước khi đánh"));
			return;
		}
		Vector<Integer> left = new Vector<Integer>(hand);
		left.remove(c);
		if (!hand.contains(c) || round.eaten.get(me).contains(c) || !covered(left, round.eaten.get(me))) {
			s.send(63995, StubSession.text("Không thể đánh quân này"));
			return;
		}
		if (lastTurn(round, me) && !round.laid.contains(me)) {
			s.send(63995, StubSession.text("Hãy hạ phỏm trước khi đánh quân cuối"));
			return;
		}
		hand.remove(c);
		round.pile.get(me).add(c);
		round.thrown.put(me, Integer.valueOf(round.throwsOf(me) + 1));
		round.lastCard = card;
		round.lastThrower = me;
		round.turn = (round.turn + 1) % round.order.size();
		round.needDraw = true;
		boolean over = true;
		for (int i = 0; i < round.order.size(); i++) {
			if (round.throwsOf(round.order.elementAt(i)) < THROWS) over = false;
		}
		tell(s, round.table, 57, EventListResponse.newBuilder().add(me).add(over ? "" : round.current()).add(card).build());
		if (over) results(s, round, null);
	}

	/** Lays down the given melds (none is allowed without eaten cards); every eaten card must be in one. */
	void layDown(StubSession s, Round round, String me, Vector<Vector<Integer>> melds) throws IOException {
		if (!myTurn(s, round, me)) return;
		Vector<Integer> hand = round.hands.get(me);
		Vector<Integer> used = new Vector<Integer>();
		boolean ok = lastTurn(round, me) && !round.needDraw && !round.laid.contains(me);
		for (int i = 0; i < melds.size() && ok; i++) {
			Vector<Integer> g = melds.elementAt(i);
			Collections.sort(g);
			for (int k = 0; k < g.size(); k++) {
				if (used.contains(g.elementAt(k))) ok = false;
				used.add(g.elementAt(k));
			}
			ok = ok && isMeld(g) && hand.containsAll(g);
		}
		if (!ok || !used.containsAll(round.eaten.get(me))) {
			s.send(63995, StubSession.text("Phỏm không hợp lệ"));
			return;
		}
		hand.removeAll(used);
		round.melds.get(me).addAll(melds);
		round.laid.add(me);
		TableRequestBuilder b = EventListResponse.newBuilder().add(me).add("");
		for (int i = 0; i < melds.size(); i++) {
			b.add(new Vector<Long>(longs(melds.elementAt(i))));
			b.add(-1);
		}
		tell(s, round.table, 58, b.build());
		// cards can be sent to melds already on the table (64), otherwise the player throws
		boolean others = false;
		for (int i = 0; i < round.order.size(); i++) {
			String n = round.order.elementAt(i);
			if (!n.equals(me) && !round.melds.get(n).isEmpty()) others = true;
		}
		if (others && !melds.isEmpty()) {
			tellOne(s, me, 64, null);
		} else {
			tellOne(s, me, 55, EventListResponse.newBuilder().add(me).build());
		}
	}

	/** Sends hand cards to the others' melds (each card must extend one), or passes (N[0]). */
	void give(StubSession s, Round round, String me, Vector<Integer> cards) throws IOException {
		if (!myTurn(s, round, me)) return;
		Vector<Integer> hand = round.hands.get(me);
		TableRequestBuilder b = EventListResponse.newBuilder().add(me);
		Vector<Long> nums = new Vector<Long>();
		// a pass (the client's lone 0) and a sending of the A of spades (card 0) look alike: a lone 0 that no meld takes is the pass
		if (!(cards.size() == 1 && cards.elementAt(0).intValue() == 0 && !fits(round, me, Integer.valueOf(0)))) {
			for (int i = 0; i < cards.size(); i++) {
				Integer c = cards.elementAt(i);
				String target = hand.contains(c) ? meldTaking(round, me, c) : null;
				if (target == null) {
					s.send(63995, StubSession.text("Không thể gửi quân này"));
					return;
				}
				hand.remove(c);
				nums.add(Long.valueOf(c.intValue()));
				nums.add(Long.valueOf(-1));
				b.add(me).add(target);
			}
		}
		EventListResponse msg = b.build();
		msg.numbers.addAll(nums);
		// S[next turn, (from, to) per sent card] N[card, -1 per sent card]: the player throws next
		tell(s, round.table, 61, msg);
		tellOne(s, me, 55, EventListResponse.newBuilder().add(me).build());
	}

	/** Whether the player holds the card and a meld of another player would take it. */
	static boolean fits(Round round, String me, Integer card) {
		if (!round.hands.get(me).contains(card)) return false;
		for (int i = 0; i < round.order.size(); i++) {
			Vector<Vector<Integer>> ms = round.order.elementAt(i).equals(me) ? new Vector<Vector<Integer>>() : round.melds.get(round.order.elementAt(i));
			for (int k = 0; k < ms.size(); k++) {
				Vector<Integer> g = new Vector<Integer>(ms.elementAt(k));
				g.add(card);
				if (isMeld(g)) return true;
			}
		}
		return false;
	}

	/** The owner of a meld the card extends; the meld takes the card. */
	static String meldTaking(Round round, String me, Integer card) {
		for (int i = 0; i < round.order.size(); i++) {
			String n = round.order.elementAt(i);
			if (n.equals(me)) continue;
			Vector<Vector<Integer>> ms = round.melds.get(n);
			for (int k = 0; k < ms.size(); k++) {
				Vector<Integer> g = new Vector<Integer>(ms.elementAt(k));
				g.add(card);
				if (isMeld(g)) {
					ms.elementAt(k).add(card);
					return n;
				}
			}
		}
		return null;
	}

	/** Ù: the groups are melds holding the whole hand but at most one card. */
	void declareU(StubSession s, Round round, String me, Vector<Vector<Integer>> groups) throws IOException {
		Vector<Integer> hand = round.hands.get(me);
		Vector<Integer> used = new Vector<Integer>();
		boolean ok = round.current().equals(me) && !round.needDraw;
		for (int i = 0; i < groups.size() && ok; i++) {
			Vector<Integer> g = groups.elementAt(i);
			ok = isMeld(g) && hand.containsAll(g);
			for (int k = 0; k < g.size(); k++) {
				if (used.contains(g.elementAt(k))) ok = false;
			}
			used.addAll(g);
		}
		if (!ok || hand.size() - used.size() > 1) {
			s.send(63995, StubSession.text("Bài của bạn chưa Ù"));
			return;
		}
		round.melds.get(me).addAll(groups);
		hand.removeAll(used);
		results(s, round, me);
	}

	/**
	 * 62: N[count, (result type, score, money change, balance) per player, then per player the cards
	 * left, -1, each meld laid and -1, -2] S[names]. Type 2 Ù (the
	 * others pay it five stakes), otherwise the fewest points win (type 1) and the others pay one
	 * stake per place; a player who laid no meld is "Cháy" (score 1000) and pays four stakes.
	 */
	void results(StubSession s, Round round, String u) {
		endRound(round);
		int n = round.order.size();
		int[] score = new int[n];
		long[] change = new long[n];
		int winner = -1;
		for (int i = 0; i < n; i++) {
			String p = round.order.elementAt(i);
			score[i] = round.melds.get(p).isEmpty() ? 1000 : points(round.hands.get(p));
			if (u != null ? p.equals(u) : winner < 0 || score[i] < score[winner]) winner = i;
		}
		String w = round.order.elementAt(winner);
		for (int i = 0; i < n; i++) {
			if (i == winner) continue;
			int place = 1;
			for (int k = 0; k < n; k++) {
				if (k != winner && k != i && (score[k] < score[i] || score[k] == score[i] && k < i)) place++;
			}
			long owed = round.table.bet * (u != null ? 5 : score[i] == 1000 ? 4 : place);
			long paid = pay(s, round.order.elementAt(i), w, owed);
			change[i] -= paid;
			change[winner] += paid;
		}
		TableRequestBuilder b = EventListResponse.newBuilder().add(n);
		for (int i = 0; i < n; i++) {
			b.add(i == winner ? (u != null ? 2 : 1) : 0).add(i == winner && u != null ? 0 : score[i]).add(change[i])
					.add(money(s, round.order.elementAt(i)));
		}
		for (int i = 0; i < n; i++) {
			String p = round.order.elementAt(i);
			b.add(p);
			b.add(new Vector<Long>(longs(round.hands.get(p)))).add(-1);
			Vector<Vector<Integer>> ms = round.melds.get(p);
			for (int k = 0; k < ms.size(); k++) {
				b.add(new Vector<Long>(longs(ms.elementAt(k)))).add(-1);
			}
			b.add(-2);
		}
		tell(s, round.table, 62, b.build());
	}

	/** Stand-in players on turn draw, lay down what they hold on their last turn and throw their highest loose card. */
	void autoPlay(StubSession s, Round round) throws IOException {
		while (rounds.get(Integer.valueOf(round.table.id)) == round && standIn(s, round.current())) {
			String me = round.current();
			Vector<Integer> hand = round.hands.get(me);
			if (round.needDraw) {
				if (round.deck.isEmpty()) {
					results(s, round, null);
					return;
				}
				int card = round.deck.remove(round.deck.size() - 1).intValue();
				hand.add(Integer.valueOf(card));
				round.needDraw = false;
				tell(s, round.table, 55, EventListResponse.newBuilder().add(me).build());
			}
			Vector<Vector<Integer>> melds = findMelds(hand);
			if (lastTurn(round, me) && !round.laid.contains(me)) {
				round.laid.add(me);
				TableRequestBuilder b = EventListResponse.newBuilder().add(me).add("");
				for (int i = 0; i < melds.size(); i++) {
					hand.removeAll(melds.elementAt(i));
					b.add(new Vector<Long>(longs(melds.elementAt(i))));
					b.add(-1);
				}
				round.melds.get(me).addAll(melds);
				tell(s, round.table, 58, b.build());
				melds.clear();
			}
			int pick = -1;
			for (int i = 0; i < hand.size(); i++) {
				Integer c = hand.elementAt(i);
				boolean inMeld = false;
				for (int k = 0; k < melds.size(); k++) {
					if (melds.elementAt(k).contains(c)) inMeld = true;
				}
				if (!inMeld && (pick < 0 || c.intValue() > pick)) pick = c.intValue();
			}
			if (pick < 0) pick = hand.lastElement().intValue();
			throwCard(s, round, me, pick);
		}
	}

	// ---- Mau binh ----

	/** Rank with the cards below 4 (aces) highest, as HandEvaluator reads them. */
	static int strength(int card) {
		return card < 4 ? 13 : card / 4;
	}

	static int handType(Vector<Integer> cards) {
		return new HandEvaluator(new ArrayList<Integer>(cards)).getHandType();
	}

	/** Positive when hand a beats hand b: the better type, then the higher cards. */
	static int compare(Vector<Integer> a, Vector<Integer> b) {
		int ta = handType(a), tb = handType(b);
		if (ta != tb) return tb - ta;
		Vector<Integer> ra = new Vector<Integer>(), rb = new Vector<Integer>();
		for (int i = 0; i < a.size(); i++) {
			ra.add(Integer.valueOf(strength(a.elementAt(i))));
		}
		for (int i = 0; i < b.size(); i++) {
			rb.add(Integer.valueOf(strength(b.elementAt(i))));
		}
		Collections.sort(ra, Collections.reverseOrder());
		Collections.sort(rb, Collections.reverseOrder());
		for (int i = 0; i < ra.size() && i < rb.size(); i++) {
			if (!ra.elementAt(i).equals(rb.elementAt(i))) return ra.elementAt(i).intValue() - rb.elementAt(i).intValue();
		}
		return 0;
	}

	/** Hand k of an arrangement: 0 the back five (slots 8-12), 1 the middle five (3-7), 2 the front three (0-2). */
	static Vector<Integer> chi(Vector<Integer> slots, int k) {
		int from = k == 0 ? 8 : k == 1 ? 3 : 0;
		return new Vector<Integer>(slots.subList(from, from + (k == 2 ? 3 : 5)));
	}

	/** Wrong order of the three hands ("binh lủng"). */
	static boolean fouled(Vector<Integer> slots) {
		return compare(chi(slots, 0), chi(slots, 1)) < 0 || compare(chi(slots, 1), chi(slots, 2)) < 0;
	}

	/** Special hands: 10 a dragon (13 ranks), 12 six pairs; -1 none. */
	static int special(Vector<Integer> cards) {
		int[] count = new int[13];
		for (int i = 0; i < cards.size(); i++) {
			count[rank(cards.elementAt(i))]++;
		}
		int ranks = 0, pairs = 0;
		for (int r = 0; r < 13; r++) {
			if (count[r] > 0) ranks++;
			pairs += count[r] / 2;
		}
		if (ranks == 13) return 10;
		if (pairs == 6) return 12;
		return -1;
	}

	/** Stand-in arrangement: the weakest three in front, the strongest five at the back. */
	static Vector<Integer> standInArrangement(Vector<Integer> hand) {
		Vector<Integer> v = new Vector<Integer>(hand);
		Collections.sort(v, new java.util.Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return strength(a.intValue()) - strength(b.intValue());
			}
		});
		return v;
	}

	/** 98 N[0 submit / 1 cancel, cards from the last slot to the first]; answered by 98 N[done] S[name]. */
	void arrange(StubSession s, Round round, String me, Vector<Integer> v) throws IOException {
		if (v.size() != 14 && !(v.size() >= 1 && v.elementAt(0).intValue() == 1)) {
			s.send(63995, StubSession.text("Cách xếp không hợp lệ"));
			return;
		}
		if (v.elementAt(0).intValue() == 1) {
			round.done.remove(me);
			tell(s, round.table, 98, EventListResponse.newBuilder().add(0).add(me).build());
			return;
		}
		Vector<Integer> slots = new Vector<Integer>();
		for (int i = 13; i >= 1; i--) {
			slots.add(v.elementAt(i));
		}
		Vector<Integer> sorted = new Vector<Integer>(slots);
		Collections.sort(sorted);
		if (!sorted.equals(round.hands.get(me))) {
			s.send(63995, StubSession.text("Cách xếp không hợp lệ"));
			return;
		}
		round.arranged.put(me, slots);
		finishArranging(s, round, me);
	}

	/** The player is done (63 keeps the last arrangement, or the dealt order); all done -> compare. */
	void finishArranging(StubSession s, Round round, String me) throws IOException {
		if (round.arranged.get(me) == null) round.arranged.put(me, new Vector<Integer>(round.hands.get(me)));
		if (!round.done.contains(me)) round.done.add(me);
		tell(s, round.table, 98, EventListResponse.newBuilder().add(1).add(me).build());
		if (round.done.size() == round.order.size()) compareAll(s, round);
	}

	/**
	 * Special hands are shown (97) and paid three stakes by every other player. The others compare
	 * hand by hand (99, three steps: N[cards of each player] S[name, hand type, name, change]); a
	 * fouled arrangement loses every hand, winning all three against a player doubles. Results:
	 * 62 N[count, (balance, change, type 22 when won all three against everyone, 0, 0) per player] S[names].
	 */
	void compareAll(StubSession s, Round round) {
		endRound(round);
		int n = round.order.size();
		long bet = round.table.bet;
		long[] change = new long[n];
		int[] spec = new int[n];
		for (int i = 0; i < n; i++) {
			spec[i] = special(round.hands.get(round.order.elementAt(i)));
		}
		// per pair and hand: +1 when i beats j
		int[][][] win = new int[n][n][3];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				if (i == j || spec[i] >= 0 || spec[j] >= 0) continue;
				Vector<Integer> a = round.arranged.get(round.order.elementAt(i));
				Vector<Integer> b = round.arranged.get(round.order.elementAt(j));
				boolean fa = fouled(a), fb = fouled(b);
				for (int k = 0; k < 3; k++) {
					int c = fa || fb ? (fa == fb ? 0 : fa ? -1 : 1) : compare(chi(a, k), chi(b, k));
					win[i][j][k] = c > 0 ? 1 : c < 0 ? -1 : 0;
				}
			}
		}
		for (int k = 0; k < 3; k++) {
			TableRequestBuilder b = EventListResponse.newBuilder();
			Vector<String> strs = new Vector<String>();
			for (int i = 0; i < n; i++) {
				if (spec[i] >= 0) continue;
				String p = round.order.elementAt(i);
				Vector<Integer> hand = chi(round.arranged.get(p), k);
				b.add(new Vector<Long>(longs(hand)));
				long step = 0;
				for (int j = 0; j < n; j++) {
					step += win[i][j][k] * bet;
				}
				strs.add(p);
				strs.add(String.valueOf(fouled(round.arranged.get(p)) ? 15 : handType(hand)));
				strs.add(p);
				strs.add(String.valueOf(step));
			}
			EventListResponse msg = b.build();
			msg.strings.addAll(strs);
			tell(s, round.table, 99, msg);
		}
		boolean[] sweep = new boolean[n];
		for (int i = 0; i < n; i++) {
			String p = round.order.elementAt(i);
			if (spec[i] >= 0) {
				tell(s, round.table, 97, EventListResponse.newBuilder().add(new Vector<Long>(longs(round.hands.get(p))))
						.add(p).add(String.valueOf(spec[i])).build());
			}
			sweep[i] = n > 1 && spec[i] < 0;
			for (int j = 0; j < n; j++) {
				if (i == j) continue;
				long paid = 0;
				int sum = win[i][j][0] + win[i][j][1] + win[i][j][2];
				if (spec[j] >= 0 || spec[i] >= 0) {
					if (spec[i] >= 0 && spec[j] < 0) paid = pay(s, round.order.elementAt(j), p, 3 * bet);
				} else {
					if (sum != 3) sweep[i] = false;
					if (sum > 0) paid = pay(s, round.order.elementAt(j), p, bet * (sum == 3 ? 6 : sum));
				}
				change[i] += paid;
				change[j] -= paid;
			}
		}
		TableRequestBuilder b = EventListResponse.newBuilder().add(n);
		for (int i = 0; i < n; i++) {
			b.add(money(s, round.order.elementAt(i))).add(change[i]).add(sweep[i] ? 22 : 0).add(0).add(0);
		}
		for (int i = 0; i < n; i++) {
			b.add(round.order.elementAt(i));
		}
		tell(s, round.table, 62, b.build());
	}
}
