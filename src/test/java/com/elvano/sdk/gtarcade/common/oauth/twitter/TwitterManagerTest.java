/*
 * Drives Twitter login through TwitterManager from SdkActivity. The login helper calls init, then
 * login with a callback that appends to answers, and returns the intent started for a result. The
 * test feeds a cancelled result and then a successful one back through Robolectric's shadow, and
 * checks what reached the callback each time.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.module.login.LoginModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Twitter sign-in from the SDK's activity, with the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterManagerTest {
	private final List<Object> answers = new ArrayList<>();

	@Test
	public void failedThenSuccessfulLoginWithManifestKey() throws Exception {
		SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, new Intent()
				.setClassName("org.cocos2dx.lua", SdkActivity.class.getName())
				.putExtra("model", LoginModel.class.getName())).setup().get();
		// The "error" extra of a cancelled result reaches onFilure unchanged.
		shadowOf(activity).receiveResult(login(activity), Activity.RESULT_CANCELED,
				new Intent().putExtra("error", "User denied access"));
		assertEquals("User denied access", answers.remove(0));
		// The helper calls init again before this second login, as it does on every call.
		Intent authorize = login(activity);
		// The authorize intent carries the consumer key as "consumer_key"; the test expects the
		// exact literal shown.
		assertEquals("YOUR_TWITTER_KEY", authorize.getStringExtra("consumer_key"));
		// user_id is sent as a long, so 42L must come back as the string "42"; tk and ts must come
		// back as oauth_token and oauth_token_secret in the JSON token.
		shadowOf(activity).receiveResult(authorize, Activity.RESULT_OK, new Intent().putExtra("user_id", 42L)
				.putExtra("screen_name", "ann").putExtra("tk", "token-1").putExtra("ts", "secret-1"));
		TwitterUser user = (TwitterUser) answers.get(0);
		assertEquals("42", user.getUserId());
		assertEquals("ann", user.getShowName());
		JSONObject token = new JSONObject(user.getToken());
		assertEquals("token-1", token.getString("oauth_token"));
		assertEquals("secret-1", token.getString("oauth_token_secret"));
	}

	private Intent login(SdkActivity activity) {
		TwitterManager.getInstance().init(activity);
		TwitterManager.getInstance().login(activity, new LoginThirdCallback() {
			public void onSuccess(OAuthUser user) {
				answers.add(user);
			}

			public void onFilure(String message) {
				answers.add(message);
			}
		});
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}
}
