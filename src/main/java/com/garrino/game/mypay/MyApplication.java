/*
 * Sets up the app process at start: it initializes the app config, the HMS agent and the ad
 * manager holder, and installs LeakCanary outside its analyzer process. onTerminate releases the
 * HMS agent.
 */
package com.garrino.game.mypay;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.garrino.game.mypay.mob.toutiao.TTAdManagerHolder;

public class MyApplication extends Application {
    /**
     * Stays null in the LeakCanary analyzer process, because install is skipped there.
     */
    public static RefWatcher sRefWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        MyConfig.init(this);
        HMSAgent.init(this);
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            sRefWatcher = LeakCanary.install(this);
        }
        TTAdManagerHolder.init(this);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        HMSAgent.destroy();
    }
}
