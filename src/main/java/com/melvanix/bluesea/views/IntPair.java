/*
 * Mutable pair of ints; scale starts at 1, and the constructor leaves it there.
 */
package com.melvanix.bluesea.views;

public class IntPair {
	public int first;
	public int second;
	int scale = 1;
	public IntPair(int x , int y ){
		this.first = x;
		this.second = y;
	}
}
