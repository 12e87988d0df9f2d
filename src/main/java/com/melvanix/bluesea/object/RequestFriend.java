/*
 * Holds the strings mess and user_inveite behind getters and setters. Both fields are
 * package-private, so classes in this package can also read and write them directly.
 */
package com.melvanix.bluesea.object;

public class RequestFriend {
	String mess;
	String user_inveite;

	public RequestFriend( String mess, String user_inveite ) {
		super();
		this.mess = mess;
		this.user_inveite = user_inveite;
	}

	public String getMess() {
		return mess;
	}

	public String getUser_inveite() {
		return user_inveite;
	}

	public void setMess( String mess ) {
		this.mess = mess;
	}

	public void setUser_inveite( String user_inveite ) {
		this.user_inveite = user_inveite;
	}
}
