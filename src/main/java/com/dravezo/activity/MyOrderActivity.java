/*
 * Shows the user's orders in six tabs, one OrderAllFragment per order status, in a ViewPager tied
 * to a TabLayout. Callers start it through startTo with a status code, which travels in the
 * "page_position_key" extra. onCreate and onNewIntent turn that status into a tab index by adding
 * one. init fills the fragment and title arrays before the pager adapter is built, and the adapter
 * reads those same arrays. Permission results are passed on to the fragment of the tab on show.
 */
package com.dravezo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravezo.R;
import com.dravezo.base.BaseFragment;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.fragment.OrderAllFragment;
import com.dravezo.widget.Toolbar;

/**
 * 我的订单
 */
public final class MyOrderActivity extends ToolbarActivity {
    /**
     * Status codes run from -2 to 4, and each tab index is its status plus one, matching the order
     * init uses.
     */
    public static final int PAGE_STATUS_CANCEL = -1;
    public static final int PAGE_STATUS_UNPAID = 0;
    public static final int PAGE_STATUS_NOT_SHIPPED = 1;
    public static final int PAGE_STATUS_UNRECEIVED = 2;
    public static final int PAGE_STATUS_NOT_EVALUATED = 3;
    public static final int PAGE_STATUS_REFUND_MONEY = 4;
    public static final int PAGE_STATUS_ALL = -2;
    public static final MyOrderActivity.Companion Companion = new MyOrderActivity.Companion();
    /**
     * Six slots filled by init. The adapter and the permission forwarding share this same array,
     * so its index must equal the pager position.
     */
    private final BaseFragment[] fragments;
    private final String[] mPageTitle;
    /**
     * Defaults to -2 (all), which opens tab 0 when the intent has no extras.
     */
    private int position;

    private final void init() {
        // Slot i holds status i - 1, e.g. slot 3 is status 2. The titles below must keep the same
        // order.
        this.fragments[0] = (BaseFragment) OrderAllFragment.Companion.newInstance(-2);
        this.fragments[1] = (BaseFragment) OrderAllFragment.Companion.newInstance(0);
        this.fragments[2] = (BaseFragment) OrderAllFragment.Companion.newInstance(1);
        this.fragments[3] = (BaseFragment) OrderAllFragment.Companion.newInstance(2);
        this.fragments[4] = (BaseFragment) OrderAllFragment.Companion.newInstance(3);
        this.fragments[5] = (BaseFragment) OrderAllFragment.Companion.newInstance(4);
        // getString needs the activity's resources, which is why init runs from onCreate rather
        // than the constructor.
        this.mPageTitle[0] = this.getString(R.string.all);
        this.mPageTitle[1] = this.getString(R.string.unpaid);
        this.mPageTitle[2] = this.getString(R.string.notShipped);
        this.mPageTitle[3] = this.getString(R.string.unreceived);
        this.mPageTitle[4] = this.getString(R.string.notEvaluated);
        this.mPageTitle[5] = this.getString(R.string.refundMoney);
    }

    /**
     * Static entry point that delegates to the companion's startTo.
     */
    public static final void startTo(Context context, int position) {
        Companion.startTo(context, position);
    }

    public MyOrderActivity() {
        super();
        this.fragments = new BaseFragment[6];
        this.mPageTitle = new String[6];
        this.position = -2;
   }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.myOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_order);
        Intent intent = this.getIntent();
        // When extras exist but lack the key, getInt returns 0, which opens tab 1 (unpaid).
        if(intent.getExtras() != null) {
            intent = this.getIntent();
            this.position = intent.getExtras().getInt("page_position_key");
        }

        this.init();
        ViewPager pager = (ViewPager)this.findViewById(R.id.vp_order);
        // A limit of six, equal to the page count, keeps every tab's page alive instead of
        // recreating it on swipe.
        pager.setOffscreenPageLimit(this.fragments.length);
        pager = (ViewPager)this.findViewById(R.id.vp_order);
        pager.setAdapter(new MyOrderActivity.OrderFragmentStatePagerAdapter(this.fragments, this.mPageTitle, this.getSupportFragmentManager()));
        ((TabLayout)this.findViewById(R.id.tbl_order)).setupWithViewPager((ViewPager)this.findViewById(R.id.vp_order));
        pager = (ViewPager)this.findViewById(R.id.vp_order);
        // Page statuses start at -2 (all), so the tab index is the status shifted by one.
        pager.setCurrentItem(this.position + 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches tab only when the new intent carries extras. getIntent is not replaced here, so
        // it still returns the first intent.
        if((intent != null?intent.getExtras():null) != null) {
            this.position = intent.getExtras().getInt("page_position_key");
            ViewPager pager = (ViewPager)this.findViewById(R.id.vp_order);
            pager.setCurrentItem(this.position + 1);
        }

    }

    /**
     * "Pay now" on a card asks for the phone permission through this activity (request code 3); the
     * answer goes on to the tab on show, whose fragment then starts the payment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment of the tab on show receives the result; the other tabs never see it.
        this.fragments[((ViewPager)this.findViewById(R.id.vp_order)).getCurrentItem()].onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final class Companion {
        /**
         * Builds an explicit intent to this activity with the status in the "page_position_key"
         * extra; the value is a status code, not a tab index.
         */
        public final void startTo(Context context, int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("page_position_key", position);
            Intent intent = new Intent();
            intent.setClass(context, MyOrderActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        private Companion() {
        }
    }

    /**
     * Reads the activity's arrays by reference, so init must have filled them before the pager
     * asks for items.
     */
    private static final class OrderFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        private final BaseFragment[] fragments;
        private final String[] pageTitle;

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment = this.fragments[position];
            // An empty slot throws at once rather than handing the pager a null fragment.
            if(fragment == null) {
                throw new NullPointerException();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Always six, the size of the array built in the constructor.
            return this.fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.pageTitle[position];
        }

        public OrderFragmentStatePagerAdapter(BaseFragment[] fragments, String[] pageTitle, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragments = fragments;
            this.pageTitle = pageTitle;
        }
    }
}
