/*
 * Click handler that closes a MessagePanel. It hides the panel if it is showing, then removes it
 * from tableRoot either way, so the panel is detached even when it was already hidden.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.views.MessagePanel;

class ChanPopupDismissListener implements View.OnClickListener

{
	final GameChanActivity activity;

	private final MessagePanel popup;

	ChanPopupDismissListener(GameChanActivity activity, MessagePanel popup2)
	{
		this.activity = activity;
		this.popup = popup2;
	}


	public void onClick(View v)
	{
		if (popup.isShowing())
			popup.setShowing(false);
		activity.tableRoot.removeView(popup);
	}
}
