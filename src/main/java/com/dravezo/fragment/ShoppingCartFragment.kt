package com.dravezo.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.dravezo.R
import com.dravezo.activity.CommodityOrderPayActivity
import com.dravezo.adapter.ShoppingCartAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.bean.ShoppingCart
import com.dravezo.config.UserConfig
import com.dravezo.contract.ShoppingCartContract
import com.dravezo.presenter.ShoppingCartPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.dravezo.widget.Toolbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.text.DecimalFormat

/**
 * The shopping cart: the fourth tab of MainActivity, and the body of ShoppingCartActivity. Goods
 * are grouped by shop. Quantity, removal and selection are sent to the server and the cart is
 * then fetched again, so what is shown is always the server's cart. The total covers the selected
 * goods; checkout opens the order page for them.
 */
class ShoppingCartFragment : BaseFragment(), ShoppingCartContract.IView {

    private val presenter = ShoppingCartPresenter(this)
    private val adapter = ShoppingCartAdapter(this, presenter)

    /**
     * The last cart received, keyed by shop id; empty until the first load and when logged out.
     */
    private var map: Map<String, List<ShoppingCart>> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shopping_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view.findViewById(R.id.toolbar))

        val rvShoppingCart = view.findViewById<RecyclerView>(R.id.rv_shopping_cart)
        rvShoppingCart.layoutManager = LinearLayoutManager(context)
        rvShoppingCart.adapter = adapter

        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    update()
                }

                // Load-more is disabled: the whole cart comes in one response.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    refreshLayout.finishLoadMore(0)
                }
            })
        }

        val cbAll = view.findViewById<CheckBox>(R.id.cb_all)
        cbAll.setOnClickListener(PreventClicksProxy(View.OnClickListener { checkAll(cbAll.isChecked) }))

        view.findViewById<Button>(R.id.btn_settle).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if (map.values.any { list -> list.any { it.selected == "1" } }) {
                CommodityOrderPayActivity.startTo(requireContext())
            } else {
                showToast(R.string.shopping_cart_choose_commodity)
            }
        }))

        setTotalPrice(DecimalFormat("0.00").format(0.0))
    }

    /**
     * In MainActivity the tab has no back button; ShoppingCartActivity asks for one.
     */
    private fun initToolbar(toolbar: Toolbar) {
        val statusBarHeight = Utils.getStatusBarHeight(requireContext())
        toolbar.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dimens_toolbar_height) + statusBarHeight
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        toolbar.setBarTitle(R.string.shopping_cart)
        toolbar.showBarBack(arguments?.getBoolean(SHOW_BACK_KEY, false) ?: false)
        toolbar.setBackOnClickListener(View.OnClickListener { activity?.onBackPressed() })
    }

    /**
     * Reloads whenever the screen comes back, e.g. from goods detail or checkout. A hidden tab
     * waits for onHiddenChanged.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            update()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            update()
        }
    }

    /**
     * The cart requests need the user's token, so a logged-out user just sees an empty cart.
     */
    private fun update() {
        if ((UserConfig.Companion).instance.isLogin) {
            presenter.getCartList()
        } else {
            insertData(emptyMap())
        }
    }

    /**
     * null means the request failed: the cart shown so far stays.
     */
    override fun insertData(map: Map<String, List<ShoppingCart>>?) {
        val view = view ?: return
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(1000)
        map ?: return
        this.map = map
        adapter.insertData(map)

        val carts = map.values.flatten()
        view.findViewById<ImageView>(R.id.iv_shopping_cart_null).visibility = if (carts.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<CheckBox>(R.id.cb_all).isChecked = carts.isNotEmpty() && carts.all { it.selected == "1" }

        // Sum of price × quantity over the selected goods.
        var totalPrice = 0.0
        carts.filter { it.selected == "1" }.forEach {
            totalPrice += (it.marketprice?.toDoubleOrNull() ?: 0.0) * (it.total?.toIntOrNull() ?: 0)
        }
        setTotalPrice(DecimalFormat("0.00").format(totalPrice))
    }

    override fun setTotalPrice(totalPrice: String) {
        view?.findViewById<TextView>(R.id.tv_total_price)?.text = getString(R.string.shopping_cart_total_price, totalPrice)
    }

    override fun updateCart(position: Int, cart: ShoppingCart) {
        presenter.updateCart(position, cart)
    }

    override fun updateComplete(cart: ShoppingCart) {
        update()
    }

    override fun removeCart(cart: ShoppingCart) {
        presenter.removeCart(cart)
    }

    override fun removeComplete(cart: ShoppingCart) {
        update()
    }

    override fun checkAll(isChecked: Boolean) {
        val ids = map.values.flatten().joinToString(",") { it.id }
        if (ids.isNotEmpty()) {
            presenter.select(ids, isChecked)
        } else {
            // Nothing to select: the box stays unchecked.
            view?.findViewById<CheckBox>(R.id.cb_all)?.isChecked = false
        }
    }

    override fun select(shopId: String, isChecked: Boolean) {
        val ids = map[shopId]?.joinToString(",") { it.id } ?: ""
        if (ids.isNotEmpty()) {
            presenter.select(ids, isChecked)
        }
    }

    companion object {
        private const val SHOW_BACK_KEY = "shopping_cart_show_back_key"

        /**
         * For ShoppingCartActivity; MainActivity uses the no-argument constructor.
         */
        fun newInstance(showBack: Boolean): ShoppingCartFragment {
            val fragment = ShoppingCartFragment()
            fragment.arguments = Bundle().apply { putBoolean(SHOW_BACK_KEY, showBack) }
            return fragment
        }
    }
}
