package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;

import java.util.regex.Pattern;

public class Tools {

	/** 4 to 50 letters, digits and @ . _ - */
	private static final Pattern ACCOUNT = Pattern.compile("[A-Za-z0-9@._-]{4,50}");

	/** 6 to 20 characters, no whitespace. */
	private static final Pattern PASSWORD = Pattern.compile("\\S{6,20}");

	/**
	 * The app's string resource with this name.
	 */
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}

	/**
	 * The application's manifest meta-data value as text, null if absent.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return null;
			}
			Object value = info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The application's label.
	 */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Checks the typed account; a bad one is reported with a toast.
	 */
	public static boolean isAccountLegitimate(InputLayoutNew layout) {
		if (!isAccountLegitimate(layout.getText())) {
			ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_account_error"));
			return false;
		}
		return true;
	}

	/**
	 * The account must be 4 to 50 letters, digits and @ . _ - (no toast: there is no context
	 * here).
	 */
	public static boolean isAccountLegitimate(String account) {
		return ACCOUNT.matcher(account).matches();
	}

	/**
	 * The password must be 6 to 20 characters without whitespace; a bad one is reported with a
	 * toast.
	 */
	public static boolean isPswLegitimateEx(InputLayoutNew layout) {
		if (!PASSWORD.matcher(layout.getText()).matches()) {
			ToastUtils.show(layout.getContext(), getString(layout.getContext(), "gta_password_error"));
			return false;
		}
		return true;
	}
}
