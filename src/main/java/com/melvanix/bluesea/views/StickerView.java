package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;

/**
 * A sticker sent by a player, shown over the player's seat: it pops up, stays a moment and fades
 * away. Sticker index 0 to 9 is sticker id - 100.
 */
public class StickerView extends RelativeLayout {
	public static int DEFAULT_STYLE = 0;
	static int[] stickers = { R.drawable.s1_1, R.drawable.s2_1, R.drawable.s3_1, R.drawable.s4_1, R.drawable.s5_1,
			R.drawable.s6_1, R.drawable.s7_1, R.drawable.s8_1, R.drawable.s9_1, R.drawable.s10_1 };

	int selectedIndex = -1;
	boolean animating = false;
	int animationStep = 0;
	boolean pending = false;
	ImageView image;

	public StickerView(Context context) {
		super(context);
		init();
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		image = new ImageView(getContext());
		addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		image.setVisibility(INVISIBLE);
	}

	/**
	 * Pops the sticker up; when the pop ends it stays shown and then fades.
	 */
	public void show(int index, int style) {
		if (index < 0 || index >= stickers.length)
			return;
		image.clearAnimation();
		selectedIndex = index;
		animating = true;
		animationStep = 1;
		image.setImageResource(stickers[index]);
		image.setVisibility(VISIBLE);
		ScaleAnimation pop = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		pop.setDuration(300);
		pop.setAnimationListener(new StickerBackgroundListener(this, stickers[index]));
		image.startAnimation(pop);
	}

	/**
	 * Shows the image for two seconds, then fades it out.
	 */
	void showSticker(int resId) {
		animationStep = 2;
		pending = true;
		image.setImageResource(resId);
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setStartOffset(2000);
		fade.setDuration(500);
		fade.setFillAfter(true);
		fade.setAnimationListener(new StickerResetListener(this));
		image.startAnimation(fade);
	}
}
