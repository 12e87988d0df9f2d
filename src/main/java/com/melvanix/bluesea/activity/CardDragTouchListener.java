/*
 * Lets the player reorder their own hand by dragging a card. A move more than 20 pixels from the
 * press point starts a drag: the touched card hides and cardBack, showing the same image, follows
 * the finger. On release over a different slot, the cards between source and target shift one
 * place toward the source and the dragged card animates into the target; otherwise it animates
 * back to where the drag began. The drag state lives in the activity fields dragging, dragSrc,
 * dragStartX/Y and dragOriginX/Y.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.CardImages;
import com.melvanix.bluesea.views.CardView2;

class CardDragTouchListener implements OnTouchListener {
	
	final BaseGameActivity activity;
	
	CardDragTouchListener (BaseGameActivity activity) {
		this.activity = activity;
	}

    @SuppressWarnings("unchecked")
	@Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
    	// Only views with ids 0 to 51 are handled; any other view falls through and returns false.
    	if (v.getId() < 52 && v.getId() >= 0) {
	    	
	    	// cardBack's layout params are fetched once and reused by every branch to place the
	    	// floating card.
	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.cardBack.getLayoutParams();
	    	
	        // Handle motion event:
	        switch (motionEvent.getAction()) {
	        // The raw press point becomes the origin for the drag threshold; returning false lets
	        // the view's own touch handling run too.
	        case MotionEvent.ACTION_DOWN:
	        	activity.dragStartX = motionEvent.getRawX();
	        	activity.dragStartY = motionEvent.getRawY();
	            return false;
	        case MotionEvent.ACTION_UP:
	        	if (activity.dragging) {
	        		activity.dragging = false;
	        		
	        		// The floating card sits with the finger at its bottom centre: a 100x150 view
	        		// released at (400, 600) gets leftMargin 350 and topMargin 450.
	        		params.topMargin = (int)motionEvent.getRawY() - v.getHeight();
	        		params.leftMargin = (int)motionEvent.getRawX() - v.getWidth()/2;
	        		activity.cardBack.setLayoutParams(params);
	        		
	        		// centerView, given the card's image when the drag began, replaces cardBack
	        		// for the landing animation.
	        		activity.centerView.setVisibility(View.VISIBLE);
	        		activity.cardBack.setVisibility(View.INVISIBLE);
	        		
	        		// Get destination location
	                int cardStt = activity.getCardSttAt(activity.myCards, motionEvent.getRawX(), motionEvent.getRawY());
		            
		        	float offset = activity.myCards.getOffset();
		        	float spaceW = activity.myCards.getwCard() - offset;
		        	
		        	// Only a release over a different slot reorders; -1 (no card under the finger)
		        	// or the source slot falls through to the snap-back below.
		        	if (cardStt != -1 && activity.dragSrc != cardStt) {
	            		// clear all selected cards first
	            		for (int i=0; i < activity.myCards.getCards().size(); i++) {
	            			// Calling setFocus on a focused card is how this loop clears it, so no
	            			// card stays selected during the reorder.
	            			if (((CardView2)(activity.myCards.getCards().get(i))).isCardFocused()) {
	            				activity.myCards.setFocus(((CardView2)(activity.myCards.getCards().get(i))).getCardId());
	            			}
	            		}
	        			// Get source and destination pairs
	        			int dstX, dstY, srcX, srcY;
	            		// Window positions of the target and source slots are read before any card
	            		// is hidden or shifted.
	            		int[] locations = new int[2];
	        			(activity.myCards.getCards().get(cardStt)).getLocationInWindow(locations);
	        			dstX = locations[0];
	        			dstY = locations[1];
	        			(activity.myCards.getCards().get(activity.dragSrc)).getLocationInWindow(locations);
	        			srcX = locations[0];
	        			srcY = locations[1];
	        			
	        			// Remove all animation views
	        			int i;
	        			// Animation views left over from earlier moves are removed from tableRoot
	        			// before new ones are created.
	        			for (i = 0; i < activity.animViews.size(); i++)
	        				activity.tableRoot.removeView(activity.animViews.get(i));
	        			
	                    int mainCardTopY,mainCardMidY;
	                    int[] mainCardTopLocation = new int[2];
	                    activity.myCards.getLocationInWindow(mainCardTopLocation);
	                    mainCardTopY= mainCardTopLocation[1];//top.Y
	                    mainCardMidY =mainCardTopLocation[1]-activity.myCards.gethCard()/2;//mid.Y

	        			
	        			// Shift the cards between source and destination by one place
	        			activity.wasSelected = (activity.myCards.getCards().get(activity.dragSrc)).isCardFocused();
	                	// wasSelected has just saved the dragged card's focus, because the loops
	                	// below pass focus flags on to neighbours. Dragging right from slot 1 to 4
	                	// walks i = 2..4: each card is hidden and animated to slot i-1's x at its
	                	// own y, so cards 2, 3 and 4 land in slots 1, 2 and 3.
	                	if (activity.dragSrc < cardStt) {	// If dragging to the right : [5][6][7][8][9] -> [6][7][8][9][5]
	                		for (i = activity.dragSrc + 1; i <= cardStt; i++) {
            					(activity.myCards.getCards().get(i)).setVisibility(View.INVISIBLE);
            					(activity.myCards.getCards().get(i)).getLocationInWindow(locations);
            					int fromX = locations[0];
            					int fromY = locations[1];
            					(activity.myCards.getCards().get(i-1)).setFocus((activity.myCards.getCards().get(i)).isCardFocused());
            					(activity.myCards.getCards().get(i-1)).getLocationInWindow(locations);
            					int toX = locations[0];
            					activity.animateCardToTable(fromX, fromY, toX, fromY, (activity.myCards.getCards().get(i)).getCardId(), cardStt, i, activity.dragSrc);
            				}
	                	} else {//[5][6][7][8][9] -> [9][5][6][7][8]
	        				// Dragging left from slot 4 to 1 walks i = 1..3, animating each card
	        				// to slot i+1, so cards 1, 2 and 3 land in slots 2, 3 and 4.
	        				for (i = cardStt; i < activity.dragSrc; i++) {
        						(activity.myCards.getCards().get(i)).setVisibility(View.INVISIBLE);
        						(activity.myCards.getCards().get(i)).getLocationInWindow(locations);
	        					int fromX = locations[0];
	        					int fromY = locations[1];
	        					(activity.myCards.getCards().get(i+1)).setFocus((activity.myCards.getCards().get(i)).isCardFocused());
	        					(activity.myCards.getCards().get(i+1)).getLocationInWindow(locations);
	        					int toX = locations[0];
	        					activity.animateCardToTable(fromX, fromY, toX, fromY, (activity.myCards.getCards().get(i)).getCardId(), cardStt, i, activity.dragSrc);
	        				}
	                	}
	                	
            			// The dragged card then flies from the drop point to the target slot's x
            			// and the source slot's y, with centerView as the moving image.
            			activity.animateView(params.leftMargin, params.topMargin, dstX, srcY, activity.centerView, v);
            			
	                	return true;
	                }
	            	
	        		// Snap-back: the card returns from the drop point to the window position saved
	        		// as dragOriginX/Y when the drag started.
	        		activity.animateView(params.leftMargin, params.topMargin, activity.dragOriginX, activity.dragOriginY, activity.centerView, v);

	        		return true;
	        	}
	        	// Not dragging: the release point becomes the new start point
	        	activity.dragStartX = motionEvent.getRawX();
	        	activity.dragStartY = motionEvent.getRawY();
	            return false;
	            
	        case MotionEvent.ACTION_MOVE: 
	        	// Allow dragging only if distance threshold is reached
	        	float x1 = motionEvent.getRawX(), y1 = motionEvent.getRawY();
	        	// Euclidean distance from the press point; moving from (100, 100) to (112, 116)
	        	// gives sqrt(144 + 256) = 20, which is not above 20.0, so no drag starts yet.
	        	float distance = (float)Math.sqrt((x1 - activity.dragStartX) * (x1 - activity.dragStartX) + (y1 - activity.dragStartY)*(y1 - activity.dragStartY));
	        	// While dragging, cardBack tracks the finger with the same bottom-centre offset
	        	// used on release.
	        	if (activity.dragging && activity.dragging == true) {
	        		params.topMargin = (int)motionEvent.getRawY() - v.getHeight();
	        		params.leftMargin = (int)motionEvent.getRawX() - v.getWidth()/2;
	        		activity.cardBack.setLayoutParams(params);
	        		int cardStt = activity.getCardSttAt(activity.myCards, x1, y1);
	        		
	        		// The card under the finger is focused to mark where the dragged card would
	        		// land.
	        		if (cardStt != -1 && cardStt != activity.dragSrc) {
	        			if (!(activity.myCards.getCards().get(cardStt)).isCardFocused()) {
	        				activity.myCards.setFocus((activity.myCards.getCards().get(cardStt)).getCardId());
	        			}
	        		}
	        		
	        		// Every other focused card then gets setFocus again to clear it, walking from
	        		// the last card to the first.
	        		if (cardStt != -1) {
		        		for (int i = activity.myCards.getCards().size()-1; i >= 0; i--) {
		        			if (activity.myCards.getCards().get(i).isCardFocused() && i != cardStt) {
		    					activity.myCards.setFocus(activity.myCards.getCards().get(i).getCardId());
		    				}
		        		}
	        		}
	        		return false;
	        	} else {
	        		if (distance > 20.0f) {
	        			// The touch has moved far enough: start moving the current card
	        			activity.dragging = true;
	        			// dragSrc is the card's slot from getStt, and its window position is saved
	        			// for the snap-back.
	        			activity.dragSrc = ((CardView2)v).getStt();
	        			int[] locations = new int[2];
	        			v.getLocationInWindow(locations);
	        			int screenX = locations[0];
	        			int screenY = locations[1];
	        			activity.dragOriginX = screenX;
	        			activity.dragOriginY = screenY;
	        			
	        			//Start moving, set position for card back image
	        			params.height = v.getHeight();
	        			params.width = v.getWidth();
	        			params.topMargin = screenY;
	        			params.leftMargin = screenX;
	        			
	        			// cardBack was just given this card's size and window position, so hiding
	        			// the real card leaves the same image in place.
	        			v.setVisibility(View.INVISIBLE);
	        			activity.cardBack.setLayoutParams(params);
	        			activity.cardBack.setVisibility(View.VISIBLE);
	        			// cardBack and centerView both take this card id's image from
	        			// CardImages.resIds, so either can stand in for the card.
	        			activity.cardBack.setBackgroundResource(CardImages.resIds[((CardView2)v).getCardId()]);
	        			activity.centerView.setBackgroundResource(CardImages.resIds[((CardView2)v).getCardId()]);
	        			
	        			// Cards focused when the drag starts are cleared.
	        			for (int i = 0; i < activity.myCards.getCards().size(); i++) {
        					if (activity.myCards.getCards().get(i).isCardFocused()) {
        						activity.myCards.setFocus(activity.myCards.getCards().get(i).getCardId());
        					}
        				}
	        		}
	        		return false;
	        	}
	        }
	        return false;
    	}
    	return false;
    }
}
