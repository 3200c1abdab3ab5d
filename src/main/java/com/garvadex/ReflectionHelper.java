/*
 * Sends a named Lua global function call with any Java arguments. callLua serialises the arguments
 * on the calling thread and queues the bridge call onto the engine's GL thread. For example,
 * callLua("sdk_pay_ok", "s9", "o1", "e") delivers ["s9","o1","e"].
 */
package com.garvadex;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

import java.util.Arrays;

/**
 * Calls Lua global functions through the engine's Lua bridge, looked up by reflection. The bridge
 * takes one string, so the arguments travel as a JSON array, and the call runs on the GL thread.
 */
public class ReflectionHelper {

    public static void callLua(final String function, Object... args) {
        // No arguments give "[]", as in sdk_self_exit []; org.json also escapes slashes, so a path
        // "/shop" arrives as "\/shop".
        final String value = new JSONArray(Arrays.asList(args)).toString();
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName("org.cocos2dx.lib.Cocos2dxLuaJavaBridge")
                            .getMethod("callLuaGlobalFunctionWithString", String.class, String.class)
                            .invoke(null, function, value);
                } catch (ReflectiveOperationException e) {
                    // If the bridge class or method cannot be found, the stack trace is printed
                    // and the Lua call is dropped.
                    e.printStackTrace();
                }
            }
        });
    }
}
