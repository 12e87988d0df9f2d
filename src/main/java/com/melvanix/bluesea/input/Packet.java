/*
 * Frames messages for the game socket and decodes their bodies. read checks the magic prefix,
 * bounds the length, then reads the code and body; write emits the same layout and flushes.
 * getPayload decodes lazily and only once, mapping the code to a response class, with unlisted
 * codes falling back to EventListResponse.
 */
package com.melvanix.bluesea.input;

import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.JoinTableResponse;
import com.melvanix.bluesea.response.ListResponse;
import com.melvanix.bluesea.response.LoginResponse;
import com.melvanix.bluesea.response.MessageListResponse;
import com.melvanix.bluesea.response.PlayerRoundResponse;
import com.melvanix.bluesea.response.PokerPlayerResponse;
import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.RoomListResponse;
import com.melvanix.bluesea.response.SearchResponse;
import com.melvanix.bluesea.response.ServerListResponse;
import com.melvanix.bluesea.response.TableListResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.response.WireRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One frame on the socket: the magic bytes KeyBytes.primaryKey, int32 body length, int32 code,
 * then the body (empty, one encoded WireRecord, or raw bytes for the avatar upload).
 */
public class Packet {
	/**
	 * Caps an incoming body at 16 MiB, so a corrupt length cannot force a huge allocation.
	 */
	static final int MAX_BODY = 16 * 1024 * 1024;

	public int code;
	public byte[] body;

	/**
	 * Cached result of getPayload; decoded records that the cache is filled, since null is also a
	 * valid result.
	 */
	private Object payload;
	private boolean decoded;

	public Packet(int code) {
		this(code, new byte[0]);
	}

	public Packet(int code, byte[] body) {
		this.code = code;
		// A null body becomes empty, so write and getPayload can use body.length without a null
		// check.
		this.body = body == null ? new byte[0] : body;
	}

	/** The body decoded into the message class its incoming code carries; null for an empty body. */
	public synchronized Object getPayload() {
		if (!decoded) {
			try {
				// An empty body yields null without calling WireRecord.
				payload = body.length == 0 ? null : decode(code, WireRecord.fromBytes(body));
			} catch (IOException e) {
				throw new IllegalStateException("bad body for packet " + code, e);
			}
			// Set only after a successful decode, so a failed decode is tried again on the next
			// call.
			decoded = true;
		}
		return payload;
	}

	static Object decode(int code, WireRecord r) {
		if (r == null) return null;
		switch (code) {
		// Several codes share one response class; for example codes 1 and 90 both decode as a
		// LoginResponse.
		case 1: case 90:
			return LoginResponse.fromRecord(r);
		case 2:
			return RoomListResponse.fromRecord(r);
		case 3: case 5: case 354: case 355:
			return TableListResponse.fromRecord(r);
		case 12:
			return MessageListResponse.fromRecord(r);
		case 30:
			return ListResponse.fromRecord(r);
		case 45: case 83:
			return SearchResponse.fromRecord(r);
		case 51:
			return JoinTableResponse.fromRecord(r);
		case 150:
			return ServerListResponse.fromRecord(r);
		case 500:
			return PokerPlayerResponse.fromRecord(r);
		case 210:
			return PlayerRoundResponse.fromRecord(r);
		case 11: case 73: case 74: case 151: case 332: case 3003: case 4003: case 25003: case 25005:
		case 63995: case 64000:
			return TextResponse.fromRecord(r);
		case 25: case 36: case 68: case 211: case 2400: case 3502: case 4010:
			return ResultPacket.fromRecord(r);
		// Any code not listed decodes as an EventListResponse, the shape ResponseParser reads.
		default:
			return EventListResponse.fromRecord(r);
		}
	}

	public void write(DataOutputStream out) throws IOException {
		out.write(KeyBytes.primaryKey);
		out.writeInt(body.length);
		out.writeInt(code);
		// The length written counts the body only, not the magic bytes or the code.
		out.write(body);
		out.flush();
	}

	/** Reads one frame; EOFException at the end of the stream. */
	public static Packet read(DataInputStream in) throws IOException {
		byte[] magic = new byte[KeyBytes.primaryKey.length];
		in.readFully(magic);
		for (int i = 0; i < magic.length; i++) {
			if (magic[i] != KeyBytes.primaryKey[i]) throw new IOException("bad frame header");
		}
		int len = in.readInt();
		// A negative or oversize length ends the read with an IOException, which
		// ConnectionState.readPacket turns into a disconnect.
		if (len < 0 || len > MAX_BODY) throw new IOException("bad frame length " + len);
		int code = in.readInt();
		byte[] body = new byte[len];
		in.readFully(body);
		return new Packet(code, body);
	}
}
