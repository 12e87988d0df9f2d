/*
 * A tab-hosting activity base that also acts as an event handler, but declines every server
 * message, so subclasses must override handleEvent to react to any.
 */
package com.melvanix.bluesea.activity;

import android.app.TabActivity;
import android.os.Bundle;

import com.melvanix.bluesea.input.EventHandler;
import com.melvanix.bluesea.input.ServerMessage;

@SuppressWarnings("deprecation")
public class BaseTabActivity extends TabActivity implements EventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returning false reports the event as not handled here.
	 */
	@Override
	public boolean handleEvent(ServerMessage event) {
		return false;
	}

}
