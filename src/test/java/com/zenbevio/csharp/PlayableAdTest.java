/*
 * Plays a local ad page through AlderelAdsManager and checks the reward callback the game
 * receives. play shows the ad, builds the ad activity from the started intent, and drives the
 * bridge as the page script would. It then exits the ad and resumes the game twice, so each
 * callback must reach Lua exactly once.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alderel.ads.AlderelAdActivity;
import com.alderel.ads.AlderelAdsManager;
import com.alderel.ads.AlderelWebView;
import com.alderel.ads.WebJavaBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayableAdTest {
    private ActivityController<? extends Activity> game;
    private String page;

    @Before
    public void startGame() throws Exception {
        game = Game.open(null);
        File file = new File(game.get().getCacheDir(), "ad.html");
        // The page only has to exist, because Robolectric's WebView runs no script. The test calls
        // the bridge methods itself.
        Files.writeString(file.toPath(), "<html><body><script>WebJavaBridge.onGameStart()</script></body></html>");
        page = file.getPath();
    }

    /** Shows the ad, plays it as the page would, exits it and returns to the game. */
    private void play(String name, boolean complete) {
        // The reward values 50 and 20 must come back unchanged from the bridge.
        AlderelAdsManager.showPlayableAd(name, page, 50, 20);
        Intent shown = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(AlderelAdActivity.class.getName(), shown.getComponent().getClassName());
        // The game pauses while the ad covers it. Resuming it runs checkPlayableAdCompleted, which
        // reports the result.
        game.pause();
        Activity ad = Robolectric.buildActivity(AlderelAdActivity.class, shown).setup().get();
        ShadowWebView web = shadowOf((AlderelWebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0));
        // The ad page is loaded from its path as a file URL.
        assertEquals("file://" + page, web.getLastLoadedUrl());
        WebJavaBridge bridge = (WebJavaBridge) web.getJavascriptInterface(AlderelWebView.BRIDGE_NAME);
        assertEquals(50, bridge.getRewardCoin());
        assertEquals(20, bridge.getRewardExp());
        if (complete) {
            bridge.onGameCompleted();
        }
        bridge.onExit();
        assertTrue(ad.isFinishing());
        game.resume();
        // The second pause and resume checks that the result is not reported again.
        game.pause().resume();
    }

    @Test
    public void completedAdRewardsOnce() {
        play("dragon_run", true);
        assertEquals(1, Game.lua("onRewardVideoCompletedCallback([==[dragon_run]==])"));
        assertEquals(0, Game.lua("onRewardVideoFailedCallback"));
    }

    @Test
    public void adLeftUnfinishedFails() {
        play("dragon_run", false);
        assertEquals(1, Game.lua("onRewardVideoFailedCallback([==[dragon_run]==])"));
        assertEquals(0, Game.lua("onRewardVideoCompletedCallback"));
    }

    @Test
    public void missingAdFileOpensNothing() {
        // A page path with no file behind it must start no activity. After a resume it must send
        // no reward callback.
        AlderelAdsManager.showPlayableAd("gone", page + ".missing", 50, 20);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        game.pause().resume();
        assertEquals(0, Game.lua("onRewardVideo"));
    }
}
