/*
 * Shows a two-pane category browser: a list of main categories on the left and a three-column grid
 * of second-level categories, grouped under full-width headers, on the right. ClazzPresenter loads
 * the categories and fills both adapters through the notify methods. The two lists are kept in
 * step in both directions. Scrolling the grid highlights the matching main category and scrolls
 * the left list to it. Tapping a main category scrolls the grid to that group's header, and the
 * isClickMainItem flag stops the grid's scroll events from moving the left list again during that
 * jump. Picasso image loading is paused while the grid moves.
 */
package com.dravezo.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dravezo.R
import com.dravezo.activity.CommodityListActivity
import com.dravezo.activity.SearchActivity
import com.dravezo.adapter.ClazzMainAdapter
import com.dravezo.adapter.ClazzSecondAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.bean.Clazz
import com.dravezo.contract.ClazzContract
import com.dravezo.presenter.ClazzPresenter
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_clazz.*

class ClazzFragment : BaseFragment(), ClazzContract.IView {

    // Set when a main category is tapped and cleared when the second list is dragged or goes idle. While set,
    // scroll events do not re-highlight or move the main list.
    private var isClickMainItem = false
    private val clazzMainAdapter = ClazzMainAdapter(this)
    private val clazzSecondAdapter = ClazzSecondAdapter(this)
    private val presenter = ClazzPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clazz, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        // One decoration instance is added to both lists, so the second setDrawable call changes
        // the same object the main list already uses.
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.di_item_decoration_clazz_main)!!)
        rv_main_category.addItemDecoration(decoration)
        rv_main_category.layoutManager = LinearLayoutManager(context)
        rv_main_category.adapter = clazzMainAdapter

        decoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.di_item_decoration_clazz_main)!!)
        rv_second_category.addItemDecoration(decoration)
        // Items of view type 1 fill all 3 columns and the rest fill one column each, so a header
        // sits on its own row; four children under a header fill one row of 3 and a row of 1.
        val gridLayoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (clazzSecondAdapter.getItemViewTypeByPosition(position) == 1) 3 else 1
                }
            }
        }
        rv_second_category.layoutManager = gridLayoutManager
        rv_second_category.adapter = clazzSecondAdapter

        rv_second_category.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isClickMainItem){
                    // The cast works because GridLayoutManager extends LinearLayoutManager.
                    val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager)
                            .findLastVisibleItemPosition()
                    val itemCount = recyclerView.adapter!!.itemCount
                    // When the last item is visible, its group is used instead of the first
                    // visible item's group, so the final group can be highlighted even if its
                    // header never reaches the top; with 10 items and item 9 visible, position 9
                    // is mapped.
                    val firstMainPosition:Int = if (itemCount > 1
                            && itemCount - 1 == lastVisibleItemPosition) {
                        clazzSecondAdapter.getMainPositionBySecondPosition(lastVisibleItemPosition)
                    } else {
                        clazzSecondAdapter.getMainPositionBySecondPosition(firstVisibleItemPosition)
                    }
                    // The main item for the current group is highlighted, then scrolled to the top
                    // of the left list with offset 0.
                    clazzMainAdapter.updateClazzMainItemClickedHashMap(firstMainPosition)

                    (rv_main_category.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(firstMainPosition, 0)
                }


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Picasso holds requests tagged with this exact string while the grid is
                        // dragged or flung, and resumes them once it is idle.
                        Picasso.get().pauseTag("adapter_item_img_tag")
                        // A drag by the user clears the flag, so syncing resumes even if a jump
                        // caused by a tap has not yet settled.
                        isClickMainItem = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> Picasso.get().pauseTag("adapter_item_img_tag")

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Picasso.get().resumeTag("adapter_item_img_tag")
                        isClickMainItem = false
                    }
                }
            }
        })
        // The presenter's result arrives through notifyClazzMainAdapter and
        // notifyClazzSecondAdapter, and the position-mapping methods of the second adapter rely on
        // that data.
        presenter.getClazz()

    }

    private fun initToolbar() {
        toolbar.setCustomLayoutResource(R.layout.layout_toolbar_search)
        val statusBarHeight = Utils.getStatusBarHeight(activity!!)
        (toolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = statusBarHeight + resources.getDimensionPixelOffset(R.dimen.dimens_toolbar_height)
        }
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        (tv_search.layoutParams as RelativeLayout.LayoutParams).apply {
            // The search field gets a left margin from a dimension so that it is inset inside the
            // custom toolbar layout.
            leftMargin = resources.getDimensionPixelOffset(R.dimen.dimens_toolbar_search_margin)
        }
        tv_search.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            SearchActivity.startTo(context!!, 1)
        }))
    }

    override fun notifyClazzMainAdapter(clazzList: List<Clazz>) {
        clazzMainAdapter.insertClazzMainData(clazzList)
    }

    override fun notifyClazzSecondAdapter(clazzList: List<Clazz>) {
        clazzSecondAdapter.insertClazzMainData(clazzList)
    }

    override fun toCommodityList(clazzSecond: Clazz.ChildrenListBean) {
        CommodityListActivity.startTo(context!!, clazzSecond.id)
    }

    // The flag is set before scrolling, so onScrolled does not map the grid position back onto the
    // left list during this jump. The group position is the grid index of that category's header,
    // and offset 0 puts the header at the top of the grid.
    override fun onMainItemClick(position: Int) {
        isClickMainItem = true
        val groupPositionByMainPosition = clazzSecondAdapter.getGroupPositionByMainPosition(position)
        (rv_second_category.layoutManager as LinearLayoutManager)
                .apply {
                    scrollToPositionWithOffset(groupPositionByMainPosition, 0)
                }
    }
}
