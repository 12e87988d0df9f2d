/*
 * Callback interface that receives the view whose animation has just finished.
 */
package com.melvanix.bluesea.animation;

import android.view.View;

public interface OnAnimationEndListener {
	public void onAnimationEnd(View view);
}
