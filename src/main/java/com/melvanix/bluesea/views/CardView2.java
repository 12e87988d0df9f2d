/*
 * Shows one card as its background and carries flags the card layouts read. Focus and hide are
 * drawn by adding or removing one of two overlay views built once in init. The flag checks keep
 * each overlay attached at most once. An optional AnimationCallback hears every size change.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.CardImages;
import com.melvanix.bluesea.activity.callback.AnimationCallback;

/**
 * A card of the 52-card deck whose face (from CardImages) is this layout's background. Id -1
 * shows the back. Focus and hide overlays are added as child views on top of it.
 */
public class CardView2 extends LinearLayout {
	/**
	 * Replaced by setCardId in every constructor.
	 */
	int cardId = -1;
	int sequence;
	boolean focused = false;
	boolean hidden = false;
	boolean droppedCard = false;
	public boolean eliminated = false;
	View focusOverlay, hideOverlay;
	AnimationCallback sizeChangeListener = null;

	public CardView2(Context context, int cardId, boolean droppedCard) {
		super(context);
		this.droppedCard = droppedCard;
		// init builds the overlays before setFocus or setHide can attach them.
		init();
		setCardId(cardId);
	}

	public CardView2(Context context, int cardId, int width, int height, boolean droppedCard) {
		this(context, cardId, droppedCard);
		// RelativeLayout params, so the card can sit in a RelativeLayout parent at this width and
		// height.
		setLayoutParams(new RelativeLayout.LayoutParams(width, height));
	}

	public CardView2(Context context, Integer cardId, View.OnTouchListener touchListener,
			View.OnClickListener clickListener, boolean droppedCard) {
		// Unboxing a null Integer here throws a NullPointerException.
		this(context, cardId.intValue(), droppedCard);
		setOnTouchListener(touchListener);
		setOnClickListener(clickListener);
	}

	protected void init() {
		// One full-size params object is shared by both overlays, so each covers the whole card.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		hideOverlay = new View(getContext());
		hideOverlay.setLayoutParams(params);
		hideOverlay.setBackgroundResource(R.drawable.card_overlay_2);
		focusOverlay = new View(getContext());
		focusOverlay.setLayoutParams(params);
		focusOverlay.setBackgroundResource(R.drawable.card_overlay_catched);
	}

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
		// the card id is also the view id, which the Mau binh drag listener reads
		setId(cardId);
		// -1 is the only value that shows the back. Any other id indexes CardImages.resIds
		// directly: id 0 uses resIds[0], and an id outside the array throws
		// ArrayIndexOutOfBoundsException.
		if (cardId == -1)
			setBackgroundResource(R.drawable.card_back);
		else
			setBackgroundResource(CardImages.resIds[cardId]);
	}

	public void setCardId(long cardId) {
		// The cast keeps the low 32 bits, so a long beyond the int range wraps.
		setCardId((int) cardId);
	}

	public int getStt() {
		return sequence;
	}

	public void setStt(int sequence) {
		this.sequence = sequence;
	}

	public boolean isCardFocused() {
		return focused;
	}

	public void setFocus(boolean focused) {
		// Without this check a second setFocus(true) would add an overlay that already has a
		// parent, which Android rejects.
		if (this.focused != focused) {
			this.focused = focused;
			if (focused)
				addView(focusOverlay);
			else
				removeView(focusOverlay);
		}
	}

	public void setHide(boolean hidden) {
		// Same guard as setFocus: the hide overlay is added or removed only when the state really
		// changes.
		if (this.hidden != hidden) {
			this.hidden = hidden;
			if (hidden)
				addView(hideOverlay);
			else
				removeView(hideOverlay);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The callback gets this card and its new width and height.
		if (sizeChangeListener != null)
			sizeChangeListener.onSizeChanged(this, w, h);
	}

	public void setOnSizeChangeListener(AnimationCallback listener) {
		sizeChangeListener = listener;
	}
}
