/*
 * Schedules local reminder notifications for the game. addPush sets an AlarmManager alarm that
 * broadcasts OPEN_ALARM_RECEIVED with the reminder text. PushReceiver gets that broadcast and
 * calls addPushNotify, which posts a notification whose tap broadcasts OPEN_NOTIFY_RECEIVED back
 * to PushReceiver. State is static and shared, so getManager, setActivity and init must run in
 * that order before addPush, removePushAll or removeNotifyPushAll, which read _manager._activity
 * or alarmManager. Alarm and notification ids grow by one per call so each stays distinct.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PushManager {

	/**
	 * One request code shared by every notification's tap intent.
	 */
	public static final int INTENT_REQUEST_CODE = 1009;
	// 通知id每次加1
	public static int notifyId = 100;
	/**
	 * Request codes for alarms, starting at 200.
	 */
	public static int alarmId = 200;
	private Cocos2dxActivity _activity;
	public static AlarmManager alarmManager;
	private static PushManager _manager;
	/**
	 * Pending intents of alarms set in this process, kept so removePushAll can cancel them.
	 */
	public static ArrayList<PendingIntent> piManager = new ArrayList<PendingIntent>();
	public static String appName = "";

	public static PushManager getManager() {
		if (_manager == null) {
			_manager = new PushManager();
		}
		return _manager;
	}

	public void setActivity(Cocos2dxActivity activity) {
		_activity = activity;
	}

	public static void init() {
		alarmManager = (AlarmManager) _manager._activity.getSystemService(Context.ALARM_SERVICE);
	}

	public static void addPush(String caption, String content, int time) {
		Log.i(TAG, "addPush==========================");
		Intent intent = new Intent(PushReceiver.OPEN_ALARM_RECEIVED);
		intent.putExtra("content", content);
		// Each alarm gets its own request code. With a shared code, FLAG_UPDATE_CURRENT would
		// return the same PendingIntent with new content, and setting it again would replace the
		// earlier alarm.
		PendingIntent pi = PendingIntent.getBroadcast(_manager._activity.getApplicationContext(), alarmId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		piManager.add(pi);
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());
		ca.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// The trigger is time seconds after now; for example, 3600 fires an hour after the call.
		// The time zone does not change that instant.
		ca.add(Calendar.SECOND, time);

		Log.d(TAG, "addPush===========alarmManager===============");
		// RTC_WAKEUP wakes the device when the alarm is due.
		alarmManager.set(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), pi);
		alarmId++;
	}
	
	/**
	 * Shows the text that the fired alarm carries, so alarms that fire in another order than they
	 * were added, or after the game's process was restarted, still show their own text. An alarm
	 * without a text shows the default one. The receiver's context is used, since the game's
	 * activity may be gone.
	 */
	public static void addPushNotify(Context context, String alarmContent){
		String content = "游戏有新内容了,快来查看吧!";
		if(alarmContent != null){
			content = alarmContent;
		}
		String subText = "";
		String bigText = "";
		PendingIntent pendingIntent = _manager.getPendingIntent(context.getApplicationContext());
		showNotify(context.getApplicationContext(), notifyId, "", content, subText, bigText, pendingIntent, 0);
		// The next notification gets a new id, so it adds to earlier ones instead of replacing
		// them.
		notifyId++;
	}
	
	public static void removeNotifyPushAll(){
		Context mContext = _manager._activity.getApplicationContext();
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app is showing, not just ones from addPushNotify.
		nm.cancelAll();
	}
	
	public static void removePushAll() {
		// Only alarms recorded in piManager in this process are cancelled.
		for (int i = 0; i < piManager.size(); i++) {
			alarmManager.cancel(piManager.get(i));
		}
		piManager.clear();
	}
	
	public static void setAppName(String content){
	}
	
	public static String getAppName(Context context){
		// Returns the same fixed title whatever context is passed; showNotify uses it when the
		// title is empty.
		return "League of Angels - Paradise Land";
	}
	
	/**
	 * Read and cleared by PushReceiver when handling a notification tap.
	 */
	public static boolean isFirst=true;
	
	public static void setPushState(int state){
	}
	

	public PendingIntent getPendingIntent(Context mContext) {
		Intent mIntent = new Intent(PushReceiver.OPEN_NOTIFY_RECEIVED);
		Bundle mBundle = new Bundle();
		// Restricting the broadcast to this package means only this app's receiver gets the tap.
		mIntent.setPackage(mContext.getPackageName());
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtras(mBundle);
		// Fixed request code plus FLAG_UPDATE_CURRENT, so all notifications share one
		// PendingIntent.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, INTENT_REQUEST_CODE, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}

	private static final String TAG = AppActivity.class.getSimpleName();

	public static void showNotify(Context context, int mNotifyId, String title, String description, String subText,
			String bigText, PendingIntent pendingIntent, int delayTime) {
		Log.e("test",""+Build.VERSION.SDK_INT);
		Log.e("test","21");
		// 标题如果为空，就使用应用的名字
		if (TextUtils.isEmpty(title)) {
			title = getAppName(context);
		}

		NotificationManager cm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder;
		builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(description);
		builder.setContentIntent(pendingIntent);
		builder.setTicker(title);
		// delayTime is in milliseconds; addPushNotify passes 0, so the shown time is when the
		// notification is posted.
		builder.setWhen(System.currentTimeMillis() + delayTime);
		builder.setAutoCancel(true);
		builder.setOngoing(false);
		builder.setDefaults(Notification.DEFAULT_ALL);
		// The full-screen intent and chronometer are set only from API 21 up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setFullScreenIntent(pendingIntent, false);
			builder.setUsesChronometer(true);
		}		
		builder.setSmallIcon(R.mipmap.ic_launcher);
		// The large icon is added only if the app icon decodes to a bitmap.
		Bitmap logo = BitmapFactory.decodeResource(context.getResources(), getAppIconId(context));
		if (logo != null) {
			builder.setLargeIcon(logo);
		}
		cm.notify(mNotifyId, builder.build());
	}

	public static int getAppIconId(Context context) {
		int appIcon;
		try {
			appIcon = context.getApplicationContext().getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).icon;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 is the failure value; it is logged below and returned.
			appIcon = 0;
		}
		if (appIcon == 0) {
			Log.e(TAG, "error: appIcon is null");
		}
		return appIcon;
	}
}
