/*
 * Checks that a server message dispatched while one screen is paused reaches the next screen once
 * it resumes, shown as a popup. It also checks that the paused screen has left the listeners of
 * GameClient's static controller.
 */
package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.ServerMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A screen is the connection's listener only while resumed. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private ActivityController<TextCommonActivity> first;
	private ActivityController<ChangePassActivity> second;

	@Before
	public void noListeners() {
		// The listener list is static and shared across tests, so it is emptied before each one.
		GameClient.state.controller.listeners.clear();
	}

	@After
	public void close() {
		first.stop().destroy();
		second.pause().stop().destroy();
	}

	@Test
	public void replyDuringScreenChangeReachesTheNextScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextCommonActivity.class).putExtra("text", "");
		first = Robolectric.buildActivity(TextCommonActivity.class, intent).setup();
		// first is paused before the dispatch, so it must not consume the message.
		first.pause();
		GameClient.state.controller.dispatchEvent(new ServerMessage(64000, new Object[] { "Sai mật khẩu" }));

		second = Robolectric.buildActivity(ChangePassActivity.class).setup();
		// Runs the main looper's queued work, letting the held message reach the resumed screen.
		ShadowLooper.idleMainLooper();

		assertFalse(GameClient.state.controller.listeners.contains(first.get()));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertNotNull("the next screen showed no popup", popup);
		assertEquals("Sai mật khẩu",
				((TextView) popup.findViewById(R.id.popup_message_content)).getText().toString());
	}
}
