package com.melvanix.bluesea.model;

import java.util.ArrayList;

public class TableSeats {

	ArrayList<Player> seated = new ArrayList<>();
	ArrayList<Player> spectators = new ArrayList<>();
	/**
	 * Returns the live list, so callers' changes affect this table directly.
	 */
	public ArrayList<Player> getSeated() {
		return seated;
	}
	public ArrayList<Player> getSpectators() {
		return spectators;
	}
}
