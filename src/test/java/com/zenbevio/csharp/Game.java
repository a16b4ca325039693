package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Opens the game as a phone's launcher does, and reads what the game sent to Lua. */
final class Game {
    static ActivityController<? extends Activity> open(Intent extras) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, intent).setup();
    }

    /** The launch-screen image, laid over the engine's view. */
    static View launchScreen(Activity game) {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
    }

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How many messages logged under the tag contain the text. */
    static long count(String tag, String text) {
        return logged(tag).stream().filter(m -> m.contains(text)).count();
    }

    /** How many messages that reached Lua contain the text. */
    static long lua(String text) {
        return count("Unity", text);
    }
}
