/*
 * Static entry points that each hand one request to the activity stored in act, passing any string
 * arguments through unchanged. Every method returns void, so any answer has to come back through
 * the activity itself, for instance through the send…ToJs methods that the getters call. The class
 * keeps no state besides act, and act must be assigned before a forwarding method runs; otherwise
 * the dereference throws NullPointerException.
 */
package com.lanrodex.xcxxl.comm;

import android.util.Log;

import com.lanrodex.xxxxl.vivo.XcXxlActivity;

public class JsToNative {
    /**
     * Shared by every call and null until assigned elsewhere; nothing here checks it, so a call
     * made before assignment fails with NullPointerException rather than being queued or ignored.
     */
    public static XcXxlActivity act = null;
    public static void GetPackageName()
    {
        act.sendPackageNameToJs();

    }
    public static void GetWXAppId()
    {
        act.sendWxAppIdToJs();

    }
    public static void GetIMEI()
    {
        act.sendImeiToJs();

    }
    public static void GetChannel()
    {
        act.sendChannelToJs();

    }

    public static void GetUMengChannel() { act.sendUmengChannelToJs(); }
    public static void GetSystemModel()
    {
        act.sendDeviceModelToJs();

    }
    public static void GetVersionName()
    {
        act.sendVersionNameToJs();
    }
    public static void GetChannelSource()
    {
        act.sendChannelSourceToJs();
    }
    public static void GetCity()
    {
        act.sendCityToJs();
    }
    public static void GetVersionCode()
    {
        act.sendVersionCodeToJs();
    }
    /**
     * Both strings are handed over as given; what is computed from them and how the outcome is
     * delivered is decided inside sendEncryptedParams, since this method returns nothing.
     */
    public static void GetGncryptionParams(String sParam, String sKey)
    {
        act.sendEncryptedParams(sParam,sKey);
    }
    public static void GetDecryptResult(String sParams, String sKey)
    {
        act.sendDecryptResult(sParams,sKey);
    }
    /**
     * Key and value go straight to onUmengEvent with no null or empty check, so any filtering has
     * to happen there.
     */
    public static void clickAgentOnEvent(String key, String value)
    {
        act.onUmengEvent(key,value);
    }

    public static void showOneselfVideoAd()
    {
        Log.d("cocos2d-x debug info", "getVideoLBType--showOneselfVideoAd-----");
        act.showSelfVideo();

    }
    /**
     * After logging, this only passes the type string to setVideoLBType; whether a video then
     * plays is up to that activity method.
     */
    public static void showVideoAd(String videoLBType)
    {
        Log.d("cocos2d-x debug info", "getVideoLBType--showVideoAd-----");
        act.setVideoLBType(videoLBType);

    }
    public static void showVideoAdByClose()
    {
        act.requestBannerRefresh();
    }
    public static void showOneSelfBannerAD()
    {
        act.showOneSelfBannerAd();
    }
    public static void showBannerAD()
    {
        act.showBannerAd();

    }
    public static void hideOneSelfBannerAD()
    {
        act.hideSelfBanner();
    }
    public static void hideBannerAD()
    {
        act.requestInterstitial();
    }
    public static void refreshOneSelfBannerAD()
    {
        act.showAllSelfBanner();

    }
    public static void refreshBannerAD()
    {
        act.showAllBannerAd();

    }
    public static void showInterstitialAd()
    {
        act.requestSplashAd();
    }
    public static void showOneSelfNativeAd(String location)
    {
        act.startSelfBottomAd(location);
    }
    public static void showNativeAd(String location)
    {
        act.startBottomAd(location);
    }
    public static void hideOneSelfNativeAd()
    {
        act.hideSelfBottomAd();
    }
    public static void hideNativeAd()
    {
        act.hideBottomAd();
    }
    public static void WxLogin()
    {
        act.wxLogin();
    }
    public static void SDKLogin()
    {
        act.vivoLogin();
    }
    /**
     * The uid is passed to saveActiveState unchanged; no format or emptiness check is made here.
     */
    public static void GetGameHuoYuePlayer(String uid)
    {
        act.saveActiveState(uid);

    }
    public static void ExitGame()
    {
        act.exitGame();
    }
    public static void NeedUpdateApk(String packageUrl)
    {
        act.showForceUpdate(packageUrl);
    }
    public static void GoToPingJia()
    {
        act.openMarketComment();
    }
    public static void hideSplash()
    {
    	act.hideBackground();
    }
    public static void ShowPrivacyPolicy()
    {
    }
    public static void showBuyMoney()
    {
    }

    public static void initNativeAd(String information)
    {
    	act.setAdLayoutMode(information);
    }
    
    public static void setIadType(String information)
    {
    	act.setInterstitialAdType(information);
    }

    public static void checkOtherGameInstall(String packageName)
    {
    }

    public static void jumpOtherGame(String packageName,String packageNameUrl)
    {
        Log.d("tag","getFileName---- jumpOtherGame-- url:"+ packageName);
    }
    /**
     * The information string goes to saveInitState as is, so any parsing of it happens in the
     * activity.
     */
    public static void initVivoSdk(String information)
    {
        act.saveInitState(information);
    }
    public static void JumpToBrowser(String information)
    {
        act.openUrl(information);
    }

}
