// Stand-in for the ad SDK's rewarded video: the real SDK is not part of this project. Showing it
// plays it through and verifies the slot's reward, unless a test has the verification refused.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private static boolean rewardVerified = true;

    public static void setRewardVerified(boolean verified) {
        rewardVerified = verified;
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // No ad here downloads an app, so the listener is never called.
    }

    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(rewardVerified, slot.rewardAmount, slot.rewardName);
        listener.onAdClose();
    }
}
