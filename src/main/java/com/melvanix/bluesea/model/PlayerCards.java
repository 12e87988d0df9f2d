/*
 * Pairs a user name with that player's cards; parseReply7 builds one per player for lieng and
 * caothulieng tables.
 */
package com.melvanix.bluesea.model;

import java.util.Vector;

/** One player's cards as dealt. */
public class PlayerCards {
	public String userName;
	public Vector<Integer> cards;

	public PlayerCards(String userName, Vector<Integer> cards) {
		this.userName = userName;
		this.cards = cards;
	}
}
