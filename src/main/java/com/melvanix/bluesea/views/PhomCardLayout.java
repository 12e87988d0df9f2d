/*
 * Lays out and animates small card views on a four-seat table whose seats are keyed by the codes
 * 0, 3, 6 and 9. Each seat has a list of discarded cards (playerCards*) and a list of laid-down
 * meld cards (meldCards2*), and every add or remove changes both the list and the view hierarchy.
 * Position helpers derive target points either from the last or first card's layout margins or
 * from fixed dp margins against getWidth/getHeight, so they only give sensible values after the
 * layout has been measured. Moves work the same way throughout: set the margins to a start point,
 * then run a TranslateAnimation toward the target, and hand the target to a listener or a delayed
 * runnable. Multi-card moves are staggered with postDelayed. reset clears every list, every
 * has-cards flag and every child view.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.sound.SoundEffects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * PhomCardLayout
 * Quản lý toàn bộ card vật lý trên bàn Phỏm:
 * - Card đã đánh của từng seat (quanh mép)
 * - Phỏm đã hạ của từng seat
 * - Animation deal/add/move/reset
 */
public class PhomCardLayout extends RelativeLayout {

    /**
     * Read once when the object is built; every dp constant below is scaled by it. For example, at
     * density 2.0 smallCardWidth is 60 px and smallCardHeight is 76 px.
     */
    private final float density = getResources().getDisplayMetrics().density;

    // ====== Layout constants ======
    private final int sideMargin        = (int)(76.0f * density);
    /**
     * Height of the horizontal board band. It offsets seat 0's discard row downward and is
     * subtracted from the height when placing the seat 3 and seat 9 meld blocks.
     */
    private final int boardHeight       = (int)(101.0f * density);
    private final int smallCardWidth    = (int)(30.0f * density);
    private final int smallCardHeight   = (int)(38.0f * density);
    /**
     * Integer division runs before doubling. A width of 60 gives 20*2 = 40, but a width of 31
     * gives 10*2 = 20 rather than 20.67.
     */
    private final int cardOverlapX      = smallCardWidth / 3 * 2; // bước ngang = 2/3 chiều rộng card
    /**
     * Vertical step between stacked rows, truncated. With a card height of 76 this is 76/1.8 =
     * 42.2, so 42 px.
     */
    private final int cardOverlapY      = (int)(smallCardHeight / 1.8f);
    private final int padding3          = (int)(3.0f * density);

    // ====== Action codes ======
    final int STATE_DEAL_TO_SEAT   = 1;
    final int STATE_ADD_TO_SEAT    = 2;
    final int STATE_RETURN_TO_SEAT = 3;
    final int STATE_DEAL_TO_SLOT   = 4;
    final int STATE_DRAW_TO_SLOT   = 7;
    final int STATE_DEAL_TO_PLAYER = 8;

    // ====== Animation timing ======
    final int animDuration      = 500;

    /**
     * The seat 6 discard row sits playerCardOffsetBottom + playerSlotOffsetB + one card height
     * above the bottom edge. The seat 6 meld block ends playerSlotOffsetC above it.
     */
    private final int playerCardOffsetBottom = (int)(71.0f * density);
    private final int playerCardOffsetCenter = (int)(55.0f * density);
    private final int playerSlotOffsetB      = (int)(40.0f * density);
    private final int playerSlotOffsetC      = (int)(43.0f * density);

    // ====== Card lists ======
    private List<CardView2> meldCards2Bottom;
    private List<CardView2> meldCards2Right;
    private List<CardView2> meldCards2Top;
    private List<CardView2> meldCards2Left;
    /**
     * Discard views per seat. getSeatList and getSeatOfCard map seat codes to these four lists.
     */
    private List<CardView2> playerCardsBottom;
    private List<CardView2> playerCardsRight;
    private List<CardView2> playerCardsLeft;
    private List<CardView2> playerCardsTop;
    /**
     * In the shown code these lists are only emptied, by reset.
     */
    private List<CardView2> tempCardsBottom;
    private List<CardView2> tempCardsLeft;
    private List<CardView2> tempCardsTop;
    /**
     * setMelds appends a sorted copy of each meld group for every seat code except 6; reset clears
     * it.
     */
    public List<List<Integer>> phom6hSlotCardIds;

    // ====== Chay display ======
    public CardPhom6hLayout phom6hLayout;
    public RelativeLayout chayContainer;

    /**
     * Marks that a seat has already laid melds. While it is set, addMeldCard rejects cards for
     * that seat and setMelds keeps the existing meld views instead of clearing them. reset clears
     * all four flags.
     */
    private boolean bottomHasCards  = false;
    private boolean leftHasCards    = false;
    private boolean topHasCards     = false;
    private boolean rightHasCards   = false;

    // ========================================================================
    // CONSTRUCTORS
    // ========================================================================

    public PhomCardLayout(Context ctx) {
        // Each constructor calls initLists, so no list field is ever null once construction
        // returns.
        super(ctx);
        initLists();
    }

    public PhomCardLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initLists();
    }

    public PhomCardLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initLists();
    }

    /**
     * reset runs here while the view has no children yet, so its only effect is to clear the new
     * lists and the flags.
     */
    private void initLists() {
        meldCards2Bottom  = new ArrayList<>();
        meldCards2Right   = new ArrayList<>();
        meldCards2Top     = new ArrayList<>();
        meldCards2Left    = new ArrayList<>();
        playerCardsBottom = new ArrayList<>();
        playerCardsRight  = new ArrayList<>();
        playerCardsLeft   = new ArrayList<>();
        playerCardsTop    = new ArrayList<>();
        tempCardsBottom   = new ArrayList<>();
        tempCardsLeft     = new ArrayList<>();
        tempCardsTop      = new ArrayList<>();
        phom6hSlotCardIds = new ArrayList<>();
        reset();
    }

    // ========================================================================
    // HELPER METHODS
    // ========================================================================

    private CardView2 findCardById(List<CardView2> list, int cardId) {
        for (CardView2 cv : list) {
            if (cv.getCardId() == cardId) return cv;
        }
        return null;
    }

    /**
     * Same scan as findCardById, reduced to a boolean.
     */
    private boolean cardListContains(List<CardView2> list, int cardId) {
        for (CardView2 cv : list) {
            if (cv.getCardId() == cardId) return true;
        }
        return false;
    }

    /**
     * Searches the discard lists in the order left, bottom, top, right and returns that seat's
     * code. If an id is in several lists, the first in this order wins; -1 means it is in none.
     */
    public int getSeatOfCard(int cardId) {
        if (cardListContains(playerCardsLeft, cardId))   return 6;
        if (cardListContains(playerCardsBottom, cardId)) return 0;
        if (cardListContains(playerCardsTop, cardId))    return 9;
        if (cardListContains(playerCardsRight, cardId))  return 3;
        return -1;
    }

    /**
     * Returns the live list, which callers change directly. Returns null for any code other than
     * 0, 3, 6 or 9.
     */
    private List<CardView2> getSeatList(int seat) {
        switch (seat) {
            case 0: return playerCardsBottom;
            case 9: return playerCardsTop;
            case 3: return playerCardsRight;
            case 6: return playerCardsLeft;
            default: return null;
        }
    }

    /**
     * Returns a new two-element array of width and height in pixels.
     */
    public int[] getSmallCardSize() {
        return new int[]{smallCardWidth, smallCardHeight};
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // ========================================================================
    // ANIMATION METHODS
    // ========================================================================

    public void animateCard(CardView2 card, Point from, Point to, int duration) {
        // First snaps the card to from through its margins, so the translation below is measured
        // from there.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp.leftMargin = from.x;
        lp.topMargin  = from.y;
        card.setLayoutParams(lp);

        // A target of exactly (0,0) leaves the card parked at from with no animation. The position
        // helpers return (0,0) for seats they do not handle.
        if (to.x != 0 || to.y != 0) {
            // The translation is a delta. From (100,50) to (140,50) slides 40 px right, and the
            // listener receives the final point.
            TranslateAnimation anim = new TranslateAnimation(0, to.x - from.x, 0, to.y - from.y);
            anim.setAnimationListener(new MoveCardAnimationListener(this, card, to));
            anim.setDuration(animDuration);
            card.startAnimation(anim);
        }
    }

    /**
     * Builds a fresh card view for cardId, attaches it at from, and animates it toward to. The
     * listener gets the action code and seat so it can file the card once the move ends.
     */
    final void animateAddCard(int cardId, int action, int seat, Point from, Point to) {
        CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
        addView(card);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp.leftMargin = from.x;
        lp.topMargin  = from.y;
        card.setLayoutParams(lp);

        // Targets with both coordinates zero or negative, such as the (0,0) fallback, make the new
        // card invisible.
        if (to.x <= 0 && to.y <= 0) {
            card.setVisibility(View.INVISIBLE);
        }

        AnimationSet set = new AnimationSet(true);
        TranslateAnimation anim = new TranslateAnimation(0, to.x - from.x, 0, to.y - from.y);
        anim.setAnimationListener(new AddCardAnimationListener(this, card, action, seat, cardId, to));
        set.addAnimation(anim);
        set.setDuration(animDuration);
        card.startAnimation(set);
    }

    // ========================================================================
    // DEAL / ADD / RETURN / REMOVE
    // ========================================================================

    public void dealCard(int seat, int cardId, Point startPt) {
        // If startPt is null, the card starts at the seat's origin. It goes to the slot just right
        // of the seat's last discard.
        SoundEffects.playCardDeal2(getContext());

        if (startPt == null) startPt = getSeatOrigin(seat);
        Point destPt = getSlotAfter(seat);

        animateAddCard(cardId, STATE_DEAL_TO_SEAT, seat, startPt, destPt);
    }

    /**
     * Sends a face card with id -1 from the centre of the layout to the seat origin. With w = 800
     * and a card width of 60, it starts at x = 370. Seat 6 has no origin case, so its target is
     * (0,0).
     */
    public void dealToSeat(int seat) {
        SoundEffects.playPhomRutBai(getContext());
        int w = getWidth();
        int h = getHeight();

        int startX = (w - smallCardWidth) / 2;
        int startY = (h - smallCardHeight) / 2;
        Point from = new Point(startX, startY);
        Point to = getSeatOrigin(seat);

        animateAddCard(-1, STATE_DEAL_TO_PLAYER, seat, from, to);
    }

    /**
     * Schedules one AddMeldCardRunnable per card, 200 ms apart. All targets are computed now from
     * getNextSlotPosition(meldSeat), because the meld list only grows later when the runnables
     * run. A card's start point comes from fromPoints at the same index when that entry exists,
     * otherwise from fromSeat's origin.
     */
    public void addCardsToMeld(int fromSeat, int meldSeat, List<Integer> cardIds, List<Point> fromPoints) {
        SoundEffects.playCardDeal2(getContext());
        Point start = getNextSlotPosition(meldSeat);
        int x = start.x;
        int delay = 0;
        int index = 0;
        for (int cardId : cardIds) {
            Point from = fromPoints != null && fromPoints.size() > index ? fromPoints.get(index) : getSeatOrigin(fromSeat);
            Point to = new Point(x, start.y);
            postDelayed(new AddMeldCardRunnable(this, cardId, meldSeat, from, to), delay);
            // seat 0 và 9 xếp sang phải, các seat khác xếp sang trái
            x = meldSeat != 0 && meldSeat != 9 ? x - cardOverlapX : cardOverlapX + x;
            delay += 200;
            index++;
        }
    }

    public void returnCardToSeat(int fromSeat, int toSeat, int cardId) {
        // fromSeat must map to a discard list and the card must be found; otherwise nothing
        // happens.
        List<CardView2> srcList = getSeatList(fromSeat);
        if (srcList == null) return;

        CardView2 card = findCardById(srcList, cardId);
        if (card == null) return;

        // getLeft/getTop give the card's laid-out position, which may differ from its margins
        // while an animation is still pending.
        Point from = new Point(card.getLeft(), card.getTop());
        // The target is taken before the card is removed. If toSeat equals fromSeat, the target is
        // the slot after the card being moved.
        Point to   = getSlotAfter(toSeat);

        // The animated card is a new view. The original is detached and dropped from the source
        // list, and the source row is re-laid with animation to close the gap.
        animateAddCard(cardId, STATE_RETURN_TO_SEAT, toSeat, from, to);
        card.clearAnimation();
        removeView(card);
        srcList.remove(card);
        layoutSeatCards(fromSeat, true);
    }

    /**
     * Places the new discard at pt, then re-lays the seat with animation, so the whole row slides
     * from current margins to freshly centred slots.
     */
    public void addCardToSeat(int seat, int cardId, Point pt) {
        CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp.leftMargin = pt.x;
        lp.topMargin  = pt.y;
        card.setLayoutParams(lp);
        addView(card);

        switch (seat) {
            case 0: playerCardsBottom.add(card); break;
            case 3: playerCardsRight.add(card);  break;
            case 6: playerCardsLeft.add(card);   break;
            case 9: playerCardsTop.add(card);    break;
        }
        layoutSeatCards(seat, true);
    }

    public void addMeldCard(int seat, int cardId, Point pt) {
        // Seats 0, 3 and 9 accept a card only before their melds are marked laid. Every other code
        // skips that check.
        boolean canAdd;
        switch (seat) {
            case 0: canAdd = !bottomHasCards; break;
            case 3: canAdd = !rightHasCards;  break;
            case 9: canAdd = !topHasCards;    break;
            default: canAdd = true;           break;
        }
        if (canAdd) {
            CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            lp.leftMargin = pt.x;
            lp.topMargin  = pt.y;
            card.setLayoutParams(lp);
            addView(card);

            switch (seat) {
                case 0: meldCards2Bottom.add(card); break;
                case 3: meldCards2Right.add(card);  break;
                case 9: meldCards2Top.add(card);    break;
            }
            // Animates seat 0, 3 or 9 meld cards from their current margins into one row.
            layoutSeat(seat, true);
        }
    }

    /**
     * Adds a meld card at pt without re-laying the seat, so it stays exactly where it was placed.
     */
    public void addCardInSeat(int seat, int cardId, Point pt) {
        CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp.leftMargin = pt.x;
        lp.topMargin  = pt.y;
        card.setLayoutParams(lp);
        addView(card);

        switch (seat) {
            case 0: meldCards2Bottom.add(card); break;
            case 3: meldCards2Right.add(card);  break;
            case 6: meldCards2Left.add(card);   break;
            case 9: meldCards2Top.add(card);    break;
        }
    }

    /**
     * Inserts a meld card at the front or end of a seat's meld row without re-laying it. If that
     * seat has no melds yet, the method returns and the card is never attached.
     */
    public void addCardAt(int seat, int cardId, Point pt, boolean atStart) {
        CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp.leftMargin = pt.x;
        lp.topMargin  = pt.y;
        card.setLayoutParams(lp);

        switch (seat) {
            case 0:
                if (meldCards2Bottom.size() == 0) return;
                if (atStart) {
                    // With atStart, the new view is inserted one child index below the current
                    // first meld card, so it is drawn underneath its overlapping neighbour. If
                    // that card is at index 4, the new one lands at 3. Index 0 stays 0, and -1
                    // (not a child) appends at the end.
                    int idx = indexOfChild(meldCards2Bottom.get(0));
                    addView(card, idx > 0 ? idx - 1 : idx);
                    meldCards2Bottom.add(0, card);
                } else {
                    addView(card);
                    meldCards2Bottom.add(card);
                }
                break;
            case 3:
                if (meldCards2Right.size() == 0) return;
                if (atStart) {
                    int idx = indexOfChild(meldCards2Right.get(0));
                    addView(card, idx > 0 ? idx - 1 : idx);
                    meldCards2Right.add(0, card);
                } else {
                    addView(card);
                    meldCards2Right.add(card);
                }
                break;
            case 6:
                if (meldCards2Left.size() == 0) return;
                if (atStart) {
                    int idx = indexOfChild(meldCards2Left.get(0));
                    addView(card, idx > 0 ? idx - 1 : idx);
                    meldCards2Left.add(0, card);
                } else {
                    addView(card);
                    meldCards2Left.add(card);
                }
                break;
            case 9:
                if (meldCards2Top.size() == 0) return;
                if (atStart) {
                    int idx = indexOfChild(meldCards2Top.get(0));
                    addView(card, idx > 0 ? idx - 1 : idx);
                    meldCards2Top.add(0, card);
                } else {
                    addView(card);
                    meldCards2Top.add(card);
                }
                break;
        }
    }

    /**
     * Removes one discard and returns where it was laid out, or null when the id is not in that
     * seat. seat must be 0, 3, 6 or 9, since getSeatList returns null for other codes.
     */
    public Point removeCardAt(int seat, int cardId) {
        List<CardView2> list = getSeatList(seat);

        CardView2 card = findCardById(list, cardId);
        if (card == null) return null;

        card.clearAnimation();
        Point pt = new Point(card.getLeft(), card.getTop());
        removeView(card);
        list.remove(card);
        // Re-lays the remaining discards with animation so they close up and re-centre.
        layoutSeatCards(seat, true);
        return pt;
    }

    /**
     * Moves a discard from fromSeat into toSeat's meld area: its target is
     * getNextEmptyPoint(toSeat), and the listener gets STATE_ADD_TO_SEAT. Only 0, 3 and 9 are
     * valid destinations, while any of the four seats can be the source.
     */
    public void moveCardOut(int toSeat, int fromSeat, int cardId) {
        List<CardView2> dest = null, src = null;

        switch (toSeat) {
            case 0: dest = playerCardsBottom; break;
            case 3: dest = playerCardsRight;  break;
            case 9: dest = playerCardsTop;    break;
        }
        switch (fromSeat) {
            case 0: src = playerCardsBottom; break;
            case 3: src = playerCardsRight;  break;
            case 6: src = playerCardsLeft;   break;
            case 9: src = playerCardsTop;    break;
        }

        if (dest == null || src == null) return;

        // The card is expected to be present in the source list, because its position is read on
        // the next lines.
        CardView2 card = findCardById(src, cardId);
        SoundEffects.playAnQuan(getContext());
        animateAddCard(cardId, STATE_ADD_TO_SEAT, toSeat,
                new Point(card.getLeft(), card.getTop()),
                getNextEmptyPoint(toSeat));
        card.clearAnimation();
        removeView(card);
        src.remove(card);
        layoutSeatCards(fromSeat, true);
    }

    // ========================================================================
    // CARD RECYCLING & RESET
    // ========================================================================

    public void recycleView(View v) {
        try {
            if (v.getBackground() != null) v.getBackground().setCallback(null);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    recycleView(((ViewGroup) v).getChildAt(i));
                }
                ((ViewGroup) v).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles every view in the list, then empties it. The views are detached from this layout
     * separately, by reset's removeAllViews.
     */
    public void recycleViews(List<CardView2> list) {
        for (int i = 0; i < list.size(); i++) recycleView(list.get(i));
        list.clear();
    }

    public void reset() {
        // Cancels running animations first so pending listeners do not act on cards that are about
        // to go away.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            recycleView(child);
        }
        recycleViews(meldCards2Bottom);
        recycleViews(meldCards2Right);
        recycleViews(meldCards2Top);
        recycleViews(meldCards2Left);
        recycleViews(playerCardsBottom);
        recycleViews(playerCardsRight);
        recycleViews(playerCardsLeft);
        recycleViews(playerCardsTop);
        recycleViews(tempCardsBottom);
        recycleViews(tempCardsLeft);
        recycleViews(tempCardsTop);
        phom6hSlotCardIds.clear();

        // Cleared before removeAllViews, so the next round's setMelds starts each seat fresh.
        bottomHasCards = rightHasCards = leftHasCards = topHasCards = false;
        removeAllViews();
    }

    // ========================================================================
    // LAYOUT METHODS
    // ========================================================================

    /**
     * Xếp các card đã đánh của một seat.
     */
    public void layoutSeatCards(int seat, boolean animate) {
        List<CardView2> list = null;
        int startX = 0;
        int startY = 0;
        int w = getWidth();
        int h = getHeight();

        switch (seat) {
            case 0:
                list = playerCardsBottom;
                // Centred on the row's full width. For w = 800, four cards, a step of 40 and a
                // width of 60, the row is 3*40 + 60 = 180 wide, so startX = 310.
                startX = (w - ((playerCardsBottom.size() - 1) * cardOverlapX + smallCardWidth)) / 2;
                startY = boardHeight + padding3;
                break;
            case 9:
                list = playerCardsTop;
                startX = sideMargin + padding3;
                startY = (h - smallCardHeight) / 2;
                break;
            case 3:
                list = playerCardsRight;
                // Seat 3's row starts far enough left to hold four cards, with its right end
                // sideMargin + padding3 from the right edge.
                startX = w - sideMargin - padding3 - (smallCardWidth + cardOverlapX * 3);
                startY = (h - smallCardHeight) / 2;
                break;
            case 6:
                list = playerCardsLeft;
                startX = (w - ((playerCardsLeft.size() - 1) * cardOverlapX + smallCardWidth)) / 2;
                // Seat 6's row is centred like seat 0's, but sits near the bottom edge.
                startY = h - playerCardOffsetBottom - smallCardHeight - playerSlotOffsetB;
                break;
        }
        if (list == null) return;

        int x = startX;
        int y = startY;

        for (CardView2 card : list) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            if (!animate) {
                lp.leftMargin = x;
                lp.topMargin  = y;
                card.setLayoutParams(lp);
            } else {
                animateCard(card, new Point(lp.leftMargin, lp.topMargin), new Point(x, y), 300);
            }
            x += cardOverlapX;
        }
    }

    /**
     * Lays meld rows for seats 0, 3 and 9 as one line each; seat 6 returns without doing anything.
     * The start points match the empty-seat fallbacks in getNextEmptyPoint.
     */
    public void layoutSeat(int seat, boolean animate) {
        List<CardView2> list = null;
        int startX = 0;
        int startY = 0;
        int w = getWidth();
        int h = getHeight();

        switch (seat) {
            case 0:
                list = meldCards2Bottom;
                startX = (sideMargin + w) / 2 + padding3;
                startY = padding3;
                break;
            case 9:
                list = meldCards2Top;
                startX = padding3;
                startY = (h - boardHeight) / 2 - smallCardHeight;
                break;
            case 3:
                list = meldCards2Right;
                // Seat 3 leaves room for three cards before the right padding.
                startX = w - padding3 - (smallCardWidth + cardOverlapX * 2);
                startY = (h - boardHeight) / 2 - smallCardHeight;
                break;
        }
        if (list == null) return;

        int x = startX;
        int y = startY;

        for (CardView2 card : list) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            if (!animate) {
                lp.leftMargin = x;
                lp.topMargin  = y;
                card.setLayoutParams(lp);
            } else {
                animateCard(card, new Point(lp.leftMargin, lp.topMargin), new Point(x, y), 300);
            }
            x += cardOverlapX;
        }
    }

    /**
     * Like layoutSeatCards for seats 0, 3 and 9, but wraps after every 5 cards, stepping down
     * cardOverlapY per row. It is synchronized on this view, the same lock as setSeatCardsSynced.
     */
    public synchronized void layoutCards(int seat, boolean animate) {
        List<CardView2> list = null;
        int startX = 0;
        int startY = 0;
        int w = getWidth();
        int h = getHeight();

        switch (seat) {
            case 0:
                list = playerCardsBottom;
                // Seat 0 is centred on at most five cards, the width of a full row.
                int maxB = list.size() > 5 ? 5 : list.size();
                startX = (w - ((maxB - 1) * cardOverlapX + smallCardWidth)) / 2;
                startY = boardHeight + padding3;
                break;
            case 9:
                list   = playerCardsTop;
                startX = sideMargin + padding3;
                // Seats 9 and 3 are centred vertically on the row count. Seven cards give 1 + 1 =
                // 2 rows, so the block is cardOverlapY + card height tall.
                startY = (h - ((list.size() / 5 + (list.size() % 5 > 0 ? 1 : 0) - 1) * cardOverlapY + smallCardHeight)) / 2;
                break;
            case 3:
                list   = playerCardsRight;
                int rows = list.size() / 5 + (list.size() % 5 > 0 ? 1 : 0);
                // Seat 3 is right-aligned on the widest row: up to 4 steps, or size - 1 when there
                // are five or fewer cards.
                startX = w - sideMargin - padding3 - (smallCardWidth + cardOverlapX * (list.size() > 5 ? 4 : (list.size() - 1)));
                startY = (h - ((rows - 1) * cardOverlapY + smallCardHeight)) / 2;
                break;
        }
        if (list == null) return;

        int x   = startX;
        int y   = startY;
        int col = 0;

        for (CardView2 card : list) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            if (!animate) {
                lp.leftMargin = x;
                lp.topMargin  = y;
                card.setLayoutParams(lp);
            } else {
                // Animated cards start from the current row's first slot, not from their own
                // margins, so each row fans out from its left end.
                animateCard(card, new Point(startX, startY), new Point(x, y), 300);
            }
            x += cardOverlapX;
            // tối đa 5 card mỗi hàng
            if (++col >= 5) {
                // startY moves down with y, so the next row's animations start from that row's
                // left slot.
                y   = startY = y + cardOverlapY;
                x   = startX;
                col = 0;
            }
        }
    }

    // ========================================================================
    // SMALL CARD LIST SETTERS
    // ========================================================================

    public void setSeatCards(int seat, List<Integer> cardIds) {
        List<CardView2> list = getSeatList(seat);
        if (list == null) return;

        int count = list.size();
        for (int i = 0; i < count; i++) {
            CardView2 card = list.get(0);
            card.clearAnimation();
            list.remove(card);
            removeView(card);
        }
        for (int cardId : cardIds) {
            CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
            list.add(card);
            addView(card);
        }
        layoutSeatCards(seat, false);
    }

    /**
     * Same replacement for the meld rows of seats 0, 3 and 9, laid out in one row without
     * animation.
     */
    public void setPlayerCards(int seat, List<Integer> cardIds) {
        List<CardView2> list = null;
        switch (seat) {
            case 0: list = meldCards2Bottom; break;
            case 3: list = meldCards2Right;  break;
            case 9: list = meldCards2Top;    break;
        }
        if (list == null) return;

        int count = list.size();
        for (int i = 0; i < count; i++) {
            CardView2 card = list.get(0);
            card.clearAnimation();
            list.remove(card);
            removeView(card);
        }
        for (int cardId : cardIds) {
            CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
            list.add(card);
            addView(card);
        }
        layoutSeat(seat, false);
    }

    /**
     * Replaces discards for seats 0, 3 and 9 and lays them out with 5-per-row wrapping and
     * animation. The inner block takes the same monitor the method already holds, which Java
     * allows because monitors are reentrant.
     */
    public synchronized void setSeatCardsSynced(int seat, List<Integer> cardIds) {
        List<CardView2> list = null;
        switch (seat) {
            case 0: list = playerCardsBottom; break;
            case 9: list = playerCardsTop;    break;
            case 3: list = playerCardsRight;  break;
        }
        if (list == null) return;

        synchronized (this) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                CardView2 card = list.get(0);
                card.clearAnimation();
                list.remove(card);
                removeView(card);
            }
            for (int cardId : cardIds) {
                CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
                list.add(card);
                addView(card);
            }
            layoutCards(seat, true);
        }
    }

    /**
     * Fills each seat with four fixed ids so the discard layout can be checked on screen.
     */
    public void showTestSeatCards() {
        setSeatCards(0, Arrays.asList(1, 2, 3, 4));
        setSeatCards(3, Arrays.asList(5, 6, 7, 8));
        setSeatCards(6, Arrays.asList(9, 10, 11, 12));
        setSeatCards(9, Arrays.asList(13, 14, 15, 16));
    }

    /**
     * Fills three meld rows with fixed ids.
     */
    public void showTestMeldCards() {
        setPlayerCards(0, Arrays.asList(1, 2, 3));
        setPlayerCards(3, Arrays.asList(5, 6, 7));
        setPlayerCards(9, Arrays.asList(13, 14, 15));
    }

    // ========================================================================
    // SLOT / MELD METHODS
    // ========================================================================

    public void setMelds(int seat, List<List<Integer>> meldGroups, boolean append) {
        // This is recorded before the seat check below, so groups for any code other than 6 are
        // stored even if the method returns early.
        if (seat != 6) {
            for (List<Integer> group : meldGroups) {
                List<Integer> sorted = new ArrayList<>(group);
                Collections.sort(sorted);
                phom6hSlotCardIds.add(sorted);
            }
        }

        List<CardView2> list = null;
        boolean hasCards = false;

        switch (seat) {
            case 0: list = meldCards2Bottom; hasCards = bottomHasCards; break;
            case 3: list = meldCards2Right;  hasCards = rightHasCards;  break;
            case 9: list = meldCards2Top;    hasCards = topHasCards;    break;
        }
        if (list == null) return;

        // The first lay-down for a seat clears any meld views already shown. Later calls keep them
        // and add below or above.
        if (!hasCards) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                CardView2 card = list.get(0);
                card.clearAnimation();
                list.remove(card);
                removeView(card);
            }
        }

        // A seat's first call with no groups triggers drawChay. Otherwise the seat is marked as
        // having laid melds, which includes a later empty call once the flag is already set.
        if (meldGroups.size() == 0 && !hasCards) {
            if (phom6hLayout != null) phom6hLayout.drawChay(chayContainer, seat);
        } else {
            switch (seat) {
                case 0: bottomHasCards = true; break;
                case 3: rightHasCards  = true; break;
                case 9: topHasCards    = true; break;
            }
        }

        if (meldGroups.size() == 0) return;

        SoundEffects.playPhomHaBai(getContext());

        int w       = getWidth();
        int h       = getHeight();
        int startX  = 0;
        int startY  = 0;
        // Block height for the new groups. Two groups give card height + one cardOverlapY.
        int totalH  = smallCardHeight + (meldGroups.size() - 1) * cardOverlapY;
        int maxWide = 0;

        for (List<Integer> g : meldGroups) {
            if (g.size() > maxWide) maxWide = g.size();
        }
        // Width of the widest group. Groups of 3 and 4 give card width + 3 steps.
        int totalW = smallCardWidth + (maxWide - 1) * cardOverlapX;

        switch (seat) {
            case 0:
                // Seat 0 continues below its existing melds: x of the first card, and y one row
                // under the last card's laid-out top.
                if (list.size() > 0) {
                    startX = list.get(0).getLeft();
                    startY = list.get(list.size() - 1).getTop() + cardOverlapY;
                } else {
                    startX = (sideMargin + w) / 2 + padding3;
                    startY = padding3;
                }
                break;
            case 3:
                startX = w - padding3 - totalW;
                // The seat 3 and seat 9 blocks end padding3 above the board's upper edge and grow
                // upward as groups are added.
                startY = (h - boardHeight) / 2 - totalH - padding3;
                break;
            case 9:
                startX = padding3;
                startY = (h - boardHeight) / 2 - totalH - padding3;
                break;
        }

        // Existing meld cards of seats 3 and 9 slide up one row per new group before the new groups are added.
        if (seat == 3 || seat == 9) {
            for (CardView2 card : list) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
                Point from = new Point(lp.leftMargin, lp.topMargin);
                Point to   = new Point(lp.leftMargin, lp.topMargin - cardOverlapY * meldGroups.size());
                animateCard(card, from, to, animDuration);
            }
        }

        int offX = startX;
        int offY = startY;

        for (List<Integer> group : meldGroups) {
            for (int cardId : group) {
                CardView2 card = new CardView2(getContext(), cardId, smallCardWidth, smallCardHeight, true);
                list.add(card);
                addView(card);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
                if (!append) {
                    lp.leftMargin = offX;
                    lp.topMargin  = offY;
                    card.setLayoutParams(lp);
                } else {
                    // startY has already been advanced for earlier groups, so each appended row
                    // animates out from its own left end.
                    animateCard(card, new Point(startX, startY), new Point(offX, offY), 300);
                }
                offX += cardOverlapX;
            }
            // Resets the column and moves down one row for the next group.
            offX = startX;
            startY += cardOverlapY;
            offY = startY;
        }
    }

    /**
     * Sends the hand cards of seat 6's meld groups (CardView3 views) to a block in the
     * bottom-right corner. Each card is posted as a MoveHandCardRunnable 50 ms after the previous
     * one, starting from its current laid-out position. The cards are not added to meldCards2Left
     * here.
     */
    public void moveHandCardsToPhom6h(List<List<CardView3>> groups) {
        int delay = 0;
        int maxWide = 0;
        for (List<CardView3> group : groups) {
            if (group.size() > maxWide) maxWide = group.size();
        }
        int totalW = smallCardWidth + (maxWide - 1) * cardOverlapX;
        int totalH = smallCardHeight + (groups.size() - 1) * cardOverlapY;
        int w = getWidth();
        int h = getHeight();
        int startX = w - padding3 - totalW;
        // The last row ends playerSlotOffsetC above the bottom. With h = 1000, two groups, a card
        // height of 76, a step of 42 and an offset of 86: rowY = 1000 - 118 - 86 = 796, then 838,
        // whose bottom is 914.
        int rowY = h - totalH - playerSlotOffsetC;

        // Same rule as setMelds: the first empty call draws chay, and otherwise seat 6 is marked
        // as having melds.
        if (groups.size() == 0 && !leftHasCards) {
            if (phom6hLayout != null) phom6hLayout.drawChay(chayContainer, 6);
        } else {
            leftHasCards = true;
        }

        if (groups.size() == 0) return;

        SoundEffects.playPhomHaBai(getContext());

        // Existing seat 6 meld cards move up one row per incoming group to make room.
        for (CardView2 card : meldCards2Left) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
            Point from = new Point(lp.leftMargin, lp.topMargin);
            Point to   = new Point(lp.leftMargin, lp.topMargin - cardOverlapY * groups.size());
            animateCard(card, from, to, animDuration);
        }

        for (List<CardView3> group : groups) {
            int x = startX;
            for (CardView3 handCard : group) {
                Point from = new Point(handCard.getLeft(), handCard.getTop());
                Point to   = new Point(x, rowY);
                postDelayed(new MoveHandCardRunnable(this, handCard, from, to), delay);
                delay += 50;
                x = cardOverlapX + x;
            }
            rowY = cardOverlapY + rowY;
        }
    }

    /**
     * Rebuilds seat 6's meld block from card ids, using the same geometry as
     * moveHandCardsToPhom6h, without sound, chay or shifting existing cards. The flag here follows
     * only whether groups is empty, so an empty list clears it.
     */
    public void setPhom6h(List<List<Integer>> groups) {
        int delay = 0;
        int maxWide = 0;
        for (List<Integer> group : groups) {
            if (group.size() > maxWide) maxWide = group.size();
        }
        int totalW = smallCardWidth + (maxWide - 1) * cardOverlapX;
        int totalH = smallCardHeight + (groups.size() - 1) * cardOverlapY;
        int w = getWidth();
        int h = getHeight();
        int startX = w - padding3 - totalW;
        int rowY = h - totalH - playerSlotOffsetC;

        leftHasCards = groups.size() != 0;

        if (groups.size() != 0) {
            for (List<Integer> group : groups) {
                Point rowStart = new Point(startX, rowY);
                int x = startX;
                for (Integer cardId : group) {
                    Point to = new Point(x, rowY);
                    // Each card starts at its row's left end and is posted 50 ms after the
                    // previous one, counting across all rows.
                    postDelayed(new AddPhom6hCardRunnable(this, cardId, rowStart, to), delay);
                    delay += 50;
                    x = cardOverlapX + x;
                }
                rowY = cardOverlapY + rowY;
            }
        }
    }

    // ========================================================================
    // SLOT HELPERS
    // ========================================================================

    public Point getSeatOrigin(int seat) {
        int x = 0;
        int y = 0;
        int w = getWidth();
        int h = getHeight();

        switch (seat) {
            case 0: x = (w - smallCardWidth) / 2;              y = (boardHeight - smallCardHeight) / 2; break;
            case 9: x = (sideMargin - smallCardWidth) / 2;     y = (h - smallCardHeight) / 2;           break;
            // Centre of the right strip is w - sideMargin/2, so the card's left edge is w -
            // (sideMargin + cardWidth)/2.
            case 3: x = w - (sideMargin + smallCardWidth) / 2; y = (h - smallCardHeight) / 2;           break;
        }
        return new Point(x, y);
    }

    /**
     * Next meld slot for seat 0, 9 or 3: one step right of the last meld card's margins. With no
     * melds, it is the row start used by layoutSeat. Other codes get (0,0), which animateAddCard
     * treats as a hidden target.
     */
    public Point getNextEmptyPoint(int seat) {
        Point pt = null;
        int w = getWidth();
        int h = getHeight();

        switch (seat) {
            case 0:
                if (meldCards2Bottom.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Bottom.get(meldCards2Bottom.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point((w + sideMargin) / 2 + padding3, padding3);
                }
                break;
            case 9:
                if (meldCards2Top.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Top.get(meldCards2Top.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point(padding3, (h - boardHeight) / 2 - smallCardHeight);
                }
                break;
            case 3:
                if (meldCards2Right.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Right.get(meldCards2Right.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point(w - padding3 - (smallCardWidth + cardOverlapX * 2), (h - boardHeight) / 2 - smallCardHeight);
                }
                break;
            default:
                pt = new Point(0, 0);
                break;
        }
        return pt;
    }

    /**
     * Falls through the chain 0, 9, 6, 3 and stops at the first seat that has melds. For example,
     * seat 0 with no melds but seat 9 with melds returns the point after seat 9's last card. It
     * returns (0,0) if nothing is found.
     */
    public Point getNextSlotPosition(int seat) {
        Point pt;

        // seat chưa có phỏm thì rơi xuống kiểm tra seat kế tiếp
        switch (seat) {
            case 0:
                if (meldCards2Bottom.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Bottom.get(meldCards2Bottom.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                    break;
                }
            case 9:
                if (meldCards2Top.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Top.get(meldCards2Top.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                    break;
                }
            case 6:
                if (meldCards2Left.size() > 0) {
                    // Seats 6 and 3 use their first card and step left, matching the leftward
                    // growth in addCardsToMeld.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Left.get(0).getLayoutParams();
                    pt = new Point(lp.leftMargin - cardOverlapX, lp.topMargin);
                    break;
                }
            case 3:
                if (meldCards2Right.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) meldCards2Right.get(0).getLayoutParams();
                    pt = new Point(lp.leftMargin - cardOverlapX, lp.topMargin);
                    break;
                }
            default:
                pt = new Point(0, 0);
                break;
        }
        return pt;
    }

    /**
     * Next discard slot: one step right of the last discard's margins. An empty seat gets the
     * start of a one-card row as layoutSeatCards would place it, e.g. (w - cardWidth)/2 for seats
     * 0 and 6. Unknown codes get (0,0).
     */
    public Point getSlotAfter(int seat) {
        Point pt = null;
        int w = getWidth();
        int h = getHeight();

        switch (seat) {
            case 0:
                if (playerCardsBottom.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerCardsBottom.get(playerCardsBottom.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point((w - smallCardWidth) / 2, boardHeight + padding3);
                }
                break;
            case 9:
                if (playerCardsTop.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerCardsTop.get(playerCardsTop.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point(sideMargin + padding3, (h - smallCardHeight) / 2);
                }
                break;
            case 6:
                if (playerCardsLeft.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerCardsLeft.get(playerCardsLeft.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point((w - smallCardWidth) / 2, h - playerCardOffsetBottom - smallCardHeight - playerSlotOffsetB);
                }
                break;
            case 3:
                if (playerCardsRight.size() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerCardsRight.get(playerCardsRight.size() - 1).getLayoutParams();
                    pt = new Point(lp.leftMargin + cardOverlapX, lp.topMargin);
                } else {
                    pt = new Point(w - sideMargin - padding3 - (smallCardWidth + cardOverlapX * 3), (h - smallCardHeight) / 2);
                }
                break;
        }
        return pt != null ? pt : new Point(0, 0);
    }

    /**
     * Id of the newest discard, taken from the first non-empty list among top, bottom and right.
     * Seat 6 is not consulted, and -1 means all three lists are empty.
     */
    public int getLastOffhandCardDropFor6h() {
        List<CardView2> list = null;
        if (playerCardsTop.size() > 0)         list = playerCardsTop;
        else if (playerCardsBottom.size() > 0) list = playerCardsBottom;
        else if (playerCardsRight.size() > 0)  list = playerCardsRight;
        return list != null ? list.get(list.size() - 1).getCardId() : -1;
    }
}
