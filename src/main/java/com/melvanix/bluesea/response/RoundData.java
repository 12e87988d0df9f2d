/*
 * Carries a round as a record with the id as number 0, the name as string 0 and the details as
 * child 0, which EventListResponse decodes.
 */
package com.melvanix.bluesea.response;

/**
 * A round: id, name and details (numbers[j] is the 1-based slot of strings[j]).
 */
public class RoundData extends WireMessage {
	public int roundId;
	public String roundName;
	public EventListResponse details = new EventListResponse();

	public int getRoundId() { return roundId; }
	public String getRoundName() { return roundName; }
	public EventListResponse getDetails() { return details; }

	public WireRecord toRecord() {
		return new WireRecord().num(roundId).str(roundName).child(recordOf(details));
	}

	public static RoundData fromRecord(WireRecord r) {
		// A missing record gives null rather than an empty round.
		if (r == null) return null;
		RoundData d = new RoundData();
		d.roundId = r.intAt(0);
		d.roundName = r.strAt(0);
		d.details = EventListResponse.fromRecord(r.childAt(0));
		return d;
	}
}
