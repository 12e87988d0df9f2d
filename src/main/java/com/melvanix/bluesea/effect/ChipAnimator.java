package com.melvanix.bluesea.effect;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.util.MiscUtils;

/** Short effects drawn on the table root: a flying amount and an image badge at a point. */
public class ChipAnimator {
	static final int FLY_MS = 1000;

	/** The amount flies from one point to the other and disappears. */
	public static void animate(final ViewGroup root, long amount, Point from, Point to) {
		final TextView text = new TextView(root.getContext());
		text.setText((amount > 0 ? "+" : "") + MoneyFormatter.format(amount));
		text.setTextColor(amount < 0 ? Color.RED : Color.YELLOW);
		text.setX(from.x);
		text.setY(from.y);
		root.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TranslateAnimation move = new TranslateAnimation(0, to.x - from.x, 0, to.y - from.y);
		move.setDuration(FLY_MS);
		move.setAnimationListener(new RemoveWhenDone(root, text));
		text.startAnimation(move);
	}

	static final String STAYING = "result badge";

	/**
	 * The drawable, w x h dp, with its top-left corner at the point (moved left where it would pass
	 * the root's right edge); it stays until removeResultBadges.
	 */
	public static void addResultBadge(ViewGroup root, Point p, int w, int h, int drawable) {
		ImageView image = badge(root, p, w, h, drawable);
		image.setTag(STAYING);
		root.addView(image);
	}

	/** Takes the badges that stay off the root. */
	public static void removeResultBadges(ViewGroup root) {
		View badge;
		while ((badge = root.findViewWithTag(STAYING)) != null)
			root.removeView(badge);
	}

	/** The same badge, taken off again after durationMs. */
	public static void addResultBadge(final ViewGroup root, Point p, int w, int h, int drawable,
			int durationMs) {
		final ImageView image = badge(root, p, w, h, drawable);
		root.addView(image);
		root.postDelayed(new Runnable() {
			public void run() {
				root.removeView(image);
			}
		}, durationMs);
	}

	static ImageView badge(ViewGroup root, Point p, int w, int h, int drawable) {
		ImageView image = new ImageView(root.getContext());
		image.setImageResource(drawable);
		image.setLayoutParams(new ViewGroup.LayoutParams(
				(int) MiscUtils.scaleByDensity(w, root.getContext()),
				(int) MiscUtils.scaleByDensity(h, root.getContext())));
		image.setX(Math.min(p.x, root.getWidth() - image.getLayoutParams().width));
		image.setY(p.y);
		return image;
	}

	static class RemoveWhenDone implements Animation.AnimationListener {
		final ViewGroup root;
		final View view;

		RemoveWhenDone(ViewGroup root, View view) {
			this.root = root;
			this.view = view;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			root.post(new Runnable() {
				public void run() {
					root.removeView(view);
				}
			});
		}
	}
}
