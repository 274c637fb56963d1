// Stand-in for the ad SDK's ad loader: the real SDK is not part of this project. Each load
// delivers an ad for the slot at once.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        listener.onInteractionAdLoad(new TTInteractionAd());
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }
}
