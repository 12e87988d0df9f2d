/*
 * Holds one draw's date and its prize values as strings. getPrize maps an id from "prize0" to
 * "prize6" onto the matching field.
 */
package com.melvanix.bluesea.activity;

public class PrizeResult {
	public String drawDate;
	public String prize0;
	public String prize1;
	public String prize2;
	public String prize3;
	public String prize4;
	public String prize5;
	public String prize6;
	public String prizeDefault;

	final XosoActivity activity;
	
	public PrizeResult(XosoActivity activity){
		this.activity = activity;
	}
	
	public String getPrize(String id) {
		if (id.equals("prize0")) {
			return prize0;
		} else if (id.equals("prize1")) {
			return prize1;
		} else if (id.equals("prize2")) {
			return prize2;
		} else if (id.equals("prize3")) {
			return prize3;
		} else if (id.equals("prize4")) {
			return prize4;
		} else if (id.equals("prize5")) {
			return prize5;
		} else if (id.equals("prize6")) {
			return prize6;
		} else {
			// Any other id falls back to prizeDefault, and a differently cased id falls back too.
			// A null id throws, because equals is called on it.
			return prizeDefault;
		}
	}
}
