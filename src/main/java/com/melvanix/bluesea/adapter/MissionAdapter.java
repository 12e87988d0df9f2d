/*
 * Lists Mission2 entries, building a new MissionView for every row and wiring its action button to
 * report the row position to the MissionCallback. A mission's thumb is shown once present;
 * otherwise, if it has an image source and is not yet loaded, a MissionImageLoader fetches a 65dp
 * image and posts it to a MissionHandler, which stores it as the thumb and refreshes.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.object.Mission2;
import com.melvanix.bluesea.views.MissionView;

import java.util.List;

public class MissionAdapter extends BaseAdapter {
	Context context;
	public List<Mission2> missions;
	MissionCallback listener;

	public void setListener(MissionCallback paramGameMissions) {
		this.listener = paramGameMissions;
	}

	public MissionAdapter(Context paramContext) {
		this.context = paramContext;
	}

	public void setMissions(List<Mission2> paramList) {
		this.missions = paramList;
	}

	@Override
	public int getCount() {
		if (this.missions == null)
			return 0;
		return this.missions.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		Mission2 mission = missions.get(paramInt);
		// A new handler per call, bound to the thread running getView; each holds only the
		// adapter, so any of them applies a result the same way.
		final MissionHandler handler = new MissionHandler(this);
		if (mission != null) {
			// paramView is replaced on every call, so recycled rows are dropped; for a null
			// mission the given view is returned unchanged.
			paramView = new MissionView(this.context, mission);
			MissionClickListener localMissionClickListener = new MissionClickListener(
					this, paramInt);
			((MissionView) paramView).actionButton
					.setOnClickListener(localMissionClickListener);
			((MissionView) paramView).setData(mission);
			ImageView imageView = ((MissionView) paramView).thumbImage;

			if (mission.thumb != null) {
				// The frame background is cleared only once a thumb exists.
				imageView.setImageBitmap(MoneyFormatter.drawableToBitmap(mission.thumb));
				((MissionView) paramView).thumbFrame.setBackgroundDrawable(null);

			} else if ((!mission.loaded)
					&& (mission.image != null)) {
				new MissionImageLoader(this, mission,
						handler, paramInt).start();

			}
		}
		return paramView;
	}

}
