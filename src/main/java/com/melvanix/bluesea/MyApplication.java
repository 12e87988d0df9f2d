/*
 * Application singleton that preloads digit and symbol glyph bitmaps in two sizes, caches one
 * analytics Tracker per TrackerType and starts a once-per-second OnlineTimerTask when the process
 * starts. onCreate fills the glyph tables, calls the overridable onSetup hook, schedules the timer
 * and only then publishes the static instance, so getInstance returns null before that point.
 * Other code reads the public glyph tables by character code.
 */
package com.melvanix.bluesea;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gamebai.ongamex.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;

public class MyApplication extends Application {
	/**
	 * Keyed by the character's code point, so '7' maps to 55; loadCharBitmaps replaces the whole
	 * table rather than clearing it.
	 */
	public Hashtable<Integer, Bitmap> smallCharBitmaps = new Hashtable<Integer, Bitmap>();
	public Hashtable<Integer, Bitmap> largeCharBitmaps = new Hashtable<Integer, Bitmap>();
	public ArrayList<Bitmap> bitmapsOne = new ArrayList<Bitmap>();
	public ArrayList<Bitmap> bitmapsTwo = new ArrayList<Bitmap>();
	private static MyApplication instance;
	public Handler handler;
	public boolean initialized = false;
	public static int launchCount = 0;
	/**
	 * Millisecond durations of 900000, 3600000, 7200000 and 10800000; each int product fits before
	 * it is widened to long.
	 */
	long intervalFifteenMinutes = 15*60*1000;
	long intervalOneHour = 60*60*1000;
	long intervalTwoHours = 120*60*1000;
	long intervalThreeHours = 180*60*1000;
	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
	/**
	 * Lazily builds and caches one Tracker per type and is synchronized so concurrent first calls
	 * for one type create it only once. APP_TRACKER uses a property id string and GLOBAL_TRACKER
	 * its XML config, while any other type falls back to the ecommerce XML config.
	 */
	public synchronized Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);
			Tracker t = null;
			if (trackerId == TrackerType.APP_TRACKER) {
				t = analytics.newTracker("UA-00000000-0");
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			// Set only when the tracker is created; cached trackers are returned as they are.
			t.enableAdvertisingIdCollection(true);
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);

	}
	private Bitmap loadBitmap(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off inScaled and setting DENSITY_NONE keeps each glyph at its raw pixel size,
		// with no scaling on decode and none when drawn on a canvas of any density.
		options.inScaled = false;
		Bitmap b = BitmapFactory.decodeResource(getResources(), id, options);
		b.setDensity(Bitmap.DENSITY_NONE);
		return b;
	}	
	public void loadCharBitmaps() {	
		// Fresh tables are assigned rather than cleared, so code still holding the old tables
		// keeps a complete set.
		smallCharBitmaps = null;
		largeCharBitmaps = null;
		smallCharBitmaps = new Hashtable<Integer, Bitmap>();
    	largeCharBitmaps = new Hashtable<Integer, Bitmap>();
    	smallCharBitmaps.put((int)'0', loadBitmap(R.drawable.char_0));
    	smallCharBitmaps.put((int)'1', loadBitmap(R.drawable.char_1));
    	smallCharBitmaps.put((int)'2', loadBitmap(R.drawable.char_2));
    	smallCharBitmaps.put((int)'3', loadBitmap(R.drawable.char_3));
    	smallCharBitmaps.put((int)'4', loadBitmap(R.drawable.char_4));
    	smallCharBitmaps.put((int)'5', loadBitmap(R.drawable.char_5));
    	smallCharBitmaps.put((int)'6', loadBitmap(R.drawable.char_6));
    	smallCharBitmaps.put((int)'7', loadBitmap(R.drawable.char_7));
    	smallCharBitmaps.put((int)'8', loadBitmap(R.drawable.char_8));
    	smallCharBitmaps.put((int)'9', loadBitmap(R.drawable.char_9));
    	smallCharBitmaps.put((int)'m', loadBitmap(R.drawable.char_m));
    	smallCharBitmaps.put((int)'k', loadBitmap(R.drawable.char_k));
    	smallCharBitmaps.put((int)'+', loadBitmap(R.drawable.char_plus));
    	smallCharBitmaps.put((int)'-', loadBitmap(R.drawable.char_minus));
    	
    	// The large set uses the _2 drawables for the same fourteen characters, so after loading
    	// both tables share one key set.
    	largeCharBitmaps.put((int)'0', loadBitmap(R.drawable.char_0_2));
    	largeCharBitmaps.put((int)'1', loadBitmap(R.drawable.char_1_2));
    	largeCharBitmaps.put((int)'2', loadBitmap(R.drawable.char_2_2));
    	largeCharBitmaps.put((int)'3', loadBitmap(R.drawable.char_3_2));
    	largeCharBitmaps.put((int)'4', loadBitmap(R.drawable.char_4_2));
    	largeCharBitmaps.put((int)'5', loadBitmap(R.drawable.char_5_2));
    	largeCharBitmaps.put((int)'6', loadBitmap(R.drawable.char_6_2));
    	largeCharBitmaps.put((int)'7', loadBitmap(R.drawable.char_7_2));
    	largeCharBitmaps.put((int)'8', loadBitmap(R.drawable.char_8_2));
    	largeCharBitmaps.put((int)'9', loadBitmap(R.drawable.char_9_2));
    	largeCharBitmaps.put((int)'m', loadBitmap(R.drawable.char_m_2));
    	largeCharBitmaps.put((int)'k', loadBitmap(R.drawable.char_k_2));
    	largeCharBitmaps.put((int)'+', loadBitmap(R.drawable.char_plus_2));
    	largeCharBitmaps.put((int)'-', loadBitmap(R.drawable.char_minus_2));
	}
	public void onSetup() {
    	
    }
	@Override
    public void onCreate() {
        super.onCreate();
        loadCharBitmaps();
        onSetup();
		Timer timer = new Timer();
		// First run after one second, then every second at a fixed rate; the Timer is not kept, so
		// it cannot be cancelled from here.
		timer.scheduleAtFixedRate(new OnlineTimerTask(this), 1000, 1000);        
        instance = this;
    }
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.out.println("ON LOW MEMORY");
		System.gc();
	}
	
	public static MyApplication getInstance() {
	    return instance;
	}
	
	/**
	 * True only when currentTime is strictly after timeInPast and at most 1000 ms after it: with
	 * timeInPast 5000, a currentTime of 6000 gives true, while 6001 and 5000 give false.
	 */
	boolean isWithinSecondAfter(long currentTime, long timeInPast) {
		if (currentTime > timeInPast + 1000 || currentTime <= timeInPast) return false;
		return true;
	}
	
}
