/*
 * Sends Lua call strings into Unity with UnitySendMessage, to the "SDKMessenger" object's
 * "CallLuaMsg" method. callSDKMethod wraps the data in a level-2 long-bracket string so it reaches
 * the named SDKManager function unescaped.
 */
package com.zenbevio.csharp;

import com.unity3d.player.UnityPlayer;

public class LuaHelper {
    public static void callLuaMsg(String msg) {
        UnityPlayer.UnitySendMessage("SDKMessenger", "CallLuaMsg", msg);
    }

    public static void callSDKMethod(String fun, String data) {
        // For example, fun "x" with data "a" gives SDKManager:x([==[a]==]). Null data is formatted
        // as the text "null".
        String msg = String.format("SDKManager:%s([==[%s]==])", fun, quoteLongString(data));
        callLuaMsg(msg);
    }

    /**
     * Splits every closing bracket into a concatenation. For example, "x]==]y" becomes
     * [==[x]==].."]==]"..[==[y]==], which Lua evaluates back to x]==]y.
     */
    private static String quoteLongString(String data) {
        if (data == null) return null;
        // a closing bracket inside the text is emitted as a concatenated short string
        return data.replace("]==]", "]==]..\"]==]\"..[==[");
    }

    public static void logInfo(String data) {
        // Log lines travel the same route as SDK calls, landing in SDKManager:logInfo.
        callSDKMethod("logInfo", data);
    }
}
