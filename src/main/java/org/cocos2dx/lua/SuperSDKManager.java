package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds the game's activity for the managers that look it up, and the player's game data that Lua
 * hands in after it logs in.
 */
public class SuperSDKManager {
	private static SuperSDKManager _instance;
	private static GameData _gameData = new GameData("", 0);
	private Cocos2dxActivity _activity;

	public static SuperSDKManager getSuperSDKManager() {
		if (_instance == null) {
			_instance = new SuperSDKManager();
		}
		return _instance;
	}

	public void setActivity(Cocos2dxActivity activity) {
		_activity = activity;
	}

	public Cocos2dxActivity getActivity() {
		return _activity;
	}

	public static GameData getGameData() {
		return _gameData;
	}

	/**
	 * Called from Lua when the player has logged in and whenever the role's level changes.
	 */
	public static void setGameData(String accountId, int roleLevel) {
		_gameData = new GameData(accountId, roleLevel);
	}

	public static class GameData {
		private final String accountId;
		private final int roleLevel;

		GameData(String accountId, int roleLevel) {
			this.accountId = accountId;
			this.roleLevel = roleLevel;
		}

		public String getAccountId() {
			return accountId;
		}

		public int getRoleLevel() {
			return roleLevel;
		}
	}
}
