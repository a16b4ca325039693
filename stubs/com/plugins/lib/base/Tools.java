/*
 * Replacement for the maker's helper library (not served): a user id made once and kept in
 * preferences, and the hex SHA-1 digest of the app's signing certificate ("" when none).
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.UUID;

public class Tools {
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("plugins_lib", Context.MODE_PRIVATE);
        String id = sp.getString("userId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("userId", id).apply();
        }
        return id;
    }

    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
