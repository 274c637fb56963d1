/*
 * Checks under Robolectric that the application's start loaded the settings into MyConfig, set the
 * leak watcher and made the ad manager. It then checks that onTerminate leaves the HMS agent
 * uninitialised. Sign-in is tried once before onTerminate and once after.
 */
package com.garrino.game.mypay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.garrino.game.mypay.mob.toutiao.TTAdManagerHolder;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void startLoadsSettingsAndStartsServicesAndTerminateStopsTheAgent() {
        // Robolectric has already run the application's onCreate before this test body starts.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.server_url), MyConfig.getServerUrl());
        assertEquals(app.getString(R.string.csj_video_id), MyConfig.getCsjVideoId());
        assertNotNull(MyApplication.sRefWatcher);
        assertNotNull(TTAdManagerHolder.get());
        int[] codes = new int[2];
        // The codes are asserted right after, so the test relies on the agent calling back before
        // signIn returns.
        HMSAgent.signIn(null, (code, player) -> codes[0] = code);

        app.onTerminate();
        HMSAgent.signIn(null, (code, player) -> codes[1] = code);
        assertArrayEquals(new int[] {HMSAgent.OK, HMSAgent.NOT_INITED}, codes);
    }
}
