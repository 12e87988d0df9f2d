/*
 * Click handler that writes the text fixed at construction into the stored TextView, replacing
 * what it showed; the tapped view itself is ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;

class GamesTextSetListener implements View.OnClickListener {

	private final TextView textView;
	private final String text;
	final GamesActivity activity;
	
    GamesTextSetListener(GamesActivity activity, TextView textView, String text){
    	this.activity = activity;
    	this.textView = textView;
    	this.text = text;
    }
    
	@Override
	public void onClick(View v) {
		textView.setText(text);
	}

}
