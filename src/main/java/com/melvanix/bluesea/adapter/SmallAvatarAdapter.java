/*
 * Backs SmallAvatarView rows for Item entries with the same placeholder, flag and load rules as
 * AvatarAdapter, but its loaders send only the drawable and the row position from when loading
 * began. SmallAvatarHandler sets that drawable on whichever item holds that position when the
 * message arrives, then calls notifyDataSetChanged, which re-sorts the list before the refresh.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.views.SmallAvatarView;

import java.util.ArrayList;
import java.util.List;

public class SmallAvatarAdapter extends BaseAdapter {
	Context context;
	public List<Item> items;
	/**
	 * Created with the adapter and bound to that thread's looper, so loader results are applied
	 * and refreshed there.
	 */
	final Handler handler = new SmallAvatarHandler(this);
	public SmallAvatarAdapter(Context context) {
		this.context = context;
	}



	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Item item = items.get(arg0);
		View v = arg1;
		if (v == null) {
			if (item != null) {
				// With no image yet, the placeholder is ava_mini for priority 1 and ava_mini_girl
				// for any other priority.
				v = new SmallAvatarView(context, item);
				ImageView ic = ((SmallAvatarView) v).avatarImage;
				if (item.getImage() != null) {
					ic.setImageDrawable(item.getImage());
				} else {
					if (item.getPriority() != 1) {
						ic.setImageResource(R.drawable.ava_mini_girl);
					} else {
						ic.setImageResource(R.drawable.ava_mini);
					}
				}
				// The flag is set before the loader starts, so later calls for this item skip
				// loading; a failed load posts nothing and leaves the flag set.
				if (item.getTooltip() != null && !item.isFlagged()&&item.getImage()==null) {
					item.setFlagged(true);
					new SmallAvatarLoader(this, item, arg0).start();
				} else {
					// When no load starts, an item whose priority is not 1 gets the ava_mini_girl
					// drawable stored as its image; priority 1 keeps a null image.
					if (items.get(arg0).getImage() == null) {
						if (item.getPriority() != 1) {
							ic.setImageResource(R.drawable.ava_mini_girl);
							items.get(arg0).setImage(context.getResources().getDrawable(R.drawable.ava_mini_girl));
						} else {
							ic.setImageResource(R.drawable.ava_mini);
						}
					} else {
						ic.setImageDrawable(items.get(arg0).getImage());
					}
				}
			}
		} else {
			if (v instanceof SmallAvatarView) {
				// Rebinds the reused row with setData, then applies the same rules, starting
				// SmallAvatarLoaderThread for the load.
				if (item != null) {
					((SmallAvatarView) v).setData(item);
					ImageView ic = ((SmallAvatarView) v).avatarImage;
					if (item.getImage() != null) {
						ic.setImageDrawable(item.getImage());
					} else {
						if (item.getPriority() != 1) {
							ic.setImageResource(R.drawable.ava_mini_girl);
						} else {
							ic.setImageResource(R.drawable.ava_mini);
						}
					}
					if (item.getTooltip() != null && !item.isFlagged()&&item.getImage()==null) {
						item.setFlagged(true);
						new SmallAvatarLoaderThread(this, item, arg0).start();
					} else {
						if (items.get(arg0).getImage() == null) {
							if (item.getPriority() != 1) {
								ic.setImageResource(R.drawable.ava_mini_girl);
								items.get(arg0).setImage(context.getResources().getDrawable(R.drawable.ava_mini_girl));
							} else {
								ic.setImageResource(R.drawable.ava_mini);
							}
						} else {
							ic.setImageDrawable(items.get(arg0).getImage());
						}
					}
				
				}
			}
		}
		return v;
	}

	// Moves hidden items to the front of the list before refreshing.
	@Override
	public void notifyDataSetChanged() {
		List<Item> itemss= new ArrayList<Item>();
		// For each slot i, the first hidden item after it is swapped in while slot i is visible,
		// so [A, B, H] becomes [H, B, A]; a new list then replaces items.
		Item[] itt = new Item[items.size()];
		for(int i=0;i<items.size();i++){
			itt[i] = items.get(i);
		}
		Item temp =null;
		for(int i =0;i<itt.length;i++){
			for(int j =i+1;j<itt.length;j++){
				if(itt[j].isHidden()&&!itt[i].isHidden()){
					temp =itt[j];
					itt[j] = itt[i];
					itt[i] = temp;
				}
			}
		}
		for(int i =0;i<itt.length;i++){
			itemss.add(itt[i]);
		}
		items = itemss;
		super.notifyDataSetChanged();
	}

}
