package com.zenbevio.csharp;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric from its launcher intent and prints what came up. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Activity game = Game.open(null).get();
        System.out.println("Started: " + game.getClass().getName());
        System.out.println("Launch screen shows: " + (Game.launchScreen(game).getVisibility() == View.VISIBLE));
        for (String message : Game.logged("Unity")) {
            System.out.println("To Lua: " + message);
        }
    }
}
