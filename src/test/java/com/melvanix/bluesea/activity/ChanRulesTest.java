package com.melvanix.bluesea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.adapter.XuonguInfoAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the Chan screen computes itself: how a hand is grouped, and what the xuong panel sends. */
@RunWith(RobolectricTestRunner.class)
public class ChanRulesTest {

	private static List<Integer> arranged(GameChanActivity g, Integer... cards) {
		List<Integer> hand = new ArrayList<Integer>(Arrays.asList(cards));
		g.arrangeCards(hand);
		return hand;
	}

	@Test
	public void handIsGroupedFoursPairsSameNumberPairsTriplesThenSingles() {
		GameChanActivity g = new GameChanActivity();
		// four of a name, then pairs of a name, then two of one number, singles last
		assertEquals(Arrays.asList(0, 1, 2, 3, 12, 13, 17, 21, 30, 50, 98),
				arranged(g, 50, 0, 13, 2, 12, 1, 3, 17, 21, 30, 98));
		assertEquals(Arrays.asList(13, 14, 40, 41, 5, 9), arranged(g, 5, 9, 14, 40, 41, 13));
		// three of one number stay together, ahead of a single
		assertEquals(Arrays.asList(13, 17, 21, 2), arranged(g, 21, 2, 17, 13));
	}

	@Test
	public void xuongPanelSendsRepeatedEntriesAsIndexPlusCount() {
		GameChanActivity g = new GameChanActivity();
		g.tableRoot = new RelativeLayout(RuntimeEnvironment.getApplication());
		g.buildMenuItems();
		XuonguInfoAdapter adapter = new XuonguInfoAdapter(RuntimeEnvironment.getApplication(), R.layout.xuongu_info, g.menuItems);
		GridView grid = new GridView(RuntimeEnvironment.getApplication());
		grid.setAdapter(adapter);
		TextView text = new TextView(RuntimeEnvironment.getApplication());
		StringBuffer buffer = new StringBuffer();
		ChanItemClickListener items = new ChanItemClickListener(g, buffer, adapter, text);
		// Xuông, then "Có chíu" (index 4) three times, then Thông twice (chosen and dropped again)
		int[] clicks = { 0, 12, 12, 12, 4, 4 };
		for (int position : clicks) {
			items.onItemClick(grid, null, position, 0);
		}
		assertEquals("Xuông 3 chíu ", text.getText().toString());
		new ChanSubmitClickListener(g, adapter, text).onClick(null);
		assertEquals(Arrays.asList(1, 6), g.selectedCards);
		new ChanClearClickListener(g, text, buffer, adapter).onClick(null);
		g.selectedCards.clear();
		new ChanSubmitClickListener(g, adapter, text).onClick(null);
		assertEquals("Bạn phải chọn cước để xướng!", text.getText().toString());
	}
}
