/*
 * A poker seat's bet area adds a chip view per addChip call, shows the amount as dotted text, and
 * clearState hides it and removes the added chips. A plain avatar shows or hides its level icon by
 * the level it is given.
 */
package com.melvanix.bluesea.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A poker seat shows the bet put in front of it as chips and an amount, until the hand is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarPokerViewTest {

	@Test
	public void showsTheBetItIsGiven() {
		AvatarPokerView seat = new AvatarPokerView(RuntimeEnvironment.getApplication());
		seat.betChips.setVisibility(View.VISIBLE);
		// The chip count before any bet is the baseline, so the test does not depend on the
		// layout's own children.
		int empty = seat.betChips.coinPotLayout.getChildCount();
		seat.betChips.addChip(1500, 2);
		// Two calls add two chips, yet the text stays "1.500", so the shown amount is not the sum
		// of the calls.
		seat.betChips.addChip(1500, 0);

		assertEquals("1.500", seat.betChips.potView.getText().toString());
		assertEquals(empty + 2, seat.betChips.coinPotLayout.getChildCount());

		seat.clearState();
		assertEquals(View.INVISIBLE, seat.betChips.getVisibility());
		assertEquals(empty, seat.betChips.coinPotLayout.getChildCount());
		assertEquals("", seat.betChips.potView.getText().toString());
	}

	@Test
	public void aSeatAvatarShowsItsLevel() {
		AvatarView seat = new AvatarView(RuntimeEnvironment.getApplication());
		seat.showGodLevel(2, 3);
		assertEquals(View.VISIBLE, seat.godIconView.getVisibility());
		// Level 0 hides the icon with GONE, not INVISIBLE.
		seat.showGodLevel(0, 3);
		assertEquals(View.GONE, seat.godIconView.getVisibility());
	}
}
