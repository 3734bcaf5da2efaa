/*
 * Mirrors the payment entry activity in com.privelor.wxapi, but takes its layout from
 * com.dravezo.R. It turns a WeChat Pay response into a toast plus a package-limited broadcast
 * carrying a numeric status, then finishes. The SDK handle is created with the shared app id in
 * onCreate. Both the first intent and any intent delivered through onNewIntent go through
 * handleIntent to reach onResp.
 */
package com.quadanex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dravezo.BuildConfig;
import com.dravezo.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXPayEntryActivity.class.getName();

    private IWXAPI wxApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		
		wxApi = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes before handleIntent so that getIntent afterwards returns the response
		// being processed.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("errCode:"+resp.errCode);
		Logger.d("errStr:"+resp.errStr);
		Logger.d("getType:"+resp.getType());
		// Responses of other types are logged above and then dropped.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent;
			// Result codes map to the broadcast status as 0 to 1, -1 to 2 and -2 to 3, read under
			// extra_wx_pay_success_key; other codes leave the activity open without a broadcast.
			switch (resp.errCode) {
                case 0: // 支付成功
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    intent = new Intent().setAction("com.dravezo.action.TYPE_WX_PAY");
                    sendBroadcast(intent.setPackage(getPackageName()).putExtra("extra_wx_pay_success_key", 1));
                    finish();
                    break;
                case -1: // 错误
                    Toast.makeText(this, resp.errStr, Toast.LENGTH_SHORT).show();
                    intent = new Intent().setAction("com.dravezo.action.TYPE_WX_PAY");
                    sendBroadcast(intent.setPackage(getPackageName()).putExtra("extra_wx_pay_success_key", 2));
                    finish();
					break;
				case -2: // 用户取消
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    intent = new Intent().setAction("com.dravezo.action.TYPE_WX_PAY");
                    sendBroadcast(intent.setPackage(getPackageName()).putExtra("extra_wx_pay_success_key", 3));
                    finish();
                    break;
			}
		}
	}
}
