/*
 * One mission entry. The constructor sets id, koin, title and msg, while image, loaded, thumb and
 * noti start as null, false, null and 0 and are set later through the public fields.
 */
package com.melvanix.bluesea.object;

import android.graphics.drawable.Drawable;

public class Mission2 {
	public long			id;
	public long			koin;
	public String		title, msg;
	public String		image		= null;
	public boolean		loaded		= false;
	public Drawable		thumb;
	public int			noti;

	public Mission2( long id, long koin, String title, String msg ) {
		this.id = id;
		this.koin = koin;
		this.title = title;
		this.msg = msg;
	}
}
