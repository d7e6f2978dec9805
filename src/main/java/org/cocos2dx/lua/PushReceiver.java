/*
 * Receives the two broadcasts that PushManager sets up. A fired reminder alarm becomes a
 * notification carrying the alarm's "content" text. A tap on such a notification brings up the
 * app's launcher activity. The first tap handled while PushManager.isFirst is true only clears
 * that flag, and later taps open the game. Any exception during handling is printed and swallowed,
 * so the receiver always returns normally.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {

	private static final String TAG = "UPush";
	public static final String OPEN_NOTIFY_RECEIVED = "com.yaowei.push.action.ACTION_OPEN_NOTIFY_RECEIVED";
	public static final String OPEN_ALARM_RECEIVED = "com.yaowei.push.action.ACTION_OPEN_ALARM_RECEIVED";
	

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(TAG, intent.getAction() + "");
		Log.d(TAG, "addPush===========onReceive===============");
		try {
			if (OPEN_NOTIFY_RECEIVED.equals(intent.getAction())) {
				intent.getExtras();
				if(PushManager.getManager().isFirst){
					PushManager.getManager().isFirst=false;
				}else{
					openGameAction(context);
				}
			} else if (OPEN_ALARM_RECEIVED.equals(intent.getAction())) {
				// Passes the receiver's context because the game's activity may not exist when the
				// alarm fires.
				PushManager.getManager().addPushNotify(context, intent.getStringExtra("content"));
				Log.d(TAG, "addPush===========ACTION_OPEN_ALARM_RECEIVED===============");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void openGameAction(Context context){
		Class<?> clazz = getLauncherActivityNameByPackageName(context,context.getPackageName());
		Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setClass(context, clazz);
        // NEW_TASK is required to start an activity from a receiver's context;
        // RESET_TASK_IF_NEEDED brings an existing game task to the front.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(i);
	}
	
	public static Class<?> getLauncherActivityNameByPackageName(Context context, String packageName) {
        Class<?> cls = null;
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);
        // Takes the first launcher activity in this package.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(resolveIntent, 0).iterator().next();
        if (info != null) {
            String activityName = info.activityInfo.name;
            try {
                // Loads the class by name; on failure it prints the error and returns null.
                cls = Class.forName(activityName);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return cls;
    }

}
