/*
 * Round-trips one PokerPlayer through the PokerPlayers writer and its CREATOR, checking
 * constructor fields and fields set afterwards alike.
 */
package com.melvanix.bluesea.gambling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.melvanix.bluesea.parceableobject.PokerPlayers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The players extra survives the trip between screens: base fields first, then the seat's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerParcelTest {

	@Test
	public void pokerSeatsKeepTheirFieldsThroughAParcel() {
		// Of the constructor's arguments the test checks user name, seat, chips and the folded
		// flag; the rest go unchecked.
		PokerPlayer p = new PokerPlayer("an", 3, "An", 5000, false, true, true);
		// Above Integer.MAX_VALUE, so the check shows money crosses the parcel as a full long.
		p.money = 123456789012L;
		p.smallBlind = 100;
		p.playing = true;
		p.displaySeat = 4;
		p.holeCards.addAll(Arrays.asList(12, 40));
		p.avatar.type = 1;
		List<PokerPlayer> list = new ArrayList<PokerPlayer>();
		list.add(p);

		Parcel parcel = Parcel.obtain();
		new PokerPlayers(list).writeToParcel(parcel, 0);
		// Rewinds to the start; without it CREATOR would read from where writing ended.
		parcel.setDataPosition(0);
		PokerPlayer q = PokerPlayers.CREATOR.createFromParcel(parcel).players.get(0);

		assertEquals("an", q.userName);
		assertEquals(3, q.seat);
		assertEquals(5000, q.chips);
		assertTrue(q.isFolded);
		assertEquals(123456789012L, q.money);
		assertEquals(100, q.smallBlind);
		assertTrue(q.playing);
		assertEquals(4, q.displaySeat);
		// List equality also checks that the two hole cards keep their order.
		assertEquals(Arrays.asList(12, 40), q.holeCards);
		assertEquals(1, q.avatar.type);
	}
}
