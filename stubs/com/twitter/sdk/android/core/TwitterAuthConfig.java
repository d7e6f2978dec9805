/* Stand-in for the Twitter Kit app credentials (not the real library): the consumer key is what the
 * stand-in sign-in passes on. */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

	private final String mConsumerKey;

	public TwitterAuthConfig(String consumerKey, String consumerSecret) {
		mConsumerKey = consumerKey;
	}

	public String getConsumerKey() {
		return mConsumerKey;
	}
}
