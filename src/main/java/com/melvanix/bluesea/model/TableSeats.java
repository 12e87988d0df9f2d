/*
 * Keeps two lists of ExchangeRate entries, seated and spectators.
 */
package com.melvanix.bluesea.model;

import java.util.ArrayList;

public class TableSeats {

	ArrayList<ExchangeRate> seated = new ArrayList<>();
	ArrayList<ExchangeRate> spectators = new ArrayList<>();
	/**
	 * The live list is returned, not a copy, so callers' changes alter this object.
	 */
	public ArrayList<ExchangeRate> getSeated() {
		return seated;
	}
	public ArrayList<ExchangeRate> getSpectators() {
		return spectators;
	}
}
