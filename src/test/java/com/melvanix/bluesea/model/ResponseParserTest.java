/*
 * These tests build server payloads the way the client decodes them and check the argument arrays
 * that ResponseParser returns for each game's screen. Join payloads go through a byte round trip.
 * Event lists come straight from the builder. parseReply7 reads the static
 * GameClient.state.gameType, so each test that calls it sets that field first.
 */
package com.melvanix.bluesea.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.gambling.ChanPlayer;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.parceableobject.LiengPlayer;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.WireRecord;

import java.util.Vector;

import org.junit.Test;

/** The argument arrays each game's screen reads, built from decoded payloads. */
public class ResponseParserTest {

	/** A join as it comes off the wire: header numbers/strings and one record per player. */
	private static JoinTableResponse join(String game, long[] numbers, String[] strings) throws Exception {
		// The header strings come in order: the game type, the table name "Ban 7", then the test's
		// extra strings. The header numbers follow, then one player record.
		JoinTableResponse j = new JoinTableResponse();
		j.strings.add(game);
		j.strings.add("Ban 7");
		for (String s : strings) j.strings.add(s);
		for (long n : numbers) j.numbers.add(n);
		// seat 2, money 5000, owner, ready, level 3, gender 1, avatar 9, playing, two cards
		j.players.add(EventListResponse.newBuilder().add(2).add(5000).add(1).add(1).add(3).add(1).add(9).add(1)
				.add(12).add(40).add("an").add("An").build());
		// Encoding to bytes and decoding again means the parsers read what the wire decoder
		// produces, not the fields set in memory above.
		return JoinTableResponse.fromRecord(WireRecord.fromBytes(j.toBytes()));
	}

	@Test
	public void pokerJoinCarriesTurnPotSeatsAndCards() throws Exception {
		// With these numbers, 200 comes back as args[1], and 900 and 5 come back as args[4] and
		// args[5]. args[6] is a two-element Vector whose second element is the last number, 8.
		Object[] args = ResponseParser.parsePokerJoin(join("poker0", new long[] { 0, 200, 900, 5, 7, 8 },
				new String[] { "an" }));
		// The player's name and money come from the record built in join(): "an" and 5000.
		PokerPlayer p = ((PokerPlayer[]) args[0])[0];
		assertEquals("an", p.userName);
		assertEquals(5000L, p.money);
		assertEquals(Long.valueOf(200), args[1]);
		assertEquals("Ban 7", args[2]);
		assertEquals("an", args[3]);
		assertEquals(Long.valueOf(900), args[4]);
		assertEquals(Long.valueOf(5), args[5]);
		assertEquals(2, ((Vector<?>) args[6]).size());
		assertEquals(Integer.valueOf(8), ((Vector<?>) args[6]).get(1));
	}

	@Test
	public void chanJoinCarriesIntegerExtrasAndDeclaredSeats() throws Exception {
		// Chan returns some header numbers as Integer, not Long: 23 and -1 become args[3] and
		// args[4]. The trailing 1 and 3 come back as an int[] of declared seats.
		Object[] args = ResponseParser.parseChanJoin(join("chan", new long[] { 0, 100, 23, -1, 1, 3 }, new String[0]));
		ChanPlayer p = ((ChanPlayer[]) args[0])[0];
		// Position 2 is the record's first number, and the hand size 2 comes from its two cards,
		// 12 and 40.
		assertEquals(2, p.position);
		assertEquals(2, p.handCards.size());
		assertEquals(Integer.valueOf(23), args[3]);
		assertEquals(Integer.valueOf(-1), args[4]);
		assertArrayEquals(new int[] { 1, 3 }, (int[]) args[5]);
	}

	@Test
	public void liengJoinTakesOnlyTheExtrasSent() throws Exception {
		// With only two header numbers, plain lieng returns three elements. The nine-seat type
		// with five numbers returns six, and 800 sits at index 4.
		Object[] plain = ResponseParser.parseLiengJoin(join("lieng", new long[] { 0, 100 }, new String[0]));
		assertEquals(3, plain.length);
		assertTrue(plain[0] instanceof LiengPlayer[]);
		Object[] nine = ResponseParser.parseLiengJoin(join("lieng9p", new long[] { 0, 100, 50, 800, 20 }, new String[0]));
		assertEquals(6, nine.length);
		assertEquals(Long.valueOf(800), nine[4]);
	}

	@Test
	public void leaveLayoutsDifferPerGame() {
		// One event list is read by four deal parsers, and each takes different positions and
		// types. Phom takes the third string and the first number as an Integer. The two Ba Cay
		// variants return the first or second number as a Long. Chan returns the first string and
		// the second number.
		EventListResponse e = EventListResponse.newBuilder().add("an").add("binh").add("chi").add(1).add(4).add(2).build();
		Object[] phom = ResponseParser.parsePhomDeal(e);
		assertEquals("chi", phom[2]);
		assertEquals(Integer.valueOf(1), phom[3]);
		Object[] bacay = ResponseParser.parseBaCayDeal(e);
		assertEquals(Long.valueOf(1), bacay[2]);
		Object[] chuong = ResponseParser.parseBaCayChuongDeal(e);
		assertEquals(Long.valueOf(2), chuong[2]);
		Object[] chan = ResponseParser.parseChanDeal(e);
		assertEquals("an", chan[0]);
		assertEquals(Integer.valueOf(4), chan[2]);
	}

	@Test
	public void liengResultsSkipEachPlayersCards() {
		// two players: an with 3 cards, binh with none; trailing text after the names
		EventListResponse e = EventListResponse.newBuilder().add(2)
				.add(7000).add(500).add(8).add(1).add(0).add(3).add(4).add(5).add(6)
				.add(3000).add(-500).add(2).add(0).add(1).add(0)
				.add("an").add("binh").add("an thang").build();
		// Each player takes five numbers, then a card count, then that many cards. an's count 3 is
		// followed by 4, 5, 6, and binh's count 0 by nothing. The parser must skip by that count
		// to land on binh's numbers. The names follow, then the trailing text as args[1].
		Object[] args = ResponseParser.parseLiengReply14(e);
		Vector<PotWinner> winners = (Vector<PotWinner>) args[0];
		assertEquals(3, winners.get(0).cards.size());
		assertEquals("binh", winners.get(1).userName);
		assertEquals(-500L, winners.get(1).change);
		assertTrue(winners.get(1).folded);
		assertEquals("an thang", args[1]);
	}

	@Test
	public void readyListIsCardsForLiengAndFlagsElsewhere() {
		EventListResponse cards = EventListResponse.newBuilder().add(2).add(3).add(4).add(5).add(6).add(0)
				.add("an").add("binh").build();
		// In lieng the list is a player count, then per player a card count and its cards: an has
		// 3, 4, 5, 6 and binh has 0.
		GameClient.state.gameType = "lieng";
		Object[] lieng = ResponseParser.parseReply7(cards);
		assertEquals("binh", ((PlayerCards) lieng[1]).userName);
		assertEquals(3, ((PlayerCards) lieng[0]).cards.size());
		assertEquals(0, ((PlayerCards) lieng[1]).cards.size());

		EventListResponse ready = EventListResponse.newBuilder().add(2).add(1).add(900).add(0).add(400)
				.add("an").add("binh").build();
		// In other games each player has a flag and a value: an has 1 and 900, binh has 0 and 400.
		GameClient.state.gameType = "phom";
		Object[] phom = ResponseParser.parseReply7(ready);
		assertTrue(((NamedFlag) phom[0]).enabled);
		assertEquals(false, ((NamedFlag) phom[1]).enabled);
		assertEquals(400L, ((NamedFlag) phom[1]).value);
	}
}
