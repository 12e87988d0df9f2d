/*
 * Pairs a channel name with a raw Vector of members that starts empty.
 */
package com.melvanix.bluesea.model;

import java.util.Vector;

public class Channel {
    public String name;
    public Vector members;

    public Channel(String name) {
        this.name = name;
        this.members = new Vector();
    }
}
