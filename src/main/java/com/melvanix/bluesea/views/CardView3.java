package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.CardImages;

import java.util.ArrayList;
import java.util.List;

/**
 * A card in the player's own hand (Phom, Tien len, Sam). Id -1 shows the back; rank = id / 4,
 * suit = id % 4. A selected card is lifted by a third of its height.
 */
public class CardView3 extends RelativeLayout implements Animation.AnimationListener {
	int cardId;
	public int baseY;
	boolean selected = false;
	public boolean raised = false;
	public boolean pressed = false;
	public boolean dragging = false;
	public boolean selectable = false;
	public boolean catched = false;
	public int phomValue = 0;
	View catchedOverlay;
	int targetX, targetY;

	public CardView3(Context context, int cardId, int width, int height) {
		super(context);
		this.cardId = cardId;
		setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		if (cardId == -1)
			setBackgroundResource(R.drawable.card_back);
		else
			setBackgroundResource(CardImages.resIds[cardId]);
	}

	public int getCardId() {
		return cardId;
	}

	public void moveTo(int x, int y) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		lp.leftMargin = x;
		lp.topMargin = y;
		setLayoutParams(lp);
	}

	/**
	 * Slides from the current margins to (x, y); the margins are set to the target when the
	 * animation ends.
	 */
	public void animateTo(int x, int y, int durationMs) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		clearAnimation();
		targetX = x;
		targetY = y;
		TranslateAnimation anim = new TranslateAnimation(0, x - lp.leftMargin, 0, y - lp.topMargin);
		anim.setDuration(durationMs);
		anim.setAnimationListener(this);
		startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		clearAnimation();
		moveTo(targetX, targetY);
	}

	@Override public void onAnimationRepeat(Animation animation) {}
	@Override public void onAnimationStart(Animation animation) {}

	@Override
	public boolean isSelected() {
		return selected;
	}

	public void setLifted(boolean lifted) {
		selected = lifted;
	}

	public void toggleSelected() {
		selected = !selected;
	}

	/**
	 * Marks the card as hovered by a dragged card; an unselected card is nudged up a little so
	 * the drop place shows.
	 */
	public void setRaised(boolean raised, boolean notSelected) {
		if (this.raised == raised)
			return;
		this.raised = raised;
		if (notSelected) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
			lp.topMargin = raised ? baseY - lp.height / 6 : baseY;
			setLayoutParams(lp);
		}
	}

	/**
	 * A tap toggles the selection and lifts or lowers the card at once.
	 */
	public void onRelease() {
		toggleSelected();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		animateTo(lp.leftMargin, selected ? baseY - lp.height / 3 : baseY, 100);
	}

	public void onDragStart() {
		dragging = true;
	}

	public void setCatched(boolean catched) {
		if (this.catched == catched)
			return;
		this.catched = catched;
		if (catched) {
			catchedOverlay = new View(getContext());
			catchedOverlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			catchedOverlay.setBackgroundResource(R.drawable.card_overlay_catched);
			addView(catchedOverlay);
		} else {
			removeView(catchedOverlay);
		}
	}

	public void setPhom(int phom) {
		phomValue = phom;
	}

	public int getPhomBelong() {
		return phomValue;
	}

	public void reset() {
		phomValue = 0;
		raised = false;
		pressed = false;
		dragging = false;
		if (selected) {
			selected = false;
			clearAnimation();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
			moveTo(lp.leftMargin, baseY);
		}
	}

	/**
	 * True when the ids hold at least one meld: three cards of one rank, or three cards of one
	 * suit with consecutive ranks.
	 */
	public static boolean isPhomCards(ArrayList<Integer> ids) {
		for (int id : ids) {
			int sameRank = 0;
			for (int o : ids) {
				if (o / 4 == id / 4)
					sameRank++;
			}
			if (sameRank >= 3)
				return true;
			if (ids.contains(id + 4) && ids.contains(id + 8))
				return true;
		}
		return false;
	}

	/**
	 * The hand cards that make a meld with cardId: every card of its rank when there are two or
	 * more, otherwise the run of its suit through it, nearest first below then above (the eat
	 * sends the first two). Caught cards cannot be used again.
	 */
	public static List<Integer> splitCardsForPhom(List<Integer> hand, List<Integer> catched, int cardId) {
		List<Integer> result = new ArrayList<Integer>();
		for (int id : hand) {
			if (id / 4 == cardId / 4 && id != cardId && !catched.contains(id))
				result.add(id);
		}
		if (result.size() >= 2)
			return result;
		result.clear();
		for (int id = cardId - 4; id >= 0 && hand.contains(id) && !catched.contains(id); id -= 4)
			result.add(id);
		for (int id = cardId + 4; id < 52 && hand.contains(id) && !catched.contains(id); id += 4)
			result.add(id);
		return result;
	}
}
