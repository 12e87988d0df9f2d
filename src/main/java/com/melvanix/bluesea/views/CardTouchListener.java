/*
 * Touch handler for card views in a CardPhom6hLayout that tells a tap from a drag. A press that
 * moves more than 20 pixels from its down point starts a drag, unless some card is selectable.
 * While a card is dragged it follows the finger, and the first card it overlaps is raised.
 * Releasing a drag calls moveCardToFront. Releasing a tap calls onRelease, marks the layout busy
 * and, in group mode, recomputes the phom groups.
 */
package com.melvanix.bluesea.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.MoneyFormatter;

class CardTouchListener implements View.OnTouchListener {
	final CardPhom6hLayout layout;

	CardTouchListener(CardPhom6hLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof CardView3) {
			CardView3 cv = ((CardView3) v);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (cv.dragging) {
					cv.dragging = false;
					cv.pressed = false;

					layout.moveCardToFront(cv);
				} else if (cv.pressed) {
					cv.pressed = false;
					cv.dragging = false;
					cv.onRelease();

					layout.busy = true;
					if (layout.mode == CardPhom6hLayout.MODE_GROUP) {
						layout.computePhoms(false);
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// The down point is stored on the layout as the origin for measuring the drag
				// distance.
				layout.lastTouchPoint.set((int) event.getX(), (int) event.getY());
				cv.pressed = true;
				cv.setLayoutParams(params);
				break;
			case MotionEvent.ACTION_MOVE:
				// determine is dragging or not
				boolean selectableFound = false;

				if (cv.pressed && !cv.dragging) {
					// no drag starts while any card is selectable
					for (CardView3 c : layout.cards) {
						if (c.selectable) {
							selectableFound = true;
							break;
						}
					}
					if (selectableFound)
						break;

					float x = event.getX() - layout.lastTouchPoint.x;
					float y = event.getY() - layout.lastTouchPoint.y;
					layout.dragStartX = x;
					layout.dragStartY = y;
					// Example: an offset of 12 by 16 gives a distance of exactly 20, which does
					// not start a drag; 15 by 16 gives about 21.9, which does.
					layout.scrollOffset = (float) Math.sqrt(x * x + y * y);

					if (layout.scrollOffset > 20f) {
						cv.onDragStart();
						cv.pressed = false;
						cv.bringToFront();

					}
				}
				// if dragging
				if (cv.dragging) {
					// Centers the card under the finger using raw screen coordinates made relative
					// to the parent's position on screen.
					int[] parentLoc = new int[2];
					((View) v.getParent()).getLocationOnScreen(parentLoc);
					// The card is centred under the finger: the raw screen coordinates minus the
					// parent's screen position, minus half the card size.
					params.topMargin = (int) event.getRawY() - parentLoc[1] - (v.getHeight() / 2);
					params.leftMargin = (int) event.getRawX() - parentLoc[0] - (v.getWidth() / 2);

					cv.setLayoutParams(params);
					boolean countered = false;
					for (int i = 0; i < layout.cards.size(); i++) {
						CardView3 c = ((CardView3) layout.cards.get(i));
						if (c != cv) {
							boolean is = c.isSelected() ? false : true;
							if (countered) {
								c.setRaised(false, is);
							} else {
								if (MoneyFormatter.isOverlapping(cv, c)) {
									// A card directly before the dragged one in the list stays
									// lowered even when overlapped. Either way only this first
									// overlap counts, and every later card is lowered.
									if (!(i < layout.cards.size() - 1 && (CardView3) layout.cards.get(i + 1) == cv)) {

										c.setRaised(true, is);

									} else {
										c.setRaised(false, is);

									}
									countered = true;
								} else {
									c.setRaised(false, is);

								}
							}
						}
					}
				}

				break;
			}
		}
		// Returning true consumes every event, so this view keeps receiving the move and up events
		// of the gesture.
		return true;
	}
}
