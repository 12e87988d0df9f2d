package com.melvanix.bluesea.gambling;

import java.util.Vector;

public class VectorUtil {

	/** The numbers of a decoded vector (Longs) as Integers, in order. */
	public static Vector<Integer> toList(Vector values) {
		Vector<Integer> res = new Vector<Integer>();
		for (int i = 0; i < values.size(); i++) {
			res.add(((Number) values.elementAt(i)).intValue());
		}
		return res;
	}
}
