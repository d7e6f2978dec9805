/* Stand-in for Tencent Bugly's CrashReport (not the real library): nothing is uploaded; a crash or a
 * caught exception is handed to the strategy's callback and the resulting report is logged under tag
 * CrashReport. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

	private static UserStrategy sStrategy;

	private static boolean sHandlerInstalled;

	public static class UserStrategy {

		private CrashHandleCallback mCallback;

		public UserStrategy(Context context) {
		}

		public void setCrashHandleCallback(CrashHandleCallback callback) {
			mCallback = callback;
		}
	}

	public abstract static class CrashHandleCallback {

		public static final int CRASHTYPE_JAVA_CRASH = 0;

		public static final int CRASHTYPE_JAVA_CATCH = 1;

		public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
				String errorStack);

		public abstract byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
				String errorStack);
	}

	/**
	 * Keeps the strategy (a later call replaces it) and, once per process, installs an uncaught-exception
	 * handler that reports the crash and then passes it to the handler that was there before.
	 */
	public static synchronized void initCrashReport(Context context, String appId, boolean isDebug,
			UserStrategy strategy) {
		sStrategy = strategy;
		if (!sHandlerInstalled) {
			sHandlerInstalled = true;
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable throwable) {
					report(CrashHandleCallback.CRASHTYPE_JAVA_CRASH, throwable);
					if (previous != null) {
						previous.uncaughtException(thread, throwable);
					}
				}
			});
		}
	}

	public static void postCatchedException(Throwable throwable) {
		if (sStrategy != null) {
			report(CrashHandleCallback.CRASHTYPE_JAVA_CATCH, throwable);
		}
	}

	private static void report(int type, Throwable throwable) {
		String errorType = throwable.getClass().getName();
		String message = throwable.getMessage();
		String stack = Log.getStackTraceString(throwable);
		CrashHandleCallback callback = sStrategy.mCallback;
		Map<String, String> map = null;
		byte[] extra = null;
		if (callback != null) {
			map = callback.onCrashHandleStart(type, errorType, message, stack);
			extra = callback.onCrashHandleStart2GetExtraDatas(type, errorType, message, stack);
		}
		Log.i("CrashReport", "report type=" + type + " error=" + errorType + ": " + message + " data=" + map
				+ " extra=" + (extra == null ? 0 : extra.length) + " bytes");
	}
}
