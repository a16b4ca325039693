/*
 * Checks the static NativeManager calls that the game scripts use, each against Robolectric
 * shadows of the system services. The calls cover app facts, language codes, ids, the signing
 * digest, started intents, sharing, the clipboard, dialogs, review, vibration, connection status
 * and cross promotion. Each test first opens the game through its launcher intent, because these
 * calls read the activity from UnityUserPlayerActivity.app. The default locale is restored after
 * each test, because one test changes it.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {
    private UnityUserPlayerActivity game;
    private ShadowActivity started;
    /**
     * Saved when the test instance is created, before any test changes it, so that restoreLocale
     * can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startGame() throws Exception {
        // Creating the activity sets UnityUserPlayerActivity.app, which every call under test
        // needs.
        Game.open(null);
        game = UnityUserPlayerActivity.app;
        // The shadow records each startActivity call, so tests can take the started intents out in
        // order.
        started = shadowOf(game);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void appFactsAndLanguage() {
        assertEquals("Dragon Game", NativeManager.getAppName());
        assertEquals(1, NativeManager.getVersionCode());
        assertEquals("com.zenbevio.csharp", NativeManager.getAppPackageName());
        // The two Chinese script variants map to separate codes, zhs and zht. US English gives
        // plain en, so no region is added.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zhs", NativeManager.getSysLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zht", NativeManager.getSysLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en", NativeManager.getSysLanguage());
    }

    @Test
    public void idsAreStable() {
        // Robolectric's device has no ANDROID_ID of its own, as every real one has
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // getUserID is expected to return exactly the ANDROID_ID set on the line above.
        assertEquals("9774d56d682e549c", NativeManager.getUserID());
        // Each of the three ids must be non-empty.
        for (String id : new String[]{NativeManager.getOpenUDID(), NativeManager.getUserID(), NativeManager.getTouristID()}) {
            assertFalse(id == null || id.isEmpty());
        }
        // Repeated calls must return the same value, and the open id must differ from the tourist
        // id.
        assertEquals(NativeManager.getOpenUDID(), NativeManager.getOpenUDID());
        assertEquals(NativeManager.getUserID(), NativeManager.getUserID());
        assertEquals(NativeManager.getTouristID(), NativeManager.getTouristID());
        assertNotEquals(NativeManager.getOpenUDID(), NativeManager.getTouristID());
    }

    @Test
    public void signatureIsDigestOfSigningCertificate() throws Exception {
        // Any bytes will do as the certificate. They become the package's only signature, and the
        // expected value is computed from them here.
        byte[] certificate = {1, 2, 3, 4};
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};
        StringBuilder hex = new StringBuilder();
        // The expected form is lowercase hex of the SHA-1 digest, two digits per byte, so the four
        // certificate bytes give a 40-character string.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(certificate)) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), NativeManager.getSignature());
        // With this signature in place, isHooked is expected to report false.
        assertFalse(NativeManager.isHooked());
    }

    @Test
    public void linksMailAndQQGroupStartTheirIntents() {
        NativeManager.openURL("https://example.com/news");
        Intent view = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());

        // Subject and body must be percent-encoded in the mailto URI: space becomes %20, & becomes
        // %26, % becomes %25, a newline becomes %0A and # becomes %23.
        NativeManager.sendMail("help@example.com", "Lost gems & coins", "Hi & bye 100%\n#2");
        // The mail intent is nested, so it is read from the EXTRA_INTENT extra of the intent that
        // was actually started.
        Intent mail = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com?subject=Lost%20gems%20%26%20coins&body=Hi%20%26%20bye%20100%25%0A%232",
                mail.getDataString());

        // Returns true once the intent is started, and the data of that intent must end with the
        // encoded key k%3Dabc.
        assertTrue(NativeManager.joinQQGroup("abc"));
        assertTrue(started.getNextStartedActivity().getDataString().endsWith("k%3Dabc"));
        // From here on, startActivity throws when no activity resolves the intent. The same call
        // must then return false instead of failing.
        shadowOf(game.getApplication()).checkActivities(true);
        assertFalse(NativeManager.joinQQGroup("abc"));
    }

    @Test
    public void shareSendsImageOrText() throws Exception {
        File shot = new File(game.getCacheDir(), "shot.png");
        // Three known bytes are written so the shared content can be compared byte for byte.
        Files.write(shot.toPath(), new byte[]{9, 8, 7});
        NativeManager.shareToFriends("https://example.com", "Join me", "Share", shot.getPath());
        Intent image = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI with read permission granted, not as a file path.
        assertEquals("content", stream.getScheme());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = game.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(new byte[]{9, 8, 7}, in.readAllBytes());
        }

        // An empty image path falls back to a plain-text share that carries the link.
        NativeManager.shareToFriends("https://example.com", "Join me", "Share", "");
        Intent text = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("https://example.com", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clipboardDialogReviewAndVibration() {
        NativeManager.copyClipboardByText("GIFT-2026");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        NativeManager.showAlertDialog("Update", "A new version is out");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version is out", shadowOf(dialog).getMessage().toString());

        // The review request is expected to leave exactly one log entry under the ReviewManager
        // tag.
        NativeManager.naiteReView();
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());

        NativeManager.vibrate(300);
        // The shadow vibrator records the last duration that was requested.
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void connectionStatusFollowsNetwork() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is swapped in turn to Wi-Fi, mobile and none, which should give 1, 2
        // and 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NativeManager.getInternetConnectionStatus());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, NativeManager.getInternetConnectionStatus());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NativeManager.getInternetConnectionStatus());
    }

    @Test
    public void crossPromotionStartsAndShowsWithGameLanguage() {
        // setNativeCall comes first. The promotion should then log exactly one start and one show
        // that carries the given language and exit value.
        NativeManager.setNativeCall();
        NativeManager.openCrossPromotion("zhs", "1");
        assertEquals(1, Game.count("CrossPromotion", "start"));
        assertEquals(1, Game.count("CrossPromotion", "show lan=zhs exit=1"));
    }
}
