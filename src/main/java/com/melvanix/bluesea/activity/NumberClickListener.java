/*
 * Routes a tap on a number button to its grid adapter, which toggles that number's selection.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class NumberClickListener implements View.OnClickListener {
	final NumberGridAdapter adapter;
	
	NumberClickListener(NumberGridAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.toggleNumber(v);
	}
}
