/*
 * Button that loads the Nabila font from assets and draws its text as a coloured outline under a
 * black fill. onDraw paints the text several times. Each pair is a 3 px stroke pass, yellow or
 * dark purple, followed by a black fill pass on top. setHighlighted only stores the flag, which
 * onDraw reads on its next pass.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.gamebai.ongamex.R;

public class CustomerButton extends Button {

	public CustomerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFont();
	}

	public CustomerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFont();
	}

	public CustomerButton(Context context) {
		super(context);
		initFont();
	}

	/**
	 * Skipped when isInEditMode() is true, so layout previews use the default font; otherwise the
	 * font file is read each time a button is constructed.
	 */
	private void initFont() {
		if (isInEditMode())
			return;

		Typeface face = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/Nabila.ttf");
		setTypeface(face, Typeface.NORMAL);
	}
	public boolean highlighted = false;
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// This first pass uses whatever colour and paint style the previous draw left behind,
		// which is black fill after any earlier onDraw.
		super.onDraw(canvas);
		if(isPressed()) {
			setTextColor(getResources().getColor(R.color.darkpurple));
			// Stroke pass: a 3 px outline in the chosen colour, which the black fill pass that
			// follows covers except at its edge.
			getPaint().setStrokeWidth(3);
			getPaint().setStyle(Paint.Style.STROKE);
			super.onDraw(canvas);

			setTextColor(getResources().getColor(R.color.black));
			getPaint().setStrokeWidth(0);
			getPaint().setStyle(Paint.Style.FILL);
			super.onDraw(canvas);
		} else {
			
			setTextColor(getResources().getColor(R.color.yellow));
			getPaint().setStrokeWidth(3);
			getPaint().setStyle(Paint.Style.STROKE);
			super.onDraw(canvas);

			setTextColor(getResources().getColor(R.color.black));
			getPaint().setStrokeWidth(0);
			getPaint().setStyle(Paint.Style.FILL);
			super.onDraw(canvas);
		}
		// When highlighted or not pressed, this block draws after the pressed block, so its outline
		// colour is the one left visible.
		if(highlighted) {
			setTextColor(getResources().getColor(R.color.darkpurple));
			getPaint().setStrokeWidth(3);
			getPaint().setStyle(Paint.Style.STROKE);
			super.onDraw(canvas);

			setTextColor(getResources().getColor(R.color.black));
			getPaint().setStrokeWidth(0);
			getPaint().setStyle(Paint.Style.FILL);
			super.onDraw(canvas);
		}else if(!isPressed()) {
			
			setTextColor(getResources().getColor(R.color.yellow));
			getPaint().setStrokeWidth(3);
			getPaint().setStyle(Paint.Style.STROKE);
			super.onDraw(canvas);

			setTextColor(getResources().getColor(R.color.black));
			getPaint().setStrokeWidth(0);
			getPaint().setStyle(Paint.Style.FILL);
			super.onDraw(canvas);
		}
		
		
	}
	
}
