/*
 * Copies four string resources into static fields when init is called. Each getter returns null
 * until then. BaseHttp reads the server URL and TTAdManagerHolder reads the ad app id, so init has
 * to run at application start, before either is used.
 */
package com.garrino.game.mypay;

import android.content.Context;

/**
 * The app's settings, read once at start from the settings resource.
 */
public class MyConfig {
    private static String csjAppId;
    private static String csjInstlId;
    private static String csjVideoId;
    private static String serverUrl;

    /**
     * Calling init again reloads all four values from the context's current resources.
     */
    public static void init(Context context) {
        csjAppId = context.getString(R.string.csj_app_id);
        csjInstlId = context.getString(R.string.csj_instl_id);
        csjVideoId = context.getString(R.string.csj_video_id);
        serverUrl = context.getString(R.string.server_url);
    }

    public static String getCsjAppId() {
        return csjAppId;
    }

    public static String getCsjInstlId() {
        return csjInstlId;
    }

    public static String getCsjVideoId() {
        return csjVideoId;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
