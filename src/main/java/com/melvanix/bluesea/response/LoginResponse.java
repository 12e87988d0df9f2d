/*
 * Holds a login answer and maps it to and from a WireRecord by position: four numbers, four
 * strings, then child records. toRecord and fromRecord must agree on every index, since the record
 * keeps no field names. The first two children are the user info and the version info, and each
 * later child is a server entry.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * Answer to a login. With the error flag set, errorInfo is the key the password is encoded with.
 */
public class LoginResponse extends WireMessage {
	public boolean error;
	public int mailCount, errorInfo, sessionId;
	public String userName, eventTitle, eventMessage, eventLink;
	public UserInfo userInfo;
	public VersionInfo versionInfo;
	public Vector<ServerItem> serverList = new Vector<ServerItem>();

	public boolean hasError() { return error; }
	public int getMailCount() { return mailCount; }
	public int getErrorInfo() { return errorInfo; }
	public int getSessionId() { return sessionId; }
	public String getUserName() { return userName; }
	public String getEventTitle() { return eventTitle; }
	public String getEventMessage() { return eventMessage; }
	public String getEventLink() { return eventLink; }
	public UserInfo getUserInfo() { return userInfo; }
	public VersionInfo getVersionInfo() { return versionInfo; }
	public Vector<ServerItem> getServerList() { return serverList; }

	public WireRecord toRecord() {
		// The error flag travels as 1 or 0 because it is stored among the numbers; for example,
		// error true writes 1, which fromRecord reads back as true.
		WireRecord r = new WireRecord().num(error ? 1 : 0).num(mailCount).num(errorInfo).num(sessionId)
				.str(userName).str(eventTitle).str(eventMessage).str(eventLink)
				.child(recordOf(userInfo)).child(recordOf(versionInfo));
		for (int i = 0; i < serverList.size(); i++) {
			r.child(serverList.elementAt(i).toRecord());
		}
		return r;
	}

	public static LoginResponse fromRecord(WireRecord r) {
		LoginResponse l = new LoginResponse();
		// Any number other than 1 reads as no error.
		l.error = r.numAt(0) == 1;
		l.mailCount = r.intAt(1);
		l.errorInfo = r.intAt(2);
		l.sessionId = r.intAt(3);
		l.userName = r.strAt(0);
		l.eventTitle = r.strAt(1);
		l.eventMessage = r.strAt(2);
		l.eventLink = r.strAt(3);
		// Children 0 and 1 are fixed slots; moving either would shift every server entry.
		l.userInfo = UserInfo.fromRecord(r.childAt(0));
		l.versionInfo = VersionInfo.fromRecord(r.childAt(1));
		// Starts at 2 to skip the user and version children; with five children, three servers are
		// read.
		for (int i = 2; i < r.children.size(); i++) {
			l.serverList.addElement(ServerItem.fromRecord(r.childAt(i)));
		}
		return l;
	}
}
