/*
 * Replacement for the maker's Firebase helper (not served): push on or off is Firebase
 * Messaging's auto-init flag.
 */
package com.plugins.lib.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseHelper {
    public static void setPushStatus(boolean isOpen) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(isOpen);
    }
}
