package com.melvanix.bluesea.model;

/**
 * A simple mutable point with float coordinates.
 */
public class PointF {
    /**
     * Coordinates are public and mutable, so every holder of a reference sees changes.
     */
    public float x;
    public float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
