/*
 * Stand-in for the Facebook SDK's callback manager (Facebook sign-in is not here): no login
 * screen is ever opened, so no activity result is its own.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
