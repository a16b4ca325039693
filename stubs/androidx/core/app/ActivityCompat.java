/*
 * Stand-in for androidx.core's ActivityCompat (served only as an AAR, which Maven cannot put on a
 * class path): hands on to the platform call.
 */
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
