/*
 * Stand-in for the engine's Lua bridge: in place of Lua it logs each call, the global function's
 * name and its argument string, under the tag "Lua".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + " " + value);
        // Always 0; the engine returns Lua's result.
        return 0;
    }
}
