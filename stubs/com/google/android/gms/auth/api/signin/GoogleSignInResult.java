/* Stand-in for Google Play services' sign-in result (not the real library): successful when the status
 * code is 0. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

	private final GoogleSignInAccount mAccount;
	private final Status mStatus;

	public GoogleSignInResult(GoogleSignInAccount account, Status status) {
		mAccount = account;
		mStatus = status;
	}

	public boolean isSuccess() {
		return mStatus.getStatusCode() == 0;
	}

	public Status getStatus() {
		return mStatus;
	}

	public GoogleSignInAccount getSignInAccount() {
		return mAccount;
	}
}
