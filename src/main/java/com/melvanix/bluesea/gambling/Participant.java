/*
 * Pairs a name, a count and an active flag with a RoundDetails; the constructor stores each
 * argument as given.
 */
package com.melvanix.bluesea.gambling;

public class Participant {
	public String name;
	public int count;
	public boolean active;
	public RoundDetails round;

	public Participant(String name, int count, boolean active, RoundDetails round) {
		this.name = name;
		this.count = count;
		this.active = active;
		this.round = round;
	}
}
