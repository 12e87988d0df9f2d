/*
 * Reorders the hand held by a CardPhom6hLayout. Cards in the found phom groups come first, each
 * group in ascending id order and tagged 1 to 3. The remaining cards follow, sorted by id. When
 * there are no groups and sortOnly is set, the whole hand is just sorted by id. The rebuilt list
 * replaces layout.cards before layoutCards(true) moves the views.
 */
package com.melvanix.bluesea.views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CardArrangeTask implements Runnable {
	final CardPhom6hLayout layout;
	private final boolean sortOnly;

	/**
	 * Whether cards placed into a group are lifted; ungrouped cards are always lowered.
	 */
	private final boolean selected;

	CardArrangeTask(CardPhom6hLayout layout, boolean selected, boolean sortOnly) {
		this.layout = layout;
		this.selected = selected;
		this.sortOnly = sortOnly;
	}

	@Override
	public void run() {

		ArrayList<ArrayList<Integer>> phoms = layout.getListPhomByCardId2();
		if (phoms != null && phoms.size() > 0) {

			List<CardView3> _cards = new ArrayList<CardView3>();
			ArrayList<Integer> cardIds = new ArrayList<Integer>();

			// Every group marker is cleared first, so a card in a fourth or later group, which
			// gets no marker below, ends up at 0.
			for (CardView3 c : layout.cards) {
				c.setPhom(0);
				if (!layout.containsCardId(phoms, c.getCardId()))
					cardIds.add(c.getCardId());
			}
			int phomStt = 0;
			for (List<Integer> l : phoms) {
				// Sorts each id list in place, so the cards of a group are added in ascending id
				// order.
				Collections.sort(l);
				for (int i : l) {
					for (CardView3 c : layout.cards) {
						if (c.getCardId() == i) {
							if (phomStt == 0)
								c.setPhom(1);
							if (phomStt == 1)
								c.setPhom(2);
							if (phomStt == 2)
								c.setPhom(3);
							c.setLifted(selected);
							_cards.add(c);
							break;
						}
					}
				}
				phomStt++;
			}

			Collections.sort(cardIds);
			// Example: groups [[12,5,8],[31,29,30]] plus extra cards 40 and 2 give the order
			// 5,8,12,29,30,31,2,40, with the last two lowered.
			for (int i : cardIds) {
				for (CardView3 c : layout.cards) {
					if (i == c.getCardId()) {
						c.setLifted(false);
						_cards.add(c);
					}
				}
			}

			layout.cards = _cards;

			layout.layoutCards(true);
			if (layout.activity != null) {
				// The action view is only switched when it already shows 10 or 4: to 10 when
				// isAllDone() is true, else to 4.
				if (layout.activity.actionView.activeAction == 10 || layout.activity.actionView.activeAction == 4) {
					if (layout.isAllDone())
						layout.activity.actionView.setActiveAction(10);
					else
						layout.activity.actionView.setActiveAction(4);
				}
			}
			return;
		} else {
			if (sortOnly) {
				List<CardView3> _cards = new ArrayList<CardView3>();
				ArrayList<Integer> cardIds = new ArrayList<Integer>();
				for (CardView3 c : layout.cards) {
					cardIds.add(c.getCardId());
				}
				Collections.sort(cardIds);
				for (int i : cardIds) {
					for (CardView3 c : layout.cards) {
						if (c.getCardId() == i) {
							c.setLifted(false);
							_cards.add(c);
							break;
						}
					}
				}
				layout.cards = _cards;

				layout.layoutCards(true);

			}
		}
	}
}
