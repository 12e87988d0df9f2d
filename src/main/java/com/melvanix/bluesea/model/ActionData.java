/*
 * Holds one action's value, plus either a level or a type with an optional extra string. The
 * type-taking constructors set special when the type equals GameClient.state.specialType.
 */
package com.melvanix.bluesea.model;

import com.melvanix.bluesea.GameClient;

/**
 * Lightweight container for an action's data.
 */
public class ActionData {
    public int level = 1;
    public boolean special = false;
    public String value;
    public String type;
    public String extra;

    /**
     * Leaves type null, so special stays false; only the other two constructors can set it.
     */
    public ActionData(String value, int level) {
        this.level = level;
        this.value = value;
    }

    public ActionData(String type, String value) {
        this.type = type;
        this.value = value;
        // Mark as special if type matches the client's special type
        if (type.equals(GameClient.state.specialType)) {
            special = true;
        }
    }

    public ActionData(String type, String value, String extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
        // equals is called on type, so a null type throws NullPointerException here.
        if (type.equals(GameClient.state.specialType)) {
            special = true;
        }
    }
}
