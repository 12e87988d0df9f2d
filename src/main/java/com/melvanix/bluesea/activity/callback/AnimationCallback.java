package com.melvanix.bluesea.activity.callback;

import android.view.View;

/**
 * Told when a view gets its size, so an animation that needs the size can start.
 */
public interface AnimationCallback {
	void onSizeChanged(View v, int w, int h);
}
