/*
 * Drives the home-screen widget. NativeManager.createWidget stages an egg, and place adds a widget
 * through Robolectric's widget manager, which runs DragonWidgetProvider and keeps the rendered
 * views. NativeManager updates reach the provider as broadcasts, delivered when the main looper
 * idles. Tests read state back from the rendered views, the per-widget preferences file and
 * NativeManager's incubating widget id.
 */
package com.zenbevio.csharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Context app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void startGame() throws Exception {
        app = Game.open(null).get();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private int place() {
        return widgets.createWidget(DragonWidgetProvider.class, R.layout.layout_widget);
    }

    private String text(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.textWidgetDesc)).getText().toString();
    }

    /** The receiver that the game's last broadcast names: Android 8 and later drop one that names none. */
    private String receiver() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Throws if no broadcast was sent, and also on an implicit broadcast, since getComponent
        // is then null.
        return sent.get(sent.size() - 1).getComponent().getClassName();
    }

    @Test
    public void stagedEggCountsDownThenHatches() {
        // 3600 seconds is shown as 01h00m under the hatching-soon text.
        NativeManager.createWidget(1003, "/eggs/1003.png", 3600);
        int id = place();
        View egg = widgets.getViewFor(id).findViewById(R.id.aniEgg);
        assertEquals(Color.parseColor("#3C5ADC"), ((ColorDrawable) ((ImageView) egg).getDrawable()).getColor());
        assertEquals(app.getString(R.string.WIDGET_HATCHING_SOON) + "\n01h00m", text(id));
        // Placing a widget while an egg is staged makes it the incubating widget and sets the add
        // flag to 1.
        assertEquals(id, NativeManager.getIncubateWidgetId());
        assertEquals(1, NativeManager.getAddWidgetFlag());

        NativeManager.updateWidget(id, 0, 1);
        assertEquals(DragonWidgetProvider.class.getName(), receiver());
        // The broadcast reaches the provider only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.aniDragon));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Greeting by hour: 6 to 11 gives WIDGET_HI_1, 12 to 18 gives WIDGET_HI_2, and any other
        // hour gives WIDGET_HI_3; at hour 5, for example, it is WIDGET_HI_3.
        int hi = hour > 5 && hour < 12 ? R.string.WIDGET_HI_1 : hour > 11 && hour < 19 ? R.string.WIDGET_HI_2 : R.string.WIDGET_HI_3;
        assertEquals(app.getString(hi), text(id));
        // After the update whose last argument is 1, the widget shows the dragon and no widget is
        // incubating any more.
        assertEquals(0, NativeManager.getIncubateWidgetId());

        NativeManager.updateWidget(id, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With last argument 0, the crack view and HATCH_OK text replace the dragon.
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.aniCrack));
        assertEquals(app.getString(R.string.HATCH_OK), text(id));
    }

    @Test
    public void widgetWithNothingStagedShowsDefaultAndStaysDefault() {
        int id = place();
        assertEquals(app.getString(R.string.WIDGET_DEFAULT_HI), text(id));
        // The fallback 0 differs from the expected -1, so this proves the provider wrote -1 for a
        // widget placed with no egg staged.
        assertEquals(-1, app.getSharedPreferences(GameConstants.widgetKeyPrefix + id, Context.MODE_PRIVATE)
                .getInt(GameConstants.widgetEggIdKey, 0));

        NativeManager.createWidget(1001, "", 60);
        NativeManager.updateAllWidgets();
        assertEquals(DragonWidgetProvider.class.getName(), receiver());
        shadowOf(Looper.getMainLooper()).idle();
        // An egg staged after the widget was placed does not reach it on a later update.
        assertEquals(app.getString(R.string.WIDGET_DEFAULT_HI), text(id));
    }

    @Test
    public void bubbleHoldsItsText() {
        NativeManager.createWidget(1004, "", 5400);
        View widget = widgets.getViewFor(place());
        // An exact 300 by 300 measure and layout give the views real sizes, which are 0 before
        // layout.
        widget.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 300, 300);
        View bubble = widget.findViewById(R.id.desBg);
        View text = widget.findViewById(R.id.textWidgetDesc);
        assertEquals(text.getWidth(), bubble.getWidth());
        assertEquals(text.getHeight(), bubble.getHeight());
    }

    @Test
    public void deletingIncubatingWidgetClearsIt() {
        NativeManager.createWidget(1002, "", 60);
        int id = place();
        // Deleting some other id must leave the incubating widget in place.
        new DragonWidgetProvider().onDeleted(app, new int[]{id + 1});
        assertEquals(id, NativeManager.getIncubateWidgetId());
        new DragonWidgetProvider().onDeleted(app, new int[]{id});
        assertEquals(0, NativeManager.getIncubateWidgetId());
    }

    @Test
    public void countdownRoundsPartMinutesUp() {
        DragonWidgetProvider provider = new DragonWidgetProvider();
        // 3661 s is 1 h 1 min 1 s, and the part minute rounds up to 02m; 3599 s is 59 min 59 s,
        // rounded up to 01h00m; 0 stays 00h00m.
        assertEquals("01h02m", provider.formatTimeStr(3661));
        assertEquals("01h00m", provider.formatTimeStr(3599));
        assertEquals("00h00m", provider.formatTimeStr(0));
    }
}
