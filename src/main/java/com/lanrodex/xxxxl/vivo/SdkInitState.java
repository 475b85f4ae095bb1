/*
 * Holds two process-wide flags, SDK initialised and ad initialised, both false until a setter
 * runs. The accessors log each call, but the public fields can also be read or written directly
 * without logging. SplashActivity reads the SDK flag to decide whether to wait for onResume.
 */
package com.lanrodex.xxxxl.vivo;

import android.util.Log;

public class SdkInitState {

    public static void setIsInitVivoSdk(boolean bRet){
        Log.d("cocos2d-x debug info", "vivoUnionSdk---init---setIsInitVivoSdk---bRet: " + bRet);
        isInitVivoSdk = bRet;
    }

    public static boolean getIsInitVivoSdk(){
        Log.d("cocos2d-x debug info", "vivoUnionSdk---init---getIsInitVivoSdk---isInitVivoSdk: " + isInitVivoSdk);
        return isInitVivoSdk;
    }

    public static boolean isInitVivoSdk = false; // 是否初始化SDK


    public static void setAdInitSuccess(boolean bRet){
        Log.d("cocos2d-x debug info", "Addebug---init---setAdInitSuccess---bRet: " + bRet);
        isAdInitSuccess = bRet;
    }

    public static boolean getAdInitSuccess(){
        Log.d("cocos2d-x debug info", "Addebug---init---setAdInitSuccess---isAdInitSuccess: " + isAdInitSuccess);
        return isAdInitSuccess;
    }

    public static boolean isAdInitSuccess = false;
}
