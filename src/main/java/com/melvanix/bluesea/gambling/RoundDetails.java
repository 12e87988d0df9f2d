/*
 * Holds a round's id, name and result strings; the results array is stored as given, without a
 * copy.
 */
package com.melvanix.bluesea.gambling;

public class RoundDetails {
	public int id;
	public String name;
	public String[] results;

	public RoundDetails(int id, String name, String[] results) {
		this.id = id;
		this.name = name;
		this.results = results;
	}
}
