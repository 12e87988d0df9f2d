/*
 * Each send method packs its arguments into a body under a numeric code and hands the packet to
 * the sender thread. Incoming ServerMessages are passed to the registered EventHandlers. connect
 * resets the shared ConnectionState and, when it reports a connection, starts a receiver thread
 * and a sender thread over it. Until then every send is dropped, because sender is null.
 * dispatchEvent queues messages that arrive while no handler is registered, and addListener
 * replays that queue into the next handler added. Login methods read credentials and device
 * details from GameClient.state and AppConfig.
 */
package com.melvanix.bluesea.input;

import android.util.Log;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.RequestArrayBuilder;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.TableRequestBuilder;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.response.WireMessage;
import com.melvanix.bluesea.util.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

public class GameConnection {

	/**
	 * Shared with both worker threads created in connect. Its connected flag is what isConnected
	 * reports.
	 */
	ConnectionState connectionState;

	InputThread receiver;
	SendThread sender;

	/**
	 * Holds handlers in registration order. dispatchEvent walks the list from the end, so the
	 * newest handler sees each message first.
	 */
	public Vector<EventHandler> listeners = new Vector<EventHandler>();
	/**
	 * Holds messages dispatched while no handler was registered, in arrival order.
	 */
	private Queue<ServerMessage> pendingEvents = new LinkedList<ServerMessage>();

	
	public GameConnection() {
		connectionState = new ConnectionState();
	}

	/**
	 * Widens each element for builders that take longs, so [3, 7] becomes [3L, 7L]. A null element
	 * fails on unboxing.
	 */
	public Vector<Long> toLongVector(Vector<Integer> input) {
		Vector<Long> res = new Vector<Long>();

		for (int i = 0; i < input.size(); i++) {
			res.add((long) input.elementAt(i));
		}

		return res;
	}

	/**
	 * Multi-field body builder used by most send methods; each method fixes its field order
	 * through its sequence of add calls.
	 */
	private TableRequestBuilder newEventList() {
		return EventListResponse.newBuilder();
	}

	private RequestArrayBuilder newWrappedRequest() {
		return new RequestArrayBuilder();
	}

	/**
	 * Body holding a single int.
	 */
	private ResultPacket newCommandCode(int code) {
		return ResultPacket.newBuilder().add(code).build();
	}

	/**
	 * Body holding a single string.
	 */
	private TextResponse newNamedCommand(String value) {
		return TextResponse.newBuilder().add(value).build();
	}

	/**
	 * Serializes the body and sends it under code. The packet is dropped if sender is null, and
	 * exceptions from serialization or sending are only printed.
	 */
	private void sendResponse(int code, WireMessage response) {
		try {
			Packet p2 = new Packet(code, response.toBytes());

			if (sender != null) sender.send(p2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a packet that has a code and no body.
	 */
	private void sendCommand(int code) {
		Packet p = new Packet(code);
		if (sender != null) sender.send(p);
	}

	/**
	 * Sends the caller's bytes unchanged as the body, without any builder.
	 */
	public void sendCode3003Raw(byte[] data) {
		try {
			Packet p = new Packet(3003, data);
			if (sender != null) sender.send(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a 32-digit lowercase hex MD5 of the string's default-charset bytes, or an empty
	 * string if hashing fails.
	 */
	public String md5Hex(String input) {
		String hash;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			// Signum 1 keeps the number positive, but toString drops leading zeros. For example, a
			// digest that begins with byte 0x0a renders as 31 digits and gets one 0 prefixed
			// below.
			hash = new BigInteger(1, digest.digest()).toString(16);
			// pad to the full 32 hex digits
			while (hash.length() < 32) {
				hash = "0" + hash;
			}
			return hash;
		} catch (Exception e) {
			hash = "";
		}
		return hash;
	}

	/**
	 * Sends the package, product and token as one JSON string built by concatenation, followed by
	 * a platform tag, under code 3013.
	 */
	public void sendCode3013Verify(String pack, String productId, String token) {
		String verifyStr = "{\"clientId\":\"1\",\"clientSecret\":\"1\",\"packageName\":\"" + pack
				+ "\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}";

		EventListResponse request = newEventList()

		.add(verifyStr)

		.add("ANDROID")

		.build();
		System.out.println("-------verify ="+verifyStr);

		sendResponse(3013, request);

	}

	public void sendCode233() {
		sendCommand(233);
	}

	public void sendCode232() {
		sendCommand(232);
	}

	public void sendCode53() {
		sendCommand(53);
	}

	public void sendCode54() {
		sendCommand(54);
	}

	public void sendCode55() {
		sendCommand(55);
	}

	public void sendCode61Default() {
		sendResponse(61, newCommandCode(0));
	}

	public void sendCode235() {
		sendCommand(235);
	}

	public void sendCode237() {
		sendCommand(237);
	}

	public void sendCode234() {
		sendCommand(234);
	}

	public void sendCode63() {
		sendCommand(63);
	}

	/**
	 * Synchronized so that two callers cannot both create worker threads. The receiver and sender
	 * are built only when connected is true after reset, and a locally built ServerMessage is then
	 * dispatched through the normal handler path.
	 */
	public synchronized void connect() {
		
		connectionState.reset();
		
		if (connectionState.connected) {
			receiver = new InputThread(connectionState, this);
			sender = new SendThread(connectionState);
			Logger.log("----- Connect ok");
			dispatchEvent(new ServerMessage(123654));
		}
	}

	/**
	 * Clears connected first, so isConnected turns false before the state and threads are closed.
	 * Any exception during shutdown is swallowed.
	 */
	public void disconnect() {
		Logger.log("----------- CALL disconnect of K2P");
		try {
			if (connectionState != null) connectionState.connected = false;
			if (connectionState != null) connectionState.close();

			if (receiver != null) receiver.requestQuit();
			if (sender != null) sender.close();

		} catch (Exception e) {
		}

	}

	/**
	 * Returns false when no state exists.
	 */
	public boolean isConnected() {
		return connectionState != null ? connectionState.connected : false;
	}

	public void sendCode332() {
		sendCommand(332);
	}

	public void sendCode47() {
		sendCommand(47);
	}

	public void sendCode25() {
		sendCommand(25);
	}

	public void sendCodeRaw(int code) {
		sendCommand(code);
	}

	/**
	 * Stores the credentials in GameClient.state, where sendCode1Login later reads them, and sends
	 * a bare code 1.
	 */
	public void setCredentials(String username, String password) {
		GameClient.state.username = username;
		GameClient.state.password = password;
		sendCommand(1);
	}

	/**
	 * Sends code 1 with the username, the stored password encoded with key by MoneyFormatter, the
	 * version, two platform tags, channel, secret and AppConfig.imei. setCredentials must have
	 * filled GameClient.state first.
	 */
	public void sendCode1Login(int key) {
		Logger.log("send 1111");
		String encoded = MoneyFormatter.encodePassword(GameClient.state.password, key);
		Logger.log("send 222");
		EventListResponse request = newEventList()

		.add(GameClient.state.username)

		.add(String.valueOf(encoded))

		.add(AppConfig.version)

		.add("Android")

		.add("ANDROID")

		.add(AppConfig.channel)

		.add(AppConfig.secret)

		.add(AppConfig.imei)

		.build();
		Logger.log("send 3333");
		sendResponse(1, request);
	}

	/**
	 * A trailing empty string is always added as the third field.
	 */
	public void sendCode51Pair(int gameType, int page) {
		EventListResponse req = EventListResponse.newBuilder()

		.add(gameType)

		.add(page).add("").build();

		sendResponse(51, req);
	}

	/**
	 * Uses the same code as sendCode51Pair but sends only two fields.
	 */
	public void sendCode51Empty(int gameType) {
		sendCode51Text(gameType, "");
	}

	public void sendCode51Text(int signal, String b) {
		EventListResponse req = EventListResponse.newBuilder()

		.add(signal).add(b).build();

		sendResponse(51, req);
	}

	public void sendCode509Long(long roomId) {
		sendResponse(509, newEventList().add(roomId).build());
	}

	public void sendCode76Long(long roomId) {
		sendResponse(76, ResultPacket.newBuilder().add(roomId).build());
	}

	public void sendCode508Long(long roomId) {
		sendResponse(508, newEventList().add(roomId).build());
	}

	public void sendCode506() {
		sendCommand(506);
	}

	public void sendCode501() {
		sendCommand(501);
	}

	public void sendCode510() {
		sendCommand(510);
	}

	public void sendCode507() {
		sendCommand(507);
	}

	public void sendCode222() {
		sendCommand(222);
	}

	public void sendCode253() {
		sendCommand(253);
	}

	public void sendCode96Pair(int roomId, int isKeep) {
		sendResponse(96, newEventList().add(roomId).add(isKeep).build());
	}

	public void sendCode500Pair(int roomId, int seat) {
		sendResponse(500, newEventList().add(roomId).add(seat).build());
	}
	
	public void sendCode56Vector(Vector<Integer> vec) {
		sendResponse(56, newEventList().add(toLongVector(vec)).build());
	}
	public void sendCode251Text(int code, String text) {
		sendResponse(251, newEventList().add(code).add(text).build());
	}
	public void sendCode57(int code)
	{
		sendResponse(57, newCommandCode((int) code));
		
	}
	

	/**
	 * The flag goes first as 1 or 0, then the text.
	 */
	public void sendCode16Flag(String a, boolean b) {
		sendResponse(16, newEventList().add(b ? 1 : 0).add(a).build());
	}

	public void sendCode86Pair(int g, int flag) {
		sendResponse(86, newEventList()

		.add(g).add(flag).build());
	}

	/**
	 * Shares code 96 with sendCode96Pair but sends a single field.
	 */
	public void sendCode96Value(int flag) {
		sendResponse(96, newEventList()

		.add(flag).build());
	}

	public void sendCode85(int g) {
		sendResponse(85, newCommandCode(g));
	}

	public void sendCode91(int g) {
		sendResponse(91, newCommandCode(g));
	}

	public void sendCode41(int g) {
		sendResponse(41, newCommandCode(g));
	}

	public void sendCode236(int g) {
		sendResponse(236, newCommandCode(g));
	}

	public void sendCode2400() {
		sendCommand(2400);
	}

	public void changePass(String newPass) {
		sendResponse(33, newEventList()

		.add(newPass).build());
	}

	public void sendCode7() {
		sendCommand(7);
	}

	public void sendCode4() {
		sendCommand(4);
	}
	
	/**
	 * Each inner vector becomes its own list body inside one wrapped array, so [[1,2],[3]] sends
	 * two bodies under code 63.
	 */
	public void sendBatch63(Vector<Vector<Integer>> value) {
		RequestArrayBuilder wrapped = newWrappedRequest();
		for (int i = 0; i < value.size(); i++) {
			Vector t = value.elementAt(i);

			wrapped.add(newEventList().add(toLongVector(t)).build());
		}
		sendResponse(63, wrapped.build());
	}

	/**
	 * Uses the same wrapping as sendBatch63, but under code 58.
	 */
	public void sendBatch58(Vector<Vector<Integer>> value) {
		RequestArrayBuilder wrapped = newWrappedRequest();
		for (int i = 0; i < value.size(); i++) {
			Vector t = value.elementAt(i);

			wrapped.add(newEventList().add(toLongVector(t)).build());
		}
		sendResponse(58, wrapped.build());
	}

	public void sendCode200Vector(Vector<Integer> value) {
		sendResponse(200, newEventList().add(toLongVector(value)).build());
	}

	/**
	 * Copies the list into a Vector, printing each value, then widens it to longs.
	 */
	public void sendCode230List(List<Integer> values) {
		Vector<Integer> vec = new Vector<Integer>();
		for (int i = 0; i < values.size(); i++) {
			int value = values.get(i).intValue();
			System.out.println("=Chan|> list xuong u: " + value);
			vec.add(Integer.valueOf(value));
		}
		sendResponse(230, newEventList().add(toLongVector(vec)).build());
	}

	public void sendCode74(int code) {
		sendResponse(74, newCommandCode(code));
	}

	public void sendCode72() {
		sendCommand(72);
	}

	public void sendCode10Name(String targetUser) {
		sendResponse(10, newNamedCommand(targetUser));
	}

	public void sendCode60Name(String targetUser) {
		sendResponse(60, newNamedCommand(targetUser));
	}

	public void sendCode98Vector(Vector<Integer> value) {
		sendResponse(98, newEventList().add(toLongVector(value)).build());
	}

	public void sendCode13(int code) {
		sendResponse(13, newCommandCode(code));
	}

	public void sendCode12Pair(int tableId, int playerId) {
		sendResponse(12, newEventList().add(tableId).add(playerId).build());
	}

	/**
	 * The fields go out as password, username, imei, which is not the parameter order.
	 */
	public void sendCode11Triple(String username, String password, String imei) {
		sendResponse(11, newEventList()

		.add(password)

		.add(username).add(imei).build());
	}

	public void sendCode57Vector(Vector<Integer> value) {
		sendResponse(57, newEventList().add(toLongVector(value)).build());
	}

	public void sendCode61Vector(Vector<Integer> value) {
		sendResponse(61, newEventList().add(toLongVector(value)).build());
	}

	public void sendCode89(int sessionId) {
		sendResponse(89, newEventList().add(sessionId).build());
	}

	/**
	 * The twelfth field is md5Hex over the fixed prefix, username, AppConfig.imei, email and the
	 * fixed suffix. The imei parameter is sent separately as the second field and does not enter
	 * the hash. An empty string fills the slot just before the hash.
	 */
	public void sendCode0Register(String username, String imei, String sr,
			String email, String AffFrom, String phone) {
		String imei2 = md5Hex("YOUR_REGISTER_SALT_PREFIX" + username + AppConfig.imei + email
				+ "YOUR_REGISTER_SALT_SUFFIX");
		System.out.println("IMEI2 ="+AppConfig.imei+"|"+imei2);
		sendResponse(0, newEventList().add(username).add(imei).add(sr)
				.add(email).add(AffFrom).add(phone)
				
				.add(AppConfig.version).add("ANDROID")

				.add(AppConfig.channel).add(AppConfig.imei).add("").add(imei2)
				.add(AppConfig.secret)
				
				.build());
	}
	/**
	 * Sends AppConfig.imei ahead of the imei parameter, so both device values go out together.
	 */
	public void sendCode357Login(String username, String password, String imei, String flag)
	{
		EventListResponse request = newEventList()

		.add(AppConfig.imei)

		.add(username)

		.add(password)

		.add(imei)
		
		.add(flag)
		
		.add(AppConfig.version)

		.add(AppConfig.channel)
		.add(AppConfig.secret)

		.build();
		System.out.println("IMEI guest" +AppConfig.imei);
		sendResponse(357, request);
	}
	/**
	 * Sends nine fields: the five given values, then version, channel, secret and
	 * AppConfig.facebookUserId.
	 */
	public void sendCode100Fb(String imei, String username, String password, String fId, String name)
	{ 
		EventListResponse request = newEventList()

		.add(imei)

		.add(username)

		.add(password)

		.add(fId)
		
		.add(name)
		
		.add(AppConfig.version)

		.add(AppConfig.channel)
		.add(AppConfig.secret)
		.add(AppConfig.facebookUserId)
		.build();
		Log.e("IMEI fb", AppConfig.facebookUserId);
		sendResponse(100, request);
	}

	public void sendCode351Text(String text) {
		sendResponse(351, newNamedCommand(text));
	}
	
	public void sendCode3502Pair(String text, String text2)
	{
		sendResponse(3502, newEventList().add(text).add(text2).build());
	}

	public void sendCode3509Text(String text) {
		sendResponse(3509, newEventList().add(text).build());
	}

	public void sendCode15Name(String username) {
		sendResponse(15, newNamedCommand(username));
	}

	public void sendCode36Name(String text) {
		sendResponse(36, newNamedCommand(text));
	}

	public void sendCode45Name(String text) {
		sendResponse(45, newNamedCommand(text));
	}

	public void sendCode50Name(String text) {
		sendResponse(50, newNamedCommand(text));
	}

	public void sendCode67Name(String text) {
		sendResponse(67, newNamedCommand(text));
	}

	public void sendCode73Name(String text) {
		sendResponse(73, newNamedCommand(text));
	}

	/**
	 * Forwards to sendCode354Name.
	 */
	public void sendCode354Alias(String text) {
		sendCode354Name(text);
	}

	public void sendCode354Name(String text) {
		sendResponse(354, newNamedCommand(text));
	}

	public void deleteFriend(String username) {
		sendResponse(17, newNamedCommand(username));
	}

	public void sendCode204Pair(int tableId, int seat) {
		sendResponse(204, newEventList().add(tableId).add(seat).build());
	}

	public void sendCode206(int a) {
		sendResponse(206, newCommandCode(a));
	}
	public void sendCode30Text(String a) {
		sendResponse(30, newNamedCommand(a));
	}
	/**
	 * The fields go out as password, card, username and a fixed "0".
	 */
	public void sendCode38Triple(String password, String username, String card) {
		sendResponse(38, newEventList()

		.add(password).add(card)

		.add(username).add("0").build());
	}

	public void sendCode202Pair(int tableId, int seat) {
		sendResponse(202, newEventList().add(tableId).add(seat).build());
	}

	public void sendCode63888Name(String username) {
		sendResponse(63888, newNamedCommand(username));
	}

	public void sendCode332Text(String text) {
		sendResponse(332, newNamedCommand(text));
	}

	public void sendCode152() {
		sendCommand(152);
	}

	public void sendCode70(int isNew) {
		sendResponse(70, newCommandCode(isNew));

	}

	public void sendCode87() {
		sendResponse(87, newCommandCode(0));
	}

	public void sendCode52() {
		sendCommand(52);
	}

	/**
	 * Copies the list into a Vector, which is what addVector is given.
	 */
	public void sendCode21023List(List<String> dialogs) {
		Vector<String> vec = new Vector<String>();
        
		for (int i = 0; i < dialogs.size(); i++) {
			vec.add(dialogs.get(i));
		}
		
        sendResponse(21023, newEventList().addVector(vec).build());
	}


	public void sendCode20004() {
        sendResponse(20004, newEventList().add("android").build());
	}

	public void sendCode3011Text(String username) {
		sendResponse(3011, newEventList()

		.add(username)
		
		.add(AppConfig.channel)
	
		.add(AppConfig.secret)
		
		.add(AppConfig.lang)
		
		.build());

	}

	public void sendCode20000() {
		sendCommand(20000);
	}

	public void sendCode21020() {
		sendCommand(21020);
	}
	public void sendCode3500() {
		sendCommand(3500);
	}

	public void sendCode3501(int a) {
		sendResponse(3501, newCommandCode(a));
	}
	
	public void sendCode151Name(String text) {
		sendResponse(151, newNamedCommand(text));
	}
	
	
	public void sendCode3505() {
		sendCommand(3505);
	}
	
	public void sendCode3508() {
		sendCommand(3508);
	}
	public void sendCode21(int code) {
		sendResponse(21, newCommandCode(code));
	}

	public void sendCode4001() {
		sendCommand(4001);
	}

	public void sendCode4002() {
		sendCommand(4002);
	}

	public void sendCode4003() {
		sendCommand(4003);
	}

	public void sendCode4004() {
		sendCommand(4004);
	}

	public void sendCode4010() {
		sendCommand(4010);
	}
	
	public void sendCode25004() {
		sendCommand(25004);
	}
	public void userBetLottery(String vector) {
		sendResponse(25001, newNamedCommand(vector));
	}

	public void sendCode25003() {
		sendCommand(25003);
	}

	public void sendCode25002Text(String id) {
		sendResponse(25002, newNamedCommand(id));
	}

	public void sendCode25005Text(String username) {
		sendResponse(25005, newNamedCommand(username));
	}

	public void sendCode3008() {
		sendCommand(3008);
	}

	/**
	 * md5Hex runs over the fixed prefix, every payload string joined without separators, and the
	 * fixed suffix. The signature is sent first, followed by the strings: ["a","b"] hashes
	 * prefix+"ab"+suffix and sends [sig, "a", "b"].
	 */
	public void sendCode3009List(ArrayList<String> payloadList) {
		String md5Hash = "YOUR_SIGN_SALT_PREFIX";

		for (int i = 0; i < payloadList.size(); i++) {
			String payload = payloadList.get(i);
			md5Hash += payload;
		}
		md5Hash += "YOUR_SIGN_SALT_SUFFIX";

		String signature = md5Hex(md5Hash);

		Vector<String> payload = new Vector<String>();
		payload.add(signature);
		for (int i = 0; i < payloadList.size(); i++) {
			payload.add(payloadList.get(i));
		}
		sendResponse(3009, newEventList().addVector(payload).build());
	}

	public void sendCode3007(String text, int price, String mobile) {
		sendResponse(3007, newEventList().add(text).add(price).add(mobile)
				.build());
	}

	/**
	 * Sends the password before the username, then a platform tag; the overload below adds cp as a
	 * fourth field.
	 */
	public void sendCode150Login(String username, String password) {
		try {
			EventListResponse request = newEventList()

			.add(password).add(username)

			.add("ANDROID")

			.build();

			sendResponse(150, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendCode150Login(String username, String password, String cp) {
		try {
			EventListResponse request = newEventList()

			.add(password).add(username)

			.add("ANDROID")

			.add(cp)

			.build();
			System.out.println("SUP CP=" + cp);

			sendResponse(150, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks handlers from newest to oldest and stops at the first that returns true. With no
	 * handler registered, the message is queued instead of lost. Both this object and the list are
	 * locked, so dispatch cannot interleave with adding or removing handlers.
	 */
	public synchronized void dispatchEvent(ServerMessage v) {
		synchronized (listeners) {
			if (listeners.size() == 0) {
				pendingEvents.offer(v);
				return;
			}
			for (int i = listeners.size() - 1; i >= 0; --i) {
				if (listeners.elementAt(i).handleEvent(v)) {
					System.out.println("GAME-"+GameClient.state.gameType);
					
					break;
				}
			}
		}
	}

	public void addListener(EventHandler listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) listeners.addElement(listener);
			// Drains every queued message into this listener, whatever it returns and even if it
			// was already registered.
			while (pendingEvents.size() > 0) {
				listener.handleEvent(pendingEvents.poll());

				Logger.log("--------- Process temp event");
			}
		}
	}

	

	/**
	 * Removing a handler that is not registered does nothing.
	 */
	public void removeListener(EventHandler listener) {
		synchronized (listeners) {
			if (listeners.contains(listener))
				listeners.removeElement(listener);
		}
	}

	public void sendCode78() {
		sendCommand(78);
	}

	/**
	 * Sends table id, game id, new password and old password under code 350. A null old password
	 * becomes an empty string, so the field count stays at four.
	 */
	public void createTable(long gameId, int tableId, String oldPass,
			String newPass) {
		TableRequestBuilder request = newEventList();
		request.add(tableId);// ban
		request.add(gameId);
		request.add(newPass);
		if (oldPass != null) {
			request.add(oldPass);
		} else {
			request.add("");
		}
		sendResponse(350, request.build());
	}

	/**
	 * Sends the same code 350 body as createTable with playNow inserted after the game id, five
	 * fields in all.
	 */
	public void sendRecord350(long gameId, int tableId, String oldPass,
			String newPass, int playNow) {
		System.out.println("the loai:" + playNow);
		TableRequestBuilder request = newEventList();
		request.add(tableId);// ban
		request.add(gameId);
		request.add(playNow);
		request.add(newPass);
		if (oldPass != null) {
			request.add(oldPass);
		} else {
			request.add("");
		}
		sendResponse(350, request.build());
	}

}
