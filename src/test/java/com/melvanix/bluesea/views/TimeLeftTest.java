/*
 * TimeLeft counts down on the main looper, so the tests advance Robolectric's looper clock instead
 * of sleeping. At zero the timer hides, and on the own turn it vibrates if vibration is enabled.
 */
package com.melvanix.bluesea.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import java.time.Duration;

import com.melvanix.bluesea.sound.SoundEffects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A turn timer counts down the time it is given, then stops; the own turn ends with a vibration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeLeftTest {

	@Test
	public void countsDownAndStops() {
		// vibrateOn is static, and without it the vibration check below would fail.
		SoundEffects.vibrateOn = true;
		Activity table = Robolectric.buildActivity(Activity.class).setup().get();
		TimeLeft timer = new TimeLeft(table);
		table.setContentView(timer);
		timer.setTimeOut(table);
		timer.setTime(3000);

		timer.start(true);
		assertEquals(View.VISIBLE, timer.getVisibility());
		// After 1000 ms of a 3000 ms timer, between 1000 and 2000 ms remain, allowing for timer
		// granularity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, timer.getVisibility());
		assertTrue(timer.getTimeLeft() <= 2000 && timer.getTimeLeft() > 1000);

		// 3500 ms in total passes the end. The timer is hidden, reads 0, and vibrated 300 ms
		// because start(true) marked the own turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(View.INVISIBLE, timer.getVisibility());
		assertEquals(0, timer.getTimeLeft());
		assertEquals(300, shadowOf((Vibrator) table.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void stopEndsTheCountAtOnce() {
		Activity table = Robolectric.buildActivity(Activity.class).setup().get();
		TimeLeft timer = new TimeLeft(table);
		table.setContentView(timer);
		timer.start(5000);
		// stop() does not wait for the looper: the timer is hidden and at 0 at once.
		timer.stop();
		assertEquals(View.INVISIBLE, timer.getVisibility());
		assertEquals(0, timer.getTimeLeft());
	}
}
