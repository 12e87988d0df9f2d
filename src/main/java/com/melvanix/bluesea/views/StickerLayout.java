/*
 * Relative layout holding one sticker image. Construction inflates view_sticker into itself and
 * sets the image's background to the given resource; setStickerResource swaps that background
 * later.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;

public class StickerLayout extends RelativeLayout {
	
	Context context;
	
	public ImageView stickerImage ;
	public StickerLayout(Context context, int res) {
		super(context);
		this.context = context;
		inflateSticker(res);
	}
	
	protected void inflateSticker(int res){
		System.out.println("POSOSS="+res);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_sticker, this , true);
		stickerImage = (ImageView) findViewById(R.id.img) ;
		stickerImage.setBackgroundResource(res);
	}
	
	public void setStickerResource(int res){
		// Skips the call while stickerImage is unset, as when a subclass overrides inflateSticker
		// without assigning it.
		if(stickerImage != null)
			stickerImage.setBackgroundResource(res);
	}

}
