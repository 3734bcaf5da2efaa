/*
 * Shows one crowdfunding order: onCreate reads the order id from the launching intent and asks the
 * presenter for its detail. The presenter then calls back into insertDateToView, alipay, wxpay or
 * deleteSuccess. insertDateToView fills the fixed fields and swaps in a status-specific action bar
 * built by getStatusLayout, whose buttons route back to the presenter or to other screens. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, listens for WeChat or
 * Alipay payment results and leaves for the order list.
 */
package com.dravezo.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravezo.R
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.CommoditySubmitOrder
import com.dravezo.bean.CrowdFundingOrderDetail
import com.dravezo.config.ShardPreferenceConstant
import com.dravezo.contract.CrowdFundingOrderDetailContract
import com.dravezo.presenter.CrowdFundingOrderDetailPresenter
import com.dravezo.util.PayUtils
import com.dravezo.util.PermissionUtils
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.SPUtils
import com.dravezo.widget.Toolbar
import com.squareup.picasso.Picasso
import java.util.Date

class CrowdFundingOrderDetailActivity : ToolbarActivity(), CrowdFundingOrderDetailContract.IView {
    companion object {
        /**
         * 跳转到众筹订单详情页面
         *
         * @param context 上下文
         * @param id 订单id
         */
        @JvmStatic
        fun startTo(context: Context, id: String) {
            // The id travels under "id_key", the same key onCreate and update read back; both use
            // !! on it, so a launch without it throws.
            val bundle = Bundle()
            bundle.putString("id_key", id)
            val intent = Intent()
            intent.setClass(context, CrowdFundingOrderDetailActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Builds the action row for the order's status, or returns null for any status outside -1..3,
     * in which case insertDateToView leaves the row empty. Each button is wrapped in
     * PreventClicksProxy and forwards the order's id or goodid to the matching itemClick handler.
     */
    private fun getStatusLayout(order: CrowdFundingOrderDetail.OrderBean): View? {
        //订单状态 1：拼团中 2：待发货 3：待收货 -1无效 0 未付款
        val status = order.status.toFloat().toInt()
        order.crowd.toFloat()
        return when (status) {
            -1 -> {
                // Inflated with a null parent, so layout params are supplied later when
                // insertDateToView adds the view.
                val invalidView = LayoutInflater.from(this)
                        .inflate(R.layout.item_order_cancel, null)
                invalidView.findViewById<TextView>(R.id.tv_delete_order)
                        .setOnClickListener(PreventClicksProxy(View.OnClickListener {
                            // 删除订单
                            itemClickDeleteOrder(order.id)
                        }))
                invalidView
            }
            0 -> {
                val unPaidView = LayoutInflater.from(this).inflate(R.layout.item_order_unpaid, null)
                val cancelOrderView: TextView = unPaidView.findViewById(R.id.tv_cancel_order)
                val nowPayView: TextView = unPaidView.findViewById(R.id.tv_now_pay)
                cancelOrderView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    // 取消订单
                    itemClickCancelOrder(order.id)
                }))
                nowPayView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    // 立即支付
                    itemClickPayOrder(order.id, order.pay_type)
                }))
                unPaidView
            }
            1 -> {
                //拼团中
                LayoutInflater.from(this).inflate(
                        R.layout.item_crowd_funding_order_status_layout_progressing, null).also {
                    // The progress button opens the crowdfunding commodity page by goodid, not by
                    // order id.
                    it.findViewById<TextView>(com.privelor.R.id.tv_check_progress).setOnClickListener(
                            PreventClicksProxy(View.OnClickListener {
                                itemClickCheckProgress(order.goodid)
                            }))
                }
            }
            2 -> {
                //拼团成功，待发货
                LayoutInflater.from(this).inflate(
                        R.layout.item_crowd_funding_order_status_layout_success_not_shipped,
                        null).also {
                    it.findViewById<TextView>(R.id.tv_urgent_delivery).setOnClickListener(
                            PreventClicksProxy(View.OnClickListener {
                                itemClickUrgentDelivery(order.id)
                            }))
                }
            }
            3 -> {
                //拼团成功，已发货
                LayoutInflater.from(this).inflate(
                        R.layout.item_crowd_funding_order_status_layout_success_shipped, null).also {
                    it.findViewById<TextView>(R.id.tv_check_express).setOnClickListener(
                            PreventClicksProxy(View.OnClickListener {
                                itemClickCheckExpress(order.id)
                            }))
                    it.findViewById<TextView>(R.id.tv_confirm_receipt).setOnClickListener(
                            PreventClicksProxy(View.OnClickListener {
                                itemClickFinishOrder(order.id)
                            }))
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * 支付结果Broadcast
     */
    class PayResultReceiver(private val activity: Activity) : BroadcastReceiver() {
        /**
         * Maps a payment result to an order-list tab: success opens CrowdFundingOrderActivity with
         * 1, anything else with 2. A missing extra reads as 0 and so counts as a failure.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravezo.action.TYPE_WX_PAY" -> {
                    val code = intent.getIntExtra("extra_wx_pay_success_key", 0)
                    if (code == 1) {
                        CrowdFundingOrderActivity.startTo(activity, 1)
                    } else {
                        CrowdFundingOrderActivity.startTo(activity, 2)
                    }
                }
                "com.dravezo.action.TYPE_ALI_PAY" -> {
                    val code = intent.getIntExtra("extra_ali_pay_success_key", 0)
                    // Alipay success is signalled by the value 16, unlike the WeChat branch, which
                    // checks for 1.
                    if (code == 16) {
                        CrowdFundingOrderActivity.startTo(activity, 1)
                    } else {
                        CrowdFundingOrderActivity.startTo(activity, 2)
                    }
                }
            }
            // Runs after either branch, so any delivered broadcast closes this detail screen
            // whatever the outcome.
            activity.finish()
        }

    }

    /**
     * Created during field initialisation with this activity as its view, so it exists before
     * onCreate calls getOrderDetail.
     */
    private val presenter: CrowdFundingOrderDetailPresenter = CrowdFundingOrderDetailPresenter(this)
    private var payResultReceiver: PayResultReceiver? = null

    /**
     * Called back by the presenter after pay() when the Alipay channel was chosen; orderInfo is
     * handed to PayUtils unchanged.
     */
    override fun alipay(orderInfo: String) {
        PayUtils.startAliPay(this, orderInfo)
    }

    /**
     * Nothing remains to show once the order is deleted, so the screen closes.
     */
    override fun deleteSuccess() {
        finish()
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.crowd_funding_order_detail_title)
    }

    @SuppressLint("SetTextI18n")
    override fun insertDateToView(detail: CrowdFundingOrderDetail?) {
        // A null detail leaves every view as it was.
        detail ?: return
        val order = detail.order
        if (order != null) {
            findViewById<TextView>(R.id.tv_crowd_progress).text = detail.order!!.crowstatus
            findViewById<TextView>(R.id.tv_crowd_time).text = "众筹结束时间：" + detail.order!!.endtime
            findViewById<TextView>(R.id.tv_order_status).text = detail.order!!.paystatus
            // Crowd state 2 swaps the status text for a progress link that opens the commodity
            // page; any other value shows the status text and hides the link.
            if (order.crowd.toFloat().toInt() == 2) {
                findViewById<TextView>(R.id.tv_check_progress).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_status).visibility = View.GONE
                findViewById<TextView>(R.id.tv_check_progress).setOnClickListener(
                        PreventClicksProxy(View.OnClickListener {
                            CrowdFundingCommodityDetailActivity.startTo(this, order.goodid)
                        }))
            } else {
                findViewById<TextView>(R.id.tv_check_progress).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_status).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_order_sn).text =
                    getString(R.string.order_detail_sn, order.orderno)
            findViewById<TextView>(R.id.tv_order_time).text =
                    getString(R.string.order_detail_time, order.createtime)
            findViewById<TextView>(R.id.tv_order_price).text =
                    getString(R.string.order_detail_price, order.oprice)
            // Skips loading when there is no thumbnail, leaving the image view unchanged. RGB_565
            // halves memory per pixel compared with ARGB_8888.
            if (!order.thumb.isNullOrBlank()) {
                Picasso.get()
                        .load(order.thumb)
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .into(findViewById<ImageView>(R.id.iv_img))
            }
            findViewById<TextView>(R.id.tv_name).text = order.title
            findViewById<TextView>(R.id.tv_price).text = "¥${order.goodsprice}"
            findViewById<TextView>(R.id.tv_num).text = "X${order.total}"
            // Item count, order price and freight are formatted into a single string resource.
            findViewById<TextView>(R.id.tv_total_price).text =
                    getString(R.string.order_item_total, order.total.toInt(), order.oprice,
                            order.freight)
            // Clears the previous action row first, so a reload through update() does not stack
            // rows on top of each other.
            findViewById<RelativeLayout>(R.id.rl_order_status_layout).removeAllViewsInLayout()
            getStatusLayout(order)?.also {
                val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Right-aligns the row inside the container; with MATCH_PARENT width the inflated
                // layout's own gravity decides the final placement.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                findViewById<RelativeLayout>(R.id.rl_order_status_layout).addView(it, params)
            }
        }
        // The address block is filled independently of the order block, so it still shows when
        // order is null.
        detail.address?.also {
            findViewById<TextView>(R.id.tv_consignee).text =
                    getString(R.string.order_address_consignee, it.realname)
            findViewById<TextView>(R.id.tv_shipping).text =
                    getString(R.string.order_address_shipping,
                            "${it.province}\t${it.city}\t${it.area}\t${it.address}")
        }
    }

    /**
     * 取消订单
     */
    override fun itemClickCancelOrder(oid: String) {
        // Only starts the request; any refresh depends on the presenter calling back.
        presenter.cancelOrder(oid)
    }

    override fun itemClickCheckExpress(id: String) {
        startTo(this, id)
    }

    override fun itemClickCheckProgress(gid: String) {
        CrowdFundingCommodityDetailActivity.startTo(this, gid)
    }

    /**
     * 删除订单
     */
    override fun itemClickDeleteOrder(oid: String) {
        presenter.deleteOrder(oid)
    }

    /**
     * 确认收货 完成订单
     */
    override fun itemClickFinishOrder(id: String) {
        presenter.finishOrder(id)
    }

    /**
     * 立即支付
     */
    override fun itemClickPayOrder(oid: String, pay_type: String) {
        // Arguments besides the id are fixed constants; the last one chooses the channel: 1 when
        // pay_type equals the compared literal exactly, otherwise 0.
        presenter.pay(oid, 0, 1, if (pay_type == "alipay ") 1 else 0)
    }

    override fun itemClickToDetail(oid: String) {
        startTo(this, oid)
    }

    override fun itemClickUrgentDelivery(oid: String) {
        // Uses a per-order SharedPreferences key holding the time of the first press; oid must
        // parse as an Int or toInt throws.
        if (SPUtils.contains(this, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()))) {
            val l = SPUtils.get(this, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()), 0L) as Long
            // Elapsed milliseconds since the stored press. For example, a press stored 3,600,000
            // ms earlier gives a diff below 86,400,000 (24 hours), so the second message is shown.
            val diff: Long = Date(System.currentTimeMillis()).time - l
            if (diff > 24 * 60 * 60 * 1000) {
                showToast(R.string.order_item_urgent_delivery_success)
            } else {
                showToast(R.string.order_item_urgent_delivery_success_o)
            }
        } else {
            // The first press records the current time; later presses only read that time and
            // never overwrite it.
            showToast(R.string.order_item_urgent_delivery_success)
            SPUtils.put(this,
                    ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()),
                    Date(System.currentTimeMillis()).time)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_funding_order_detail)
        // Registration happens after the detail request starts; payment results can only arrive
        // after the user pays from this screen, so the receiver is in place in time.
        presenter.getOrderDetail(intent?.extras?.getString("id_key")!!)
        payResultReceiver = PayResultReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dravezo.action.TYPE_WX_PAY")
        intentFilter.addAction("com.dravezo.action.TYPE_ALI_PAY")
        registerReceiver(payResultReceiver, intentFilter)
    }

    override fun onDestroy() {
        // Null only if onCreate did not get as far as creating the receiver; unregistering here
        // keeps the receiver from outliving the activity.
        payResultReceiver?.also {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reloads the detail with the id taken from the activity's intent.
        update()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            // 读取手机状态权限请求
            PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE -> {
                // An empty result array, which can come from a cancelled request, is treated the
                // same as a denial, and a tips dialog explains the read-phone-state permission.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showTipsPermissionDialog(this, permissions[0], requestCode,
                            R.string.permission_tips_read_phone, R.string.permission_name_read_phone)
                }
            }
        }
    }

    override fun update() {
        // Repeats the onCreate request, and the presenter's callback then rebuilds the views
        // through insertDateToView.
        presenter.getOrderDetail(intent?.extras?.getString("id_key")!!)
    }

    override fun wxpay(commoditySubmitOrder: CommoditySubmitOrder) {
        // Called back by the presenter when the WeChat channel was chosen; the result comes back
        // through PayResultReceiver.
        PayUtils.startWXPay(this, commoditySubmitOrder)
    }
}
