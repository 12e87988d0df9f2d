package com.melvanix.bluesea.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.activity.GamesActivity;
import com.melvanix.bluesea.activity.LoginActivity;
import com.melvanix.bluesea.host.AppHost;
import com.melvanix.bluesea.stubserver.ServerState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Top-up from the lobby's coin button: rate table, SMS and scratch card, and in-app purchase against the unpaid store. */
@RunWith(RobolectricTestRunner.class)
public class TopUpJobTest {
	private AppHost host;
	private ServerState.Account demo;

	@After
	public void stop() {
		// testService is static, so a fake left here would answer in every later test in the same
		// JVM.
		InAppBillingService.testService = null;
		host.stop();
	}

	/** Logs demo in and opens the top-up dialog once the server's packages have arrived; returns the dialog's root. */
	private View openTopUp() throws Exception {
		host = new AppHost(0, 0);
		demo = host.server.state.register("demo", "123456", 0);
		demo.gender = 1;
		// Clearing the list lets the loop below wait for the list sent during this login, not one
		// left from an earlier test; it waits at most 100 × 50 ms.
		AppConfig.smsList = null;
		host.launch().await(LoginActivity.class);
		host.type("edt_username", "demo").type("edt_password", "123456").click("btn_login");
		host.await(GamesActivity.class);
		for (int i = 0; i < 100 && AppConfig.smsList == null; i++) host.waitFor(50);
		host.click("btn_koin");
		return host.dialogRoot();
	}

	@Test
	public void smsAndCardTopUpThroughTheDialog() throws Exception {
		View topUp = openTopUp();
		// The card must be known to the server before it is entered. The key is seri/number, and
		// the value is the card's amount.
		host.server.state.cards.put("5550001/7770001", 20000L);
		host.click("btn_tygia");
		assertTrue(host.texts().toString(), host.texts().contains("Thẻ 20.000 - 40.000 Xu"));

		topUp.findViewById(1).performClick();
		host.waitFor(100);
		Intent sms = host.outside.get(host.outside.size() - 1);
		assertEquals("sms:8776", sms.getDataString());
		assertEquals("BS NAP15 demo ", sms.getStringExtra("sms_body"));

		topUp.findViewWithTag("VTT").performClick();
		host.waitFor(100);
		host.type("dialog_nap_the_number", "7770001").click("dialog_nap_the_btn_nap");
		// With the serial field empty, the dialog refuses with a toast before sending anything.
		assertEquals("Số thẻ và số seri không được trống!", ShadowToast.getTextOfLatestToast());
		host.type("dialog_nap_the_seri", "5550001").click("dialog_nap_the_btn_nap");
		host.awaitText("Tài khoản hiện tại là 90000");
		assertEquals(90000, demo.money);
		// The lobby's coin button shows the new balance with dot grouping.
		assertEquals("90.000", ((TextView) host.current().findViewById(com.gamebai.ongamex.R.id.btn_koin)).getText().toString());
	}

	@Test
	public void purchaseEndsUnpaidAndOnlyAPaidOneIsCredited() throws Exception {
		// a store that takes money for prod.iap3 exists only here, in the test
		InAppBillingService.testService = new InAppBillingService() {
			List<String> owned = new ArrayList<String>();

			@Override
			public Intent buy(String packageName, String sku, String payload) {
				// Every SKU other than prod.iap3 falls back to the base service, so iap1 below
				// ends as unpaid.
				if (!sku.equals("prod.iap3"))
					return super.buy(packageName, sku, payload);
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
				// consume drops the oldest owned purchase.
				return owned.remove(0) != null ? RESULT_OK : RESULT_NOT_OWNED;
			}
		};
		View topUp = openTopUp();
		host.click("btn_iap").click("iap1");
		host.awaitText("Error purchasing");
		// An unpaid purchase leaves the money at the start amount and records no purchase on the
		// server.
		assertEquals(ServerState.START_MONEY, demo.money);
		assertTrue(host.server.state.purchases.isEmpty());

		topUp.findViewById(com.gamebai.ongamex.R.id.iap3).performClick();
		// The credit arrives asynchronously, so the loop polls up to about 5 s until the balance
		// moves.
		for (int i = 0; i < 100 && demo.money == ServerState.START_MONEY; i++) host.waitFor(50);
		assertEquals(ServerState.START_MONEY + 110000, demo.money);
		assertEquals("[tok-7]", host.server.state.purchases.toString());
	}
}
