/*
 * Forwards game milestones to SuperSdkOpenApi as named ad-tracking events. Each call builds a
 * string map, either empty or holding one "event_value" key, and passes it to adEvent on the
 * shared SDK instance. Some values come from the caller. Others are read from
 * SuperSDKManager.getGameData() at call time, so those methods depend on that game data being
 * filled in first. All methods are static, and the only state kept between calls is the activity
 * stored by init.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.supersdk.openapi.SuperSdkOpenApi;

import java.util.HashMap;

public class SuperADManager {

	private static String SDK_VERSION = "1.1.0";//SDK统计版本号
	private static int GAME_ID = 285; // SDK游戏id
	
	private static Activity _activity;
	private static int lua_CallBack;
	
	public SuperADManager() {
	}

	/**
	 * Keeps the activity in a static field for the life of the process; a later call replaces it.
	 */
	public static void init(Activity activity) {
		_activity = activity;
	}

	public static void registerEvent() {
	}

	public static void loginEvent(String accountId,String serverId,int roleLevel,String roleName) {
	       // None of the login arguments are forwarded; the event carries an empty map.
	       SuperSdkOpenApi.getInstance().adEvent("ad_login", new HashMap<String, String>());
	}

	public static void exitEvent() {
	}
	
	/*
	    广告统计：打开游戏
	*/

	public static void ad_open() {
	
	    
	    SuperSdkOpenApi.getInstance().adEvent("ad_open", new HashMap<String, String>());

	}

	/*
	    广告统计：完成新手引导  -->废弃
    */
    
	public static void ad_onlevel6() {
	}

	/*
	    广告统计：等级上升 
     */
    
	public static void ad_levelup(int level) {
	    // The level is sent as a decimal string, so level 7 becomes "7".
	    HashMap<String, String> value = new HashMap<String, String>();
	    value.put("event_value", "" + level);
	       
		SuperSdkOpenApi.getInstance().adEvent("ad_levelup", value);
		
		// Only these ten milestone levels produce a second event on top of ad_levelup; any other
		// level sends just the one event.
		if(level == 5 || level == 10 || level == 13 || level == 17 || level == 25|| level == 30 || level == 40 || level == 50 ||level == 52|| level == 70)
		{
	        HashMap<String, String> value_onlevel = new HashMap<String, String>();
			// The event name is built from the level, so level 25 yields "ad_onlevel25".
			String eventName = String.format("ad_onlevel%d",level);
			value_onlevel.put("event_value", String.format(eventName));
			SuperSdkOpenApi.getInstance().adEvent(eventName, value);
		}
		
	}

	/*
	    广告统计：创建角色完成
    */
    
	public static void ad_createrole() {
		// The account id is read from the current game data at call time, so it is whatever
		// account SuperSDKManager holds when the role is created.
		String str = SuperSDKManager.getGameData().getAccountId();
		    HashMap<String, String> value = new HashMap<String, String>();
		    	value.put("event_value", str);
		SuperSdkOpenApi.getInstance().adEvent("ad_createrole", value);
	}

	/*
		支付相关
	*/
	
	public static void payEvent(String roleId, Float paymoney, Integer productCount, String productName,
			Integer productId, Float price, String extra) {
	}

	public static void ad_pay(int nValue)
	{
		HashMap<String, String> value = new HashMap<String, String>();
    	// Formats the amount as a plain integer string, so 600 becomes "600"; no decimal part or
    	// unit is added.
    	value.put("event_value", String.format("%d",nValue));
		SuperSdkOpenApi.getInstance().adEvent("ad_pay", value);
	}

	/*
	    广告统计：有效等级
    */
    
	public static void ad_effectivelevel(String str) {
	    HashMap<String, String> value = new HashMap<String, String>();
	    	// Concatenating with "" means a null argument is sent as the text "null" rather than
	    	// throwing.
	    	value.put("event_value", "" + str);
	    	
		SuperSdkOpenApi.getInstance().adEvent("ad_effectivelevel", value);
		
	}

	/*
	    广告统计：2留
    */
    
	public static void ad_2retention() {
	
		SuperSdkOpenApi.getInstance().adEvent("ad_2retention", new HashMap<String, String>());

	}
	
	/*
	    广告统计：4留
    */

	public static void ad_4retention() {
	
		SuperSdkOpenApi.getInstance().adEvent("ad_4retention", new HashMap<String, String>());

	}
	
	/*
	    广告统计：7留
    */

	public static void ad_7retention() {
	
		SuperSdkOpenApi.getInstance().adEvent("ad_7retention", new HashMap<String, String>());

	}
	
	/*
	    广告统计：30留
    */

	public static void ad_30retention() {
	
		SuperSdkOpenApi.getInstance().adEvent("ad_30retention", new HashMap<String, String>());

	}
	
	/*
	    广告统计：60留
    */

	public static void ad_60retention() {
	
		SuperSdkOpenApi.getInstance().adEvent("ad_60retention", new HashMap<String, String>());

	}
	
	/*
	    广告统计：90留
    */

	public static void ad_90retention() {
	
		SuperSdkOpenApi.getInstance().adEvent("ad_90retention", new HashMap<String, String>());

	}

	public static void ad_HardCore() {
	    		
		SuperSdkOpenApi.getInstance().adEvent("ad_HardCore", new HashMap<String, String>());

	}

	public static void ad_SharePlay() {
	    		
		SuperSdkOpenApi.getInstance().adEvent("ad_SharePlay", new HashMap<String, String>());

	}
	
	public static void ad_firstpay()
	{
	    
	    SuperSdkOpenApi.getInstance().adEvent("ad_firstpay", new HashMap<String, String>());
	    
	}
    
	public static void ad_onlevel11() {
	    HashMap<String, String> value = new HashMap<String, String>();
    	// Sends the current role level from game data, not the number in the event name, so a role
    	// at level 12 reports "12" under ad_onlevel11.
    	value.put("event_value", "" + SuperSDKManager.getGameData().getRoleLevel());
		SuperSdkOpenApi.getInstance().adEvent("ad_onlevel11", value);
	}

	public static void ad_onlevel15() {
	    HashMap<String, String> value = new HashMap<String, String>();
    	value.put("event_value", "" + SuperSDKManager.getGameData().getRoleLevel());
		SuperSdkOpenApi.getInstance().adEvent("ad_onlevel15", value);
	}

	public static void ad_onlevel20() {
	    HashMap<String, String> value = new HashMap<String, String>();
    	value.put("event_value", "" + SuperSDKManager.getGameData().getRoleLevel());
		SuperSdkOpenApi.getInstance().adEvent("ad_onlevel20", value);
	}

	/**
	 * Unlike the fixed-name methods, the caller supplies both the event name and its value, so any
	 * event id can be sent. Both are logged under the "adlog" tag first.
	 */
	public static void ad_onLevelReport(String eventName,String value){
		Log.i("adlog","customEvent: ");
		Log.i("adlog", String.format("eventName = %s,   value = %s",eventName ,value));
    	HashMap<String, String> eventValue = new HashMap<String, String>();
    	eventValue.put("event_value", value);
    	SuperSdkOpenApi.getInstance().adEvent(eventName, eventValue);
	}
	
	public static void ad_spendcrystal() {	
		HashMap<String, String> value = new HashMap<String, String>();
    	// Reports a fixed value of "1" on each call, while the same event name sent through
    	// customEvent carries an empty map.
    	value.put("event_value", "1");
		SuperSdkOpenApi.getInstance().adEvent("ad_spendcrystal", value);
	}

	public static void customEvent(String eventId,String value) {
		
		// Ids are matched exactly and case-sensitively. An id not in this chain sends no event,
		// and each matched id is sent with an empty map.
		if(eventId.equals("ad_clickrecharge")){
			SuperSdkOpenApi.getInstance().adEvent("ad_clickrecharge", new HashMap<String, String>());
		}else if(eventId.equals("ad_openstore")) {
			SuperSdkOpenApi.getInstance().adEvent("ad_openstore", new HashMap<String, String>());
		}else if(eventId.equals("ad_spendcrystal")) {
			SuperSdkOpenApi.getInstance().adEvent("ad_spendcrystal", new HashMap<String, String>());
		}else if(eventId.equals("ad_smallpay") || eventId.equals("ad_middlepay") || eventId.equals("ad_highpay"))
		{
			// The three pay tiers share one branch that passes the incoming id straight through as
			// the event name.
			SuperSdkOpenApi.getInstance().adEvent(eventId, new HashMap<String, String>());
		}
	}
}
