/*
 * Card view whose background comes from a static table of drawable ids indexed by card id; -1
 * means the card has no face. setFocus and setHide each attach their own overlay child, and only
 * on a real change of state. Size changes are passed on to an optional AnimationCallback. A
 * sequence number is stored for callers through setStt and getStt.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.activity.callback.AnimationCallback;

public class CardView extends LinearLayout {
	/**
	 * Maps card id to background drawable. Valid ids run from 0 to 99; any other index throws
	 * ArrayIndexOutOfBoundsException on lookup.
	 */
	public static Integer[] cardBackgrounds = new Integer[100];
	View spareView;

	Context context;
	boolean focused = false;
	boolean hidden = false;
	public boolean highlighted = false;
	public final float density;
	/**
	 * -1 marks a card without a face; init and setCardId only index the table for other values.
	 */
	int cardId = -1;
	int sequence;

	Paint dimPaint;
	View focusOverlay, hideOverlay, cardBackView;
	boolean showOverlay = false;
	AnimationCallback sizeChangeListener = null;

	static int cardChi = R.drawable.c_chi; 

	static int card2Sach = R.drawable.c2_sach, card2Vanj = R.drawable.c2_vanj, card2Van = R.drawable.c2_van;
	static int card3Sach = R.drawable.c3_sach, card3Vanj = R.drawable.c3_vanj, card3Van = R.drawable.c3_van;
	static int card4Sach = R.drawable.c4_sach, card4Vanj = R.drawable.c4_vanj, card4Van = R.drawable.c4_van;
	static int card5Sach = R.drawable.c5_sach, card5Vanj = R.drawable.c5_vanj, card5Van = R.drawable.c5_van;
	static int card6Sach = R.drawable.c6_sach, card6Vanj = R.drawable.c6_vanj, card6Van = R.drawable.c6_van;
	static int card7Sach = R.drawable.c7_sach, card7Vanj = R.drawable.c7_vanj, card7Van = R.drawable.c7_van;
	static int card8Sach = R.drawable.c8_sach, card8Vanj = R.drawable.c8_vanj, card8Van = R.drawable.c8_van;
	static int card9Sach = R.drawable.c9_sach, card9Vanj = R.drawable.c9_vanj, card9Van = R.drawable.c9_van; 

	static{
		// each card face is used for four consecutive ids
		cardBackgrounds[0] = card2Van;
		cardBackgrounds[1] = card2Van;
		cardBackgrounds[2] = card2Van;
		cardBackgrounds[3] = card2Van;

		cardBackgrounds[4] = card2Vanj;
		cardBackgrounds[5] = card2Vanj;
		cardBackgrounds[6] = card2Vanj;
		cardBackgrounds[7] = card2Vanj;

		cardBackgrounds[8] = card2Sach;
		cardBackgrounds[9] = card2Sach;
		cardBackgrounds[10] = card2Sach;
		cardBackgrounds[11] = card2Sach;

		cardBackgrounds[12] = card3Van;
		cardBackgrounds[13] = card3Van;
		cardBackgrounds[14] = card3Van;
		cardBackgrounds[15] = card3Van;

		cardBackgrounds[16] = card3Vanj;
		cardBackgrounds[17] = card3Vanj;
		cardBackgrounds[18] = card3Vanj;
		cardBackgrounds[19] = card3Vanj;

		cardBackgrounds[20] = card3Sach;
		cardBackgrounds[21] = card3Sach;
		cardBackgrounds[22] = card3Sach;
		cardBackgrounds[23] = card3Sach;

		cardBackgrounds[24] = card4Van;
		cardBackgrounds[25] = card4Van;
		cardBackgrounds[26] = card4Van;
		cardBackgrounds[27] = card4Van;

		cardBackgrounds[28] = card4Vanj;
		cardBackgrounds[29] = card4Vanj;
		cardBackgrounds[30] = card4Vanj;
		cardBackgrounds[31] = card4Vanj;

		cardBackgrounds[32] = card4Sach;
		cardBackgrounds[33] = card4Sach;
		cardBackgrounds[34] = card4Sach;
		cardBackgrounds[35] = card4Sach;

		cardBackgrounds[36] = card5Van;
		cardBackgrounds[37] = card5Van;
		cardBackgrounds[38] = card5Van;
		cardBackgrounds[39] = card5Van;

		cardBackgrounds[40] = card5Vanj;
		cardBackgrounds[41] = card5Vanj;
		cardBackgrounds[42] = card5Vanj;
		cardBackgrounds[43] = card5Vanj;

		cardBackgrounds[44] = card5Sach;
		cardBackgrounds[45] = card5Sach;
		cardBackgrounds[46] = card5Sach;
		cardBackgrounds[47] = card5Sach;

		cardBackgrounds[48] = card6Van;
		cardBackgrounds[49] = card6Van;
		cardBackgrounds[50] = card6Van;
		cardBackgrounds[51] = card6Van;

		cardBackgrounds[52] = card6Vanj;
		cardBackgrounds[53] = card6Vanj;
		cardBackgrounds[54] = card6Vanj;
		cardBackgrounds[55] = card6Vanj;

		cardBackgrounds[56] = card6Sach;
		cardBackgrounds[57] = card6Sach;
		cardBackgrounds[58] = card6Sach;
		cardBackgrounds[59] = card6Sach;

		cardBackgrounds[60] = card7Van;
		cardBackgrounds[61] = card7Van;
		cardBackgrounds[62] = card7Van;
		cardBackgrounds[63] = card7Van;

		cardBackgrounds[64] = card7Vanj;
		cardBackgrounds[65] = card7Vanj;
		cardBackgrounds[66] = card7Vanj;
		cardBackgrounds[67] = card7Vanj;

		cardBackgrounds[68] = card7Sach;
		cardBackgrounds[69] = card7Sach;
		cardBackgrounds[70] = card7Sach;
		cardBackgrounds[71] = card7Sach;

		cardBackgrounds[72] = card8Van;
		cardBackgrounds[73] = card8Van;
		cardBackgrounds[74] = card8Van;
		cardBackgrounds[75] = card8Van;

		cardBackgrounds[76] = card8Vanj;
		cardBackgrounds[77] = card8Vanj;
		cardBackgrounds[78] = card8Vanj;
		cardBackgrounds[79] = card8Vanj;

		cardBackgrounds[80] = card8Sach;
		cardBackgrounds[81] = card8Sach;
		cardBackgrounds[82] = card8Sach;
		cardBackgrounds[83] = card8Sach;

		cardBackgrounds[84] = card9Van;
		cardBackgrounds[85] = card9Van;
		cardBackgrounds[86] = card9Van;
		cardBackgrounds[87] = card9Van;

		cardBackgrounds[88] = card9Vanj;
		cardBackgrounds[89] = card9Vanj;
		cardBackgrounds[90] = card9Vanj;
		cardBackgrounds[91] = card9Vanj;

		cardBackgrounds[92] = card9Sach;
		cardBackgrounds[93] = card9Sach;
		cardBackgrounds[94] = card9Sach;
		cardBackgrounds[95] = card9Sach;
		
		// Ids 96 to 99 all share the cardChi face.
		cardBackgrounds[96] = cardChi;
		cardBackgrounds[97] = cardChi;
		cardBackgrounds[98] = cardChi;
		cardBackgrounds[99] = cardChi;
	}

	public CardView(Context context, int cardId, int width, int height, boolean showOverlay, boolean createChildView) {
		super(context);
		
		// The view gives itself RelativeLayout params of the given size. init runs last because it
		// reads cardId.
		setLayoutParams(new RelativeLayout.LayoutParams(width, height));

		this.density = getResources().getDisplayMetrics().density;
		this.context = context;
		this.cardId = cardId;
		this.showOverlay = showOverlay;
		init(createChildView);
		
	}
	
	protected void init(boolean createChildView) {
		
		// The card id becomes the view id, so a parent can find the card with findViewById. -1
		// equals View.NO_ID, so a faceless card has no id.
		setId(cardId);

		// With createChildView, a full-size overlay child is stacked on the face; without it, only
		// the background is set. For id -1 neither branch sets anything.
		if(cardId != -1 && createChildView){
			setBackgroundResource(cardBackgrounds[cardId]);
			
			View overlay = new View(getContext());
			overlay.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			overlay.setBackgroundResource(R.drawable.card_overlay_chan);
			addView(overlay);
		}else if(cardId != -1 && !createChildView){
			setBackgroundResource(cardBackgrounds[cardId]);
		}

		dimPaint = new Paint();
		dimPaint.setColor(Color.YELLOW);
		dimPaint.setAlpha(125);
		hideOverlay = new View(getContext());
		// One shared params object makes every overlay created below fill its parent.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		hideOverlay.setLayoutParams(params);
		hideOverlay.setBackgroundResource(R.drawable.card_overlay_2);
		focusOverlay = new View(getContext());
		focusOverlay.setLayoutParams(params);
		focusOverlay.setBackgroundResource(R.drawable.card_overlay_catched);
		
		cardBackView = new View(getContext());
		cardBackView.setLayoutParams(params);
		cardBackView.setBackgroundResource(R.drawable.card_back);

		spareView = new View(getContext());
		spareView.setLayoutParams(params);
	}

	public int getCardId() {
		return cardId;
	}

	public int getStt() {
		return sequence;
	}
	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw,
			int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		// The listener is called after the superclass update and receives only the new width and
		// height.
		if (sizeChangeListener != null)
			sizeChangeListener.onSizeChanged(this, w, h);
	}

	public void setCardId(int cardId) {

		// Unlike init, id -1 here shows the card back drawable instead of leaving the background
		// unchanged.
		setId(cardId);
		this.cardId = cardId;
		if(cardId == -1)
			setBackgroundResource(R.drawable.card_back);
		else
			setBackgroundResource(cardBackgrounds[cardId]);		
	}

	public void setCardId(long cardId) {

		// The long is narrowed to int, so values beyond the int range wrap before the table
		// lookup.
		setCardId((int) cardId);
	}

	public void setFocus(boolean focused) {
		// The condition means this.focused != focused. The guard keeps addView from being called
		// with an overlay that already has a parent, which Android rejects with
		// IllegalStateException.
		if (!this.focused == focused) {
			this.focused = focused;
			if (focused) {
				addView(focusOverlay);
			} else {
				removeView(focusOverlay);
			}
		}
	}

	public void setHide(boolean hidden) {
		// Same change guard as setFocus, applied to the hide overlay.
		if (!this.hidden == hidden) {
			this.hidden = hidden;
			if (hidden) {
				addView(hideOverlay);
			} else {
				removeView(hideOverlay);
			}
		}
	}

	public void setOnSizeChangeListener(AnimationCallback listener) {

		// Passing null stops size changes from being passed on.
		sizeChangeListener = listener;
	}

	public void setStt(int sequence) {
		this.sequence = sequence;
	}
}
