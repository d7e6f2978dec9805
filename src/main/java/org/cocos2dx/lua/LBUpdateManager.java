/*
 * A lazily created singleton that reports update-download progress to a Lua function as JSON. On
 * first use getInstance builds the instance and takes its activity from SuperSDKManager, so that
 * manager must already hold one. lua_setCallBack stores the Lua function id and forces the
 * instance into existence. callLuaHandler posts a string to that id on the GL thread, and
 * getLoadData turns the progress fields into a message.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LBUpdateManager {
	/**
	 * Static so the id survives independently of the instance and can be set before getInstance.
	 */
	private static int lua_CallBack;
	private Cocos2dxActivity _activity;
	private Object _promptObj;
	private static LBUpdateManager _instance;
	private int loadProgress;

	
	private int zipProgress;
	private long downSize;
	private long totalDownSize;
	private int _type = 0;
	private String _downError = "";
	
	public static LBUpdateManager getInstance(){
		if(_instance == null){
			Log.i("LBUpdateManager", "LBUpdateManager getInstance");
			_instance = new LBUpdateManager();
			_instance.init();
		}
		return _instance;
	}
	
	public static void lua_setCallBack(final int luaCallbackFun) {
		Log.i("rider", "luaCallbackFun " + luaCallbackFun);
		lua_CallBack = luaCallbackFun;
		getInstance();

	}
	
	public static void continueDownload(){
		
	}
	
	public static void quit(){
		
	}
	
	public void onCreate(Cocos2dxActivity activity) {
		_activity = activity;
	}
	
	private void init() {
		Cocos2dxActivity activity = SuperSDKManager.getSuperSDKManager().getActivity();
		onCreate(activity);
		_activity = activity;
	}

	private void callLuaHandler(final String value) {
		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.i("LBUpdateManager","LBUpdateManager callLuaHandler");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_CallBack, value);
			}
		});
	}
	
	private void setDownProgressCallBack() {
		
	}

	/**
	 * A snapshot of the fields as last set; with none set it gives
	 * {"event":"LB_LOAD_EVENT","type":0,"loadProgress":0,"downSize":0,"totalDownSize":0,"zipProgress":0}.
	 * Returns "" if the JSON cannot be built.
	 */
	public String getLoadData(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("event", "LB_LOAD_EVENT");
			obj.put("type", _type);
			obj.put("loadProgress", loadProgress);
			obj.put("downSize", downSize);
			obj.put("totalDownSize", totalDownSize);
			obj.put("zipProgress", zipProgress);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return obj.toString();
	}
	
}
