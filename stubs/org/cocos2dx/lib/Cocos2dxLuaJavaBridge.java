/* Stand-in for the Cocos2d-x Lua/Java bridge (not the real engine): there is no Lua, so what a Lua
 * function would receive is logged as "lua function <id> <- <value>" under tag Cocos2dxLuaJavaBridge. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Cocos2dxLuaJavaBridge", "lua function " + luaFunctionId + " <- " + value);
		return 0;
	}
}
