/*
 * Runs the Cocos2d-x game screen and serves the script's native requests. View and ad work is
 * queued as numbered messages to GameMessageHandler, while device, package and crypto queries
 * answer directly. Every reply goes back through sendToJs as a call to
 * cc.game.Java.<name>("<value>") on the GL thread. onCreate stacks the overlay views on
 * mFrameLayout, hands them to the ad helpers and restores two flags from the permissdata
 * preferences. Setters store a mode, location, type or URL that a later method reads, and two
 * flags decide whether onRestart opens SplashActivity; initBottomViews must run before any
 * native-ad layout or show call.
 */
package com.lanrodex.xxxxl.vivo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrodex.xcxxl.comm.JsToNative;
import com.lanrodex.xxxxl.ads.AdSdkBannerHelper;
import com.lanrodex.xxxxl.ads.AdSdkInterstitialHelper;
import com.lanrodex.xxxxl.ads.FreeVideoHelper;
import com.lanrodex.xxxxl.ads.NativeAdHelper;
import com.lanrodex.xxxxl.ads.NativeAdHelper2;
import com.lanrodex.xxxxl.ads.RewardVideoHelper;
import com.lanrodex.xxxxl.ads.VivoBannerHelper;
import com.lanrodex.xxxxl.ads.VivoInterstitialHelper;
import com.lanrodex.xxxxl.ads.VivoInterstitialHelper2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.vivo.unionsdk.UnionSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 游戏主Activity: JsToNative 的调用在GL线程到达这里, 界面操作经 GameMessageHandler 回到UI线程,
 * 返回给脚本的值经 sendToJs 在GL线程送出。
 */
public class XcXxlActivity extends Cocos2dxActivity {

    /**
     * Assigned in each onCreate, so it refers to the most recently created game activity;
     * WXEntryActivity sends its login reply through it.
     */
    public static XcXxlActivity instance;
    /**
     * Read from the CHANNEL meta-data in onCreate; it stays "" before that or when the entry is
     * missing.
     */
    public static String channelId = "";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Restored from strActive in onCreate and updated by saveActiveState; only the string "1"
     * makes it true.
     */
    public boolean adActive = false; // 活跃玩家才显示头插广告

    private GameMessageHandler handler;
    private SharedPreferences prefs;

    private ImageView launchBackground;
    private FrameLayout bannerFrame;
    private FrameLayout selfBannerFrame;
    private LinearLayout dimLayer;
    private LinearLayout bottomLayout;
    private LinearLayout footer;
    private LinearLayout topLayout;
    private FrameLayout feedContainer;

    /**
     * The value "1" centres the bottom native-ad layout in layoutBottomAds; any other value keeps
     * it at the bottom.
     */
    private String adLayoutMode = "";
    /**
     * Stored by startBottomAd and passed to NativeAdHelper.load by showVivoNativeFrame.
     */
    private String nativeLocation = "";
    /**
     * Chooses the interstitial helper in showInterstitial: "1", "2", or any other value, this
     * default "0" included.
     */
    private String interstitialAdType = "0";
    private String videoLBType = "";
    /**
     * Both counters are zeroed by setVideoLBType and showSelfVideo, and they grow only through
     * addVideoWatchedCount and addVideoRequestCount.
     */
    private int videoWatchedCount = 0;
    private int videoRequestCount = 0;
    /**
     * Together these gate onRestart: a splash ad starts only when restartAdEnabled is true and no
     * interstitial is marked as showing.
     */
    private boolean restartAdEnabled = true;
    private boolean interstitialShowing = false;
    /**
     * Stored by showForceUpdate and opened by checkVersionNow.
     */
    private String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("cocos2d-x debug info", "XcXxlActivity---onCreate");
        // Both static references are set before the helpers below are initialised, so bridge calls
        // made from here on reach this instance.
        instance = this;
        JsToNative.act = this;
        handler = new GameMessageHandler();

        // Holds strActive and initVivoSdk as strings; a missing key reads as "0", so a first
        // launch starts inactive and without the union SDK.
        prefs = getSharedPreferences("permissdata", MODE_PRIVATE);
        channelId = metaData("CHANNEL");
        adActive = "1".equals(prefs.getString("strActive", "0"));

        // 启动背景, 脚本调用hideSplash后移除
        launchBackground = new ImageView(this);
        // Stretched over the whole frame to cover the game until removeLaunchBackground takes it
        // out of its parent.
        launchBackground.setImageResource(R.drawable.launch_bg);
        launchBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        mFrameLayout.addView(launchBackground, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // mFrameLayout draws later children on top, so both bottom-aligned banner frames overlay
        // the game, with the second one drawn above the first.
        bannerFrame = new FrameLayout(this);
        mFrameLayout.addView(bannerFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        selfBannerFrame = new FrameLayout(this);
        mFrameLayout.addView(selfBannerFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Each helper receives this activity or its container before it gets its first load, show
        // or preload call.
        VivoBannerHelper.init(this, bannerFrame);
        VivoBannerHelper.loadBanner();
        AdSdkBannerHelper.init(this, selfBannerFrame);
        AdSdkInterstitialHelper.setActivity(this);
        VivoInterstitialHelper.setActivity(this);
        VivoInterstitialHelper.loadInterstitial();
        VivoInterstitialHelper2.setActivity(this);
        VivoInterstitialHelper2.initAd();
        FreeVideoHelper.init(this);
        RewardVideoHelper.init(this);
        RewardVideoHelper.preload();

        // Repeats the union SDK initialisation that saveInitState("1") persisted, so it happens on
        // every later start without waiting for the script.
        if ("1".equals(prefs.getString("initVivoSdk", "0"))) {
            initUnionSdk();
        }
    }

    /**
     * Trace: with both flags at their defaults, a restart calls requestSplashAd, which clears
     * restartAdEnabled. The restart that follows the splash then takes the else branch and
     * re-enables it, so the next return to the game shows a splash again. While an interstitial is
     * marked as showing, restarts start no splash and only re-enable the flag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 回到游戏时展示开屏广告, 除非刚看过广告或插屏正在展示
        if (restartAdEnabled && !interstitialShowing) {
            requestSplashAd();
        } else {
            restartAdEnabled = true;
        }
    }

    // ---------- 返回给脚本 ----------

    public void sendToJs(final String name, final String value) {
        // evalString must run on the GL thread, and the value is placed between double quotes as
        // given; for example ("GetChannel", "abc") evaluates cc.game.Java.GetChannel("abc").
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.game.Java.%s(\"%s\")", name, value));
            }
        });
    }

    private String metaData(String name) {
        try {
            // The meta-data bundle is null when the manifest declares none; that case, a missing
            // key and an unknown package all yield "".
            Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String value = data == null ? null : data.getString(name);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void sendPackageNameToJs() {
        sendToJs("GetPackageName", getPackageName());
    }

    public void sendWxAppIdToJs() {
        sendToJs("GetWXAppId", WX_APP_ID);
    }

    public void sendImeiToJs() {
        String imei = null;
        try {
            // getDeviceId throws SecurityException without the phone-state permission; in that
            // case, or when it returns null, the script receives "".
            imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            Log.d("cocos2d-x debug info", "GetIMEI---no permission: " + e);
        }
        sendToJs("GetIMEI", imei == null ? "" : imei);
    }

    public void sendChannelToJs() {
        sendToJs("GetChannel", channelId);
    }

    public void sendUmengChannelToJs() {
        sendToJs("GetUMengChannel", metaData("UMENG_CHANNEL"));
    }

    public void sendDeviceModelToJs() {
        sendToJs("GetSystemModel", Build.MODEL);
    }

    public void sendVersionNameToJs() {
        PackageInfo info = packageInfo();
        sendToJs("GetVersionName", info == null || info.versionName == null ? "" : info.versionName);
    }

    public void sendVersionCodeToJs() {
        PackageInfo info = packageInfo();
        // versionCode is sent in decimal, so 12 becomes "12"; a missing package gives "".
        sendToJs("GetVersionCode", info == null ? "" : String.valueOf(info.versionCode));
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void sendChannelSourceToJs() {
        // getInstallerPackageName returns null when no installer is recorded, for example for a
        // package installed outside a store, and that reaches the script as "".
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        sendToJs("GetChannelSource", installer == null ? "" : installer);
    }

    public void sendCityToJs() {
        String city = null;
        try {
            // Uses only the last cached network fix without requesting a new one, and only the
            // locality of the first geocoder result. No fix, no address, no permission or any
            // geocoder error all answer "".
            Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            }
        } catch (Exception e) { // 没有定位权限或地理编码失败
            Log.d("cocos2d-x debug info", "GetCity---error: " + e);
        }
        sendToJs("GetCity", city == null ? "" : city);
    }

    public void sendEncryptedParams(String sParam, String sKey) {
        String result = "";
        try {
            // The UTF-8 plaintext is encrypted, then Base64-encoded without line breaks. With
            // PKCS5 padding, a 5-byte plaintext becomes one 16-byte block, which is 24 Base64
            // characters. Any failure, including a key of the wrong length, answers "".
            result = Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, sKey, sParam.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.d("cocos2d-x debug info", "GetGncryptionParams---error: " + e);
        }
        sendToJs("GetGncryptionParams", result);
    }

    public void sendDecryptResult(String sParams, String sKey) {
        String result = "";
        try {
            // Reverses sendEncryptedParams: the Base64 text is decoded, decrypted with the same
            // key and read as UTF-8. Bad Base64, a wrong key or bad padding all answer "".
            result = new String(aes(Cipher.DECRYPT_MODE, sKey, Base64.decode(sParams, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            Log.d("cocos2d-x debug info", "GetDecryptResult---error: " + e);
        }
        sendToJs("GetDecryptResult", result);
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes are used as the raw AES key, so it must encode to 16, 24 or
        // 32 bytes (16 ASCII characters gives AES-128); any other length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }

    public void onUmengEvent(String key, String value) {
        MobclickAgent.onEvent(this, key, value);
    }

    // ---------- 横幅 ----------

    public void showBannerAd() {
        // Only queues the request; GameMessageHandler handles the code later on the UI thread.
        handler.sendEmptyMessage(1007);
    }

    public void showAllBannerAd() {
        // The handler takes the two messages in the order they were sent, so 1008 is processed
        // before 1007.
        handler.sendEmptyMessage(1008);
        handler.sendEmptyMessage(1007);
    }

    public void requestBannerRefresh() {
        handler.sendEmptyMessage(10034);
    }

    public void showOneSelfBannerAd() {
        handler.sendEmptyMessage(10022);
    }

    public void hideSelfBanner() {
        handler.sendEmptyMessage(10023);
    }

    public void showAllSelfBanner() {
        handler.sendEmptyMessage(10028);
    }

    public void addBannerDown() {
        VivoBannerHelper.showBanner();
    }

    public void removeBanner() {
        VivoBannerHelper.removeBanner();
    }

    public void showBannerFrame() {
        // Makes the frame visible before showing, unlike addBannerDown, which only asks the helper
        // to show.
        bannerFrame.setVisibility(View.VISIBLE);
        VivoBannerHelper.showBanner();
    }

    public void selfAddBannerDown() {
        AdSdkBannerHelper.showBanner();
    }

    public void selfRemoveBanner() {
        AdSdkBannerHelper.hideBanner();
    }

    public void layoutBannerContainer() {
        // The frame is made visible before the helper loads a banner into it.
        selfBannerFrame.setVisibility(View.VISIBLE);
        AdSdkBannerHelper.loadBanner();
    }

    // ---------- 插屏与开屏 ----------

    public void setInterstitialAdType(String type) {
        interstitialAdType = type;
    }

    public void requestInterstitial() {
        handler.sendEmptyMessage(10009);
    }

    public void showInterstitial() {
        // The flag is raised before the ad opens, so a restart while the ad is up skips the
        // splash.
        setInterstitialShowing(true);
        if ("1".equals(interstitialAdType)) {
            VivoInterstitialHelper.showInterstitial();
        } else if ("2".equals(interstitialAdType)) {
            AdSdkInterstitialHelper.showAd();
        } else {
            VivoInterstitialHelper2.reloadAd();
        }
    }

    public void setInterstitialShowing(boolean showing) {
        interstitialShowing = showing;
    }

    public void setRestartAdEnabled(boolean enabled) {
        restartAdEnabled = enabled;
    }

    public void requestSplashAd() {
        // Cleared before starting SplashActivity, so the restart that brings the player back from
        // it does not open another splash.
        restartAdEnabled = false;
        startActivity(new Intent(this, SplashActivity.class));
    }

    // ---------- 视频 ----------

    public void setVideoLBType(String type) {
        // A new type restarts both video counters and queues the same message as showVivoVideo.
        videoLBType = type;
        videoWatchedCount = 0;
        videoRequestCount = 0;
        handler.sendEmptyMessage(10032);
    }

    public String getVideoLBType() {
        return videoLBType;
    }

    public void showSelfVideo() {
        videoWatchedCount = 0;
        videoRequestCount = 0;
        handler.sendEmptyMessage(10021);
    }

    public void requestSelfVideo() {
        // Sends the same message as showSelfVideo but keeps both counters, so the counts gathered
        // so far carry over.
        handler.sendEmptyMessage(10021);
    }

    public void showVivoVideo() {
        handler.sendEmptyMessage(10032);
    }

    public void showVivoVideoNow() {
        // Preloading right after the show keeps a reward video requested for the next call.
        RewardVideoHelper.show();
        RewardVideoHelper.preload();
    }

    public void showSelfVideoNow() {
        FreeVideoHelper.show();
    }

    public void addVideoWatchedCount(int n) {
        videoWatchedCount += n;
    }

    public int getVideoWatchedCount() {
        return videoWatchedCount;
    }

    public void addVideoRequestCount(int n) {
        videoRequestCount += n;
    }

    public int getVideoRequestCount() {
        return videoRequestCount;
    }

    // ---------- 原生广告 ----------

    public void setAdLayoutMode(String mode) {
        // The mode is stored before the two messages are queued, because the handler runs later on
        // the UI thread.
        adLayoutMode = mode;
        handler.sendEmptyMessage(10030);
        handler.sendEmptyMessage(10026);
    }

    public void initBottomViews() {
        // Builds the overlays only once; later calls return here, so repeated requests add no
        // views.
        if (bottomLayout != null) {
            return;
        }
        // Added after the banner frames and before bottomLayout, so the dim layer shades the game
        // and the banners but sits beneath the native ad.
        dimLayer = new LinearLayout(this);
        // An alpha of 0x99 is 153 of 255, which is roughly 60% black.
        dimLayer.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        dimLayer.setVisibility(View.GONE);
        mFrameLayout.addView(dimLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout nativeContainer = new LinearLayout(this);
        nativeContainer.setOrientation(LinearLayout.VERTICAL); // 加入的广告随之占满宽度
        bottomLayout.addView(nativeContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footer = new LinearLayout(this); // 给横幅留出的位置
        footer.setVisibility(View.GONE);
        // The footer is 50 dp tall and hidden at first; NativeAdHelper.load receives it together
        // with the dim layer.
        bottomLayout.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NativeAdHelper.dpToPx(this, 50)));
        mFrameLayout.addView(bottomLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        topLayout = new LinearLayout(this);
        topLayout.setVisibility(View.GONE);
        feedContainer = new FrameLayout(this);
        topLayout.addView(feedContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFrameLayout.addView(topLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Each helper gets the container built for it: the vertical one inside bottomLayout and
        // the feed frame inside topLayout.
        NativeAdHelper.init(this, nativeContainer);
        NativeAdHelper2.init(this, feedContainer);
    }

    public void layoutBottomAds() {
        // Needs initBottomViews to have run, since bottomLayout is null until then. Only the
        // gravity changes, and the same params object is set back so the new gravity applies.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.gravity = "1".equals(adLayoutMode) ? Gravity.CENTER : Gravity.BOTTOM;
        bottomLayout.setLayoutParams(params);
    }

    public void startBottomAd(String location) {
        // The location is stored before the message is queued, so a later showVivoNativeFrame
        // passes this value to NativeAdHelper.load.
        nativeLocation = location;
        handler.sendEmptyMessage(10031);
    }

    public void showVivoNativeFrame() {
        NativeAdHelper.load(dimLayer, nativeLocation, footer);
    }

    public void hideBottomAd() {
        handler.sendEmptyMessage(10033);
    }

    public void closeNativeAd() {
        NativeAdHelper.hide();
    }

    public void startSelfBottomAd(String location) {
        handler.sendEmptyMessage(10011);
    }

    public void showBottomFrame() {
        NativeAdHelper2.showNativeAd(topLayout);
    }

    public void hideSelfBottomAd() {
        handler.sendEmptyMessage(10027);
    }

    public void closeBottomAd() {
        // Hides both the top strip and the feed frame inside it.
        topLayout.setVisibility(View.GONE);
        feedContainer.setVisibility(View.GONE);
    }

    // ---------- 账号与应用 ----------

    public void hideBackground() {
        handler.sendEmptyMessage(10025);
    }

    public void removeLaunchBackground() {
        // Removes the view only while it is attached, so a second call does nothing.
        if (launchBackground.getParent() != null) {
            ((ViewGroup) launchBackground.getParent()).removeView(launchBackground);
        }
    }

    public void vivoLogin() {
        handler.sendEmptyMessage(10029);
    }

    public void unionSdkLogin() {
        // The script receives the openId on login and "" on cancel.
        UnionSdk.login(this, new UnionSdk.LoginCallback() {
            @Override
            public void onLogin(String openId) {
                sendToJs("SDKLogin", openId);
            }

            @Override
            public void onCancel() {
                sendToJs("SDKLogin", "");
            }
        });
    }

    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The API is created and registered on every call. A false sendReq is answered here with a
        // toast and "", while a sent request is answered later by WXEntryActivity.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.sendReq(req)) {
            handler.obtainMessage(10024, "未安装微信或无法打开微信").sendToTarget();
            sendToJs("WxLogin", "");
        }
    }

    public void exitGame() {
        // The confirmation text travels as the message object, and the handler builds the dialog
        // from it.
        handler.obtainMessage(10000, "确定退出游戏吗？").sendToTarget();
    }

    public void showForceUpdate(String url) {
        // The URL is kept before the dialog message is queued, so checkVersionNow can open it
        // later.
        updateUrl = url;
        handler.sendEmptyMessage(10020);
    }

    public void checkVersionNow() {
        openUrl(updateUrl);
    }

    public void openMarketComment() {
        openUrl("market://details?id=" + getPackageName());
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void saveActiveState(String state) {
        // commit writes synchronously, so the value is saved before adActive changes; only "1"
        // counts as active.
        prefs.edit().putString("strActive", state).commit();
        adActive = "1".equals(state);
    }

    public void saveInitState(String state) {
        // Persisted so that onCreate repeats the SDK init on later starts; any value other than
        // "1" is saved but starts nothing now.
        prefs.edit().putString("initVivoSdk", state).commit();
        if ("1".equals(state)) {
            initUnionSdk();
        }
    }

    private void initUnionSdk() {
        UnionSdk.init(this);
        SdkInitState.setIsInitVivoSdk(true);
    }
}
