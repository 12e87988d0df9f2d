package com.melvanix.bluesea.gambling;

/** A thrown card taken by the next player, with the money it moved and any card shifted. */
public class CatchCardEvent {
	public String catcher;
	public int card;
	public long catcherMoney;
	public long throwerMoney;
	public long catcherChange;
	public long throwerChange;
	public String shiftFrom = "";
	public String shiftTo = "";
	public int shiftedCard;
}
