/*
 * Supplies the fixed in-game chat phrases as list rows, one per entry of texts, each inflated from
 * view_chatinput_item_ingame with its phrase in textView1.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gamebai.ongamex.R;

public class ChatInputAdapter extends BaseAdapter {
	Context context;

	public ChatInputAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Static, so all instances share it; getCount follows its length, so adding a phrase here adds
	 * a row.
	 */
	public static String[] texts = new String[] { "Chơi với nha",
			"Sẵn sàng đi cưng", "Lâu pà cố", "Mày hả bưởi", "Quẩy lên nào",
			"Cược bự lên ba,chơi nhỏ xíu vậy", "Anh xin", "Tất tay đê",
			"Chú còn non và xanh lắm", "Có nhanh lên không thì bảo đây",
			"Chăn con gà này đê", "Hên vồn" };
	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Always null; callers look a phrase up in texts by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated against the parent for layout params but not attached, as adapter rows must
			// be; a recycled row only has its text replaced.
			view = vi.inflate(R.layout.view_chatinput_item_ingame, parent, false);
			TextView tv = (TextView) view.findViewById(R.id.textView1);
			tv.setText(texts[position]);
		} else {
			TextView tv = (TextView) view.findViewById(R.id.textView1);
			tv.setText(texts[position]);
		}
		return view;
	}

}
