package com.melvanix.bluesea.input;

import java.util.LinkedList;

/**
 * Writes queued packets to the connection on its own thread, so send() never blocks the caller.
 * The thread starts itself.
 */
public class SendThread extends Thread {
	private ConnectionState connection;
	private final LinkedList<Packet> queue = new LinkedList<Packet>();
	private boolean closed;

	public SendThread(ConnectionState connection) {
		this.connection = connection;
		start();
	}

	public void send(Packet p) {
		synchronized (queue) {
			if (closed) return;
			queue.addLast(p);
			queue.notify();
		}
	}

	public void close() {
		synchronized (queue) {
			closed = true;
			queue.clear();
			queue.notify();
		}
	}

	@Override
	public void run() {
		while (true) {
			Packet p;
			synchronized (queue) {
				while (queue.isEmpty() && !closed) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (closed) return;
				p = queue.removeFirst();
			}
			try {
				connection.writePacket(p);
			} catch (Exception e) {
				connection.close();
				return;
			}
		}
	}
}
