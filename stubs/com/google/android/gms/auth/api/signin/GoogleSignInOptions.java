/* Stand-in for Google Play services' sign-in options (not the real library): only the server client id
 * given to requestIdToken is kept. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

	private final String mServerClientId;

	private GoogleSignInOptions(String serverClientId) {
		mServerClientId = serverClientId;
	}

	public String getServerClientId() {
		return mServerClientId;
	}

	public static final class Builder {

		private String mServerClientId;

		public Builder(GoogleSignInOptions options) {
			mServerClientId = options.mServerClientId;
		}

		public Builder requestIdToken(String serverClientId) {
			mServerClientId = serverClientId;
			return this;
		}

		public Builder requestEmail() {
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(mServerClientId);
		}
	}
}
