/*
 * Starts Alipay and WeChat Pay payments, and reports Alipay outcomes back through broadcasts.
 * startAliPay runs PayTask.payV2 on a new thread and passes the raw result map to PayHandler.
 * PayHandler wraps the map in PayResult, turns resultStatus into a success or failure code, and
 * broadcasts ACTION_TYPE_ALI_PAY with a toast. startWXPay copies the order fields into a PayReq
 * and sends it through the WeChat API; its outcome is not handled in this object.
 */
package com.dravezo.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.dravezo.bean.CommoditySubmitOrder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 支付工具
 */
object PayUtils {

    /**
     * 支付宝支付
     */
    const val ACTION_TYPE_ALI_PAY = "com.dravezo.action.TYPE_ALI_PAY"
    /**
     * Int extra of the ACTION_TYPE_ALI_PAY broadcast: EXTRA_ALI_PAY_STATUS_SUCCESS (16) when
     * resultStatus is "9000", otherwise EXTRA_ALI_PAY_STATUS_UNKNOWN (17).
     */
    const val EXTRA_ALI_PAY_STATUS_KEY = "extra_ali_pay_success_key"
    const val EXTRA_ALI_PAY_STATUS_SUCCESS = 16//支付成功
    const val EXTRA_ALI_PAY_STATUS_UNKNOWN = 17// 支付失败

    /**
     * 微信支付
     */
    const val ACTION_TYPE_WX_PAY = "com.dravezo.action.TYPE_WX_PAY"
    const val EXTRA_WX_PAY_STATUS_KEY = "extra_wx_pay_success_key"
    const val EXTRA_WX_PAY_STATUS_ERROR = 2
    const val EXTRA_WX_PAY_STATUS_CANCEL = 3
    const val EXTRA_WX_PAY_STATUS_SUCCESS = 1//支付成功

    /**
     * 发起支付宝支付
     */
    fun startAliPay(activity: Activity, orderInfo: String) {
        // Handler() with no Looper binds to the calling thread's Looper, so the result is handled
        // on the thread that called startAliPay rather than on the pay thread.
        val handler = PayHandler(activity)
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            //调用支付宝支付，显示支付结果
            val result = alipay.payV2(orderInfo, true)
            // The result map travels as msg.obj, and handleMessage casts it back to Map<String,
            // String>.
            val msg = Message()
            msg.obj = result
            handler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 发起微信支付
     */
    fun startWXPay(activity: Activity, commoditySubmitOrder: CommoditySubmitOrder) {
        val data = commoditySubmitOrder.data
        val wxPayApi = WXAPIFactory.createWXAPI(activity, data.appid)
        // The request is sent only when registration with the order's appid succeeds; otherwise
        // the method returns without any signal.
        if (wxPayApi.registerApp(data.appid)) {
            val req = PayReq().apply {
                appId = data.appid
                partnerId = data.partnerid
                prepayId = data.prepayid
                packageValue = data.packageX
                nonceStr = data.noncestr
                timeStamp = data.timestamp
                sign = data.sign
            }
            wxPayApi.sendReq(req)
        }
    }

    /**
     * 处理支付宝支付结果
     */
    private class PayHandler(private val context: Context) : Handler() {

        override fun handleMessage(msg: Message) {
            val payResult = PayResult(msg.obj as Map<String, String>)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            // TextUtils.equals accepts null, so "9000" leads to the success branch and any other
            // value, or a map with no resultStatus key, leads to the failure branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                context.sendBroadcast(Intent()
                        .setAction(ACTION_TYPE_ALI_PAY)
                        .putExtra(EXTRA_ALI_PAY_STATUS_KEY, EXTRA_ALI_PAY_STATUS_SUCCESS))
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
            } else {
                // 支付失败
                context.sendBroadcast(Intent()
                        .setAction(ACTION_TYPE_ALI_PAY)
                        .putExtra(EXTRA_ALI_PAY_STATUS_KEY, EXTRA_ALI_PAY_STATUS_UNKNOWN))
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Keys other than resultStatus, result and memo are ignored, and an absent key leaves its
     * property null.
     */
    class PayResult constructor(rawResult: Map<String, String>?) {
        /**
         * 同步返回的结果状态
         */
        var resultStatus: String? = null
            private set
        /**
         * 同步返回需要验证的信息
         */
        var result: String? = null
            private set
        /**
         * 同步返回的结果码描述
         */
        var memo: String? = null
            private set

        /**
         * For example, a map holding only resultStatus "9000" prints
         * resultStatus={9000};memo={null};result={null}.
         */
        override fun toString(): String {
            return ("resultStatus={" + this.resultStatus + "};memo={"
                    + this.memo + "};result={" + this.result + "}")
        }

        init {
            // rawResult must not be null, because the !! throws before any property is set.
            for (key in rawResult!!.keys) {
                when {
                    TextUtils.equals(key, "resultStatus") -> this.resultStatus = rawResult[key]
                    TextUtils.equals(key, "result") -> this.result = rawResult[key]
                    TextUtils.equals(key, "memo") -> this.memo = rawResult[key]
                }
            }
        }
    }
}
