package com.melvanix.bluesea.input;

import com.melvanix.bluesea.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The socket to the game server (AppConfig.serverHost / serverPort, read at each reset) and its
 * framed streams.
 */
public class ConnectionState {
	static final int CONNECT_TIMEOUT = 10000;

	public volatile boolean connected;
	public volatile boolean running;

	private Socket socket;
	private volatile DataInputStream in;
	private volatile DataOutputStream out;

	/** Closes any old socket and opens a new one; on failure connected stays false. */
	public synchronized void reset() {
		close();
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(AppConfig.serverHost, AppConfig.serverPort), CONNECT_TIMEOUT);
			socket = s;
			in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			connected = true;
			running = true;
		} catch (Exception e) {
			connected = false;
		}
	}

	/** Blocks for the next frame; null at the end of the stream or on a read error. */
	public Packet readPacket() {
		DataInputStream stream = in;
		if (stream == null) return null;
		try {
			return Packet.read(stream);
		} catch (IOException e) {
			connected = false;
			return null;
		}
	}

	public void writePacket(Packet p) throws IOException {
		DataOutputStream stream = out;
		if (stream == null) throw new IOException("not connected");
		synchronized (stream) {
			p.write(stream);
		}
	}

	public synchronized void close() {
		connected = false;
		running = false;
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
		socket = null;
		in = null;
		out = null;
	}
}
