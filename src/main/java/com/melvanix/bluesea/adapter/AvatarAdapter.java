/*
 * Backs a list of SmallAvatarView rows, one per Item, with hidden items kept first. getView shows
 * each item's drawable or a placeholder chosen by priority, and starts a loader for the item's
 * tooltip image only while the item's flag is unset. Loaders post the item and drawable to
 * avatarHandler, which stores the image and calls the re-sorting notifyDataSetChanged, so an
 * item's position can shift while its load runs.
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

/**
 * Lists Item avatars. Missing images are fetched on background threads and written back to their
 * items through avatarHandler.
 */
public class AvatarAdapter extends BaseAdapter {
	Context context;
	public List<Item> items;
	final Handler avatarHandler = new AvatarHandler(this);

	public AvatarAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list as is; the next notifyDataSetChanged swaps in a re-sorted copy,
	 * after which the caller's reference no longer tracks the rows.
	 */
	public void setItems(List<Item> items) {
		this.items = items;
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
				// The flag is set before the thread starts, so later getView calls for this item
				// skip the load; a load that yields no drawable posts nothing and leaves the flag
				// set.
				if (item.getTooltip() != null && !item.isFlagged()
						&& item.getImage() == null) {
					item.setFlagged(true);
					new AvatarLoader(this, item, arg0).start();
				} else {
					// When no load starts, an item whose priority is not 1 also gets the
					// ava_mini_girl drawable stored as its image, so later calls take the image
					// branch; priority 1 keeps a null image.
					if (items.get(arg0).getImage() == null) {
						if (item.getPriority() != 1) {
							ic.setImageResource(R.drawable.ava_mini_girl);
							items.get(arg0).setImage(
									context.getResources().getDrawable(
											R.drawable.ava_mini_girl));
						} else {
							ic.setImageResource(R.drawable.ava_mini);
						}
					} else {
						ic.setImageDrawable(items.get(arg0).getImage());
					}
				}
			}
		} else {
			// A recycled view that is not an SmallAvatarView is returned as is.
			if (v instanceof SmallAvatarView) {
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
					if (item.getTooltip() != null && !item.isFlagged()
							&& item.getImage() == null) {
						item.setFlagged(true);
						new AvatarLoaderThread(this, item, arg0).start();
					} else {
						if (items.get(arg0).getImage() == null) {
							if (item.getPriority() != 1) {
								ic.setImageResource(R.drawable.ava_mini_girl);
								items.get(arg0).setImage(
										context.getResources().getDrawable(
												R.drawable.ava_mini_girl));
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
		// Copies to an array, then for each slot i swaps in the first hidden item after it while
		// slot i holds a visible one. For [A, B, H] this gives [H, B, A]: hidden items lead, but
		// visible ones may change order.
		List<Item> itemss= new ArrayList<Item>();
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
