/*
 * Runs the auto-login screen, SdkActivity with VerifyModel, under Robolectric and checks three
 * things: what it shows, when the delayed verify fires, and how it ends. Each test builds the
 * activity from intent extras ("account", "googleRefundOrder"). It reads the title, account line
 * and switch button as the first three children of the content view. It then moves the main
 * looper's clock by exact milliseconds, so the 2000 ms delay can be checked at its boundary.
 * Outcomes are read from the "yz_grarcade.db" account database and from "login failed" lines
 * logged under the tag "GtaLog".
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.time.Duration;

import org.cocos2dx.lua.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The auto-login screen: VerifyModel shown by SdkActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyModelTest {
	/**
	 * PLAYER is passed as the "account" extra, and its username is the one counted in the
	 * database.
	 */
	private static final Account PLAYER = new Account("player@example.com");

	@Test
	public void showsAccountAndVerifiesItAfter2000ms() throws Exception {
		ActivityController<SdkActivity> screen = start(new Intent().putExtra("account", PLAYER));
		SdkActivity activity = screen.get();
		assertEquals(activity.getString(R.string.gta_logging), line(activity, 0).getText().toString());
		assertEquals(View.VISIBLE, line(activity, 1).getVisibility());
		assertEquals("player@example.com", line(activity, 1).getText().toString());
		// Back is pressed right after start. The later assertion that the screen is still open at
		// 1999 ms shows that back does not close it.
		activity.onBackPressed();
		// At 1999 ms the verify is still pending. The next millisecond reaches 2000 ms, which
		// saves the account and closes the screen.
		idle(1999);
		assertFalse(activity.isFinishing());
		assertEquals(0, saved(activity));
		idle(1);
		assertEquals(1, saved(activity));
		assertTrue(activity.isFinishing());
		screen.destroy();
		// Destroying the screen after a successful verify must not log a failed login.
		assertFalse(failureReported());
	}

	@Test
	public void refundCheckShowsDetectingTitleAndClosingItReportsFailedLoginAndStopsVerify() throws Exception {
		// The refund extra switches the screen to its detecting state: a different title string
		// and a hidden account line.
		ActivityController<SdkActivity> screen = start(new Intent().putExtra("googleRefundOrder", "googleRefund")
				.putExtra("account", PLAYER));
		SdkActivity activity = screen.get();
		assertEquals(activity.getString(R.string.gta_detecting), line(activity, 0).getText().toString());
		assertEquals(View.GONE, line(activity, 1).getVisibility());
		// Destroying the screen while it is detecting logs "login failed". Idling past the 2000 ms
		// delay afterwards proves that the stopped verify saves nothing.
		screen.destroy();
		assertTrue(failureReported());
		idle(2000);
		assertEquals(0, saved(activity));
	}

	@Test
	public void refundCheckWithoutAccountClosesAfter2000msSavingNothing() throws Exception {
		ActivityController<SdkActivity> screen = start(new Intent().putExtra("googleRefundOrder", "googleRefund"));
		SdkActivity activity = screen.get();
		idle(2000);
		assertTrue(activity.isFinishing());
		// Every saved account is counted here, not only PLAYER, because no account extra was
		// given.
		assertEquals(0, DbUtils.create(activity, "yz_grarcade.db").count(Selector.from(Account.class)));
		screen.destroy();
		assertFalse(failureReported());
	}

	@Test
	public void switchStopsVerifyOpensLoginScreenAndClosesWithoutFailure() throws Exception {
		ActivityController<SdkActivity> screen = start(new Intent().putExtra("account", PLAYER));
		SdkActivity activity = screen.get();
		// The third row is the switch-account button. Clicking it must start the LoginModel screen
		// and close this one.
		line(activity, 2).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdkActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(LoginModel.class.getName(), next.getStringExtra("model"));
		assertTrue(activity.isFinishing());
		screen.destroy();
		// 3000 ms lies well past the 2000 ms delay, so a verify that was not stopped would have
		// saved PLAYER by now.
		idle(3000);
		assertEquals(0, saved(activity));
		assertFalse(failureReported());
	}

	/**
	 * Resets the static SdkManager config and Constants.EXIT_TYPE before every screen. create()
	 * runs only onCreate, so the activity is not started or resumed.
	 */
	private static ActivityController<SdkActivity> start(Intent intent) {
		SdkManager.getInstance().setConfig(null);
		Constants.EXIT_TYPE = 0;
		// The component's package is the application package, the one the imported R class belongs
		// to.
		intent.setClassName("org.cocos2dx.lua", SdkActivity.class.getName())
				.putExtra("model", VerifyModel.class.getName());
		return Robolectric.buildActivity(SdkActivity.class, intent).create();
	}

	/** Title, account line and switch button of the screen. */
	private static TextView line(SdkActivity activity, int index) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private static void idle(long ms) {
		// idleFor advances the looper clock and runs only the tasks that fall due within it, which
		// makes the 1999/1 ms split observable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Saved accounts named player@example.com. */
	private static long saved(SdkActivity activity) throws Exception {
		// Counts only rows whose username equals PLAYER's, so other accounts in the database do
		// not affect the result.
		return DbUtils.create(activity, "yz_grarcade.db").count(Selector.from(Account.class)
				.where("username", "=", PLAYER.getUsername()));
	}

	private static boolean failureReported() {
		// Looks for the exact message "login failed" among the lines that ShadowLog kept under
		// "GtaLog" during this test.
		return ShadowLog.getLogsForTag("GtaLog").stream().anyMatch(log -> log.msg.equals("login failed"));
	}
}
