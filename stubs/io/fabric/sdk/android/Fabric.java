/* Stand-in for Fabric (not the real library): with() only registers the kits, one per kit class. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

	private static final Map<Class<?>, Kit> sKits = new HashMap<Class<?>, Kit>();

	public static synchronized void with(Context context, Kit... kits) {
		for (Kit kit : kits) {
			sKits.put(kit.getClass(), kit);
		}
	}

	/**
	 * The registered kit of that class, or null.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends Kit> T getKit(Class<T> type) {
		return (T) sKits.get(type);
	}
}
