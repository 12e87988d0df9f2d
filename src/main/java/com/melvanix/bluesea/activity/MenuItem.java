/*
 * Holds one menu entry. One constructor builds an icon row; the other builds a text row with
 * subtitle, key and a checkable flag. selected starts false.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;

class MenuItem {

	String title;
	String subtitle;
	String key;
	Drawable icon;
	boolean checkable;
	boolean selected = false;
	
	public MenuItem(String title, Drawable image) {
		this.title = title;
		this.icon = image;
	}
	
	public MenuItem(String title, String subtitle, String key, boolean checkable) {
		this.title = title;
		this.subtitle = subtitle;
		this.key = key;
		this.checkable = checkable;
	}
	
	
}
