/*
 * Runs the push path end to end under Robolectric: AppHost launches the app against its StubServer
 * and waits for the login screen before each test. One test reads the registration id from
 * GCMRegistrar, logs in, and polls the server's pushTokens map until that id is filed with the
 * user's name and the package name. The other feeds GCMReceiver two receive intents and checks
 * each resulting notification's layout and the message its tap carries.
 */
package com.melvanix.bluesea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.google.android.gcm.GCMRegistrar;
import com.melvanix.bluesea.activity.GamesActivity;
import com.melvanix.bluesea.activity.LoginActivity;
import com.melvanix.bluesea.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: Splash registers through the GCM stand-in and, after login, the id reaches the token service with the name; a push message ends in a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
	private AppHost host;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		host = new AppHost(0, 0);
		host.launch().await(LoginActivity.class);
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void registrationIdReachesTheTokenServiceWithTheLoggedInName() throws Exception {
		String id = GCMRegistrar.getRegistrationId(app);
		assertTrue(id, id.startsWith("local-"));
		// The account must exist on the server before the login form is sent.
		host.server.state.register("binh", "123456", 0).gender = 1;
		host.type("edt_username", "binh").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		// The token reaches the server after login without the test being told, so the map is
		// polled up to 100 times at 50 ms, about five seconds.
		for (int i = 0; i < 100 && !host.server.httpService.pushTokens.containsKey(id); i++) host.waitFor(50);
		String entry = host.server.httpService.pushTokens.get(id);
		assertNotNull(host.server.httpService.pushTokens.toString(), entry);
		// The entry starts with the user name, then the package name, each followed by a bar.
		assertTrue(entry, entry.startsWith("binh|" + app.getPackageName() + "|"));
	}

	@Test
	public void pushMessageShowsItsNotification() throws Exception {
		new GCMReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "Sự kiện").putExtra("message", "Nạp thẻ được tặng 20%").putExtra("id", "7"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification appears asynchronously under the number given in the intent's id extra.
		for (int i = 0; i < 100 && shadowOf(nm).getNotification(7) == null; i++) host.waitFor(50);
		Notification n = shadowOf(nm).getNotification(7);
		assertNotNull(n);
		// Inflates the notification's RemoteViews to read the title and content it actually shows.
		View shown = n.contentView.apply(app, null);
		assertEquals("Sự kiện", ((TextView) shown.findViewById(R.id.title)).getText().toString());
		assertEquals("Nạp thẻ được tặng 20%", ((TextView) shown.findViewById(R.id.content)).getText().toString());
		// a second push; each notification, tapped in turn, opens with its own message
		new GCMReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "Giải đấu").putExtra("message", "Giải Phỏm bắt đầu lúc 20h").putExtra("id", "8"));
		for (int i = 0; i < 100 && shadowOf(nm).getNotification(8) == null; i++) host.waitFor(50);
		// Sending the taps only after both are posted checks that the second notification did not
		// overwrite the first one's extras: each started activity must carry its own message.
		shadowOf(nm).getNotification(7).contentIntent.send();
		assertEquals("Nạp thẻ được tặng 20%", shadowOf(app).getNextStartedActivity().getStringExtra("message"));
		shadowOf(nm).getNotification(8).contentIntent.send();
		assertEquals("Giải Phỏm bắt đầu lúc 20h", shadowOf(app).getNextStartedActivity().getStringExtra("message"));
	}
}
