package com.elvano.sdk.gtarcade.constant;

public class Constants {
	/**
	 * 1 when the auto-login screen was closed on purpose (switch or finished verify); VerifyModel
	 * resets it to 0 each time it starts.
	 */
	public static int VERIFY_MODEL_EXIT = 0;

	/**
	 * Non-zero when the SDK is being left on purpose, so closing the auto-login screen is no failure.
	 */
	public static int EXIT_TYPE = 0;
}
