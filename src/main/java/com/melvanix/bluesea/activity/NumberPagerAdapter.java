/*
 * Provides two pages, each a ten-column GridView filled by a NumberGridAdapter for that page
 * index. Together the two pages span the numbers 00 to 99.
 */
package com.melvanix.bluesea.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

class NumberPagerAdapter extends PagerAdapter {
	final XosoActivity activity;
	
	NumberPagerAdapter(XosoActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = new GridView(activity.appContext);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gridView.setAdapter(new NumberGridAdapter(activity, position));
		gridView.setNumColumns(10);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// The grid has to be added to the container here and also returned as the page key,
		// because isViewFromObject matches pages by identity.
		container.addView(gridView);
		return gridView;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
