/*
 * Hosts the crowd-funding screen: a toolbar sized to sit below the status bar, and a tab strip
 * linked to a ViewPager of category pages. onViewCreated sets up the toolbar first. It then gives
 * the pager a state-saving adapter over the six-slot fragment and title arrays. Last, it binds the
 * TabLayout to the pager, so the tabs follow the adapter's count and titles. The adapter uses the
 * child fragment manager, so the page fragments belong to this fragment rather than to the
 * activity.
 */
package com.dravezo.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravezo.R;
import com.dravezo.base.BaseFragment;
import com.dravezo.util.Utils;
import com.dravezo.widget.Toolbar;

public final class CrowdFundingFragment extends BaseFragment {

    public static final CrowdFundingFragment.Companion Companion = new CrowdFundingFragment.Companion((DefaultConstructorMarker) null);
    /**
     * Sets the length of both arrays, and through them the adapter's page and tab count.
     */
    private static final int PAGE_COUNT = 6;
    /**
     * Passed by reference to the pager adapter, which stores the same array. Whatever the slots
     * hold is what getItem returns.
     */
    private final BaseFragment[] fragments = new BaseFragment[PAGE_COUNT];
    private final String[] mPageTitle = new String[PAGE_COUNT];


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_crowd_funding, container, false);
    }

    /**
     * Grows the toolbar by the status bar height and pads its top by the same amount, so its
     * content keeps the normal toolbar height below the status bar. Example: a 56-pixel toolbar
     * dimension and a 24-pixel status bar give a height of 80 with 24 pixels of top padding.
     */
    private final void initToolbar() {
        Utils utils = Utils.INSTANCE;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        int statPointHeight = utils.getStatusBarHeight((Context) activity);
        Toolbar toolbar = (Toolbar) this.getView().findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = this.getResources().getDimensionPixelOffset(R.dimen.dimens_toolbar_height) + statPointHeight;
        ((Toolbar) this.getView().findViewById(R.id.toolbar)).setPadding(0, statPointHeight, 0, 0);
        ((Toolbar) this.getView().findViewById(R.id.toolbar)).showBarBack(false);
        ((Toolbar) this.getView().findViewById(R.id.toolbar)).setBarTitle(R.string.sb_crowd_funding);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Needs getView(), so it can only run after onCreateView has returned the layout.
        this.initToolbar();
        ViewPager pager = (ViewPager) this.getView().findViewById(R.id.vp_category);
        Intrinsics.checkExpressionValueIsNotNull(pager, "vp_category");
        pager.getOffscreenPageLimit();
        ViewPager adapterPager = (ViewPager) this.getView().findViewById(R.id.vp_category);
        Intrinsics.checkExpressionValueIsNotNull(adapterPager, "vp_category");
        BaseFragment[] fragments = this.fragments;
        String[] pageTitle = this.mPageTitle;
        // The child manager ties the page fragments' lifecycle to this fragment.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page count and titles.
        adapterPager.setAdapter((PagerAdapter) (new CrowdFundingFragment.CategoryFragmentStatePagerAdapter(fragments, pageTitle, fragmentManager)));
        ((TabLayout) this.getView().findViewById(R.id.tab_category)).setupWithViewPager((ViewPager) this.getView().findViewById(R.id.vp_category));
    }

    /**
     * FragmentStatePagerAdapter keeps only the saved state of pages that leave the visible range,
     * instead of keeping their fragments alive.
     */
    public static  final class CategoryFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        private final BaseFragment[] fragments;
        private final String[] pageTitle;

        public int getCount() {
            return this.fragments.length;
        }

        /**
         * Returns the array slot as it is. A null slot raises a NullPointerException here rather
         * than reaching the pager.
         */
        public BaseFragment getItem(int position) {
            BaseFragment fragment = this.fragments[position];
            if (fragment == null) {
                Intrinsics.throwNpe();
            }

            return fragment;
        }

        /**
         * Uses the same index as getItem, so tab titles line up with pages by position.
         */
        public CharSequence getPageTitle(int position) {
            return this.pageTitle[position];
        }

        public CategoryFragmentStatePagerAdapter(BaseFragment[] fragments, String[] pageTitle, FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fragments, "fragments");
            Intrinsics.checkParameterIsNotNull(pageTitle, "pageTitle");
            Intrinsics.checkParameterIsNotNull(fm, "fm");
            this.fragments = fragments;
            this.pageTitle = pageTitle;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
