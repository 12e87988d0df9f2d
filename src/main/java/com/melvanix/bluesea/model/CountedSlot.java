/*
 * Tracks an indexed, named slot with a ready flag and a counter that increment caps at maxCount
 * and reset sets back to zero.
 */
package com.melvanix.bluesea.model;

public class CountedSlot {
	int index;
	boolean ready = false;
	String name = null;
	int count ;
	
	public int maxCount=4;
	
	public CountedSlot(int index, String name, boolean ready, int count) {
		this.index = index;
		this.name = name;
		this.ready = ready;
		this.count = count;
	}
	public int getIndex() {
		return index;
	}
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	public String getName() {
		return name;
	}
	public boolean isReady() {
		return ready;
	}
	public int getCount() {
		return count;
	}
	/**
	 * With maxCount 4, a count of 4 stays 4; the constructor does not apply the cap, so a starting
	 * count of 6 becomes 7, then 4.
	 */
	public void increment() {
		count++;
		if (count > maxCount)
			count = maxCount;
	}
	
	public void reset(){
		count = 0;
	}
	
	
	

}
