/*
 * Receives the outcome of a WeChat payment through the WeChat Open SDK and passes it on inside the
 * app. onCreate builds mWxApi from the app id returned by Util and hands it the launch intent.
 * onNewIntent repeats that for later intents, so it relies on onCreate having set mWxApi. The SDK
 * then calls onResp, which logs the result, broadcasts errCode and finishes the activity.
 */
package com.r119783496.aiw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = Util.getAppId(getApplicationContext());
        this.mWxApi = WXAPIFactory.createWXAPI(this, appId);
        this.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one, not the intent
        // that first launched the activity.
        setIntent(intent);
        this.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("wxPay", String.valueOf(baseResp.errCode));
        Log.e("wxPay", String.valueOf(baseResp.errStr));
        // Forward the payment result to the module via a package-scoped broadcast
        Intent intent = new Intent();
        intent.putExtra("errCode", baseResp.errCode);
        // A receiver must register for exactly the package name plus ".weixinpay" to get the
        // errCode extra.
        intent.setAction(getPackageName() + ".weixinpay");
        sendBroadcast(intent);
        finish();
    }
}
