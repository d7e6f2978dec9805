package com.elvano.sdk.gtarcade.common.oauth;

/**
 * A user signed in through a third party: the id there, the name to show and the token (JSON text).
 */
public abstract class OAuthUser {
	private String userId;
	private String showName;
	private String token;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
