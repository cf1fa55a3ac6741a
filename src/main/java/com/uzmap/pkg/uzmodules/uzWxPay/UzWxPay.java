package com.uzmap.pkg.uzmodules.uzWxPay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.util.Collections;

import org.json.JSONObject;

/**
 * WeChat pay module: sends the pay request through the SDK and answers the call with the errCode
 * that WXPayEntryActivity broadcasts on &lt;package&gt;.weixinpay.
 */
public class UzWxPay extends UZModule {

    public UzWxPay(Activity activity, UZWidgetInfo widgetInfo) {
        super(activity, widgetInfo);
    }

    /**
     * partnerId, prepayId, nonceStr, timeStamp, sign and package (default Sign=WXPay), as the
     * merchant's server signed them.
     */
    public void jsmethod_pay(final UZModuleContext moduleContext) {
        String appId = Util.getAppId(this.mContext);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = moduleContext.optString("partnerId");
        req.prepayId = moduleContext.optString("prepayId");
        req.nonceStr = moduleContext.optString("nonceStr");
        req.timeStamp = moduleContext.optString("timeStamp");
        req.packageValue = moduleContext.optString("package", "Sign=WXPay");
        req.sign = moduleContext.optString("sign");

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UzWxPay.this.mContext.unregisterReceiver(this);
                answer(moduleContext, intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM));
            }
        };
        this.mContext.registerReceiver(receiver, new IntentFilter(this.mContext.getPackageName() + ".weixinpay"));
        IWXAPI api = WXAPIFactory.createWXAPI(this.mContext, appId);
        api.registerApp(appId);
        // false when WeChat is not installed or the request is incomplete: nothing will answer.
        if (!api.sendReq(req)) {
            this.mContext.unregisterReceiver(receiver);
            answer(moduleContext, BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    private static void answer(UZModuleContext moduleContext, int errCode) {
        JSONObject ret = new JSONObject(Collections.singletonMap("errCode", errCode));
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            moduleContext.success(ret, true);
        } else {
            moduleContext.error(null, ret, true);
        }
    }
}
