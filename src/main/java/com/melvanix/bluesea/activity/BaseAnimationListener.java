/*
 * Ends a menu slide animation on the shared BaseActivity: the menu view is raised above its
 * siblings and the menuAnimating flag is cleared.
 */
package com.melvanix.bluesea.activity;

import android.view.animation.Animation;

class BaseAnimationListener implements Animation.AnimationListener {
    final BaseActivity activity;
    
    BaseAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public void onAnimationEnd(Animation animation) {
        activity.menuView.bringToFront();
        // The start and repeat callbacks are empty, so this end callback is the only one here that
        // clears the flag.
        activity.menuAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }
}
