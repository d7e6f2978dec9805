package com.elvano.sdk.gtarcade.module.base;

/**
 * One agreement page that the agreement screen can show.
 */
public class AgreementInfo {
	private String url;

	public AgreementInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
