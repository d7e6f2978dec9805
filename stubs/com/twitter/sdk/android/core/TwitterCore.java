/* Stand-in for the Twitter Kit core (not the real library): the kit given to Fabric.with, holding the
 * app credentials. */
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

	private final TwitterAuthConfig mAuthConfig;

	public TwitterCore(TwitterAuthConfig authConfig) {
		mAuthConfig = authConfig;
	}

	/**
	 * The TwitterCore that Fabric.with registered (null before that).
	 */
	public static TwitterCore getInstance() {
		return Fabric.getKit(TwitterCore.class);
	}

	public TwitterAuthConfig getAuthConfig() {
		return mAuthConfig;
	}
}
