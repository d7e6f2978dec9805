/*
 * Checks PermissionUtils against Robolectric's permission state for the application, from an
 * SdkActivity. A check returns true when every permission asked for is granted, and then requests
 * nothing. Otherwise it returns false and requests only the missing permissions. The request code
 * is the caller's, or the READ_PHONE_STATE constant for the single phone-state check.
 * assertRequested reads the last request the activity's shadow recorded.
 */
package com.elvano.sdk.gtarcade.common.util;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.login.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;

/**
 * PermissionUtils asked from the SDK's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
	/**
	 * Field initializers run once per test instance that JUnit creates, so each test gets its own
	 * activity.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	private final SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, new Intent()
			.setClassName("org.cocos2dx.lua", SdkActivity.class.getName())
			.putExtra("model", LoginModel.class.getName())).setup().get();

	@Test
	public void grantedAnswersTrueOnlyMissingAreRequestedWithTheirCode() {
		app.grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
		assertTrue(PermissionUtils.checkReadPhoneState(activity));
		assertTrue(PermissionUtils.checkPermission(activity, 7, CAMERA, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE));
		// null means no permission request was made while everything was granted.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		app.denyPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
		assertFalse(PermissionUtils.checkReadPhoneState(activity));
		assertRequested(PermissionUtils.READ_PHONE_STATE, READ_PHONE_STATE);
		assertFalse(PermissionUtils.checkPermission(activity, 7, CAMERA, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE));
		// CAMERA is still granted, so only the two denied permissions are requested, in the order
		// they were passed.
		assertRequested(7, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
	}

	private void assertRequested(int code, String... permissions) {
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(code, request.requestCode);
		assertArrayEquals(permissions, request.requestedPermissions);
	}
}
