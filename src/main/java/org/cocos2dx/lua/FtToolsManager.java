/*
 * A static bridge between Lua scripts and Android features of AppActivity: the gravity sensor, a
 * web page screen, the battery level and the crash-file hand-off. Lua registers one function id
 * with lua_setCallBack. Every outgoing message is a JSON string sent to that id, and nothing is
 * sent while the id is 0. setActivity and initSensor must run before any method that uses the
 * activity or the sensor manager. Most messages are posted to the GL thread, but saveCrashFile
 * calls Lua directly on the calling thread.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.webURL.WebActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FtToolsManager {
	private static AppActivity _activity;
	private static String _crashFilePath;
	private static String _sensorMsg = "";
	private static SensorManager _sensorManager;
	private static Sensor _gravitySensor;
	
	/**
	 * Lua function id; 0 means no handler is registered.
	 */
	private static int lua_CallBack;
	
	public static void setActivity(AppActivity activity){
		_activity = activity;
	}
	
	
	public static String getCrashFilePath(){
		return _crashFilePath;
	}
	
	public static void initSensor(SensorManager sensorManager , Sensor gravitySensor){
		_sensorManager = sensorManager;
		_gravitySensor = gravitySensor;
	}
	
	public static void startGravityAnimate(){
		// Unregistering first means repeated starts never leave the activity registered twice.
		stopGravityAnimate();
		// AppActivity is passed as the listener, so sensor readings arrive in AppActivity.
		_sensorManager.registerListener(_activity, _gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public static void stopGravityAnimate(){
		_sensorManager.unregisterListener(_activity);
	}
	
	// Deliberately crashes on the UI thread
	public static void crashFunc(){
		Log.i("ct", "crashFunc come in ");
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				String nullString = null;
				nullString.toString();
			}
		});
	}
	
	
	public static void setCrashLogPath(String path){
		_crashFilePath = path;
	}
	
	public static void loadWebURL(final String url) {
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent i = new Intent(_activity, WebActivity.class);

				// WebActivity reads these three extras: the model class name, the page to open and
				// whether to use a dialog theme.
				i.putExtra("model", "org.cocos2dx.lua.webURL.WebModel");
				i.putExtra("url", url);
				i.putExtra("theme_dialog", false);
				// With SINGLE_TOP, a WebActivity already at the top of the stack receives the new
				// intent instead of a second copy being opened.
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				_activity.startActivity(i);
			}
		});
		
	}
	
	public static void lua_setCallBack(final int luaCallbackFun) {
		Log.i("rider", "luaCallbackFun "+luaCallbackFun);
		lua_CallBack = luaCallbackFun;
	}
	
	public static void getBatteryLevel(){
		// For example, a level of 80 goes to Lua as {"event":"getBatteryLevel","param":"80"}.
		callBackLua("getBatteryLevel", BatteryBroadCastReceiver.batteryLevel+"");
	}
	
	private static void callBackLua(final String event, final String param){
		if(lua_CallBack == 0){
			return;
		}
		// Lua runs on the GL thread, so the call is posted there instead of being made from the
		// caller's thread.
		_activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_CallBack,getFuncMsg(event, param));
			}
		});
	}
	
	public static void saveCrashFile(final String param){
		Log.i("ct", "saveCrashFile come in ");
		Log.i("ct", "" + param);
		Log.i("ct", "lua_callback is "+lua_CallBack);
		if(lua_CallBack == 0){
			return;
		}
		Log.i("ct", "aaaaaaaaaaaaaaaaaa");
		Log.i("ct", getFuncMsg("saveCrashFile", param));
		
		// Unlike callBackLua, this calls the bridge on the current thread, which for BuglyHelper's
		// callback is the thread handling the crash.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_CallBack,getFuncMsg("saveCrashFile", param));
		Log.i("ct", "bbbbbbbbbbbbbbbbbbb");
	}
	
	/**
	 * Wraps any event and text as {"event":..., "param":...}, or returns "" if building the JSON
	 * fails.
	 */
	private static String getFuncMsg(String event, String param){
		JSONObject obj = new JSONObject();
		try {
			obj.put("event", event);
			obj.put("param", param);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return obj.toString();
	}
	
	public static void sensorChange(float x , float y ,float z){
		if(lua_CallBack == 0){
			return;
		}
		// x and y are negated and z is dropped. For example, x=1.5, y=-9.8 produce
		// {"event":"GravityRotationEvent","x":-1.5,"y":9.8}.
		y = -1 * y;
		x = -1 * x;
		_sensorMsg = "";
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("event", "GravityRotationEvent");
			obj.put("x", x);
			obj.put("y", y);
			_sensorMsg = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each runnable sends the message built for its own reading: _sensorMsg is emptied again
		// when the next reading arrives, possibly before the GL thread runs this.
		final String sensorMsg = _sensorMsg;
		_activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_CallBack,sensorMsg);
			}
		});
	}
	
}
