// Stand-in for the Huawei HMS agent (sign-in and billing): the real service is not part of this
// project. Sign-in answers with one player, an adult unless a test sets another; pay answers
// unpaid unless a test's own call sets it paid. Both answer an error before init.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class HMSAgent {
    public static final int OK = 0;
    public static final int NOT_INITED = -1000;
    public static final int PAY_CANCELED = 30000;

    public interface SignInHandler {
        void onResult(int code, Player player);
    }

    public interface PayHandler {
        void onResult(int code, String info);
    }

    public static class Player {
        public final String playerId;
        public final String displayName;
        public final boolean adult;

        public Player(String playerId, String displayName, boolean adult) {
            this.playerId = playerId;
            this.displayName = displayName;
            this.adult = adult;
        }
    }

    private static Application application;
    private static Player player = new Player("hw-1001", "玩家1001", true);
    private static boolean paid = false;
    private static int orders = 0;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void destroy() {
        application = null;
    }

    /** For tests: the player the next sign-in answers with. */
    public static void setPlayer(Player next) {
        player = next;
    }

    /** For tests: whether the next payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void signIn(Activity activity, SignInHandler handler) {
        handler.onResult(application == null ? NOT_INITED : OK, application == null ? null : player);
    }

    public static void pay(Activity activity, String productNo, String productName, String productDesc,
                           String amount, PayHandler handler) {
        Log.i("HMSAgent", "pay " + productNo + " " + productName + " " + productDesc + " " + amount);
        if (application == null) {
            handler.onResult(NOT_INITED, "HMS agent not initialised");
        } else if (!paid) {
            handler.onResult(PAY_CANCELED, "unpaid: " + productName);
        } else {
            handler.onResult(OK, "order " + (++orders) + ": " + productNo + " " + productName + " " + amount);
        }
    }
}
