/*
 * Draws a ten-sector prize wheel: a background bitmap stretched to a square of side wheelSize, and
 * in each sector a rotated text label with an icon below it. Every constructor loads the bitmaps
 * and the text offset, and registers a WheelLayoutListener that copies the measured width into
 * wheelSize. Until the first layout pass, wheelSize is 0 and the wheel draws at zero size. The
 * paint is built lazily on the first onDraw, and setValue only swaps the label table for later
 * frames to read.
 */
package com.melvanix.bluesea.luckyround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.gamebai.ongamex.R;

public class CustomerWheel extends View {

	/**
	 * Side of the drawing square in pixels, written only by WheelLayoutListener from the measured
	 * width; the view height is not used.
	 */
	float	wheelSize;
	float	textOffset;
	Bitmap	wheelBitmap;
	Bitmap	iconBitmap;
	Paint	paint;
	String[][]prizes;

	public CustomerWheel( Context context ) {
		super( context );
		loadResources();
	}

	public CustomerWheel( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		loadResources();
	}

	public CustomerWheel( Context context, AttributeSet attrs ) {
		super( context, attrs );
		loadResources();
	}

	public CustomerWheel( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super( context, attrs, defStyleAttr, defStyleRes );
		loadResources();
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		if( paint == null ) {
			paint = new Paint();
			paint.setTextSize( getResources().getDimension( R.dimen.dp_15 ) );
			paint.setFilterBitmap( true );
			paint.setColor( Color.WHITE );
			Typeface tf = Typeface.create( Typeface.DEFAULT, Typeface.BOLD );
			paint.setTypeface( tf );
			paint.setStyle( Paint.Style.FILL );
			paint.setShadowLayer( 5f, 3f, 3f, Color.BLACK );
		}
		drawWheel( canvas );
		// Schedules another draw after every draw, so the view repaints continuously and a new
		// table from setValue shows up without an explicit invalidate call.
		invalidate();
	}

	void loadResources() {
		wheelBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.bg_cicle_vongquay );
		iconBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.ic_money_ok );
		textOffset = getResources().getDimension( R.dimen.dp_50 );
		// One listener per constructor call; it updates wheelSize on every layout pass, not only
		// the first.
		getViewTreeObserver().addOnGlobalLayoutListener( new WheelLayoutListener( this ) );
	}

	private void drawWheel( Canvas canvas ) {
		Rect dst = new Rect( 0, 0, (int) wheelSize, (int) wheelSize );
		canvas.drawBitmap( wheelBitmap, null, dst, paint );

		// Each sector spans 36 degrees, and the extra -18 centres the label in it. prizes needs at
		// least ten rows; null prizes or a row without text give empty labels.
		for( int i = 0; i < 10; i++ ) {
			String text = "";
			if( prizes == null ) {
				text = "";
			}
			else if( prizes[i][1] != null ) {
				text = prizes[i][1];
			}
			Rect bounds = new Rect();
			// For example, i = 3 gives -108, and with the -18 below the canvas turns -126 degrees
			// around the centre.
			int degress = (int) (-36 * i);
			paint.getTextBounds( text, 0, text.length(), bounds );
			canvas.save();
			canvas.rotate( degress + -18, wheelSize / 2, wheelSize / 2 );
			// Centres the text on the vertical line through the wheel centre, so after the
			// rotation it lies along the sector's middle.
			canvas.drawText( text, wheelSize / 2 - bounds.width() / 2, textOffset, paint );
			paint.setFilterBitmap( true );
			int w = (int) getResources().getDimension( R.dimen.dp_25 );
			int xDst = (int) (wheelSize / 2) - w / 2;
			int yDst = (int) (textOffset + getResources().getDimension( R.dimen.dp_10 ));
			Rect icDst = new Rect( xDst, yDst, xDst + w, yDst + w );
			canvas.drawBitmap( iconBitmap, null, icDst, paint );
			// Undoes this sector's rotation so the next one starts from zero instead of adding to
			// it.
			canvas.restore();
		}
	}

	public void setValue( String[][] prizes ) {
		this.prizes = prizes;
	}

}
