package com.melvanix.bluesea.views;

import android.graphics.drawable.Drawable;

/**
 * Pairs an id with a drawable; the no-argument form gives id -1 and a null icon.
 */
public class IconItem {
	private int id = -1;
	private Drawable icon;
	
	public IconItem(){
		this(-1, null);
	}
	
	public IconItem(int id, Drawable icon){
		this.id = id;
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}
	
}
