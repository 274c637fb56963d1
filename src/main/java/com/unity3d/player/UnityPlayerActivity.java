/*
 * Hosts the Unity player as the activity's full-screen view and connects it to a payment helper
 * (MyPay) and an ad helper (MyMob). Lifecycle, input and memory callbacks go to the player and,
 * once they exist, to the two helpers. The helpers answer through the pay and video listener
 * methods, which pass results into Unity with UnitySendMessage. Helper creation is deferred
 * through mHandler, so the lifecycle forwards check the helpers for null. The public methods wrap
 * the helpers or open other screens.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.protocol.WarnDialog;
import com.garrino.game.base.MyPayListener;
import com.garrino.game.base.MyVideoListener;
import com.garrino.game.base.User;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.consts;
import com.garrino.game.libextensions.http.BaseHttp;
import com.garrino.game.libextensions.http.ResponseListener;
import com.garrino.game.libextensions.util.Convert;
import com.garrino.game.mypay.MyPay;
import com.garrino.game.mypay.mob.MyMob;
import com.garrino.game.web.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents, MyPayListener, MyVideoListener
{
    /**
     * Market key used in several places: it is passed to MyPay, sent to the Unity MainMenu object,
     * and sent as the login channel. It also picks the interstitial path in showInstl and decides
     * whether storage permission is requested.
     */
    public static String market = "huawei";
    public Prefs prefs;
    private boolean debugMode = false;
    protected UnityPlayer mUnityPlayer;
    private int currentUserId = 0;

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Collects the permissions still missing so they can be requested together in one call.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private MyPay myPay = null;
    private MyMob myMob = null;
    public static boolean isXiaomiMarket() {
        return market.equals("xiaomi");
    }

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The Unity arguments are rewritten through the overridable hook and stored back on the
        // intent before the UnityPlayer is built. With the default hook the value is returned
        // unchanged.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        prefs = new Prefs(this);
        // MSG_INIT is queued here rather than calling initData directly. The helpers are then
        // built after onCreate returns, and MSG_RESUME from onResume is queued behind MSG_INIT. As
        // a result, myPay and myMob already exist when the first resume message is handled.
        mHandler.sendEmptyMessage(MSG_INIT);
    }

    /**
     * Builds the payment helper with the product tables from consts, builds the ad helper, and
     * sets the HTTP debug flag. It then tells Unity which market is in use.
     */
    private void initData() {
        myPay = new MyPay(this, this, market);
        myPay.setPayInfos(consts.spacerun_ids, consts.spacerun_prices, consts.spacerun_names, consts.spacerun_descs);
        myMob = new MyMob(this, this);
        BaseHttp.setDebugMode(debugMode);
        setMarket();
    }

    private void setMarket() {
        UnityPlayer.UnitySendMessage("MainMenu", "setMarket", market);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When the Unity player unloads, the task moves to the background instead of the activity
        // finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Quitting Unity ends the whole process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override protected void onNewIntent(Intent intent)
    {
    	// setIntent makes later getIntent calls see the new intent. The player and the payment
    	// helper also receive it.
    	setIntent(intent);
        mUnityPlayer.newIntent(intent);
        if (myPay != null) {
            myPay.onNewIntent(intent);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (myPay != null) {
            myPay.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected void onDestroy ()
    {
        // The player is destroyed before super.onDestroy, and the helpers are torn down after it.
        mUnityPlayer.destroy();
        super.onDestroy();
        if (myPay != null) {
            myPay.onDestroy();
        }
        if (myMob != null) {
            myMob.onDestroy();
        }
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        if (myPay != null) {
            myPay.onPause();
        }
        if (myMob != null) {
            myMob.onPause();
        }
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        // Resuming the helpers goes through mHandler, so it runs after any pending MSG_INIT
        // message.
        mHandler.sendEmptyMessage(MSG_RESUME);
    }

    @Override protected void onStart()
    {
        super.onStart();
        if (myPay != null) {
            myPay.onStart();
        }
    }

    @Override protected void onRestart()
    {
        super.onRestart();
        if (myPay != null) {
            myPay.onRestart();
        }
    }

    @Override protected void onStop()
    {
        super.onStop();
        if (myPay != null) {
            myPay.onStop();
        }
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical level counts as low memory for the player; all other trim levels are
        // ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multiple-action key events go straight into the player. All other key events follow
        // normal dispatch, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first starts the payment helper's exit flow, and the event is still injected into
        // Unity afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myPay.exitGame();
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Adds the phone-state permission, and the storage permission unless isXiaomiMarket is true,
     * when they are not yet granted. If nothing is missing, initData runs at once. Otherwise one
     * request is made with code 100, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        Debug.print("checkAndRequestPermissions");

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!isXiaomiMarket() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (this.mNeedRequestPMSList.size() == 0) {
            initData();
        } else {
            String[] permissions = new String[this.mNeedRequestPMSList.size()];
            this.mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    public void startPay(String skuId) {
        if (myPay != null) {
            myPay.startPay(skuId);
        }
    }

    public void exitGame() {
        if (myPay != null) {
            myPay.exitGame();
        }
    }

    public void openPrivacy() {
        // openPrivacy, openAgreement and openReportChannel differ only in the type extra given to
        // PrivacyActivity: 1, 2 or 3.
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    public void openAgreement() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    public void openReportChannel() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    public void openWarnage() {
        String name = getApplicationName(this);
        View view = LayoutInflater.from(this).inflate(com.garrino.game.mypay.R.layout.warnage_dialog_content, null);
        ((TextView)view.findViewById(com.garrino.game.mypay.R.id.center_content)).setText(getString(com.garrino.game.mypay.R.string.warnage_content_spacerun, name));
        WarnDialog dialog = new WarnDialog(this, "适龄提示", view);
        // Both dialog callbacks only log; the dialog itself handles dismissal.
        dialog.setCallback(new WarnDialog.ProtocalDialogCallback() {
            @Override
            public void okCallback(boolean dontRemind) {
                Debug.print("on ok callback");
            }

            @Override
            public void cancelCallback() {
                Debug.print("on cancel callback");
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // When labelRes is 0, the label was given as a literal string and is read from
        // nonLocalizedLabel. Otherwise it is looked up as a string resource.
        return labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes);
    }

    public boolean canPlayGame() {
        return myPay.canPlayGame();
    }

    private void showPermissonDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(com.garrino.game.libextensions.R.layout.dialog_permisson_require, null);
        alert.setView(view);
        // The dialog cannot be closed with back or an outside tap, so the user must press one of
        // its two buttons.
        alert.setCancelable(false);
        alert.create();
        AlertDialog dialog = alert.show();
        // Clearing the decor background leaves only the inflated layout's own background visible.
        dialog.getWindow().getDecorView().setBackground(null);
        TextView cancelView = view.findViewById(com.garrino.game.libextensions.R.id.btn_permission_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Debug.print("on cancel");
                dialog.dismiss();
            }
        });
        TextView okView =view.findViewById(com.garrino.game.libextensions.R.id.btn_permission_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Debug.print("on agree");
                dialog.dismiss();
                // Agreeing closes the dialog and then starts the permission check. Cancel only
                // closes it.
                checkAndRequestPermission();
            }
        });
    }

    public void showInstl() {
        // For three of the market values, the interstitial is loaded through loadInstl. Every
        // other market calls showInstl directly.
        if (market.equals("huawei") || market.equals("vivo") || market.equals("oppo")) {
            if (myMob != null) {
                myMob.loadInstl();
            }
        } else {
            if (myMob != null) {
                myMob.showInstl();
            }
        }
    }

    public void showVideo() {
        Debug.print("show video ---");
        // The ad call goes through mHandler, so it runs on the thread whose looper the handler was
        // created on.
        mHandler.sendEmptyMessage(MSG_SHOW_VIDEO);
    }

    @Override
    public void onPaySuccess(String orderInfo) {
        Debug.print("onPaySuccess : " + orderInfo);
        sendMessage("GameManager", "IapSuccessCallback", orderInfo);
    }

    @Override
    public void onPayFailed(int resultCode, String message) {
        // Only the message is forwarded; resultCode is not passed to Unity.
        sendMessage("GameManager", "IapFailCallback", message);
    }

    @Override
    public void onUpdateRank(int type) {

    }

    private void sendMessage(String object, String method, String param) {
        UnityPlayer.UnitySendMessage(object, method, param);
    }

    @Override
    public void onUserInfo(User user) {
        // A user who is not an adult closes the activity. An adult is registered through the login
        // endpoint with the user's id, name and the market as channel.
        if (!user.isAdult) {
            finish();
        } else {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("alias_user_id", user.userId);
            hashMap.put("username", user.userName);
            hashMap.put("channel", market);
            BaseHttp.postJson("user/login", Convert.toJson(hashMap), this, new ResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    // The id is parsed as a double and truncated, so a reply of "42.0" gives 42.
                    // currentUserId stays 0 until this succeeds.
                    double id = Double.parseDouble(data.toString());
                    currentUserId = (int)id;
                    Debug.print("--- 登录成功,玩家ID: " + currentUserId);
                }

                @Override
                public void onError(String error) {
                    Debug.print("--- 登录失败: " + error);
                }
            });
        }
    }

    @Override
    public void onVideoReward() {
        // The reward callback carries no payload, so an empty string is sent.
        sendMessage("GameManager", "VideoCompleteCallback", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initData runs for each answered permission equal to the phone-state permission. The
        // values in grantResults are not read here.
        for(int i = 0 ; i < permissions.length; i ++) {
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                Debug.print("has all permission granted");
                prefs.setHasXiaomiGranted(true);
                initData();
            }
        }
    }

    private boolean hasNecessaryPMSGranted()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    // override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    /**
     * Message codes for mHandler: MSG_INIT builds the helpers, MSG_RESUME forwards onResume to
     * them, and MSG_SHOW_VIDEO asks the ad helper to play a video.
     */
    private final int MSG_INIT = 0;
    private final int MSG_RESUME = 1;
    private final int MSG_SHOW_VIDEO = 2;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity. Each
     * message below is therefore handled on that thread, in the order it was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_INIT) {
                initData();
            } else if (msg.what == MSG_RESUME){
                if (myPay != null) {
                    myPay.onResume();
                }
                if (myMob != null) {
                    myMob.onResume();
                }
            } else if (msg.what == MSG_SHOW_VIDEO) {
                if (myMob != null) {
                    myMob.showVideo();
                }
            }
        }
    };
}
