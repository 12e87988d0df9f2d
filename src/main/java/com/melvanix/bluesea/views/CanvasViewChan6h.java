/*
 * Draws a fan of 20 card bitmaps that swing open around one shared pivot, and lets the user select
 * one card by tapping it. init gives each card a target angle, spaced 11 degrees apart and centred
 * on zero, and a speed. update, called with a time in milliseconds, turns every card toward its
 * target and sets state to 0 once they pass it. Each onDraw rebuilds one MotionParams per card,
 * and drawCard rotates and places the bitmap and writes three touch points back into it.
 * onTouchEvent tests those points from the topmost card down and toggles a single selected card,
 * which is then drawn pushed outward; update and onDraw share the arrays under the view's lock.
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
import android.view.MotionEvent;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.MotionParams;

import java.util.ArrayList;

/**
 * drawCard decodes and scales a bitmap and creates a Matrix and a Paint on every call, so lint's
 * draw-allocation warning is suppressed.
 */
@SuppressLint("DrawAllocation")
public class CanvasViewChan6h extends BaseView {
		/**
		 * Drawable resource ids used to fill cardImages in the static initializer below.
		 */
		static int cChi = R.drawable.c_chi;
		
		static int c2Sach = R.drawable.c2_sach;
		static int c2Vanj = R.drawable.c2_vanj;
		static int c2Van = R.drawable.c2_van;
		
		static int c3Sach = R.drawable.c3_sach;
		static int c3Vanj = R.drawable.c3_vanj;
		static int c3Van = R.drawable.c3_van;
		
		static int c4Sach = R.drawable.c4_sach;
		static int c4Vanj = R.drawable.c4_vanj;
		static int c4Van = R.drawable.c4_van;
		
		static int c5Sach = R.drawable.c5_sach;
		static int c5Vanj = R.drawable.c5_vanj;
		static int c5Van = R.drawable.c5_van;
	  
		static int c6Sach = R.drawable.c6_sach;
		static int c6Vanj = R.drawable.c6_vanj;
		static int c6Van = R.drawable.c6_van;
		
		static int c7Sach = R.drawable.c7_sach;
		static int c7Vanj = R.drawable.c7_vanj;
		static int c7Van = R.drawable.c7_van;
		
		static int c8Sach = R.drawable.c8_sach;
		static int c8Vanj = R.drawable.c8_vanj;
		static int c8Van = R.drawable.c8_van;
		
		static int c9Sach = R.drawable.c9_sach;
		static int c9Vanj = R.drawable.c9_vanj;
		static int c9Van = R.drawable.c9_van;	
		
		/**
		 * Maps a card index to a drawable id: four consecutive slots per image, in the order Van,
		 * Vanj, Sach for each of c2 to c9 (96 slots), then cChi at 96 to 99. drawCard indexes it
		 * with getSteps(), so that value must lie in 0 to 99.
		 */
		public static Integer[] cardImages = new Integer[100];
		
		Boolean flag = false;
		public float angleOffset = 0;
		/**
		 * With 20 cards the fan spans (20 - 1) * 11 = 209 degrees, from -104.5 to +104.5.
		 */
		public float cardSpacingAngle = 11.0F;  // góc độ giữa các con quay
		/**
		 * Given in dp and scaled by screenScale in onTouchEvent, these are the half-widths of the
		 * square hit boxes around the three points that drawCard stores, from the tip inward.
		 */
		public int outerTouchRadius = 14; // bán kính vùng chạm điểm 1
		public int middleTouchRadius = 12; // bán kính vùng chạm điểm 2
		public int innerTouchRadius = 10; // bán kính vùng chạm điểm 3
		
		/**
		 * Must not exceed 20, the length of every per-card array.
		 */
		public int cardCount = 20; // số lượng con quay
		/**
		 * Given in dp. drawCard overwrites the size with 32 by 128 on large screens and 45 by 180
		 * on xlarge screens.
		 */
		public int cardHeight = 100; // chiều cao bản vẽ
		public int cardWidth = 25; // chiều dài bản vẽ
		
		/**
		 * Scales the 30 and 60 pixel insets of the second and third touch points, measured from
		 * the card tip in drawCard.
		 */
		public float pointScale = 1; // tỷ lệ khoảng cách giữa các điểm chạm
		
		/**
		 * Set by onTouchEvent. Every state-1 frame and every replay frame resets it to -1.
		 */
		public int selectedIndex = -1;// con quay đang được chọn
		public int targetIndex = -1;
		public int reservedIndex = -1;
		public int spareIndex = -1;
		public float screenScale = 1; // tỷ lệ theo kích thước màn hình
		/**
		 * Read by onDraw only in state 0. A nonzero value rebuilds every card unselected and then
		 * sets it back to 0.
		 */
		public int replay = 0; // khác 0: vẽ lại vị trí ban đầu
		long elapsedTime = 0;
		public int state=1; //trạng thái 1 là quay
		// state=0 trạng thái quay xong  
		
		float[] pointX = new float [20]; // tọa độ điểm x
		float[] pointY = new float [20]; // tọa độ điểm y   
		
		float[] step = new float [20]; // quãng đường đi được tại 1 thời điểm
		float[] targetAngle = new float[20];
		float[] currentAngle = new float[20];	// góc quay tại 1 thời điểm
		
		public Integer[] cardIds = new Integer[20];
		/**
		 * Degrees per millisecond, equal to targetAngle / duration; for card 19 that is 104.5 /
		 * 1500 ≈ 0.0697.
		 */
		public float[] angularSpeed = new float[20];
		final float duration = 1500; // thời gian quay
		
		public boolean finished = false;
		
		/**
		 * Grown to cardCount entries by the first onDraw and replaced entry by entry on each
		 * frame. onTouchEvent relies on the hit points that drawCard has stored in these entries.
		 */
		public ArrayList<MotionParams> cards = new ArrayList<MotionParams>();
		
		public CanvasViewChan6h(Context context, AttributeSet attrs) {
			
			super(context, attrs);
			init();
		}
		public CanvasViewChan6h(Context context) {
			super(context);
			init();
		}
		/**
		 * Scales dp by density: at 320 dpi, 20 dp gives 320 / 160 * 20 = 40 px.
		 */
		public static float dpToPx(float dp,Context c) {
			float px = c.getResources().getDisplayMetrics().densityDpi / 160f * dp;
			return px;
		}
		static {
			cardImages[0] = c2Van; cardImages[1] = c2Van; cardImages[2] = c2Van; cardImages[3] = c2Van; cardImages[4] = c2Vanj; cardImages[5] = c2Vanj; cardImages[6] = c2Vanj;
			cardImages[7] = c2Vanj; cardImages[8] = c2Sach; cardImages[9] = c2Sach; cardImages[10] = c2Sach; cardImages[11] = c2Sach; cardImages[12] = c3Van; cardImages[13] = c3Van; cardImages[14] = c3Van; 
			cardImages[15] = c3Van; cardImages[16] = c3Vanj; cardImages[17] = c3Vanj; cardImages[18] = c3Vanj; cardImages[19] = c3Vanj; cardImages[20] = c3Sach; cardImages[21] = c3Sach;
			cardImages[22] = c3Sach; cardImages[23] = c3Sach; cardImages[24] = c4Van; cardImages[25] = c4Van;	cardImages[26] = c4Van; cardImages[27] = c4Van; cardImages[28] = c4Vanj;
			cardImages[29] = c4Vanj;
			cardImages[30] = c4Vanj ;
			cardImages[31] = c4Vanj ;
			cardImages[32] = c4Sach;
			cardImages[33] = c4Sach;
			cardImages[34] = c4Sach;
			cardImages[35] = c4Sach;
			cardImages[36] = c5Van;
			cardImages[37] = c5Van;
			cardImages[38] = c5Van;
			cardImages[39] = c5Van;
			cardImages[40] = c5Vanj;
			cardImages[41] = c5Vanj;
			cardImages[42] = c5Vanj;
			cardImages[43] = c5Vanj;
			cardImages[44] = c5Sach;
			cardImages[45] = c5Sach;
			cardImages[46] = c5Sach;
			cardImages[47] = c5Sach;
			cardImages[48] = c6Van;
			cardImages[49] = c6Van;
			cardImages[50] = c6Van;
			cardImages[51] = c6Van;
			cardImages[52] = c6Vanj;
			cardImages[53] = c6Vanj;
			cardImages[54] = c6Vanj;
			cardImages[55] = c6Vanj;
			cardImages[56] = c6Sach;
			cardImages[57] = c6Sach;
			cardImages[58] = c6Sach;
			cardImages[59] = c6Sach;
			cardImages[60] = c7Van;
			cardImages[61] = c7Van;
			cardImages[62] = c7Van;
			cardImages[63] = c7Van;
			cardImages[64] = c7Vanj;
			cardImages[65] = c7Vanj;
			cardImages[66] = c7Vanj;
			cardImages[67] = c7Vanj;
			cardImages[68] = c7Sach;
			cardImages[69] = c7Sach;
			cardImages[70] = c7Sach;
			cardImages[71] = c7Sach;
			cardImages[72] = c8Van;
			cardImages[73] = c8Van;
			cardImages[74] = c8Van;
			cardImages[75] = c8Van;
			cardImages[76] = c8Vanj;
			cardImages[77] = c8Vanj;
			cardImages[78] = c8Vanj;
			cardImages[79] = c8Vanj;
			cardImages[80] = c8Sach;
			cardImages[81] = c8Sach;
			cardImages[82] = c8Sach;
			cardImages[83] = c8Sach;
			cardImages[84] = c9Van;
			cardImages[85] = c9Van;
			cardImages[86] = c9Van;
			cardImages[87] = c9Van;
			cardImages[88] = c9Vanj;
			cardImages[89] = c9Vanj;
			cardImages[90] = c9Vanj;
			cardImages[91] = c9Vanj;
			cardImages[92] = c9Sach;
			cardImages[93] = c9Sach;
			cardImages[94] = c9Sach;
			cardImages[95] = c9Sach;
			cardImages[96] = cChi;
			cardImages[97] = cChi;
			cardImages[98] = cChi;
			cardImages[99] = cChi;
	    
			}
		
		
		
		/**
		 * Called by both constructors. Sets the view to spinning and picks screenScale (1, 1.28 on
		 * large, 1.5 on xlarge), then gives each card a start angle of 0, an id equal to its
		 * index, a target angle and a speed.
		 */
		public void init() {

			state = 1;
			running = true;
			if((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
				screenScale = 1.28f;
			}
			else if((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
				screenScale = 1.5f;                                                                                                                                            
			}
			for (int l = 0; l < cardCount; l++) {
				currentAngle[l] = 0;
				cardIds[l] = l;
				
				// For card 0: 0 - 19 * 11 / 2 = -104.5; for card 10: 110 - 104.5 = 5.5.
				targetAngle[l] = (float) (l*cardSpacingAngle - ((cardCount-1)*cardSpacingAngle)/2);
				
				float tempAngle = (float) (l*cardSpacingAngle - ((cardCount-1)*cardSpacingAngle)/2);
				
				// A point 20 dp * screenScale from the origin in the card's direction. The factor
				// 3.14 stands in for pi in the degree-to-radian step.
				pointX[l] = dpToPx((float) (screenScale * 20 * Math.sin(((targetAngle[l] * 3.14)) / 180)),getContext())	;
				pointY[l] = dpToPx((float) (screenScale * 20 * Math.cos(((targetAngle[l] * 3.14)) / 180)),getContext());
				
				// Because speed is proportional to target, each currentAngle stays the same
				// fraction of its target, so the whole fan opens together.
				angularSpeed[l] = tempAngle/duration;
				
			}
		}

		@Override
		public void update(long millis) {
			if (running) {
				// Holds the same lock as onDraw, so a frame never reads half-updated angles.
				synchronized (this) {
					if (millis<duration) {
						for (int i = 0; i < this.cardCount; i++) {
							float samoimager = millis;
							step[i] = angularSpeed[i] * samoimager;
							currentAngle[i] = currentAngle[i] + step[i];
					     // dừng quay khi góc hiện tại vượt quá góc đích
					     if( targetAngle[i] > 0 && Math.abs(currentAngle[i]) > Math.abs(targetAngle[i])  ){
						    	// Only cards with positive targets (index 10 and up) are tested.
						    	// Since every angle is the same fraction of its target, they all
						    	// cross together, which stops updates and switches onDraw to the
						    	// final layout.
						    	running = false;
						        state = 0;
					    	}
					     }
					}
				}
			}

		}
		public void refresh() {
		
		    // Unlike invalidate, postInvalidate may be called off the UI thread.
		    postInvalidate(); // hàm vẽ
		}
		
		private void drawCard(MotionParams d,Canvas z) {
			
			// The bitmap is decoded again on every draw, from the cardImages slot given by
			// getSteps().
			Bitmap imageHeader1 = BitmapFactory.decodeResource(getResources(), CanvasViewChan6h.cardImages[d.getSteps()]);
			if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				cardWidth = 32;
				cardHeight = 128;
			
			} else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				cardHeight = 180;
				cardWidth = 45;
			}
			// Converts to pixels: the default 25 by 100 dp becomes 50 by 200 px at 320 dpi.
			int width = (int) dpToPx(cardWidth, getContext());
			int height = (int) dpToPx(cardHeight, getContext());
			
			imageHeader1 = Bitmap.createScaledBitmap(imageHeader1, width,height, false);
			Matrix matrix = new Matrix(); 
			   // The bitmap rotates about its bottom centre. width / 2 uses integer division
			   // before the conversion to float.
			   float pivotX = width / 2; //Điểm pivotY này là điểm quay của bạn.
			   float pivotY =height;
			   // Rotates by getDuration() degrees about that pivot.
			   matrix.postRotate(d.getDuration(), pivotX, pivotY);
			  
			   // con trỏ điểm cuối
			   float endpoinX = (float) (width * Math.sin((d.getDuration() * 3.14) / 180));
			   // Together with endpoinX, an offset of length width along the card's direction,
			   // which is added only when the card is selected.
			   float endpoinY = (float) (width * Math.cos((d.getDuration() * 3.14) / 180));
			   // Every card shares a fixed pivot at (width*3/2 + width/2 + height, width*5/2 +
			   // height), and endpoinX2/Y2 is the card tip at distance height from it. For 50 by
			   // 200 px at angle 0: pivot (300, 325), tip (300, 125).
			   float endpoinX2 = (float) (width * 3 / 2 + height + width/2 + height  * Math.sin((d.getDuration() * 3.14) / 180));
			   float endpoinY2 = (float) (width * 5 / 2 + height - height  * Math.cos(Math.toRadians(d.getDuration())));
			     
			   // Second touch point, 30 * pointScale px nearer the pivot than the tip. The third,
			   // below, is 60 px nearer.
			   float endpoinX3 = (float) (width * 3 / 2 + height + width/2 + (height-30 * pointScale) * Math.sin((d.getDuration() * 3.14) / 180));
			   float endpoinY3 = (float) (width * 5 / 2 + height - (height-30 * pointScale) * Math.cos(Math.toRadians(d.getDuration())));

			   float endpoinX4 = (float) (width * 3 / 2 + height + width/2+ (height-60 * pointScale) * Math.sin((d.getDuration() * 3.14) / 180));
			   float endpoinY4 = (float) (width * 5 / 2 + height - (height-60 * pointScale) * Math.cos(Math.toRadians(d.getDuration())));
			   
			   // A selected card moves, with all three of its touch points, width pixels outward
			   // along its direction. getDelay and getDamping add further x and negative y shifts.
			   if(d.isEnabled()){
				   // This translation places the bitmap's pivot (width/2, height) on the shared
				   // pivot computed above.
				   matrix.postTranslate((float) (height+width * 3 / 2) + endpoinX +d.getDelay() , width * 5 / 2 -endpoinY - d.getDamping()  );
				   // These stored points are what onTouchEvent tests: endX/endY is the tip,
				   // startX/startY the middle point and speed/zoom the inner point.
				   d.setEndX(endpoinX2 + endpoinX + d.getDelay());
				   d.setEndY(endpoinY2 - endpoinY - d.getDamping());
				   d.setStartX(endpoinX3 + endpoinX + d.getDelay());
				   d.setStartY(endpoinY3 - endpoinY - d.getDamping());
				   d.setSpeed(endpoinX4 + endpoinX + d.getDelay());
				   d.setZoom(endpoinY4 - endpoinY - d.getDamping()); 
			   }
			   else{
				   
				   matrix.postTranslate((float) (height+width * 3 / 2)  +d.getDelay() , width * 5 / 2 -d.getDamping()  );
				   d.setEndX( d.getDelay() + endpoinX2 );
				   d.setEndY(endpoinY2 - d.getDamping());
				   d.setStartX(d.getDelay() +endpoinX3);
				   d.setStartY(endpoinY3  - d.getDamping());
				   d.setSpeed(d.getDelay() +endpoinX4 );
				   d.setZoom(endpoinY4 - d.getDamping()); 
			   }
			   
			    // Antialiasing and bitmap filtering smooth the edges of the rotated bitmap.
			    Paint mPaint = new Paint();
	            mPaint.setAntiAlias(true);
	            mPaint.setFilterBitmap(true);
				   
			   z.drawBitmap(imageHeader1, matrix,mPaint);
		}
		
		/**
	     * Called when the view should render its content.
	     *
	     * @param canvas the canvas on which the background will be drawn
	     */
		@SuppressLint("DrawAllocation")
		@Override
	    public void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        synchronized (this) {
	        	// While spinning, every card is rebuilt unselected from its current angle, so a
	        	// tap made during the spin is lost on the next frame.
	        	if(state==1){					
					for (int l = 0; l < cardCount; l++) {
						
						float xx = currentAngle[l] ;
						targetAngle[l] = (float) (l*cardSpacingAngle - ((cardCount-1)*cardSpacingAngle)/2);
						
						// On the first frame the list is empty; this add grows it so that the set
						// below does not throw IndexOutOfBoundsException.
						if(cards.size() < cardCount){
							MotionParams d = new MotionParams(cardIds[l], xx, 0,0,false);
							cards.add(d);	
						}
						MotionParams d = new MotionParams(cardIds[l], xx, 0,0,false);
						cards.set(l, d);
						drawCard(cards.get(l),canvas);
						
					}
					replay = 0;
					selectedIndex = -1;
		        }else{
					if(state == 0){
						// TRƯỜNG HỢP REPLAY
						if(replay != 0){
						// Replay: every card is redrawn at its final fanned angle with no
						// selection.
						for (int l = 0; l < cardCount; l++) {
							float xx = (float) (l*cardSpacingAngle - ((cardCount-1)*cardSpacingAngle)/2);
							pointX[l] = dpToPx((float) (screenScale * 20 * Math.sin((( xx * 3.14)) / 180)),getContext());
							pointY[l] = dpToPx((float) (screenScale * 20 * Math.cos((( xx) * 3.14) / 180)),getContext());
							
							MotionParams d = new MotionParams(cardIds[l],xx, pointX[l], pointY[l], false);
							cards.set(l, d);
							drawCard(cards.get(l),canvas);
						}
						
						replay = 0;
						selectedIndex = -1;
						}
						// Kết thúc trường hợp replay
						else
						// Trường hợp vị trí cũ
						{
							for (int l = 0; l < cardCount; l++) {
								float xx = (float) (l*cardSpacingAngle - ((cardCount-1)*cardSpacingAngle)/2);
								pointX[l] = dpToPx((float) (screenScale * 20 * Math.sin((( xx * 3.14)) / 180)),getContext());
								pointY[l] = dpToPx((float) (screenScale * 20 * Math.cos((( xx) * 3.14) / 180)),getContext());
								// Keeps a card selected across frames by copying the enabled flag
								// from the entry this loop replaces.
								boolean flag = cards.get(l).isEnabled();

								MotionParams d = new MotionParams(cardIds[l],xx, pointX[l], pointY[l],flag);
								cards.set(l, d);
								drawCard(cards.get(l),canvas);
							}
						}
				}

			}
	            
	       
	        }

	    }	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
	
		// Hit-box half-widths in pixels; 14 dp at 320 dpi with scale 1 gives 28 px.
		int xx = (int) (dpToPx(outerTouchRadius, getContext())*screenScale);
		int xxx = (int) (dpToPx(middleTouchRadius, getContext())*screenScale);
		int xxxx = (int) (dpToPx(innerTouchRadius, getContext())*screenScale);
		// Scans from the last card drawn, the topmost one, so a tap where cards overlap picks the
		// visible card; break stops at the first hit.
		for(int i = this.cardCount - 1; i >=0 ; i--){
			// True when the touch lies in any of the three square boxes centred on the points
			// drawCard stored.
			if(	  ( (event.getX() <= cards.get(i).getEndX() + xx	) && (event.getX() >= cards.get(i).getEndX() - xx)   && (event.getY() >=  cards.get(i).getEndY() - xx) && (event.getY() <=  cards.get(i).getEndY() + xx))
			   || ( (event.getX() <= cards.get(i).getStartX() + xxx) && (event.getX() >= cards.get(i).getStartX() - xxx) && (event.getY() >=  cards.get(i).getStartY() - xxx) && (event.getY() <=  cards.get(i).getStartY() + xxx))
			   || ( (event.getX() <= cards.get(i).getSpeed() + xxxx) && (event.getX() >= cards.get(i).getSpeed() - xxxx)   && (event.getY() >=	 cards.get(i).getZoom() - xxxx) && (event.getY() <=  cards.get(i).getZoom() + xxxx)) 
			   ){
				// Selecting one card clears all the others, so at most one card is enabled;
				// tapping the selected card clears it.
				if(cards.get(i).isEnabled() == false){
					cards.get(i).setEnabled(true);
					for(int other = 0; other < cards.size() ; other++){
						if(other != i){
							cards.get(other).setEnabled(false);
						}
					}
					selectedIndex = i;
				}else{
					cards.get(i).setEnabled(false);
					
					selectedIndex = -1;
				}
				
				
				// Redraws the view; in state 0 onDraw keeps the flags, so the selected card
				// appears pushed outward.
				refresh();
				break;
			}
		}
    	return super.onTouchEvent(event);
        
    }

}
