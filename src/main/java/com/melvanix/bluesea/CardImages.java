/*
 * Maps a card id to its face drawable through one static lookup table, so drawing a card is a
 * single array index.
 */
package com.melvanix.bluesea;

import com.gamebai.ongamex.R;

/**
 * Face drawables of the 52-card deck, indexed by card id: id / 4 is the rank (0 = ace) and
 * id % 4 the suit.
 */
public class CardImages {
	/**
	 * Entry i is card_i, so no arithmetic is needed at lookup: id 13 has rank 13 / 4 = 3 and suit
	 * 13 % 4 = 1, and reads resIds[13]. An id below 0 or above 51 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] resIds = { R.drawable.card_0, R.drawable.card_1, R.drawable.card_2,
			R.drawable.card_3, R.drawable.card_4, R.drawable.card_5, R.drawable.card_6,
			R.drawable.card_7, R.drawable.card_8, R.drawable.card_9, R.drawable.card_10,
			R.drawable.card_11, R.drawable.card_12, R.drawable.card_13, R.drawable.card_14,
			R.drawable.card_15, R.drawable.card_16, R.drawable.card_17, R.drawable.card_18,
			R.drawable.card_19, R.drawable.card_20, R.drawable.card_21, R.drawable.card_22,
			R.drawable.card_23, R.drawable.card_24, R.drawable.card_25, R.drawable.card_26,
			R.drawable.card_27, R.drawable.card_28, R.drawable.card_29, R.drawable.card_30,
			R.drawable.card_31, R.drawable.card_32, R.drawable.card_33, R.drawable.card_34,
			R.drawable.card_35, R.drawable.card_36, R.drawable.card_37, R.drawable.card_38,
			R.drawable.card_39, R.drawable.card_40, R.drawable.card_41, R.drawable.card_42,
			R.drawable.card_43, R.drawable.card_44, R.drawable.card_45, R.drawable.card_46,
			R.drawable.card_47, R.drawable.card_48, R.drawable.card_49, R.drawable.card_50,
			R.drawable.card_51 };
}
