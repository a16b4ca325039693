/*
 * Renders each home-screen widget instance from its own SharedPreferences file, named by
 * widgetKeyPrefix plus the widget id. onUpdate sends each id through updateWidget, which branches
 * on the stored egg id: a positive id draws the egg or dragon UI, -1 draws the default UI, and 0
 * tries to adopt egg data staged under newWidgetKey. updateWidgetUI picks a countdown, cracked-egg
 * or dragon layout from the remaining time and the egg/dragon flag. onDeleted clears per-widget
 * state and, for the incubating widget, the incubation record. Every rendered view opens
 * UnityUserPlayerActivity with the widget id as an extra.
 */
package com.zenbevio.csharp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

public class DragonWidgetProvider extends AppWidgetProvider{

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id is resolved and drawn independently, so one widget's stored state never affects
        // another's.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context,appWidgetManager,appWidgetId);
        }
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Log.w("test","updateWidget-=-=-=-=-=-=-= " + appWidgetId);
        //读取widget对应的孵化蛋状态信息
        SharedPreferences sp = context.getSharedPreferences(GameConstants.widgetKeyPrefix + appWidgetId, Context.MODE_PRIVATE);
        // An absent key reads as 0, which marks a widget that has not been resolved yet; -1 is
        // written later to mean no valid egg.
        int eggId = sp.getInt(GameConstants.widgetEggIdKey,0);

        if (eggId > 0) {
            updateWidgetUI(context,appWidgetManager,appWidgetId);
        } else {
            if (eggId == -1) {
                updateDefaultWidget(context,appWidgetManager,appWidgetId);
            }else {
                //游戏中更新widget
                SharedPreferences newSp = context.getSharedPreferences(GameConstants.newWidgetKey, Context.MODE_PRIVATE);
                // The staged file is shared by all widgets, so whichever unresolved widget updates
                // first takes its egg.
                eggId = newSp.getInt(GameConstants.widgetEggIdKey,0);

                if (eggId > 0) {
                    final String imgPath = newSp.getString(GameConstants.widgetEggPathKey,"");
                    final long endTimeStamp = newSp.getLong(GameConstants.widgetEndTimeStampKey,0);

                    // Copies the staged egg into this widget's own file. The staged file is then
                    // cleared, so no second widget can claim the same egg, and the incubation
                    // record is pointed at this id so onDeleted can find it.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(GameConstants.widgetEggIdKey,eggId);
                    editor.putString(GameConstants.widgetEggPathKey,imgPath);
                    editor.putLong(GameConstants.widgetEndTimeStampKey,endTimeStamp);
                    editor.apply();

                    //清空临时数据
                    newSp.edit().clear().apply();

                    //设置当前孵化的widgetid为此id
                    SharedPreferences sharedPreferences = context.getSharedPreferences(GameConstants.incubateKey, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putInt(GameConstants.incubateWidgetIdKey, appWidgetId);
                    editor1.apply();

                    //标记为从游戏中添加的widget
                    SharedPreferences shp = context.getSharedPreferences(GameConstants.addWidgetFromGameKey, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = shp.edit();
                    // Flag value 1 records that this widget was bound to an egg staged from the
                    // game.
                    editor2.putInt(GameConstants.widgetFromGameFlagKey,1);
                    editor2.apply();

                    // apply() updates the in-memory SharedPreferences at once, so updateWidgetUI's
                    // reread of sp already sees the copied egg id.
                    updateWidgetUI(context,appWidgetManager,appWidgetId);
                } else{
                    //标记widget为蛋信息无效状态
                    SharedPreferences.Editor editor = sp.edit();
                    // Storing -1 makes later updates take the default branch directly, without
                    // checking the staged file again.
                    editor.putInt(GameConstants.widgetEggIdKey,-1);
                    editor.apply();

                    updateDefaultWidget(context,appWidgetManager,appWidgetId);
                }
            }

        }
    }

    //widget初始化状态显示
    private void updateDefaultWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Default look: greeting text, plain egg image and arrow background; the click target is
        // the same as in updateWidgetUI.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        views.setTextViewText(R.id.textWidgetDesc,context.getString(R.string.WIDGET_DEFAULT_HI));
        views.setImageViewResource(R.id.imageEgg,R.drawable.ui_zujian_dan);
        views.setImageViewResource(R.id.desBg,R.drawable.ui_zujian_arrowpng);
        Intent intent = new Intent(context, UnityUserPlayerActivity.class);
        // The id is sent as a decimal string, e.g. widget 42 gives "42".
        intent.putExtra(GameConstants.fromWidgetKey, String.format("%d",appWidgetId));
        // The widget id is the request code, so each widget gets its own PendingIntent; extras
        // alone do not make PendingIntents distinct.
        PendingIntent pending = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widgetLayout, pending);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Turns seconds into "HHhMMm", rounding any partial minute up. For example, 61 gives 0 h and 1
     * min, and the leftover second bumps it to "00h02m". 3599 gives 59 min, bumped to 60, which
     * carries to "01h00m". Hours are not wrapped at 24, so 90000 gives "25h00m".
     */
    public String formatTimeStr(long timeStamp) {
        long hour = timeStamp / (60 * 60);

        long min = (timeStamp % (60 * 60)) / 60;
        if (timeStamp % 60 > 0) {
            min ++;
            // A minute count of 60 can only come from the round-up, so it is carried into the
            // hour.
            if (min == 60) {
                min = 0;
                hour++;
            }
        }

        return String.format("%02dh%02dm",hour,min);
    }

    //更新蛋或者龙的UI
    private void updateWidgetUI(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences sp = context.getSharedPreferences(GameConstants.widgetKeyPrefix + appWidgetId, Context.MODE_PRIVATE);
        final int eggId = sp.getInt(GameConstants.widgetEggIdKey,0); //蛋类型
        // Guards against a widget whose egg id is 0 or -1 reaching the egg/dragon layouts.
        if (eggId <= 0) return;

        // 0 selects the cracked-egg view after hatching; any other value selects the dragon view.
        final int eggOrDragon = sp.getInt(GameConstants.widgetEggFlagKey,0); //蛋、龙
        final long endTimeStamp = sp.getLong(GameConstants.widgetEndTimeStampKey,0); //时间戳

        // endTimeStamp is in milliseconds and leftTime in whole seconds, truncated. A missing
        // timestamp (0) gives a negative value, so the widget is treated as hatched.
        final long leftTime = (endTimeStamp - System.currentTimeMillis()) / 1000;

        RemoteViews views;
        //大于0,做倒计时
        if ( leftTime > 0) {
            int showViewId;
            // Ids 1002–1006 have their own layouts; any other id, 1001 included, uses the 1001
            // layout. The two switches below use the same mapping.
            switch (eggId) {
                case 1002:
                    showViewId = R.layout.layout_widget_egg_1002;
                    break;
                case 1003:
                    showViewId = R.layout.layout_widget_egg_1003;
                    break;
                case 1004:
                    showViewId = R.layout.layout_widget_egg_1004;
                    break;
                case 1005:
                    showViewId = R.layout.layout_widget_egg_1005;
                    break;
                case 1006:
                    showViewId = R.layout.layout_widget_egg_1006;
                    break;
                default:
                    showViewId = R.layout.layout_widget_egg_1001;
                    break;
            }

            views = new RemoteViews(context.getPackageName(), showViewId);
            views.setViewVisibility(R.id.textWidgetDesc, View.VISIBLE);
            views.setViewVisibility(R.id.aniEgg, View.VISIBLE);
            views.setViewVisibility(R.id.desBg, View.VISIBLE);
            // The countdown text is a snapshot taken at render time and changes only when the
            // widget is redrawn.
            views.setTextViewText(R.id.textWidgetDesc,String.format("%s\n%s",context.getString(R.string.WIDGET_HATCHING_SOON),formatTimeStr(leftTime)));
            views.setImageViewResource(R.id.desBg, R.drawable.ui_zujian_arrowpng2);
        } else {
            //已孵化处理
            if (eggOrDragon == 0) {
                //显示蛋裂开的界面
                views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_incubated);
                views.setViewVisibility(R.id.aniCrack, View.VISIBLE);
                views.setViewVisibility(R.id.imageEgg, View.VISIBLE);
                views.setViewVisibility(R.id.textWidgetDesc, View.VISIBLE);
                views.setViewVisibility(R.id.desBg, View.VISIBLE);

                int eggImage;
                switch (eggId) {
                    case 1002:
                        eggImage = R.drawable.egg_1002_1;
                        break;
                    case 1003:
                        eggImage = R.drawable.egg_1003_1;
                        break;
                    case 1004:
                        eggImage = R.drawable.egg_1004_1;
                        break;
                    case 1005:
                        eggImage = R.drawable.egg_1005_1;
                        break;
                    case 1006:
                        eggImage = R.drawable.egg_1006_1;
                        break;
                    default:
                        eggImage = R.drawable.egg_1001_1;
                        break;
                }
                views.setImageViewResource(R.id.imageEgg, eggImage);
                views.setTextViewText(R.id.textWidgetDesc,context.getString(R.string.HATCH_OK));
                views.setImageViewResource(R.id.desBg, R.drawable.ui_zujian_arrowpng2);
            }else {
                //正常的龙种类
                int showViewId;
                switch (eggId) {
                    case 1002:
                        showViewId = R.layout.layout_widget_dragon_1002;
                        break;
                    case 1003:
                        showViewId = R.layout.layout_widget_dragon_1003;
                        break;
                    case 1004:
                        showViewId = R.layout.layout_widget_dragon_1004;
                        break;
                    case 1005:
                        showViewId = R.layout.layout_widget_dragon_1005;
                        break;
                    case 1006:
                        showViewId = R.layout.layout_widget_dragon_1006;
                        break;
                    default:
                        showViewId = R.layout.layout_widget_dragon_1001;
                        break;
                }

                views = new RemoteViews(context.getPackageName(), showViewId);
                views.setViewVisibility(R.id.aniDragon, View.VISIBLE);
                views.setViewVisibility(R.id.textWidgetDesc, View.VISIBLE);

                // Greeting by local hour: 6–11 gives HI_1, 12–18 gives HI_2, and 19–23 or 0–5
                // gives HI_3. For example, hour 5 gives HI_3 and hour 12 gives HI_2.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int desWord = R.string.WIDGET_HI_3;

                if (hour > 5 && hour < 12) {
                    desWord = R.string.WIDGET_HI_1;
                }else if(hour > 11 && hour < 19) {
                    desWord = R.string.WIDGET_HI_2;
                }else {
                    desWord = R.string.WIDGET_HI_3;
                }

                views.setTextViewText(R.id.textWidgetDesc,context.getString(desWord));
                views.setImageViewResource(R.id.desBg, R.drawable.ui_zujian_arrowpng);
            }
        }
        // Uses the same click target and request code scheme as updateDefaultWidget.
        Intent intent = new Intent(context, UnityUserPlayerActivity.class);
        intent.putExtra(GameConstants.fromWidgetKey, String.format("%d",appWidgetId));
        PendingIntent pending = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widgetLayout, pending);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        //读取当前孵化的widgetid
        SharedPreferences sharedPreferences = context.getSharedPreferences(GameConstants.incubateKey, Context.MODE_PRIVATE);
        // 0 means no incubating widget has been recorded.
        int widgetId = sharedPreferences.getInt(GameConstants.incubateWidgetIdKey, 0);

        // If a deleted id is the incubating widget, the whole incubation file is cleared. Each
        // deleted widget's own file is cleared either way.
        for (int delId : appWidgetIds) {
            //判断被删除的widget是否孵化中的widget
            if (delId == widgetId) {
                //清空孵化中信息
                sharedPreferences.edit().clear().apply();
            }

            //清空widget存储信息
            SharedPreferences sp = context.getSharedPreferences(GameConstants.widgetKeyPrefix + delId, Context.MODE_PRIVATE);
            sp.edit().clear().apply();
        }
    }


    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
