/*
 * Click listener whose onClick does nothing; attaching it makes a view take clicks with no effect.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	
	final BaseGameActivity activity;
	
	NoOpClickListener (BaseGameActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
    }
}
