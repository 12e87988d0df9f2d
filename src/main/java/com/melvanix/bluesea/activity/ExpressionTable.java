/*
 * Lookup table from chat emoticon codes to drawable ids, in which ":d" and ":D" both resolve to
 * the same image.
 */
package com.melvanix.bluesea.activity;

import com.gamebai.ongamex.R;

import java.util.Hashtable;

class ExpressionTable extends Hashtable<String, Integer>{
	final BaseGameActivity activity;
	ExpressionTable(BaseGameActivity activity){
		super();
		this.activity=activity;
		this.put(":d", R.drawable.expression17);
		this.put(":D", R.drawable.expression17);
	}
}
