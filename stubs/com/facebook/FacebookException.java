/*
 * Stand-in for the Facebook SDK's error (Facebook sign-in is not here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
