/*
 * Frees a MediaPlayer's resources by releasing it once its playback completes.
 */
package com.melvanix.bluesea.sound;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		
	}
	

}
