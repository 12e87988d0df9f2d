/*
 * Stand-in for the game server: top-up (exchange rates, SMS, scratch cards, in-app purchase reports).
 */
package com.melvanix.bluesea.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;
import java.util.Arrays;

class TopUpPart implements StubPart {
	/** SMS packages: short code, syntax and price in VND; one VND buys SMS_RATE Xu. */
	static final String[] SMS_CODES = { "8676", "8776", "8576" };
	static final String[] SMS_SYNTAX = { "BS NAP10", "BS NAP15", "BS NAP5" };
	static final long[] SMS_PRICES = { 10000, 15000, 5000 };
	static final int SMS_RATE = 1;
	/** Card face values the rate table lists; one VND of a card buys CARD_RATE Xu. */
	static final long[] CARD_VALUES = { 10000, 20000, 50000, 100000, 200000, 500000 };
	static final int CARD_RATE = 2;
	static final String[] CARD_TYPES = { "VTT", "VNP", "VMS", "FPT", "MGC", "VTC" };
	/** Xu bought by the store products prod.iap1 .. prod.iap5. */
	static final long[] IAP_XU = { 22000, 44000, 110000, 220000, 440000 };

	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		switch (code) {
		case 20004:
			// sent after login: the store products' Xu, then the rate table and the SMS packages
			EventListResponse xu = EventListResponse.newBuilder().build();
			for (int i = 0; i < IAP_XU.length; i++) {
				xu.numbers.add(Long.valueOf(IAP_XU[i]));
			}
			s.send(20004, xu);
			s.send(20001, rates());
			s.send(3011, smsList(s));
			return true;
		case 3011:
			s.send(3011, smsList(s));
			return true;
		case 38:
			recharge(s, r);
			return true;
		case 3013:
			purchase(s, r);
			return true;
		}
		return false;
	}

	/** S["sms", (amount, rate)..., "card", (amount, rate)...] */
	static EventListResponse rates() {
		EventListResponse res = EventListResponse.newBuilder().add("sms").build();
		for (int i = 0; i < SMS_PRICES.length; i++) {
			res.strings.add(String.valueOf(SMS_PRICES[i]));
			res.strings.add(String.valueOf(SMS_RATE));
		}
		res.strings.add("card");
		for (int i = 0; i < CARD_VALUES.length; i++) {
			res.strings.add(String.valueOf(CARD_VALUES[i]));
			res.strings.add(String.valueOf(CARD_RATE));
		}
		return res;
	}

	/** N[count, min, max, 0, (Xu, 0)...] S[title, (body for this player, syntax, short code)...] */
	static EventListResponse smsList(StubSession s) {
		EventListResponse res = EventListResponse.newBuilder().add(SMS_CODES.length).add(5000).add(15000).add(0)
				.add("Nạp Xu qua SMS").build();
		for (int i = 0; i < SMS_CODES.length; i++) {
			res.numbers.add(Long.valueOf(SMS_PRICES[i] * SMS_RATE));
			res.numbers.add(Long.valueOf(0));
			res.strings.add(SMS_SYNTAX[i] + " " + s.user.name);
			res.strings.add(SMS_SYNTAX[i]);
			res.strings.add(SMS_CODES[i]);
		}
		return res;
	}

	/** S[card type, serial, number, "0"]: a known unused card adds its value in Xu; answer S[text] N[balance]. */
	private static void recharge(StubSession s, WireRecord r) throws IOException {
		String key = StubSession.str(r, 1).trim() + "/" + StubSession.str(r, 2).trim();
		Long value = Arrays.asList(CARD_TYPES).contains(StubSession.str(r, 0)) ? s.state.cards.remove(key) : null;
		String text;
		if (value == null) {
			text = "Thẻ không hợp lệ hoặc đã được sử dụng";
		} else {
			long added = value.longValue() * CARD_RATE;
			synchronized (s.state) {
				s.user.money += added;
			}
			text = "Nạp thành công thẻ " + value + "đ, bạn được cộng " + added + " Xu";
		}
		s.send(38, EventListResponse.newBuilder().add(text).add(s.user.money).build());
	}

	/** S[purchase JSON, platform]: each paid store product adds its Xu once per purchase token; answer the balance (25). */
	private static void purchase(StubSession s, WireRecord r) throws IOException {
		JsonObject p = JsonParser.parseString(StubSession.str(r, 0)).getAsJsonObject();
		String token = p.has("purchaseToken") ? p.get("purchaseToken").getAsString() : "";
		int product = Arrays.asList("prod.iap1", "prod.iap2", "prod.iap3", "prod.iap4", "prod.iap5")
				.indexOf(p.has("productId") ? p.get("productId").getAsString() : "");
		if (product < 0 || token.length() == 0 || s.state.purchases.contains(token)) {
			s.send(63995, StubSession.text("Giao dịch không hợp lệ hoặc đã được ghi nhận"));
			return;
		}
		s.state.purchases.add(token);
		synchronized (s.state) {
			s.user.money += IAP_XU[product];
		}
		s.send(25, ResultPacket.newBuilder().add(s.user.money).build());
	}
}
