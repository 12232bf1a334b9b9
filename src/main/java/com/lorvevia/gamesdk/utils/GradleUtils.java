/*
 * Reads four build-time strings from the application's manifest meta-data through
 * ToolUtils.getMetaData, each under its own fixed key. The methods share no state, and each call
 * reads the value again.
 */
package com.lorvevia.gamesdk.utils;

import android.content.Context;

/**
 * Build values of this app, read from the manifest's meta-data.
 */
public class GradleUtils {

    public static String getChannelId(Context context) {
        return ToolUtils.getMetaData(context, "YQW_CHANNEL_ID_KEY");
    }

    public static String getGameAppId(Context context) {
        return ToolUtils.getMetaData(context, "YQW_GAME_APP_ID_KEY");
    }

    public static String getHotResType(Context context) {
        return ToolUtils.getMetaData(context, "YQW_HOT_RES_TYPE_KEY");
    }

    public static String getNetType(Context context) {
        return ToolUtils.getMetaData(context, "YQW_NET_TYPE_KEY");
    }
}
