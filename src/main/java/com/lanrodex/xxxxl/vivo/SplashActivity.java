/*
 * Shows an optional vivo splash ad, then starts XcXxlActivity and finishes itself. onCreate builds
 * a 7-second fallback timer and opens the "permissdata" preferences. Half a second later it calls
 * fetchSplashAd on the UI thread, and that method picks the ad or no-ad path from "strActive". Two
 * exits share the work: toNextActivity waits for a pause-and-resume when the SDK flag is set, and
 * jumpActivity waits for readyToJump. onPause, onResume and the timer retry these exits through
 * paused, resumed and returnFromAd.
 */
package com.lanrodex.xxxxl.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class SplashActivity extends Activity{

    public boolean noAdMode = false;

    protected SplashAdParams.Builder adBuilder;

    private SplashAdParams adParams;
    private String adPlacementId = "YOUR_SPLASH_POSITION_ID";

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    private boolean returnFromAd = false;
    private boolean adRequested = false;
    private boolean paused = false;
    private boolean readyToJump = false; // 判断是否跳转

    private static CountDownTimer jumpTimer;

    private SplashActivity activity;

    private boolean resumed = false; // 进入到本页面后，要等到生命周期onResume回调之后才能启动主页面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("JS", "debug--SplashActivity---onCreate---00000");
        activity = this;

        jumpTimer = new CountDownTimer(7000 , 1000){
            @Override
            public void onTick(long l) { // 每隔1000ms循环一次
                Log.d("JS", "debug--SplashActivity---CountDownTimer---0000" );
            }

            @Override
            public void onFinish() { // 7s后, 如果当前页面没有进入过onPause,则跳转主页面
                Log.d("JS", "debug--SplashActivity---CountDownTimer---1111" );
                jumpTimer.cancel();

                // paused is never reset once onPause has run, so after any pause this path does
                // not jump and the onResume path takes over.
                if(!paused){
                    Log.d("JS", "debug--SplashActivity---CountDownTimer---2222" );
                    Log.d("JS", "debug--SplashActivity---CountDownTimer---3333" );
                    jumpActivity();
                }
            }
        };

        // The "strActive" and "isfirst" keys read in fetchSplashAd come from this file.
        prefs = this.getApplicationContext().getSharedPreferences("permissdata", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Log.d("JS", "debug--SplashActivity---onCreate---1111" );
                    Thread.sleep(500);
                    Log.d("JS", "debug--SplashActivity---onCreate---2222" );

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fetchSplashAd(adPlacementId);
                        }
                    });

                } catch (Exception e)
                {
                    Log.d("JS","debug--SplashActivity---error--e "+e.toString());

                    // readyToJump is set only inside fetchSplashAd, so this call jumps only if
                    // fetchSplashAd has already run.
                    jumpActivity();
                }
            }
        }.start();
    }

    protected void fetchSplashAd(String posId)
    {
        adRequested = true;
        Log.d("JS"," debug--SplashActivity--fetchSplashAD--0000");

        // Only a stored "strActive" of exactly "1" requests an ad; a missing key defaults to "0"
        // and takes the no-ad branch below.
        if(prefs.getString("strActive", "0").equals("1")){

            Log.d("JS"," debug--SplashActivity--fetchSplashAD--1111");
            try {
                adBuilder = new SplashAdParams.Builder(posId);
                adBuilder.setFetchTimeout(3000);
                adBuilder.setAppTitle("消消星星乐");
                adBuilder.setAppDesc("超人气经典消除");
                adBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
                adBuilder.setSplashOrientation(1);

                adParams = adBuilder.build();
                VivoSplashAd splashAd = new VivoSplashAd(this, new SplashAdListener() {
                    @Override
                    public void onADDismissed() {
                        Log.d("JS", "debug--SplashActivity--onADDismissed"); // 广告消失
                        // toNextActivity runs before readyToJump is set. If it returns early while
                        // waiting for onResume, the flag still lets a later jumpActivity call from
                        // onResume or the timer leave the page.
                        toNextActivity();
                        readyToJump = true;
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d("JS", "debug--SplashActivity--onNoAD-adErro: " + adError.toString());

                        toNextActivity();
                        readyToJump = true;
                    }

                    @Override
                    public void onADPresent() {
                        Log.d("JS", "debug--SplashActivity--onADPresent"); // 广告展示
                    }

                    @Override
                    public void onADClicked() {
                        Log.d("JS", "debug--SplashActivity--onADClicked");
                    }
                }, adParams);
                // Once loadAd succeeds, the listener above handles the exit. An exception while
                // building or loading goes to the catch, which takes the same exit as a missing
                // ad.
                splashAd.loadAd();

                MobclickAgent.onEvent( activity,"SplashActivity","step2");  // 友盟事件上报
            } catch (Exception e) {
                Log.d("cocos2d-x debug info", "debug--SplashActivity--000--error", e);
                e.printStackTrace();
                toNextActivity();
                readyToJump = true;
            }
        }
        else{ // 免广模式
            Log.d("JS","debug--SplashActivity--fetchSplashAD--1111");

            MobclickAgent.onEvent( activity,"SplashActivity","step4");  // 友盟事件上报

            noAdMode = true;
            readyToJump = true;

            // On the first run "isfirst" is "0". It is stored as "1" with a synchronous commit,
            // and then jumpActivity starts the main activity at once, since readyToJump is already
            // true and the SDK flag is not checked there. Later runs go through toNextActivity,
            // which may wait for onResume.
            if(prefs.getString("isfirst", "0").equals("0")){
                Log.d("JS","debug--SplashActivity--fetchSplashAD--2222");
                prefsEditor.putString("isfirst", "1");
                prefsEditor.commit();
                jumpActivity();
            }
            else{
                Log.d("JS","debug--SplashActivity--fetchSplashAD--3333");
                toNextActivity();
            }
        }

        MobclickAgent.onEvent( activity,"SplashActivity","step3");  // 友盟事件上报
    }

    private void toNextActivity(){
        Log.d("cocos2d-x debug info", "debug--SplashActivity--toNextActivity--0000");

        // resumed is true only after a pause followed by onResume. So with the SDK flag set, this
        // returns on the first pass and leaves the exit to jumpActivity; with the flag false, it
        // leaves at once.
        if(SdkInitState.getIsInitVivoSdk() && !resumed){ // 等待生命周期onResume被调
            return;
        }

        Log.d("cocos2d-x debug info", "debug--SplashActivity--toNextActivity--11111");
        startActivity(new Intent(this, XcXxlActivity.class));
        finish();
    }

    private void jumpActivity(){
        Log.d("cocos2d-x debug info", "debug--SplashActivity--jumpActivity---0000");
        // Before fetchSplashAd sets readyToJump, calls from onResume or the timer return here;
        // once it is set, a call starts XcXxlActivity and finishes this page.
        if(!readyToJump){    // 未就绪则不跳转
            return;
        }

        Log.d("cocos2d-x debug info", "debug--SplashActivity--jumpActivity---111");
        startActivity(new Intent(this, XcXxlActivity.class));
        finish();
    }

    // 生命周期
    protected void onPause(){
        super.onPause();

        Log.d("cocos2d-x debug info", "debug--SplashActivity--onPause");

        // Leaving the page after an ad was requested marks returnFromAd, so the next onResume
        // retries toNextActivity.
        if(adRequested){ // 请求广告后离开本页面
            returnFromAd = true;
        }

        paused = true;
        resumed = false;
    }

    protected void onResume(){
        super.onResume();
        Log.d("cocos2d-x debug info", "debug--SplashActivity--onResume---000");

        // toNextActivity runs here while resumed is still false from onPause. With the SDK flag
        // set it returns, and the jumpActivity call below makes the exit.
        if(returnFromAd){
            Log.d("cocos2d-x debug info", "debug--SplashActivity--onResume---1111");
            toNextActivity();
        }

        if(paused){
            Log.d("cocos2d-x debug info", "debug--SplashActivity--onResume---2222");
            resumed = true;
            jumpActivity();
        }

        // 每次onResume都启动倒计时,然后跳转主页面
        Log.d("JS", "debug--SplashActivity--onResume--CountDownTimer-" );
        // Each resume starts the 7-second countdown again, so the timer fallback is re-armed after
        // every return to this page.
        jumpTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed by returning true, so neither leaves the splash page through
        // this handler; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // 什么都不做
                Log.d("cocos2d-x debug info", "SplashActivity--onKeyDown");
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
