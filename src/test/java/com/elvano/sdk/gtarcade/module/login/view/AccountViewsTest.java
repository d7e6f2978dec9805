/*
 * Builds the login module's account views directly in a plain activity under Robolectric and
 * drives them by click. These are the account field with its saved-account drop-down, the account
 * choice panel, the cannot-service notice and the add/delete bottom bar. The accounts are saved
 * straight into "yz_grarcade.db" with chosen types and login times, so the drop-down order and
 * deletions can be compared with database counts. Listener calls are collected in order in calls,
 * so a single list shows which account each confirm reported. Views are reached by child index,
 * and the tests depend on the views' layout order.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.view.AccountselectBottomLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved-account drop-down, the account choice, the cannot-service notice and the account
 * screen's bottom bar, hosted in a plain activity on the account database "yz_grarcade.db".
 */
@RunWith(RobolectricTestRunner.class)
public class AccountViewsTest {
	/**
	 * A username longer than the others, saved as the newest account in the choice test, so the
	 * panel starts by showing it.
	 */
	private static final String LONG = "a.long.player.name@example.com";
	/**
	 * Listener callbacks append to this list in the order they fire. It is checked as a whole at
	 * the end of a test.
	 */
	private final List<String> calls = new ArrayList<String>();
	private Activity activity;
	private DbUtils db;

	@Before
	public void setUp() {
		// A non-null game config is set before any view is built. The login-screen tests clear it
		// instead.
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, null));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		db = DbUtils.create(activity, "yz_grarcade.db");
	}

	@Test
	public void savedAccountsDropDownNewestFirstPickAndDelete() throws Exception {
		// The login times order the accounts newest first as bob 300, carol 200, alice 100. guest
		// has the newest time, 400, but is type 2 and never appears in the list, so only type-1
		// accounts are offered.
		save("alice", 1, 100);
		save("bob", 1, 300);
		save("carol", 1, 200);
		save("guest", 2, 400);
		AccountInputLayoutNew input = new AccountInputLayoutNew(activity);
		activity.setContentView(input);
		// The arrow is the input's fourth child. It is shown because type-1 accounts exist.
		View arrow = input.getChildAt(3);
		assertTrue(arrow.isShown());

		arrow.performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView();
		assertEquals(Arrays.asList("bob", "carol", "alice"), names(list.getAdapter()));
		// Position 1 in newest-first order is carol. Picking her fills the field and closes the
		// popup.
		list.performItemClick(null, 1, 1);
		assertEquals("carol", input.getText());
		assertFalse(popup.isShowing());

		arrow.performClick();
		// Each row's delete control has the view id 1. Deleting row 0 (bob) removes him from both
		// the list and the database, leaving 2 type-1 rows.
		list.getAdapter().getView(0, null, list).findViewById(1).performClick();
		assertEquals(Arrays.asList("carol", "alice"), names(list.getAdapter()));
		assertEquals(2, db.count(Selector.from(Account.class).where("type", "=", 1)));
		// Deletes alice (now row 1) and then carol (row 0). Removing the last type-1 account
		// closes the popup and hides the arrow, while the type-2 guest row stays in the database.
		list.getAdapter().getView(1, null, list).findViewById(1).performClick();
		list.getAdapter().getView(0, null, list).findViewById(1).performClick();
		assertFalse(popup.isShowing());
		assertEquals(View.GONE, arrow.getVisibility());
		assertEquals(0, db.count(Selector.from(Account.class).where("type", "=", 1)));
		assertEquals(1, db.count(Selector.from(Account.class).where("type", "=", 2)));
	}

	@Test
	public void noSavedAccountsNoArrow() {
		save("guest", 2, 400);
		AccountInputLayoutNew input = new AccountInputLayoutNew(activity);
		activity.setContentView(input);
		// With only a type-2 account saved, there is nothing to offer, so the arrow is GONE from
		// the start.
		assertEquals(View.GONE, input.getChildAt(3).getVisibility());
	}

	@Test
	public void accountChoiceConfirmsChosenAccount() {
		save("alice", 1, 100);
		// LONG has the later login time (300 > 100), so it is the account the panel shows and
		// confirms first.
		save(LONG, 1, 300);
		SecondaryAccountCenterLayout center = new SecondaryAccountCenterLayout(activity);
		activity.setContentView(center);
		center.setOnConfirmListener(new SecondaryAccountCenterLayout.onConfirmListener() {
			@Override
			public void onClick(Account account) {
				calls.add(account.getUsername());
			}
		});
		center.setOnAddAccountListener(v -> calls.add("add"));
		Button confirm = (Button) center.mConfirmLayout.getChildAt(0);
		assertEquals(LONG, center.mAccountShowLayout.getText());
		confirm.performClick();

		// The third child of the shown-account row opens the same newest-first popup list.
		center.mAccountShowLayout.getChildAt(2).performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		assertEquals(Arrays.asList(LONG, "alice"), names(list.getAdapter()));
		list.performItemClick(null, 1, 1);
		assertEquals("alice", center.mAccountShowLayout.getText());
		assertFalse(popup.isShowing());
		confirm.performClick();

		// setUsername switches the shown account back to LONG without the popup. The third confirm
		// therefore reports LONG, and the add-account click ends the list with "add".
		center.setUsername(LONG);
		confirm.performClick();
		assertEquals("Add new account", center.mAddAccount.getText().toString());
		center.mAddAccount.performClick();
		assertEquals(Arrays.asList(LONG, "alice", LONG, "add"), calls);
	}

	@Test
	public void cannotServiceNoticeNamesAppAndExits() {
		EuCannotServiceLayout notice = new EuCannotServiceLayout(activity);
		activity.setContentView(notice);
		// The notice's first child is the message naming the application ("Lua Game"), and its
		// second child is the Exit button.
		assertEquals("Sorry, Lua Game cannot offer its service in your region.",
				((TextView) notice.getChildAt(0)).getText().toString());
		Button exit = (Button) notice.getChildAt(1);
		assertEquals("Exit", exit.getText().toString());
		notice.setExitListener(v -> calls.add("exit"));
		exit.performClick();
		assertEquals(Arrays.asList("exit"), calls);
	}

	@Test
	public void accountSelectBottomViewModes() {
		AccountSelectBottomView bar = new AccountSelectBottomView(activity);
		activity.setContentView(bar);
		// In the default mode, the add and delete items and the line between them are shown, and
		// "Done" is hidden.
		assertEquals("Add new account", text(bar.mLeftLayout));
		assertEquals("Delete record", text(bar.mRightLayout));
		assertEquals("Done", bar.mCompleteTextView.getText().toString());
		assertTrue(bar.mLeftLayout.isShown() && bar.mViewLine.isShown() && bar.mRightLayout.isShown());
		assertFalse(bar.mCompleteTextView.isShown());

		Drawable icon = new ColorDrawable(Color.RED);
		((AccountselectBottomLayout) bar.mLeftLayout).setImageDrawable(icon);
		assertSame(icon, ((ImageView) bar.mLeftLayout.getChildAt(1)).getDrawable());

		// The four flags map, as the assertions show, to left item, divider, right item and Done,
		// in that order. Here only Done is shown.
		bar.setLayoutVisibility(false, false, false, true);
		assertFalse(bar.mLeftLayout.isShown() || bar.mViewLine.isShown() || bar.mRightLayout.isShown());
		assertTrue(bar.mCompleteTextView.isShown());
	}

	/**
	 * Turns the database's checked exception into an AssertionError, so tests without a throws
	 * clause can call this helper.
	 */
	private void save(String name, int type, long loginTime) {
		Account account = new Account(name);
		account.setLogin(type, loginTime);
		try {
			db.save(account);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the usernames in adapter order, which is the order the popup displays.
	 */
	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Account) adapter.getItem(i)).getUsername());
		}
		return names;
	}

	/**
	 * Each bottom-bar item holds its label as its first child.
	 */
	private static String text(RelativeLayout item) {
		return ((TextView) item.getChildAt(0)).getText().toString();
	}
}
