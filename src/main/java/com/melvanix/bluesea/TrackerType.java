package com.melvanix.bluesea;

/**
 * Kinds of tracker used in the app.
 */
public enum TrackerType {APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }
