package com.elvano.sdk.gtarcade.common.oauth;

/**
 * Answer of a third-party sign-in: the signed-in user, or the text of what went wrong.
 */
public interface LoginThirdCallback {
	void onSuccess(OAuthUser user);

	void onFilure(String message);
}
