/*
 * Holds shared static byte arrays for this package; shortKey repeats the first two bytes of
 * primaryKey.
 */
package com.melvanix.bluesea.input;

public class KeyBytes {
	public static final byte[] primaryKey = new byte[] { 75, 50, 84, 80 };

	static final byte[] flags = new byte[] { 0, 1 };
	static final byte[] buffer = new byte[4];
	public static final byte[] shortKey = new byte[] { 75, 50 };
}
