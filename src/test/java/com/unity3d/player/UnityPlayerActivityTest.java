/*
 * Drives UnityPlayerActivity under Robolectric and judges it by its log lines. The "Unity" tag
 * records calls into the game, "HMSAgent" records pay requests and "Debug" records the app's
 * messages. Before each test the agent and video ad are reset to an adult player, unpaid purchases
 * and verified rewards. After each test the local GameServer is stopped and the market goes back
 * to huawei, because these are static and would otherwise carry over. Tests that need a server
 * login start the server first.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrino.game.libextensions.consts;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.mypay.R;
import com.garrino.game.server.GameServer;
import com.huawei.android.hms.agent.HMSAgent;
import com.unity3d.player.protocol.WarnDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Line prefix the activity logs after a successful server login. The player's server id
     * follows it, so whole lines can be compared as ids.
     */
    private static final String LOGGED_IN = "--- 登录成功,玩家ID: ";
    /**
     * Line prefix of a failed server login, followed by the reason.
     */
    private static final String LOGIN_FAILED = "--- 登录失败: ";

    @Before
    public void resetAgent() {
        // Static agent state persists between tests, so each test starts from this adult player.
        HMSAgent.setPlayer(new HMSAgent.Player("hw-1", "玩家1", true));
        HMSAgent.setPaid(false);
        TTRewardVideoAd.setRewardVerified(true);
    }

    @After
    public void stopServer() {
        // Runs after every test, including those that never started the server.
        GameServer.stop();
        UnityPlayerActivity.market = "huawei";
    }

    private static void startServer() throws Exception {
        GameServer.start(new URL(MyConfig.getServerUrl()).getPort());
    }

    private static UnityPlayerActivity start() {
        // setupActivity takes the activity through create, start and resume.
        return Robolectric.setupActivity(UnityPlayerActivity.class);
    }

    private static void idle() {
        // Runs every task already queued on the main looper; tasks posted later by other threads
        // need another call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the main thread's queue until count Debug lines start with prefix, for two seconds at most. */
    private static List<String> awaitLogs(String prefix, int count) throws InterruptedException {
        List<String> found = List.of();
        // At most 100 rounds of 20 ms. If time runs out it returns what it found, possibly fewer
        // than count, so callers can assert an empty list.
        for (int i = 0; i < 100 && found.size() < count; i++) {
            Thread.sleep(20);
            idle();
            found = logs("Debug").stream().filter(message -> message.startsWith(prefix)).collect(Collectors.toList());
        }
        return found;
    }

    @Test
    public void gameScreenStartSendsTheMarketToUnity() {
        start();
        // The market reaches Unity during startup, with no call from the test.
        assertTrue(logs("Unity").contains("MainMenu.setMarket(huawei)"));
    }

    @Test
    public void adultPlaysAndGetsOneServerIdPerPlayer() throws Exception {
        startServer();
        // canPlayGame is already true right after start, so sign-in completed inside start. The
        // server login is then awaited separately.
        assertTrue(start().canPlayGame());
        awaitLogs(LOGGED_IN, 1);
        start();
        awaitLogs(LOGGED_IN, 2);
        HMSAgent.setPlayer(new HMSAgent.Player("hw-2", "玩家2", true));
        start();
        List<String> ids = awaitLogs(LOGGED_IN, 3);
        // Player hw-1 signs in twice and gets the same server id both times. hw-2 gets a different
        // one.
        assertEquals(ids.get(0), ids.get(1));
        assertNotEquals(ids.get(0), ids.get(2));
    }

    @Test
    public void minorClosesTheGameWithoutServerLogin() throws Exception {
        startServer();
        HMSAgent.setPlayer(new HMSAgent.Player("hw-3", "玩家3", false));
        UnityPlayerActivity activity = start();
        // A minor's activity is finishing as soon as start returns.
        assertTrue(activity.isFinishing());
        assertFalse(activity.canPlayGame());
        // "--- 登录" is the shared prefix of LOGGED_IN and LOGIN_FAILED. An empty result after the
        // full two-second wait means no server login was attempted at all.
        assertEquals(List.of(), awaitLogs("--- 登录", 1));
    }

    @Test
    public void loginFailsWithoutServerAndOnServerError() throws Exception {
        start();
        // No server is running yet, so the connection fails and one failure line appears.
        assertEquals(1, awaitLogs(LOGIN_FAILED, 1).size());
        startServer();
        HMSAgent.setPlayer(new HMSAgent.Player(null, "无名", true));
        start();
        // A null player id reaches the server, which answers with an error. BaseHttp passes the
        // reply's msg on as the failure reason.
        assertEquals(LOGIN_FAILED + "alias_user_id missing", awaitLogs(LOGIN_FAILED, 2).get(1));
    }

    @Test
    public void purchasePaysTheProductAndReportsUnpaidAndPaid() {
        UnityPlayerActivity activity = start();
        activity.startPay(consts.spacerun_ids[1]);
        // The first startPay ran while unpaid and fails; the second, after this, succeeds.
        HMSAgent.setPaid(true);
        activity.startPay(consts.spacerun_ids[1]);
        // Expected agent line for index 1 of each consts array, in MyPay's argument order: id,
        // name, description, price. Both calls send the same request.
        String pay = "pay " + consts.spacerun_ids[1] + " " + consts.spacerun_names[1] + " "
                + consts.spacerun_descs[1] + " " + consts.spacerun_prices[1];
        assertEquals(List.of(pay, pay), logs("HMSAgent"));
        List<String> unity = logs("Unity").stream().filter(m -> m.startsWith("GameManager.")).collect(Collectors.toList());
        assertTrue(unity.get(0).startsWith("GameManager.IapFailCallback("));
        assertTrue(unity.get(1).startsWith("GameManager.IapSuccessCallback("));
        // The success callback carries the product id.
        assertTrue(unity.get(1).contains(consts.spacerun_ids[1]));
    }

    @Test
    public void unknownProductFailsWithoutPaying() {
        start().startPay("nope");
        assertTrue(logs("Unity").contains("GameManager.IapFailCallback(unknown product: nope)"));
        // An unknown id is rejected before the agent, so no pay line is logged.
        assertEquals(List.of(), logs("HMSAgent"));
    }

    @Test
    public void exitAndBackKeyFinishOnlyWhenConfirmed() {
        UnityPlayerActivity activity = start();
        activity.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_confirm), shadowOf(dialog).getMessage().toString());
        // Cancel only closes the dialog; the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        // The back key opens the same confirmation dialog, and confirming it finishes the
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachVerifiedRewardedVideoRewardsTheGame() {
        UnityPlayerActivity activity = start();
        activity.showVideo();
        // Two verified videos give two rewards.
        activity.showVideo();
        idle();
        TTRewardVideoAd.setRewardVerified(false);
        activity.showVideo();
        idle();
        // The third video's reward was refused, so the count stays at 2.
        assertEquals(2, logs("Unity").stream().filter("GameManager.VideoCompleteCallback()"::equals).count());
    }

    @Test
    public void interstitialOnlyLoadsForHuaweiAndShowsElsewhere() {
        start().showInstl();
        // Under the huawei market the interstitial is not shown, so the show message is absent.
        assertFalse(logs("Debug").contains("广告被展示"));
        UnityPlayerActivity.market = "xiaomi";
        start().showInstl();
        // Under xiaomi the ad loads and shows, so the show message is logged.
        assertTrue(logs("Debug").contains("广告被展示"));
    }

    @Test
    public void eachNoticeScreenShowsItsOwnText() {
        UnityPlayerActivity activity = start();
        activity.openPrivacy();
        activity.openAgreement();
        activity.openReportChannel();
        String[] titles = activity.getResources().getStringArray(R.array.privacy_titles);
        String[] texts = activity.getResources().getStringArray(R.array.privacy_texts);
        // The intents come back newest first, so the loop counts down from the report channel
        // (index 2) to privacy (index 0).
        for (int i = 2; i >= 0; i--) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(titles[i], screen.getTitle());
            // PrivacyActivity's content is a ScrollView whose first child is the TextView.
            TextView text = (TextView) ((ScrollView) shadowOf(screen).getContentView()).getChildAt(0);
            assertEquals(texts[i], text.getText().toString());
        }
    }

    @Test
    public void ageNoticeShowsTheAppNameAndReportsEachButton() {
        UnityPlayerActivity activity = start();
        activity.openWarnage();
        WarnDialog dialog = (WarnDialog) ShadowDialog.getLatestDialog();
        assertEquals("适龄提示", ((TextView) dialog.findViewById(R.id.warn_title)).getText().toString());
        String content = ((TextView) dialog.findViewById(R.id.center_content)).getText().toString();
        // The content is the warnage string with the app name filled in.
        assertEquals(activity.getString(R.string.warnage_content_spacerun, activity.getString(R.string.app_name)), content);
        boolean[] dontRemind = new boolean[1];
        // Replaces the callback the activity set, so only this one hears the OK click.
        dialog.setCallback(new WarnDialog.ProtocalDialogCallback() {
            @Override
            public void okCallback(boolean choice) {
                dontRemind[0] = choice;
            }

            @Override
            public void cancelCallback() {
            }
        });
        ((CheckBox) dialog.findViewById(R.id.warn_dont_remind)).setChecked(true);
        dialog.findViewById(R.id.warn_ok).performClick();
        assertTrue(dontRemind[0]);
        assertFalse(dialog.isShowing());

        activity.openWarnage();
        // openWarnage makes a fresh dialog with the activity's own callback, which logs its cancel
        // message.
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_cancel).performClick();
        assertTrue(logs("Debug").contains("on cancel callback"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lifecycleAndInputReachTheUnityPlayer() {
        // A controller rather than setupActivity, so the test can drive pause, resume and destroy
        // itself.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        controller.pause().resume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        // The two trim levels produce only one lowMemory entry in the expected list, so just one
        // of them reaches the player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The touch and the key event each appear as one injectEvent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        controller.destroy();
        // Only the first word of each line is kept, so the arguments of each call do not affect
        // the comparison.
        List<String> calls = logs("Unity").stream().map(message -> message.split(" ")[0]).collect(Collectors.toList());
        // The first resume is logged before the market call, which shows the order in which
        // startup reaches the player.
        assertEquals(List.of("resume", "MainMenu.setMarket(huawei)", "pause", "resume", "windowFocusChanged",
                "configurationChanged", "lowMemory", "injectEvent", "injectEvent", "destroy"), calls);
    }
}
