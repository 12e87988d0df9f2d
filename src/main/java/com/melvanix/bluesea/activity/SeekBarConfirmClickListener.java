/*
 * Confirm button of the bet slider dialog: sends the slider's current progress together with the
 * stored bettype through sendCode500Pair, then dismisses the dialog and hands its layout to
 * unbindDrawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class SeekBarConfirmClickListener implements View.OnClickListener {
	final GamePokerActivityBase activity;
	
	private final SeekBar seekBar;
	private final int bettype;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	SeekBarConfirmClickListener(GamePokerActivityBase activity, SeekBar seekBar, int bettype, FullScreenDialog dialog, LinearLayout layout) {this.activity = activity;this.seekBar=seekBar;this.bettype=bettype;this.dialog=dialog;this.layout=layout;};
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        // The progress goes through a string and back to an int, so a progress of 250 is sent as
        // 250.
        String inputtext = seekBar.getProgress() + "";
        if (!inputtext.equals("")) {
            int value = Integer.valueOf(inputtext);
            GameClient.state.controller.sendCode500Pair(value, bettype);
 
       }
       
       // The dialog is closed and its layout unbound whether or not a value was sent.
       dialog.dismiss();
       activity.unbindDrawables(layout);
    }
    
}
