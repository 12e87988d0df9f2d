/*
 * Holds a notification's title and bitmap; only the title is readable, through getTitle.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.Bitmap;

public class NotifyItem {

	private String title;
	private Bitmap bitmap;
	
	public NotifyItem(){}
	public NotifyItem(String title, Bitmap bitmap) {
		this.title = title;
		this.bitmap = bitmap;
	}
	public String getTitle() {
		return title;
	}

	
}
