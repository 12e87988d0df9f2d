// Stand-in for the Facebook Android SDK 3.x (com.facebook.HttpMethod), not served as a plain jar.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
