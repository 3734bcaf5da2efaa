/*
 * Lists crowdfunding orders of one status in a paged, pull-to-refresh RecyclerView and turns each
 * item action into a presenter call or an activity launch. The status comes from the fragment
 * arguments. Refresh, load-more, resume and the item actions share page: each request reads it,
 * and actions that change an order set it back to 1 first. Results come back through
 * insertOrderList, which also shows or hides an empty-list image. Payments start through PayUtils,
 * and a broadcast receiver registered on the host activity waits for the pay result to open the
 * order screen and close the host.
 */
package com.dravezo.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dravezo.R
import com.dravezo.activity.CrowdFundingCommodityDetailActivity
import com.dravezo.activity.CrowdFundingOrderActivity
import com.dravezo.activity.CrowdFundingOrderDetailActivity
import com.dravezo.adapter.CrowdFundingOrderAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.bean.CommoditySubmitOrder
import com.dravezo.bean.CrowdFundingOrder
import com.dravezo.config.ShardPreferenceConstant
import com.dravezo.contract.CrowdFundingOrderContract
import com.dravezo.presenter.CrowdFundingOrderPresenter
import com.dravezo.util.PayUtils
import com.dravezo.util.PermissionUtils
import com.dravezo.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.squareup.picasso.Picasso

import java.util.Date

class CrowdFundingOrderFragment : BaseFragment(), CrowdFundingOrderContract.IView {
    /**
     * Set from the arguments in onViewCreated and sent with every order-list request.
     */
    private var status: Int = 0

    /**
     * Next page to request. It starts at 1, load-more adds 1, and refresh, resume and the order
     * actions set it back to 1.
     */
    private var page = 1

    private val presenter = CrowdFundingOrderPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_crowd_funding_order, container, false)
    }

    private val adapter = CrowdFundingOrderAdapter(this)

    /**
     * Ends whichever of refresh or load-more is running, with a 1000 ms delay, then hands the list
     * to the adapter with the current page. The empty image follows the adapter's item count after
     * insertion, not the size of list.
     */
    override fun insertOrderList(list: List<CrowdFundingOrder>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            finishLoadMore(1000)
            finishRefresh(1000)
        }

        adapter.insertOrderList(list, page)
        adapter.itemCount.let {
            if(it == 0){
                view?.findViewById<ImageView>(R.id.iv_order_null)?.apply { visibility = View.VISIBLE }
            }else{
                view?.findViewById<ImageView>(R.id.iv_order_null)?.apply { visibility = View.GONE }
            }

        }

    }

    /**
     * Setting page first means the next update() reloads from the first page instead of the last
     * page loaded.
     */
    override fun itemClickCancelOrder(oid: String) {
        page = 1
        presenter.cancelOrder(oid)
    }

    override fun itemClickCheckExpress(id: String) {
        activity!!.run {
            CrowdFundingOrderDetailActivity.startTo(this, id)
        }
    }

    override fun itemClickCheckProgress(gid: String) {
        activity!!.run {
            CrowdFundingCommodityDetailActivity.startTo(this, gid)
        }
    }

    override fun itemClickDeleteOrder(oid: String) {
        page = 1
        presenter.deleteOrder(oid)
    }

    override fun itemClickFinishOrder(id: String) {
        page = 1
        presenter.finishOrder(id)
    }

    override fun itemClickPayOrder(oid: String, payType: String) {
        page = 1
        // The last argument is 1 only when payType equals the string literal exactly, and 0 for
        // any other value.
        presenter.pay(oid, 0, 1, if (payType == "alipay " ) 1 else 0)
    }

    override fun itemClickToDetail(oid: String) {
        activity!!.run {
            CrowdFundingOrderDetailActivity.startTo(this, oid)
        }
    }
    //催单
    override fun itemClickUrgentDelivery(oid: String) {
        context!!.apply {
            // The key is built from oid.toInt(), so oid must be numeric or a NumberFormatException
            // is thrown. Each order id gets its own stored time.
            if (SPUtils.contains(this, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()))) {
                val value = SPUtils.get(this, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()), 0L) as Long
                val currentTimeMillis = Date(System.currentTimeMillis()).time
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day. Every successful reminder
                // for an order writes a time. Later reminders compare against that stored time.
                if (currentTimeMillis - value > 24 * 60 * 60 * 1000) {
                    showToast(R.string.order_item_urgent_delivery_success)
                    SPUtils.put(this, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()), currentTimeMillis)
                } else {
                    showToast(R.string.order_item_urgent_delivery_success_o)
                }
            } else {
                showToast(R.string.order_item_urgent_delivery_success)
                val currentTimeMillis = Date(System.currentTimeMillis()).time
                SPUtils.put(this, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(oid.toInt()), currentTimeMillis)
            }
        }

    }

    override fun onDestroy() {
        // The receiver was registered on the activity, so it is removed there; activity!! needs
        // the fragment to still be attached at this point.
        payResultReceiver?.let {receiver ->
            activity!!.unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE -> {
                // An empty result (the request was interrupted) is ignored.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    activity!!.run {
                        PermissionUtils.showTipsPermissionDialog(
                                this,
                                permissions[0],
                                requestCode,
                                R.string.permission_tips_read_phone,
                                R.string.permission_name_read_phone)
                    }
                }
            }
        }
    }

    /**
     * This reloads from page 1 on every resume. On first display it runs after the load in
     * onViewCreated, so both requests are made.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        update()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<RecyclerView>(R.id.rv_order).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds the same bottom gap under every item, read from resources each time offsets
                // are computed.
                outRect.bottom = context!!.resources.getDimensionPixelOffset(R.dimen.dimens_order_item_margin)
            }
        })

        view.findViewById<RecyclerView>(R.id.rv_order).apply {
            layoutManager = LinearLayoutManager(this@CrowdFundingOrderFragment.context!!)
            adapter = this@CrowdFundingOrderFragment.adapter
        }

        // Pause image loading while the list scrolls
        view.findViewById<RecyclerView>(R.id.rv_order).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Image loads resume only when scrolling stops; dragging and settling both
                    // pause requests with this tag.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> Picasso.get().resumeTag("adapter_item_img_tag")
                            else -> Picasso.get().pauseTag("adapter_item_img_tag")
                        }
                    }
                }
        )


        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // Automatic load-more is off, so the next page is fetched only when the user pulls up.
            setEnableAutoLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // page grows before the request, so the first load-more asks for page 2.
                    page += 1
                    presenter.getOrderList(status, page)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    presenter.getOrderList(status, page)
                }
            })
        }


        // newInstance sets arguments; a fragment created without them makes this throw.
        arguments!!.apply {
            status = getInt(ARG_ALL_KEY)
        }
        presenter.getOrderList(status, page)
        activity!!.run {
            // Removes any receiver left from an earlier view of this fragment before registering a
            // new one. Without this, a recreated view would leave two receivers, and each would
            // start the order screen.
            payResultReceiver?.let { unregisterReceiver(it) }
            payResultReceiver = PayResultReceiver(this)
            registerReceiver(payResultReceiver, IntentFilter().apply {
                addAction("com.dravezo.action.TYPE_WX_PAY")
                addAction("com.dravezo.action.TYPE_ALI_PAY")
            })
        }


    }

    override fun wxpay(commoditySubmitOrder: CommoditySubmitOrder) {
        activity!!.run {
            PayUtils.startWXPay(this, commoditySubmitOrder)
        }
    }

    override fun alipay(orderInfo: String) {
        activity!!.run {
            PayUtils.startAliPay(this, orderInfo)
        }
    }

    override fun update() {
         presenter.getOrderList(status, page)
    }

    /**
     * Null until onViewCreated registers a receiver; onDestroy unregisters only when it is set.
     */
    private var payResultReceiver: PayResultReceiver? = null

    /**
     * Holds the host activity so that, after a pay result, it can open the order activity and
     * finish the host. A value of 1 in the WeChat extra or 16 in the Alipay extra opens the order
     * activity with 1. Any other value, including the default 0 when the extra is missing, opens
     * it with 2.
     */
    class PayResultReceiver(private val activity: Activity) : BroadcastReceiver() {


        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "com.dravezo.action.TYPE_WX_PAY" -> {
                    val payState = intent.getIntExtra("extra_wx_pay_success_key", 0)
                    if (payState == 1) {
                        CrowdFundingOrderActivity.startTo(activity, 1)
                    } else {
                        CrowdFundingOrderActivity.startTo(activity, 2)
                    }
                }
                "com.dravezo.action.TYPE_ALI_PAY" -> {
                    val payState = intent.getIntExtra("extra_ali_pay_success_key", 0)
                    if (payState == 16) {
                        CrowdFundingOrderActivity.startTo(activity, 1)
                    } else {
                        CrowdFundingOrderActivity.startTo(activity, 2)
                    }
                }
            }
            // Runs for both actions, so the host closes whichever order screen was opened.
            activity.finish()
        }
    }

    companion object {

        private const val ARG_ALL_KEY = "arg_all_key"

        /**
         * Values for the status argument of newInstance; the chosen value is stored in the
         * arguments and sent unchanged with order-list requests.
         */
        const val ORDER_STATUS_ALL = 0

        const val ORDER_STATUS_UNPAID = -1

        const val ORDER_STATUS_PAID = 1

        @JvmStatic
        fun newInstance(status: Int): CrowdFundingOrderFragment {
            val crowdFundingOrderFragment = CrowdFundingOrderFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_ALL_KEY, status)
            crowdFundingOrderFragment.arguments = bundle
            return crowdFundingOrderFragment
        }
    }

}
