package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers over two fixed files. importantFlag chooses the important file; the
 * overloads without it use the normal file.
 */
public final class PreferenceTools {

	/**
	 * These names are the on-device file names. Renaming them leaves existing stored values
	 * unreadable.
	 */
	private final static String NAME_IMPORTANT = "yz_grarcade_important";
	private final static String NAME_NORMAL = "yz_grarcade_normal";

	// /////////////////////////////////////////// 信息读取start
	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * 获取普通信息
	 *
	 * @param context
	 * @param key
	 * @return
	 */
	public static final String getString(Context context, String key) {
		return getString(context, key, false);
	}

	/**
	 * 获取指定信息
	 *
	 * @param context
	 * @param key
	 * @param importantFlag
	 * @return
	 */
	public static final String getString(Context context, String key, boolean importantFlag) {
			// A missing key returns "", which cannot be told apart from a stored empty string.
			return context.getSharedPreferences(importantFlag ? NAME_IMPORTANT : NAME_NORMAL, Context.MODE_PRIVATE)
							.getString(key, "");
	}

	/**
	 * 获取普通信息
	 *
	 * @param context
	 * @param key
	 * @return
	 */
	public static final int getInt(Context context, String key) {
		return getInt(context, key, false);
	}

	/**
	 * 获取指定信息
	 *
	 * @param context
	 * @param key
	 * @param importantFlag
	 * @return
	 */
	public static final int getInt(Context context, String key, boolean importantFlag) {
			// A missing key returns -1, so a stored -1 looks the same as no value.
			return context.getSharedPreferences(importantFlag ? NAME_IMPORTANT : NAME_NORMAL, Context.MODE_PRIVATE)
							.getInt(key, -1);
	}

	/**
	 * 获取普通信息
	 *
	 * @param context
	 * @param key
	 * @return
	 */
	public static final boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	/**
	 * 获取指定信息
	 *
	 * @param context
	 * @param key
	 * @param importantFlag
	 * @return
	 */
	public static final boolean getBoolean(Context context, String key, boolean importantFlag) {
			SharedPreferences preferences = context.getSharedPreferences(importantFlag ? NAME_IMPORTANT : NAME_NORMAL,
							Context.MODE_PRIVATE);
			// A missing key returns false.
			return preferences.getBoolean(key, false);
	}

	// /////////////////////////////////////////////////
	// 信息读取end///////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////

	// //////////////////////////////////////////////////////////////////////////////////////
	// 信息保存start///////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////

	/**
	 * 保存普通信息
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveString(Context context, String key, String value) {
		return saveString(context, key, value, false);
	}

	/**
	 * 保存指定信息
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @param importantFlag
	 * @return
	 */
	public static boolean saveString(Context context, String key, String value, boolean importantFlag) {
			SharedPreferences preferences = context.getSharedPreferences(importantFlag ? NAME_IMPORTANT : NAME_NORMAL,
							Context.MODE_PRIVATE);
			// commit writes synchronously, blocking the calling thread, and returns whether the
			// write succeeded.
			return preferences.edit().putString(key, value).commit();
	}

	/**
	 * 保存普通信息
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveInt(Context context, String key, int value) {
		return saveInt(context, key, value, false);
	}

	/**
	 * 保存指定信息
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @param importantFlag
	 * @return
	 */
	public static boolean saveInt(Context context, String key, int value, boolean importantFlag) {
			SharedPreferences preferences = context.getSharedPreferences(importantFlag ? NAME_IMPORTANT : NAME_NORMAL,
							Context.MODE_PRIVATE);
			return preferences.edit().putInt(key, value).commit();
	}

	/**
	 * 保存普通信息
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveBoolean(Context context, String key, boolean value) {
		return saveBoolean(context, key, value, false);
	}

	/**
	 * 保存指定信息
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @param importantFlag
	 * @return
	 */
	public static boolean saveBoolean(Context context, String key, boolean value, boolean importantFlag) {
			SharedPreferences preferences = context.getSharedPreferences(importantFlag ? NAME_IMPORTANT : NAME_NORMAL,
							Context.MODE_PRIVATE);
			return preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 清除普通信息
	 *
	 * @param context
	 */
	public static void clear(Context context) {
			// Only the normal file is cleared. Values saved with importantFlag true survive.
			SharedPreferences preferences = context.getSharedPreferences(NAME_NORMAL, Context.MODE_PRIVATE);
			preferences.edit().clear().commit();
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 信息保存end///////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////////////////////////
	// 指定文件名的数据存储 Start ///////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////

	/**
	 * 创建保存字符串
	 *
	 * @param context
	 * @param fileName
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean createSaveString(Context context, String fileName, String key, String value) {
			// Writes to any named file; the reads below use the same defaults ("", -1, false).
			SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			return preferences.edit().putString(key, value).commit();
	}

	/**
	 * 获取字符串信息
	 *
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static String getSaveString(Context context, String fileName, String key) {
			return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 创建保存Int
	 *
	 * @param context
	 * @param fileName
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean createSaveInt(Context context, String fileName, String key, int value) {
			SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			return preferences.edit().putInt(key, value).commit();
	}

	/**
	 * 获取Int信息
	 *
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static final int getInt(Context context, String fileName, String key) {
			// This overload is chosen only by a String third argument. A boolean third argument
			// selects the important/normal getInt instead.
			return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, -1);
	}

	/**
	 * 创建保存Boolean
	 *
	 * @param context
	 * @param fileName
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean createSaveBoolean(Context context, String fileName, String key, boolean value) {
			SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			return preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取Boolean信息
	 *
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static final boolean getBoolean(Context context, String fileName, String key) {
			// Like getInt above, a String third argument selects this file-based read rather than
			// the flag-based one.
			SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			return preferences.getBoolean(key, false);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 指定文件名的数据存储 end ///////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////

}
