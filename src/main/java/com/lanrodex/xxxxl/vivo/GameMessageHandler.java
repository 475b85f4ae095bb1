/*
 * Turns integer message codes into calls on the running XcXxlActivity and into two modal dialogs.
 * A sender posts a Message whose what selects the action. For the error and toast codes, its obj
 * carries the text. handleMessage runs on the thread of the Looper this Handler is bound to, so
 * the activity calls and dialogs run there. Every branch reads the static XcXxlActivity.instance,
 * which must be set before the first message is handled.
 */
package com.lanrodex.xxxxl.vivo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class GameMessageHandler extends Handler { // 按消息码分发到主Activity的UI操作

    /**
     * Codes with no case are dropped by default, and so are the listed codes whose branch is
     * empty.
     */
    public void handleMessage(Message message){
        super.handleMessage(message);
        switch (message.what){
            case 1007: // add banner
                XcXxlActivity.instance.addBannerDown();
                break;
            case 1008: // 关闭banner
                XcXxlActivity.instance.removeBanner();
                break;

            case 10015:
                break;
            case 10018:
                break;
            // Shows the error dialog and a toast with the same text; obj must be a String or null,
            // since any other type fails the cast.
            case 10000:{
                showErrorDialog((String) message.obj);
                XcXxlActivity.instance.showToast((String)message.obj);
            }break;
            case 10020: // 检查更新
                showUpdateDialog();
                break;
            case 10021:{
                XcXxlActivity.instance.showSelfVideoNow();
            }
            break;

            case 10022: // add selfbanner
                XcXxlActivity.instance.selfAddBannerDown();
                break;
            case 10023: // 关闭selfbanner
                XcXxlActivity.instance.selfRemoveBanner();
                break;
            case 10024:
                XcXxlActivity.instance.showToast((String)message.obj);
                break;
            case 10025: {
                XcXxlActivity.instance.removeLaunchBackground();
            }break;

            case 10009:{ // 打开插屏
                XcXxlActivity.instance.showInterstitial();
            }break;
            case 10010:{
            }break;

            case 10026: {
                XcXxlActivity.instance.layoutBottomAds();
            }break;
            case 10027: {
                XcXxlActivity.instance.closeBottomAd();
            }break;
            case 10011:{
                XcXxlActivity.instance.showBottomFrame();
            }break;
            case 10028: {
                XcXxlActivity.instance.layoutBannerContainer();
            }break;
            case 10029: {
                XcXxlActivity.instance.unionSdkLogin();
            }break;
            case 10030: {
                XcXxlActivity.instance.initBottomViews();
            }break;
            case 10031:{ // 显示VIVONative
                XcXxlActivity.instance.showVivoNativeFrame();
            }break;
            case 10032:{ // 显示VIVO 视频广告
                XcXxlActivity.instance.showVivoVideoNow();
            }break;
            case 10033:{ // 关闭NativeAD
                XcXxlActivity.instance.closeNativeAd();
            }break;
            case 10034: { // banner
                XcXxlActivity.instance.showBannerFrame();
            }break;

            default:
                break;
        }
    }

    // 检查版本
    public void showUpdateDialog(){
        // The dialog cannot be cancelled by back or an outside touch, so its single button is the
        // only way out; that button dismisses the dialog and calls checkVersionNow.
        Log.d("cocos2d-x debug info", "shownoticeDialog====");
        AlertDialog.Builder builder = new AlertDialog.Builder(XcXxlActivity.instance);
        builder.setTitle("软件版本更新");
        builder.setMessage("检测到游戏有新的版本，为了您的完整游戏体验，建议您更新新的版本");
        builder.setNeutralButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                XcXxlActivity.instance.checkVersionNow();
            }
        });
        builder.setCancelable(false);
        builder.create();

        // A dialog needs a live activity window, so nothing is shown while the activity is
        // finishing.
        if (!XcXxlActivity.instance.isFinishing()) {
            builder.show();
        }
    }

    /**
     * A null message shows "Undefined error". Confirm finishes the activity and then ends the
     * whole process with System.exit(0). Cancel only closes the dialog and leaves the game
     * running, and unlike the update dialog this one can also be dismissed with back.
     */
    public void showErrorDialog(String msg) {
        Log.d("cocos2d-x debug info", "66666666666666666666666666");
        AlertDialog.Builder builder = new AlertDialog.Builder(XcXxlActivity.instance);
        builder.setTitle("提示：");
        builder.setMessage(msg == null ? "Undefined error" : msg);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                XcXxlActivity.instance.finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
