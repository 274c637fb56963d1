/*
 * Preloads rewarded videos and reports whether each reward was verified. The constructor creates
 * the ad loader and then starts the first load. Each successful load stores its ad in
 * mttRewardVideoAd for showVideo to play. When an ad starts showing, onAdShow begins loading the
 * next one, so a new ad replaces the stored one once it arrives. The result of reward verification
 * is passed to the RewardInterface given at construction.
 */
package com.garrino.game.mypay.mob;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrino.game.mypay.MyConfig;
import com.garrino.game.mypay.mob.toutiao.TTAdManagerHolder;
import com.garrino.game.web.util.Debug;

public class MyVideo {

    /**
     * Implemented by the game; the ad's reward verification callback invokes onRewardComplete when
     * the reward is verified and onRewardFail when it is not.
     */
    public interface RewardInterface{
        void onRewardFail();
        void onRewardComplete();
    }

    /**
     * Supplied by the caller; MyMob uses it to forward verified rewards to its listener.
     */
    private RewardInterface rewardInterface;
    /**
     * Loader created by loadInstl; loadAd dereferences it, so it must be set before any load
     * starts.
     */
    private TTAdNative video;
    private Activity context;

    //下载中
    private boolean mHasShowDownloadActive = false;
    /**
     * Null until the first load succeeds, then replaced by each later successful load.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    public MyVideo(Activity context, RewardInterface rewardInterface) {
        this.context=context;
        this.rewardInterface=rewardInterface;
        // This order matters: loadInstl creates the loader that loadVideo's request uses, so
        // swapping the calls would dereference a null loader.
        loadInstl();
        loadVideo();
    }

    public void loadInstl() {
        Debug.print( "loadInstl()");

        video = TTAdManagerHolder.get().createAdNative(context);
    }

     public void showInstl() {
        Debug.print("showInstl()");
        // Before the first ad has loaded, a show request is silently ignored.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(context);
        }
    }

    private void loadVideo() {
        // Loads the configured video code id, passing 2 as the orientation value.
        loadAd(MyConfig.getCsjVideoId(), 2);
    }
    public void showVideo() {
        showInstl();

    }

    /**
     * Builds a request with a 1080 by 1920 size, a reward of 3 named as shown, a fixed user id and
     * media extra, and the given orientation. It then loads asynchronously; errors are only
     * logged.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //请求广告，调用激励视频广告异步请求接口
        video.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Debug.print("code: "+code+"  message: "+message);
            }

            @Override
            public void onRewardVideoCached() {
                Debug.print("rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //广告加载成功
                Debug.print("rewardVideoAd loaded");
                // Overwrites any earlier ad, so showInstl always plays the most recent successful
                // load.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Debug.print("rewardVideoAd show");
                        // Starts loading the next ad as soon as this one is on screen, so a later
                        // showVideo can play a newer ad once it arrives.
                        MyVideo.this.loadVideo();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Debug.print("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Debug.print("rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Debug.print("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Debug.print("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Debug.print("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        // Only a verified reward reaches the game; the amount and name are only logged.
                        if (rewardVerify) {
                            rewardInterface.onRewardComplete();
                        } else {
                            rewardInterface.onRewardFail();
                        }
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resets the flag so the next download run logs its first active callback
                        // again.
                        mHasShowDownloadActive = false;

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // onDownloadActive fires repeatedly during a download; the flag limits the
                        // message to the first call.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Debug.print("下载中，点击下载区域暂停");
                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Debug.print("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Debug.print("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Debug.print("下载完成，点击下载区域安装");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Debug.print("安装完成，点击下载区域打开");
                    }
                });
            }

        });
    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
