/* Stand-in for the Twitter Kit sign-in client (not the real library): authorize starts the activity
 * for action com.twitter.sdk.android.AUTHORIZE with the consumer key; onActivityResult reads the
 * session from the extras "user_id", "screen_name", "tk" and "ts", or fails with extra "error". */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

	public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";

	private Callback<TwitterSession> mCallback;

	public TwitterAuthClient() {
	}

	public int getRequestCode() {
		return 140;
	}

	public void authorize(Activity activity, Callback<TwitterSession> callback) {
		mCallback = callback;
		Intent intent = new Intent(ACTION_AUTHORIZE).putExtra("consumer_key",
				TwitterCore.getInstance().getAuthConfig().getConsumerKey());
		activity.startActivityForResult(intent, getRequestCode());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("user_id")
				&& data.hasExtra("screen_name") && data.hasExtra("tk") && data.hasExtra("ts")) {
			TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts"));
			TwitterSession session = new TwitterSession(token, data.getLongExtra("user_id", 0),
					data.getStringExtra("screen_name"));
			mCallback.success(new Result<TwitterSession>(session));
		} else {
			String error = data == null ? null : data.getStringExtra("error");
			mCallback.failure(new TwitterException(error != null ? error : "Authorize failed."));
		}
	}
}
