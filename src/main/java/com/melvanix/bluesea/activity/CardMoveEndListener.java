package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Vector;

class CardMoveEndListener implements Animation.AnimationListener {
    final GameMaubinhActivity activity;

    private final View view;
    private final int fromIndex;
    private final int toIndex;
    private final int cardIndex;

    CardMoveEndListener(GameMaubinhActivity activity, View view,
                        int fromIndex, int toIndex, int cardIndex) {
        this.activity = activity;
        this.view = view;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.cardIndex = cardIndex;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);

        if (fromIndex == toIndex) {

            // Uses the activity's current dragFromIndex and wasSelected, read when the animation
            // ends rather than when it was created.
            activity.cards6h.moveCard(activity.dragFromIndex, fromIndex, activity.wasSelected);

            // Shown only after moveCard, so the card appears in its new arrangement.
            activity.cards6h.getCards().get(cardIndex).setVisibility(View.VISIBLE);

            activity.animViews = new ArrayList<View>();

            Vector<Integer> cardIndexes = new Vector<>();
            // Card ids are copied in the order of the card views.
            for (int i = 0; i < activity.cards6h.getCards().size(); i++) {
                cardIndexes.add(activity.cards6h.getCards().get(i).getCardId());
            }

            activity.opponentCards.setCardVector(cardIndexes);
        }

        // Runs in both cases, so the target card always becomes visible.
        activity.cards6h.getCards().get(toIndex).setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
