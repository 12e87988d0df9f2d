/*
 * Background thread that fetches one seat's avatar picture and hands it to the UI thread. run maps
 * the seat position to one of the activity's nine avatar views and loads a drawable sized to that
 * view's avatarWidth and avatarHeight. It then posts AvatarSetRunnable through runOnUiThread, so
 * the view itself is only changed on the UI thread.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarPokerView;

class AvatarLoadThread2 extends Thread {
	final GamePokerActivityBase activity;
	private final int position;

	private final String URL;
	
	AvatarLoadThread2(GamePokerActivityBase activity, int position, String URL) {this.activity = activity; this.position =position;this.URL = URL;}
	

    /*
     * (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
    	
        AvatarPokerView pos = null;
        
        // Positions 0 to 8 pick avatar0 to avatar8; any other value leaves pos null, and run
        // returns after logging without loading anything.
        switch (position) {
            case 0: {
                pos = activity.avatar0;
                break;
            }
            case 1: {
                pos = activity.avatar1;
                break;
            }
            case 2: {
                pos = activity.avatar2;
                break;
            }
            case 3: {
                pos = activity.avatar3;
                break;
            }
            case 4: {
                pos = activity.avatar4;
                break;
            }
            case 5: {
                pos = activity.avatar5;
                break;
            }
            case 6: {
                pos = activity.avatar6;
                break;
            }
            case 7: {
                pos = activity.avatar7;
                break;
            }
            case 8: {
                pos = activity.avatar8;
                break;
            }
        }
        
        // load avatar
        
        Logger.log(("------- Load avatar:" + URL));
        if (pos == null) {
            return;
        }

        // This load runs on the worker thread, not the UI thread; a null result leaves the seat
        // unchanged.
        Drawable d = MiscUtils.loadDrawable(URL, pos.avatarWidth,
                pos.avatarHeight);
        if (d != null) {
            if (pos != null) {
            	 final AvatarPokerView pos1 = pos;
            	 final Drawable d1 = d;
            	 activity.runOnUiThread(new AvatarSetRunnable(this, pos1, d1));
            }
        }
    }
    
}
