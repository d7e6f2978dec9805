/*
 * Keeps the activity and a Lua callback id for sharing and recording. It reports whether recording
 * is on, gives the writable path for recordings, and builds JSON event messages in two forms: with
 * arguments nested as an object or as a string.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShareSDK分享管理类
 *
 */
public class ShareSDKManager {
	
	private static Cocos2dxActivity _activity;
	/**
	 * Lua function id set by setCallback.
	 */
	static int s_callback;
	private static boolean _isRecording;
	
	public static final void setCallback(int callback) {
		s_callback = callback;
	}
	
	public static final void setActivity(Cocos2dxActivity activity) {
		_activity= activity;
		println("sharesdk init");
	}
	
	/**
	 * false unless the flag has been set.
	 */
	public static final boolean isRecording() {
		return _isRecording;
	}
	
	public static final String getRecPath() {
		// Recordings go to the engine's writable directory.
		return Cocos2dxHelper.getCocos2dxWritablePath();
	}
	
	public static final void println(String msg) {
		System.out.println(msg);
	}
	
	/**
	 * args is nested as a JSON object, so {"event":"e","args":{"k":1}}. A null args leaves only
	 * the event key, and a JSON error gives "".
	 */
	private static String getJson(String event, JSONObject args) {
		JSONObject json = new JSONObject();
		try {
			json.put("event", event);
			if(args!=null){
				json.put("args", args);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return json.toString();
	}
	
	/**
	 * Same as getJson, but args is a plain string, for example {"event":"share","args":"ok"}.
	 */
	private static String getJson2(String event, String args) {
		JSONObject json = new JSONObject();
		try {
			json.put("event", event);
			if(args!=null){
				json.put("args", args);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return json.toString();
	}
	
	public static final void pauseRec() {
	}

	public static final void resumeRec() {
	}

	public static final void startRec() {
	}

	public static final void stopRec() {
	}
	
	public static final String uploadRec(final String content, final String imagePath, final String filePath) {
		return "";
	}

	/**
	 * 调用分享
	 *
	 * @return 固定返回"0"
	 */
	public static final String showShare(String title, String titleUrl, String imgUrl, String url, String siteUrl,
			String text, String imageUrl) {
		return "0";
	}
	
	
}
