/*
 * Checks analytics reports by reading the log lines tagged AnalysisSDK, each of the form
 * "reportEvent <name> <number> <json>". lastEvent parses the JSON of the newest line. fields joins
 * its seven event fields, so one string compares them all. The third GameConfig argument is true
 * wherever an event is expected. With a null config, or with that argument false, the report calls
 * log nothing.
 */
package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.VerifyModel;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics reports as they reach the analytics stand-in (tag AnalysisSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class GtaAnalysisUtilsTest {

	@Test
	public void autoLoginStartIsReported() throws Exception {
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", true, null));
		Robolectric.buildActivity(SdkActivity.class, new Intent()
				.setClassName("org.cocos2dx.lua", SdkActivity.class.getName())
				.putExtra("model", VerifyModel.class.getName())
				.putExtra("account", new Account("player@example.com"))).create();
		// Creating the auto-login screen logs exactly one event.
		assertEquals(1, events().size());
		assertTrue(events().get(0).msg.startsWith("reportEvent login 9527 {"));
		JSONObject json = lastEvent();
		assertEquals(Build.MODEL, json.getString("device_model"));
		assertEquals("org.cocos2dx.lua", json.getString("package_name"));
		assertEquals("1001", json.getString("appid"));
		assertEquals("285", json.getString("game_id"));
		assertEquals("4.0.0", json.getString("sdk_version"));
		// For the auto-login start, event_type and status read "0", while error and account stay
		// empty.
		assertEquals("login|auto|toauto|0|0||", fields(json));
		assertEquals("", json.getString("extend"));
	}

	@Test
	public void givenFieldsAreKeptEmptyOnesSentEmptyAndNothingSentWhenOff() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GtaAnalysisUtils analysis = GtaAnalysisUtils.getInstance();
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", true, null));
		// Empty strings passed in stay empty in the JSON rather than taking a default: value ""
		// and status "" give "login|gta||click||timeout|uid-9".
		analysis.reportLogin(context, "desc", "gta", "", "click", "", "timeout", "uid-9");
		assertEquals("login|gta||click||timeout|uid-9", fields(lastEvent()));
		analysis.reportRegister(context, "desc", "gta", "fb", "click");
		// The five-argument form leaves status at "0" and error and account empty.
		assertEquals("register|gta|fb|click|0||", fields(lastEvent()));
		// Neither of the next two reports logs: the first has no config and the second has the
		// flag false, so the count stays at the two above.
		SdkManager.getInstance().setConfig(null);
		analysis.reportLogin(context, "desc", "gta", "fb", "click");
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, null));
		analysis.reportPassword(context, "desc", "gta", "fb", "click", "1", "");
		assertEquals(2, events().size());
	}

	private static List<ShadowLog.LogItem> events() {
		return ShadowLog.getLogsForTag("AnalysisSDK");
	}

	private static JSONObject lastEvent() throws Exception {
		List<ShadowLog.LogItem> events = events();
		// A limit of 4 keeps the JSON whole despite its spaces: the parts are "reportEvent", the
		// event name, the number, and everything after.
		return new JSONObject(events.get(events.size() - 1).msg.split(" ", 4)[3]);
	}

	/** key_module, key_function, value, event_type, status, error and account, joined by '|'. */
	private static String fields(JSONObject json) throws Exception {
		String text = json.getString("key_module");
		for (String key : new String[] { "key_function", "value", "event_type", "status", "error", "account" }) {
			text += "|" + json.getString(key);
		}
		return text;
	}
}
