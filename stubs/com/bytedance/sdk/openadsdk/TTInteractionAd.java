// Stand-in for the ad SDK's interstitial ad: the real SDK is not part of this project. It is a
// plain page ad (no app download); showing it reports the show, then its dismissal.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // No ad here downloads an app, so the listener is never called.
    }

    public void showInteractionAd(Activity activity) {
        listener.onAdShow();
        listener.onAdDismiss();
    }
}
