/*
 * Keeps a row of CardView3 card views along the bottom of the table, to the right of a side panel,
 * and finds melds in them. The list `cards` holds the hand in screen order; every add or remove
 * path ends in layoutCards or dealCards, which place the views and, in group mode, call
 * computePhoms to tag neighbouring sets and runs. Card ids encode rank as id/4 and suit as id%4,
 * so a same-suit neighbour is id±4. searchPhoms and findPhomCombos recurse over ids to build meld
 * arrangements, and getListPhomByCardId2 picks the one with the lowest penalty. The draw* methods
 * put result badges and chip effects at seat points on a sibling effect layer.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.activity.GamePhomActivity;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.model.MeldArranger;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class CardPhom6hLayout extends RelativeLayout {
	/**
	 * Raw pixels, not scaled by density: the row's top is getHeight() - cardHeight - 40, both in
	 * addCard and in layoutCards.
	 */
	final private int cardOffsetTop = 40;
	/**
	 * Milliseconds passed to animateTo for every slide in layoutCards.
	 */
	final private int moveDuration = 500;
	final private float density;
	final private int maxCards = 6;
	
	
	/**
	 * Values for mode. Only MODE_GROUP makes layoutCards and dealCards run computePhoms.
	 */
	public static int MODE_SINGLE = 1;
	public static int MODE_GROUP = 2;
	int mode = MODE_GROUP;
	
	float dragStartX, dragStartY;
	/**
	 * When true, getListPhomByCardId2 first retags all cards and searches around the groups the
	 * player made. scheduleSort clears it.
	 */
	boolean busy = false;	
	
	/**
	 * Pixel sizes, each a fixed dp value times density. All three constructors set them the same
	 * way.
	 */
	final private int seatWidth;
	final private int cardHeightLarge;
	final private int panelWidth;
	final private int bottomHeight;
	final private int cardWidth;
	final private int cardHeight;
	final private int maxSpacing;
	final private int noPhomGroup = 0;
	final private int phomGroupCount = 3;
	final private int maxPhomCards = 9;
	
	/**
	 * Order is the on-screen left-to-right order and also the drawing order, because layoutCards
	 * brings the cards to front by index. computePhoms reads melds only from neighbours in this
	 * order.
	 */
	List<CardView3> cards = new ArrayList<CardView3>();
	
	/**
	 * Raw pixel offsets used only by getSeatPoints.
	 */
	final private int verticalSpacing = 33;
	final private int gap = 5;
	/**
	 * Filled by searchPhoms with one MeldArranger per complete arrangement and cleared at the
	 * start of getListPhomByCardId2.
	 */
	private ArrayList<MeldArranger> phomCandidates = new ArrayList<MeldArranger>(); // --> get less cost
	/**
	 * May be null. computePhoms then treats the active action as 0 and skips the action update.
	 */
	public GamePhomActivity activity = null;
	
	/**
	 * Incremented once per loop pass in findPhomCombos and searchPhoms, logged and reset to 0 by
	 * the callers.
	 */
	int searchCounter = 0;
	private OnClickListener cardClickListener = new CardClickListener(this);
	Point lastTouchPoint = new Point(0, 0);
	private final float swipeThreshold = 20; 
	float scrollOffset = 0;
	/**
	 * One shared instance, attached to every card created through addCard.
	 */
	private android.view.View.OnTouchListener cardTouchListener = new CardTouchListener(this);
	
	private CardView3 createCard(int cardId, int x, int y) {
		return addCard(cardId, x, y, false);
	}
	
	/**
	 * The x and y margins are where the card appears before the next layoutCards moves it into the
	 * row. The card is appended at the right end of the hand.
	 */
	private CardView3 addCard(int cardId, int x, int y, boolean catched) {
		CardView3 card = new CardView3 (this.getContext(), cardId, cardWidth, cardHeight);
		card.setOnTouchListener(cardTouchListener);
		// Uses getHeight(), so the value only matches the row after the view has been measured.
		card.baseY = getHeight() - cardHeight - cardOffsetTop;
		
		// Casts the card's own layout params, so the CardView3 constructor must already have set
		// RelativeLayout params; a null value or another type would throw here.
		LayoutParams lp = (LayoutParams)card.getLayoutParams();
		lp.leftMargin = x;
		lp.topMargin = y;
		card.setLayoutParams(lp);
		if(catched){
			card.setCatched(catched);
		}
		
		cards.add(card);
		this.addView(card);
		return card;
	}
	
	/**
	 * Stops any running animation before detaching. A null card does nothing.
	 */
	private void removeCard(CardView3 card) 
	{
		if(card != null) {
			card.clearAnimation();
			cards.remove(card);
			this.removeView(card);
		}
	}
	
	/**
	 * Spreads the cards evenly over the width right of panelWidth and centres the row there.
	 * Example at density 2 with a 1280 px view and 10 cards: width 1012, spacing (1012-110)/9 =
	 * 100, clamped to maxSpacing 93; row width 93*9+110 = 947; first x = (1012-947)/2 + 268 = 300.
	 */
	void layoutCards(boolean animate) 
	{
		if(cards.size() == 0) return;
		//Calculating card width
		int width = getWidth() - panelWidth;
		int y = getHeight();
		
		int numberCards = cards.size();
		Logger.log( "-------- H Layer layout card: " + y);
		y = y - cardHeight - cardOffsetTop;
		
		// With one or two cards the division is skipped. 1000 exceeds maxSpacing for any density
		// below about 21, so the spacing ends up as maxSpacing.
		int spacing = 1000;
		if(numberCards > 2) {
            spacing = (width - cardWidth) / (numberCards -1);
		}
		
        if(spacing > maxSpacing) {
			spacing = maxSpacing;
		}
		
		int spacingWidth = spacing * (numberCards - 1) + cardWidth;
		int x = (width - spacingWidth) /2 + panelWidth;
		
		for(int i = 0; i < numberCards; i++) {
			CardView3 card = cards.get(i);
			// Without animation every card jumps into place lowered, whatever its selection.
			if(!animate){
				card.moveTo(x, y);
				card.setLifted(false);
			}else{
				// Selected cards sit a third of a card higher, for example 142/3 = 47 px at
				// density 2.
				int deltaY = cardHeight/3;
				if(card.isSelected()){
					card.setLifted(true);
					card.animateTo(x, y - deltaY, moveDuration);
					if(card.getCardId() == 0 ){
						Logger.log( "------ Move at bich to:"+ x +" , " + (y-deltaY));
					}
				}else{
					card.setLifted(false);
					card.animateTo(x, y, moveDuration);
					if(card.getCardId() == 0 ){
						Logger.log( "------ Move at bich to:"+ x +" , " + (y-deltaY));
					}
				}
			}
			x += spacing;
		}
		
		// Bringing each card to front in index order draws the later cards over the earlier ones,
		// so the overlap follows the left-to-right order.
		for(int i = 0; i <= cards.size() - 1; i++){
			cards.get(i).bringToFront();
		}
		
		//request caculate phom candidates if user set MODE_GROUP
		if(mode == MODE_GROUP) computePhoms(false);
		
	}
	
	/**
	 * Moves the card to just after the first other card whose raised flag is set, then animates
	 * the whole row. With no such card, only the relayout happens.
	 */
	void moveCardToFront(CardView3 card) {
		CardView3 found = null;
		for(int i = 0; i < cards.size(); i++) {
			CardView3 cc = cards.get(i);
			if(cc != card) {
				if(cc.raised){
					found = cc;
					break;
				}
			}
		}
		
		if(found != null){
			card.clearAnimation();
			cards.remove(card);
			this.removeView(card);

			for(int i = 0; i < cards.size(); i++) {
				CardView3 cc = cards.get(i);
				if(cc == found) {
					// Example: with [A, B(raised), C, D] and card D, the list becomes [A, B, D,
					// C].
					cards.add(i+1, card);
					break;
				}
			}
			// addView appends the child at the end; layoutCards then restores the drawing order
			// from the list.
			this.addView(card);	
			layoutCards(true);
		}else{
			layoutCards(true);
		
		}
	}
	
	public CardPhom6hLayout(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		seatWidth = (int)(76*density);
		cardHeightLarge = (int)(101*density);
		panelWidth = (int)(134*density);
		bottomHeight = (int)(64*density);
		cardWidth = (int)(55*density);
		cardHeight = (int)(71*density);
		// Caps the overlap step at 85% of a card: at density 2, 110*0.85 = 93.5, truncated to 93.
		maxSpacing = (int)((cardWidth)*0.85f);
	}

	public CardPhom6hLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		seatWidth = (int)(76*density);
		cardHeightLarge = (int)(101*density);
		panelWidth = (int)(134*density);
		bottomHeight = (int)(64*density);
		cardWidth = (int)(55*density);
		cardHeight = (int)(71*density);
		maxSpacing = (int)((cardWidth)*0.85f);
	}

	public CardPhom6hLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		seatWidth = (int)(76*density);
		cardHeightLarge = (int)(101*density);
		panelWidth = (int)(134*density);
		bottomHeight = (int)(64*density);
		cardWidth = (int)(55*density);
		cardHeight = (int)(71*density);
		maxSpacing = (int)((cardWidth)*0.85f);
	}

	private CardView3 addCardById(int cardId) {
		return createCard(cardId, 0, 0);
	}
	
	/**
	 * Clears the last round's badges and plays a deal sound chosen by hand size. It jumps every
	 * card to one start point, then posts a CardMoveTask per card 100 ms apart to slide it to its
	 * row slot. Requires a parent View that contains R.id.layoutEffect.
	 */
	private void dealCards() {
		if(cards.size() == 0) return;
		// the result badges of the last round leave the table with the new deal
		ChipAnimator.removeResultBadges((ViewGroup) ((View) getParent()).findViewById(R.id.layoutEffect));
		//Calculating card width
		int width = getWidth() - panelWidth;
		int y = getHeight();
		int numberCards = cards.size();
		
		// More than 10 cards, 9 or 10 cards, and fewer than 9 each get their own sound.
		if(numberCards > 10) {
			SoundEffects.playDeal13(this.getContext());
		}else if(numberCards >= 9) {
			SoundEffects.playDeal10(this.getContext());
		}else {
			SoundEffects.playDeal3(this.getContext());
		}
		
		y = y - cardHeight -  cardOffsetTop;
		
		int spacing = 1000;
		if(numberCards > 2) {
            spacing = (width - cardWidth) / (numberCards -1);
		}
		
        if(spacing > maxSpacing) {
			spacing = maxSpacing;
		}
		
		int spacingWidth = spacing * (numberCards - 1) + cardWidth;
		int x = (width - spacingWidth) /2 + panelWidth;
		
		//moving all card to center of layout
		int cx = (width - cardWidth)/2;
		int cy = (getHeight() - cardHeight)/2;
		int delay = 0;
		for(int i = 0; i < numberCards; i++) {
			CardView3 card = cards.get(i);
			card.moveTo(cx, cy);
			// Card i starts after i*100 ms, so with 9 cards the last slide begins at 800 ms.
			postDelayed(new CardMoveTask(this, card, x, y), delay);
			delay += 100;
			card.setLifted(false);
			x += spacing;
		}
		
		for(int i = 0; i <= cards.size() - 1; i++){
			cards.get(i).bringToFront();
		}
		
		//add a placeholder card at the center
		CardView3 card = new CardView3(this.getContext(), -1, cardWidth, cardHeight);
		LayoutParams lp = (LayoutParams)card.getLayoutParams();
		lp.leftMargin = cx;
		lp.topMargin = cy;
		card.setLayoutParams(lp);		
		this.addView(card);
		
		postDelayed(new CardRemoveTask(this, card), numberCards * 100);
		
		//request caculate phom candidates if user set MODE_GROUP
		if(mode == MODE_GROUP) computePhoms(false);
	}
	
	/**
	 * Keeps the last matching card if an id occurs twice. Returns null when the id is absent.
	 */
	private CardView3 removeCardById(int cardId) {
		CardView3 found = null;
		for(CardView3 card : cards) {
			if(card.getCardId() == cardId) found = card;
		}
		if(found != null) {
			found.clearAnimation();
			cards.remove(found);
			this.removeView(found);
		}
		return found;
	}

	/**
	 * Resets every phom tag, then scans the chosen cards left to right and tags the first three
	 * groups found as 1, 2 and 3. A group is three or more adjacent cards of one rank, or three or
	 * more adjacent same-suit cards whose sorted ranks are consecutive. Example: ids 8,9,10 (rank
	 * 2) then 20,24,28 (suit 0, ranks 5–7) get tags 1 and 2.
	 */
	void computePhoms(boolean isFinal) {
		for(CardView3 card : cards){
			card.setPhom(0);
		}
		
		List<CardView3> cs = new ArrayList<CardView3>();
		int ac = activity != null ? activity.actionView.activeAction : 0;
		
		// While the active action is 6, 61 or 111 and the call is not final, only the selected
		// cards are scanned. Otherwise the whole hand is scanned.
		if(activity != null && !isFinal &&(ac == 6 ||
				ac == 61 ||
				ac == 111)) {
			//tinh phom giua chung
			for(CardView3 card : cards){
				if(card.isSelected())
					cs.add(card);
			}
		}else
			cs = cards;
		
		int phomIndex = 0;
		int length = cs.size();
		// A group needs three cards, so a scan can start no later than the third card from the
		// end.
		for(int i = 0; i < length - 2; i++) {
			CardView3 card = cs.get(i);
			int cardNumber = card.getCardId()/4;
			int count = 0;
			
			for(int j = i+1; j < length; j++) {
				int cardNumber2 = cs.get(j).getCardId()/4;
				// Counting stops at the first neighbour with another rank, so the same rank split
				// by another card does not form a set.
				if(cardNumber != cardNumber2) break;
				count++;
			}
			
			if(count >= 2) {
				phomIndex++;
				int phom = 0;
				// Only the first three groups get a tag; a fourth or later group keeps 0.
				if(phomIndex == 1 ) phom = 1;
				else if(phomIndex == 2) phom = 2;
				else if(phomIndex == 3) phom = 3;
				
				for(int k = 0; k <=count; k++) {
					cs.get(i+k).setPhom(phom);
				}
				// Skips the tagged cards; the loop's i++ then moves past the last of them.
				i += count;
			} else {
				boolean ok = false;
				int maxLength = 0;
				// Grows the window i..j while all cards share card's suit. Each window is checked
				// after sorting, so same-suit cards in any order still count, and maxLength ends
				// as the largest consecutive window.
				for(int j = i+2; j < cs.size(); j++) {
					//scan from ... to length
					List<Integer> values = new ArrayList<Integer>();
					int type = card.getCardId()%4;
					boolean break2 = false;
					for(int w = i; w <= j; w++) {
						CardView3 card2 = cs.get(w);
						int type2 = card2.getCardId()%4;
						if(type == type2) {
							//cùng type
							values.add(card2.getCardId());
						} else {
							//khác type --> ra khỏi loop
							break2 = true;
							break;
						}
					}
					
					if (!break2) {
						Collections.sort(values); //ascending
						ok = true;
						for (int k = 0; k < values.size() - 1; k++) {
							int value1 = values.get(k);
							int value0 = values.get(k+1);
							int num1 = value1/4;
							int num0 = value0/4;
							if ((num0 - num1) != 1) {
								ok = false;
								break;
							}
						}
						if (ok) {
							// Holds the card count minus one: the window i..i+3 gives 3, and the
							// loop below tags four cards.
							maxLength = j - i; //number cards continous
						}
					} else {
						// A card of another suit would be in every longer window as well, so the
						// search stops.
						break;
					}
				}
				if(maxLength >= 2) {
					phomIndex++;
					int phom = 0;
					if(phomIndex == 1 ) phom = 1;
					else if(phomIndex == 2) phom = 2;
					else if(phomIndex == 3) phom = 3;
					for(int k = 0; k <=maxLength; k++) {
						cs.get(i+k).setPhom(phom);
					}
					i += maxLength;
				}
			}
		}
		
		//notify or set action or ui/UX in this place
		
		if(activity!=null){
			// Only while the active action is 10 or 4, it switches between those two codes
			// according to isAllDone.
			if(activity.actionView.activeAction == 10
				|| activity.actionView.activeAction == 4){
				if(isAllDone())
					activity.actionView.setActiveAction(10);
				else
					activity.actionView.setActiveAction(4);
			}
		}
		
	}

	public CardView3 findCardById(int cardId) {
		for(CardView3 card : cards){
			if(card.getCardId() == cardId)
				return card;
		}
		return null;
	}

	/**
	 * Keeps the shape of the input groups. An id not in the hand adds a null at its place.
	 * Relayouts once at the end.
	 */
	public List<List<CardView3>> removeCardGroups(List<List<Integer>> groups) {
		List<List<CardView3>> removed = new ArrayList<List<CardView3>>();
		for(List<Integer> group : groups) {
			List<CardView3> gr = new ArrayList<CardView3>();
			for(int cardId : group) {
				CardView3 card = removeCardById(cardId);
				gr.add(card);
			}
			removed.add(gr);
		}
		
		layoutCards(true);
		return removed;
	}
	
	/**
	 * Collects the matches first and removes them afterwards, because removing from cards inside
	 * its for-each loop would throw ConcurrentModificationException. The result follows hand order
	 * and ignores unknown ids.
	 */
	public List<CardView3> removeCardsByIds(List<Integer> ids) {
		List<CardView3> removed = new ArrayList<CardView3>();
		for(CardView3 card : cards){
			if(ids.contains(card.getCardId()))
				removed.add(card);
		}
		for(CardView3 card : removed){
			card.clearAnimation();
			cards.remove(card);
			this.removeView(card);
		}
		
		layoutCards(true);
		return removed;
	}
		
	/**
	 * The result follows the order of ids and skips ids not in the hand.
	 */
	public List<CardView3> removeCardsByIdList(List<Integer> ids) {
		List<CardView3> removed = new ArrayList<CardView3>();
		for(int id : ids) {
			CardView3 card = removeCardById(id);
			if(card != null) removed.add(card);
		}
		layoutCards(true);
		return removed;
	}
	
	/**
	 * Puts the run groups first, judged by the suit of their first two ids, so each group needs at
	 * least two ids sorted ascending. It then lifts the free cards that could extend each group
	 * and relayouts. Example: run [20,24,28] with 16 and 32 in hand lifts both.
	 */
	public void arrangePhoms(List<List<Integer>> phoms) {
		// Move runs (same suit) to the front
		for(int i = 0; i < phoms.size(); i++){
			List<Integer> l = phoms.get(i);
			int v0 = l.get(0);
			int v1 = l.get(1);
			if((v0%4) == (v1%4)){
				// Removing at i and inserting at 0 shifts only the earlier entries, so each group
				// is still visited once.
				phoms.remove(i);
				phoms.add(0, l);
			}
		}		
		
		List<Integer> remainCards = new ArrayList<Integer>();
		List<Integer> selectedCards = new ArrayList<Integer>();
		
		for(CardView3 card : cards)
		{
			remainCards.add(card.getCardId());
		}
		for(List<Integer> phom : phoms) {
			int first = phom.get(0);
			int last = phom.get(phom.size()-1);
			
			//same rank combination
			if ((first/4) == (last/4))
			{
				// Holds a rank, not a suit. Every remaining card of that rank is taken, including
				// the group's own cards.
				int color = first/4;
				for(int i = remainCards.size()-1; i >= 0; i--)
				{
					//all cards with this rank
					if ((remainCards.get(i)/4) == color)
					{
						// Taken cards leave remainCards, so a later group cannot claim them again.
						selectedCards.add(remainCards.remove(i));
					}
				}
			}
			else		
			//run combination			
			{
				//considering left of this phom
				if(remainCards.contains(first - 4) && remainCards.contains(first - 8)) {
					selectedCards.add(first - 4);
					selectedCards.add(first - 8);
					// The Integer cast selects remove(Object); a plain int would call remove(int)
					// and delete by index.
					remainCards.remove((Integer)(first - 4));
					remainCards.remove((Integer)(first - 8));
				} else if(remainCards.contains(first - 4)) {
					selectedCards.add(first - 4);
					remainCards.remove((Integer)(first - 4));
				}
				
				//considering right of this phom
				if(remainCards.contains(last + 4) && remainCards.contains(last + 8)) {
					selectedCards.add(last + 4);
					selectedCards.add(last + 8);
					remainCards.remove((Integer)(last + 4));
					remainCards.remove((Integer)(last + 8));
				} else if(remainCards.contains(last + 4)) {
					selectedCards.add(last + 4);
					remainCards.remove((Integer)(last + 4));
				}
			}
		}
		
		for(int cid : selectedCards)
		{
			for(CardView3 card : cards)
			{
				if (cid == card.getCardId())
				{
					// Marks each extension card lifted before the animated relayout.
					card.setLifted(true);
				}
			}
		}
		layoutCards(true);
	}
	
	/**
	 * The new card appears at the centre of the view and then slides to the right end of the row.
	 */
	public void placeCardsAtSeat(int cardId) {
		SoundEffects.playCardDeal2(this.getContext());
		
		int width = getWidth();
		int height = getHeight();
		
		int x = (width - cardWidth)/2;
		int y = (height - cardHeight)/2;
		
		createCard(cardId, x, y);
		
		layoutCards(true);
	}
	
	/**
	 * Recreates each card named in ids as a new non-catched view at the old view's left and top.
	 * It then adds cardId as a catched card at center, and the relayout slides everything into the
	 * row.
	 */
	public void replaceCardWithPlaced(List<Integer> ids, int cardId, Point center) {
		SoundEffects.playAnQuan(this.getContext());
		List<CardView3> trem = new ArrayList<CardView3>();
		for(CardView3 card : cards) {
			if(ids.contains(card.getCardId())) {
				trem.add(card);
			}
		}
		for(CardView3 card : trem){
			removeCard(card);
			createCard(card.getCardId(), card.getLeft(), card.getTop());
		} 
		
		addCard(cardId, center.x, center.y, true);
		layoutCards(true);
	}
	
	/**
	 * This method and the draw* methods below each add one badge drawable at the seat point. The
	 * variants that return a number return the same constant they pass as the badge's fourth
	 * argument.
	 */
	public int drawThuaCong(ViewGroup parent, int seat, int animDuration) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 163, 40, R.drawable.stt_thua_cong, animDuration);
		return 40;
	}
	
	public int drawThoi4DoiThong(ViewGroup parent, int seat, int animDuration) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 272, 40, R.drawable.stt_thoi_4_doithong, animDuration);
		return 40;
	}
	
	/**
	 * Also plays the winner sound, and uses the addResultBadge overload without a duration.
	 */
	public void drawThang(ViewGroup parent, int seat) {
		Point pair = getSeatPoint(seat);
		SoundEffects.playWiner(parent.getContext());
		ChipAnimator.addResultBadge(parent, pair, 99, 42, R.drawable.stt_thang);
	}
	
	public int drawThoiTuQuy(ViewGroup parent, int seat, int duration) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 174, 40, R.drawable.stt_thoi_tuquy, duration);
		return 40;
	}
	
	public int drawThoiDoiThong(ViewGroup parent, int seat, int animDuration) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 247, 40, R.drawable.stt_thoi_3_doithong, animDuration);
		return 40;
	}
	
	public int drawThoiDoiThong2(ViewGroup parent, int seat, int animDuration) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 89, 32, R.drawable.stt_thoi2, animDuration);
		return 32;
	}
	
	public void drawU(ViewGroup parent, int seat) {
		Point pair = getSeatPoint(seat);
		SoundEffects.playWiner(parent.getContext());
		ChipAnimator.addResultBadge(parent, pair, 34, 44, R.drawable.stt_u);
	}
	
	public void drawChay(ViewGroup parent, int seat) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 94, 45, R.drawable.stt_chay);
	}
	
	/**
	 * Animates the balance between the two seat points, from the first to the second entry of
	 * getSeatPoints.
	 */
	public void drawEffectAtSeat(ViewGroup parent, long balance, int seat) {
		Point[] pairs = getSeatPoints(seat);
		ChipAnimator.animate(parent, balance, pairs[0], pairs[1]);
	}
	
	public void drawDen(ViewGroup parent, int seat) {
		Point pair = getSeatPoint(seat);
		ChipAnimator.addResultBadge(parent, pair, 75, 42, R.drawable.stt_den);
	}
	
	/**
	 * The top-left corner of the seat's picture in the table's coordinates, which the effect layer
	 * the badges go on shares. Only seats 0, 3, 6 and 9 are mapped; any other seat gives (0, 0).
	 */
	public Point getSeatPoint(int seat) {
		int id = 0;
		switch(seat) {
			case 0: // top
				id = R.id.player_12h;
				break;
			case 6: // bottom
				id = R.id.player_6h;
				break;
			case 9: // left
				id = R.id.player_9h;
				break;
			case 3: // right
				id = R.id.player_3h;
				break;
		}
		// The parent must be a View that contains the avatar ids.
		AvatarView avatar = id == 0 ? null : (AvatarView) ((View) getParent()).findViewById(id);
		// Adds the frame's offset inside the avatar to the avatar's own position.
		return avatar == null ? new Point(0, 0)
				: new Point(avatar.getLeft() + avatar.frame.getLeft(), avatar.getTop() + avatar.frame.getTop());
	}
	
	/**
	 * Returns two points with the same x for each mapped seat; unmapped seats give (0, 0) twice.
	 * Example, seat 9 at density 2 with height 720: x = 152/2 = 76, first y = 360+101-33 = 428,
	 * second y = 360-101-33 = 226.
	 */
	public Point[] getSeatPoints(int seat) {
		Point[] ret = new Point[2];
		int x2 = 0, y2 = 0, x1 = 0, y1 = 0;
		
		final int width = getWidth();
		final int height = getHeight();
		
		switch(seat) {
			case 0: // top
				x2 = width/2 + seatWidth / 2 + gap;
				y2 = cardHeightLarge;
				x1 = x2;
				y1 = gap;
				break;
			case 6: // bottom
				x2 = panelWidth / 2;
				// Raw pixels, not scaled by density.
				y2 = height - 66;
				x1 = x2;
				y1 =  height - verticalSpacing - bottomHeight - gap;
				break;
			case 9: // left
				x2 = seatWidth / 2;
				y2 = height / 2 + cardHeightLarge / 2 - verticalSpacing;
				x1 = x2;
				y1 = height / 2 - cardHeightLarge / 2 - verticalSpacing;
				break;
			case 3: // right
				x2 = width - seatWidth/2;
				y2 = height / 2 + cardHeightLarge / 2 - verticalSpacing;
				x1 = x2;
				y1 = height / 2 - cardHeightLarge / 2 - verticalSpacing;
				break;
		}
		
		ret[0] = new Point(x2, y2);
		ret[1] = new Point(x1, y1);
		
		return ret;
	}
	
	public boolean hasCatchedCard() {
		for(CardView3 card : cards){
			if(card.catched == true) return true;
		}
		return false;
	}
	
	/**
	 * Passes every card id in the hand, catched or not, to CardView3.isPhomCards.
	 */
	public boolean isPhom() {
		ArrayList<Integer> intCards = new ArrayList<Integer>();
		for(CardView3 card : cards) {
			intCards.add(card.getCardId());
		}
		return CardView3.isPhomCards(intCards);
	}
	
	/**
	 * Removing index 0 the captured number of times empties the list, since each removal shifts
	 * the rest down. It then adds the new ids in order and either deals them or places them
	 * without animation.
	 */
	public void setCards(List<Integer> cids, boolean needDeal) {
		int size = cards.size();
		for(int i = 0; i < size; i++) {
			CardView3 card = cards.get(0);
			removeCard(card);
		}
		for(int id : cids) {
			addCardById(id);
		}	
		
	    if(needDeal) {
	    	dealCards();
	    }else {
	    	layoutCards(false);
	    }
	}
	
	/**
	 * busy is cleared at once, not when the posted CardArrangeTask runs after the delay.
	 */
	public void scheduleSort(boolean isFinal, int delay, boolean isNotSort) {
		busy = false;
		postDelayed(new CardArrangeTask(this, isFinal, isNotSort), delay);
	}
	
	public boolean containsCardId(ArrayList<ArrayList<Integer>> groups, int cardId)
	{
		for(List<Integer> group : groups)
		{
			if (group.contains(cardId))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Zeroes the search counter and calls reset on each card view.
	 */
	public void resetCounter()
	{
		searchCounter = 0;
		for(CardView3 card : cards){
			card.reset();
		}
	}
	
	// sap xep phom
	public ArrayList<ArrayList<Integer>> getListPhomByCardId2() {
		// With busy set, it retags the whole hand and searches only the cards outside the player's
		// tagged groups, starting from those groups. If that gives no candidate, or busy is clear,
		// it searches the full hand. Returns the melds of the lowest-penalty candidate, or null if
		// none was found.
		ArrayList<ArrayList<Integer>> bestMelds = null;
		ArrayList<Integer> catchedIds = new ArrayList<Integer>();
		ArrayList<Integer> allCards = new ArrayList<Integer>();
		
		for(CardView3 card : cards) {
			allCards.add(card.getCardId());
			if(card.catched) catchedIds.add(card.getCardId());
		}
		
		phomCandidates.clear();
		if(busy){
			computePhoms(true);
		}
		
		
		if(busy){
			//get melds player had been made manually
			ArrayList<ArrayList<Integer>> playerMade = getListPhomPlayerMake();
			System.currentTimeMillis();
			if(playerMade.size() > 0) {
				ArrayList<Integer> playerMadeCards = new ArrayList<Integer>();
				for(CardView3 card : cards) {
					int id = card.getCardId();
					if(!containsCardId(playerMade, id)) {
						playerMadeCards.add(id);
					}
				}
				// Seeds the search with the player's groups, so every candidate keeps them intact.
				searchPhoms(playerMadeCards, catchedIds, playerMade);
			}
			
		}
		if(phomCandidates.size() == 0){
			searchPhoms(allCards, catchedIds,  new ArrayList<ArrayList<Integer>>());
		}
		
		searchCounter = 0;
		
		if(phomCandidates.size() != 0) {
			int lowestPenalty = Integer.MAX_VALUE;
			for(MeldArranger ma : phomCandidates) {
				// The strict comparison keeps the first candidate among those with equal lowest
				// penalty.
				if(ma.penalty < lowestPenalty) {
					lowestPenalty = ma.penalty;
					bestMelds = ma.melds;
				}
			}
		}
		return bestMelds;
	} 
	
	// ve thuat toan 
	public ArrayList<ArrayList<Integer>> getListPhomByCardId() {
		ArrayList<Integer> catchedIds = new ArrayList<Integer>();
		ArrayList<Integer> allCards = new ArrayList<Integer>();
		for(CardView3 card : cards) 
		{
			allCards.add(card.getCardId());
			if(card.catched) catchedIds.add(card.getCardId());
		}
		
		ArrayList<ArrayList<Integer>> result = findPhomCombos(allCards, catchedIds, new ArrayList<ArrayList<Integer>>());
		Logger.log("---------- Count for:   "+searchCounter);
		searchCounter = 0;
		if(result != null)
		{
			Logger.log("----------- Ko phom");
			// Remove cards from list
			for(int i = allCards.size() - 1; i >= 0; i--)
			{
				int id = allCards.get(i);
				if (containsCardId(result, id))
				{
					allCards.remove(i);
				}
			}
			
			for(List<Integer> group : result)
			{
				// Sorting makes first and last the lowest and highest ids, which the run extension
				// needs. The ids added afterwards leave the group unsorted.
				Collections.sort(group);
				int first = group.get(0);
				int last = group.get(group.size()-1);
				
				//same rank combination
				if ((first/4) == (last/4))
				{
					int color = first/4;
					for(int i = allCards.size()-1; i >= 0; i--)
					{
						//all cards with this rank
						if ((allCards.get(i)/4) == color)
						{
							group.add(allCards.remove(i));
						}
					}
				}
				else		
				//run combination			
				{
					//considering left of this phom
					if(allCards.contains(first - 4) && allCards.contains(first - 8)) {
						group.add(first - 4);
						group.add(first - 8);
						allCards.remove((Integer)(first - 4));
						allCards.remove((Integer)(first - 8));
					} else if(allCards.contains(first - 4)) {
						group.add(first - 4);
						allCards.remove((Integer)(first - 4));
					}
					
					//considering right of this phom
					if(allCards.contains(last + 4) && allCards.contains(last + 8)) {
						group.add(last + 4);
						group.add(last + 8);
						allCards.remove((Integer)(last + 4));
						allCards.remove((Integer)(last + 8));
					} else if(allCards.contains(last + 4)) {
						group.add(last + 4);
						allCards.remove((Integer)(last + 4));
					}
				}
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Depth-first search that returns the first arrangement whose leftover cards fail isPhomCards
	 * and in which each catched card sits in a different group. It tries every three-card run and
	 * set around each card, recursing on copies, and returns null when no branch succeeds.
	 */
	public ArrayList<ArrayList<Integer>> findPhomCombos(ArrayList<Integer> allCards, 
			ArrayList<Integer> catchedCards, ArrayList<ArrayList<Integer>> currentPhoms) {
		
		//when the remaining cards fail the phom check, validate the current phoms
		if(!CardView3.isPhomCards(allCards)){
			boolean catchInvalid = false;
			int catchInOldPhom = 0;
			
			//each phom may hold at most one catched card
			for(ArrayList<Integer> oldPhom : currentPhoms) {
				int catchInThis = 0;
				for(int catchedCard : catchedCards) {
					if(oldPhom.contains(catchedCard)) {
						catchInThis++;
						catchInOldPhom++;
					}
				}
				if(catchInThis > 1){
					catchInvalid = true;
					break;
				}
			}
			//check all catched cards are part of a phom
			if(!catchInvalid && catchInOldPhom == catchedCards.size()) {
				return currentPhoms;
			}
		}
		
		for(int i = 0; i < allCards.size(); i++) {
			
			searchCounter++;
			
			int id = allCards.get(i).intValue();
			List<ArrayList<Integer>> possibles = new ArrayList<ArrayList<Integer>>();
			
			//runs of 3 cards of the same suit containing this card
			if(allCards.contains(id - 4) && allCards.contains(id + 4)) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, id - 4, id + 4)));
			}
			
			if(allCards.contains(id - 8) && allCards.contains(id - 4)) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, id - 8, id - 4)));
			}
			if(allCards.contains(id + 4) && allCards.contains(id + 8)) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, id + 4, id + 8)));
			}
			
			// sets of cards with the same rank
			List<Integer> otherColors = new ArrayList<Integer>();
			int color = id/4;
			for(int j = 0; j < allCards.size(); j++) {
				if(j == i) continue;
				int o = allCards.get(j).intValue();
				int c1 = o/4;
				if(color == c1) {
					otherColors.add(allCards.get(j));
				}
			}
			
			// With exactly two other cards of the rank one set is tried. With three others only
			// two of the three possible triples are tried here.
			if(otherColors.size() == 2) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, otherColors.get(0), otherColors.get(1))));
			} else if (otherColors.size() == 3) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, otherColors.get(0), otherColors.get(1))));
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, otherColors.get(1), otherColors.get(2))));
			} 
			
			//Continue search for maybe phoms
			
			for(ArrayList<Integer> possible : possibles) {
				// clone is shallow: each branch gets a new outer list and a new remaining-card
				// list, while the inner group lists are shared and not changed during the search.
				ArrayList<ArrayList<Integer>> npwPhoms = (ArrayList<ArrayList<Integer>>) currentPhoms.clone();
				ArrayList<Integer> npwAllCards = (ArrayList<Integer>) allCards.clone();
				npwPhoms.add(possible);
				for(int cardId: possible) {
					npwAllCards.remove((Integer)cardId);
				}
				//recall this function with new parameters
				ArrayList<ArrayList<Integer>> f = findPhomCombos(npwAllCards, catchedCards, npwPhoms);
				if(f != null){
					return f;
				}
			}
			
		}
		
		return null;
	}
	
	/**
	 * Exhaustive version of findPhomCombos: it never stops early and adds a MeldArranger for every
	 * state that passes the catched-card rule. The same grouping reached through a different card
	 * order is added again.
	 */
	public void searchPhoms(ArrayList<Integer> allCards, 
			ArrayList<Integer> catchedCards, ArrayList<ArrayList<Integer>> currentPhoms) {
		
		//when the remaining cards fail the phom check, record the current phoms as a candidate
		if(!CardView3.isPhomCards(allCards)){
			boolean catchInvalid = false;
			int catchInOldPhom = 0;
			
			//each phom may hold at most one catched card
			for(ArrayList<Integer> oldPhom : currentPhoms) {
				int catchInThis = 0;
				for(int catchedCard : catchedCards) {
					if(oldPhom.contains(catchedCard)) {
						catchInThis++;
						catchInOldPhom++;
					}
				}
				if(catchInThis > 1){
					catchInvalid = true;
					break;
				}
			}
			//check all catched cards are part of a phom
			if(!catchInvalid && catchInOldPhom == catchedCards.size()) {
				// The candidate gets its own copy of the leftover cards.
				MeldArranger candidate = new MeldArranger((ArrayList<Integer>) allCards.clone(), currentPhoms);
				String text = "";
				for(int i = 0; i < currentPhoms.size(); i++) {
					text = text + " " + currentPhoms.get(i);
				}
				Log.e("phomcase : ", text);
				phomCandidates.add(candidate);
			}
		}
		
		for(int i = 0; i < allCards.size(); i++) {
			
			searchCounter++;
			
			int id = allCards.get(i).intValue();
			List<ArrayList<Integer>> possibles = new ArrayList<ArrayList<Integer>>();
			
			//runs of 3 cards of the same suit containing this card
			if(allCards.contains(id - 4) && allCards.contains(id + 4)) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, id - 4, id + 4)));
			}
			if(allCards.contains(id - 8) && allCards.contains(id - 4)) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, id - 8, id - 4)));
			}
			if(allCards.contains(id + 4) && allCards.contains(id + 8)) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, id + 4, id + 8)));
			}
			
			// sets of cards with the same rank
			List<Integer> sameRank = new ArrayList<Integer>();
			int rank = id/4;
			for(int j = 0; j < allCards.size(); j++) {
				if(j == i) continue;
				if(rank == allCards.get(j).intValue()/4) {
					sameRank.add(allCards.get(j));
				}
			}
			
			if(sameRank.size() == 2) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, sameRank.get(0), sameRank.get(1))));
			} else if (sameRank.size() == 3) {
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, sameRank.get(0), sameRank.get(1))));
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, sameRank.get(1), sameRank.get(2))));
				// With four of a kind, every pair of the other three cards forms a triple with id.
				possibles.add(new ArrayList<Integer>(Arrays.asList(id, sameRank.get(0), sameRank.get(2))));
			}
			
			//collect every combination, not only the first one found
			for(ArrayList<Integer> possible : possibles) {
				ArrayList<ArrayList<Integer>> npwPhoms = (ArrayList<ArrayList<Integer>>) currentPhoms.clone();
				ArrayList<Integer> npwAllCards = (ArrayList<Integer>) allCards.clone();
				npwPhoms.add(possible);
				for(int cardId: possible) {
					npwAllCards.remove((Integer)cardId);
				}
				searchPhoms(npwAllCards, catchedCards, npwPhoms);
			}
		}
	}

	/**
	 * Groups the ids by their phom tag 1, 2 or 3 and leaves out empty groups, so a group's index
	 * in the result need not equal its tag.
	 */
	public ArrayList<ArrayList<Integer>> getListPhomPlayerMake() {
		ArrayList<ArrayList<Integer>> results = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> phom1 = new ArrayList<Integer>();
		ArrayList<Integer> phom2 = new ArrayList<Integer>();
		ArrayList<Integer> phom3 = new ArrayList<Integer>();
		
		
		for(CardView3 card : cards)
		{
			if(card.getPhomBelong() == 1)
				phom1.add(card.getCardId());
			
			if(card.getPhomBelong() == 2)
				phom2.add(card.getCardId());
			
			if(card.getPhomBelong() == 3)
				phom3.add(card.getCardId());
		}
		
		if(phom1.size() > 0)
			results.add(phom1);
		
		if(phom2.size() > 0)
			results.add(phom2);
		
		if(phom3.size() > 0)
			results.add(phom3);
		
		return results;
	}
	
	/**
	 * Same grouping, limited to selected cards when selectedOnly is true.
	 */
	public Vector<Vector<Integer>> getPhomIdGroups(boolean selectedOnly) {
		Vector<Vector<Integer>> results = new Vector<Vector<Integer>>();
		Vector<Integer> phom1 = new Vector<Integer>();
		Vector<Integer> phom2 = new Vector<Integer>();
		Vector<Integer> phom3 = new Vector<Integer>();
		
		for(CardView3 card : cards)
		{
			if(selectedOnly)
			{
				if(card.getPhomBelong() == 1 && card.isSelected())
					phom1.add(card.getCardId());
				
				if(card.getPhomBelong() == 2 && card.isSelected())
					phom2.add(card.getCardId());
				
				if(card.getPhomBelong() == 3 && card.isSelected())
					phom3.add(card.getCardId());
				continue;
			}
			
			if(card.getPhomBelong() == 1)
				phom1.add(card.getCardId());
			
			if(card.getPhomBelong() == 2)
				phom2.add(card.getCardId());
			
			if(card.getPhomBelong() == 3)
				phom3.add(card.getCardId());
		}
		
		if(phom1.size() > 0)
			results.add(phom1);
		
		if(phom2.size() > 0)
			results.add(phom2);
		
		if(phom3.size() > 0)
			results.add(phom3);
		
		return results;
	}
	
	/**
	 * Groups the selected, tagged cards by tag, then removes them from the hand and relayouts, so
	 * each call changes the hand.
	 */
	public List<List<CardView3>> getListPhom() {
		List<List<CardView3>> results = new ArrayList<List<CardView3>>();
		List<CardView3> phom1 = new ArrayList<CardView3>();
		List<CardView3> phom2 = new ArrayList<CardView3>();
		List<CardView3> phom3 = new ArrayList<CardView3>();
		
		
		for(CardView3 card : cards)
		{
			if(card.getPhomBelong() == 1 && card.isSelected())
				phom1.add(card);
			
			if(card.getPhomBelong() == 2 && card.isSelected())
				phom2.add(card);
			
			if(card.getPhomBelong() == 3 && card.isSelected())
				phom3.add(card);
		}
		
		if(phom1.size() > 0)
			results.add(phom1);
		
		if(phom2.size() > 0)
			results.add(phom2);
		
		if(phom3.size() > 0)
			results.add(phom3);
		
		for(List<CardView3> list : results)
		{
			for(CardView3 card : list)
			{
				removeCard(card);
			}
		}
		
		layoutCards(true);
		
		return results;
	}
	
	/**
	 * Keeps catched cards apart from the rest and passes both lists and mode to
	 * CardView3.splitCardsForPhom.
	 */
	public List<Integer> getPhomByMode(int mode) {
		List<Integer> phomCard = new ArrayList<Integer>();
		List<Integer> catchedCards = new ArrayList<Integer>();
		
		for(CardView3 card : cards)
		{
			if(card.catched)
				catchedCards.add(card.getCardId());
			else
				phomCard.add(card.getCardId());
		}
		
		List<Integer> results = CardView3.splitCardsForPhom(phomCard, catchedCards, mode);
		return results;
	}
	
	/**
	 * True when at most one card has phomValue 0. A hand of 10 with 9 tagged gives true, and an
	 * empty hand also gives true.
	 */
	public boolean isAllDone()
	{
		boolean isDone = false;
		
		int counter = 0;
		for(CardView3 card : cards)
		{
			if(card.phomValue == 0)
				counter++;
		}
		
		if (counter <= 1)
			isDone = true;
		
		return isDone;
	}
	
	/**
	 * Strips every child view, then the card list; cards still attached are passed to recycleView
	 * twice, once in each loop.
	 */
	public void clearCards() {
		for(int i = 0; i < this.getChildCount(); i++) {
			View view = this.getChildAt(i);
			view.clearAnimation();
			recycleView(view);
		}
		this.removeAllViews();
		
		for(int i = 0; i < cards.size(); i++) {
			recycleView(cards.get(i));
		}
		cards.clear();
	}
	
	/**
	 * Detaches the background drawable callback and recursively empties child groups. Any
	 * exception is printed, not thrown.
	 */
	public void recycleView(View view) {
		try {
			if(view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if(view instanceof ViewGroup) {
				for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
					recycleView(((ViewGroup)view).getChildAt(i));
				}
				((ViewGroup)view).removeAllViews();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ids of the selected cards, in hand order.
	 */
	public Vector<Integer> getListUpCardInCardId() {
		Vector<Integer> cardList = new Vector<Integer>();
		for(CardView3 card : cards)
		{
			if(card.isSelected())
				cardList.add(card.getCardId());
		}
		
		return cardList;
	}
	
	public List<CardView3> getListUpCard() {
		List<CardView3> cardList = new ArrayList<CardView3>();
		for(CardView3 card : cards)
		{
			if(card.isSelected())
				cardList.add(card);
		}
		
		return cardList;
	}
	
	/**
	 * Marks only the first card with that id.
	 */
	public void setCardCatch(int cardId) {
		for(CardView3 card : cards)
		{
			if(card.getCardId() == cardId)
			{
				card.setCatched(true);
				break;
			}
		}
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Orders the hand by card id and slides the cards to their new places.
	 */
	public void sortCards() {
		List<CardView3> sorted = new ArrayList<CardView3>();
		for(CardView3 card : cards) {
			int i = 0;
			while(i < sorted.size() && sorted.get(i).getCardId() <= card.getCardId()) i++;
			sorted.add(i, card);
		}
		cards = sorted;
		layoutCards(true);
	}

	/**
	 * A player who laid down no meld gets the "Cháy" badge.
	 */
	public void showMeldsEffect(ViewGroup parent, List<? extends List<Integer>> melds, int seat) {
		// Any non-empty melds list draws nothing.
		if(melds == null || melds.isEmpty())
			drawChay(parent, seat);
	}

	/**
	 * Toggles every card with this id, so two calls restore the previous state.
	 */
	public void setCardSelected(int cardId) {
		for(CardView3 card : cards)
		{
			if(card.getCardId() == cardId)
			{
				card.toggleSelected();
			}
		}
	}

	public void removeCardAndRelayout(CardView3 catchCard) {
		removeCard(catchCard);
		layoutCards(true);
	}
}
