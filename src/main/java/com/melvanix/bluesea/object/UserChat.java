/*
 * One chat entry: username, message and a newchat flag, all public and set by the constructor.
 */
package com.melvanix.bluesea.object;

public class UserChat {
	public String	username;
	public String	message;
	public boolean	newchat	= false;

	public UserChat( String username, String message, boolean newchat ) {
		this.username = username;
		this.newchat = newchat;
		this.message = message;
	}
}
