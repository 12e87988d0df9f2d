/*
 * Turns a string into Base64 text: encodeBase64 walks the input three characters at a time, splits
 * each group into four 6-bit values, and maps each one through encodeSextet.
 */
package com.melvanix.bluesea;

public class Base64Encoder {

	// Maps a 6-bit value to its Base64 alphabet character
	public static int encodeSextet(int sextet) {
		// Masking keeps only the low six bits, so every input lands in 0..63; for example 27
		// becomes 27 + 71 = 98, which is 'b'.
		sextet = sextet & 63;
		if (sextet < 26) {
			sextet += 65;
		} else if (sextet < 52) {
			sextet += 97 - 26;
		} else if (sextet < 62) {
			sextet += 48 - 52;
		} else if (sextet == 62) {
			sextet = 43;
		} else {
			sextet = 47;
		}
		return sextet;
	}

	// Base64-encodes the characters of the string, padding with '='
	public static String encodeBase64(String in) {
		if (in != null && in.length() > 0) {
			int inLength = in.length();
			// Capacity is (n / 3 + 1) * 4, enough for the padded output; 4 characters give 8.
			StringBuffer out = new StringBuffer(
					(int) ((inLength / 3 + 1) << 2));
			for (int i = 0; i < inLength; i++) {
				out.append((char) encodeSextet(in.charAt(i) >> 2));
				int value = (in.charAt(i) << 4) & 63;
				if (++i < inLength) {
					value |= in.charAt(i) >> 4;
				}
				out.append((char) encodeSextet(value));

				if (i < inLength) {
					value = (in.charAt(i) << 2) & 63;
					if (++i < inLength) {
						value |= in.charAt(i) >> 6;
					}
					out.append((char) encodeSextet(value));
				} else {
					out.append('=');
					i++;
				}
				if (i < inLength) {
					value = in.charAt(i) & 63;
					out.append((char) encodeSextet(value));
				} else {
					out.append('=');
				}
			}
			return out.toString();
		} else
			return "";
	}

}
