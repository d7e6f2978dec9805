/*
 * Holds a lazily created singleton and a Lua callback handle so Java code can report events back
 * to Lua scripts as JSON strings. getManager creates the instance, setActivity gives it the
 * Cocos2dxActivity, and lua_setCallBack records the Lua function. callBackLua needs all three in
 * place, because it reads the activity through the singleton and posts the call to the GL thread.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperPlayManager{
	
	private static SuperPlayManager _superPlay; 
	public SuperPlayManager() {
		
	}
	
	private Cocos2dxActivity _activity;
	
	
	private static int lua_CallBack;
	/**
	 * The int is the handle the Lua bridge uses to find the function; a later call replaces the
	 * earlier one.
	 */
	public static void lua_setCallBack(int luaCallbackFun) {
		Log.i("rider", "luaCallbackFun " + luaCallbackFun );
		lua_CallBack = luaCallbackFun;
	}
	
	public static SuperPlayManager getManager(){
		// The instance is created on first use with no locking.
		if(null == _superPlay){
			_superPlay = new SuperPlayManager();
		}
		return _superPlay;
	}
	
	public void setActivity(Cocos2dxActivity activity){
		_activity = activity;
		
	}
	
	public void init(){

	}
	
	public static Boolean isAvaliable(){
		return true;
		
	}
	
	public static void show(){
		
	}
	
	public static void close(){
		
	}
	
	public static void shareScreenShot(String text,String url){

	}

	public static void shareImage(String title,String desc,String picUrl){
		

	}
	
	public static void shareDirectlyWithImage(String title,String desc,String picUrl){
		

	}
	
	public static void login(String code,String username,String iconUrl,String openid,String usertype){
		
	}
	
	public static void logout(){

	}
	
	public static void setActivityStatusChanged(){

	}
	
	public static void setViewDidAppearBlock(){

	}
	
	private static void callBackLua(final String event , final String param){
		// The Lua call is queued on the GL thread, where cocos2d-x runs the Lua state. This
		// requires getManager and setActivity to have run first.
		_superPlay._activity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_CallBack, _superPlay.getFuncMsg(event, param));		
			}
		});
	}
	
	public String getFuncMsg(String event,String param){
		// Produces text such as {"event":"login","param":"ok"}; on a JSONException it returns an
		// empty string instead.
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("event",event);
			jsonObj.put("param",param);
			
			return jsonObj.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}


}
