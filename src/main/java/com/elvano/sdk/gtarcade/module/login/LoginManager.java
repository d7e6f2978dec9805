package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.List;

/**
 * Completes logins: a finished login is kept as the newest saved account, which the login panel's
 * drop-down lists first. The SDK's server is not part of this project, so no server login is made.
 */
public class LoginManager {
	private static final LoginManager sInstance = new LoginManager();

	public static LoginManager getInstance() {
		return sInstance;
	}

	/**
	 * Completes the login of the account (if any) unless the flag was cleared meanwhile, then
	 * closes the screen as a deliberate exit.
	 */
	public void verify(SdkActivity activity, Account account, AutomicBoolean flag) {
		if (!flag.get()) {
			return;
		}
		// The refund check's auto-login may come without an account: then there is nothing to save.
		if (account != null) {
			DbUtils db = DbUtils.create(activity, "yz_grarcade.db");
			try {
				List<Account> same = db.findAll(Selector.from(Account.class).where("username", "=", account.getUsername()));
				for (Account old : same) {
					db.delete(old);
				}
				account.setLogin(1, System.currentTimeMillis());
				db.save(account);
			} catch (DbException e) {
				GtaLog.e("saving the account failed: " + e);
			}
			GtaLog.i("login completed: " + account.getUsername());
		}
		Constants.VERIFY_MODEL_EXIT = 1;
		activity.finish();
	}

	/**
	 * Opens the SDK's login screen.
	 */
	public void loginUi(SdkActivity activity) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model", LoginModel.class.getName());
		activity.startActivity(intent);
	}

	public void loginFailed() {
		GtaLog.e("login failed");
	}
}
