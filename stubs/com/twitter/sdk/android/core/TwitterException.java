/* Stand-in for the Twitter Kit exception (not the real library). */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

	public TwitterException(String message) {
		super(message);
	}
}
