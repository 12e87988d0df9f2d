package com.melvanix.bluesea.object;

/** One mission from the server's list. */
public class Mission {
	/** Server mission ids of the missions the client carries out itself. */
	public static final int MISSION_VOTE_STORE = 1;
	public static final int MISSION_LIKE_FB = 2;
	public static final int MISSION_INVITE_FB = 3;

	public int id;
	public int status_collect;
	public String name;
	public String description;
	public String balance;
	public String status;
	public String url_image;
}
