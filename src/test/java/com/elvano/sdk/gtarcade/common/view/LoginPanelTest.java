/*
 * Tests the login panel (CenterScrollViewLayout), the second login panel
 * (SecondaryGtaCenterLayout) and the captcha row, each hosted in a plain activity. setUp gives the
 * panel a listener that records each submit as "account|password|captcha|key" in calls. A test can
 * therefore check what was handed on, and an empty list shows that bad input stopped the submit.
 * The login helper fills both fields and clicks child 1 of the button row. The captcha test points
 * the code at a local CaptchaServer through the gtarcade.server system property. It then idles the
 * main looper until the server's image appears.
 */
package com.elvano.sdk.gtarcade.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdkserver.CaptchaServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login panel, the second login panel and the captcha row, hosted in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPanelTest {
	private final List<String> calls = new ArrayList<String>();
	private Activity activity;
	private CenterScrollViewLayout panel;

	@Before
	public void setUp() {
		// The config goes in before the panel is built.
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, null));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		panel = new CenterScrollViewLayout(activity);
		panel.setOnLoginListener(new CenterScrollViewLayout.onLoginListener() {
			@Override
			public void onClick(String account, String password, String captcha, String captchaKey) {
				calls.add(account + "|" + password + "|" + captcha + "|" + captchaKey);
			}
		});
		activity.setContentView(panel);
	}

	@Test
	public void loginHandsInputToListener() {
		login("player_01", "secret1");
		// With no captcha shown, the captcha goes on as "" and the key as null, and valid input
		// shows no toast.
		assertEquals(Arrays.asList("player_01|secret1||null"), calls);
		assertEquals(0, ShadowToast.shownToastCount());
		String longName = "a.player.name.longer.than.the.fifty.character.cap@example.com";
		panel.setUsername(longName);
		// setUsername keeps only the first 50 characters.
		assertEquals(longName.substring(0, 50), panel.mAccountLayout.getText());
	}

	@Test
	public void badInputIsToldAndCallsNothing() {
		String account = activity.getString(R.string.gta_account_error);
		String password = activity.getString(R.string.gta_password_error);
		// The account error comes from a space in the name, a two-letter name or spaces around the
		// name. The password error comes from five characters or a space. For "ab" with "1" only
		// the account toast appears, so the account is checked first.
		String[][] cases = { { "bad name", "secret1", account }, { "ab", "1", account },
				{ "  player_02  ", "secret1", account },
				{ "player_01", "12345", password }, { "player_01", "sec ret", password } };
		for (String[] c : cases) {
			ShadowToast.reset();
			login(c[0], c[1]);
			// Each bad case shows exactly one toast; the message names the failing pair.
			assertEquals(c[0] + "/" + c[1], 1, ShadowToast.shownToastCount());
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(calls.isEmpty());
		// A name with a dot and an at sign and a six-character password pass.
		login("a.b@", "123456");
		assertEquals(Arrays.asList("a.b@|123456||null"), calls);
	}

	@Test
	public void captchaComesFromServerIsRequiredAndRefreshes() throws Exception {
		// start(0) takes a free port; the property is cleared in finally so it cannot leak into
		// other tests.
		CaptchaServer server = CaptchaServer.start(0);
		System.setProperty("gtarcade.server", server.getAddress());
		try {
			// While the row is hidden, this shows it and loads an image; child 0 of the row is the
			// code field and child 1 the image.
			panel.showCaptcha(null);
			ImageView image = (ImageView) panel.mCaptchaLayout.getChildAt(1);
			awaitImage(image, null);
			assertTrue(panel.mCaptchaLayout.isShown());
			// The server's image is 60 px wide.
			assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
			String key = panel.mCaptchaLayout.getCaptchaKey();
			assertNotNull(key);

			// Once the captcha row is shown, a login without a code is refused with the
			// input-verification toast.
			login("player_01", "secret1");
			assertEquals(activity.getString(R.string.gta_input_verification_code), ShadowToast.getTextOfLatestToast());
			assertTrue(calls.isEmpty());
			((InputLayoutNew) panel.mCaptchaLayout.getChildAt(0)).getEditText().setText("4711");
			loginButton(panel.mBtnLayout).performClick();
			// The typed code and the key that came with the image are handed on with the account
			// and password.
			assertEquals(Arrays.asList("player_01|secret1|4711|" + key), calls);

			// Shown now, so this refreshes; the server swaps only a key it gave out.
			panel.showCaptcha(null);
			// Passing the old drawable makes the wait end only when a different drawable object is
			// set.
			awaitImage(image, image.getDrawable());
			assertNotNull(panel.mCaptchaLayout.getCaptchaKey());
			assertNotEquals(key, panel.mCaptchaLayout.getCaptchaKey());
		} finally {
			server.stop();
			System.clearProperty("gtarcade.server");
		}
	}

	@Test
	public void agreementBoxGatesLoginButton() {
		// Child 0 of the agreement row is the box, and it starts checked.
		panel.setProtocalVisible(true);
		CheckBox box = (CheckBox) panel.mProtocalLayout.getChildAt(0);
		Button login = loginButton(panel.mBtnLayout);
		assertTrue(panel.isChecked());
		assertTrue(login.isEnabled());
		// Unchecking the box disables the login button, and checking it again enables it.
		box.performClick();
		assertFalse(panel.isChecked());
		assertFalse(login.isEnabled());
		box.performClick();
		assertTrue(login.isEnabled());
	}

	@Test
	public void typingInEitherFieldHidesBothErrorHints() {
		// For each field, all four error views are shown first; then one typed character in either
		// field must hide both error views and both fields' mTextView.
		for (InputLayoutNew field : new InputLayoutNew[] { panel.mAccountLayout, panel.mPasswordLayout }) {
			panel.setAccountErrorBackgroundStyle(activity, true, Color.RED);
			panel.setAccountErrorLeftView(activity, true, Color.RED);
			panel.setPasswordErrorBackgroundStyle(activity, true, Color.RED);
			panel.setPasswordErrorLeftView(activity, true, Color.RED);
			assertTrue(panel.mAccountErrorView.isShown() && panel.mPasswordErrorView.isShown());
			field.getEditText().append("x");
			for (View hint : new View[] { panel.mAccountErrorView, panel.mPasswordErrorView,
					panel.mAccountLayout.mTextView, panel.mPasswordLayout.mTextView }) {
				assertEquals(View.GONE, hint.getVisibility());
			}
		}
	}

	@Test
	public void forgotPasswordAndAgreementRowsFollowSetters() {
		// Child 0 of bottomLayout is the forgot-password text and child 2 of the agreement row is
		// the clause; both stay hidden until their setters show them.
		TextView forgot = (TextView) panel.bottomLayout.getChildAt(0);
		TextView clause = (TextView) panel.mProtocalLayout.getChildAt(2);
		assertFalse(forgot.isShown());
		assertFalse(clause.isShown());
		panel.setForgetPswVisible(true);
		panel.setProtocalVisible(true);
		assertTrue(forgot.isShown() && clause.isShown());
		assertEquals(activity.getString(R.string.gta_forgot_password), forgot.getText().toString());
		panel.setForgetPswVisible(false);
		panel.setProtocalVisible(false);
		assertFalse(forgot.isShown() || clause.isShown());
	}

	@Test
	public void secondLoginHandsShownAccountAfterChecks() {
		SecondaryGtaCenterLayout second = new SecondaryGtaCenterLayout(activity);
		// Replaces the first panel as the content, so only the second panel is on screen.
		activity.setContentView(second);
		second.setOnLoginListener(new SecondaryGtaCenterLayout.onLoginListener() {
			@Override
			public void onClick(String username, String password, String code, String key) {
				calls.add(username + "|" + password + "|" + code + "|" + key);
			}
		});
		second.setUsername("player_01");
		// A five-character password is refused here as well; then "secret1" submits once, and the
		// name "ab" set afterwards submits nothing, so calls keeps one entry.
		second.mPasswordLayout.getEditText().setText("12345");
		loginButton(second.mBtnLayout).performClick();
		assertEquals(activity.getString(R.string.gta_password_error), ShadowToast.getTextOfLatestToast());
		second.mPasswordLayout.getEditText().setText("secret1");
		loginButton(second.mBtnLayout).performClick();
		second.setUsername("ab");
		loginButton(second.mBtnLayout).performClick();
		assertEquals(Arrays.asList("player_01|secret1||null"), calls);
	}

	private void login(String account, String password) {
		panel.mAccountLayout.getEditText().setText(account);
		panel.mPasswordLayout.getEditText().setText(password);
		loginButton(panel.mBtnLayout).performClick();
	}

	/**
	 * Child 1 is the login button; ViewsTest reads child 0 of the same layout as the register
	 * button.
	 */
	private static Button loginButton(GtarcadeLoginBtuLayout buttons) {
		return (Button) buttons.getChildAt(1);
	}

	/** Idles the main looper until the image shows a drawable other than old (at most 5 s). */
	private static void awaitImage(ImageView image, Drawable old) throws InterruptedException {
		// 250 rounds of 20 ms give about 5 s; drawables are compared by reference.
		for (int i = 0; i < 250 && (image.getDrawable() == null || image.getDrawable() == old); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no new captcha image", image.getDrawable() != null && image.getDrawable() != old);
	}
}
