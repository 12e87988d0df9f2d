/*
 * Click listener that dismisses the FullScreenDialog given at construction, whatever view was
 * clicked.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class ChanDialogDismissListener implements View.OnClickListener
{
	final GameChanActivity activity;

	private final FullScreenDialog dialog;

	ChanDialogDismissListener(GameChanActivity activity, FullScreenDialog dialog2)
	{
		this.activity = activity;
		this.dialog = dialog2;
	}


	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
