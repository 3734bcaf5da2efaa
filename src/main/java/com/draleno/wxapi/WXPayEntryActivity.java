/*
 * Receives WeChat payment results for the app. The WeChat SDK object built in onCreate parses the
 * launching intent and each later new intent, then calls back onResp. onResp shows a toast and
 * broadcasts the outcome under the action com.dravezo.action.TYPE_WX_PAY to this app's package
 * only, then closes the screen. onReq ignores requests.
 */
package com.draleno.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler{
	
	private static final String CLASS_NAME = "com.draleno.wxapi.WXPayEntryActivity";
	private IWXAPI wxApi;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_wxentry);		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the newer intent so that later getIntent calls return it rather than the one that
		// first launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("errCode:" + resp.errCode);
		Logger.d("errStr:" + resp.errStr);
		Logger.d("getType:" + resp.getType());
		// 5: 支付结果
		if (resp.getType() == 5) {
			Intent intent = null;
			// Puts an outcome code in the extra: 1 for success, 2 for ERR_COMM (with the SDK's
			// error text toasted), and 3 for user cancel. Any other code leaves intent null.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:// 支付成功
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				intent = (new Intent()).setAction(
						"com.dravezo.action.TYPE_WX_PAY")
						.putExtra("extra_wx_pay_success_key", 1);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
				Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
				intent = (new Intent()).setAction(
						"com.dravezo.action.TYPE_WX_PAY")
						.putExtra("extra_wx_pay_success_key", 3);
				break;
			case BaseResp.ErrCode.ERR_COMM:// 支付失败
				Toast.makeText(this, resp.errStr, Toast.LENGTH_SHORT).show();
				intent = (new Intent()).setAction(
						"com.dravezo.action.TYPE_WX_PAY")
						.putExtra("extra_wx_pay_success_key", 2);
				break;
			default:
				break;
			}
			// With no matching case nothing is broadcast and the activity is not finished.
			if (intent != null) {
				// Limits delivery to receivers inside this app's own package.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				this.finish();
			}
		}
	}
}
