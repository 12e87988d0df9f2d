/*
 * Handler that, on any message, animates a chip stack of the stored amount from one point to
 * another on the table root. The message contents are ignored, so each message sent starts one
 * more animation.
 */
package com.melvanix.bluesea.activity;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.effect.ChipAnimator;

class ChipFlyHandler2 extends Handler {
	final GamePokerActivityBase activity;
	private final Point from;
	private final Point to;
	private final long amount;

	ChipFlyHandler2(GamePokerActivityBase activity, long amount, Point from, Point to) {this.activity = activity; this.amount = amount;this.from = from;this.to = to;}
	
	@Override
    public void handleMessage( Message msg )
    {
    	super.handleMessage(msg);
    	ChipAnimator.animate(activity.tableRoot, amount, from, to);
    }
}
