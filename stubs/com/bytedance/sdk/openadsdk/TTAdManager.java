// Stand-in for the ad SDK's manager: the real SDK is not part of this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public TTAdManager(Context context, String appId) {
        Log.i("TTAdSdk", "init app " + appId);
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdSdk", "no permission to request");
    }
}
