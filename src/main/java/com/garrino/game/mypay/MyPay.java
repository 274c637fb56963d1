/*
 * Connects one activity to HMSAgent for sign-in and payment. The constructor starts sign-in; its
 * callback stores the player and passes it to the listener. startPay looks the product up in the
 * arrays given to setPayInfos, then sends the agent's result straight to the listener. canPlayGame
 * stays false until sign-in succeeds for an adult.
 */
package com.garrino.game.mypay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.garrino.game.base.MyPayListener;
import com.garrino.game.base.User;
import com.garrino.game.web.util.Debug;
import com.huawei.android.hms.agent.HMSAgent;

import java.util.Arrays;

/**
 * Sign-in, purchases and exit for one activity, through the HMS agent. The player is signed in
 * when this is created and handed to the listener.
 */
public class MyPay {
    private Activity activity;
    private MyPayListener listener;
    private User user = null;
    private String[] ids;
    private String[] prices;
    private String[] names;
    private String[] descs;

    public MyPay(Activity activity, MyPayListener listener, String market) {
        this.activity = activity;
        this.listener = listener;
        Debug.print("sign in, market " + market);
        // The market argument is only logged. On a failed sign-in the listener hears nothing and
        // user stays null, so canPlayGame keeps returning false.
        HMSAgent.signIn(activity, (code, player) -> {
            if (code != HMSAgent.OK) {
                Debug.print("sign in failed: " + code);
                return;
            }
            user = new User(player.playerId, player.displayName, player.adult);
            listener.onUserInfo(user);
        });
    }

    /**
     * The products on sale; the same index in each array describes one product.
     */
    public void setPayInfos(String[] ids, String[] prices, String[] names, String[] descs) {
        // The arrays are kept as given and read by index in startPay. setPayInfos must run before
        // startPay, and names, descs and prices must be at least as long as ids.
        this.ids = ids;
        this.prices = prices;
        this.names = names;
        this.descs = descs;
    }

    public void startPay(String skuId) {
        // With the consts arrays, "spacerun_coins_big" gives index 1, so the agent is asked for
        // names[1], descs[1] and "30.00". A duplicate id resolves to its first position.
        int index = Arrays.asList(ids).indexOf(skuId);
        if (index < 0) {
            // An unknown id fails with code -1 and never reaches the agent.
            listener.onPayFailed(-1, "unknown product: " + skuId);
            return;
        }
        HMSAgent.pay(activity, skuId, names[index], descs[index], prices[index], (code, info) -> {
            if (code == HMSAgent.OK) {
                listener.onPaySuccess(info);
            } else {
                listener.onPayFailed(code, info);
            }
        });
    }

    /**
     * Asks the player to confirm, then finishes the activity.
     */
    public void exitGame() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_confirm)
                .setPositiveButton(R.string.ok, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public boolean canPlayGame() {
        // False before sign-in completes, after a failed sign-in, and for a minor.
        return user != null && user.isAdult;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
