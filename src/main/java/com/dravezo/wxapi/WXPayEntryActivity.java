/*
 * Receives WeChat pay results through the WeChat SDK. Each incoming intent, the first one in
 * onCreate and later ones in onNewIntent, is passed to handleIntent, which calls back onResp. For
 * a pay response it shows a toast, sends a broadcast restricted to this app's package with a
 * result code (1 success, 2 general error, 3 user cancel), then finishes.
 */
package com.dravezo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXPayEntryActivity.class.getName();
	
    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        Logger.e("微信支付回调:"+TAG);
        // The api created here is reused by onNewIntent, which would fail if it ran before
        // onCreate.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent now being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("errCode:" + resp.errCode);
		Logger.d("errStr:" + resp.errStr);
		Logger.d("getType:" + resp.getType());
		// Responses of any other type are only logged, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent;
            // Any other error code gets no toast and no broadcast, but the activity still finishes
            // below.
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this,"取消支付", Toast.LENGTH_SHORT).show();
                    // setPackage limits delivery to receivers in this app.
                    intent=new Intent().setAction("com.dravezo.action.TYPE_WX_PAY").setPackage(getPackageName());
                    sendBroadcast(intent.putExtra("extra_wx_pay_success_key",3));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();//支付成功
                    intent=new Intent().setAction("com.dravezo.action.TYPE_WX_PAY").setPackage(getPackageName());
                    sendBroadcast(intent.putExtra("extra_wx_pay_success_key",1));
                    break;
                case BaseResp.ErrCode.ERR_COMM:// 一般错误
                    Toast.makeText(this, resp.errStr, Toast.LENGTH_SHORT).show();
                    intent=new Intent().setAction("com.dravezo.action.TYPE_WX_PAY").setPackage(getPackageName());
                    sendBroadcast(intent.putExtra("extra_wx_pay_success_key",2));
                    break;
            }
			finish();
		}
	}
}
