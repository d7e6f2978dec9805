/*
 * Sends analytics events for login, register, customer-service and password flows through
 * AnalysisSDK. Each public method fixes the event id and module name and forwards its arguments to
 * report as positional extras. report only logs unless the SDK config turns analysis on. The
 * payload is one JSON object: cached device info, then app id, game id and SDK version, then the
 * extras under fixed field names, with defaults for any that are missing. Device info is kept in a
 * static field shared by all calls.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class GtaAnalysisUtils {

    /**
     * Cache for getDeviceInfo. It stays empty while AnalysisSDK returns an empty value, so the
     * value is fetched again on the next report.
     */
    private static String mDeviceInfo = "";

    /**
     * Holder class: the instance is created when getInstance first touches it, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceImpl {
        private static final GtaAnalysisUtils mInstance = new GtaAnalysisUtils();
    }

    private GtaAnalysisUtils() {
    }

    public static GtaAnalysisUtils getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * The four extras are module, second-level event, third-party id and type, so the payload gets
     * status "0" and an empty error and account.
     */
    public void reportLogin(Context context, String eventDesc, String eventLevel2, String thirdId, String eventType) {
        report(context, "login", eventDesc, "login", eventLevel2, thirdId, eventType);
    }

    /**
     * Status and error fill extras five and six; account stays empty.
     */
    public void reportLogin(Context context, String eventDesc, String eventLevel2, String thirdId, String eventType,
            String status, String error) {
        report(context, "login", eventDesc, "login", eventLevel2, thirdId, eventType, status, error);
    }

    /**
     * The uid is the seventh extra and lands in the account field.
     */
    public void reportLogin(Context context, String eventDesc, String eventLevel2, String thirdId, String eventType,
            String status, String error, String uid) {
        report(context, "login", eventDesc, "login", eventLevel2, thirdId, eventType, status, error, uid);
    }

    public void reportRegister(Context context, String eventDesc, String eventLevel2, String thirdId,
            String eventType) {
        report(context, "register", eventDesc, "register", eventLevel2, thirdId, eventType);
    }

    public void reportRegister(Context context, String eventDesc, String eventLevel2, String thirdId,
            String eventType, String status, String error) {
        report(context, "register", eventDesc, "register", eventLevel2, thirdId, eventType, status, error);
    }

    public void reportCustomerService(Context context, String eventDesc, String eventLevel2, String thirdId,
            String eventType) {
        report(context, "cc", eventDesc, "cc", eventLevel2, thirdId, eventType);
    }

    public void reportCustomerService(Context context, String eventDesc, String eventLevel2, String thirdId,
            String eventType, String status, String error) {
        report(context, "cc", eventDesc, "cc", eventLevel2, thirdId, eventType, status, error);
    }

    public void reportPassword(Context context, String eventDesc, String eventLevel2, String thirdId,
            String eventType) {
        report(context, "password", eventDesc, "password", eventLevel2, thirdId, eventType);
    }

    public void reportPassword(Context context, String eventDesc, String eventLevel2, String thirdId,
            String eventType, String status, String error) {
        report(context, "password", eventDesc, "password", eventLevel2, thirdId, eventType, status, error);
    }

    /**
     * 数据上报（可打印log）
     *
     * @param context
     *            上下文参数
     * @param eventId
     *            事件ID
     * @param eventDesc
     *            事件名称
     */
    private void report(Context context, String eventId, String eventDesc, String... extra) {
        GameConfig config = SdkManager.getInstance().getConfig();
        // A null config counts as analysis turned off, and nothing is sent.
        if (config != null && config.isOpenAnalysis()) {
            GtaLog.d("Gta数据上报 eventId " + eventId + " eventDesc " + eventDesc + " extra " + Arrays.toString(extra));
            // In every shown caller the event id also appears as the first extra, so it is sent
            // again as key_module.
            AnalysisSDK.getInstance().reportEvent(eventId, "9527", extraFormat(context, extra));
            GtaLog.d("Gta数据上报 end");
        } else
            GtaLog.d("Gta新版数据上报未开启");
    }

    /**
     * extra 格式化（默认数据上报）
     *
     * @param context
     * @param extra
     * @return
     */
    private String extraFormat(Context context, String... extra) {
        // Base fields are written first and the extras after them, so an extra field replaces any
        // device-info key with the same name.
        JSONObject json = getInfo(context);
        json = getExtraParams(json, extra);
        String jsonStr = json.toString();
        GtaLog.d("Gta数据上报 extra format :" + jsonStr);
        return jsonStr;
    }

    /**
     * 获取默认数据
     *
     * @param context
     * @return
     */
    private JSONObject getInfo(Context context) {
        JSONObject json = new JSONObject();
        // If the cached device info is empty or not valid JSON, the payload starts from an empty
        // object.
        String deviceInfo = getDeviceInfo(context);
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                json = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // appid and game_id are added only when a config exists; sdk_version is written in
            // every case.
            GameConfig config = SdkManager.getInstance().getConfig();
            if (config != null) {
                json.put("appid", config.getAppId());
                json.put("game_id", config.getGameId());
            }
            json.put("sdk_version", SdkManager.getInstance().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取AnalysisSDK默认需要上报的数据
     *
     * @param context
     * @return
     */
    private static String getDeviceInfo(Context context) {
        if (TextUtils.isEmpty(mDeviceInfo)) {
            mDeviceInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
        }
        return mDeviceInfo;
    }

    /**
     * 将 extra 按位置写入上报字段，缺少的字段填默认值
     *
     * @param object
     * @param extra
     */
    private JSONObject getExtraParams(JSONObject object, String... extra) {
        // Extras map by position: 0 key_module, 1 key_function, 2 value, 3 event_type, 4 status, 5
        // error, 6 account; any entry after the seventh is ignored. A null or empty entry becomes
        // an empty string, but a missing status defaults to "0". So reportLogin without a status
        // sends "0", while one passing "" sends an empty status.
        try {
            // A null array leaves the object without any of these fields.
            if (extra != null) {
                if (extra.length >= 1) {
                    object.put("key_module", TextUtils.isEmpty(extra[0]) ? "" : extra[0]);
                } else
                    object.put("key_module", "");

                if (extra.length >= 2)
                    object.put("key_function", TextUtils.isEmpty(extra[1]) ? "" : extra[1]);
                else
                    object.put("key_function", "");

                if (extra.length >= 3)
                    object.put("value", TextUtils.isEmpty(extra[2]) ? "" : extra[2]);
                else
                    object.put("value", "");

                if (extra.length >= 4)
                    object.put("event_type", TextUtils.isEmpty(extra[3]) ? "" : extra[3]);
                else
                    object.put("event_type", "");

                if (extra.length >= 5)
                    object.put("status", TextUtils.isEmpty(extra[4]) ? "" : extra[4]);
                else
                    object.put("status", "0");

                if (extra.length >= 6)
                    object.put("error", TextUtils.isEmpty(extra[5]) ? "" : extra[5]);
                else
                    object.put("error", "");

                if (extra.length >= 7)
                    object.put("account", TextUtils.isEmpty(extra[6]) ? "" : extra[6]);
                else
                    object.put("account", "");

                // The four extend fields are sent empty whenever extras are present.
                object.put("extend", "");
                object.put("extend1", "");
                object.put("extend2", "");
                object.put("extend3", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
