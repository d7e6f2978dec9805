package com.elvano.sdk.gtarcade;

import com.elvano.sdk.gtarcade.config.GameConfig;

/**
 * The SDK's entry point: holds the game's config, which stays null until the host hands one in.
 */
public class SdkManager {
	private static final String VERSION = "4.0.0";
	private static final SdkManager sInstance = new SdkManager();
	private GameConfig mConfig;

	public static SdkManager getInstance() {
		return sInstance;
	}

	public void setConfig(GameConfig config) {
		mConfig = config;
	}

	public GameConfig getConfig() {
		return mConfig;
	}

	public String getVersion() {
		return VERSION;
	}
}
