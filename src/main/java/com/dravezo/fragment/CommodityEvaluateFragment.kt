/*
 * Shows a product's comments in four ViewPager tabs: one tab holds every comment and three hold
 * comments picked by level. A level arrives through listener. Once onViewCreated has built the
 * pager adapter, listener asks the presenter for that level's comments; if the level came earlier,
 * onViewCreated replays it. The presenter answers through updateChildCommentFragmentData. That
 * method splits the list, rewrites the tab titles with counts and pushes each list into its page
 * through the adapter's getItem.
 */
package com.dravezo.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravezo.R
import com.dravezo.base.BaseFragment
import com.dravezo.bean.CommodityDetailComment
import com.dravezo.contract.CommodityEvaluateContract
import com.dravezo.presenter.CommodityEvaluatePresenter

class CommodityEvaluateFragment : BaseFragment(), CommodityEvaluateContract.IView {


    /**
     * Null until onViewCreated runs. listener treats null as the sign that no pages exist yet to
     * receive comments.
     */
    private var adapter: CommentFragmentStatePagerAdapter? = null

    private val presenter = CommodityEvaluatePresenter(this)

    // Kept until onViewCreated has made the pages that the comments go to.
    private var level: Int? = null

    /**
     * Public so the host can hand in a level. A call before the view exists only stores the level;
     * each later call also sends a request with the scope string all.
     */
    val listener = object : OnGetEvaluateListener {
        override fun onEvaluate(level: Int) {
            this@CommodityEvaluateFragment.level = level
            if (adapter != null) {
                presenter.getCommentList(level, "all")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_commodity_evaluate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With four pages, a limit of 4 keeps every page attached. The state adapter then never
        // destroys a page, so the instances reached through getItem stay the ones on screen.
        view.findViewById<ViewPager>(R.id.vp_comment).offscreenPageLimit = 4
        adapter = CommentFragmentStatePagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.vp_comment).adapter = adapter
        // The tabs take their text from getPageTitle and refresh when insertCommentData calls
        // notifyDataSetChanged.
        view.findViewById<TabLayout>(R.id.tab_level).setupWithViewPager(view.findViewById(R.id.vp_comment))
        // Replays a level that arrived before the adapter existed; if none came, nothing is
        // requested yet.
        level?.let { listener.onEvaluate(it) }
    }

    /**
     * The adapter!! calls below rely on this class sending requests only after onViewCreated has
     * set adapter. Example: comments with levels 5, 5, 1 and 2 give counts 4, 2, 0 and 1, and the
     * level-2 comment appears only in the first list.
     */
    override fun updateChildCommentFragmentData(commodityDetailComment: CommodityDetailComment) {
        val listBean = commodityDetailComment.list
        val totalList = ArrayList<CommodityDetailComment.ListBean>()
        val goodList = ArrayList<CommodityDetailComment.ListBean>()
        val middleList = ArrayList<CommodityDetailComment.ListBean>()
        val badList = ArrayList<CommodityDetailComment.ListBean>()

        totalList.addAll(listBean)
        listBean
                .forEach { bean ->
                    when (bean.level) {
                        "5" -> goodList.add(bean)
                        "3" -> middleList.add(bean)
                        "1" -> badList.add(bean)
                    }
                }

        val titles = ArrayList<String>()
        titles.add("全部\n${totalList.size}")
        titles.add("好评\n${goodList.size}")
        titles.add("中评\n${middleList.size}")
        titles.add("差评\n${badList.size}")
        // Titles are replaced before the pages get their data, and the four titles must stay in
        // the same order as the four pages filled below.
        adapter!!.insertCommentData(titles)
        (adapter!!.getItem(0) as CommodityDetailCommentFragment).listener.onComment(totalList)
        (adapter!!.getItem(1) as CommodityDetailCommentFragment).listener.onComment(goodList)
        (adapter!!.getItem(2) as CommodityDetailCommentFragment).listener.onComment(middleList)
        (adapter!!.getItem(3) as CommodityDetailCommentFragment).listener.onComment(badList)

    }

    interface OnGetEvaluateListener {
        fun onEvaluate(level: Int)
    }

    /**
     * Pages are held in the list, and instantiateItem keeps each entry on the attached instance, so
     * getItem returns that instance per position. This lets the parent fragment push data into a
     * page through getItem.
     */
    private class CommentFragmentStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Fixed at four pages. Entries start as fresh instances, and instantiateItem swaps each
         * one for the attached instance.
         */
        private val fragments = ArrayList<BaseFragment>()

        private val pageTitles = ArrayList<String>()

        /**
         * These placeholder titles, each with a count of 0, show until the first comment list
         * arrives.
         */
        init {
            pageTitles.add("全部\n0")
            pageTitles.add("好评\n0")
            pageTitles.add("中评\n0")
            pageTitles.add("差评\n0")
            fragments.add(CommodityDetailCommentFragment.newInstance())
            fragments.add(CommodityDetailCommentFragment.newInstance())
            fragments.add(CommodityDetailCommentFragment.newInstance())
            fragments.add(CommodityDetailCommentFragment.newInstance())
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as BaseFragment
            fragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitles[position]
        }

        fun insertCommentData(titles: ArrayList<String>) {
            pageTitles.clear()
            pageTitles.addAll(titles)
            notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Takes no arguments; all data arrives later through listener.
         */
        @JvmStatic
        fun newInstance(): CommodityEvaluateFragment {
            return CommodityEvaluateFragment()
        }
    }
}
