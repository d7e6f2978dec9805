/*
 * Drives Google sign-in through GooglePlusManager and collects each reply of the callback in one
 * list. signIn calls login and returns the intent the manager started for a result. The test then
 * feeds a result back through Robolectric's activity shadow, and the manager's reply lands in
 * answers. Tests remove each reply as they check it, so index 0 is always the newest one not yet
 * checked. ClientIdActivity changes only the server_client_id string, so the manager can be shown
 * to stop early on ids it rejects.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.module.login.LoginModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Google sign-in from the SDK's activity, with the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlusManagerTest {
	/**
	 * Users from onSuccess and messages from onFilure, in the order they arrive.
	 */
	private final List<Object> answers = new ArrayList<>();
	private final LoginThirdCallback callback = new LoginThirdCallback() {
		public void onSuccess(OAuthUser user) {
			answers.add(user);
		}

		public void onFilure(String message) {
			answers.add(message);
		}
	};

	@Test
	public void failedThenSuccessfulSignInAndLogout() {
		SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, new Intent()
				.setClassName("org.cocos2dx.lua", SdkActivity.class.getName())
				.putExtra("model", LoginModel.class.getName())).setup().get();
		// A cancelled result with an empty intent must answer the login-failed string through
		// onFilure.
		shadowOf(activity).receiveResult(signIn(activity), Activity.RESULT_CANCELED, new Intent());
		assertEquals(activity.getString(R.string.gta_login_failed), answers.remove(0));
		Intent signIn = signIn(activity);
		// The sign-in intent carries the app's server_client_id resource as an extra.
		assertEquals(activity.getString(R.string.server_client_id), signIn.getStringExtra("server_client_id"));
		// id and displayName become the user id and show name, and idToken is wrapped as the JSON
		// {"token": ...} that is checked below.
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
				.putExtra("id", "g-1").putExtra("displayName", "Ann").putExtra("idToken", "id-token"));
		GoogleUser user = (GoogleUser) answers.get(0);
		assertEquals("g-1", user.getUserId());
		assertEquals("Ann", user.getShowName());
		assertEquals("{\"token\":\"id-token\"}", user.getToken());
		// The only sign that logout ran is the line it writes under the LogUtils tag.
		GooglePlusManager.getInstance().logout();
		assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.equals("logout0,signed out")));
	}

	@Test
	public void badServerClientIdAnswersDataExceptionBeforeAnyGoogleCall() {
		// Each id gets a fresh activity; for both, login must start no activity and answer the
		// data-exception string.
		for (String id : new String[] { "", "1234-abc.example.com" }) {
			// Static, so the Resources built inside the new activity read the value set just
			// before it is built.
			ClientIdActivity.sClientId = id;
			ClientIdActivity activity = Robolectric.buildActivity(ClientIdActivity.class).setup().get();
			GooglePlusManager.getInstance().login(activity, callback);
			assertNull(shadowOf(activity).getNextStartedActivityForResult());
			assertEquals(activity.getString(R.string.gta_data_exception), answers.remove(0));
		}
	}

	/**
	 * Throws NullPointerException at .intent if login started no activity for a result.
	 */
	private Intent signIn(Activity activity) {
		GooglePlusManager.getInstance().login(activity, callback);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** An activity whose server_client_id string reads as sClientId. */
	public static class ClientIdActivity extends Activity {
		static String sClientId;
		private Resources mResources;

		/**
		 * The wrapper is built once and cached, so every call returns the same Resources;
		 * server_client_id reads sClientId and every other id reads the real resources.
		 */
		@Override
		public Resources getResources() {
			if (mResources == null) {
				Resources base = super.getResources();
				mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.server_client_id ? sClientId : super.getString(id);
					}
				};
			}
			return mResources;
		}
	}
}
