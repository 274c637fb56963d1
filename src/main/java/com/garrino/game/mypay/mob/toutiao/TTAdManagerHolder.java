package com.garrino.game.mypay.mob.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.garrino.game.mypay.MyConfig;

/**
 * Holds the ad SDK's one manager, made at app start with the configured app id.
 */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static void init(Context context) {
        manager = new TTAdManager(context, MyConfig.getCsjAppId());
    }

    public static TTAdManager get() {
        return manager;
    }
}
