/*
 * Carries six version strings as strings 0 to 5 of a record, in the order optional version, force
 * version, optional message, force message, normal link, force link; toRecord and fromRecord use
 * the same order.
 */
package com.melvanix.bluesea.response;

/**
 * Versions (dotted strings) below which an update is offered or forced, with the text and link of each.
 */
public class VersionInfo extends WireMessage {
	public String optionalVersion, forceVersion, optionalMessage, forceMessage, urlNormal, urlForce;

	public String getOptionalVersion() { return optionalVersion; }
	public String getForceVersion() { return forceVersion; }
	public String getOptionalMessage() { return optionalMessage; }
	public String getForceMessage() { return forceMessage; }
	public String getUrlNormal() { return urlNormal; }
	public String getUrlForce() { return urlForce; }

	public WireRecord toRecord() {
		return new WireRecord().str(optionalVersion).str(forceVersion).str(optionalMessage)
				.str(forceMessage).str(urlNormal).str(urlForce);
	}

	public static VersionInfo fromRecord(WireRecord r) {
		// A missing record gives null, and a shorter record leaves the later fields null.
		if (r == null) return null;
		VersionInfo v = new VersionInfo();
		v.optionalVersion = r.strAt(0);
		v.forceVersion = r.strAt(1);
		v.optionalMessage = r.strAt(2);
		v.forceMessage = r.strAt(3);
		v.urlNormal = r.strAt(4);
		v.urlForce = r.strAt(5);
		return v;
	}
}
