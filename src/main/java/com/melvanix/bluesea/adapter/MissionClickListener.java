/*
 * Passes a tap on a mission row's button to the adapter's listener with that row's position; with
 * no listener set, the tap does nothing.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

class MissionClickListener implements android.view.View.OnClickListener {
	
	private final int position;
	final MissionAdapter adapter;
	MissionClickListener(MissionAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		if (adapter.listener != null)
			adapter.listener.onMissionClick(this.position);
	}

}
