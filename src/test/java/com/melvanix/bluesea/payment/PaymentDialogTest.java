package com.melvanix.bluesea.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.Packet;
import com.melvanix.bluesea.util.BillingHelper;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The IAP tab of the top-up dialog against the billing stand-in; the game server is a loopback socket. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {
	ServerSocket server;
	DataInputStream fromClient;

	@Before
	public void connect() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = server.getLocalPort();
		GameClient.state.connect();
		Socket peer = server.accept();
		peer.setSoTimeout(1500);
		fromClient = new DataInputStream(peer.getInputStream());
	}

	@After
	public void close() throws Exception {
		InAppBillingService.testService = null;
		GameClient.state.controller.disconnect();
		server.close();
	}

	private PaymentDialog openDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppConfig.iapXuAmounts = Arrays.asList(10000L, 20000L, 50000L, 100000L, 200000L);
		AppConfig.iapBlockedCps = "blockedcp";
		PaymentDialog dialog = new PaymentDialog(activity, activity, android.R.style.Theme, new BillingHelper(activity));
		dialog.show();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/** The next packet with this code the client sends, or null when none comes. */
	private Packet sent(int code) throws Exception {
		try {
			while (true) {
				Packet p = Packet.read(fromClient);
				if (p.code == code)
					return p;
			}
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	@Test
	public void purchaseEndsUnpaidAndReportsNothing() throws Exception {
		PaymentDialog dialog = openDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.iap1).getVisibility());
		dialog.findViewById(R.id.iap1).performClick();
		ShadowLooper.idleMainLooper();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertTrue(shadowOf(alert).getMessage().toString().contains("Error purchasing"));
		assertEquals("", dialog.token);
		assertNull(sent(3013));
	}

	@Test
	public void paidPurchaseIsConsumedAndReportedOnce() throws Exception {
		// the paid store exists only here, in the test
		InAppBillingService.testService = new InAppBillingService() {
			List<String> owned = new ArrayList<String>();

			@Override
			public Intent buy(String packageName, String sku, String payload) {
				String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"tok-7\",\"developerPayload\":\"" + payload + "\"}";
				owned.add(json);
				return new Intent().putExtra(EXTRA_RESPONSE, RESULT_OK).putExtra(EXTRA_PURCHASE, json);
			}

			@Override
			public List<String> getPurchases(String packageName) {
				return owned;
			}

			@Override
			public int consume(String packageName, String token) {
				owned.clear();
				return RESULT_OK;
			}
		};
		PaymentDialog dialog = openDialog();
		dialog.findViewById(R.id.iap3).performClick();
		ShadowLooper.idleMainLooper();

		Packet report = sent(3013);
		assertNotNull(report);
		String body = new String(report.body, "UTF-8");
		assertTrue(body, body.contains("\"productId\":\"prod.iap3\""));
		assertTrue(body, body.contains("\"purchaseToken\":\"tok-7\""));
		assertNull(sent(3013));
	}
}
