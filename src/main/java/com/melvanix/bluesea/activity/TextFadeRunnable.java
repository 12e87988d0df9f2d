/*
 * Takes the faded label out of the layout and adds it to the activity's tempViews list.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;

class TextFadeRunnable implements Runnable {
	final TextFadeListener listener;
	private final TextView temp;

	TextFadeRunnable(TextFadeListener listener, TextView temp) {this.listener = listener;this.temp = temp;}
	
	public void run() {
		temp.setVisibility(View.GONE);
		listener.activity.tempViews.add(temp);
	}

}
