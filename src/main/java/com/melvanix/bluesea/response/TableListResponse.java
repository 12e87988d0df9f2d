/*
 * Carries a table list as a record with timestamp and coins as numbers 0 and 1, the game code as
 * string 0, and one child record per table.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * The tables of one game code, with the server time and the player's coins.
 */
public class TableListResponse extends WireMessage {
	public long timestamp, coins;
	public String gameCode;
	public Vector<TableData> tables = new Vector<TableData>();

	public long getTimestamp() { return timestamp; }
	public long getCoins() { return coins; }
	public String getGameCode() { return gameCode; }
	public Vector<TableData> getTables() { return tables; }

	public WireRecord toRecord() {
		WireRecord r = new WireRecord().num(timestamp).num(coins).str(gameCode);
		for (int i = 0; i < tables.size(); i++) {
			r.child(tables.elementAt(i).toRecord());
		}
		return r;
	}

	public static TableListResponse fromRecord(WireRecord r) {
		TableListResponse t = new TableListResponse();
		t.timestamp = r.numAt(0);
		t.coins = r.numAt(1);
		t.gameCode = r.strAt(0);
		// Each child is decoded as a table in order; a record with no children gives an empty
		// table list.
		for (int i = 0; i < r.children.size(); i++) {
			t.tables.addElement(TableData.fromRecord(r.childAt(i)));
		}
		return t;
	}
}
