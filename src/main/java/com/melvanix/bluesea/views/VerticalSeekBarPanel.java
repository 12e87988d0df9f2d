/*
 * Money slider panel. setupSeekBar maps the seek bar's 0..max range onto minMoney..maxMoney,
 * resets the shown amount to minMoney and installs a listener, then shows or hides the panel.
 * showPanel fades over 300 ms and records the state that isPanelShown returns.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;

public class VerticalSeekBarPanel extends LinearLayout {
	public VerticalSeekBar verticalSeekBar;

    TextView moneyText;
    
	LinearLayout seekBarPanel;
	boolean shown = false;

	public VerticalSeekBarPanel(Context context) {
		super(context);
		
		initView();
	}
	
	protected void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.vertical_seekbar_view, this,
				true);
		seekBarPanel = (LinearLayout) findViewById(R.id.seekbar);
		// The panel starts invisible, so it stays hidden until showPanel(true) fades it in.
		seekBarPanel.setVisibility(View.INVISIBLE);
		verticalSeekBar = (VerticalSeekBar) findViewById(R.id.verticalseekbar);
		moneyText = (TextView) findViewById(R.id.money);
		
	}
	
	public void showPanel(boolean isShown){
		shown = isShown;
		if(isShown){
			AlphaAnimation anim = new AlphaAnimation(0,1);
			anim.setDuration(300);
			// Made visible before the fade-in starts, since an invisible view would not draw the
			// animation.
			seekBarPanel.setVisibility(View.VISIBLE);
			seekBarPanel.startAnimation(anim);
		}else{
			System.out.println("UN SHOW");
			AlphaAnimation anim = new AlphaAnimation(1,0);
			anim.setDuration(300);
			seekBarPanel.startAnimation(anim);
			// The end of the fade-out goes to HideAnimationListener; this branch does not change
			// visibility itself.
			anim.setAnimationListener(new HideAnimationListener(this));
		}
	}
	
	public void setupSeekBar(boolean isShown , final long minMoney , final long maxMoney){
		System.out.println("MAX ="+maxMoney);
		// Progress counts money above the minimum: min 1000 and max 5000 give 4000 steps. The cast
		// wraps ranges beyond Integer.MAX_VALUE.
		verticalSeekBar.setMax((int) (maxMoney - minMoney));
		verticalSeekBar.setProgress(0);
		moneyText.setText("$ "+MoneyFormatter.format(minMoney,false));
		verticalSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, maxMoney , minMoney));
		showPanel(isShown);
	}
	public boolean isPanelShown() {
		return shown;
	}

	/**
	 * Changes only the recorded flag, with no animation or visibility change.
	 */
	public void setShow(boolean isShow) {
		shown = isShow;
	}

}
