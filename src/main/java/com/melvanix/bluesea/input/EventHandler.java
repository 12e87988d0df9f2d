/*
 * Callback for server messages; returning true keeps older handlers from seeing that message.
 */
package com.melvanix.bluesea.input;

public interface EventHandler {
	public boolean handleEvent(ServerMessage msg);
}
