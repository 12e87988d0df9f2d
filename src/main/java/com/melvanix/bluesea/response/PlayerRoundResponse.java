/*
 * Maps a round participant to a WireRecord as two numbers, one string and one child that holds the
 * round.
 */
package com.melvanix.bluesea.response;

/**
 * A participant of a round: name, count, status (1 = true) and the round, if any.
 */
public class PlayerRoundResponse extends WireMessage {
	public int count, status;
	public String name;
	public RoundData roundData;

	public String getName() { return name; }
	public int getCount() { return count; }
	public int getStatus() { return status; }
	public RoundData getRoundData() { return roundData; }

	public WireRecord toRecord() {
		return new WireRecord().num(count).num(status).str(name).child(recordOf(roundData));
	}

	public static PlayerRoundResponse fromRecord(WireRecord r) {
		PlayerRoundResponse p = new PlayerRoundResponse();
		p.count = r.intAt(0);
		p.status = r.intAt(1);
		p.name = r.strAt(0);
		// The round is read from child 0, the only child that toRecord writes.
		p.roundData = RoundData.fromRecord(r.childAt(0));
		return p;
	}
}
