/*
 * Pairs an AvatarPokerView with an int position, both public fields set by the constructor.
 */
package com.melvanix.bluesea.object;

import com.melvanix.bluesea.views.AvatarPokerView;

public class AvaMapPos {
	public AvatarPokerView	avatar;
	public int				pos;

	public AvaMapPos( AvatarPokerView avatar, int pos ) {
		this.avatar = avatar;
		this.pos = pos;
	}
}
