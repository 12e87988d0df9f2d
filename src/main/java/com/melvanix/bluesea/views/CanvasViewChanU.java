/*
 * Animates and draws a fan of card bitmaps on a Canvas. reset gives each card a target angle
 * spread evenly around zero and a matching rate. update adds to each card's progress until the
 * cards pass their targets, then moves phase from 1 to 0. onDraw builds a new MotionParams per
 * card on each frame, from progress in phase 1 or from the final angle and offsets in phase 0, and
 * passes it to drawCard. update and onDraw share the per-card arrays and phase under
 * synchronized(this).
 */
package com.melvanix.bluesea.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.MotionParams;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class CanvasViewChanU extends BaseView {

	public float baseX = 0;
	public int verticalOffset = 10;
	public int maxRadius = 14;
	public int horizontalGap = 8;
	/**
	 * Degrees between neighbouring cards; with 20 cards and a step of 11 the angles run from
	 * -104.5 to 104.5.
	 */
	public float angleStep = 11;

	/**
	 * Must stay at or below 20, the length of the per-card arrays, or reset and onDraw index past
	 * their ends.
	 */
	public int cardCount = 20;
	Boolean started = false;

	final float animationDuration = 1500;
	public ArrayList<MotionParams> cards = new ArrayList<MotionParams>();
	
	public int cardHeight = 80;
	public int cardWidth = 20;
	public int scale = 1;
	public float layoutScale = 1;

	public int selectedIndex = -1;
	public int pressedIndex = -1;

	public int touchedIndex = -1;
	public int draggedIndex = -1;

	/**
	 * A nonzero value makes the next phase 0 draw rebuild every card with enabled false; onDraw
	 * sets it back to 0 after every phase 1 draw and after that rebuild.
	 */
	public int rebuildFlag = 0;

	long lastTime = 0;
	/**
	 * 1 while the fan animates, 0 after update sees a card pass its target; onDraw chooses its
	 * branch from this.
	 */
	int phase = 1;

	float[] offsetsX = new float[20];

	float[] offsetsY = new float[20];
	float[] speeds = new float[20];

	float[] angles = new float[20];
	float[] progress = new float[20];

	public Integer[] cardIds = new Integer[20];
	public float[] rates = new float[20];
	static int imageChi = R.drawable.c_chi;

	static int imageC2Sach = R.drawable.c2_sach;
	static int imageC2Vanj = R.drawable.c2_vanj;
	static int imageC2Van = R.drawable.c2_van;
	static int imageC3Sach = R.drawable.c3_sach;
	static int imageC3Vanj = R.drawable.c3_vanj;
	static int imageC3Van = R.drawable.c3_van;
	static int imageC4Sach = R.drawable.c4_sach;
	static int imageC4Vanj = R.drawable.c4_vanj;
	static int imageC4Van = R.drawable.c4_van;
	static int imageC5Sach = R.drawable.c5_sach;
	static int imageC5Vanj = R.drawable.c5_vanj;
	static int imageC5Van = R.drawable.c5_van;
	static int imageC6Sach = R.drawable.c6_sach;
	static int imageC6Vanj = R.drawable.c6_vanj;
	static int imageC6Van = R.drawable.c6_van;
	static int imageC7Sach = R.drawable.c7_sach;
	static int imageC7Vanj = R.drawable.c7_vanj;
	static int imageC7Van = R.drawable.c7_van;
	static int imageC8Sach = R.drawable.c8_sach;
	static int imageC8Vanj = R.drawable.c8_vanj;
	static int imageC8Van = R.drawable.c8_van;
	static int imageC9Sach = R.drawable.c9_sach;
	static int imageC9Vanj = R.drawable.c9_vanj;
	static int imageC9Van = R.drawable.c9_van;
	
	/**
	 * The card value read through getSteps in drawCard indexes this table, so it must lie in
	 * 0..99.
	 */
	public static Integer[] cardImageIds = new Integer[100];

	// Every four consecutive card ids share one image.
	static {
		cardImageIds[0] = imageC2Van;
		cardImageIds[1] = imageC2Van;
		cardImageIds[2] = imageC2Van;
		cardImageIds[3] = imageC2Van;

		cardImageIds[4] = imageC2Vanj;
		cardImageIds[5] = imageC2Vanj;
		cardImageIds[6] = imageC2Vanj;
		cardImageIds[7] = imageC2Vanj;

		cardImageIds[8] = imageC2Sach;
		cardImageIds[9] = imageC2Sach;
		cardImageIds[10] = imageC2Sach;
		cardImageIds[11] = imageC2Sach;

		cardImageIds[12] = imageC3Van;
		cardImageIds[13] = imageC3Van;
		cardImageIds[14] = imageC3Van;
		cardImageIds[15] = imageC3Van;

		cardImageIds[16] = imageC3Vanj;
		cardImageIds[17] = imageC3Vanj;
		cardImageIds[18] = imageC3Vanj;
		cardImageIds[19] = imageC3Vanj;

		cardImageIds[20] = imageC3Sach;
		cardImageIds[21] = imageC3Sach;
		cardImageIds[22] = imageC3Sach;
		cardImageIds[23] = imageC3Sach;

		cardImageIds[24] = imageC4Van;
		cardImageIds[25] = imageC4Van;
		cardImageIds[26] = imageC4Van;
		cardImageIds[27] = imageC4Van;

		cardImageIds[28] = imageC4Vanj;
		cardImageIds[29] = imageC4Vanj;
		cardImageIds[30] = imageC4Vanj;
		cardImageIds[31] = imageC4Vanj;

		cardImageIds[32] = imageC4Sach;
		cardImageIds[33] = imageC4Sach;
		cardImageIds[34] = imageC4Sach;
		cardImageIds[35] = imageC4Sach;

		cardImageIds[36] = imageC5Van;
		cardImageIds[37] = imageC5Van;
		cardImageIds[38] = imageC5Van;
		cardImageIds[39] = imageC5Van;

		cardImageIds[40] = imageC5Vanj;
		cardImageIds[41] = imageC5Vanj;
		cardImageIds[42] = imageC5Vanj;
		cardImageIds[43] = imageC5Vanj;

		cardImageIds[44] = imageC5Sach;
		cardImageIds[45] = imageC5Sach;
		cardImageIds[46] = imageC5Sach;
		cardImageIds[47] = imageC5Sach;

		cardImageIds[48] = imageC6Van;
		cardImageIds[49] = imageC6Van;
		cardImageIds[50] = imageC6Van;
		cardImageIds[51] = imageC6Van;

		cardImageIds[52] = imageC6Vanj;
		cardImageIds[53] = imageC6Vanj;
		cardImageIds[54] = imageC6Vanj;
		cardImageIds[55] = imageC6Vanj;

		cardImageIds[56] = imageC6Sach;
		cardImageIds[57] = imageC6Sach;
		cardImageIds[58] = imageC6Sach;
		cardImageIds[59] = imageC6Sach;

		cardImageIds[60] = imageC7Van;
		cardImageIds[61] = imageC7Van;
		cardImageIds[62] = imageC7Van;
		cardImageIds[63] = imageC7Van;

		cardImageIds[64] = imageC7Vanj;
		cardImageIds[65] = imageC7Vanj;
		cardImageIds[66] = imageC7Vanj;
		cardImageIds[67] = imageC7Vanj;

		cardImageIds[68] = imageC7Sach;
		cardImageIds[69] = imageC7Sach;
		cardImageIds[70] = imageC7Sach;
		cardImageIds[71] = imageC7Sach;

		cardImageIds[72] = imageC8Van;
		cardImageIds[73] = imageC8Van;
		cardImageIds[74] = imageC8Van;
		cardImageIds[75] = imageC8Van;

		cardImageIds[76] = imageC8Vanj;
		cardImageIds[77] = imageC8Vanj;
		cardImageIds[78] = imageC8Vanj;
		cardImageIds[79] = imageC8Vanj;

		cardImageIds[80] = imageC8Sach;
		cardImageIds[81] = imageC8Sach;
		cardImageIds[82] = imageC8Sach;
		cardImageIds[83] = imageC8Sach;

		cardImageIds[84] = imageC9Van;
		cardImageIds[85] = imageC9Van;
		cardImageIds[86] = imageC9Van;
		cardImageIds[87] = imageC9Van;

		cardImageIds[88] = imageC9Vanj;
		cardImageIds[89] = imageC9Vanj;
		cardImageIds[90] = imageC9Vanj;
		cardImageIds[91] = imageC9Vanj;

		cardImageIds[92] = imageC9Sach;
		cardImageIds[93] = imageC9Sach;
		cardImageIds[94] = imageC9Sach;
		cardImageIds[95] = imageC9Sach;

		cardImageIds[96] = imageChi;
		cardImageIds[97] = imageChi;
		cardImageIds[98] = imageChi;
		cardImageIds[99] = imageChi;

	}


	/**
	 * Converts dp to pixels with densityDpi / 160; at 320 dpi, 20 dp becomes 40 px.
	 */
	public static float dpToPx(float dp, Context context) {
		float px = dp
				* (context.getResources().getDisplayMetrics().densityDpi / 160f);
		return px;
	}

	/**
	 * Decodes and scales the card's image, rotates it by getDuration degrees, moves it into place,
	 * and stores three points along the rotated card back into the MotionParams before drawing it.
	 */
	private void drawCard(MotionParams card, Canvas canvas) {

		Bitmap cardImage = BitmapFactory.decodeResource(getResources(),
				cardImageIds[card.getSteps()]);

		// Screens that are neither large nor xlarge keep whatever cardHeight and cardWidth already
		// hold, 80 by 20 dp by default.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			cardHeight = 100;
			cardWidth = 25;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			cardHeight = 144;
			cardWidth = 36;

		}

		int cardW = (int) dpToPx(cardWidth, getContext());
		int cardH = (int) dpToPx(cardHeight, getContext());
		Bitmap circleImage = Bitmap
				.createScaledBitmap(cardImage, cardW, cardH, false);

		Matrix circleM = new Matrix();
		// The pivot (cardW / 2, cardH) is the bottom centre of the scaled bitmap, so each card
		// turns around its lower edge.
		circleM.postRotate(card.getDuration(), (cardW / 2), cardH);


		// vX and vY are a step of scale * cardW along the card's direction; sin gives the sideways
		// part and cos the upward part, so 0 degrees points straight up.
		float vX = (float) (scale
				* cardW
				* Math.sin((card.getDuration()) * 3.14
						/ 180));
		float vY = (float) (scale
				* cardW
				* Math.cos((card.getDuration()) * 3.14
						/ 180));

		// Points at distances cardH, cardH - 30 * scale and cardH - 60 * scale from the centre
		// (cardW * 5 / 2 + cardH + cardW / 2, cardW * 5 / 2 + cardH) along the card's angle; cardW
		// * 5 / 2 uses integer division, so a cardW of 41 gives 102.
		float x1 = (float) (cardW * 5 / 2 +cardH + (cardW / 2) + (cardH) * Math.sin((card.getDuration()) * 3.14 / 180));
		float y1 = (float) (( cardW * 5 / 2 + cardH) - (cardH) * Math.cos(Math.toRadians(card.getDuration())));
		float x2 = (float) ( cardW * 5 / 2 +cardH + (cardW / 2) + (cardH - scale * 30) * Math.sin((card.getDuration()) * 3.14 / 180));
		float y2 = (float) (( cardW * 5 / 2 + cardH) - (cardH - scale * 30) * Math.cos(Math.toRadians(card.getDuration())));
		float x3 = (float) ( cardW * 5 / 2+cardH + (cardW / 2) + (cardH - scale * 60) * Math.sin((card.getDuration()) * 3.14 / 180));
		float y3 = (float) (( cardW * 5 / 2 + cardH) - (cardH - scale * 60) * Math.cos(Math.toRadians(card.getDuration())));
		
			// An enabled card and its three stored points move out by (vX, -vY), one card width
			// along its own direction; in both branches getDelay shifts right and getDamping
			// shifts up.
			if (card.isEnabled()) {
				circleM.postTranslate( cardH + cardW * 5 / 2 + vX + card.getDelay(), cardW * 3 / 2 - vY - card.getDamping());
				card.setEndX(x1 + vX + card.getDelay());
				card.setEndY(y1 - vY - card.getDamping());
				card.setStartX(x2 + vX + card.getDelay());
				card.setStartY(y2 - vY - card.getDamping());
				card.setSpeed(x3 + vX + card.getDelay());
				card.setZoom(y3 - vY - card.getDamping());
			} else {
				circleM.postTranslate( cardH + cardW * 5 / 2 + card.getDelay(),  cardW * 3 / 2 - card.getDamping());
				card.setEndX(x1 + card.getDelay());
				card.setEndY(y1 - card.getDamping());
				card.setStartX(x2 + card.getDelay());
				card.setStartY(y2 - card.getDamping());
				card.setSpeed(x3 + card.getDelay());
				card.setZoom(y3 - card.getDamping());
			}
		


		Paint circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setFilterBitmap(true);
		canvas.drawBitmap(circleImage, circleM, circlePaint);
	}

	/**
	 * Restarts the animation: phase 1, running on, progress cleared, each card's id set to its
	 * index, and target angles, offsets and rates rebuilt.
	 */
	public void reset() {

		this.phase = 1;
		this.running = true;
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			layoutScale = 1;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			layoutScale = 1;

		}

		for (int i = 0; i < cardCount; i++) {
			this.progress[i] = 0;
			this.cardIds[i] = i;

			this.angles[i] = i * angleStep - (cardCount - 1) * angleStep / 2;

		
			angles[i] = i * angleStep - (cardCount - 1) * angleStep / 2;
			offsetsX[i] = (float) (scale * 30 * Math
					.sin((angles[i]) * 3.14 / 180));
			offsetsY[i] = (float) (scale * 30 * Math
					.cos((angles[i]) * 3.14 / 180));

			// Each rate is angle / 1500, so the card at -104.5 degrees gets about -0.0697 per unit
			// of gameTime and a centre card at 5.5 degrees about 0.0037.
			this.rates[i] = angles[i] / animationDuration;
		}
	}

	@Override
	public void update(long gameTime) {

		if (running == true) {
			synchronized (this) {
				if (gameTime < animationDuration) {
					for (int i = 0; i < cardCount; i++) {
						speeds[i] = rates[i] * gameTime;
						progress[i] += speeds[i];

						// Every progress equals its angle times one shared factor, the running
						// total of gameTime divided by 1500, so all cards pass their targets on
						// the same tick, when that total first exceeds 1500.
						if (Math.abs(progress[i]) > Math.abs(angles[i])) {
							running = false;
							phase = 0;

						}
					}
				}
			}
		}
	}

	public void invalidateView() {
		postInvalidate();
	}
	
	public CanvasViewChanU(Context context, AttributeSet attrs) {
		super(context, attrs);
		// reset runs before any draw so the arrays hold angles, rates and ids and phase starts at
		// 1.
		reset();
	}

	public CanvasViewChanU(Context context) {
		super(context);
		reset();
	}

	public boolean ready = false;

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (this) {
			if (phase == 1) {
				for (int i = 0; i < cardCount; i++) {
					float vX = 0;
					float vY = 0;
					float x = progress[i];
			
					angles[i] = i * angleStep - (cardCount - 1) * angleStep / 2;


					

					MotionParams card;
					// On the first pass the list grows by one per card so that index i exists for
					// the set below to replace.
					if (cards.size() < cardCount) {
						card = new MotionParams(cardIds[i], x,
								 vX, vY,
								false);
						cards.add(card);
					}
					
					card = new MotionParams(cardIds[i], x,
							 vX, vY,
							false);
					cards.set(i, card);
					drawCard(cards.get(i), canvas);

				}

				rebuildFlag = 0;
				selectedIndex = -1;
				return;
			}

			if (phase == 0) {
				// A pending rebuild redraws all cards with enabled false, clearing every card's
				// enabled state.
				if (rebuildFlag != 0) {
					for (int i = 0; i < cardCount; i++) {
						float x = (float) i * angleStep - (cardCount - 1)
								* angleStep / 2;
						offsetsX[i] = (float) (scale * 30 * Math
								.sin((x) * 3.14 / 180));
						offsetsY[i] = (float) (scale * 30 * Math
								.cos((x) * 3.14 / 180));

						MotionParams card = new MotionParams(cardIds[i], x,
								 offsetsX[i],
								 offsetsY[i], false);

						cards.set(i, card);
						drawCard(cards.get(i), canvas);

					}

					rebuildFlag = 0;
					selectedIndex = -1;
					return;
				}

				for (int i = 0; i < cardCount; i++) {
					float x = (float) i * angleStep - (cardCount - 1)
							* angleStep / 2;
					offsetsX[i] = (float) (scale * 30 * Math
							.sin((x) * 3.14 / 180));
					offsetsY[i] = (float) (scale * 30 * Math
							.cos((x) * 3.14 / 180));

					// Keeps each card's enabled state from the previous frame; this get needs the
					// list already filled by a phase 1 draw.
					boolean enabled = cards.get(i).isEnabled();

					MotionParams card = new MotionParams(cardIds[i], x,
							 offsetsX[i],
							offsetsY[i], enabled);

					cards.set(i, card);
					drawCard(cards.get(i), canvas);
				}
			}
		}
	}
}
