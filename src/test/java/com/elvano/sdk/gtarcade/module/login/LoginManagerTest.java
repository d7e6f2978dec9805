/*
 * Checks LoginManager end to end under Robolectric. loginUi, called from a host SdkActivity,
 * starts the login screen. The test types an account and a password into that screen's panel and
 * clicks the submit button. It then opens a second login screen and reads the order of its account
 * drop-down. Both tests read the same "yz_grarcade.db" account database that the code under test
 * writes, and the first test also checks the static Constants.VERIFY_MODEL_EXIT.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LoginManager: the login screen it opens, and completed logins kept as the newest saved account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

	@Test
	public void validLoginOnLoginScreenIsSavedAndListedFirst() throws Exception {
		SdkManager.getInstance().setConfig(null);
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "yz_grarcade.db");
		// other is saved with the later time (2000 > 1000), so before this login it is the newer
		// account. The final assertion lists player first, which shows the login made player the
		// newest.
		save(db, "player@example.com", 1000);
		save(db, "other@example.com", 2000);
		SdkActivity login = loginScreen();
		CenterScrollViewLayout panel = panel(login);
		// VERIFY_MODEL_EXIT is static, so it is reset here. The value 1 checked after the click
		// can then only come from this login.
		Constants.VERIFY_MODEL_EXIT = 0;
		panel.mAccountLayout.getEditText().setText("player@example.com");
		panel.mPasswordLayout.getEditText().setText("secret12");
		// The submit button is assumed to be the second child of the button row. Changing the
		// row's layout breaks this index.
		panel.mBtnLayout.getChildAt(1).performClick();
		assertTrue(login.isFinishing());
		assertEquals(1, Constants.VERIFY_MODEL_EXIT);
		// A new login screen is opened so that the list is read back from the database, not from
		// the panel that just logged in.
		assertEquals("player@example.com,other@example.com", dropDown(loginScreen()));
	}

	@Test
	public void verifyDoesNothingOnceItsFlagIsCleared() throws Exception {
		SdkActivity login = loginScreen();
		// A freshly built AutomicBoolean is passed as the cleared flag. The assertions require
		// that verify then neither closes the screen nor saves the account.
		LoginManager.getInstance().verify(login, new Account("player@example.com"), new AutomicBoolean());
		assertFalse(login.isFinishing());
		// Robolectric gives each test a fresh application, so the accounts saved in the other test
		// do not count toward this 0.
		assertEquals(0, DbUtils.create(login, "yz_grarcade.db").count(Selector.from(Account.class)));
	}

	/**
	 * Saves the account with login type 1, the type that the account drop-down lists (see
	 * AccountViewsTest), stamped with the given login time.
	 */
	private static void save(DbUtils db, String username, long loginTime) throws Exception {
		Account account = new Account(username);
		account.setLogin(1, loginTime);
		db.save(account);
	}

	/** The screen that loginUi opens, started from an SdkActivity. */
	private static SdkActivity loginScreen() {
		// The host is itself an SdkActivity running LoginModel. Robolectric records the activity
		// that loginUi starts without launching it, so the recorded intent is built and set up
		// here as the real login screen.
		SdkActivity host = Robolectric.buildActivity(SdkActivity.class, new Intent()
				.setClassName("org.cocos2dx.lua", SdkActivity.class.getName())
				.putExtra("model", LoginModel.class.getName())).setup().get();
		LoginManager.getInstance().loginUi(host);
		return Robolectric.buildActivity(SdkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	private static CenterScrollViewLayout panel(SdkActivity activity) {
		// The panel is the single view the screen puts into its content frame.
		return (CenterScrollViewLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The usernames the account field's drop-down lists, in order. */
	private static String dropDown(SdkActivity activity) {
		ViewGroup field = panel(activity).mAccountLayout;
		// The drop-down arrow is the account field's last child, and clicking it shows the popup
		// list.
		field.getChildAt(field.getChildCount() - 1).performClick();
		// The popup is found through the application shadow, because the arrow's click handler
		// keeps no reference the test could reach.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(i > 0 ? "," : "").append(((Account) list.getAdapter().getItem(i)).getUsername());
		}
		return names.toString();
	}
}
