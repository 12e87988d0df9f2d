/*
 * Entry for another game. The constructor sets koin, title, msg, image, url and pack, while loaded
 * and installed start false and thumb stays null until it is assigned.
 */
package com.melvanix.bluesea.object;

import android.graphics.drawable.Drawable;

public class OtherGame {
	public int		koin;
	public String	url, title, msg, pack;
	public String	image;
	public boolean	loaded	= false, installed = false;
	public Drawable	thumb;

	public OtherGame( int koin, String title, String msg, String image, String url, String pack ) {
		this.koin = koin;
		this.title = title;
		this.msg = msg;
		this.image = image;
		this.url = url;
		this.pack = pack;
	}
}
