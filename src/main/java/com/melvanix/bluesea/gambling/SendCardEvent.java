package com.melvanix.bluesea.gambling;

import java.util.List;

/** Cards one player lays onto another's melds. */
public class SendCardEvent {
	public String fromUser;
	public String toUser;
	public List<Integer> cards;
}
