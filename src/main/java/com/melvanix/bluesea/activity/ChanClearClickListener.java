/*
 * Click handler that clears the declarations chosen so far. It restores the default prompt text
 * and empties the StringBuffer it was given. It also sets every adapter item back to not ready and
 * calls reset on each, so the next taps rebuild the text from a blank state.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;

import com.melvanix.bluesea.adapter.XuonguInfoAdapter;

class ChanClearClickListener implements View.OnClickListener
{
	final GameChanActivity activity;

	private final TextView textView;

	private final StringBuffer buffer;

	private final XuonguInfoAdapter adapter;

	ChanClearClickListener(GameChanActivity activity, TextView textView2, StringBuffer buffer2, XuonguInfoAdapter adapter2)
	{
		this.activity = activity;
		this.textView = textView2;
		this.buffer = buffer2;
		this.adapter = adapter2;
	}


	public void onClick(View v)
	{
		textView.setText("Bạn đã Ù rồi! Xin mời bạn xướng cước!");
		buffer.delete(0, buffer.length());
		for (int i = 0; i < adapter.items.size(); i++)
		{
			adapter.items.get(i).setReady(false);
			adapter.items.get(i).reset();
		}
	}
}
