/*
 * setActiveAction shows the group for the given action code and hides the other groups. Switching
 * from action 7 to action 3 hides the Xam group that was shown before.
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

/** The Xam action bar inflates action_xam_group and shows only the group of the current action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XamActionLayoutTest {

	@Test
	public void showsOnlyTheGroupOfTheAction() {
		XamActionLayout bar = new XamActionLayout(RuntimeEnvironment.getApplication());

		bar.setActiveAction(7);
		assertEquals(View.VISIBLE, bar.groupXam.getVisibility());
		assertEquals(View.VISIBLE, bar.btnBaoXam.getVisibility());
		assertEquals(View.INVISIBLE, bar.groupPlay.getVisibility());

		bar.setActiveAction(3);
		assertEquals(View.VISIBLE, bar.groupReady.getVisibility());
		assertEquals(View.INVISIBLE, bar.groupXam.getVisibility());
		assertEquals(View.INVISIBLE, bar.groupDone.getVisibility());
	}
}
