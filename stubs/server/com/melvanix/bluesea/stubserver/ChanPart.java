/*
 * Stand-in for the game server: the Chan tables. A round deals the 100-card deck (card id / 4 =
 * the name, id / 12 = the number; two cards of one number pair up), the banker 20 cards and the
 * others 19, the rest is the stock (noc). The player on turn discards; the next one eats that
 * card with a card of the same number or draws from the stock, and may eat the drawn card or
 * pass it on. A player whose hand pairs up completely with the card on the table may call U and
 * then declare (xuong) the hand; the others pay the winner, or a wrong declaration pays them.
 * Seated players without a connection are played by the server. Replies follow the layouts
 * GameChanActivity reads (flags as its updateTurnState names them).
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.ServerState.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

class ChanPart implements StubPart {
	/** Turn flags: bocCang (chíu, then trả cửa), bocHoa, boi, xuongU, u, dangKy, uQuanBai. */
	static final int BOC_CANG = 1, BOC_HOA = 2, BOI = 4, XUONG_U = 8, U = 16, DANG_KY = 32, U_QUAN_BAI = 256;
	/** Discard (action 9), eat or draw / eat or pass (action 8 and the draw button), call U or not (action 6 / 5). */
	static final int MUST_DISCARD = BOC_HOA | U, EAT_OR_DRAW = BOC_HOA | XUONG_U, CAN_U = BOI | DANG_KY;
	static final int DISCARD = 0, TAKE = 1, TAKE_DRAWN = 2, OFFER_U = 3, XUONG = 4, OVER = 5, CHIU = 6, TRA_CUA = 7;
	/** The declarations of the xuong panel (ids as GameChanActivity.buildMenuItems numbers them). */
	static final int[] XUONG_IDS = { 1, 2, 3, 19, 20, 21, 22, 23, 34, 35, 36, 37, 38, 39, 40, 41, 42 };
	static final String[] XUONG_NAMES = { "Xuông", "Thông", "Chì", "Thiên ù", "Địa ù", "Ù bòn", "Chíu ù", "Bạch thủ",
			"Bạch thủ Chi", "Bạch định", "Tám đỏ", "Thập thành", "Kính tứ Chi", "Hoa rơi Cửa Phật", "Cá lội Sân Đình",
			"Nhà lầu xe hơi HRCP", "Ngư ông bắt cá" };
	static final int[] COUNTED = { 4, 9, 14, 24, 29 };
	static final String[] COUNTED_NAMES = { "chíu", "bòn", "thiên khai", "tôm", "lèo" };

	static class Round {
		Vector<String> order = new Vector<String>();
		Hashtable<String, Vector<Integer>> hands = new Hashtable<String, Vector<Integer>>();
		Hashtable<String, Vector<Integer>> eaten = new Hashtable<String, Vector<Integer>>();
		Vector<Integer> noc = new Vector<Integer>();
		String banker, onTurn, offered = "", winner = "", cardFrom = "";
		int phase = DISCARD, card = -1, discards;
		boolean drawn;
		/** Players who made a chíu (their screens read the chíu flag as trả cửa from then on). */
		Vector<String> chiu = new Vector<String>();
		/** Seats of the players who left during the round (their screens mark them out until it ends). */
		Vector<Integer> gone = new Vector<Integer>();
	}

	/** Rounds by table; a finished one stays (OVER) so its stock can still be viewed. */
	static final Map<Table, Round> rounds = Collections.synchronizedMap(new WeakHashMap<Table, Round>());
	static final Map<Table, String> winners = Collections.synchronizedMap(new WeakHashMap<Table, String>());

	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		Table t = s.state.tableOf(s.user.name);
		if (t == null || !t.gameCode.equals("chan")) return false;
		String me = s.user.name;
		synchronized (t) {
			Round round = rounds.get(t);
			String fault = null;
			switch (code) {
			case 53:
			case 54:
				if (t.started) {
					if (round != null) s.send(232, turn(t, round));
				} else if (me.equals(t.owner)) {
					start(s, t);
				}
				return true;
			case 236:
				if (!me.equals(t.owner) || t.started) {
					fault = "Chỉ chủ bàn đổi luật khi chưa chơi";
				} else {
					TableFlow.tell(s, t, 236, EventListResponse.newBuilder().add(StubSession.num(r, 0)).build());
				}
				break;
			case 237:
				if (round == null || round.phase < XUONG) {
					fault = "Chỉ xem nọc khi đã có người ù";
				} else {
					EventListResponse res = EventListResponse.newBuilder().build();
					for (Integer c : round.noc) {
						res.numbers.add(Long.valueOf(c.longValue()));
					}
					s.send(237, res);
				}
				break;
			case 222:
				s.send(222, resume(t, round, me));
				break;
			case 55: case 56: case 57: case 63: case 230: case 232: case 233: case 234: case 235:
				fault = move(s, t, round, me, code, r);
				if (fault == null) bots(s, t);
				break;
			default:
				return false;
			}
			if (fault != null) s.send(63995, StubSession.text(fault));
			return true;
		}
	}

	/** One move of a player; the fault to tell them, or null. */
	static String move(StubSession s, Table t, Round round, String me, int code, WireRecord r) throws IOException {
		if (round == null || round.phase == OVER || round.hands.get(me) == null) return "Bạn không ở trong ván chơi";
		Vector<Integer> hand = round.hands.get(me);
		switch (code) {
		case 57:
			int card = (int) StubSession.num(r, 0);
			if (round.phase != DISCARD || !me.equals(round.onTurn)) return "Chưa đến lượt bạn đánh";
			if (!hand.remove(Integer.valueOf(card))) return "Bạn không có quân bài này";
			round.discards++;
			offer(round, card, me, false, next(round, me));
			TableFlow.tell(s, t, 57, EventListResponse.newBuilder().add(flags(round)).add(card).add(-1).add(seat(t, me))
					.add(seat(t, me)).add(seat(t, actor(round))).add(round.noc.size()).add(me).add("").build());
			return null;
		case 235:
			// chíu: the three of the card's name in the hand take the card on the table; the player then gives the turn back (trả cửa)
			if (round.phase != CHIU || !me.equals(round.offered)) return "Bạn không chíu được quân này";
			EventListResponse chiu = EventListResponse.newBuilder().add(BOC_CANG).add(round.card).add(seat(t, me))
					.add(seat(t, round.cardFrom)).add(-1).build();
			for (int i = hand.size() - 1; i >= 0; i--) {
				if (hand.elementAt(i).intValue() / 4 == round.card / 4) chiu.numbers.add(Long.valueOf(hand.remove(i).longValue()));
			}
			chiu.numbers.add(Long.valueOf(round.card));
			for (int i = 5; i < chiu.numbers.size(); i++) {
				round.eaten.get(me).add(Integer.valueOf(chiu.numbers.elementAt(i).intValue()));
			}
			chiu.strings.add(me);
			chiu.strings.add("");
			round.chiu.add(me);
			round.onTurn = me;
			round.offered = "";
			round.card = -1;
			round.phase = TRA_CUA;
			TableFlow.tell(s, t, 235, chiu);
			return null;
		case 234:
			// trả cửa: the top card of the stock is turned at the player's place and goes on to the next player
			if (round.phase != TRA_CUA || !me.equals(round.onTurn)) return "Bạn không có lượt trả cửa";
			if (round.noc.size() == 0) {
				finish(s, t, round, "", null, "Hết nọc, ván hòa");
				return null;
			}
			int back = round.noc.remove(0).intValue();
			offer(round, back, me, false, next(round, me));
			TableFlow.tell(s, t, 234, EventListResponse.newBuilder().add(flags(round)).add(round.phase == OFFER_U ? 1 : 0)
					.add(back).add(seat(t, me)).add(round.phase == OFFER_U ? seat(t, round.offered) : -1)
					.add(seat(t, actor(round))).add(round.noc.size()).add(me).add("").build());
			return null;
		case 55:
		case 233:
			if (code == 233 && round.phase == TAKE_DRAWN && me.equals(round.onTurn)) {
				// the drawn card is passed on to the next player
				round.onTurn = next(round, me);
				round.phase = TAKE;
				TableFlow.tell(s, t, 233, EventListResponse.newBuilder().add(EAT_OR_DRAW).add(seat(t, me))
						.add(seat(t, round.onTurn)).build());
				return null;
			}
			if (round.phase != TAKE || !me.equals(round.onTurn)) return "Chưa đến lượt bạn bốc";
			if (round.noc.size() == 0) {
				finish(s, t, round, "", null, "Hết nọc, ván hòa");
				return null;
			}
			int drawn = round.noc.remove(0).intValue();
			offer(round, drawn, me, true, me);
			TableFlow.tell(s, t, 55, EventListResponse.newBuilder().add(round.phase == CHIU ? BOC_CANG : EAT_OR_DRAW)
					.add(round.phase == OFFER_U ? 1 : 0).add(drawn).add(seat(t, me))
					.add(round.phase == OFFER_U ? seat(t, round.offered) : -1).add(seat(t, round.phase == CHIU ? round.offered : me))
					.add(round.noc.size()).build());
			return null;
		case 56:
			int mine = (int) StubSession.num(r, 0);
			if ((round.phase != TAKE && round.phase != TAKE_DRAWN) || !me.equals(round.onTurn) || round.card < 0) return "Chưa đến lượt bạn ăn";
			if (!hand.contains(Integer.valueOf(mine)) || mine / 12 != round.card / 12) return "Quân bài này không ăn được";
			hand.remove(Integer.valueOf(mine));
			round.eaten.get(me).add(Integer.valueOf(mine));
			round.eaten.get(me).add(Integer.valueOf(round.card));
			TableFlow.tell(s, t, 56, EventListResponse.newBuilder().add(MUST_DISCARD).add(round.card)
					.add(seat(t, round.cardFrom)).add(seat(t, me)).add(-1).add(0).add(mine).add(round.card).add(me).add("").build());
			round.card = -1;
			round.phase = DISCARD;
			return null;
		case 232:
			if (round.phase != OFFER_U || !me.equals(round.offered)) return "Bạn không có lượt báo ù";
			round.offered = "";
			round.phase = round.drawn ? TAKE_DRAWN : TAKE;
			TableFlow.tell(s, t, 232, turn(t, round));
			return null;
		case 63:
			if (round.phase != OFFER_U || !me.equals(round.offered)) return "Bạn chưa ù được";
			round.winner = me;
			round.phase = XUONG;
			EventListResponse res = EventListResponse.newBuilder().add(U_QUAN_BAI).add(seat(t, me)).add(seat(t, me))
					.add(-2).add(round.card).add(-2).build();
			for (Integer c : hand) {
				res.numbers.add(Long.valueOf(c.longValue()));
			}
			res.numbers.add(Long.valueOf(-2));
			for (Integer c : round.eaten.get(me)) {
				res.numbers.add(Long.valueOf(c.longValue()));
			}
			res.numbers.add(Long.valueOf(-2));
			res.numbers.add(Long.valueOf(round.card));
			res.strings.add(name(s, me) + " đã ù!");
			TableFlow.tell(s, t, 63, res);
			return null;
		case 230:
			if (round.phase != XUONG || !me.equals(round.winner)) return "Bạn không có lượt xướng";
			Vector<Integer> said = TableFlow.ints(r);
			if (said.size() == 0) return "Bạn phải chọn cước để xướng!";
			Vector<Integer> right = declarations(round, me);
			StringBuffer text = new StringBuffer();
			for (Integer id : said) {
				text.append(text.length() > 0 ? ", " : "").append(xuongName(id.intValue()));
			}
			boolean ok = right.containsAll(said);
			TableFlow.tell(s, t, 230, EventListResponse.newBuilder().add(name(s, me))
					.add((ok ? "Xướng: " : "Xướng sai: ") + text + (ok ? " - " + said.size() + " điểm" : " - đền làng")).build());
			finish(s, t, round, me, ok ? said : null, null);
			return null;
		}
		return null;
	}

	/**
	 * A card on the table: the first player from first on (not the one who discarded it) whose
	 * hand pairs up with it may call U; else the first who holds the other three of its name may
	 * chíu it; otherwise it goes to the one on turn.
	 */
	static void offer(Round round, int card, String from, boolean drawn, String first) {
		round.card = card;
		round.cardFrom = from;
		round.drawn = drawn;
		round.onTurn = drawn ? from : first;
		round.phase = drawn ? TAKE_DRAWN : TAKE;
		int start = round.order.indexOf(first);
		for (int i = 0; i < round.order.size(); i++) {
			String p = round.order.elementAt((start + i) % round.order.size());
			if ((drawn || !p.equals(from)) && canU(round.hands.get(p), card)) {
				round.offered = p;
				round.phase = OFFER_U;
				return;
			}
		}
		for (int i = 0; i < round.order.size(); i++) {
			String p = round.order.elementAt((start + i) % round.order.size());
			int same = 0;
			for (Integer c : round.hands.get(p)) {
				if (c.intValue() / 4 == card / 4) same++;
			}
			if ((drawn || !p.equals(from)) && same == 3 && !round.chiu.contains(p)) {
				round.offered = p;
				round.phase = CHIU;
				return;
			}
		}
	}

	/** U: the hand and the card pair up completely, two cards of one number per pair. */
	static boolean canU(Vector<Integer> hand, int card) {
		int[] count = new int[9];
		count[card / 12]++;
		for (Integer c : hand) {
			count[c.intValue() / 12]++;
		}
		for (int i = 0; i < count.length; i++) {
			if (count[i] % 2 != 0) return false;
		}
		return true;
	}

	/** What the winner may declare: Xuông always, Địa ù on the banker's first discard. */
	static Vector<Integer> declarations(Round round, String winner) {
		Vector<Integer> v = new Vector<Integer>();
		v.add(Integer.valueOf(1));
		if (round.discards == 1 && !round.drawn) v.add(Integer.valueOf(20));
		return v;
	}

	static String xuongName(int id) {
		for (int i = 0; i < XUONG_IDS.length; i++) {
			if (XUONG_IDS[i] == id) return XUONG_NAMES[i];
		}
		for (int i = 0; i < COUNTED.length; i++) {
			if (id >= COUNTED[i] && id < COUNTED[i] + 5) return (id - COUNTED[i] + 1) + " " + COUNTED_NAMES[i];
		}
		return "#" + id;
	}

	/** Who acts now: the one offered U or chíu, else the one on turn. */
	static String actor(Round round) {
		return round.phase == OFFER_U || round.phase == CHIU ? round.offered : round.onTurn;
	}

	static int flags(Round round) {
		if (round.phase == OFFER_U) return CAN_U;
		if (round.phase == CHIU || round.phase == TRA_CUA) return BOC_CANG;
		if (round.phase == XUONG) return U_QUAN_BAI;
		return round.phase == DISCARD ? MUST_DISCARD : EAT_OR_DRAW;
	}

	/** 232: N[flags, 0, seat of who acts]. */
	static EventListResponse turn(Table t, Round round) {
		String who = round.phase == XUONG ? round.winner : actor(round);
		return EventListResponse.newBuilder().add(flags(round)).add(0).add(seat(t, who)).build();
	}

	static String next(Round round, String name) {
		return round.order.elementAt((round.order.indexOf(name) + 1) % round.order.size());
	}

	static int seat(Table t, String name) {
		int i = t.seatOf(name);
		return i < 0 ? -1 : TableFlow.wireSeat(t, i);
	}

	static String name(StubSession s, String user) {
		ServerState.Account a = s.state.account(user);
		return a == null ? user : a.screenName;
	}

	/** Deals (the banker: last winner, else the owner) and gives the banker the first discard. */
	static void start(StubSession s, Table t) throws IOException {
		synchronized (t) {
			if (t.started) return;
			if (!TableFlow.allReady(s, t)) {
				s.send(53, TableFlow.readyList(s, t));
				return;
			}
			Round round = new Round();
			String banker = winners.get(t);
			round.banker = banker != null && t.seatOf(banker) >= 0 ? banker : t.owner;
			int b = t.seatOf(round.banker);
			for (int i = 0; i < t.seats.length; i++) {
				String p = t.seats[(b + i) % t.seats.length];
				if (p != null) round.order.add(p);
			}
			Vector<Integer> deck = new Vector<Integer>();
			if (s.state.chanDeck.size() == 100) {
				deck.addAll(s.state.chanDeck);
				s.state.chanDeck.clear();
			} else {
				for (int i = 0; i < 100; i++) {
					deck.add(Integer.valueOf(i));
				}
				Collections.shuffle(deck, TableFlow.RANDOM);
			}
			int at = 0;
			for (String p : round.order) {
				int n = p.equals(round.banker) ? 20 : 19;
				round.hands.put(p, new Vector<Integer>(deck.subList(at, at + n)));
				round.eaten.put(p, new Vector<Integer>());
				at += n;
			}
			round.noc.addAll(deck.subList(at, deck.size()));
			round.onTurn = round.banker;
			t.started = true;
			rounds.put(t, round);
			for (String p : round.order) {
				StubSession to = s.server.sessionOf(p);
				if (to == null) continue;
				EventListResponse deal = EventListResponse.newBuilder().add(0).add(-1).add(seat(t, round.banker)).build();
				for (Integer c : round.hands.get(p)) {
					deal.numbers.add(Long.valueOf(c.longValue()));
				}
				to.send(54, deal);
			}
			TableFlow.tell(s, t, 232, turn(t, round));
			bots(s, t);
		}
	}

	/**
	 * Results (62): N[count, (balance, change) per player] S[names]. A right declaration takes
	 * twice the stake per point from each other player; a wrong one pays each of them twice the stake.
	 */
	static void finish(StubSession s, Table t, Round round, String winner, Vector<Integer> said, String notice) throws IOException {
		round.phase = OVER;
		if (notice != null) TableFlow.tell(s, t, 230, EventListResponse.newBuilder().add("").add(notice).build());
		EventListResponse res = EventListResponse.newBuilder().add(round.order.size()).build();
		long each = winner.length() == 0 ? 0 : said == null ? -2 * t.bet : 2 * t.bet * said.size();
		for (String p : round.order) {
			long change = winner.length() == 0 ? 0 : p.equals(winner) ? each * (round.order.size() - 1) : -each;
			res.strings.add(p);
			res.numbers.add(Long.valueOf(TableFlow.settle(s, p, change)));
			res.numbers.add(Long.valueOf(change));
		}
		if (winner.length() > 0) winners.put(t, winner);
		TableFlow.endRound(t);
		TableFlow.tell(s, t, 62, res);
		// the players who left during the round now leave the screens too (52 with remove = 1)
		String owner = t.owner == null ? "" : t.owner;
		for (Integer gone : round.gone) {
			TableFlow.tell(s, t, 52, EventListResponse.newBuilder().add(owner).add(0).add(seat(t, owner)).add(0)
					.add(gone.intValue()).add(1).build());
		}
	}

	/** The server's players: U when they can, eat when they can, else draw or pass; discard a card with no partner. */
	static void bots(StubSession s, Table t) throws IOException {
		Round round = rounds.get(t);
		for (int guard = 0; guard < 400 && round != null && round.phase != OVER; guard++) {
			String bot = round.phase == XUONG ? round.winner : actor(round);
			if (!TableFlow.isBot(s, bot)) return;
			Vector<Integer> hand = round.hands.get(bot);
			int code;
			long arg = 0;
			if (round.phase == XUONG) {
				code = 230;
			} else if (round.phase == OFFER_U) {
				code = 63;
			} else if (round.phase == CHIU || round.phase == TRA_CUA) {
				code = round.phase == CHIU ? 235 : 234;
			} else if (round.phase == DISCARD) {
				code = 57;
				arg = single(hand);
			} else {
				code = round.phase == TAKE ? 55 : 233;
				for (Integer c : hand) {
					if (round.card >= 0 && c.intValue() / 12 == round.card / 12) {
						code = 56;
						arg = c.intValue();
						break;
					}
				}
			}
			WireRecord r = new WireRecord();
			if (code == 230) {
				r.numbers.addAll(longs(declarations(round, bot)));
			} else {
				r.numbers.add(Long.valueOf(arg));
			}
			if (move(s, t, round, bot, code, r) != null) return;
		}
	}

	static Vector<Long> longs(Vector<Integer> v) {
		Vector<Long> out = new Vector<Long>();
		for (Integer i : v) {
			out.add(Long.valueOf(i.longValue()));
		}
		return out;
	}

	/** A card with no other card of its number in the hand, else the highest. */
	static int single(Vector<Integer> hand) {
		int[] count = new int[9];
		for (Integer c : hand) {
			count[c.intValue() / 12]++;
		}
		for (Integer c : hand) {
			if (count[c.intValue() / 12] % 2 == 1) return c.intValue();
		}
		return Collections.max(hand).intValue();
	}

	/** 222: N[flags, seat on turn, U or banker seat, own hand..., -1, own eaten cards..., -1, card on the table]. */
	static EventListResponse resume(Table t, Round round, String me) {
		EventListResponse res = EventListResponse.newBuilder().build();
		if (round == null || round.phase == OVER || round.hands.get(me) == null) {
			return EventListResponse.newBuilder().add(0).add(-1).add(-1).add(-1).add(-1).build();
		}
		EventListResponse turn = turn(t, round);
		res.numbers.add(turn.numbers.elementAt(0));
		res.numbers.add(turn.numbers.elementAt(2));
		// the U seat, else the banker's (the screen reads the first -1 as the end of the hand)
		res.numbers.add(Long.valueOf(seat(t, round.winner.length() > 0 ? round.winner : round.banker)));
		for (Integer c : round.hands.get(me)) {
			res.numbers.add(Long.valueOf(c.longValue()));
		}
		res.numbers.add(Long.valueOf(-1));
		for (Integer c : round.eaten.get(me)) {
			res.numbers.add(Long.valueOf(c.longValue()));
		}
		res.numbers.add(Long.valueOf(-1));
		res.numbers.add(Long.valueOf(round.card));
		return res;
	}

	/** Join answer extras: N[cards in the stock, U seat], and the players of the round marked playing. */
	static void joinExtras(Table t, JoinTableResponse res) {
		if (!t.gameCode.equals("chan")) return;
		Round round = rounds.get(t);
		boolean on = t.started && round != null;
		res.numbers.add(Long.valueOf(on ? round.noc.size() : 0));
		res.numbers.add(Long.valueOf(on && round.winner.length() > 0 ? seat(t, round.winner) : -1));
		for (EventListResponse p : res.players) {
			if (on && round.hands.get(p.strings.elementAt(0)) != null) p.numbers.set(7, Long.valueOf(1));
		}
	}

	/** A player left the table: out of the round, the turn passes on. Returns whether the player was in a running round. */
	static boolean left(Table t, String name) {
		synchronized (t) {
			Round round = rounds.get(t);
			if (!t.started || round == null || round.phase == OVER || round.hands.get(name) == null) return false;
			String after = next(round, name);
			round.gone.add(Integer.valueOf(seat(t, name)));
			boolean acting = name.equals(actor(round));
			round.order.remove(name);
			round.hands.remove(name);
			if (acting && round.phase != XUONG) {
				// the next player takes the card on the table, or draws
				round.offered = "";
				round.onTurn = after;
				if (round.phase == DISCARD) round.card = -1;
				round.phase = TAKE;
			}
			return true;
		}
	}

	/**
	 * After the others were told of a leave: a round left with one player, or without its winner,
	 * ends without money; otherwise the turn as it is now, and the server's players play on.
	 */
	static void afterLeave(StubSession s, Table t) throws IOException {
		synchronized (t) {
			Round round = rounds.get(t);
			if (!t.gameCode.equals("chan") || round == null || round.phase == OVER) return;
			if (round.order.size() < 2 || (round.phase == XUONG && !round.order.contains(round.winner))) {
				finish(s, t, round, "", null, "Ván kết thúc");
				return;
			}
			TableFlow.tell(s, t, 232, turn(t, round));
			bots(s, t);
		}
	}
}
