/*
 * Handles taps on the declaration list: each tap updates the tapped CountedSlot, then the summary
 * text is rebuilt from all ready items in the adapter. A slot with a count above one is named
 * through activity.formatCount, and any other slot by its plain name. Each name is followed by a
 * space.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvanix.bluesea.adapter.XuonguInfoAdapter;
import com.melvanix.bluesea.model.CountedSlot;

class ChanItemClickListener implements AdapterView.OnItemClickListener
{
	final GameChanActivity activity;

	private final StringBuffer buffer;

	private final XuonguInfoAdapter adapter;

	private final TextView textView;

	ChanItemClickListener(GameChanActivity activity, StringBuffer _buffer, XuonguInfoAdapter _adapter, TextView _textView)
	{
		this.activity = activity;
		this.buffer = _buffer;
		this.adapter = _adapter;
		this.textView = _textView;
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CountedSlot cs = (CountedSlot) parent.getItemAtPosition(position);
		int index = cs.getIndex();
		// these entries can be chosen several times, each click adds one
		if ((index == 4) || (index == 9) || (index == 14) || (index == 24) || (index == 29))
		{
			cs.setReady(true);
			cs.increment();
		}
		else if (!cs.isReady())
		{
			// Every other entry toggles: a tap on a slot that is not ready selects it, and the
			// next tap clears it.
			cs.setReady(true);
		}
		else
		{
			cs.setReady(false);
		}
		// The buffer is emptied first so the text is rebuilt only from the current item states.
		buffer.delete(0, buffer.length());
		for (CountedSlot ady : adapter.items)
		{
			if (ady.isReady())
			{
				String name = "";
				if (ady.getCount() <= 1)
					name = ady.getName();
				else
				{
					name = activity.formatCount(ady.getIndex(), ady.getCount());
				}
				buffer.append(name + " ");
			}
		}

		// An empty buffer means nothing is ready, so the default prompt text is put back.
		if (buffer.length() > 0)
			textView.setText(buffer + "");
		else
		{
			textView.setText("Bạn đã Ù rồi! Xin mời bạn xướng cước!");
		}
	}
}
