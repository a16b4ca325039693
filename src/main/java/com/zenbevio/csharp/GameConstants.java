/*
 * Holds shared key names for analytics setup, widget state and launch intents. The widget keys
 * link DragonWidgetProvider's per-widget files to the staged-egg file and the incubation record.
 * All fields are public static and not final, so any code can reassign them.
 */
package com.zenbevio.csharp;

public class GameConstants {


    //flurrykey
    public static String flurry_key = "your-flurry-key";

    public static String thinking_key = "your-thinking-data-key";

    //要将接收地址换成自己独立的地址
    public static String thinking_server_url = "https://collect.analytics.example";

    //widget小部件相关
    public static String newWidgetKey = "newWidget";
    public static String incubateKey = "curIncubateEgg"; //正在孵化的蛋的Id持久号
    public static String incubateWidgetIdKey = "incubateWidgetId"; //存储widgetId
    /**
     * Per-widget file name is this prefix plus the id, e.g. widget 42 gives "widget_42".
     */
    public static String widgetKeyPrefix = "widget_";
    public static String addWidgetFromGameKey = "addWidgetFromGame";

    public static String widgetEggIdKey = "eggId";
    public static String widgetEggFlagKey = "eggOrDragon";
    public static String widgetEndTimeStampKey = "endTimeStamp";
    public static String widgetFromGameFlagKey = "addWidgetFromGameFlag";
    public static String widgetEggPathKey = "imgPath";

    //apk启动相关
    public static String fromWidgetKey = "FROM_WIDGET_KEY";

}
