/*
 * Stand-in for Google Play services' Task, as the Firebase stand-ins return it: already completed
 * and successful, so a listener added to it runs at once.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
