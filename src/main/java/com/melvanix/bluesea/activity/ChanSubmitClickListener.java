/*
 * Submits the chosen declarations: each ready adapter item adds one number to
 * activity.selectedCards. A non-empty list is sent with sendCode230List, and the xuongU panel is
 * then hidden and removed from tableRoot. With nothing selected, only a prompt text is shown.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.adapter.XuonguInfoAdapter;
import com.melvanix.bluesea.model.CountedSlot;

import java.util.List;

class ChanSubmitClickListener implements View.OnClickListener
{
	final GameChanActivity activity;

	private final XuonguInfoAdapter adapter;

	private final TextView textView;

	ChanSubmitClickListener(GameChanActivity activity, XuonguInfoAdapter _adapter, TextView _textView)
	{
		this.activity = activity;
		this.adapter = _adapter;
		this.textView = _textView;
	}


	public void onClick(View v)
	{
		List<CountedSlot> items = adapter.items;
		int i = 0;
		while (i < items.size())
		{
			CountedSlot cs = items.get(i);
			if (cs.isReady())
			{
				// A slot with a count above one adds index + count - 1, for example index 4 with
				// count 3 gives 6. A single slot adds its own index.
				if (cs.getCount() > 1)
				{
					int from = cs.getIndex();
					int to = from + cs.getCount() - 1;
					activity.selectedCards.add(Integer.valueOf(to));
				}
				else
				{
					activity.selectedCards.add(Integer.valueOf(cs.getIndex()));
				}
			}
			i++;
		}

		if ((activity.selectedCards.size() > 0) && (activity.selectedCards != null))
		{
			GameClient.state.controller.sendCode230List(activity.selectedCards);
			if ((activity.xuongUPanel != null) && (activity.xuongUPanel.isShowing()))
			{
				activity.xuongUPanel.setShowing(false);
			}
			activity.tableRoot.removeView(activity.xuongUPanel);
		}
		else
		{
			textView.setText("Bạn phải chọn cước để xướng!");
		}
	}
}
