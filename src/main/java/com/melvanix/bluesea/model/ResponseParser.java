package com.melvanix.bluesea.model;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.gambling.CatchCardEvent;
import com.melvanix.bluesea.gambling.ChanPlayer;
import com.melvanix.bluesea.gambling.GameResult;
import com.melvanix.bluesea.gambling.PhomPlayer;
import com.melvanix.bluesea.gambling.PlayerBet;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.gambling.RoundResult;
import com.melvanix.bluesea.gambling.SendCardEvent;
import com.melvanix.bluesea.gambling.XocdiaPlayer;
import com.melvanix.bluesea.parceableobject.AvatarInfo;
import com.melvanix.bluesea.parceableobject.BacayPlayer;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.LiengPlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayer;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Turns the decoded game payloads into the argument arrays the game screens read. N = the
 * numbers of the EventListResponse, S = its strings. Lists carry their entry count in N[0] and one
 * name per entry in S, unless said otherwise.
 *
 * Join (JoinTableResponse): S[0] game type, S[1] table name, N[0] own seat, N[1] deposit, game
 * extras from N[2]; each seated player is one EventListResponse:
 * N[seat, money, owner, ready, level, gender, avatarId, playing, cards...] S[userName, displayName].
 * The result is [players[], Long deposit, String table name, extras...].
 */
public class ResponseParser {

	static EventListResponse list(Object obj) {
		return (EventListResponse) obj;
	}

	static long num(EventListResponse e, int i) {
		return i < e.numbers.size() ? e.numbers.elementAt(i).longValue() : 0;
	}

	static int intAt(EventListResponse e, int i) {
		return (int) num(e, i);
	}

	static String str(EventListResponse e, int i) {
		return i < e.strings.size() ? e.strings.elementAt(i) : null;
	}

	/** Numbers from index from (inclusive) to to (exclusive) as Integers. */
	static Vector<Integer> ints(EventListResponse e, int from, int to) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = from; i < to && i < e.numbers.size(); i++) {
			v.add(Integer.valueOf(intAt(e, i)));
		}
		return v;
	}

	static Vector<Integer> ints(EventListResponse e, int from) {
		return ints(e, from, e.numbers.size());
	}

	/** [all numbers as a Vector of Integer, then each string]: the layout of the chan replies. */
	static Object[] numbersThenStrings(Object obj) {
		EventListResponse e = list(obj);
		Object[] result = new Object[1 + e.strings.size()];
		result[0] = ints(e, 0);
		for (int i = 0; i < e.strings.size(); i++) {
			result[i + 1] = e.strings.elementAt(i);
		}
		return result;
	}

	/** Number runs separated by -1, each as a Vector of Integer. */
	static Vector<Vector<Integer>> groups(EventListResponse e, int from) {
		Vector<Vector<Integer>> groups = new Vector<Vector<Integer>>();
		Vector<Integer> current = new Vector<Integer>();
		for (int i = from; i < e.numbers.size(); i++) {
			int v = intAt(e, i);
			if (v == -1) {
				groups.add(current);
				current = new Vector<Integer>();
			} else {
				current.add(Integer.valueOf(v));
			}
		}
		if (current.size() > 0) groups.add(current);
		return groups;
	}

	// ---- join ----

	static void fill(BasePlayer p, EventListResponse e) {
		p.coins = num(e, 1);
		p.level = intAt(e, 4);
		p.rank = intAt(e, 5);
		// the avatar's flag is read as the gender (1 male) by the player info dialogs
		p.avatar = new AvatarInfo(intAt(e, 5), new ArrayList<Integer>());
	}

	static Object[] join(Object obj, BasePlayer[] players, int extras) {
		JoinTableResponse j = (JoinTableResponse) obj;
		Object[] result = new Object[3 + extras];
		result[0] = players;
		result[1] = Long.valueOf(num(j, 1));
		result[2] = str(j, 1);
		for (int i = 0; i < extras; i++) {
			result[3 + i] = Long.valueOf(num(j, 2 + i));
		}
		return result;
	}

	static Vector<EventListResponse> players(Object obj) {
		return ((JoinTableResponse) obj).players;
	}

	public static Object[] parsePhomJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		PhomPlayer[] players = new PhomPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			PhomPlayer p = new PhomPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), false, false, num(e, 7) == 1);
			fill(p, e);
			p.index = intAt(e, 0);
			p.money = num(e, 1);
			p.owner = num(e, 2) == 1;
			p.ready = num(e, 3) == 1;
			p.gender = intAt(e, 5);
			p.avatarId = intAt(e, 6);
			p.playing = num(e, 7) == 1;
			p.takenCards = new ArrayList<Integer>(ints(e, 8));
			players[i] = p;
		}
		return join(obj, players, 0);
	}

	/** Extras: N[2] number of cards left, N[3] house seat ("u"), N[4..] declared seats. */
	public static Object[] parseChanJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		ChanPlayer[] players = new ChanPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			ChanPlayer p = new ChanPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), false, false, num(e, 7) == 1);
			fill(p, e);
			p.position = intAt(e, 0);
			p.balance = num(e, 1);
			p.owner = num(e, 2) == 1;
			p.ready = num(e, 3) == 1;
			p.playing = num(e, 7) == 1;
			p.handCards = new ArrayList<Integer>(ints(e, 8));
			players[i] = p;
		}
		JoinTableResponse j = (JoinTableResponse) obj;
		Vector<Integer> declared = ints(j, 4);
		int[] vbao = new int[declared.size()];
		for (int i = 0; i < vbao.length; i++) {
			vbao[i] = declared.elementAt(i).intValue();
		}
		Object[] result = join(obj, players, 3);
		result[3] = Integer.valueOf(intAt(j, 2));
		result[4] = Integer.valueOf(intAt(j, 3));
		result[5] = vbao;
		return result;
	}

	public static Object[] parseXocDiaJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		XocdiaPlayer[] players = new XocdiaPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			XocdiaPlayer p = new XocdiaPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), false, false, num(e, 7) == 1);
			fill(p, e);
			p.serverPos = intAt(e, 0);
			p.seatIndex = intAt(e, 0);
			p.isMuted = num(e, 2) == 1;
			players[i] = p;
		}
		return join(obj, players, 0);
	}

	/** Extras: S[2] player on turn, N[2] pot, N[3] seats (5 or 9), N[4..] table cards; S[3] the table's owner. */
	public static Object[] parsePokerJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		PokerPlayer[] players = new PokerPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			PokerPlayer p = new PokerPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), false, false, num(e, 7) == 1);
			fill(p, e);
			p.money = num(e, 1);
			p.message = str(e, 1);
			p.state = intAt(e, 3);
			p.seatIndex = intAt(e, 0);
			p.serverPos = intAt(e, 0);
			p.avatarId = intAt(e, 6);
			p.playing = num(e, 7) == 1;
			p.cards = new ArrayList<Integer>(ints(e, 8));
			players[i] = p;
		}
		JoinTableResponse j = (JoinTableResponse) obj;
		Object[] result = join(obj, players, 5);
		result[3] = str(j, 2);
		result[4] = Long.valueOf(num(j, 2));
		result[5] = Long.valueOf(num(j, 3));
		result[6] = ints(j, 4);
		result[7] = str(j, 3);
		return result;
	}

	/** Extra for bacaychuong: N[2] timing (bet seconds x 100 + flip seconds). */
	public static Object[] parseBaCayJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		BacayPlayer[] players = new BacayPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			BacayPlayer p = new BacayPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), false, false,
					num(e, 7) == 1, new ArrayList<Integer>(ints(e, 8)));
			fill(p, e);
			p.isReady = num(e, 3) == 1;
			p.isMuted = p.isOwner = num(e, 2) == 1;
			p.serverPosition = intAt(e, 0);
			players[i] = p;
		}
		return join(obj, players, ((JoinTableResponse) obj).numbers.size() > 2 ? 1 : 0);
	}

	public static Object[] parseTrieuPhuJoin(Object obj) {
		return parseTienLenJoin(obj);
	}

	public static Object[] parseTienLenJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		TienlenPlayer[] players = new TienlenPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			TienlenPlayer p = new TienlenPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), num(e, 2) == 1, false, num(e, 7) == 1);
			fill(p, e);
			p.score = ints(e, 8).size();
			players[i] = p;
		}
		return join(obj, players, 0);
	}

	/** Extras: N[2] chicken pot, N[3] max bet, N[4] lieng bet (9-seat table). */
	public static Object[] parseLiengJoin(Object obj) {
		Vector<EventListResponse> v = players(obj);
		LiengPlayer[] players = new LiengPlayer[v.size()];
		for (int i = 0; i < players.length; i++) {
			EventListResponse e = v.elementAt(i);
			LiengPlayer p = new LiengPlayer(str(e, 0), intAt(e, 0), str(e, 1), intAt(e, 0), num(e, 2) == 1, false, num(e, 7) == 1);
			fill(p, e);
			players[i] = p;
		}
		return join(obj, players, Math.max(0, Math.min(3, ((JoinTableResponse) obj).numbers.size() - 2)));
	}

	// ---- 17: a player left ----

	/** [String leaver, String new owner, String next turn, Integer kick (1 kicked, 2 kicked and flagged)]. */
	public static Object[] parsePhomDeal(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), str(e, 1), str(e, 2), Integer.valueOf(intAt(e, 0)) };
	}

	public static Object[] parseTienLenDeal(Object obj) {
		return parsePhomDeal(obj);
	}

	/** [String new owner, Integer flags, Integer turn seat, Integer kick, Integer leaver seat, Integer remove]. */
	public static Object[] parseChanDeal(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), Integer.valueOf(intAt(e, 0)), Integer.valueOf(intAt(e, 1)),
				Integer.valueOf(intAt(e, 2)), Integer.valueOf(intAt(e, 3)), Integer.valueOf(intAt(e, 4)) };
	}

	/** [String leaver, String new owner, Long kick]. */
	public static Object[] parseBaCayDeal(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), str(e, 1), Long.valueOf(num(e, 0)) };
	}

	/** [Long kick, Long leaver seat, Long new host seat]. */
	public static Object[] parseBaCayChuongDeal(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { Long.valueOf(num(e, 0)), Long.valueOf(num(e, 1)), Long.valueOf(num(e, 2)) };
	}

	/** [Long status, Long user seat, Long host seat]. */
	public static Object[] parseXocDiaDeal(Object obj) {
		return parseBaCayChuongDeal(obj);
	}

	/** The strings: [user, (new owner), (next turn)]. */
	public static Object[] parsePokerDeal(Object obj) {
		return list(obj).strings.toArray();
	}

	public static Object[] parseTrieuPhuDeal(Object obj) {
		return parseArray(obj);
	}

	// ---- 7, 8, 9, 10, 11: ready list, deal, turn plays ----

	/**
	 * One NamedFlag per player: S = names, N[0] count, then per player (ready 0/1, money). For
	 * lieng and caothulieng one PlayerCards per player instead: per player (card count, cards...).
	 */
	public static Object[] parseReply7(Object obj) {
		EventListResponse e = list(obj);
		int count = intAt(e, 0);
		Object[] result = new Object[count];
		String game = GameClient.state.gameType;
		if ("lieng".equals(game) || "caothulieng".equals(game)) {
			int at = 1;
			for (int i = 0; i < count; i++) {
				int cards = intAt(e, at);
				result[i] = new PlayerCards(str(e, i), ints(e, at + 1, at + 1 + cards));
				at += 1 + cards;
			}
			return result;
		}
		for (int i = 0; i < count; i++) {
			NamedFlag flag = new NamedFlag(str(e, i), num(e, 1 + 2 * i) == 1);
			flag.value = num(e, 2 + 2 * i);
			result[i] = flag;
		}
		return result;
	}

	/** [String first turn, Vector of Integer cards]. */
	public static Object[] parsePhomReply8(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), ints(e, 0) };
	}

	public static Object[] parseChanReply8(Object obj) {
		return numbersThenStrings(obj);
	}

	/** [Vector of Integer cards]. */
	public static Object[] parseBaCayReply8(Object obj) {
		return new Object[] { ints(list(obj), 0) };
	}

	/** [Long, Integer kind, String next player, Vector of Integer cards]: N[0], N[1], S[0], N[2..]. */
	public static Object[] parseLiengReply8(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { Long.valueOf(num(e, 0)), Integer.valueOf(intAt(e, 1)), str(e, 0), ints(e, 2) };
	}

	public static Object[] parseTrieuPhuReply8(Object obj) {
		return parseArray(obj);
	}

	/** [Vector of Integer cards, String player on turn]. */
	public static Object[] parseTienLenReply8(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { ints(e, 0), str(e, 0) };
	}

	/** [Vector of Integer cards, String table owner]. */
	public static Object[] parseBingReply8(Object obj) {
		return parseTienLenReply8(obj);
	}

	/** [String thrower, Long card, String next turn]: S[0], N[0], S[1]. */
	public static Object[] parsePhomReply9(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), Long.valueOf(num(e, 0)), str(e, 1) };
	}

	public static Object[] parseChanReply9(Object obj) {
		return numbersThenStrings(obj);
	}

	/**
	 * S[player, next player, victim], N[cards left, chop amount, chop loss, player money, victim
	 * money, cards...].
	 */
	public static RoundResult parseGameResult(Object obj) {
		EventListResponse e = list(obj);
		RoundResult r = new RoundResult();
		r.playerName = str(e, 0);
		r.nextPlayerName = str(e, 1);
		r.victimName = str(e, 2);
		r.cardsLeft = intAt(e, 0);
		r.chopAmount = num(e, 1);
		r.chopLoss = num(e, 2);
		r.playerMoney = num(e, 3);
		r.victimMoney = num(e, 4);
		r.cards = ints(e, 5);
		return r;
	}

	/** [], [String user] or [String user, Long card]. */
	public static Object[] parsePhomReply10(Object obj) {
		EventListResponse e = list(obj);
		if (e.strings.size() == 0) return new Object[0];
		if (e.numbers.size() == 0) return new Object[] { str(e, 0) };
		return new Object[] { str(e, 0), Long.valueOf(num(e, 0)) };
	}

	public static Object[] parseChanReply10(Object obj) {
		return numbersThenStrings(obj);
	}

	/**
	 * S[catcher, shift from user, shift to user (both absent when no card shifts)], N[card, catcher
	 * money, thrower money, unused, unused, shifted card, thrower change, catcher change].
	 */
	public static CatchCardEvent parsePhomReply11(Object obj) {
		EventListResponse e = list(obj);
		CatchCardEvent c = new CatchCardEvent();
		c.catcher = str(e, 0);
		c.card = intAt(e, 0);
		c.catcherMoney = num(e, 1);
		c.throwerMoney = num(e, 2);
		if (e.strings.size() > 2) {
			c.shiftFrom = str(e, 1);
			c.shiftTo = str(e, 2);
		}
		c.shiftedCard = intAt(e, 5);
		c.throwerChange = num(e, 6);
		c.catcherChange = num(e, 7);
		return c;
	}

	public static Object[] parseChanReply11(Object obj) {
		return numbersThenStrings(obj);
	}

	// ---- 13, 16: phom melds and sent cards ----

	/** [String user, String next turn, Vector of melds]: melds are number runs ended by -1. */
	public static Object[] parseReply13(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), str(e, 1), groups(e, 0) };
	}

	/**
	 * [Vector of SendCardEvent, String next turn]: S[0] next turn, then (from, to) per event; the
	 * cards of each event are number runs ended by -1.
	 */
	public static Object[] parseReply16(Object obj) {
		EventListResponse e = list(obj);
		Vector<Vector<Integer>> cards = groups(e, 0);
		Vector<SendCardEvent> events = new Vector<SendCardEvent>();
		for (int i = 0; i < cards.size(); i++) {
			SendCardEvent s = new SendCardEvent();
			s.fromUser = str(e, 1 + 2 * i);
			s.toUser = str(e, 2 + 2 * i);
			s.cards = cards.elementAt(i);
			events.add(s);
		}
		return new Object[] { events, str(e, 0) };
	}

	// ---- 14: results ----

	/**
	 * [Vector of GameResult]: per player (result type, score, money change, balance), then per
	 * player the cards left in hand ended by -1 and the melds laid, each ended by -1, closed by -2.
	 */
	public static Object[] parsePhomReply14(Object obj) {
		EventListResponse e = list(obj);
		Vector<GameResult> results = new Vector<GameResult>();
		int at = 1 + 4 * intAt(e, 0);
		for (int i = 0; i < intAt(e, 0); i++) {
			GameResult r = new GameResult();
			r.username = str(e, i);
			r.resultType = intAt(e, 1 + 4 * i);
			r.score = intAt(e, 2 + 4 * i);
			r.amount = num(e, 3 + 4 * i);
			r.balance = num(e, 4 + 4 * i);
			r.cards = new ArrayList<Integer>();
			r.melds = new ArrayList<List<Integer>>();
			for (; at < e.numbers.size() && intAt(e, at) != -1; at++) {
				r.cards.add(Integer.valueOf(intAt(e, at)));
			}
			List<Integer> meld = new ArrayList<Integer>();
			for (at++; at < e.numbers.size() && intAt(e, at) != -2; at++) {
				if (intAt(e, at) == -1) {
					r.melds.add(meld);
					meld = new ArrayList<Integer>();
				} else {
					meld.add(Integer.valueOf(intAt(e, at)));
				}
			}
			at++;
			results.add(r);
		}
		return new Object[] { results };
	}

	/** [Vector of GameResult]: per player (balance, amount). */
	public static Object[] parseChanReply14(Object obj) {
		EventListResponse e = list(obj);
		Vector<GameResult> results = new Vector<GameResult>();
		for (int i = 0; i < intAt(e, 0); i++) {
			GameResult r = new GameResult();
			r.username = str(e, i);
			r.balance = num(e, 1 + 2 * i);
			r.amount = num(e, 2 + 2 * i);
			results.add(r);
		}
		return new Object[] { results };
	}

	/**
	 * [Vector of PotWinner, String]: per player (balance, change, points, result, folded, card
	 * count, cards...); the string after the names is the second element.
	 */
	public static Object[] parseLiengReply14(Object obj) {
		EventListResponse e = list(obj);
		int count = intAt(e, 0);
		Vector<PotWinner> winners = new Vector<PotWinner>();
		int at = 1;
		for (int i = 0; i < count; i++) {
			PotWinner w = new PotWinner();
			w.userName = str(e, i);
			w.balance = num(e, at);
			w.change = num(e, at + 1);
			w.points = intAt(e, at + 2);
			w.result = intAt(e, at + 3);
			w.folded = num(e, at + 4) == 1;
			int cards = intAt(e, at + 5);
			w.cards = ints(e, at + 6, at + 6 + cards);
			at += 6 + cards;
			winners.add(w);
		}
		return new Object[] { winners, str(e, count) };
	}

	/** [Vector of GameResult]: per player (amount, win value, result type, chips added, secondary amount). */
	public static Object[] parseBingReply14(Object obj) {
		EventListResponse e = list(obj);
		Vector<GameResult> results = new Vector<GameResult>();
		for (int i = 0; i < intAt(e, 0); i++) {
			GameResult r = new GameResult();
			r.username = str(e, i);
			r.amount = num(e, 1 + 5 * i);
			r.winValue = num(e, 2 + 5 * i);
			r.resultType = intAt(e, 3 + 5 * i);
			r.chipsAdded = num(e, 4 + 5 * i);
			r.secondaryAmount = num(e, 5 + 5 * i);
			results.add(r);
		}
		return new Object[] { results };
	}

	/** [Vector of PlayerBet]: per player (money, win amount, flags, cards left). */
	public static Object[] parseTienLenReply14(Object obj) {
		EventListResponse e = list(obj);
		Vector<PlayerBet> bets = new Vector<PlayerBet>();
		for (int i = 0; i < intAt(e, 0); i++) {
			PlayerBet b = new PlayerBet();
			b.userName = str(e, i);
			b.money = num(e, 1 + 4 * i);
			b.winAmount = num(e, 2 + 4 * i);
			b.flags = intAt(e, 3 + 4 * i);
			b.cardCount = intAt(e, 4 + 4 * i);
			bets.add(b);
		}
		return new Object[] { bets };
	}

	public static Object[] parseTrieuPhuReply14(Object obj) {
		return parseArray(obj);
	}

	// ---- chan actions ----

	public static Object[] parseReply232(Object obj) {
		return numbersThenStrings(obj);
	}

	public static Object[] parseReply233(Object obj) {
		return numbersThenStrings(obj);
	}

	public static Object[] parseReply234(Object obj) {
		return numbersThenStrings(obj);
	}

	public static Object[] parseReply235(Object obj) {
		return numbersThenStrings(obj);
	}

	/** [Vector flags, winner seat, next seat, card groups after -2 markers; String notice]. */
	public static Object[] parseReply63(Object obj) {
		return numbersThenStrings(obj);
	}

	/** [String player, String announcement]. */
	public static Object[] parseReply230(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { str(e, 0), str(e, 1) };
	}

	/** [Integer rule]. */
	public static Object[] parseReply236(Object obj) {
		return new Object[] { Integer.valueOf(intAt(list(obj), 0)) };
	}

	public static Object[] parseReply237(Object obj) {
		return numbersThenStrings(obj);
	}

	public static Object[] parseReply238(Object obj) {
		return numbersThenStrings(obj);
	}

	/** [Vector of Long numbers, Vector of strings]. */
	public static Object[] parseArray(Object obj) {
		EventListResponse e = list(obj);
		return new Object[] { e.getNumbers(), e.getStrings() };
	}

	// ---- profile and chat ----

	/**
	 * S[username, id, benefit, exp text, rank, stat labels...], N[VIP level, coins, then (wins,
	 * losses, level) per stat label], kept as AchievementAdapter reads them: wins under losses,
	 * losses under wins, level under draws.
	 */
	public static Item parseItem(Object obj) {
		EventListResponse e = list(obj);
		Item item = new Item();
		item.summary = str(e, 0);
		item.setContent(str(e, 1));
		item.setDescription(str(e, 2));
		item.setGroupKey(str(e, 3));
		item.setTitle(str(e, 4));
		item.setMaxCount(intAt(e, 0));
		item.setTimestamp(num(e, 1));
		for (int i = 5; i < e.strings.size(); i++) {
			int at = 2 + 3 * (i - 5);
			PlayerStats stats = new PlayerStats();
			stats.setLabel(str(e, i));
			stats.setLosses(intAt(e, at));
			stats.setWins(intAt(e, at + 1));
			stats.setDraws(intAt(e, at + 2));
			item.children.add(stats);
		}
		return item;
	}

	/** S[sender, text]. */
	public static ActionData parseNameList(Object obj) {
		return parseNames(obj);
	}

	/** S[sender, text]. */
	public static ActionData parseNames(Object obj) {
		EventListResponse e = list(obj);
		return new ActionData(str(e, 0), str(e, 1));
	}

	/** S[0] text, N[0] sender seat. */
	public static ActionData parseChanNames(Object obj) {
		EventListResponse e = list(obj);
		return new ActionData(str(e, 0), intAt(e, 0));
	}
}
