/*
 * Animates one chip per message from a fixed start point to a fixed end point. The message what
 * picks the chip image, and obj must be an Integer flag that travels to ChipFlyEndListener as
 * value. Each chip is a new ImageView that shares the same layout params and is added to tableRoot
 * and animViews. It then moves for 500 ms at half opacity.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.views.PotView;

class ChipFlyHandler extends Handler {
    private final int fromX;
    private final int toX;
    private final int fromY;
    private final int toY;
    private final RelativeLayout.LayoutParams params;
    private final PotView pot;
    private final long amount;
    final GamePokerActivityBase activity;

    ChipFlyHandler(GamePokerActivityBase activity, int fromX, int toX, int fromY, int toY, RelativeLayout.LayoutParams params, PotView pot, long amount) {
        this.activity = activity;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.params = params;
        this.pot = pot;
        this.amount = amount;
    }

    @Override
    public void handleMessage(Message msg) {
        AnimationSet animSet = new AnimationSet(true);
        // With fillAfter false the chip drops back to its laid-out spot when the set ends;
        // ChipFlyEndRunnable then hides it.
        animSet.setFillAfter(false);
        int what = msg.what;
        int last = ((Integer) msg.obj).intValue();
        // Start and end alpha are both 0.5, so the chip stays half transparent for the whole move.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 0.5f);
        alphaAnim.setDuration(500);
        animSet.addAnimation(alphaAnim);
        TranslateAnimation trans = new TranslateAnimation((float) this.fromX, (float) this.toX, (float) this.fromY, (float) this.toY);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setDuration(500);
        animSet.addAnimation(trans);
        ImageView ib = new ImageView(this.activity.getBaseContext());
        ib.setLayoutParams(this.params);
        this.activity.tableRoot.addView(ib);
        this.activity.animViews.add(ib);
        // what selects the chip denomination
        switch (msg.what) {
            case 0:
                ib.setBackgroundResource(R.drawable.chip_1);
                break;
            case 1:
                ib.setBackgroundResource(R.drawable.chip_5);
                break;
            case 2:
                ib.setBackgroundResource(R.drawable.chip_20);
                break;
            case 3:
                ib.setBackgroundResource(R.drawable.chip_50);
                break;
        }
        if (ib != null) {
            ib.clearAnimation();
            ib.startAnimation(animSet);
            // The listener gets the Integer flag as value and what as the denomination passed to
            // the pot.
            animSet.setAnimationListener(new ChipFlyEndListener(this, ib, this.pot, last, this.amount, what));
        }
    }
}
