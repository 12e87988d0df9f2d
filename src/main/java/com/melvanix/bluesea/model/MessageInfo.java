/*
 * Holds one listed mail; the constructor copies each argument into the matching public field, with
 * time kept as the text given.
 */
package com.melvanix.bluesea.model;

/** One mail as listed in the lobby's message dialog. */
public class MessageInfo {
	public int id;
	public int type;
	public String sender;
	public String title;
	public String content;
	public String time;
	public int status;

	public MessageInfo(int id, int type, String sender, String title, String content, String time,
			int status) {
		this.id = id;
		this.type = type;
		this.sender = sender;
		this.title = title;
		this.content = content;
		this.time = time;
		this.status = status;
	}
}
