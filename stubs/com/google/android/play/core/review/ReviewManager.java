/*
 * Stand-in for Play's in-app review (not here): the request succeeds with a ReviewInfo, and the
 * launch shows nothing, logs under tag "ReviewManager" and completes successfully.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "launchReviewFlow " + activity.getLocalClassName());
        return new Task<>(null);
    }
}
