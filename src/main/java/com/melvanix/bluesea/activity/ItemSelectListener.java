/*
 * Item click listener that dismisses the activity's inviteDialog and sends the chosen Item's
 * content to the controller.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.model.Item;

import java.util.Vector;

class ItemSelectListener implements AdapterView.OnItemClickListener {

	final BaseGameActivity activity;
	private final Vector items;
	
	ItemSelectListener(BaseGameActivity activity, Vector items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		activity.inviteDialog.dismiss();
		// arg2 is the clicked row position, so items must follow the list's row order.
		GameClient.state.controller.sendCode67Name(((Item)items.get(arg2)).getContent());
	}

}
