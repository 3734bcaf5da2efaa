/*
 * Lists the articles of an information category. insertArticleData replaces the list, and
 * onBindViewHolder shows each article's image, title and date text. A tap sends the article id,
 * converted to int, to the IView given at construction.
 */
package com.dravezo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.InformationCategoryList;
import com.dravezo.contract.InformationCategoryContract.IView;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class InformationAdapter
		extends RecyclerView.Adapter<InformationAdapter.VH> {
	/**
	 * Backing list in display order, replaced wholesale by insertArticleData.
	 */
	private final ArrayList<InformationCategoryList> informationCategoryList;
	private final IView iView;

	@Override
	public int getItemCount() {
		return this.informationCategoryList.size();
	}

	/**
	 * Passing null throws in addAll; an empty list empties the view.
	 */
	public final void insertArticleData(List<? extends InformationCategoryList> informationCategoryList) {
		this.informationCategoryList.clear();
		this.informationCategoryList.addAll(informationCategoryList);
		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		final InformationCategoryList informationCategory = this.informationCategoryList.get(position);
		String respImg = informationCategory.getResp_img();
		// Blank or null image URLs start no load, and a reused ImageView is cleared.
		if(respImg != null && !StringsKt.isBlank(respImg)) {
			Picasso.get().load(informationCategory.getResp_img()).fit().config(Bitmap.Config.RGB_565).into(holder.getIv_img());
		} else {
			Picasso.get().cancelRequest(holder.getIv_img());
			holder.getIv_img().setImageDrawable(null);
		}

		TextView textView = holder.getTv_title();
		// Title and date are shown exactly as the bean gives them; nothing is formatted here.
		textView.setText(informationCategory.getArticle_title());
		textView = holder.getTv_time();
		textView.setText(informationCategory.getArticle_date_v());
		holder.itemView.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				IView target = InformationAdapter.this.iView;
				String id = informationCategory.getId();
				// The id is parsed only on tap, so a non-numeric id throws at click time, not
				// while binding.
				target.startToInformationDetail(Integer.parseInt(id));
			}
		}));
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_category, parent, false);
		return new VH(view);
	}

	public InformationAdapter(IView iView) {
		super();
		this.iView = iView;
		this.informationCategoryList = new ArrayList<>();
	}

	public static final class VH
			extends RecyclerView.ViewHolder {
		private final ImageView iv_img;
		private final TextView tv_title;
		private final TextView tv_time;

		public final ImageView getIv_img() {
			return this.iv_img;
		}

		public final TextView getTv_time() {
			return this.tv_time;
		}

		public final TextView getTv_title() {
			return this.tv_title;
		}

		/**
		 * Looks up the three views once per created row; each cast expects that view type under
		 * that id.
		 */
		public VH(View itemView) {
			super(itemView);
			View view = itemView.findViewById(com.privelor.R.id.iv_img);
			this.iv_img = (ImageView)view;
			view = itemView.findViewById(com.dravezo.R.id.tv_title);
			this.tv_title = (TextView)view;
			view = itemView.findViewById(com.dravezo.R.id.tv_time);
			this.tv_time = (TextView)view;
		}
	}
}
