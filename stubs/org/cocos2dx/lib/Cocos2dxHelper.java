/* Stand-in for the Cocos2d-x engine's helper (not the real engine): remembers the activity and gives
 * its files directory as the writable path. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static String getCocos2dxWritablePath() {
		return sActivity.getFilesDir().getAbsolutePath();
	}
}
