/*
 * Supplies one page of 50 number buttons, numbered from page*50 to page*50+49. Selection lives in
 * the activity's tempNumbers list, which is shared by every page, so choices survive page changes
 * and grid rebuilds. Each button carries its number string as both tag and text. A click toggles
 * that string in the list and swaps the button's background to match.
 */
package com.melvanix.bluesea.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.gamebai.ongamex.R;

class NumberGridAdapter extends BaseAdapter {
	final XosoActivity activity;
	int page;

	public NumberGridAdapter(XosoActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	void toggleNumber(View v) {
		String selectedNumber = "" + v.getTag();
		// The number is added only when it is absent, so a second tap removes it instead of adding
		// a duplicate.
		boolean selected = !isSelected(selectedNumber);
		if (selected) {
			v.setBackgroundResource(R.drawable.bg_btn_number);
			activity.tempNumbers.add(selectedNumber);
		} else {
			v.setBackgroundResource(R.drawable.bg_btn_number_dis);
			activity.tempNumbers.remove(selectedNumber);
		}
	}

	private boolean isSelected(String selectedNumber) {
		boolean selected = false;
		// This is a linear scan over tempNumbers, so each lookup grows with the number of selected
		// entries.
		for (int i = 0; i < activity.tempNumbers.size(); i++) {
			if (activity.tempNumbers.get(i).equals(selectedNumber)) {
				selected = true;
				break;
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return 50;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button button = (Button) LayoutInflater.from(activity.appContext)
				.inflate(R.layout.view_button_number, parent, false);

		int number = page * 50 + position;
		String sNumber = null;
		// Single digits get a leading zero: position 7 on page 0 gives "07", while position 7 on
		// page 1 gives "57".
		if (number < 10) {
			sNumber = "0" + number;
		} else {
			sNumber = number + "";
		}
		button.setTag(sNumber);
		button.setText(sNumber);
		if (isSelected(sNumber)) {
			button.setBackgroundResource(R.drawable.bg_btn_number);
		} else {
			button.setBackgroundResource(R.drawable.bg_btn_number_dis);
		}
		button.setOnClickListener(new NumberClickListener(this));
		return button;
	}
}
