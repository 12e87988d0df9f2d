/*
 * Inflates my_pot_view into this PotView, binds the pot text, the coin layout and the chip image,
 * colours the pot text yellow, and sets the chip size, step and offset in pixels from density.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;

public class MyPotView extends PotView {
	public MyPotView(Context context) {
		super(context);
	}

	public MyPotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.my_pot_view, this, true);
		potView = (TextView) findViewById(R.id.pot);
		potView.setTextColor(Color.YELLOW);
		coinPotLayout = (RelativeLayout) findViewById(R.id.coinpot);
		chipView = (ImageView) findViewById(R.id.my_chip);

		// Values are truncated to int, so at density 1.5 each side is 27 px and the step is 2 px,
		// since 1.5 × 1.5 = 2.25.
		chipWidth = (int) (18 * density);// 18dp
		chipHeight = (int) (18 * density);// 18dp
		chipStep = (int) (1.5 * density);// 1.5dp
		chipOffset = 0;// 0dp.
	}

}
