/*
 * Runnable whose run calls showCaoThuRanking on the GamesActivity it was built with.
 */
package com.melvanix.bluesea.activity;

class GamesRefreshRunnable implements Runnable {

	final GamesActivity activity;
	
    GamesRefreshRunnable(GamesActivity activity){
    	this.activity = activity;
    }
	
    @Override
    public void run () {
    	activity.showCaoThuRanking();
	}
}
