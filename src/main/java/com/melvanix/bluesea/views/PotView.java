package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;

/**
 * A pile of chips with its amount written beside it: the table pot, or (MyPotView) a seat's
 * bet. Chips stack upward by chipStep.
 */
public class PotView extends LinearLayout {
	protected TextView potView;
	public RelativeLayout coinPotLayout;
	public ImageView chipView;
	protected int chipWidth, chipHeight, chipStep, chipOffset;
	protected float density;
	int chipCount = 0;

	static int[] chipDrawables = { R.drawable.chip_1, R.drawable.chip_5, R.drawable.chip_20, R.drawable.chip_50 };

	public PotView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		initViews();
	}

	public PotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		initViews();
	}

	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_pot, this, true);
		potView = (TextView) findViewById(R.id.pot);
		coinPotLayout = (RelativeLayout) findViewById(R.id.coinpot);
		chipView = (ImageView) findViewById(R.id.chip);
		chipWidth = (int) (24 * density);
		chipHeight = (int) (24 * density);
		chipStep = (int) (2 * density);
		chipOffset = 0;
	}

	public void setAmount(long amount) {
		potView.setText(amount > 0 ? MoneyFormatter.format(amount) : "");
	}

	/**
	 * Shows the amount and puts one more chip on the pile; chip 0 to 3 is the 1, 5, 20 or 50
	 * chip.
	 */
	public void addChip(long amount, long chip) {
		setAmount(amount);
		int index = (int) Math.max(0, Math.min(chip, chipDrawables.length - 1));
		ImageView image = new ImageView(getContext());
		image.setBackgroundResource(chipDrawables[index]);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(chipWidth, chipHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = chipOffset;
		lp.bottomMargin = chipCount * chipStep;
		coinPotLayout.addView(image, lp);
		chipCount++;
	}

	/**
	 * Takes the chips off; chipView, the place chips fly to, stays.
	 */
	public void clear() {
		for (int i = coinPotLayout.getChildCount() - 1; i >= 0; i--) {
			if (coinPotLayout.getChildAt(i) != chipView)
				coinPotLayout.removeViewAt(i);
		}
		chipCount = 0;
		potView.setText("");
	}
}
