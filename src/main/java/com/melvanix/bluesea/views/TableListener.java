package com.melvanix.bluesea.views;

/**
 * Told which item of a SelectorGroup was picked; itemId is the item's IconItem id.
 */
public interface TableListener {
	void onSelected(SelectorGroup group, int index, int itemId);
}
