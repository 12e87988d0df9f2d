package com.melvanix.bluesea.model;

import java.util.Vector;

public class ItemQueues {
    public Vector<Item> reserved = new Vector<>();
    public Vector<Item> played = new Vector<>();
    public Vector<Item> pending = new Vector<>();

    /**
     * Mutates src in place and returns the same vector. Hidden items keep their relative order at
     * the front, and visible ones go to the tail reversed: [A, h, B] becomes [h, B, A].
     */
    private Vector<Item> moveVisibleToEnd(Vector<Item> src) {
        Vector<Item> visible = new Vector<>();
        // Iterate backwards so we can remove safely
        for (int i = src.size() - 1; i >= 0; i--) {
            Item it = src.elementAt(i);
            if (!it.isHidden()) {
                visible.addElement(it);
                src.removeElementAt(i);
            }
        }
        // Append the non-hidden items in the order they were collected (reverse of the original order)
        for (int i = 0; i < visible.size(); i++) {
            src.addElement(visible.elementAt(i));
        }
        return src;
    }

    /**
     * The reassignments keep the same objects, since moveVisibleToEnd returns its argument.
     */
    public void reorderAll() {
        // Move non-hidden items to the end of each vector
        pending = moveVisibleToEnd(pending);
        reserved = moveVisibleToEnd(reserved);
        played = moveVisibleToEnd(played);
    }

    /**
     * Only pending receives new items.
     */
    public void enqueue(Item item) {
        pending.addElement(item);
    }
}
