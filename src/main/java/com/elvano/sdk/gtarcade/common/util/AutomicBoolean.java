package com.elvano.sdk.gtarcade.common.util;

/**
 * A flag shared between a screen and the work it started: the screen clears it to call the work off.
 */
public class AutomicBoolean {
	private volatile boolean mValue;

	public void set(boolean value) {
		mValue = value;
	}

	public boolean get() {
		return mValue;
	}
}
