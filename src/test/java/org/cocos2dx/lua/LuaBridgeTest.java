/*
 * Checks each bridge entry point that Lua calls. The @Before step starts a fresh AppActivity with
 * an accelerometer registered and sets FtToolsManager's Lua callback to 1. The static bridge
 * methods are then called directly. What reaches Lua is read from log lines under
 * "Cocos2dxLuaJavaBridge" in the form "lua function <id> <- <payload>". Ad events are read under
 * "SuperSdkOpenApi" and crash reports under "CrashReport", and alarms, notifications, started
 * activities and files are read through Robolectric shadows. logs() idles the main looper first,
 * so callbacks that were posted rather than run directly are counted. Two tests clear private
 * static singletons by reflection, because their state would otherwise carry over between calls.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.webURL.WebActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * What Lua calls through the bridge, each from the game's start (AppActivity), with what reaches Lua
 * read from the engine stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {
	private Application app;
	private Sensor accelerometer;
	private ShadowSensorManager sensors;
	private AppActivity game;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// The sensor must be registered before the activity is built, so startGravityAnimate finds
		// an accelerometer to listen to.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Every test starts with Lua callback 1 as the receiver of FtToolsManager's events.
		FtToolsManager.lua_setCallBack(1);
	}

	@Test
	public void batteryLevelReachesLuaOnlyWithCallback() {
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle();
		// With callback 1 the level is sent as the string "57". After the callback is set to 0,
		// the second call sends nothing, so exactly one line is logged.
		FtToolsManager.getBatteryLevel();
		FtToolsManager.lua_setCallBack(0);
		FtToolsManager.getBatteryLevel();
		assertEquals(Arrays.asList("lua function 1 <- {\"event\":\"getBatteryLevel\",\"param\":\"57\"}"), logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void gravityReadingReachesLuaNegatedUntilStopped() {
		FtToolsManager.startGravityAnimate();
		// The game activity itself is the registered sensor listener.
		assertTrue(sensors.hasListener(game, accelerometer));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.5f, -1.25f, 9.8f }).build());
		FtToolsManager.stopGravityAnimate();
		assertFalse(sensors.hasListener(game));
		// 0.5 becomes -0.5 and -1.25 becomes 1.25. The z value 9.8 is not sent, and after stop no
		// listener is left on the game.
		assertEquals(Arrays.asList("lua function 1 <- {\"event\":\"GravityRotationEvent\",\"x\":-0.5,\"y\":1.25}"),
				logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void loadWebURLShowsThePageInWebActivity() {
		FtToolsManager.loadWebURL("https://news.example/today");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		// The recorded intent is built into a real WebActivity, whose first content child is the
		// WebView that loaded the URL.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("https://news.example/today", shadowOf(firstWebView(web)).getLastLoadedUrl());
	}

	@Test
	public void pickedLaunchImageIsSavedAndItsPathReachesLua() throws Exception {
		// The manager's image index lives in its singleton; start from a new one, as a fresh game does.
		Field single = LaunchCameraManager.class.getDeclaredField("_launchCameraManager");
		single.setAccessible(true);
		// A null static makes the next getInstance build a new manager with a fresh image index.
		single.set(null, null);
		File picked = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String savePath = app.getFilesDir() + "/";
		LaunchCameraManager.lua_setCallBack(3);
		LaunchCameraManager.createActivityShow(savePath);
		Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
		// The request asks for any image through ACTION_GET_CONTENT. A cancelled result sends
		// nothing to Lua.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(game).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(new ArrayList<String>(), logs("Cocos2dxLuaJavaBridge"));

		LaunchCameraManager.createActivityShow(savePath);
		pick = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// After the reset, the second and third requests save launch_img2 and launch_img3, the
		// first request having been cancelled.
		assertEquals(Arrays.asList("lua function 3 <- " + savePath + "launch_img2.png"), logs("Cocos2dxLuaJavaBridge"));
		assertTrue(new File(savePath + "launch_img2.png").length() > 0);

		// A gallery answers with a content URI. On the 320x470 surface the target is 435x640, and a
		// 1920x1280 photo is decoded at half size, the reduction that still covers it.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(1920, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The supplier returns a new stream on every open, so the URI can be read more than once.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
		LaunchCameraManager.createActivityShow(savePath);
		pick = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// Index 1 is used because the launch_img2 line from the earlier pick is still in the log
		// at index 0.
		assertEquals("lua function 3 <- " + savePath + "launch_img3.png", logs("Cocos2dxLuaJavaBridge").get(1));
		BitmapFactory.Options saved = new BitmapFactory.Options();
		saved.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(savePath + "launch_img3.png", saved);
		// 1920x1280 halved is 960x640, and both sides still reach the 435x640 target. A quarter,
		// 480x320, would be only 320 high, short of 640.
		assertEquals(Arrays.asList(960, 640), Arrays.asList(saved.outWidth, saved.outHeight));
	}

	@Test
	public void crashWritesCrashLogAndSendsItsPathToLua() throws Exception {
		try {
			// crashFunc throws a NullPointerException on the calling thread. fail() is reached
			// only if it returns.
			FtToolsManager.crashFunc();
			fail("crashFunc did not crash");
		} catch (NullPointerException crash) {
			// Robolectric hands a UI-thread crash back to the test; the OS would give it to this handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			File log = new File(game.getFilesDir(), "crash.log");
			String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
			// Prefixing "\n" lets the MODEL line match even when it is the file's first line.
			assertTrue(text, text.contains("versionName=1.0\n") && ("\n" + text).contains("\nMODEL=" + Build.MODEL + "\n"));
			// The crash block lists crashType 0, then the exception class, its message and the
			// full stack trace, each on its own "key = value" line in that order.
			assertTrue(text, text.contains("crashType = 0\nerrorType = java.lang.NullPointerException\nerrorMessage = "
					+ crash.getMessage() + "\nerrorStack = " + Log.getStackTraceString(crash)));
			// The crash file's path reaches Lua callback 1 as a JSON-quoted string param.
			assertEquals(Arrays.asList("lua function 1 <- {\"event\":\"saveCrashFile\",\"param\":"
					+ JSONObject.quote(log.getPath()) + "}"), logs("Cocos2dxLuaJavaBridge"));
			String report = logs("CrashReport").get(0);
			assertTrue(report, report.startsWith("report type=0 error=java.lang.NullPointerException")
					&& report.contains("versionName=1.0") && report.contains("MODEL=" + Build.MODEL));
		}
		// A worker thread's uncaught exception goes to the same process-wide default handler,
		// which writes the worker's error into crash.log.
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("worker broke");
		});
		worker.start();
		worker.join();
		String text = new String(Files.readAllBytes(new File(game.getFilesDir(), "crash.log").toPath()), "UTF-8");
		assertTrue(text, text.contains("errorType = java.lang.IllegalStateException\nerrorMessage = worker broke\n"));
		// A second bridge line shows that the worker crash was also sent to Lua.
		assertEquals(2, logs("Cocos2dxLuaJavaBridge").size());
	}

	@Test
	public void reportExceptionGoesToCrashReporterAndQuitAppFinishes() {
		// The last argument decides whether the game is finished: false keeps it open and true
		// finishes it.
		BuglyHelper.reportException(6, "LuaError", "attempt to index a nil value", "main.lua:12", "", false);
		assertFalse(game.isFinishing());
		BuglyHelper.reportException(6, "LuaError", "bad argument", "ui.lua:3", "x", true);
		assertTrue(game.isFinishing());
		List<String> reports = logs("CrashReport");
		assertEquals(2, reports.size());
		// Lua-reported errors appear as type=1, against 0 for crashes, wrapped in a Throwable
		// whose message lists category, name, reason, callStack and extraInfo. An empty extraInfo
		// leaves two spaces before "data=".
		assertTrue(reports.get(0), reports.get(0).startsWith("report type=1 error=java.lang.Throwable: category: 6\n"
				+ "name: LuaError\nreason: attempt to index a nil value\ncallStack: main.lua:12\nextraInfo:  data={"));
		assertTrue(reports.get(1), reports.get(1).contains("reason: bad argument\ncallStack: ui.lua:3\nextraInfo: x data="));
	}

	@Test
	public void localPushShowsEachAlarmsTextEvenAfterRestartAndTapOpensGame() throws Exception {
		PushManager.isFirst = true;
		// Notification ids are taken from this static counter in the order notifications are
		// shown, so the three expected ids are firstId, +1 and +2.
		int firstId = PushManager.notifyId;
		long before = System.currentTimeMillis();
		PushManager.addPush("caption", "Harvest done", 3600);
		PushManager.addPush("caption", "Troops ready", 60);
		long after = System.currentTimeMillis();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
		// Sorting by trigger time puts the 60 s alarm first, although it was added second.
		scheduled.sort((a, b) -> Long.compare(a.triggerAtTime, b.triggerAtTime));
		assertEquals(2, scheduled.size());
		for (int i = 0; i < 2; i++) {
			// Each trigger time minus its delay must fall within the time the two calls took. For
			// example, the 60 s push triggers 60_000 ms after the moment it was added.
			long ahead = scheduled.get(i).triggerAtTime - (i == 0 ? 60_000 : 3_600_000);
			assertTrue(before <= ahead && ahead <= after);
		}
		// The earlier alarm fires first, so "Troops ready" takes firstId.
		scheduled.get(0).operation.send();
		idle();
		// The game's process ends before the later alarm fires: the new process has no manager or activity.
		Field single = PushManager.class.getDeclaredField("_manager");
		single.setAccessible(true);
		single.set(null, null);
		// Even without a manager, the alarm still shows its own text, "Harvest done", as firstId +
		// 1.
		scheduled.get(1).operation.send();
		idle();
		// This broadcast without a push text produces the third notification, which carries the
		// fixed default message.
		app.sendBroadcast(new Intent(PushReceiver.OPEN_ALARM_RECEIVED));
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(Arrays.asList("Troops ready", "Harvest done", "游戏有新内容了,快来查看吧!"), Arrays.asList(
				text(nm, firstId), text(nm, firstId + 1), text(nm, firstId + 2)));
		// A tap's handling needs the game activity, which is set again after the singleton was
		// cleared.
		PushManager.getManager().setActivity(game);
		PendingIntent tap = shadowOf(nm).getNotification(firstId).contentIntent;
		// The first tap starts nothing. The second tap starts AppActivity with the launcher
		// category.
		tap.send();
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		tap.send();
		idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
		// Clears all shown notifications and cancels both scheduled alarms, leaving none behind.
		PushManager.removeNotifyPushAll();
		assertEquals(0, shadowOf(nm).size());
		PushManager.removePushAll();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void updateDataIsTheLoadEventJson() {
		LBUpdateManager.lua_setCallBack(2);
		// Before any download runs, every field of the load event is 0.
		assertEquals("{\"event\":\"LB_LOAD_EVENT\",\"type\":0,\"loadProgress\":0,\"downSize\":0,\"totalDownSize\":0,\"zipProgress\":0}",
				LBUpdateManager.getInstance().getLoadData());
	}

	@Test
	public void adEventsReachTheAdStandInAsBuilt() {
		// "10001" is the createrole value, and 15 is the level used by onlevel11 and onlevel15.
		// levelup(25) also emits ad_onlevel25 but levelup(26) adds nothing extra. Custom events
		// pass ad_openstore and ad_middlepay with an empty map, while ad_unknown is dropped.
		SuperSDKManager.setGameData("10001", 15);
		SuperADManager.ad_createrole();
		SuperADManager.ad_onlevel11();
		SuperADManager.ad_onlevel15();
		SuperADManager.ad_levelup(25);
		SuperADManager.ad_levelup(26);
		SuperADManager.ad_pay(648);
		SuperADManager.customEvent("ad_openstore", "1");
		SuperADManager.customEvent("ad_middlepay", "1");
		SuperADManager.customEvent("ad_unknown", "1");
		assertEquals(Arrays.asList("adEvent ad_createrole {event_value=10001}", "adEvent ad_onlevel11 {event_value=15}",
				"adEvent ad_onlevel15 {event_value=15}",
				"adEvent ad_levelup {event_value=25}", "adEvent ad_onlevel25 {event_value=25}",
				"adEvent ad_levelup {event_value=26}", "adEvent ad_pay {event_value=648}", "adEvent ad_openstore {}",
				"adEvent ad_middlepay {}"), logs("SuperSdkOpenApi"));
	}

	@Test
	public void shareRecordsToWritableFolderAndShowShareAnswersZero() {
		// The recording folder is the game's files directory, and showShare answers "0".
		assertEquals(game.getFilesDir().getAbsolutePath(), ShareSDKManager.getRecPath());
		assertEquals("0", ShareSDKManager.showShare("t", "tu", "iu", "u", "su", "text", "img"));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		// Idles first, so callbacks posted to the main looper are in the log before it is read.
		idle();
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	private static String text(NotificationManager nm, int id) {
		Notification n = shadowOf(nm).getNotification(id);
		// Reads the notification body set as EXTRA_TEXT, not its title.
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static WebView firstWebView(Activity activity) {
		// The WebView is the single view that WebActivity puts into its content frame.
		return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
