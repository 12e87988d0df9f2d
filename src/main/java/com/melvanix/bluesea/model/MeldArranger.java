package com.melvanix.bluesea.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Arranges melds by extending existing groups and calculates the resulting
 * penalty for ungrouped cards.
 */
public class MeldArranger {
	public int penalty = 0;
    /** Cards that remain ungrouped after attempting to extend melds. */
    public ArrayList<Integer> ungrouped;
    /** The meld groups. */
    public ArrayList<ArrayList<Integer>> melds;

    /**
     * Create a MeldArranger for the given ungrouped cards and melds.
     *
     * @param ungrouped list of ungrouped card values
     * @param melds     list of existing meld groups
     */
    public MeldArranger(ArrayList<Integer> ungrouped, ArrayList<ArrayList<Integer>> melds) {
        // Both lists are kept by reference. arrange() removes from ungrouped, appends to melds and
        // sorts each meld, so the caller sees those changes.
        this.ungrouped = ungrouped;
        this.melds = melds;
        // Running arrange() here means penalty is already valid once construction finishes.
        arrange();
    }

    /**
     * Process melds and attempt to extend them with same-rank or adjacent
     * cards found in the ungrouped set. Afterwards compute the penalty by
     * summing value/4 + 1 of each ungrouped card.
     */
    public void arrange() {
        // Remove any ungrouped cards that are already part of a meld
        for (int i = ungrouped.size() - 1; i >= 0; i--) {
            // Walking backwards means a removal never shifts an index that has not been visited
            // yet.
            int u = ungrouped.get(i);
            if (containsCard(melds, u)) {
                ungrouped.remove(i);
            }
        }

        // Try to extend each meld with rank-matching or adjacent cards
        for (ArrayList<Integer> m : melds) {
            // Sorting makes index 0 the lowest card and the last index the highest. Every meld
            // must be non-empty, because get(0) throws on an empty one.
            Collections.sort(m);
            int min = m.get(0);
            int max = m.get(m.size() - 1);

            // If all cards in meld share the same rank (value/4), add
            // ungrouped cards of that rank.
            if (min / 4 == max / 4) {
                // A same-rank meld absorbs every ungrouped card of that rank: {20,21} (rank 5)
                // takes 22 and 23.
                int rank = min / 4;
                for (int i = ungrouped.size() - 1; i >= 0; i--) {
                    if (ungrouped.get(i) / 4 == rank) {
                        int card = ungrouped.remove(i);
                        m.add(card);
                    }
                }
                continue;
            }

            // Try extending by ranks below min: one and two ranks lower
            if (ungrouped.contains(min - 4) && ungrouped.contains(min - 8)) {
                // A step of 4 is one rank in the same suit, so min 20 looks for 16 and 12. min - 8
                // is taken only together with min - 4, so no gap opens.
                m.add(min - 4);
                m.add(min - 8);
                // Integer.valueOf makes this remove(Object) by value, not remove(int) by index.
                ungrouped.remove(Integer.valueOf(min - 4));
                ungrouped.remove(Integer.valueOf(min - 8));
            } else if (ungrouped.contains(min - 4)) {
                m.add(min - 4);
                ungrouped.remove(Integer.valueOf(min - 4));
            }

            // Try extending by ranks above max
            if (ungrouped.contains(max + 4) && ungrouped.contains(max + 8)) {
                m.add(max + 4);
                m.add(max + 8);
                ungrouped.remove(Integer.valueOf(max + 4));
                ungrouped.remove(Integer.valueOf(max + 8));
            } else if (ungrouped.contains(max + 4)) {
                m.add(max + 4);
                ungrouped.remove(Integer.valueOf(max + 4));
            }
        }

        // Compute penalty as sum of (value/4 + 1) for each remaining ungrouped card
        penalty = 0;
        // Each leftover card costs its rank plus one: {0, 13} gives 1 + 4 = 5.
        for (Integer u : ungrouped) {
            penalty += u / 4 + 1;
        }
    }

    /**
     * Return true if any of the provided melds contains the given card value.
     */
    public boolean containsCard(ArrayList<ArrayList<Integer>> melds, int card) {
        for (List<Integer> meld : melds) {
            if (meld.contains(card)) {
                return true;
            }
        }
        return false;
    }


}
