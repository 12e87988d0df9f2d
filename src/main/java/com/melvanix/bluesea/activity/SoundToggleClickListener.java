/*
 * Flips the global SoundEffects.soundOn flag on each click and sets the clicked view's background
 * to the matching sound-on or sound-off button image.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.sound.SoundEffects;

class SoundToggleClickListener implements OnClickListener {
	
	final BaseGameActivity activity;
	
	SoundToggleClickListener (BaseGameActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        // soundOn is static, so the change applies everywhere at once.
        SoundEffects.soundOn = !SoundEffects.soundOn;
        // The image shows the state after the flip, so turning sound off shows
        // btn_soundoff_ongame.
        if (!SoundEffects.soundOn)
	    	v.setBackgroundResource(R.drawable.btn_soundoff_ongame);
	    else
	    	v.setBackgroundResource(R.drawable.btn_soundon_ongame);
   }
}
