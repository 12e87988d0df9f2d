/*
 * Shows a centred row of CardView children for the Chan screen and clears the table state held by
 * GameChanActivity. The activity field must be assigned before resetTable, layoutCards or
 * computeSizes runs, because all three read it. layoutCards first calls computeSizes, which picks
 * card spacing and height from the screen and sets the activity's canvasChan6h.pointScale, and
 * then places the cards.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.activity.GameChanActivity;
import com.melvanix.bluesea.gambling.ChanPlayer;

import java.util.ArrayList;
import java.util.List;

public class ChanXemNoc extends RelativeLayout {
	int cardSpacing = 25;
	public GameChanActivity activity;
	/**
	 * Static base sizes shared by every instance; changing them affects each instance at its next
	 * computeSizes.
	 */
	static int baseSpacing = 50;
	static int baseCardHeight = 200;
	int cardHeight = 100;
	public int selectedCount = 0;
	public int dealtCount = 0;
	public int displaySpacing = 0;
	
	public ChanXemNoc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onInit();
		
	}

	public ChanXemNoc(Context context) {
		super(context);
		onInit();
		
	}

	public ChanXemNoc(Context context, AttributeSet attrs) {
		super(context, attrs);
		onInit();
		
	}
	
	public void onInit() {
		
	}
	
	/**
	 * Clears the hand and eaten cards of every player and the activity's noc cards and count,
	 * resets the canvasChan6h selection to -1, and removes all card views.
	 */
	public void resetTable(int stt) {
		
		List<ChanPlayer> players = activity.playerWrapper.players;
		for(int i = 0; i < players.size(); i++) {
			ChanPlayer p = activity.playerWrapper.players.get(i);
			p.eatenCards.clear();
			p.handCards.clear();
		}
		
		activity.nocCards.clear();
		activity.nocCount = 0;
		activity.canvasChan6h.selectedIndex = -1;
		
		removeAllViews();
	}
	
	/**
	 * Places card i at screen centre plus (i - n/2) spacings, so the card at index n/2 starts at
	 * the centre. Example: 5 cards, spacing 25 and centre x 360 give left margins 310, 335, 360,
	 * 385 and 410, with every top at one third of the screen height. Positions come from display
	 * metrics, not from this view's size.
	 */
	public void layoutCards(List<Integer> cards) {
		computeSizes();
		ArrayList<CardView> arr = new ArrayList<CardView>();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int centerx = metrics.widthPixels / 2;
		int centery = metrics.heightPixels / 3;
		
		
		for(int i = 0; i < cards.size(); i++) {
			CardView c = new CardView(this.getContext(), cards.get(i), cardSpacing, cardHeight, false, false);
			arr.add(c);
		}
		for(int i=0;i<cards.size();i++)
			{
				addView(arr.get(i));
			 }
		for(int i = (cards.size() / 2); i < cards.size(); i++) {
			 RelativeLayout.LayoutParams param = (LayoutParams) arr.get(i).getLayoutParams();
			 
			 param.leftMargin = (i - cards.size() / 2) * cardSpacing + centerx;
			 param.topMargin = centery;
			 arr.get(i).setLayoutParams(param);
		}
		for(int i = (cards.size() / 2) - 1; i >= 0; i--) {
			
			 RelativeLayout.LayoutParams param = (LayoutParams) arr.get(i).getLayoutParams();
			 
			 param.leftMargin = centerx - (cards.size() / 2 - i) * cardSpacing;
			 param.topMargin = centery;
			 arr.get(i).setLayoutParams(param);
		 }
		
	}
	
	/**
	 * Tiers use the smaller screen side. Above 1280: spacing 50, height 200, scale 2. From 1024:
	 * 40 and 160. From 720: 30 and 120. Below 720: 25 and 100, with pointScale unchanged.
	 */
	public void computeSizes() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		if(width < height) height = width;
		System.out.println("------------- Heigth: " +height);
		
		if(height > 1280) {
			cardSpacing = baseSpacing;
			cardHeight = baseCardHeight;
			
			displaySpacing = this.cardSpacing;
			activity.canvasChan6h.pointScale = 2.0f;
		} else if(height <= 1280 && height >= 1024) {
			
			cardSpacing = baseSpacing * 4 / 5;
			cardHeight = baseCardHeight * 4 / 5;
			displaySpacing = this.cardSpacing;
			activity.canvasChan6h.pointScale = 1.0f;
		} else if(height < 1024 && height >= 720) {
			activity.canvasChan6h.pointScale = 1.0f;
			cardSpacing = baseSpacing * 3 / 5;
			cardHeight = baseCardHeight * 3 / 5;
			
			displaySpacing = this.cardSpacing;
		} else if(height < 720) {
			cardSpacing = baseSpacing / 2;
			cardHeight = baseCardHeight / 2;			
			
			displaySpacing = this.cardSpacing;
		}
		
	}
	
	
}
