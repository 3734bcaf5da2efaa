/*
 * Shows the user's crowdfunding orders in three swipeable tabs (all, paid, unpaid) using a
 * ViewPager linked to a TabLayout. The starting tab comes from the int extra "page_position_key"
 * that startTo writes. It is read when the activity is created and again when an existing instance
 * receives a new intent. init fills the fragment and title arrays, and the pager adapter then
 * reads them by index, so the array slots must stay aligned with the PAGE_STATUS constants.
 */
package com.dravezo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravezo.R;
import com.dravezo.base.BaseFragment;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.fragment.CrowdFundingOrderFragment;
import com.dravezo.widget.Toolbar;

/**
 * CrowdFundingOrderActivity
 * <p>我的众筹订单
 */

public final class CrowdFundingOrderActivity extends ToolbarActivity {

    /**
     * Tab indexes, also used as array slots in init and as the position for startTo; for example
     * PAGE_STATUS_PAID (1) opens the second tab.
     */
    public static final int PAGE_STATUS_ALL = 0;
    public static final int PAGE_STATUS_PAID = 1;
    public static final int PAGE_STATUS_UNPAID = 2;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initToolbar(@NonNull Toolbar toolbar) {
        toolbar.setBarTitle(R.string.crowd_funding_my_order_title);
    }

    /**
     * Defaults to 0 (all orders) when the key is absent, because Bundle.getInt returns 0 for a
     * missing key.
     */
    private int position;
    /**
     * Sized to the three tabs; each slot must be filled before the adapter is built, because
     * getItem throws on a null slot.
     */
    private final BaseFragment[] fragments = new BaseFragment[3];
    private final String[] mPageTitle = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_order);
        if (getIntent().getExtras() != null) position = getIntent().getExtras().getInt("page_position_key");
        // Must run before the adapter is created. An offscreen limit equal to the page count keeps
        // all three fragments alive, and setCurrentItem comes last so that the adapter already
        // exists.
        init();
        ((ViewPager) findViewById(R.id.vp_order)).setOffscreenPageLimit(fragments.length);
        ((ViewPager) findViewById(R.id.vp_order)).setAdapter(new OrderFragmentStatePagerAdapter(fragments, mPageTitle, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tbl_order)).setupWithViewPager((ViewPager) findViewById(R.id.vp_order));
        ((ViewPager) findViewById(R.id.vp_order)).setCurrentItem(position);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only switches the tab and reuses the pager set up in onCreate; an intent without extras
        // leaves the current tab as it is.
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            position = intent.getExtras().getInt("page_position_key");
            ((ViewPager) findViewById(R.id.vp_order)).setCurrentItem(position);
        }
    }

    private void init() {
        fragments[PAGE_STATUS_ALL] = CrowdFundingOrderFragment.Companion.newInstance(PAGE_STATUS_ALL);
        fragments[PAGE_STATUS_PAID] = CrowdFundingOrderFragment.Companion.newInstance(PAGE_STATUS_PAID);
        // The unpaid tab passes -1 as its status, not its index 2.
        fragments[PAGE_STATUS_UNPAID] = CrowdFundingOrderFragment.Companion.newInstance(-1);


        mPageTitle[PAGE_STATUS_ALL] = getString(R.string.crowd_funding_my_order_tab_all);
        mPageTitle[PAGE_STATUS_PAID] = getString(R.string.crowd_funding_my_order_tab_paid);
        mPageTitle[PAGE_STATUS_UNPAID] = getString(R.string.crowd_funding_my_order_tab_unpaid);
    }

    /**
     * Serves the fragments built in init and does not create any itself, so getItem returns the
     * same instance for a position each time.
     */
    private static final class OrderFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        @NonNull
        private final BaseFragment[] fragments;
        private final String[] pageTitle;

        public OrderFragmentStatePagerAdapter(@NonNull BaseFragment[] fragments, String[] pageTitle, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.pageTitle = pageTitle;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public BaseFragment getItem(int position) {
            // A null slot means init left a tab empty; throwing here stops a null fragment from
            // reaching the pager.
            BaseFragment fragment = fragments[position];
            if (fragment == null) {
                throw new NullPointerException();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle[position];
        }
    }

    public static void startTo(@NonNull final Context context, int position) {
        Companion.startTo(context, position);
    }

    public static final Companion Companion = new Companion();


    public static final class Companion {
        private Companion() {
        }

        public final void startTo(@NonNull Context context, int position) {
            Bundle extra = new Bundle();
            // The key must match the string that onCreate and onNewIntent read.
            extra.putInt("page_position_key", position);
            Intent starter = new Intent();
            starter.setClass(context, CrowdFundingOrderActivity.class);
            starter.putExtras(extra);
            context.startActivity(starter);
        }
    }
}
