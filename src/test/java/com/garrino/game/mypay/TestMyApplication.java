package com.garrino.game.mypay;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric's application for tests: LeakCanary may be installed once a JVM, and Robolectric
 * starts the application again for each test.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
