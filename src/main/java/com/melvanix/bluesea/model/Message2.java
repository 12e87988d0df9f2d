/*
 * Carries a message type and content, with a payload only from the three-argument constructor.
 * timestamp starts at 0 and extra as an empty string.
 */
package com.melvanix.bluesea.model;

public class Message2 {

    public String type;
    public String content;
    public long timestamp = 0;
    public String extra = "";
    public String payload;

    public Message2(String type, String content) {
        this.type = type;
        this.content = content;
    }
    public Message2(String type, String content, String payload) {
        this.type = type;
        this.content = content;
        this.payload = payload;
    }
}
