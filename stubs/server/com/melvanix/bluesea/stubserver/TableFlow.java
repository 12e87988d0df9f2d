/*
 * Stand-in for the game server: what every game table shares (join told to the others, ready and start, chat, stickers, invitations, kicks), and the Tien len and Sam tables.
 *
 * Shared pieces for the other game parts (package-visible, signatures kept stable):
 *   wireSeat(t, i)            seat number the screens use for seat index i (0/3/6/9 on four-seat screens, 0/6 solo)
 *   isBot(s, name)            a seated player with no live connection (the server plays it)
 *   tell(s, t, code, msg)     sends to every seated player with a connection; tellOthers(..) skips one name
 *   readyList(s, t)           the 53 ready list, allReady(s, t) every non-owner ready (bots always are)
 *   deal(hands, each)         shuffled 52-card deck (id: rank id / 4, suit id % 4) dealt, each hand sorted
 *   settle(s, name, delta)    moves money on an account, returns the new balance (0 for a name with no account)
 *   endRound(t)               clears the ready flags and the started mark after a game's results
 * Handled here for every game: 50 chat, 96 sticker, 87 invite list, 67 invitation, 60 kick, 53 ready of a
 * player who is not the owner (Ba cay and Lieng: BacayLiengPart), the owner's settings 73 password, 74 player
 * count, 91 quick turns and 70 stake (Ba cay and Lieng: BacayLiengPart). The owner's 53 / 54 (start) and the game moves belong to each game's part;
 * for Tien len and Sam they are handled below.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.WireMessage;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Account;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.WeakHashMap;

class TableFlow implements StubPart {
	static final Random RANDOM = new Random();
	/** Seconds of a turn once the owner sets quick turns (91). */
	static final int QUICK_SECONDS = 10;

	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		Table t = s.state.tableOf(s.user.name);
		if (code == 67) return invite(s, t, StubSession.str(r, 0));
		if (t == null) return false;
		String me = s.user.name;
		switch (code) {
		case 50:
			// the sender's app shows its own line itself
			if (t.gameCode.equals("chan")) {
				tellOthers(s, t, me, 50, EventListResponse.newBuilder().add(StubSession.str(r, 0)).add(wireSeat(t, t.seatOf(me))).build());
			} else {
				tellOthers(s, t, me, 50, EventListResponse.newBuilder().add(me).add(StubSession.str(r, 0)).build());
			}
			return true;
		case 96:
			// N[sticker id(, target seat)] -> N[from seat, sticker id, target seat or -1]; poker: the buy-in seat
			tell(s, t, 96, EventListResponse.newBuilder()
					.add(t.gameCode.startsWith("poker") ? PokerXocdiaPart.buyInSeat(s.server, t, me) : wireSeat(t, t.seatOf(me)))
					.add(StubSession.num(r, 0))
					.add(r != null && r.numbers.size() > 1 ? StubSession.num(r, 1) : -1).build());
			return true;
		case 87:
			inviteList(s, t);
			return true;
		case 60:
			kick(s, t, StubSession.str(r, 0));
			return true;
		case 53:
			// Ba cay ga adds a deposit to the pot per flag of the list, Lieng reads 53 as shown cards: BacayLiengPart answers
			if (BacayLiengPart.ours(t.gameCode)) return false;
			if (!me.equals(t.owner) && !t.started) {
				if (t.ready.contains(me)) {
					t.ready.remove(me);
				} else {
					t.ready.add(me);
				}
				tell(s, t, 53, readyList(s, t));
				if (isBot(s, t.owner) && isTienlen(t.gameCode) && allReady(s, t)) start(s, t);
				// Chan: the round starts once everyone is ready (its owner has no start button)
				if (t.gameCode.equals("chan") && allReady(s, t)) ChanPart.start(s, t);
				// Phom and Mau binh: a stand-in owner starts once everyone is ready
				if (isBot(s, t.owner) && (PhomMaubinhPart.isPhom(t.gameCode) || PhomMaubinhPart.isMaubinh(t.gameCode))
						&& allReady(s, t)) PhomMaubinhPart.start(s, t);
				return true;
			}
			if (!isTienlen(t.gameCode)) return false;
			start(s, t);
			return true;
		case 54:
			if (!isTienlen(t.gameCode)) return false;
			start(s, t);
			return true;
		case 70:
		case 73:
		case 74:
		case 91:
			if (code == 70 && BacayLiengPart.ours(t.gameCode)) return false;
			settings(s, t, code, r);
			return true;
		}
		if (!isTienlen(t.gameCode)) return false;
		switch (code) {
		case 57: play(s, t, me, ints(r)); return true;
		case 72: skip(s, t, me); return true;
		case 85: samCall(s, t, me, (int) StubSession.num(r, 0)); return true;
		case 222: resume(s, t, me); return true;
		}
		return false;
	}

	// ---- shared pieces ----

	/** The seat number the table screens use: 0/3/6/9 on the four-seat screens (0/6 on a two-seat table). */
	static int wireSeat(Table t, int i) {
		if (ServerState.seatsOf(t.gameCode) > 4) return i;
		return t.seats.length == 2 ? i * 6 : i * 3;
	}

	static boolean isBot(StubSession s, String name) {
		return name != null && s.server.sessionOf(name) == null;
	}

	static void tell(StubSession s, Table t, int code, WireMessage msg) {
		tellOthers(s, t, null, code, msg);
	}

	static void tellOthers(StubSession s, Table t, String except, int code, WireMessage msg) {
		for (int i = 0; i < t.seats.length; i++) {
			String name = t.seats[i];
			if (name == null || name.equals(except)) continue;
			StubSession to = s.server.sessionOf(name);
			if (to == null) continue;
			try {
				to.send(code, msg);
			} catch (IOException e) {
				s.server.log("tell " + name + ": " + e);
			}
		}
	}

	/** N[count, (ready, money) per player] S[names], as model.ResponseParser.parseReply7 reads it. */
	static EventListResponse readyList(StubSession s, Table t) {
		EventListResponse res = EventListResponse.newBuilder().build();
		res.numbers.add(Long.valueOf(t.playerCount()));
		for (int i = 0; i < t.seats.length; i++) {
			String name = t.seats[i];
			if (name == null) continue;
			Account a = s.state.account(name);
			res.strings.add(name);
			res.numbers.add(Long.valueOf(!name.equals(t.owner) && (t.ready.contains(name) || isBot(s, name)) ? 1 : 0));
			res.numbers.add(Long.valueOf(a == null ? 0 : a.money));
		}
		return res;
	}

	/** At least two seated and every one but the owner ready (the server's own players always are). */
	static boolean allReady(StubSession s, Table t) {
		if (t.playerCount() < 2) return false;
		for (int i = 0; i < t.seats.length; i++) {
			String name = t.seats[i];
			if (name != null && !name.equals(t.owner) && !t.ready.contains(name) && !isBot(s, name)) return false;
		}
		return true;
	}

	/** A shuffled deck dealt into hands of each cards, each hand sorted. */
	static Vector<Vector<Integer>> deal(int hands, int each) {
		Vector<Integer> deck = new Vector<Integer>();
		for (int i = 0; i < 52; i++) {
			deck.add(Integer.valueOf(i));
		}
		Collections.shuffle(deck, RANDOM);
		Vector<Vector<Integer>> out = new Vector<Vector<Integer>>();
		for (int h = 0; h < hands; h++) {
			Vector<Integer> hand = new Vector<Integer>(deck.subList(h * each, (h + 1) * each));
			Collections.sort(hand);
			out.add(hand);
		}
		return out;
	}

	static long settle(StubSession s, String name, long delta) {
		Account a = s.state.account(name);
		if (a == null) return 0;
		synchronized (a) {
			a.money += delta;
			return a.money;
		}
	}

	static void endRound(Table t) {
		t.started = false;
		t.ready.clear();
	}

	/** A player newly seated: the others are told with a join answer carrying only that player. */
	static void joined(StubSession s, Table t, int seat) {
		JoinTableResponse res = s.joinReply(t, seat);
		for (int i = res.players.size() - 1; i >= 0; i--) {
			if (!s.user.name.equals(res.players.elementAt(i).strings.elementAt(0))) res.players.remove(i);
		}
		// Poker: a player who only watches is not shown; the others see him when he sits down (500, PokerXocdiaPart)
		if (res.players.size() == 0) return;
		tellOthers(s, t, s.user.name, 51, res);
	}

	/** Online players not seated anywhere: S[name, screen name] pairs, N[money] per pair. */
	private void inviteList(StubSession s, Table t) throws IOException {
		EventListResponse res = EventListResponse.newBuilder().build();
		synchronized (s.server.sessions) {
			for (int i = 0; i < s.server.sessions.size(); i++) {
				Account a = s.server.sessions.elementAt(i).user;
				if (a == null || s.state.tableOf(a.name) != null || a.money < t.bet) continue;
				res.strings.add(a.name);
				res.strings.add(a.screenName);
				res.numbers.add(Long.valueOf(a.money));
			}
		}
		s.send(87, res);
	}

	/** The invited player gets 67 S[inviter, text] N[table id] (shown as 803). */
	private boolean invite(StubSession s, Table t, String name) throws IOException {
		StubSession to = s.server.sessionOf(name);
		if (t == null || to == null || s.state.tableOf(name) != null) {
			s.send(63995, StubSession.text("Không mời được " + name));
			return true;
		}
		to.send(67, EventListResponse.newBuilder().add(s.user.name)
				.add(s.user.screenName + " mời bạn vào bàn " + (t.id + 1) + " (" + t.gameCode + ", cược " + t.bet + ")").add(t.id).build());
		return true;
	}

	private void kick(StubSession s, Table t, String name) throws IOException {
		if (!s.user.name.equals(t.owner) || name.equals(s.user.name) || t.seatOf(name) < 0) {
			s.send(63995, StubSession.text("Bạn không thể kick " + name));
		} else if (t.started) {
			s.send(63995, StubSession.text("Không thể kick khi đang chơi"));
		} else {
			s.leaveTable(name, 1);
		}
	}

	/** The owner's settings between rounds, each told to the table: 70 N[stake], 73 S[password], 74 N[players], 91 N[1] quick turns. */
	private void settings(StubSession s, Table t, int code, WireRecord r) throws IOException {
		int n = (int) StubSession.num(r, 0);
		if (!s.user.name.equals(t.owner) || t.started) {
			s.send(63995, StubSession.text("Chỉ chủ bàn được đổi cài đặt bàn khi chưa chơi"));
		} else if (code == 70) {
			t.bet = Math.max(0, Math.min(StubSession.num(r, 0), s.user.money));
			tell(s, t, 70, EventListResponse.newBuilder().add(t.bet).build());
		} else if (code == 73) {
			t.password = StubSession.str(r, 0);
			tell(s, t, 73, StubSession.text("Bàn " + (t.id + 1) + " đã đặt mật khẩu"));
		} else if (code == 74 && (n < Math.max(2, t.playerCount()) || n > t.seats.length)) {
			s.send(63995, StubSession.text("Bàn này có từ " + Math.max(2, t.playerCount()) + " đến " + t.seats.length + " người chơi"));
		} else if (code == 74) {
			t.maxPlayers = n;
			tell(s, t, 74, StubSession.text("Bàn " + (t.id + 1) + " có tối đa " + n + " người chơi"));
		} else {
			tell(s, t, 91, EventListResponse.newBuilder().add(wireSeat(t, t.seatOf(s.user.name))).add(QUICK_SECONDS).build());
		}
	}

	// ---- Tien len and Sam ----

	static boolean isTienlen(String code) {
		return code.indexOf("tienlen") >= 0 || code.endsWith("sam");
	}

	static boolean isSam(String code) {
		return code.endsWith("sam");
	}

	/** One round: hands, turn order, the set on the table and who passed since it was played. */
	static class Round {
		Vector<String> order = new Vector<String>();
		Vector<Vector<Integer>> hands = new Vector<Vector<Integer>>();
		int turn;
		Vector<Integer> last = new Vector<Integer>();
		String lastBy = "";
		Vector<String> passed = new Vector<String>();
		/** Sam: who has answered the call, and the caller ("" none). */
		Vector<String> answered = new Vector<String>();
		String samCaller = "";
		boolean calling;

		Vector<Integer> hand(String name) {
			int i = order.indexOf(name);
			return i < 0 ? null : hands.elementAt(i);
		}

		String onTurn() {
			return order.elementAt(turn);
		}
	}

	/** Rounds in play, by table. */
	static final Map<Table, Round> rounds = Collections.synchronizedMap(new WeakHashMap<Table, Round>());
	/** Who won the last round of a table (leads the next). */
	static final Map<Table, String> winners = Collections.synchronizedMap(new WeakHashMap<Table, String>());

	static void start(StubSession s, Table t) throws IOException {
		synchronized (t) {
			if (t.started) return;
			if (!allReady(s, t)) {
				s.send(63995, StubSession.text("Chưa đủ người sẵn sàng"));
				return;
			}
			Round round = new Round();
			for (int i = 0; i < t.seats.length; i++) {
				if (t.seats[i] != null) round.order.add(t.seats[i]);
			}
			round.hands = deal(round.order.size(), isSam(t.gameCode) ? 10 : 13);
			String first = winners.get(t);
			round.turn = first != null && round.order.contains(first) ? round.order.indexOf(first)
					: Math.max(0, round.order.indexOf(t.owner));
			round.calling = isSam(t.gameCode);
			t.started = true;
			rounds.put(t, round);
			for (int i = 0; i < round.order.size(); i++) {
				StubSession to = s.server.sessionOf(round.order.elementAt(i));
				if (to == null) continue;
				EventListResponse deal = EventListResponse.newBuilder().add(round.onTurn()).build();
				for (Integer c : round.hands.elementAt(i)) {
					deal.numbers.add(Long.valueOf(c.longValue()));
				}
				to.send(54, deal);
			}
			if (round.calling) {
				for (String name : round.order) {
					if (isBot(s, name)) samCall(s, t, name, 1);
				}
			} else {
				bots(s, t);
			}
		}
	}

	/** Sam: 1 declines, 2 calls; once all have answered the caller (or the first player) leads. */
	static void samCall(StubSession s, Table t, String name, int call) throws IOException {
		synchronized (t) {
			Round round = rounds.get(t);
			if (round == null || !round.calling || round.answered.contains(name) || round.hand(name) == null) return;
			round.answered.add(name);
			if (call == 2 && round.samCaller.length() == 0) round.samCaller = name;
			String next = "";
			if (round.answered.size() == round.order.size()) {
				round.calling = false;
				if (round.samCaller.length() > 0) round.turn = round.order.indexOf(round.samCaller);
				next = round.onTurn();
			}
			tell(s, t, 85, EventListResponse.newBuilder().add(call == 2 ? 2 : 1).add(name).add(next).build());
			if (!round.calling) bots(s, t);
		}
	}

	static void play(StubSession s, Table t, String name, Vector<Integer> cards) throws IOException {
		synchronized (t) {
			Round round = rounds.get(t);
			String fault = null;
			if (round == null || round.calling || !round.onTurn().equals(name)) {
				fault = "Chưa đến lượt bạn";
			} else if (cards.size() == 0 || !round.hand(name).containsAll(cards)) {
				fault = "Bạn không có những lá bài này";
			} else if (kind(cards, isSam(t.gameCode)) == 0) {
				fault = "Bộ bài không hợp lệ";
			} else if (!beats(cards, round.last, isSam(t.gameCode))) {
				fault = "Bài không chặn được bài trên bàn";
			}
			if (fault != null) {
				StubSession to = s.server.sessionOf(name);
				if (to != null) to.send(63995, StubSession.text(fault));
				return;
			}
			Vector<Integer> hand = round.hand(name);
			hand.removeAll(cards);
			// a chop: the set beats one or more 2s; the one who played them pays twice the stake a 2
			String victim = "";
			long chop = 0;
			int k = kind(cards, isSam(t.gameCode));
			if (round.last.size() > 0 && rank(round.last.elementAt(0)) == 12 && (k == 4 || k == 5)) {
				victim = round.lastBy;
				chop = 2 * t.bet * round.last.size();
			}
			long playerMoney = settle(s, name, chop), victimMoney = chop == 0 ? 0 : settle(s, victim, -chop);
			round.last = cards;
			round.lastBy = name;
			boolean out = hand.size() == 0;
			boolean samBroken = round.samCaller.length() > 0 && !round.samCaller.equals(name);
			if (!out && !samBroken) advance(round);
			EventListResponse res = EventListResponse.newBuilder().add(name).add(out || samBroken ? "" : round.onTurn())
					.add(victim).add(hand.size()).add(chop).add(chop).add(playerMoney).add(victimMoney).build();
			for (Integer c : cards) {
				res.numbers.add(Long.valueOf(c.longValue()));
			}
			tell(s, t, 57, res);
			if (out || samBroken) {
				finish(s, t, round, out ? name : "");
			} else {
				bots(s, t);
			}
		}
	}

	static void skip(StubSession s, Table t, String name) throws IOException {
		synchronized (t) {
			Round round = rounds.get(t);
			if (round == null || round.calling || !round.onTurn().equals(name) || round.last.size() == 0) {
				StubSession to = s.server.sessionOf(name);
				if (to != null) to.send(63995, StubSession.text(round != null && round.last.size() == 0
						? "Bạn phải đánh bài" : "Chưa đến lượt bạn"));
				return;
			}
			round.passed.add(name);
			advance(round);
			boolean cleared = round.onTurn().equals(round.lastBy);
			if (cleared) {
				round.last = new Vector<Integer>();
				round.passed.clear();
			}
			tell(s, t, 72, EventListResponse.newBuilder().add(name).add(round.onTurn()).add(cleared ? 1 : 0).build());
			bots(s, t);
		}
	}

	/** Next player in the order who has not passed since the last set (the one who played it ends the lap). */
	static void advance(Round round) {
		for (int i = 1; i <= round.order.size(); i++) {
			int n = (round.turn + i) % round.order.size();
			String name = round.order.elementAt(n);
			if (name.equals(round.lastBy) || !round.passed.contains(name)) {
				round.turn = n;
				return;
			}
		}
	}

	/** The server's own players: the lowest set that beats the table, or a pass. */
	static void bots(StubSession s, Table t) throws IOException {
		Round round = rounds.get(t);
		while (round == rounds.get(t) && !round.calling && isBot(s, round.onTurn())) {
			String bot = round.onTurn();
			Vector<Integer> set = lowestBeating(round.hand(bot), round.last, isSam(t.gameCode));
			if (set == null) {
				skip(s, t, bot);
			} else {
				play(s, t, bot, set);
			}
		}
	}

	static Vector<Integer> lowestBeating(Vector<Integer> hand, Vector<Integer> last, boolean sam) {
		int size = last.size() == 0 ? 1 : last.size();
		boolean sameRank = last.size() == 0 || kind(last, sam) <= 4;
		for (int i = 0; i + size <= hand.size(); i++) {
			Vector<Integer> set = new Vector<Integer>();
			if (sameRank) {
				for (int j = i; j < hand.size() && set.size() < size; j++) {
					if (rank(hand.elementAt(j)) == rank(hand.elementAt(i))) set.add(hand.elementAt(j));
				}
			} else {
				set.add(hand.elementAt(i));
				for (int j = i + 1; j < hand.size() && set.size() < size; j++) {
					if (rank(hand.elementAt(j)) == rank(set.lastElement()) + 1) set.add(hand.elementAt(j));
				}
			}
			if (set.size() == size && kind(set, sam) != 0 && beats(set, last, sam)) return set;
		}
		return null;
	}

	/** Rank 0 (three) .. 12 (two); suit id % 4, hearts (3) highest. */
	static int rank(int card) {
		return card / 4;
	}

	/**
	 * 0 not a set, 1 single, 2 pair, 3 triple, 4 four of a kind, 5 run of three or more pairs
	 * (Tien len), 6 straight of three or more ranks without a two.
	 */
	static int kind(Vector<Integer> cards, boolean sam) {
		Vector<Integer> c = new Vector<Integer>(cards);
		Collections.sort(c);
		int n = c.size();
		boolean same = true;
		for (int i = 1; i < n; i++) {
			if (rank(c.elementAt(i)) != rank(c.elementAt(0))) same = false;
		}
		if (n >= 1 && n <= 4 && same) return n;
		boolean straight = n >= 3 && rank(c.elementAt(n - 1)) < 12;
		for (int i = 1; i < n && straight; i++) {
			if (rank(c.elementAt(i)) != rank(c.elementAt(i - 1)) + 1) straight = false;
		}
		if (straight) return 6;
		boolean pairs = !sam && n >= 6 && n % 2 == 0 && rank(c.elementAt(n - 1)) < 12;
		for (int i = 0; i < n && pairs; i += 2) {
			if (rank(c.elementAt(i)) != rank(c.elementAt(i + 1)) || (i > 0 && rank(c.elementAt(i)) != rank(c.elementAt(i - 2)) + 1)) {
				pairs = false;
			}
		}
		return pairs ? 5 : 0;
	}

	/**
	 * Whether a set may follow the one on the table: any set on an empty table; the same kind and
	 * size with a higher top card (Sam: higher rank); four of a kind or three pairs in a run chop
	 * a single two, four of a kind or four pairs in a run chop a pair of twos, a run of pairs.
	 */
	static boolean beats(Vector<Integer> cards, Vector<Integer> last, boolean sam) {
		if (last.size() == 0) return true;
		int k = kind(cards, sam), lk = kind(last, sam);
		int top = Collections.max(cards), lastTop = Collections.max(last);
		if (k == lk && cards.size() == last.size()) return sam ? rank(top) > rank(lastTop) : top > lastTop;
		boolean twos = rank(lastTop) == 12 && lk <= 2;
		if (k == 4) return (twos && (sam ? lk == 1 : true)) || lk == 5 && last.size() == 6;
		if (k == 5) return twos && cards.size() >= 6 + 2 * (last.size() - 1) || lk == 4 && cards.size() >= 8
				|| lk == 5 && cards.size() > last.size();
		return false;
	}

	/**
	 * The round's results (62): N[count, (money, win amount, flags, cards left) per player]
	 * S[names]; flags 2 lost with every card in hand, Sam caller 4 won / 5 lost. Each other player pays the winner the stake, times the cards left on the counting
	 * tables (dc) and twice with every card still in hand (flag 2); a failed Sam call pays each
	 * other player ten stakes, a won one takes ten stakes from each.
	 */
	private static void finish(StubSession s, Table t, Round round, String winner) throws IOException {
		rounds.remove(t);
		long[] change = new long[round.order.size()];
		int full = isSam(t.gameCode) ? 10 : 13;
		String caller = round.samCaller;
		if (winner.length() == 0) {
			// the Sam caller was beaten: pays every other player
			int c = round.order.indexOf(caller);
			for (int i = 0; i < change.length; i++) {
				if (i == c) continue;
				change[i] += 10 * t.bet;
				change[c] -= 10 * t.bet;
			}
			winner = round.lastBy;
		} else {
			int w = round.order.indexOf(winner);
			for (int i = 0; i < change.length; i++) {
				if (i == w) continue;
				int left = round.hands.elementAt(i).size();
				long pay = winner.equals(caller) ? 10 * t.bet : t.gameCode.endsWith("dc") ? t.bet * left : t.bet;
				if (left == full) pay *= 2;
				change[i] -= pay;
				change[w] += pay;
			}
		}
		winners.put(t, winner);
		EventListResponse res = EventListResponse.newBuilder().add(round.order.size()).build();
		for (int i = 0; i < change.length; i++) {
			String name = round.order.elementAt(i);
			res.strings.add(name);
			res.numbers.add(Long.valueOf(settle(s, name, change[i])));
			res.numbers.add(Long.valueOf(change[i]));
			res.numbers.add(Long.valueOf(name.equals(caller) ? (name.equals(winner) ? 4 : 5)
					: round.hands.elementAt(i).size() == full ? 2 : 0));
			res.numbers.add(Long.valueOf(round.hands.elementAt(i).size()));
		}
		endRound(t);
		tell(s, t, 62, res);
	}

	/** 222: N[seat on turn, own hand..., -1, cards on the table...]. */
	private void resume(StubSession s, Table t, String name) throws IOException {
		Round round = rounds.get(t);
		EventListResponse res = EventListResponse.newBuilder().build();
		if (round == null || round.hand(name) == null) {
			res.numbers.add(Long.valueOf(-1));
			res.numbers.add(Long.valueOf(-1));
		} else {
			res.numbers.add(Long.valueOf(round.calling ? -1 : wireSeat(t, t.seatOf(round.onTurn()))));
			for (Integer c : round.hand(name)) {
				res.numbers.add(Long.valueOf(c.longValue()));
			}
			res.numbers.add(Long.valueOf(-1));
			for (Integer c : round.last) {
				res.numbers.add(Long.valueOf(c.longValue()));
			}
		}
		s.send(222, res);
	}

	/**
	 * A player left the table: out of the round too; the turn passes on, and a round with one
	 * player left ends. Returns the player on turn ("" none).
	 */
	static String left(StubSession s, Table t, String name) {
		Round round = rounds.get(t);
		if (round == null || round.hand(name) == null) return "";
		synchronized (t) {
			int i = round.order.indexOf(name);
			round.order.remove(i);
			round.hands.remove(i);
			round.answered.remove(name);
			round.passed.remove(name);
			if (round.order.size() < 2) {
				rounds.remove(t);
				endRound(t);
				return "";
			}
			if (name.equals(round.lastBy)) {
				round.last = new Vector<Integer>();
				round.lastBy = "";
				round.passed.clear();
			}
			if (round.turn > i) {
				round.turn--;
			} else if (round.turn == i) {
				round.turn = (i - 1 + round.order.size()) % round.order.size();
				advance(round);
			}
			if (name.equals(round.samCaller)) round.samCaller = "";
			// Sam: the call ends once all who stay have answered
			if (round.calling && round.answered.size() == round.order.size()) {
				round.calling = false;
				if (round.samCaller.length() > 0) round.turn = round.order.indexOf(round.samCaller);
			}
			return round.calling ? "" : round.onTurn();
		}
	}

	/** After the others were told of a leave: the server's players on turn play on. */
	static void afterLeave(StubSession s, Table t) throws IOException {
		synchronized (t) {
			if (rounds.get(t) != null) bots(s, t);
		}
	}

	/** Whether the player holds cards in a Tien len / Sam round (the join answer's playing flag). */
	static boolean playing(Table t, String name) {
		Round round = rounds.get(t);
		return round != null && round.hand(name) != null;
	}

	static Vector<Integer> ints(WireRecord r) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; r != null && i < r.numbers.size(); i++) {
			v.add(Integer.valueOf(r.intAt(i)));
		}
		return v;
	}
}
