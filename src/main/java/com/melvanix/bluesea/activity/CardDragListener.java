/*
 * Lets the player rearrange their own cards by dragging one onto another. A press records where
 * the finger started, and the first move after it lifts the card into the floating cardBack view
 * and hides the original. Later moves track the finger and highlight the card beneath it. A
 * release either flies the card back home or swaps the two card ids, reranks the three rows and
 * animates both faces crossing. Drag state lives in activity fields (dragging, dragFromIndex,
 * start and origin points), and cards6h.interactive must be true for a drag to begin.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.CardImages;
import com.melvanix.bluesea.model.HandEvaluator;
import com.melvanix.bluesea.views.CardView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag and drop listener for cards
 */
class CardDragListener implements View.OnTouchListener {
    final GameMaubinhActivity activity;

    CardDragListener(GameMaubinhActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Only card views carry ids 0 to 51; touches on any other view are passed on.
        if (!(v.getId() < 52 && v.getId() >= 0)) {
            return false;
        }

        // cardBack's params object is edited in place and reapplied in each branch; the drop path
        // later reads its margins as the drop point.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.cardBack
                .getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.dragStartX = event.getRawX();
                activity.dragStartY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x1 = event.getRawX();
                float y1 = event.getRawY();
                // Distance from the press point; any movement at all (d > 0) starts a drag, with
                // no threshold.
                float d = (float) Math.sqrt((x1 - activity.dragStartX)
                        * (x1 - activity.dragStartX)
                        + (y1 - activity.dragStartY) * (y1 - activity.dragStartY));

                if (activity.dragging == true) {
                    // move drag card
                    params.topMargin = (int) (event.getRawY()) - v.getHeight();
                    // Keeps the floating card just above the finger and centered on it
                    // horizontally, e.g. raw point 300,500 with a 60x90 card gives left 270 and
                    // top 410.
                    params.leftMargin = (int) (event.getRawX())
                            - (v.getWidth() / 2);
                    activity.cardBack.setLayoutParams(params);

                    // Focus card to change to
                    int overCardIndex = activity.getCardSttAt(activity.cards6h, x1, y1);

                    // getCardSttAt gives -1 when no card lies under the point; the source card
                    // itself is never highlighted.
                    if (overCardIndex != -1) {
                        if (activity.dragFromIndex != overCardIndex) {
                            if (!activity.cards6h.getCards().get(overCardIndex)
                                    .isCardFocused()) {
                                activity.cards6h.getCards().get(overCardIndex)
                                        .setFocus(true);
                            }
                        }
                    }

                    // Clears every other highlight so only the card under the finger stays
                    // focused; over empty space the previous highlight is kept.
                    if (overCardIndex != -1) {
                        for (int i = activity.cards6h.getCards().size() - 1; i >= 0; i--) {
                            if (activity.cards6h.getCards().get(i).isCardFocused()) {
                                if (i != overCardIndex) {
                                    activity.cards6h.getCards().get(i).setFocus(false);
                                }
                            }
                        }
                    }
                } else if (d > 0) {
                    // Drags are refused while interactive is false, which the cancelled drop sets.
                    if (activity.cards6h.interactive == true) {
                        activity.dragging = true;
                        // The window position is saved so that a cancelled drop can fly the card
                        // back there.
                        activity.dragFromIndex = ((CardView2) v).getStt();
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        int x = location[0];
                        int y = location[1];
                        activity.dragOriginX = x;
                        activity.dragOriginY = y;
                        params.height = v.getHeight();
                        params.width = v.getWidth();
                        params.topMargin = y;
                        params.leftMargin = x;
                        activity.cardBack.setLayoutParams(params);
                        activity.cardBack.setVisibility(View.VISIBLE);
                        // cardBack and centerView both take the dragged card's face;
                        // CardImages.resIds is indexed by card id.
                        activity.cardBack.setBackgroundResource(CardImages.resIds[((CardView2) v)
                                .getCardId()]);
                        activity.centerView.setBackgroundResource(CardImages.resIds[((CardView2) v)
                                .getCardId()]);
                        // The original is hidden so only the floating copy is seen.
                        v.setVisibility(View.INVISIBLE);
                        for (int i = 0; i < activity.cards6h.getCards().size(); i++) {
                            if (activity.cards6h.getCards().get(i).isCardFocused()) {
                                activity.cards6h.getCards().get(i).setFocus(false);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release counts as a drop only once a drag has begun.
                if (activity.dragging == true) {
                    activity.dragging = false;
                    // Uses the same placement as during the move, so the drop animation starts
                    // where the floating card was last drawn.
                    params.topMargin = (int) (event.getRawY()) - v.getHeight();
                    params.leftMargin = (int) (event.getRawX())
                            - (v.getWidth() / 2);
                    activity.cardBack.setLayoutParams(params);
                    activity.centerView.setVisibility(View.VISIBLE);
                    activity.cardAnimation2View.setVisibility(View.VISIBLE);
                    activity.cardBack.setVisibility(View.INVISIBLE);
                    // Find the card the dragged card was dropped on
                    int moveToIndex = activity.getCardSttAt(activity.cards6h, event.getRawX(),
                            event.getRawY());

                    // Dropping outside every card or back on the source cancels the drag:
                    // interactive is cleared and centerView flies from the drop point back to the
                    // saved origin, with v passed to animateView alongside it.
                    if (moveToIndex == -1 || activity.dragFromIndex == moveToIndex) {
                        activity.cardAnimation2View.setVisibility(View.INVISIBLE);
                        activity.cards6h.interactive = false;
                        for (int i = 0; i < activity.cards6h.getCards().size(); i++) {
                            if (activity.cards6h.getCards().get(i).isCardFocused()) {
                                activity.cards6h.getCards().get(i).setFocus(false);
                            }
                        }

                        activity.animateView(params.leftMargin, params.topMargin,
                                activity.dragOriginX, activity.dragOriginY, activity.centerView, v);
                        // Returns true so the release is consumed.
                        return true;
                    }

                    // Move card
                    int toCardId = activity.cards6h.getCards().get(activity.dragFromIndex)
                            .getCardId();

                    // toCardId holds the dragged card's id, which moves onto the target, and
                    // cardId2 holds the target's id, which moves onto the dragged view.
                    int cardId2 = activity.cards6h.getCards().get(moveToIndex)
                            .getCardId();

                    int moveToX;
                    int moveToY;
                    int moveFromX;
                    int moveFromY;

                    for (int i = 0; i < activity.cards6h.getCards().size(); i++) {
                        if (activity.cards6h.getCards().get(i).isCardFocused()) {
                            activity.cards6h.getCards().get(i).setFocus(false);
                        }
                    }
                    {
                        // Both window positions are read before any id changes: moveTo is the
                        // target's spot and moveFrom the source's.
                        int[] location = new int[2];
                        activity.cards6h.getCards().get(moveToIndex)
                                .getLocationInWindow(location);
                        moveToX = location[0];
                        moveToY = location[1];

                        // centerView now shows the target's face, which flies to the source spot,
                        // and cardAnimation2View shows the dragged face, which flies to the target
                        // spot.
                        activity.centerView
                                .setBackgroundResource(CardImages.resIds[(activity.cards6h
                                        .getCards().get(moveToIndex)
                                        .getCardId())]); // add
                        // card
                        // face

                        activity.cardAnimation2View
                                .setBackgroundResource(CardImages.resIds[(activity.cards6h
                                        .getCards().get(activity.dragFromIndex)
                                        .getCardId())]); // add
                        // card
                        // face

                        activity.cards6h.getCards().get(activity.dragFromIndex)
                                .getLocationInWindow(location);

                        moveFromX = location[0];
                        moveFromY = location[1];

                        // Performs the swap itself: the ids are exchanged and both real card views
                        // stay hidden until the animations uncover them. v is the dragged view, so
                        // it takes the target's old id.
                        activity.cards6h.getCards().get(moveToIndex)
                                .setVisibility(View.INVISIBLE);
                        activity.cards6h.getCards().get(moveToIndex)
                                .setCardId(toCardId);
                        ((CardView2) v).setCardId(cardId2);
                        v.setVisibility(View.INVISIBLE);

                        // Tinh toan lai rank
                        List<Integer> chi1Cards = new ArrayList<>();
                        // The rows are fixed slices of the card views, 0-2, 3-7 and 8-12, so at
                        // least 13 cards must exist.
                        List<Integer> chi2Cards = new ArrayList<>();
                        List<Integer> chi3Cards = new ArrayList<>();
                        for (int j = 0; j < 3; j++) {
                            chi3Cards.add(activity.cards6h.getCards().get(j)
                                    .getCardId());
                        }
                        for (int j = 3; j < 8; j++) {
                            chi2Cards.add(activity.cards6h.getCards().get(j)
                                    .getCardId());
                        }
                        for (int j = 8; j < 13; j++) {
                            chi1Cards.add(activity.cards6h.getCards().get(j)
                                    .getCardId());
                        }

                        HandEvaluator chi3Rank = new HandEvaluator(chi3Cards);
                        HandEvaluator chi2Rank = new HandEvaluator(chi2Cards);
                        HandEvaluator chi1Rank = new HandEvaluator(chi1Cards);

                        // Each row label takes its image from row 0 of cardInfoTable, indexed by
                        // that row's hand type.
                        activity.tempCardView1
                                .setBackgroundResource(activity.cardInfoTable[0][chi1Rank
                                        .getHandType()]);
                        activity.tempCardView2
                                .setBackgroundResource(activity.cardInfoTable[0][chi2Rank
                                        .getHandType()]);
                        activity.tempCardView3
                                .setBackgroundResource(activity.cardInfoTable[0][chi3Rank
                                        .getHandType()]);

                        // Animation
                        activity.animateView(params.leftMargin, params.topMargin,
                                moveToX, moveToY, activity.cardAnimation2View, activity.cards6h
                                        .getCards().get(moveToIndex));

                        // Together with the flight above, this makes the cards appear to trade
                        // places: the dragged face goes from the drop point to the target, and the
                        // target's face from the target to the source. E.g. dragging index 4 onto
                        // index 10 puts index 4's old id into the 8-12 row.
                        activity.animateView(moveToX, moveToY, moveFromX,
                                moveFromY, activity.centerView, activity.cards6h.getCards()
                                        .get(activity.dragFromIndex));
                    }
                    return true;
                }
                // A release without a drag records the position like ACTION_DOWN
                activity.dragStartX = event.getRawX();
                activity.dragStartY = event.getRawY();
                break;

        }
        // A press, a move and a release without a drag all return false.
        return false;
    }
}
