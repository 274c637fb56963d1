/*
 * Runs the program under Robolectric as a driver that prints results rather than asserting them.
 * It starts the local GameServer on the configured URL's port and creates UnityPlayerActivity. It
 * then invokes each comma-separated entry of -Dcalls on the activity by reflection, printing the
 * return value, any screen it started and the text of any new dialog. settle pumps the main looper
 * between steps, so answers from background threads reach the activity.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrino.game.mypay.MyConfig;
import com.garrino.game.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;

/**
 * Starts the program as the host would: the game server stand-in on the configured port, the app
 * and the game screen, then the game's calls named in -Dcalls=, printing what each returned and
 * what opened. Run: mvn -q test -Dtest=GameLauncher -Dcalls=...
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void start() throws Exception {
        // Prints the log lines captured so far, then streams each later line straight to standard
        // output.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        // The configured URL needs an explicit port, because URL.getPort returns -1 when there is
        // none.
        GameServer.start(new URL(MyConfig.getServerUrl()).getPort());
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        settle(2000);
        // With no -Dcalls the property is "", which splits to one empty entry that is skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            // A limit of 2 splits only at the first colon. "openPrivacy" calls a no-argument
            // method. "startPay:spacerun_no_ads" calls startPay(String) with "spacerun_no_ads",
            // and any later colons stay in the argument.
            String[] parts = call.split(":", 2);
            // The latest dialog is noted before the call, so only a dialog that this call opened
            // is printed.
            Dialog before = ShadowDialog.getLatestDialog();
            Object result = parts.length == 1
                    ? UnityPlayerActivity.class.getMethod(parts[0]).invoke(activity)
                    : UnityPlayerActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1]);
            // Gives background work started by the call 200 ms to post its results before they are
            // printed.
            settle(200);
            System.out.println("> " + call + " returned " + result);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // Every started intent is built as a PrivacyActivity so that its title and text
                // can be printed.
                Activity opened = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
                System.out.println("> opened " + opened.getTitle() + ": " + texts(opened.getWindow().getDecorView()));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must be new and still showing; one the call opened and closed again is
            // not printed.
            if (dialog != before && dialog.isShowing()) {
                System.out.println("> dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
        GameServer.stop();
    }

    /** Runs the main thread's queue until the given time has passed, so background answers arrive. */
    private static void settle(long millis) throws InterruptedException {
        // Repeats idle, then a 20 ms sleep, until the time is up, so a 2000 ms settle runs about
        // 100 rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String texts(View view) {
        // A TextView contributes its text and a separator, for example "OK | ". Views that are
        // neither text nor groups contribute "".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder all = new StringBuilder();
        // Walks the children depth-first, so texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
