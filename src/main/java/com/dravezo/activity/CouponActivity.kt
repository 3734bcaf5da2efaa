/*
 * Shows the user's coupons as three swipeable tabbed pages, each a CouponFragment built with a
 * category argument ("", "user", "past") plus the same order amount and merchandise list. The
 * caller passes those two strings through startForResultTo, which stores them under keys that
 * onCreate reads back. When the screen is opened through startTo, no extras are attached, so both
 * values stay null and are handed to every fragment as null. onCreate fills two parallel lists,
 * the pages and their titles, and then binds the pager and its tabs to an adapter that reads those
 * lists by position.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import com.dravezo.R
import com.dravezo.base.BaseActivity
import com.dravezo.base.BaseFragment
import com.dravezo.base.ToolbarActivity
import com.dravezo.fragment.CouponFragment
import com.dravezo.widget.Toolbar
import kotlinx.android.synthetic.main.activity_coupon.*

class CouponActivity : ToolbarActivity() {

    companion object {
        @JvmStatic
        fun startTo(context: Context) {
            val extras = Bundle()
            val intent = Intent()
            intent.setClass(context, CouponActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startForResultTo(activity: BaseActivity,money:String,merchList:String?,resultCode:Int) {

            val extras = Bundle()
            extras.putString("order_money_coupon_key", money)
            extras.putString("order_merchs_coupon_key", merchList)
            val intent = Intent()
            intent.setClass(activity, CouponActivity::class.java)
            intent.putExtras(extras)
            activity.startActivityForResult(intent,resultCode)
        }

        const val EXTRA_COUPON_KEY = "extra_coupon_key"

    }

    // fragments and pageTitle are parallel lists: index i of each describes the same page, and the
    // adapter below reads both at the same position.
    private val fragments = ArrayList<BaseFragment>()
    private val pageTitle = ArrayList<String>()


    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.coupon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)

        var moneyDesc: String? = null
        var merchList: String? = null
        // Both keys must match the ones written in startForResultTo; a missing key yields null.
        if (intent!=null&&intent.extras!=null){
            moneyDesc = intent.extras.getString("order_money_coupon_key")
            merchList = intent.extras.getString("order_merchs_coupon_key")
        }


        // These adds must stay in the same order as the title adds below: page 0 is "" with
        // coupon_cate, page 1 "user" with coupon_user, page 2 "past" with coupon_past.
        fragments.add(CouponFragment.newInstance("",moneyDesc,merchList))
        fragments.add(CouponFragment.newInstance("user",moneyDesc,merchList))
        fragments.add(CouponFragment.newInstance("past",moneyDesc,merchList))

        pageTitle.add(getString(R.string.coupon_cate))
        pageTitle.add(getString(R.string.coupon_user))
        pageTitle.add(getString(R.string.coupon_past))

        // Child 0 of the tab layout is cast to the LinearLayout holding the tab views;
        // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, so three tabs get two dividers.
        val tableLayout = tbl_coupon.getChildAt(0) as LinearLayout
        tableLayout.dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.di_vertical_collection_tab)
        tableLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tableLayout.dividerPadding = resources.getDimensionPixelOffset(R.dimen.dimens_collect_tab_divider_padding)
        vp_coupon.adapter = CouponFragmentStatePagerAdapter(supportFragmentManager)
        tbl_coupon.setupWithViewPager(vp_coupon)

    }


    // Declared inner so it can read the activity's lists directly; its count is the three pages
    // added in onCreate.
    private inner class CouponFragmentStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pageTitle[position]
        }
    }
}
