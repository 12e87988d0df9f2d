/*
 * Holds a player's name, label, win, loss and draw counts, and a score, all through plain
 * accessors. The counts and score start at 0, and label starts empty.
 */
package com.melvanix.bluesea.model;

public class PlayerStats {
	private String name;
	private String label="";
	private int wins = 0;
	private int losses = 0;
	private int draws = 0;
	
	private int score=0;
	
	public String getLabel() {
		return label;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	public int getWins() {
		return wins;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * No setter checks sign or range, so negative counts are stored as given.
	 */
	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getLosses() {
		return losses;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public int getDraws() {
		return draws;
	}

	public void setDraws(int draws) {
		this.draws = draws;
	}
	
	

}
