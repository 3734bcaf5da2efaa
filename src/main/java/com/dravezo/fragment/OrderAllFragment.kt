/*
 * Shows a paged, pull-to-refresh list of orders for one status that is passed in through the
 * fragment arguments. OrderAllPresenter is asked for pages with status and page, and it returns
 * them through insertData, alipay and wxpay. Actions on list items either open other screens or
 * call presenter operations, and most of them first set page back to 1 so the next reload starts
 * from the first page. Paying for an order registers a broadcast receiver and needs
 * READ_PHONE_STATE. When the receiver reports success, it reloads with the current status and
 * page.
 */
package com.dravezo.fragment

import android.Manifest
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
import com.dravezo.activity.OrderCommentActivity
import com.dravezo.activity.OrderDetailActivity
import com.dravezo.activity.RequestRefundActivity
import com.dravezo.adapter.OrderAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.bean.CommoditySubmitOrder
import com.dravezo.bean.Order
import com.dravezo.config.ShardPreferenceConstant
import com.dravezo.contract.OrderAllContract
import com.dravezo.presenter.OrderAllPresenter
import com.dravezo.util.PayUtils
import com.dravezo.util.PermissionUtils
import com.dravezo.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.squareup.picasso.Picasso

import java.util.Date

class OrderAllFragment : BaseFragment(), OrderAllContract.IView {

    /**
     * The presenter holds this fragment as its view, so its results come back through the
     * overridden contract methods below.
     */
    private val presenter = OrderAllPresenter(this)
    private val adapter = OrderAdapter(this)
    /**
     * Starting value only; onViewCreated replaces it with the argument stored by newInstance
     * before the first load.
     */
    private var status = -2
    /**
     * One-based page number sent with status on every getOrderList call and passed to
     * adapter.insertData. onLoadMore increments it, and resets set it back to 1.
     */
    private var page = 1

    override fun alipay(orderInfo: String) {
        page = 1
        PayUtils.startAliPay(requireActivity(), orderInfo)
    }

    override fun wxpay(commoditySubmitOrder: CommoditySubmitOrder) {
        page = 1
        PayUtils.startWXPay(requireActivity(), commoditySubmitOrder)
    }

    /**
     * Stops both the refresh and load-more animations, then passes the list and the current page
     * to the adapter.
     */
    override fun insertData(list: ArrayList<Order>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            finishLoadMore(1000)
            finishRefresh(1000)
        }
        adapter.insertData(list, page)
        // The empty-state image follows the adapter's item count after the insert, not the size of
        // list, which may be null.
        when(adapter.itemCount) {
            0 -> view?.findViewById<ImageView>(R.id.iv_order_null)?.visibility = View.VISIBLE
            else -> view?.findViewById<ImageView>(R.id.iv_order_null)?.visibility = View.GONE
        }
    }

    override fun itemClickCancelOrder(orderId: Int) {
        page = 1
        presenter.cancelOrder(orderId)
    }

    override fun itemClickCheckExpress(orderId: Int) {
        OrderDetailActivity.startTo(requireContext(), orderId)
    }

    override fun itemClickDeleteOrder(orderId: Int) {
        page = 1
        presenter.deleteOrder(orderId)
    }

    override fun itemClickToEvaluated(orderId: Int) {
        OrderCommentActivity.startTo(requireContext(), orderId)
    }

    override fun itemClickToOrderDetail(orderId: Int) {
        OrderDetailActivity.startTo(requireContext(), orderId)
    }

    override fun itemClickFinishOrder(orderId: Int) {
        page = 1
        presenter.finishOrder(orderId)
    }

    /**
     * Remembered so onRequestPermissionsResult can start the payment once the phone-state
     * permission is granted.
     */
    private var order: Order? = null
    override fun itemClickPayOrder(order: Order) {
        this.order = order
        // Drop a receiver left over from an earlier payment attempt
        payResultReceiver?.let { activity?.unregisterReceiver(it) }
        // Listens for both payment result actions. The previous receiver is unregistered above, so
        // this method leaves at most one receiver registered at a time.
        payResultReceiver = PayResultReceiver().also {
            val filter = IntentFilter().apply {
                addAction("com.dravezo.action.TYPE_WX_PAY")
                addAction("com.dravezo.action.TYPE_ALI_PAY")
            }
            activity?.registerReceiver(it, filter)
        }
        // When the check returns false, payment waits for onRequestPermissionsResult with this
        // request code, which reuses the stored order.
        if (PermissionUtils.checkSelfPermission(
                activity, Manifest.permission.READ_PHONE_STATE, PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE)){
            // Only paytype 21 and 22 start a payment, and they differ only in the last payNow
            // argument. Any other value does nothing.
            when(order.paytype.toInt()){
                21 -> presenter.payNow(order.id.toInt(), 0, 1, 0)
                22 -> presenter.payNow(order.id.toInt(), 0, 1, 1)
            }
        }
    }

    override fun itemClickRequestRefund(orderId: Int) {
        page = 1
        RequestRefundActivity.startTo(requireContext(), orderId)
    }

    override fun itemClickCancelRequestRefund(orderId: Int) {
        page = 1
        presenter.cancelRefund(orderId)
    }

    /**
     * Limits urgent-delivery requests per order using a timestamp kept in SPUtils, with no
     * presenter call. For example, with a stored time T, a request at T plus 3 hours shows the
     * second toast and keeps T. A request at T plus 25 hours shows the success toast and stores
     * the new time.
     */
    override fun itemClickUrgentDelivery(orderId: Int) {
        val context = requireContext()
        if (SPUtils.contains(context, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(orderId))) {
            val time = SPUtils.get(context, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(orderId), 0L) as Long
            // More than one day since the last urgent delivery request
            if (Date(System.currentTimeMillis()).time - time > 86400000) {
                showToast(R.string.order_item_urgent_delivery_success)
                SPUtils.put(context, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(orderId), Date(System.currentTimeMillis()).time)
            } else {
                showToast(R.string.order_item_urgent_delivery_success_o)
            }
        } else {
            // The first request for an order always succeeds and records its time.
            showToast(R.string.order_item_urgent_delivery_success)
            SPUtils.put(context, ShardPreferenceConstant.INSTANCE.getOrderUrgentDeliveryIdKey(orderId), Date(System.currentTimeMillis()).time)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_all, container, false)
    }

    override fun onDestroy() {
        // Unregisters the receiver registered by the last payment attempt.
        payResultReceiver?.let { activity?.unregisterReceiver(it) }
        super.onDestroy()
    }

    private var payResultReceiver: PayResultReceiver? = null
    /**
     * Reloads the list only when the action's extra equals its success value. A missing extra
     * defaults to 0, which matches neither success value and is ignored.
     */
    inner class PayResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                "com.dravezo.action.TYPE_WX_PAY" -> {
                    val payResult = intent.getIntExtra("extra_wx_pay_success_key", 0)
                    if (payResult == 1) {
                        presenter.getOrderList(status, page)
                    }
                }

                "com.dravezo.action.TYPE_ALI_PAY" -> {
                    val payResult = intent.getIntExtra("extra_ali_pay_success_key", 0)
                    // The Alipay action uses its own success value, separate from the WeChat check
                    // above.
                    if (payResult == 16) {
                        presenter.getOrderList(status, page)
                    }
                }

            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE -> {
                // Only the first grant result is checked. On denial, the tips dialog is shown
                // instead of paying.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If no order was stored, nothing is paid.
                    order?.run {
                        when(paytype.toInt()){
                            21 -> presenter.payNow(id.toInt(), 0, 1, 0)
                            22 -> presenter.payNow(id.toInt(), 0, 1, 1)
                        }
                    }
                } else {
                    PermissionUtils.showTipsPermissionDialog(
                        activity, Manifest.permission.READ_PHONE_STATE, requestCode,
                        R.string.permission_tips_read_phone, R.string.permission_name_read_phone)
                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen, for example from the refund or detail screens, reloads from
        // the first page.
        page = 1
        update()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adds the same bottom margin below every item.
        view.findViewById<RecyclerView>(R.id.rv_order).run {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.bottom = requireContext().resources.getDimensionPixelOffset(R.dimen.dimens_order_item_margin)
                }
            })
        }
        view.findViewById<RecyclerView>(R.id.rv_order).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OrderAllFragment.adapter
        }
        // Pauses Picasso requests with this tag while the list moves and resumes them when it is
        // idle.
        view.findViewById<RecyclerView>(R.id.rv_order).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> { Picasso.get().resumeTag("adapter_item_img_tag") }
                    else -> { Picasso.get().pauseTag("adapter_item_img_tag") }
                }
            }

        })
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // Load-more runs only on an explicit pull-up, never when the list reaches its end.
            setEnableAutoLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Asks for the next page with the same status.
                    page++
                    update()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    // Passing null with page 1 to the adapter before the reload.
                    adapter.insertData(null, page)
                    update()
                }

            })
        }
        // Requires the fragment to be built through newInstance; without arguments, the !!
        // operator throws.
        status = arguments!!.getInt("arg_all_key")
        update()
    }

    override fun update() {
        presenter.getOrderList(status, page)
    }

    companion object {
        @JvmStatic
        fun newInstance(status: Int): OrderAllFragment {
            return OrderAllFragment().apply {
                arguments = Bundle().apply { putInt("arg_all_key", status) }
            }
        }
    }

}
