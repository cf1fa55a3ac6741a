/*
 * Stand-in for the WeChat app (the payment service), which is not rebuilt. It makes WeChat present
 * for the Open SDK on the Robolectric device and answers a pay request the way WeChat does: with
 * its response intent to the app's WXPayEntryActivity, built with the SDK's own public classes.
 * The answer is -2 (user cancelled: unpaid) unless the caller names another.
 */
package wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.r119783496.aiw.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class WeChatStandIn {
	private static final String PACKAGE = "com.tencent.mm";
	private static final String TOKEN = "com.tencent.mm.openapi.token";

	/** Installs WeChat, signed as the SDK expects, with the pay entry that the SDK starts. */
	public static void install() throws ReflectiveOperationException {
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
		info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntry");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	public static void answerPay() {
		answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
	}

	/** Takes the pay request that the SDK sent to WeChat and answers it with errCode. */
	public static void answerPay(int errCode) {
		Application app = RuntimeEnvironment.getApplication();
		PayReq req = new PayReq();
		req.fromBundle(shadowOf(app).getNextStartedActivity().getExtras());
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		resp.prepayId = req.prepayId;
		resp.extData = req.extData;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.token = TOKEN;
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putInt("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
		args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, TOKEN);
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return PACKAGE;
			}
		}, args);
		Intent response = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(WXPayEntryActivity.class, response).setup();
	}
}
