/*
 * List click handler for a rule-choice dialog. It closes the dialog, turns the clicked row into a
 * rule number with getRuleIndex on activity.ruleNames, and sends that number with sendCode236.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class ChanDialogItemClickListener implements AdapterView.OnItemClickListener
{
	final GameChanActivity activity;

	private final FullScreenDialog dialog;

	ChanDialogItemClickListener(GameChanActivity activity, FullScreenDialog dialog2)
	{
		this.activity = activity;
		this.dialog = dialog2;
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		dialog.dismiss();
		// position indexes ruleNames directly, so the list rows must follow the same order as that
		// array.
		int number = activity.getRuleIndex(activity.ruleNames[position]);
		GameClient.state.controller.sendCode236(number);
	}
}
