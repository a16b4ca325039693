/*
 * Checks that opening the game makes its activity the one UnityUserPlayerActivity.app holds, that
 * NativeManager can hide and show the launch screen, and that a widget value in the opening intent
 * is handed on.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsGameAndLuaTogglesLaunchScreen() throws Exception {
        Activity game = Game.open(null).get();
        assertSame(game, UnityUserPlayerActivity.app);
        View launch = Game.launchScreen(game);
        assertEquals(View.VISIBLE, launch.getVisibility());

        NativeManager.removeLaunch();
        // Visibility is checked only after the main looper runs its queued work, so the change may
        // be posted rather than made at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launch.getVisibility());
        NativeManager.reLaunch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launch.getVisibility());
    }

    @Test
    public void openedFromWidgetKnowsWhichOne() throws Exception {
        Game.open(new Intent().putExtra(GameConstants.fromWidgetKey, "7"));
        assertEquals("7", NativeManager.getFromWidgetValue());
    }
}
