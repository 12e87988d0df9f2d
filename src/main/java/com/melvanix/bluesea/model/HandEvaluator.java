package com.melvanix.bluesea.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility to evaluate a hand of playing cards and return an integer code
 * representing the best matching hand ranking (straight flush, four of a kind,
 * full house, flush, straight, three of a kind, two pair, one pair, high card).
 *
 * Cards are expected as integers where value/4 gives the card rank and
 * value % 4 gives the suit.
 */
public class HandEvaluator {

    // Hand type codes (lower is better)
    int straightFlush = 0;
    /**
     * Lower codes are better hands. getHandType returns the first check that matches, so the
     * checks run from best to worst.
     */
    int fourOfAKind = 1;
    int fullHouse = 2;
    int flush = 3;
    int straight = 4;
    int threeOfAKind = 5;
    int twoPair = 6;
    int onePair = 7;
    int highCard = 8;

    // The hand being evaluated (list of card ints)
    List<Integer> cards;

    /**
     * Keeps the caller's list rather than a copy. Several checks sort it in place with
     * Collections.sort, so the caller sees it reordered.
     */
    public HandEvaluator(List<Integer> cards) {
        this.cards = cards;
    }

    /**
     * Evaluate the hand and return an integer code representing the hand type.
     * The method checks for each hand type in descending priority order.
     *
     * @return integer code for the best matching hand (see constants)
     */
    public int getHandType() {
        // Order matters: a straight flush also passes isFlush and isStraight, and a full house
        // also passes hasThreeOfAKind.
        if (isStraightFlush(this.cards)) {
            return straightFlush;
        } else if (hasFourOfAKind(this.cards)) {
            return fourOfAKind;
        } else if (isFullHouse(this.cards)) {
            return fullHouse;
        } else if (isFlush(this.cards)) {
            return flush;
        } else if (isStraight(this.cards)) {
            return straight;
        } else if (hasThreeOfAKind(this.cards)) {
            return threeOfAKind;
        } else if (hasTwoPair(this.cards)) {
            return twoPair;
        } else if (hasOnePair(this.cards)) {
            return onePair;
        } else {
            return highCard;
        }
    }

    /**
     * Check for a straight flush: consecutive ranks of the same suit.
     *
     * Cards below 4 are shifted by +52 so they rank highest.
     */
    public boolean isStraightFlush(List<Integer> cards) {
        if (cards.size() < 5) {
            return false;
        }
        // Collect card values, moving cards below 4 to the top of the range
        List<Integer> v = new ArrayList<>();
        // Cards 0..3 become 52..55, which puts that rank above the highest unshifted rank. Suit
        // (value % 4) is unchanged.
        for (int i = 0; i < cards.size(); i++) {
            int e = cards.get(i);
            if (e < 4) {
                e = e + 52;
            }
            v.add(e);
        }

        Collections.sort(v);

        // Check consecutive adjacent values (same suit)
        int last = v.get(0);
        boolean isquenceA = true;
        // A gap of exactly 4 means the next rank in the same suit; 20, 24, 28 qualifies, while 20,
        // 25 does not.
        for (int i = 1; i < v.size(); i++) {
            int e = v.get(i);
            if (e - last != 4) {
                isquenceA = false;
                break;
            }
            last = e;
        }

        return isquenceA;
    }

    /**
     * Check for four cards of the same rank.
     */
    public boolean hasFourOfAKind(List<Integer> c) {
        if (c.size() < 5) return false;
        // Sorts the list in place. Only the first five cards are read; four equal ranks occupy
        // positions 0..3 or 1..4.
        Collections.sort(c);
        int c0 = c.get(0);
        int c1 = c.get(1);
        int c3 = c.get(3);
        int c4 = c.get(4);
        return c0 / 4 == c3 / 4 || c1 / 4 == c4 / 4;
    }

    /**
     * Check for a full house: three of a kind plus a pair.
     */
    public boolean isFullHouse(List<Integer> c) {
        if (c.size() < 5) return false;
        Collections.sort(c);
        int c0 = c.get(0);
        int c1 = c.get(1);
        int c2 = c.get(2);
        int c3 = c.get(3);
        int c4 = c.get(4);

        // A sorted full house is either 3+2 or 2+3 by rank, for example ranks [5,5,5,9,9] or
        // [2,2,7,7,7].
        if (c0 / 4 == c2 / 4 && c3 / 4 == c4 / 4) return true;
        if (c2 / 4 == c4 / 4 && c0 / 4 == c1 / 4) return true;
        return false;
    }

    /**
     * Check for a flush: five or more cards all of the same suit (c % 4 equal).
     */
    public boolean isFlush(List<Integer> c) {
        if (c.size() < 5) return false;
        // Comparing each suit with the previous card's chains the equality, so all cards share the
        // first card's suit. Unlike the other checks, this one does not sort.
        int l = c.get(0);
        for (int i = 1; i < c.size(); i++) {
            int e = c.get(i);
            if (e % 4 != l % 4) {
                return false;
            }
            l = e;
        }
        return true;
    }

    /**
     * Check for a straight: consecutive card ranks regardless of suit.
     * Cards below 4 are shifted by +52 so they rank highest.
     */
    public boolean isStraight(List<Integer> cards) {
        if (cards.size() < 5) return false;
        List<Integer> e = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            int v = cards.get(i);
            if (v < 4) {
                v += 52;
            }
            e.add(v);
        }

        Collections.sort(e);

        // Each rank must be exactly one above the previous rank, and suits are ignored. A repeated
        // rank fails. Example: 48 (rank 12) followed by a shifted 52 (rank 13) passes.
        int last = e.get(0);
        for (int i = 1; i < e.size(); i++) {
            int v = e.get(i);
            if (v / 4 != last / 4 + 1) return false;
            last = v;
        }

        return true;
    }

    /**
     * Check for three of a kind (works for 3-card and 5-card cases).
     */
    public boolean hasThreeOfAKind(List<Integer> c) {
        // Sorts even when the size is neither 3 nor 5, and those sizes always return false.
        Collections.sort(c);
        if (c.size() == 3) {
            int c0 = c.get(0);
            int c2 = c.get(2);
            if (c0 / 4 == c2 / 4) return true;
        } else if (c.size() == 5) {
            int c0 = c.get(0);
            int c1 = c.get(1);
            int c2 = c.get(2);
            int c3 = c.get(3);
            int c4 = c.get(4);
            // In five sorted cards, a triple occupies positions 0..2, 2..4 or 1..3.
            if (c0 / 4 == c2 / 4) return true;
            if (c2 / 4 == c4 / 4) return true;
            if (c1 / 4 == c3 / 4) return true;
        }
        return false;
    }

    /**
     * Check for two pair. Counts pairs found during sorted scan.
     */
    public boolean hasTwoPair(List<Integer> c) {
        Collections.sort(c);
        int pairCount = 0;
        int secondPairCount = 0;
        boolean afterFirst = false;
        // pairCount counts adjacent matches in the first run of equal ranks, and secondPairCount
        // counts matches in every later run. A triple adds 2 to its run, so [3,3,6,6,9] passes
        // while [3,3,3,6,6] and [3,3,6,6,9,9] fail.
        for (int i = 0; i < c.size() - 1; i++) {
            int v = c.get(i);
            int n = c.get(i + 1);
            if (v / 4 == n / 4) {
                if (!afterFirst) {
                    pairCount++;
                } else {
                    secondPairCount++;
                }
            } else {
                if (pairCount > 0) {
                    afterFirst = true;
                }
            }
        }
        return pairCount == 1 && secondPairCount == 1;
    }

    /**
     * Check for one pair (exactly one matching neighbour in the first group).
     */
    public boolean hasOnePair(List<Integer> c) {
        Collections.sort(c);
        int pairCount = 0;
        int secondPairCount = 0;
        boolean afterFirst = false;
        // Leading unmatched cards do not set afterFirst, because pairCount is still 0.
        // secondPairCount is ignored, so [3,3,6,6,9] also passes here; getHandType tests two pair
        // first.
        for (int i = 0; i < c.size() - 1; i++) {
            int v = c.get(i);
            int n = c.get(i + 1);
            if (v / 4 == n / 4) {
                if (!afterFirst) {
                    pairCount++;
                } else {
                    secondPairCount++;
                }
            } else {
                if (pairCount > 0) {
                    afterFirst = true;
                }
            }
        }
        return pairCount == 1;
    }
}
