package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Keeps the wheel square, with each side equal to its parent's measured width.
 */
class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LuckyRoundActivity outerActivity;  // Explicit reference to outer activity

    LayoutSizeListener(LuckyRoundActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int W = ((View) outerActivity.wheel.getParent()).getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) outerActivity.wheel.getLayoutParams();
        // Example: a parent 600 px wide gives a 600 x 600 wheel. Setting the same size again
        // would request another layout pass, and with it this listener again, without end.
        if (params.width != W || params.height != W) {
            params.width = W;
            params.height = W;
            outerActivity.wheel.setLayoutParams(params);
        }
    }
}
