package com.elvano.sdk.gtarcade.config;

/**
 * The game's settings for the SDK, handed in by the host through SdkManager.setConfig.
 */
public class GameConfig {
	private String appId;
	private String gameId;
	private boolean openAnalysis;
	private String gtaFonts;

	/**
	 * @param gtaFonts "jaFont" for the Japanese font in assets, else null
	 */
	public GameConfig(String appId, String gameId, boolean openAnalysis, String gtaFonts) {
		this.appId = appId;
		this.gameId = gameId;
		this.openAnalysis = openAnalysis;
		this.gtaFonts = gtaFonts;
	}

	public String getAppId() {
		return appId;
	}

	public String getGameId() {
		return gameId;
	}

	public boolean isOpenAnalysis() {
		return openAnalysis;
	}

	public String getGtaFonts() {
		return gtaFonts;
	}
}
