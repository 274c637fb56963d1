// Stand-in for the ad SDK's ad request: the real SDK is not part of this project.
package com.bytedance.sdk.openadsdk;

/**
 * Holds the ad request's values in package-private fields that only the stub's own classes read,
 * with no getters, unlike the SDK's AdSlot, which offers getters such as getCodeId.
 */
public class AdSlot {
    String codeId;
    boolean supportDeepLink;
    int width;
    int height;
    String rewardName;
    int rewardAmount;
    String userId;
    String mediaExtra;
    int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
