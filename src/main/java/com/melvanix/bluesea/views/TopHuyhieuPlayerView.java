/*
 * Leaderboard row for one player in the badge ranking. The constructor inflates view_top_huyhieu,
 * keeps references to the name, position, gender, online, avatar and five star views, and fills
 * the name, position, gender and online icons and the position badge from an Item.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.Item;

public class TopHuyhieuPlayerView extends LinearLayout {
	public TextView nameText;
	public TextView idText;
	public ImageView avatarImage;
	public ImageView starIcon;
	public ImageView genderIcon;
	public ImageView onlineIcon;
	public ImageView star1;
	public ImageView star2;
	public ImageView star3;
	public ImageView star4;
	public ImageView star5;
	public TopHuyhieuPlayerView(Context context,Item item, int index) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_top_huyhieu,
				this, true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		idText = (TextView) findViewById(R.id.player_id);
		nameText = (TextView) findViewById(R.id.player_name);
		starIcon  = (ImageView) findViewById(R.id.star);
		genderIcon = (ImageView) findViewById(R.id.gender);
		onlineIcon  = (ImageView) findViewById(R.id.onOff);
		// The five star views are only looked up here; their images are left to whoever holds this
		// view.
		star1  = (ImageView) findViewById(R.id.star1);
		star2  = (ImageView) findViewById(R.id.star2);
		star3  = (ImageView) findViewById(R.id.star3);
		star4  = (ImageView) findViewById(R.id.star4);
		star5  = (ImageView) findViewById(R.id.star5);
		// Uses summary when it is non-null and non-empty; otherwise it falls back to getContent.
		nameText.setText((item.summary!=null && !item.summary.equals(""))?item.summary:item.getContent());
		idText.setText(index + "");

		// Any priority other than 1 switches to the female icon; priority 1 keeps the layout
		// default.
		if(item.getPriority()!=1) {
			genderIcon.setImageResource(R.drawable.icon_female);
		}
		avatarImage = (ImageView) findViewById(R.id.avatar);
		
		// A true isHidden selects the online icon, and false selects the offline one.
		if(item.isHidden()){
			onlineIcon.setImageResource(R.drawable.online);
		}else{
			onlineIcon.setImageResource(R.drawable.offline);
		}
		
		
		// Positions 1 to 3 get distinct badges and any other index gets bg_number_stt4; the cast
		// needs idText's parent to be a RelativeLayout.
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
