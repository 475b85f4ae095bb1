/*
 * Receives WeChat's reply after wxLogin, reports it to the game script as WxLogin and then
 * finishes.
 */
package com.lanrodex.xxxxl.vivo.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lanrodex.xxxxl.vivo.XcXxlActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调: 微信把结果交给这里, 成功时把code交给脚本, 否则交空串。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not a WeChat message, and the activity
        // then finishes at once instead of waiting for a callback.
        if (!WXAPIFactory.createWXAPI(this, XcXxlActivity.WX_APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("cocos2d-x debug info", "WXEntryActivity---onResp---errCode: " + resp.errCode);
        String code = "";
        // Any error code, or a response of another kind, leaves the code as "", so the script sees
        // failure and cancellation alike.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            code = ((SendAuth.Resp) resp).code;
        }
        XcXxlActivity.instance.sendToJs("WxLogin", code);
        finish();
    }
}
