/*
 * Stand-in for Play's in-app review ticket (Play in-app review is not here).
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
