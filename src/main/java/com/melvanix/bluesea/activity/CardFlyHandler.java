/*
 * Turns each deal message into a flying card animation. A message carries the flag in what, the
 * card index in arg1 and the player name in obj. The handler finds the player's target card, adds
 * a temporary face-down view to the table and slides it from the fixed start point to that card
 * over 300 ms. The end listener receives the same values, so the card can be revealed or flipped
 * when the slide stops.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

class CardFlyHandler extends Handler {
    private final int startX;
    private final int startY;
    final GamePokerActivityBase activity;

    CardFlyHandler(GamePokerActivityBase activity, int startX, int startY) {
        this.activity = activity;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        int index = msg.arg1;
        String player = (String) msg.obj;
        AvatarPokerView dv = this.activity.getAvatarByUser(player);
        if (dv != null) {
            CardView2 toCard;
            // The local player's target is the face card at the index and everyone else's is the
            // back card; the index must lie inside that list or get throws.
            if (player.equals(this.activity.username)) {
                toCard = (CardView2) dv.faceCards.getCards().get(index);
            } else {
                toCard = (CardView2) dv.backCards.getCards().get(index);
            }
            CardView2 card = toCard;
            int[] toLoc = new int[2];
            card.getLocationInWindow(toLoc);
            int endX = toLoc[0];
            int endY = toLoc[1];
            // A face-down card flies from the dealer position to the target card
            CardView2 flyCard = new CardView2(this.activity.appContext, 0, false);
            // The size is the card size in dp multiplied by density2, truncated to whole pixels.
            flyCard.setLayoutParams(new RelativeLayout.LayoutParams((int) (this.activity.cardWidthDp * this.activity.density2), (int) (this.activity.cardHeightDp * this.activity.density2)));
            flyCard.setBackgroundResource(R.drawable.card_back);
            this.activity.animViews.add(flyCard);
            this.activity.tableRoot.addView(flyCard);
            // TranslateAnimation values are offsets from the view's laid-out position, so the
            // target's window coordinates serve as the end offset.
            TranslateAnimation takeFly = new TranslateAnimation((float) this.startX, (float) endX, (float) this.startY, (float) endY);
            takeFly.setInterpolator(new DecelerateInterpolator());
            takeFly.setDuration(300);
            flyCard.startAnimation(takeFly);
            takeFly.setAnimationListener(new CardFlyEndListener(this, player, index, flyCard, what));
        }
    }
}
