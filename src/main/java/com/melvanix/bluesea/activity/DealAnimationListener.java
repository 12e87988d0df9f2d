/*
 * Finishes each dealt card's flight: the real card view appears and the flying CardView2 is
 * hidden. When the last card lands, it hides cardBack and places three row labels at the anchors
 * recorded during dealing. It then attaches the labels to the table and sets each one's image from
 * the hand type of its row.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.model.HandEvaluator;
import com.melvanix.bluesea.views.CardView2;

import java.util.ArrayList;
import java.util.List;

class DealAnimationListener implements Animation.AnimationListener {
    final GameMaubinhActivity activity;

    private final View view;
    private final CardView2 card;
    private final int index;

    DealAnimationListener(GameMaubinhActivity activity, View view,
                          CardView2 card, int index) {
        this.activity = activity;
        this.view = view;
        this.card = card;
        this.index = index;
    }

    public void onAnimationEnd(Animation animation) {
        // view and card are the two ends of the flight; swapping their visibility makes the landed
        // card replace the animated one.
        view.setVisibility(View.VISIBLE);
        card.setVisibility(View.INVISIBLE);

        // Only the final index builds the labels, e.g. with 13 cards only index 12.
        if (index + 1 == activity.cards6h.getCards().size()) {
            // Set cards background not visible
            activity.cardBack.setVisibility(View.INVISIBLE);

            System.out.println("==M-->" + activity.cards6h.getCards().get(index).getCardId());
            // Set message in tempCardView1, 2, 3
            RelativeLayout.LayoutParams params1;
            // Each label is 180 by 31 pixels, the units RelativeLayout.LayoutParams takes.
            params1 = new RelativeLayout.LayoutParams(180, 31);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    180, 31);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                    180, 31);

            // All labels share the x recorded from card 12 and take their y from cards 12, 7 and 2
            // in turn, each shifted by the card spacing.
            params1.setMargins(activity.cards6h.getxChi23() + activity.cardSpacingX, activity.cards6h.getyChi1() + activity.cardSpacingY, 0, 0);
            activity.tempCardView1.setLayoutParams(params1);
            params2.setMargins(activity.cards6h.getxChi23() + activity.cardSpacingX, activity.cards6h.getyChi2() + activity.cardSpacingY, 0, 0);
            activity.tempCardView2.setLayoutParams(params2);

            params3.setMargins(activity.cards6h.getxChi23() + activity.cardSpacingX, activity.cards6h.getyChi3() + activity.cardSpacingY, 0, 0);
            activity.tempCardView3.setLayoutParams(params3);

            // The labels are also added to animViews so they are tracked with the other animated
            // views.
            activity.animViews.add(activity.tempCardView1);
            activity.animViews.add(activity.tempCardView2);
            activity.animViews.add(activity.tempCardView3);

            // addView throws if a label already has a parent, so the labels must be detached
            // before each deal ends.
            activity.tableRoot.addView(activity.tempCardView1);
            activity.tableRoot.addView(activity.tempCardView2);
            activity.tableRoot.addView(activity.tempCardView3);

            // Tinh toan lai rank
            List<Integer> chi1Cards = new ArrayList<>();
            List<Integer> chi2Cards = new ArrayList<>();
            List<Integer> chi3Cards = new ArrayList<>();
            // Uses the same slices as the drag path: 0-2 for tempCardView3, 3-7 for tempCardView2
            // and 8-12 for tempCardView1.
            for (int i = 0; i < 3; i++) {
                chi3Cards.add(activity.cards6h.getCards().get(i).getCardId());
            }

            for (int i = 3; i < 8; i++) {
                chi2Cards.add(activity.cards6h.getCards().get(i).getCardId());
            }

            for (int i = 8; i < 13; i++) {
                chi1Cards.add(activity.cards6h.getCards().get(i).getCardId());
            }

            HandEvaluator chi3Rank = new HandEvaluator(chi3Cards);
            HandEvaluator chi2Rank = new HandEvaluator(chi2Cards);
            HandEvaluator chi1Rank = new HandEvaluator(chi1Cards);

            // Each label indexes row 0 of cardInfoTable with its row's hand type.
            activity.tempCardView3
                    .setBackgroundResource(activity.cardInfoTable[0][chi3Rank
                            .getHandType()]);
            activity.tempCardView2
                    .setBackgroundResource(activity.cardInfoTable[0][chi2Rank
                            .getHandType()]);
            activity.tempCardView1
                    .setBackgroundResource(activity.cardInfoTable[0][chi1Rank
                            .getHandType()]);

            return;
        }
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
