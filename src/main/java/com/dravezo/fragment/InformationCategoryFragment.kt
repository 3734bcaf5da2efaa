package com.dravezo.fragment

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravezo.R
import com.dravezo.activity.InformationDetailActivity
import com.dravezo.adapter.InformationAdapter
import com.dravezo.base.BaseFragment
import com.dravezo.bean.InformationCategoryList
import com.dravezo.contract.InformationCategoryContract
import com.dravezo.presenter.InformationCategoryPresenter

/**
 * The articles of one information category, one page of InformationActivity. The category id
 * comes from the arguments set by newInstance.
 */
class InformationCategoryFragment : BaseFragment(), InformationCategoryContract.IView {

    private val presenter = InformationCategoryPresenter(this)
    private val adapter = InformationAdapter(this)

    companion object {
        /**
         * Must match the key read in onViewCreated.
         */
        private const val CAT_ID_KEY = "cat_id_key"

        @JvmStatic
        fun newInstance(catId: Int): InformationCategoryFragment {
            val fragment = InformationCategoryFragment()
            val bundle = Bundle()
            bundle.putInt(CAT_ID_KEY, catId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv_article = view.findViewById<RecyclerView>(R.id.rv_article)
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        rv_article.addItemDecoration(decoration)
        rv_article.layoutManager = LinearLayoutManager(context)
        rv_article.adapter = adapter
        // The list is loaded once per view; the model takes no page, so there is no paging.
        arguments?.let { presenter.getArticleList(it.getInt(CAT_ID_KEY)) }
    }

    override fun insertArticleData(list: List<InformationCategoryList>) {
        adapter.insertArticleData(list)
    }

    /**
     * InformationAdapter passes the id of the tapped article.
     */
    override fun startToInformationDetail(id: Int) {
        InformationDetailActivity.startTo(context!!, id)
    }
}
