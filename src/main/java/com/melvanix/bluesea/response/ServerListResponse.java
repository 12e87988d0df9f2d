package com.melvanix.bluesea.response;

/**
 * Answer to the handshake: an error text, or the server to use (pending) and the last one used (recent).
 */
public class ServerListResponse extends WireMessage {
	public boolean error;
	public String errorMessage;
	public ServerItem pendingItem, recentItem;

	public boolean hasError() { return error; }
	public String getErrorMessage() { return errorMessage; }
	public ServerItem getPendingItem() { return pendingItem; }
	public ServerItem getRecentItem() { return recentItem; }

	public WireRecord toRecord() {
		return new WireRecord().num(error ? 1 : 0).str(errorMessage).child(recordOf(pendingItem))
				.child(recordOf(recentItem));
	}

	public static ServerListResponse fromRecord(WireRecord r) {
		ServerListResponse s = new ServerListResponse();
		s.error = r.numAt(0) == 1;
		s.errorMessage = r.strAt(0);
		s.pendingItem = ServerItem.fromRecord(r.childAt(0));
		s.recentItem = ServerItem.fromRecord(r.childAt(1));
		return s;
	}
}
