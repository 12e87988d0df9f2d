/*
 * Leaderboard row for one player. bindPlayer, run once from the constructor, inflates
 * view_top_caothu into this view. It then fills the row from an Item: display name, position
 * number, three numeric stats, gender and online icons, and a position badge.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.Item;

public class TopCaothuPlayerView extends LinearLayout {
	public TextView nameText;
	public TextView levelText;
	public TextView idText;
	public TextView winText;
	public TextView loseText;
	public ImageView avatarImage;
	public ImageView starIcon;
	public ImageView genderIcon;
	public ImageView onlineIcon;
	
	public TopCaothuPlayerView(Context context, Item item, int index) {
		super(context);
		bindPlayer(context, item, index);
		
	}

	void bindPlayer(Context context, Item item, int index) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup main = (ViewGroup) inflater.inflate(R.layout.view_top_caothu,
				this, true);
		
	
		idText = (TextView) main.findViewById(R.id.player_id);
		nameText = (TextView) main.findViewById(R.id.player_name);
		levelText = (TextView) main.findViewById(R.id.player_level);
		genderIcon  = (ImageView) main.findViewById(R.id.gender);
		starIcon  = (ImageView) main.findViewById(R.id.star);
		onlineIcon  = (ImageView) main.findViewById(R.id.onOff);
		winText  = (TextView) main.findViewById(R.id.player_win);
		loseText  = (TextView) main.findViewById(R.id.player_lose);
		// Uses summary when it is non-null and non-empty; otherwise it falls back to getContent.
		nameText.setText((item.summary!=null && !item.summary.equals(""))?item.summary:item.getContent());
		idText.setText(index + "");
		// The row, column and tier indices of the item fill the level, win and lose texts, in that
		// order.
		levelText.setText(item.getRowIndex() + "");
		winText.setText(item.getColumnIndex() + "");
		loseText.setText(item.getTierIndex() + "");
		// Any priority other than 1 switches to the female icon; priority 1 keeps the layout's
		// default image.
		if(item.getPriority()!=1) {
			genderIcon.setImageResource(R.drawable.icon_female);
		}
		// The avatar view is only looked up here; no image is assigned to it.
		avatarImage = (ImageView) findViewById(R.id.avatar);
		
		// A true isHidden selects the online icon, and false selects the offline one.
		if(item.isHidden()){
			onlineIcon.setImageResource(R.drawable.online);
		}else{
			onlineIcon.setImageResource(R.drawable.offline);
		}
		
		
		// Positions 1 to 3 each get their own badge background; every other index, including 0 or
		// negatives, gets bg_number_stt4. idText's parent must be a RelativeLayout, or the cast
		// throws.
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
