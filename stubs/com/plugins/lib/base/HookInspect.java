/*
 * Replacement for the maker's helper library (not served): the app counts as hooked when a
 * hooking framework's class can be loaded into it.
 */
package com.plugins.lib.base;

import android.content.Context;

public class HookInspect {
    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};

    public static boolean isHooked(Context context) {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name);
                return true;
            } catch (ClassNotFoundException e) {
                // not loaded: look for the next one
            }
        }
        return false;
    }
}
