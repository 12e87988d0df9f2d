// Stand-in for the Facebook Android SDK 3.x (com.facebook.FacebookException), not served as a plain jar.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
