// Stand-in for the Facebook Android SDK 3.x (com.facebook.FacebookOperationCanceledException), not served as a plain jar.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException() {
		super("Operation canceled");
	}
}
