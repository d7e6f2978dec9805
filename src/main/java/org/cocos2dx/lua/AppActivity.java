/*
 * Starts the Lua game and hands this activity to each platform manager when it is created. It
 * registers the default accelerometer through FtToolsManager and forwards each reading's three
 * axis values; activity results go only to LaunchCameraManager. The battery receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start. It hands itself to every manager that Lua calls, keeps the battery level, and
 * is the listener of the gravity sensor that FtToolsManager registers.
 */
public class AppActivity extends Cocos2dxActivity implements SensorEventListener {
	/**
	 * There is one instance, so the same object is registered and later unregistered.
	 */
	private BatteryBroadCastReceiver mBatteryReceiver = new BatteryBroadCastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FtToolsManager.setActivity(this);
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		FtToolsManager.initSensor(sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		BuglyHelper.init(this);
		PushManager.getManager().setActivity(this);
		PushManager.init();
		LaunchCameraManager.getLaunchCameraManager().setActivity(this);
		ShareSDKManager.setActivity(this);
		SuperPlayManager.getManager().setActivity(this);
		SuperADManager.init(this);
		SuperSDKManager.getSuperSDKManager().setActivity(this);
		// Battery changes are a sticky broadcast, so the current level arrives right after
		// registering.
		registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LaunchCameraManager.getLaunchCameraManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		FtToolsManager.sensorChange(event.values[0], event.values[1], event.values[2]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; skipping it would leak the receiver.
		unregisterReceiver(mBatteryReceiver);
		super.onDestroy();
	}
}
