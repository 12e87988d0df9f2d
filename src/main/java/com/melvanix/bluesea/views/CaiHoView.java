package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Xoc dia: the host's three choices for the round (sent as 1, 2 and 3 by the table): cover both
 * sides, sell the Chan surplus, sell the Le surplus.
 */
public class CaiHoView extends LinearLayout {
	public Button choiceOneButton, choiceTwoButton, choiceThreeButton;

	public CaiHoView(Context context) {
		super(context);
		init();
	}

	public CaiHoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		choiceOneButton = button("Cân cửa");
		choiceTwoButton = button("Bán chẵn");
		choiceThreeButton = button("Bán lẻ");
	}

	Button button(String label) {
		Button b = new Button(getContext());
		b.setText(label);
		addView(b);
		return b;
	}
}
