/* Stand-in for Google Play services' status (not the real library): a code (0 = success) and a message. */
package com.google.android.gms.common.api;

public class Status {

	private final int mStatusCode;
	private final String mStatusMessage;

	public Status(int statusCode, String statusMessage) {
		mStatusCode = statusCode;
		mStatusMessage = statusMessage;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String getStatusMessage() {
		return mStatusMessage;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + mStatusCode + ", statusMessage=" + mStatusMessage + "}";
	}
}
