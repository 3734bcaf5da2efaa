/*
 * Shows the user's collections as four swipeable tabs (commodities, shops, articles and
 * crowd-funding items) in a ViewPager linked to a TabLayout, with an edit toggle in the toolbar.
 * The pager adapter serves fragment instances that init builds once and keeps in an array, so a
 * slot index is also a page position. The toolbar button flips the shared isEdit flag, pushes it
 * to the fragment on screen, and stores that page in lastEditPosition. When another page is
 * selected, onPageSelected uses lastEditPosition to turn edit mode off on the page that was being
 * edited.
 */
package com.dravezo.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout

import com.dravezo.R
import com.dravezo.base.BaseFragment
import com.dravezo.base.ToolbarActivity
import com.dravezo.fragment.CollectArticleFragment
import com.dravezo.fragment.CollectCommodityFragment
import com.dravezo.fragment.CollectCrowdFundingFragment
import com.dravezo.fragment.CollectShopFragment
import com.dravezo.widget.Toolbar
import kotlinx.android.synthetic.main.activity_my_collection.*

class MyCollectionActivity : ToolbarActivity() {
    companion object {
        /**
         * Sizes both arrays, and through fragments.size it also sets the pager's page count, so
         * adding a tab means raising this and filling the new slot in init.
         */
        private const val PAGE_COUNT = 4
    }

    // Index order is the page order shared by the adapter, the tab strip and both edit-mode
    // switches.
    private val fragments = arrayOfNulls<BaseFragment>(PAGE_COUNT)
    private val pageTitle = arrayOfNulls<String>(PAGE_COUNT)
    // Mirrored by the toolbar tool label: collection_edit when false, collection_complete when
    // true.
    private var isEdit = false
    // Stays -1 until the tool button is first pressed, and -1 matches no branch in onPageSelected.
    private var lastEditPosition = -1
    // Must run before the adapter is built, because getItem dereferences these slots with !! and
    // would throw on a null.
    private fun init() {
        fragments[0] = CollectCommodityFragment()
        fragments[1] = CollectShopFragment()
        fragments[2] = CollectArticleFragment()
        fragments[3] = CollectCrowdFundingFragment()
        pageTitle[0] = getString(R.string.collection_tab_commodity)
        pageTitle[1] = getString(R.string.collection_tab_shop)
        pageTitle[2] = getString(R.string.collection_tab_article)
        pageTitle[3] = getString(R.string.collection_tab_crowd_funding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collection)
        init()
        // Dividers between the tabs
        val llTab = tbl_collect.getChildAt(0) as LinearLayout
        llTab.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.di_vertical_collection_tab)
        llTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        llTab.dividerPadding = resources.getDimensionPixelOffset(R.dimen.dimens_collect_tab_divider_padding)
        vp_collect.adapter = CollectionFragmentStatePagerAdapter(fragments, pageTitle,
                supportFragmentManager)
        // Called after the adapter is set, so the tabs take their labels from getPageTitle.
        tbl_collect.setupWithViewPager(vp_collect)
        vp_collect.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Switching pages leaves edit mode on the page that was being edited
            override fun onPageSelected(position: Int) {
                // Example: the user is editing page 1 and swipes to page 2. isEdit becomes false,
                // the label resets, and fragment 1 gets setEditStatus(false). Page 2 is never told
                // anything.
                if (isEdit) {
                    isEdit = false
                    toolbar.setBarTool(R.string.collection_edit)
                    when (lastEditPosition) {
                        0 -> {
                            (fragments[0] as CollectCommodityFragment).setEditStatus(isEdit)
                        }
                        1 -> {
                            (fragments[1] as CollectShopFragment).setEditStatus(isEdit)
                        }
                        2 -> {
                            (fragments[2] as CollectArticleFragment).setEditStatus(isEdit)
                        }
                        3 -> {
                            (fragments[3] as CollectCrowdFundingFragment).setEditStatus(isEdit)
                        }
                    }
                }
            }

        })
    }

    // Returns the activity's prebuilt instances instead of creating new ones, so the casts in the
    // edit handlers reach the same objects the pager displays.
    private class CollectionFragmentStatePagerAdapter(private val fragments: Array<BaseFragment?>, private val pageTitle: Array<String?>, fm: FragmentManager?) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]!!
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitle[position]
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.myCollection)
        toolbar.setBarTool(R.string.collection_edit)
        // Reads the pager's current item when the button is clicked, not when the listener is set
        // up, so the toggle always targets the page on screen.
        toolbar.setToolOnClickListener(View.OnClickListener {
            if (isEdit) {
                isEdit = false
                toolbar.setBarTool(R.string.collection_edit)
            } else {
                isEdit = true
                toolbar.setBarTool(R.string.collection_complete)
            }
            val currentItem = vp_collect.currentItem
            // Each cast must match the class that init put in that slot. Reordering init without
            // changing these branches would throw a ClassCastException.
            when (currentItem) {
                0 -> {
                    lastEditPosition = 0
                    (fragments[0] as CollectCommodityFragment).setEditStatus(isEdit)
                }
                1 -> {
                    lastEditPosition = 1
                    (fragments[1] as CollectShopFragment).setEditStatus(isEdit)
                }
                2 -> {
                    lastEditPosition = 2
                    (fragments[2] as CollectArticleFragment).setEditStatus(isEdit)
                }
                3 -> {
                    lastEditPosition = 3
                    (fragments[3] as CollectCrowdFundingFragment).setEditStatus(isEdit)
                }
            }
        })
    }
}
