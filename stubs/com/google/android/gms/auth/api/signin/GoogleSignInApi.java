/* Stand-in for Google Play services' sign-in API (not the real library): the sign-in intent carries the
 * server client id; the result is read from the extras "id", "displayName" and "idToken" that the
 * sign-in screen returned; sign-out answers at once. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	public Intent getSignInIntent(GoogleApiClient client) {
		GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
		return new Intent(ACTION_SIGN_IN).putExtra("server_client_id", options.getServerClientId());
	}

	/**
	 * Without data or without an "id" extra the sign-in failed with status 12501 (cancelled).
	 */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || !data.hasExtra("id")) {
			return new GoogleSignInResult(null, new Status(12501, "sign-in cancelled"));
		}
		GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
				data.getStringExtra("displayName"), data.getStringExtra("idToken"));
		return new GoogleSignInResult(account, new Status(0, "success"));
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(0, "signed out"));
	}
}
