/*
 * Drives ads for one activity. The constructor adds the ad container over the existing content,
 * gets an ad loader from the shared TTAdManagerHolder and asks for any needed permissions. It also
 * builds a MyVideo whose verified rewards reach the listener as onVideoReward. showInstl requests
 * a fresh interaction ad on every call and displays it as soon as it loads, so nothing is cached
 * between calls. showVideo hands off to MyVideo, which plays whatever rewarded video it has
 * already preloaded.
 */
package com.garrino.game.mypay.mob;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.garrino.game.base.MyVideoListener;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.mypay.mob.toutiao.TTAdManagerHolder;
import com.garrino.game.web.ShowTime;
import com.garrino.game.web.util.Debug;
import com.garrino.game.libextensions.Prefs;

/**
 * Interstitial ads and rewarded video for one activity. It owns an ad container view and an ad
 * loader tied to that activity.
 */
public class MyMob   {

    /**
     * Created in the constructor and added with addContentView, full width and content height, on
     * top of the activity's own layout rather than replacing it.
     */
    private RelativeLayout mAdContainer;

    private Prefs prefs = null;
    /**
     * Ad loader bound to the constructor's activity. Every interaction ad request in
     * loadInteractionAd goes through it.
     */
    private TTAdNative instl;
    private Activity context;
    private MyVideo myVideo;

    public MyMob(Activity context, MyVideoListener listener) {
        this.context = context;
        mAdContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // addContentView appends this view to the window without removing the layout the activity
        // already set.
        context.addContentView(mAdContainer, layoutParams);

        // The holder must already be initialized, which MyApplication.onCreate does before any
        // activity exists.
        instl = TTAdManagerHolder.get().createAdNative(context);
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);

        loadInstl();
        // The fail callback is left empty, so the listener only hears about rewards that the ad
        // SDK reported as verified.
        myVideo = new MyVideo(context, new MyVideo.RewardInterface() {
            @Override
            public void onRewardFail() {
            }

            @Override
            public void onRewardComplete() {
                listener.onVideoReward();
            }
        });

        // Preferences are read only here, once per construction; later preference changes do not
        // show or hide the banner.
        prefs = new Prefs(context);
        // The banner is requested unless the stored hide flag is true.
        if (!prefs.getHideSkipView()) {
            showBanner();
        }

    }

    public void loadInstl() {
        Debug.print( "loadInstl()");
    }

     public void showInstl() {
        Debug.print("showInstl()");
        // When ShowTime.canShowMob returns false the call only logs, and no request is made.
        if (ShowTime.canShowMob()) {
            loadInteractionAd(MyConfig.getCsjInstlId());
        }
    }

    /**
     * Each call sends a new asynchronous request; errors are only logged and not retried. On
     * success the ad gets its click, show and dismiss logging and is then displayed right away.
     */
    private void loadInteractionAd(String codeId) {

        // Asks for a 600 by 600 creative and allows deep links for the configured interstitial
        // code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        //调用拉取广告方法

        instl.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                Debug.print("code: "+code+"  message: "+message);

            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Debug.print("广告被点击");
                    }

                    @Override
                    public void onAdShow() {
                        Debug.print("广告被展示");
                    }

                    @Override
                    public void onAdDismiss() {
                        Debug.print("插屏广告消失");
                    }
                });
                // interaction type 4: app download ad
                if (ttInteractionAd.getInteractionType() == 4) {
                    // Download progress is logged only for this interaction type; other ads get no
                    // download listener.
                    ttInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Debug.print("点击开始下载");

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Debug.print("下载中");

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Debug.print("下载暂停");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Debug.print("下载失败");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Debug.print("下载完成");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Debug.print("安装完成");

                        }
                    });
                }
                // Shows on the activity passed to the constructor, from inside the load callback,
                // so the ad appears whenever loading finishes.
                ttInteractionAd.showInteractionAd(context);
            }
        });
    }

    /**
     * If MyVideo has not finished loading an ad yet, this does nothing.
     */
    public void showVideo() {
        myVideo.showVideo();
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
    }
}
