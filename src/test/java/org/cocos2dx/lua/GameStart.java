/*
 * Runs one Robolectric session of the game and calls the Java bridge the way the Lua scripts
 * would, step by step. The steps cover battery and gravity, game data and ad events, update data,
 * a local push, a launch image, the share folder and a reported Lua error. It asserts nothing.
 * step() idles the main looper, prints every new log line under the tags the bridge, ad and crash
 * code write to, and then prints the next step's title. Each step's output therefore appears under
 * the title printed before it. shown is the cursor into ShadowLog's growing list, so no line is
 * printed twice.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Starts the game with Robolectric as its host and plays the Lua scripts' part: each step makes
 * the calls that Lua makes and prints what reaches Lua (and the ad stand-in) through the engine
 * stand-in. Run it with: mvn -B -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	/**
	 * Index of the first ShadowLog entry not yet printed.
	 */
	private int shown;

	@Test
	public void play() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer is added before AppActivity is built, so the game finds a sensor when
		// gravity animation starts.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		step("AppActivity started; Lua registers its callback 1 and asks for the battery");
		// Results are delivered to Lua callback 1. LuaBridgeTest shows that with 0 the battery
		// level no longer reaches Lua.
		FtToolsManager.lua_setCallBack(1);
		// The broadcast reports level 57 of scale 100. The idle lets the game's receiver take it
		// before getBatteryLevel reads it.
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle();
		FtToolsManager.getBatteryLevel();
		step("startGravityAnimate, then the phone tilts");
		FtToolsManager.startGravityAnimate();
		shadowSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.5f, -1.25f, 9.8f }).build());
		FtToolsManager.stopGravityAnimate();
		step("Lua hands in its game data and reports ad events");
		// The role value "10001" and the level 15 given here are the event values that the
		// following ad events carry.
		SuperSDKManager.setGameData("10001", 15);
		SuperADManager.ad_createrole();
		SuperADManager.ad_levelup(25);
		SuperADManager.ad_pay(648);
		step("update data");
		LBUpdateManager.lua_setCallBack(2);
		System.out.println("  getLoadData() = " + LBUpdateManager.getInstance().getLoadData());
		step("local push: addPush(60 s), the alarm fires");
		PushManager.addPush("caption", "Your troops are ready", 60);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Sends the alarm's PendingIntent as if the alarm went off. The idle delivers it, and the
		// resulting notification's text is printed.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("  notification: " + shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text"));
		step("a launch image is picked from the gallery");
		// A 40x30 PNG written to the cache stands in for the gallery pick.
		File picked = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		LaunchCameraManager.lua_setCallBack(3);
		LaunchCameraManager.createActivityShow(app.getFilesDir() + "/");
		// Answers the pick request that createActivityShow started with RESULT_OK and the file
		// URI, which drives the saving and the callback to Lua 3.
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		step("share and record: getRecPath() = " + ShareSDKManager.getRecPath());
		step("Lua reports an error and the crash reporter runs the crash callback");
		// The final false leaves the game running. LuaBridgeTest shows that true finishes the
		// activity.
		BuglyHelper.reportException(6, "LuaError", "attempt to index a nil value", "main.lua:12", "", false);
		step("done");
	}

	private static void idle() {
		// Runs every task queued on the main looper, including broadcasts and posted callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints what reached Lua and the ad and crash stand-ins since the last step, then the next step's title. */
	private void step(String title) {
		idle();
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (int i = shown; i < logs.size(); i++) {
			ShadowLog.LogItem item = logs.get(i);
			// Only the bridge, ad and crash reporter tags are printed, leaving out other framework
			// logging.
			if (item.tag.equals("Cocos2dxLuaJavaBridge") || item.tag.equals("SuperSdkOpenApi") || item.tag.equals("CrashReport")) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
		// Advances the cursor past everything just scanned, whether or not it was printed.
		shown = logs.size();
		System.out.println("== " + title);
	}
}
