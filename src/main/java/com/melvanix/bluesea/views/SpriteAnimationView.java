package com.melvanix.bluesea.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.melvanix.bluesea.util.Logger;

/**
 * Shows one frame of a horizontal sprite sheet at a time. Frame size is given in dp and scaled by
 * screen density, and update moves through the frames.
 */
@SuppressLint("DrawAllocation")
public class SpriteAnimationView extends  BaseView{
	int currentFrame = 0;

	int frameWidth;
	int frameHeight;
	long elapsedTime = 0;
	int frameDuration;
	int loopCount = 0;
	int maxLoops = 0;
	private int frameCount;
	Rect destRect;
	Bitmap spriteSheet;
	float density;
	private int resourceId;
	boolean repeat = false;
	public static int defaultFrameCount = 5;
	public SpriteAnimationView(Context c ) {
		super(c);
		initDensity();
	}
	
	/**
	 * Density is read once, at construction, and used for every draw.
	 */
	private void initDensity(){
		density = getResources().getDisplayMetrics().density;
		Log.e("fsdf", ""+density);
	}
	boolean paused = false;
	
	public void startAnimation(){
		// Locks the same monitor as update and onDraw, so the running check, bitmap load and
		// timer reset happen as one step.
		synchronized(this){
			if(!running){
				running = true;
				// The sheet is decoded only when going from stopped to running. A call while
				// already running keeps the current sheet and resource.
				spriteSheet = BitmapFactory.decodeResource(getResources(), resourceId);
				elapsedTime = 0;
				loopCount = 0;
				currentFrame = 0;
				finished = false;
				postInvalidate();
			}
		}
	}
	
	/**
	 * Counted play: repeat is turned off, and the animation stops once loopCount reaches
	 * repeatCount.
	 */
	public void startAnimation(int resId, int  frameCount, int repeatCount){
		this.frameCount = frameCount;
		this.repeat = false; 
		this.maxLoops = repeatCount;
		this.resourceId = resId;
		startAnimation();
	}
	
	/**
	 * Leaves maxLoops unchanged. With isRepeat false, the last maxLoops applies; from the initial
	 * 0, it stops after the first full loop.
	 */
	public void startAnimation(int resId, int  frameCount, boolean isRepeat){
		this.frameCount = frameCount;
		this.resourceId = resId;
		this.repeat = isRepeat;
		startAnimation();
	}

	// Moves to the next frame once frameDuration has passed; stops after maxLoops unless repeating.
	@Override
	public void update(long elapsed) {
		if(!running) return;
		synchronized(this){
			elapsedTime += elapsed;
			// Moves at most one frame per call. Leftover time is dropped, not carried over.
			if(elapsedTime > frameDuration){
				elapsedTime = 0;
				// With frameCount 5, frames run 0 to 4. After frame 4 the view wraps to 0 and
				// counts one loop.
				if(currentFrame+1 == frameCount){
					currentFrame = 0;
					loopCount ++;
					System.out.println("HAS RPREAT="+repeat+"|"+loopCount+"|"+maxLoops);
					if(!repeat && loopCount >= maxLoops ) {
						Logger.log("------------------ End animation action");
						stopAnimation();
					}
				}else{
					currentFrame ++;
				}
			}
		}
	}
	
	public void stopAnimation(){
		finished = true;
		running = false;
	}
	
	public void setFrameSize(int width , int height , int duration){
		this.frameHeight = height;
		this.frameWidth = width;
		this.frameDuration = duration;
	}
	private boolean finished = false;
	public boolean isFinished(){
		return finished;
	}
	@SuppressLint("DrawAllocation") @Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		if(!running) return;
		synchronized(this){
			// Example: frameWidth 40 at density 1.5 on frame 2 gives source x 120 to 180 and a
			// destination 60 px wide.
			destRect = new Rect(0,0, (int)(this.frameWidth*density), (int)(this.frameHeight*density));
			Rect srcRect = new Rect((int)(density * currentFrame * frameWidth), 0, (int)(density * (currentFrame + 1) * frameWidth), (int)(frameHeight*density));
			c.drawBitmap(spriteSheet, srcRect, destRect, null);
		}
		
		
	}

}
