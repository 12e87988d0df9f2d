package com.melvanix.bluesea.input;

/**
 * One message for the screens: a command code with either an argument array or one decoded
 * payload (the other one is null).
 */
public class ServerMessage {
	private int command;
	private Object[] args;
	private Object payload;

	public ServerMessage(int command) {
		this.command = command;
	}

	public ServerMessage(int command, Object[] args) {
		this.command = command;
		this.args = args;
	}

	public ServerMessage(int command, Object payload) {
		this.command = command;
		this.payload = payload;
	}

	public int getCommand() {
		return command;
	}

	public Object[] getArgs() {
		return args;
	}

	public Object getPayload() {
		return payload;
	}
}
