/*
 * Leaderboard row for one player's amount. The constructor inflates view_top_daigia and fills the
 * name, position number, gender and online icons, and a position badge from an Item. The type
 * argument picks which Item value is formatted as the amount and whether the row gets the
 * middle-line background.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;

public class TopDaigiaPlayerView extends LinearLayout {
	public TextView nameText;
	public TextView idText;
	public TextView xuText;
	public ImageView avatarImage;
	public ImageView starIcon;
	public ImageView genderIcon;
	public ImageView onlineIcon;
	
	public TopDaigiaPlayerView(Context context, Item item, int index, String type) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_top_daigia,
				this, true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		idText = (TextView) findViewById(R.id.player_id);
		nameText = (TextView) findViewById(R.id.player_name);
		genderIcon  = (ImageView) findViewById(R.id.gender);
		starIcon  = (ImageView) findViewById(R.id.star);
		onlineIcon  = (ImageView) findViewById(R.id.onOff);
		xuText  = (TextView) findViewById(R.id.player_xu);
		// Uses summary when it is non-null and non-empty; otherwise it falls back to getContent.
		nameText.setText((item.summary!=null&&!item.summary.equals(""))?item.summary:item.getContent());
		idText.setText(index + "");
		// "caothu" selects the line_middle background and the groupKey amount; any other type
		// shows the timestamp amount. A null type throws NullPointerException here.
		if(type.equals("caothu")) {
			layout.setBackgroundResource(R.drawable.line_middle);
			xuText.setText(MoneyFormatter.format(item.getGroupKey())+"");
		} else {
			xuText.setText(MoneyFormatter.format(item.getTimestamp())+"");
		} 
		// Any priority other than 1 switches to the female icon.
		if(item.getPriority()!=1) {
			genderIcon.setImageResource(R.drawable.icon_female);
		}
		// The avatar view is only looked up; no image is set here.
		avatarImage = (ImageView) findViewById(R.id.avatar);
		
		// A true isHidden selects the online icon, and false selects the offline one.
		if(item.isHidden()){
			onlineIcon.setImageResource(R.drawable.online);
		}else{
			onlineIcon.setImageResource(R.drawable.offline);
		}
		
		
		// Positions 1 to 3 get distinct badges and every other index gets bg_number_stt4; idText's
		// parent must be a RelativeLayout.
		if(index == 1){
			((RelativeLayout)idText.getParent()).setBackgroundResource(R.drawable.bg_number_stt);
		}else if(index== 2){
			((RelativeLayout)idText.getParent()).setBackgroundResource(R.drawable.bg_number_stt2);
		}else if(index == 3){
			((RelativeLayout)idText.getParent()).setBackgroundResource(R.drawable.bg_number_stt3);
		}else{
			((RelativeLayout)idText.getParent()).setBackgroundResource(R.drawable.bg_number_stt4);
		}
	}

	

}
