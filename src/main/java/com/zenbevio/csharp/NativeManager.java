/*
 * Static helpers that expose native Android services: each public method reads device, app or
 * locale data, or starts a platform action, and hands back plain strings, ints or booleans.
 * Methods reach the platform through the static activity UnityUserPlayerActivity.app, so that
 * field must be set before any call. Work that touches the UI, such as dialogs, the share chooser
 * and cross promotion, is posted with runOnUiThread, while the getters run on the caller's thread.
 * Widget methods share state through SharedPreferences files named by GameConstants and then
 * broadcast an update to DragonWidgetProvider. Activity launches go through the null-ignoring
 * startActivity at the end.
 */
package com.zenbevio.csharp;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.plugins.lib.base.HookInspect;
import com.plugins.lib.base.NotchUtils;
import com.plugins.lib.base.Tools;
import com.plugins.lib.firebase.FirebaseHelper;
import com.queensgame.crosspromotion.CrossPromotion;
import com.safedk.android.utils.Logger;
import com.zenbevio.utils.PSNative;
import com.zenbevio.utils.PSNetwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

public class NativeManager {

    /**
     * Builds and shows the dialog on the UI thread, so this may be called from any thread; it
     * returns before the dialog appears. The OK listener does nothing itself, because a positive
     * button already dismisses the dialog.
     */
    public static void showAlertDialog(final String title, final String message) {
        UnityUserPlayerActivity.app.runOnUiThread( new Runnable() { public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(UnityUserPlayerActivity.app);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create().show();
        }});
    }

    //get the best notch margin
    public static String getDisplayMargin() {
        return NotchUtils.getDisplayMargin(UnityUserPlayerActivity.app);
    }

    //android crossPromotion
    public static void setNativeCall() {
        // CrossPromotion is started on the UI thread here; openCrossPromotion shows it with a
        // language and an exit argument.
        UnityUserPlayerActivity.app.runOnUiThread( new Runnable() { public void run() {
            CrossPromotion.getInstance().start(UnityUserPlayerActivity.app);
        }});
    }

    public static void showFirebaseADPN() {

    }

    public static String getAppPackageName() {
        return UnityUserPlayerActivity.app.getPackageName();
    }

    public static String getAppName() {
        try {
            PackageManager packageManager = UnityUserPlayerActivity.app.getPackageManager();
            ApplicationInfo applicationInfo = UnityUserPlayerActivity.app.getApplicationInfo();
            // Returns the app label from the manifest as the user sees it, or "" if reading it
            // throws.
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode() {
        try {
            // Falls back to 1 when the package lookup fails.
            return UnityUserPlayerActivity.app.getPackageManager()
                    .getPackageInfo(UnityUserPlayerActivity.app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static void openURL(String url) {
        PSNative.openURL(url);
    }

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    private static String device_id = null;
    public synchronized static String getDeviceID() {
        // Always throws a RuntimeException, so no device id is ever produced; its message points
        // callers to getTouristID.
        throw new RuntimeException("getDeviceID() 方法不要了！！！用 GetTouristID() ！！！");
    }

    //user id for app
    public static String getOpenUDID() {
        return Tools.getUserId(UnityUserPlayerActivity.app);
    }

    public static String getTouristID() {
        return AnalyticsBridge.getUserDistinctId();
    }

    public static String getUserID() {
        // Comes from PSNative.getOpenUDID, a different source from the Tools.getUserId value
        // returned by getOpenUDID and from the AnalyticsBridge id of getTouristID.
        return PSNative.getOpenUDID();
    }

    public static void sendMail(String email, String subject, String content) {
        try {
            // Subject and body are percent-encoded with Uri.encode so that spaces, ampersands and
            // newlines survive in the mailto query; for example, "Hi & bye" becomes
            // "Hi%20%26%20bye". The address is appended as it is.
            Uri uri = Uri.parse("mailto:" + email +
                    "?subject=" + Uri.encode(subject) +
                    "&body=" + Uri.encode(content));

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail; any
            // failure, such as there being no such app, is swallowed.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uri);
            startActivity(UnityUserPlayerActivity.app,
                    Intent.createChooser(intent, "Send email"));
        } catch (Exception ex) {
        }
    }

    //check your app is hooked
    public static boolean isHooked() {
        return HookInspect.isHooked(UnityUserPlayerActivity.app);
    }

    public static String getSignature() {
        return Tools.getSignature(UnityUserPlayerActivity.app);
    }

    //get ROM available size(MB)
    public static long getROMAvailableSize() {
        // Measures the partition that holds the app's data directory.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The cast to long before multiplying keeps the byte count from overflowing int, and
        // integer division then floors it to whole MB. For example, 4096-byte blocks × 1,000,000
        // free blocks = 4,096,000,000 bytes, which gives 3906 MB.
        return ((long)stat.getBlockSize() * stat.getAvailableBlocks()/1024/1024);
    }


    //复制单个文件
    public static void copyFile(String oldPath, String newPath) {
        // Copies in 1444-byte chunks and overwrites newPath. A missing source leaves newPath
        // untouched, and errors are only printed, so callers must check the target themselves, as
        // shareToFriends does.
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                // Try-with-resources closes both streams even when a read or a write throws.
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    //share to freinds
    public static void shareToFriends(final String url, final String text, final String dialogTitle, final String imgPath) {
        // Runs on the UI thread so the chooser starts from the activity. The url goes in as the
        // share text and text goes in as the subject; any exception is dropped.
        UnityUserPlayerActivity.app.runOnUiThread( new Runnable() { public void run() {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.putExtra(Intent.EXTRA_SUBJECT, text);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The image is copied to share.png in the app's external cache, which needs no
                // storage permission, replacing the previous one, and lent by content URI, as
                // Android 7 and later refuse file URIs. If that file then does not exist, the
                // intent goes out with no MIME type.
                if (imgPath != null && !imgPath.isEmpty()) {
                    copyFile(imgPath, UnityUserPlayerActivity.app.getExternalCacheDir() + "/share.png");
                    File image = new File(UnityUserPlayerActivity.app.getExternalCacheDir() + "/share.png");
                    if (image.exists() && image.isFile()) {
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(UnityUserPlayerActivity.app,
                                UnityUserPlayerActivity.app.getPackageName() + ".fileprovider", image));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    // With no image path the share is plain text; the image branch sets its own
                    // type.
                    intent.setType("text/plain");
                }
                startActivity(UnityUserPlayerActivity.app,
                        Intent.createChooser(intent, dialogTitle));
            } catch (Exception ex) {

            }
        }});
    }

    public static String getSysLanguage() {
        // Chinese is split by region: "zh" with country CN gives "zhs", and any other country,
        // such as TW, gives "zht". Other languages return the bare code, for example "en".
        String lan = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (lan.equals("zh")) {
            if (country.equals("CN"))
                lan = lan + "s";
            else
                lan = lan + "t";
        }
        return lan;
    }

    public static String getAppInstallTime() {
        try {
            long time =
                    UnityUserPlayerActivity.app.getPackageManager().
                            getPackageInfo(UnityUserPlayerActivity.app.getPackageName(), 0).firstInstallTime;
            // firstInstallTime is milliseconds since the epoch, returned as a decimal string; the
            // method returns "" if the lookup throws.
            return String.valueOf(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getDeviceModel() {
        try {
            // Brand and model are joined by a dash, for example "brand-model".
            return Build.BRAND + "-" + Build.MODEL;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getDeviceOSVersion() {
        try {
            return String.valueOf(Build.VERSION.RELEASE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getAppChannel() {
        return "";
    }

    public static String getNetworkCountryIso() {
        try {
            // Reads the country of the default Locale, not anything from the mobile network, and
            // is "" when the locale has no country.
            return String.valueOf(Locale.getDefault().getCountry());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void openCrossPromotion(final String lan, final String exit) {
        UnityUserPlayerActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                CrossPromotion.getInstance().show(UnityUserPlayerActivity.app, lan, exit);
            }
        });
    }

    public static void activatedApp() {

    }

    public static void completedTutorial() {
    }

    public static void rated() {
    }

    public static void setPushStatus(boolean isOpen) {
        FirebaseHelper.setPushStatus(isOpen);
    }

    public static String getPushOpenValue() {
        return Notification.getPushOpenValue();
    }

    public static void logToNative(String str) {
        // Logged at error level under the fixed tag logToNative.
        Log.e("logToNative", str);
    }

    public static boolean joinQQGroup(String group) {
        Intent intent = new Intent();
        // The group key is appended unencoded as the last query value of a deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + group));
        // Returns false when the launch throws, for example when no installed app handles the
        // scheme.
        try {
            startActivity(UnityUserPlayerActivity.app,
                    intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void vibrate(int time) {
        PSNative.vibrate(time);
    }

    public static int getInternetConnectionStatus() {
        return PSNetwork.getInternetConnectionStatus();
    }

    public static void reportCrash(String logstr) {
        Exception exception = new Exception();
        exception.setStackTrace(new StackTraceElement[] {new StackTraceElement("", "", logstr, 0)});
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    //Crash log function
    public static void setCrashUserId(String uid) {
        // The user id and the custom keys set below are attached to the crash reports that
        // Crashlytics sends afterwards.
        FirebaseCrashlytics.getInstance().setUserId(uid);
    }

    public static void setCrashString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void setCrashBool(String key, boolean value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void testCrash() {
        // The exception is thrown inside the posted runnable, so the caller never sees it; it goes
        // uncaught on the main thread instead.
        UnityUserPlayerActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Test Crash");
            }
        });
    }

    //启动屏
    public static void removeLaunch() {
        UnityUserPlayerActivity.app.removeLaunch();
    }

    public static void reLaunch() {
        UnityUserPlayerActivity.app.reLaunch();
    }

    //复制到剪切板
    public static void copyClipboardByText(String text) {
        // Replaces the primary clip with plain text under the fixed label "Label".
        ClipboardManager cmb = (ClipboardManager) UnityUserPlayerActivity.app.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    public static boolean isUpLevel21() {
        // True on API 21 (Lollipop) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isUpVersionCode(int version) {
        // Compares the running API level with version; for example, 33 is true on API 33 and
        // above.
        return Build.VERSION.SDK_INT >= version;
    }

    public static void naiteReView() {
        // Requests review info asynchronously and, on success, launches the in-app review flow
        // with it. The outcome listeners only print, and a finished flow does not tell whether the
        // user actually rated.
        ReviewManager manager = ReviewManagerFactory.create(UnityUserPlayerActivity.app);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(UnityUserPlayerActivity.app, reviewInfo);
                flow.addOnFailureListener(task1 -> {
                    System.out.println("duan ============================= 失败");
                }).addOnSuccessListener(task1 -> {
                    System.out.println("duan ============================= 成功");
                }).addOnCompleteListener(task1 -> {
                    System.out.println("duan ============================= 完成");
                });
            } else {
                System.out.println("duan ============================= 跳转网页");
            }

        });
    }

    /**
     * 创建widget
     * @param id
     * @param imgPath
     * @param remainTimer
     */
    public static void createWidget(int id, String imgPath, int remainTimer) {
        // Stores the egg id, image path and absolute end time in the newWidgetKey prefs before the
        // pin request. apply() writes to disk asynchronously, but readers of the same file in this
        // process see the values at once.
        SharedPreferences.Editor editor = UnityUserPlayerActivity.app.getSharedPreferences(GameConstants.newWidgetKey, Context.MODE_PRIVATE).edit();
        editor.putInt(GameConstants.widgetEggIdKey, id);
        editor.putString(GameConstants.widgetEggPathKey, imgPath);
        // remainTimer in seconds becomes an absolute time, and 1000L keeps the product in long;
        // for example, 90 gives now + 90,000 ms.
        long timeStamp = System.currentTimeMillis() + remainTimer * 1000L;
        editor.putLong(GameConstants.widgetEndTimeStampKey, timeStamp);
        editor.apply();
        // Pinning needs API 26 and a launcher that supports it; otherwise only the prefs are
        // written and nothing is shown to the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = UnityUserPlayerActivity.app.getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(UnityUserPlayerActivity.app, DragonWidgetProvider.class);
            if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
            }
        }
    }

    /**
     * 更新给定widgetId对应的widget
     * @param widgetId
     * @param remainTimer
     * @param eggFlagId
     */
    public static void updateWidget(int widgetId, int remainTimer, int eggFlagId) {
        // Each widget has its own prefs file, named widgetKeyPrefix plus its id.
        SharedPreferences.Editor editor = UnityUserPlayerActivity.app.getSharedPreferences(GameConstants.widgetKeyPrefix + widgetId, Context.MODE_PRIVATE).edit();
        // With an egg flag set, any remaining time is dropped, so the end stamp becomes now. For
        // example, eggFlagId 3 with remainTimer 120 stores the current time, while eggFlagId 0
        // with 120 stores now + 120,000 ms.
        if (eggFlagId > 0 && remainTimer > 0) {
            remainTimer = 0;
        }
        long timeStamp = System.currentTimeMillis() + remainTimer * 1000L;
        editor.putLong(GameConstants.widgetEndTimeStampKey, timeStamp);
        editor.putInt(GameConstants.widgetEggFlagKey, eggFlagId);
        editor.apply();
        if (eggFlagId > 0) {
            // reset widgetId which need incubate;
            resetIncubateWidgetId();
        }

        // An explicit update broadcast to DragonWidgetProvider carries only this widget's id, so
        // only that widget refreshes.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setClass(UnityUserPlayerActivity.app, DragonWidgetProvider.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
        UnityUserPlayerActivity.app.sendBroadcast(intent);
    }

    public static void updateAllWidgets() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(UnityUserPlayerActivity.app);
        ComponentName myProvider = new ComponentName(UnityUserPlayerActivity.app, DragonWidgetProvider.class);
        // Collects every placed widget id of the provider; an empty array is still broadcast.
        int[] allIds = mAppWidgetManager.getAppWidgetIds(myProvider);
        intent.setComponent(myProvider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allIds);
        UnityUserPlayerActivity.app.sendBroadcast(intent);
    }

    public static int getIncubateWidgetId() {
        // Returns 0 when nothing is stored, including after resetIncubateWidgetId clears the file.
        return UnityUserPlayerActivity.app.getSharedPreferences(GameConstants.incubateKey, Context.MODE_PRIVATE).
                getInt(GameConstants.incubateWidgetIdKey, 0);
    }

    public static int getAddWidgetFlag() {
        // Returns 0 when no flag has been stored or after resetAddWidgetCache has cleared the
        // file.
        return UnityUserPlayerActivity.app.getSharedPreferences(GameConstants.addWidgetFromGameKey, Context.MODE_PRIVATE).
                getInt(GameConstants.widgetFromGameFlagKey, 0);
    }

    public static String getFromWidgetValue() {
        return UnityUserPlayerActivity.fromWidgetValue;
    }

    private static void resetIncubateWidgetId() {
        // Clears the whole incubate prefs file, not just the id key.
        UnityUserPlayerActivity.app.getSharedPreferences(GameConstants.incubateKey, Context.MODE_PRIVATE).edit().clear().apply();
    }

    private static void resetAddWidgetCache() {
        UnityUserPlayerActivity.app.getSharedPreferences(GameConstants.addWidgetFromGameKey, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void startActivity(UnityUserPlayerActivity activity, Intent intent) {
        // Each startActivity call in this class comes through here. After a fixed trace line is
        // logged, a null intent is ignored rather than passed on.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/zenbevio/csharp/UnityUserPlayerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
