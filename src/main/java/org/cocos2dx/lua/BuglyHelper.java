/*
 * Sets up crash reporting through the Bugly CrashReport library and adds a local crash log to each
 * report. init keeps the activity in s_context and registers a callback. When a crash is handled,
 * the callback fills the shared infos map with the app version and Build fields. It writes that
 * map and the crash details to crash.log in the app's files directory, passes the file path to
 * FtToolsManager.saveCrashFile, and returns infos so they are attached to the report.
 * reportException posts a handled error made from script-side fields. Call init first, because
 * reportException and saveCrashInfo2File read s_context.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BuglyHelper {
	
	final static String APP_ID = "YOUR_BUGLY_APP_ID";
	
	static Activity s_context;
	
	/**
	 * Shared crash context: collectDeviceInfo adds to it, and saveCrashInfo2File and the crash
	 * callback read it. Nothing removes entries, so each crash overwrites the same keys with fresh
	 * values.
	 */
	static Map<String, String> infos = new HashMap<String, String>();
	
	public static void init(Activity activity) {
		
		s_context = activity;
		
		// The strategy is what carries the callback into initCrashReport, so it must be fully set
		// up before the call at the end of init.
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(s_context);
		
		strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
			@Override
			public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
				// Order matters here: infos must be filled before the file is written, and the
				// file must exist before its path goes to Lua. The returned map is the set of
				// key-value pairs the library attaches to the report.
				Log.i("ct", "onCrashHandleReport come in ");
				collectDeviceInfo(s_context);
				String crashFileName = saveCrashInfo2File(crashType, errorType, errorMessage, errorStack);
				Log.i("ct", "onCrashHandleReport come in "+crashFileName);
				// crashFileName is null when the write failed, and it is passed on unchanged.
				FtToolsManager.saveCrashFile(crashFileName);
				Log.i("ct", "onCrashHandleReport end !! ");
				return infos;
			}

			@Override
			public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
					String errorStack) {
				try {
					// The same fixed bytes are attached as extra data to every crash; the catch
					// only guards the charset lookup and then attaches nothing.
					return "Extra data.".getBytes("UTF-8");
				} catch (Exception e) {
					return null;
				}
			}
		});


		// The third argument, false, keeps the library's debug mode off.
		CrashReport.initCrashReport(s_context, APP_ID, false, strategy);
	}
	
	public static void reportException(int category, String name, String reason, String callStack, String extraInfo, boolean quitApp) {
		// For example, category 3, name "E" and reason "nil value" give a message that starts
		// "category: 3", "name: E", "reason: nil value", one field per line.
		String traceInfo = String.format("category: %d\nname: %s\nreason: %s\ncallStack: %s\nextraInfo: %s", category, name, reason, callStack, extraInfo);
		// The Throwable's own stack is this Java method, so the script call stack travels only
		// inside the message text.
		Throwable ex = new Throwable(traceInfo);
		Log.i("ct", "reportException "+traceInfo);
		CrashReport.postCatchedException(ex);
		if (quitApp) {
			// After s_context is cleared, saveCrashInfo2File and the crash callback cannot run
			// until init is called again.
			s_context.finish();
			s_context = null;
		}
	}
	
	
	/**
	 * 收集设备参数信息
	 * @param ctx
	 */
	public static void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A manifest may leave versionName unset; storing the text "null" keeps every map
				// value non-null.
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("CrashHandlebar", e.toString());
		}
		// Every declared field of Build, such as MODEL, is stored under its own name with its
		// toString value. A field that cannot be read is logged and skipped, so the remaining
		// fields are still collected.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				android.util.Log.e("CrashHandler", e.toString());
			}
		}
	}
	
    /**
     * 保存错误信息到文件中
     * 
     * @return 返回文件路径,写入失败时返回null
     */
    public static String saveCrashInfo2File(int crashType, String errorType, String errorMessage, String stackTrace) {
         
        // HashMap gives no iteration order, so the key=value lines can appear in any order from
        // one crash to the next.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        
        sb.append("crashType = " + crashType + "\n");
        sb.append("errorType = " + errorType + "\n");
        sb.append("errorMessage = " + errorMessage + "\n");
        sb.append("errorStack = " + stackTrace + "\n");
        
        String path = s_context.getFilesDir().getAbsolutePath();
        // The name is fixed and the stream below does not append, so each crash replaces the
        // previous log.
        String crashFileName = path + "/crash.log";
        
        Log.i("ct", "crashFileName "+crashFileName);

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
         
        try {
            FileOutputStream fos = new FileOutputStream(crashFileName);
            // The text is encoded with the platform's default charset.
            fos.write(sb.toString().getBytes());
            fos.close();
            return crashFileName;
        } catch (FileNotFoundException e) {
             Log.e("ct", "an FileNotFoundException occured when write crashfile to sdcard", e);
            e.printStackTrace();
        } catch (IOException e) {
             Log.e("ct", "an IOException occured when write crashfile to sdcard", e);
            e.printStackTrace();
        }

        // Reached only when opening or writing the file threw.
        return null;
    }    
	
    /**
     * 崩溃处理回调
     */
    public static abstract class CrashHandleCallback {
        /**Java崩溃*/
        public static final  int  CRASHTYPE_JAVA_CRASH             = 0;
        /** Java捕获*/
        public static final  int  CRASHTYPE_JAVA_CATCH             = 1;
        /** Native崩溃*/
        public static final  int  CRASHTYPE_NATIVE                 = 2;
        /** U3D崩溃*/
        public static final  int  CRASHTYPE_U3D                    = 3;
        /** ANR崩溃*/
        public static final  int  CRASHTYPE_ANR                    = 4;
        /** cocos2dx-JS崩溃*/
        public static final  int  CRASHTYPE_COCOS2DX_JS            = 5;
        /** cocos2dx-lua崩溃*/
        public static final  int  CRASHTYPE_COCOS2DX_LUA           = 6;

        /**
         * crash回调方法
         * 
         * @param crashType     崩溃类型
         * @param errorType     发生crash的错误类
         * @param errorMessage  发生crash的错误描述
         * @param errorStack    发生crash的堆栈错误详细信息
         * @return 要附加的属性集合
         */
        public abstract Map<String, String> onCrashHandleStart(
                int crashType, String errorType, String errorMessage,
                String errorStack);
        
        /**
         * crash回调方法
         * 
         * @param crashType     崩溃类型
         * @param errorType     发生crash的错误类
         * @param errorMessage  发生crash的错误描述
         * @param errorStack    发生crash的堆栈错误详细信息
         * @return 额外添加的字节数据
         */
        public abstract byte[] onCrashHandleStart2GetExtraDatas(
                int crashType, String errorType, String errorMessage,
                String errorStack);

    }
}
