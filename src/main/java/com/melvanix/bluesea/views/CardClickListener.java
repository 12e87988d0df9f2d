/*
 * Click listener tied to a CardPhom6hLayout; onClick reacts only to views that are CardView3
 * instances.
 */
package com.melvanix.bluesea.views;

import android.view.View;

class CardClickListener implements View.OnClickListener {
	final CardPhom6hLayout layout;

	CardClickListener(CardPhom6hLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof CardView3) {
		}
	}
}
