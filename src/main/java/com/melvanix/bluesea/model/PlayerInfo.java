package com.melvanix.bluesea.model;

/** One entry of the server list: id, name, address and status (-1 full). */
public class PlayerInfo {
	public int id;
	public String name;
	public String host;
	public int port;
	public int status;

	public PlayerInfo(int id, String name, String host, int port, int status) {
		this.id = id;
		this.name = name;
		this.host = host;
		this.port = port;
		this.status = status;
	}
}
