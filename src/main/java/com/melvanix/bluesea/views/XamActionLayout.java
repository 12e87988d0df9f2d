/*
 * Action bar that inflates a layout of button groups and shows one group at a time.
 * setActiveAction maps codes 1 to 7 to the done, unready, ready, start, play, drop-only and xam
 * groups. It fades the chosen group in from half opacity over 300 ms and hides the rest. Any other
 * code hides every group. A repeated call with the current code does nothing. The buttons are
 * exposed as public fields.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;

public class XamActionLayout extends LinearLayout{
	//view reference
	RelativeLayout groupPlay;
	/**
	 * Each group holds one set of buttons and is shown or hidden as a whole.
	 */
	LinearLayout groupPlayOnlyDrop, groupDone, groupUnready, groupReady, groupStart, groupXam;	
	public Button btnReady, btnUnready, btnDone, btnStart, btnDrop, btnDrop2, btnCancel, btnOptions,
				btnBaoXam, btnBoXam;	

	/**
	 * Starts at -1, so the first call with any other code always applies.
	 */
	public int currentAction = - 1;

	public XamActionLayout(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true puts the layout's children inside this view, which is
		// why findViewById below is called on this.
		li.inflate(R.layout.action_xam_group, this, true);

        groupPlay = (RelativeLayout)findViewById(R.id.group_play);
        groupPlayOnlyDrop = (LinearLayout)findViewById(R.id.group_play_only_drop);
        groupDone = (LinearLayout)findViewById(R.id.group_done);
        groupUnready = (LinearLayout)findViewById(R.id.group_unready);
        groupReady = (LinearLayout)findViewById(R.id.group_ready);
        groupStart = (LinearLayout)findViewById(R.id.group_start);
        groupXam = (LinearLayout)findViewById(R.id.group_xam);
        
        btnReady = (Button)findViewById(R.id.btn_ready);
        btnUnready = (Button)findViewById(R.id.btn_unready);
        btnDone = (Button)findViewById(R.id.btn_done);
        btnStart = (Button)findViewById(R.id.btn_start);

        btnDrop = (Button)findViewById(R.id.btn_drop);
        btnDrop2 = (Button)findViewById(R.id.btn_drop_2);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnOptions = (Button)findViewById(R.id.btn_options);

        btnBaoXam = (Button)findViewById(R.id.btn_bao_xam);
        btnBoXam = (Button)findViewById(R.id.btn_bo_xam);       
	}
	
	public void setActiveAction(int action) {
		// An unchanged code skips everything, including restarting the fade on the group already
		// shown.
		if(action != currentAction){
			currentAction = action;
			int[] coords = new int[2];
			groupDone.getLocationOnScreen(coords);
			groupDone.getWidth();
			groupDone.getHeight();
			// Fades from half to full opacity over 300 ms; only the newly shown group runs it.
			AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
			alpha.setDuration(300);
			
			switch(action){
				case 1:
					// Hidden groups are made INVISIBLE rather than GONE, so they keep their space
					// in the layout.
					groupDone.setVisibility(VISIBLE);
					groupDone.startAnimation(alpha);
					groupXam.setVisibility(INVISIBLE);
					groupUnready.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupPlay.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
				case 2:
					groupUnready.setVisibility(VISIBLE);
					groupUnready.startAnimation(alpha);
					groupXam.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupPlay.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
				case 3:
					groupReady.setVisibility(VISIBLE);
					groupReady.startAnimation(alpha);
					groupXam.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupUnready.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupPlay.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
				case 4:
					groupStart.setVisibility(VISIBLE);
					groupStart.startAnimation(alpha);
					groupXam.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupUnready.setVisibility(INVISIBLE);
					groupPlay.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
				case 5:
					groupPlay.setVisibility(VISIBLE);
					groupPlay.startAnimation(alpha);
					groupXam.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupUnready.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
				// Code 6 hides the full play group and shows the group that holds only the drop
				// action.
				case 6:
					groupPlay.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(VISIBLE);
					groupPlayOnlyDrop.startAnimation(alpha);
					groupXam.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupUnready.setVisibility(INVISIBLE);
					break;
				// Code 7 also sets both xam buttons visible. A visible group does not show
				// children that were made invisible on their own.
				case 7:	
					btnBoXam.setVisibility(VISIBLE);
					btnBaoXam.setVisibility(VISIBLE);
					groupXam.setVisibility(VISIBLE);
					groupXam.startAnimation(alpha);
					groupUnready.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupPlay.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
				// Any code outside 1 to 7 hides all seven groups.
				default:
					groupXam.setVisibility(INVISIBLE);
					groupStart.setVisibility(INVISIBLE);
					groupDone.setVisibility(INVISIBLE);
					groupReady.setVisibility(INVISIBLE);
					groupUnready.setVisibility(INVISIBLE);
					groupPlay.setVisibility(INVISIBLE);
					groupPlayOnlyDrop.setVisibility(INVISIBLE);
					break;
			}
		}
	}
}
