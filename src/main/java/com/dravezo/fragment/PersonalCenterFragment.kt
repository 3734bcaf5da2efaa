/*
 * Shows the signed-in user's personal-center page: the header with avatar and nickname, a grid of
 * order-status shortcuts and a set of account rows that each open another activity. Whenever the
 * view is created or shown again, update() reads the shared UserConfig login state. When the user
 * is logged in, it asks the presenter for the user's info, which comes back through insertData and
 * is kept in info. A LoginReceiver registered on the host activity calls update() again on login,
 * logout and update broadcasts. The click handlers read info to choose between the shop page and
 * the enter-business page.
 */
package com.dravezo.fragment

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravezo.R
import com.dravezo.activity.AccountInfoActivity
import com.dravezo.activity.AddressManagementActivity
import com.dravezo.activity.BusinessDetailActivity
import com.dravezo.activity.CouponActivity
import com.dravezo.activity.CrowdFundingOrderActivity
import com.dravezo.activity.EnterBusinessActivity
import com.dravezo.activity.MerchantManagementActivity
import com.dravezo.activity.MyCollectionActivity
import com.dravezo.activity.MyOrderActivity
import com.dravezo.activity.SettingActivity
import com.dravezo.base.BaseFragment
import com.dravezo.bean.PersonalInfo
import com.dravezo.config.UserConfig
import com.dravezo.contract.PersonalContract
import com.dravezo.presenter.PersonalPresenter
import com.dravezo.receiver.LoginReceiver
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class PersonalCenterFragment : BaseFragment(), PersonalContract.IView,
    LoginReceiver.OnUpdateLoginStatusListener {

    /**
     * Built with this fragment as its view, so the presenter's callbacks such as insertData land
     * here; getInfo is only called from update() while logged in.
     */
    private val presenter = PersonalPresenter(this)

    /**
     * The same instance is registered in onViewCreated and unregistered in onDestroyView, so it
     * must not be replaced in between.
     */
    private var loginReceiver = LoginReceiver()

    /**
     * Set by insertData and cleared on logout or onDestroy; a null value makes the enter-business
     * row open EnterBusinessActivity.
     */
    private var info: PersonalInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_center, container, false)
    }

    /**
     * Fires on show/hide transactions, when onViewCreated does not run again, so login changes
     * made while hidden are picked up here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            update()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the header's parent to be a LinearLayout. The status bar height is
        // added to the header's layout height, for example 48 + 24 gives 72 px, so the header
        // reaches under a translucent status bar.
        val layoutHeader: RelativeLayout = this.view!!.findViewById(R.id.rl_header)
        val layoutParams = layoutHeader.layoutParams as LinearLayout.LayoutParams
        layoutParams.height += Utils.getStatusBarHeight(context!!)
        // Setting layoutParams again makes the view request a new layout; editing the height in
        // place does not do that by itself.
        this.view!!.findViewById<RelativeLayout>(R.id.rl_header).layoutParams = layoutParams
        // The same status-bar height is applied as top padding, so the setting text and account
        // block sit below the status bar.
        this.view!!.findViewById<TextView>(R.id.tv_setting).setPadding(0, Utils.getStatusBarHeight(context!!), 0, 0)
        this.view!!.findViewById<LinearLayout>(R.id.ll_account).setPadding(0, Utils.getStatusBarHeight(context!!), 0, 0)

        initJumpPage()

        val intentFilter = IntentFilter().apply {
            addAction(LoginReceiver.ACTION_LOGIN)
            addAction(LoginReceiver.ACTION_LOGOUT)
            addAction(LoginReceiver.ACTION_UPDATE)
        }
        // The listener is attached before registration, so the first broadcast the receiver gets
        // already reaches update().
        loginReceiver.setOnUpdateLoginStatusListener(this)
        // Registered on the activity; onDestroyView unregisters the same receiver instance.
        activity?.registerReceiver(loginReceiver, intentFilter)

        // Fills the header for the current login state on first display.
        update()
    }

    override fun update() {
        // This check is re-evaluated on every call, because login state can change between calls
        // through the receiver or onHiddenChanged.
        if ((UserConfig.Companion).instance.isLogin) {
            // If the avatar is empty, the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty((UserConfig.Companion).instance.avatar)) {
                // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which is
                // acceptable for an opaque circular avatar.
                Picasso.get().load((UserConfig.Companion).instance.avatar)
                    .config(Bitmap.Config.RGB_565)
                    .into(view!!.findViewById<CircleImageView>(R.id.iv_header))
            }

            view!!.findViewById<TextView>(R.id.tv_account).text = (UserConfig.Companion).instance.nickname

            // The label on the enter-business row is only changed once the info arrives in
            // insertData.
            presenter.getInfo()
        } else {
            view!!.findViewById<CircleImageView>(R.id.iv_header).setImageResource(R.mipmap.ic_default_avatar)
            view!!.findViewById<TextView>(R.id.tv_account).setText(R.string.loginOrRegister)
            // Clearing info and restoring the label means a later login starts from the
            // enter-business state until new info arrives.
            info = null
            view!!.findViewById<TextView>(R.id.tv_enter_business).setText(R.string.enter_business)
        }
    }

    /**
     * The label is changed only when shopid is present and converts to a non-zero Int. A shopid of
     * 0 or null leaves the current text as it is, because only the logged-out branch of update()
     * resets the text.
     */
    override fun insertData(info: PersonalInfo) {
        this.info = info
        if (info.shopid != null) {
            if (info.shopid!!.toInt() != 0) {
                view!!.findViewById<TextView>(R.id.tv_enter_business).text = "我的店铺"
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering before super keeps registration paired with each view lifetime, since
        // onViewCreated registers again on the next view creation.
        activity?.unregisterReceiver(loginReceiver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // This also drops info at the end of the fragment's life, not just of its view.
        info = null
        super.onDestroy()
    }

    private fun initJumpPage() {
        // Every handler below runs through checkLoginStatus first and navigates only when it
        // returns true; each listener is wrapped in PreventClicksProxy.
        view!!.findViewById<TextView>(R.id.tv_setting).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                startActivity(Intent().setClass(context!!, SettingActivity::class.java))
            }
        }))
        view!!.findViewById<TextView>(R.id.tv_more_orders).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                // Each order row passes its own fixed code to MyOrderActivity.startTo: -2 for this
                // row, then 0 through 4 for the status rows below it.
                MyOrderActivity.startTo(context!!, -2)
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_unpaid).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                MyOrderActivity.startTo(context!!, 0)
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_not_shipped).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                MyOrderActivity.startTo(context!!, 1)
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_unreceived).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                MyOrderActivity.startTo(context!!, 2)
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_not_evaluated).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                MyOrderActivity.startTo(context!!, 3)
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_refund_money).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                MyOrderActivity.startTo(context!!, 4)
            }
        }))
        // The header account block and the account-information row both open AccountInfoActivity.
        view!!.findViewById<LinearLayout>(R.id.ll_account).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                startActivity(Intent().setClass(context!!, AccountInfoActivity::class.java))
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_account_information).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                startActivity(Intent().setClass(context!!, AccountInfoActivity::class.java))
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_my_collection).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                startActivity(Intent().setClass(context!!, MyCollectionActivity::class.java))
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_enter_business).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                // A loaded, non-zero shopid opens that shop's detail page. If info is still null,
                // shopid is null or it equals 0, the row opens the enter-business flow.
                if (null != info?.shopid && null != info?.shopid && 0 != info?.shopid!!.toInt()) {
                    BusinessDetailActivity.startTo(context!!, info!!.shopid!!)
                } else {
                    startActivity(Intent().setClass(context!!, EnterBusinessActivity::class.java))
                }
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                CouponActivity.startTo(context!!)
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_address_management).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                startActivity(Intent().setClass(context!!, AddressManagementActivity::class.java))
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ll_merchant_management).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                startActivity(Intent().setClass(context!!, MerchantManagementActivity::class.java))
            }
        }))
        // Crowd funding is only offered by some app flavours
        if ("tenantc" == "tenanta"
            || "tenantc" == "tenantb"
            || "tenantc" == "tenantc"
            || "tenantc" == "tenantd"
            || "tenantc" == "tenante"
        ) {
            // Only in this branch does the row get made visible and receive a click listener; the
            // other branch hides it and leaves it unwired.
            view!!.findViewById<LinearLayout>(R.id.ll_crowd_funding).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_crowd_funding).setOnClickListener(PreventClicksProxy(View.OnClickListener {
                if ((UserConfig.Companion).instance.checkLoginStatus(context!!)) {
                    // Unlike the other handlers, this one builds the Intent from activity rather
                    // than context.
                    startActivity(Intent().setClass(activity!!, CrowdFundingOrderActivity::class.java))
                }
            }))
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_crowd_funding).visibility = View.GONE
        }
    }

}
