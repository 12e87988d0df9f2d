/*
 * Worker thread that paces the end-of-hand playback by sending messages to a handler such as
 * EndgameResultHandler: result indices first, then -1 to clear the pot, then -2 to reset. It sets
 * queueEvents to true before sending anything and sleeps between steps so each step's animations
 * can play.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.object.PokerEndgame;

import java.util.Vector;

class TurnAnimationThread extends Thread {
	final GamePokerActivityBase activity;
	private final Vector results;
	private final int turnStart;
	private final Handler h;

	TurnAnimationThread(GamePokerActivityBase activity, Vector results, int turnStart, Handler h) {this.activity = activity; this.results=results;this.turnStart = turnStart;this.h = h;}
	
	@Override
	public void run() {
		// When potChanged is set, the thread first waits 3 s before sending anything.
		if (activity.potChanged) 
		{
			try {
				Thread.sleep(3000);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// With null results nothing is sent and queueEvents is left as it was.
		if (results != null) 
		{
			activity.queueEvents = true;
			// one by one
			for (int i = turnStart; i >= 0; i--) {
				if (i >= 10) {
					for (int l = 0; l < results.size(); l++) {
						if (results.get(l) != null && i == ((PokerEndgame) results.get(l)).turn) {
							Message m = h.obtainMessage(l);
							h.sendMessage(m);
						}
					}
				}
			}

			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Second pass after a 1 s pause: turns 9 down to 0, but never above turnStart.
			for (int i = turnStart; i >= 0; i--) {
				if (i < 10) {
					for (int k = 0; k < results
							.size(); k++) {
						if (results.get(k) != null && i == ((PokerEndgame) results.get(k))
								.turn) {
							Message m = h.obtainMessage(k);
							h.sendMessage(m);
						}
					}
				}
			}

			try {
				Thread.sleep(1500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			//send message to handler to reset pot
			Message m = h.obtainMessage(-1);
			h.sendMessage(m);
			
			{
				try {
					Thread.sleep(3000);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m = h.obtainMessage(-2);
				h.sendMessage(m);
			}
		}
	}
	
}
