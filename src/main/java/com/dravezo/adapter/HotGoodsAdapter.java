/*
 * Shows hot crowdfunding goods as fixed-width cards. insertData replaces the whole list, and
 * onCreateViewHolder passes the adapter's width into each VH to size the card. onBindViewHolder
 * fills the image, title, price, a funding percentage and an optional type label. A tap on a card
 * sends the goods id to the IView supplied at construction.
 */
package com.dravezo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.CrowdFunding.HotGoodsBean;
import com.dravezo.contract.CrowdFundingContract.IView;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.library.TriangleLabelView;
import kotlin.text.StringsKt;

public final class HotGoodsAdapter
		extends RecyclerView.Adapter<HotGoodsAdapter.VH> {
	private final ArrayList<HotGoodsBean> list;
	/**
	 * Card width as passed by the caller; VH also uses it as the image height, which makes the
	 * image square.
	 */
	private final int width;
	private final IView iView;

	@Override
	public int getItemCount() {
		return this.list.size();
	}

	/**
	 * Replaces all items with list in its order; list must not be null, since addAll on null
	 * throws.
	 */
	public final void insertData(List<? extends HotGoodsBean> list) {
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		final HotGoodsBean goods = this.list.get(position);
		// Empty or null thumbs start no load; any pending load is cancelled and the ImageView is cleared.
		if(!TextUtils.isEmpty(goods.getThumb())) {
			// fit() sizes the image to the view, and RGB_565 halves per-pixel memory compared with
			// ARGB_8888.
			Picasso.get().load(goods.getThumb()).fit().config(Bitmap.Config.RGB_565).into(holder.getIv_img());
		} else {
			Picasso.get().cancelRequest(holder.getIv_img());
			holder.getIv_img().setImageDrawable(null);
		}

		TextView textView = holder.getTv_title();
		textView.setText(goods.getTitle());
		textView = holder.getTv_price();
		textView.setText("¥" + goods.getItemprice());
		// Both prices are strings parsed as doubles; a null or non-numeric value throws here.
		double orderPrice = Double.parseDouble(goods.getOrderprice());
		double price = Double.parseDouble(goods.getPrice());
		// Funded percentage, truncated: 250 of 1000 gives 25, and 333 of 1000 gives 33. A zero
		// price gives Infinity, cast to Integer.MAX_VALUE, or NaN for 0/0, cast to 0. Values above
		// 100 appear as such in the text, while the bar stops at its maximum.
		int progress = (int)(orderPrice / price * (double)100);
		ProgressBar progressBar = holder.getV_progress();
		progressBar.setProgress(progress);
		textView = holder.getTv_progress();
		textView.setText(progress + "%");
		String type = goods.getType();
		// The corner label shows only for a non-blank type and is set to GONE otherwise, so a
		// recycled card never keeps an old label.
		if(type != null && !StringsKt.isBlank(type)) {
			TriangleLabelView crowdType = holder.getTv_crowd_type();
			crowdType.setPrimaryText(goods.getType());
			crowdType = holder.getTv_crowd_type();
			crowdType.setVisibility(View.VISIBLE);
		} else {
			TriangleLabelView crowdType = holder.getTv_crowd_type();
			crowdType.setVisibility(View.GONE);
		}

		// The listener captures this bind's goods, so taps report the item shown now.
		holder.itemView.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				IView target = HotGoodsAdapter.this.iView;
				String id = goods.getId();
				target.hotGoodsItemClick(id);
			}
		}));
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		int width = this.width;
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crowd_funding_hot_good, parent, false);
		return new VH(width, view);
	}

	public HotGoodsAdapter(int width, IView iView) {
		super();
		this.width = width;
		this.iView = iView;
		this.list = new ArrayList<>();
	}

	public static final class VH
			extends RecyclerView.ViewHolder {
		private final ImageView iv_img;
		private final TextView tv_title;
		private final ProgressBar v_progress;
		private final TextView tv_price;
		private final TextView tv_progress;
		private final TriangleLabelView tv_crowd_type;

		public final ImageView getIv_img() {
			return this.iv_img;
		}

		public final TriangleLabelView getTv_crowd_type() {
			return this.tv_crowd_type;
		}

		public final TextView getTv_price() {
			return this.tv_price;
		}

		public final TextView getTv_progress() {
			return this.tv_progress;
		}

		public final TextView getTv_title() {
			return this.tv_title;
		}

		public final ProgressBar getV_progress() {
			return this.v_progress;
		}

		/**
		 * Sets the card width and the image height to the same value before the first layout; both
		 * views must already carry layout params, which inflating against a parent supplies.
		 */
		public VH(int width, View itemView) {
			super(itemView);
			View view = itemView.findViewById(com.privelor.R.id.iv_img);
			this.iv_img = (ImageView)view;
			view = itemView.findViewById(com.dravezo.R.id.tv_title);
			this.tv_title = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.v_progress);
			this.v_progress = (ProgressBar)view;
			view = itemView.findViewById(com.privelor.R.id.tv_price);
			this.tv_price = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.tv_progress);
			this.tv_progress = (TextView)view;
			view = itemView.findViewById(com.dravezo.R.id.tv_crowd_type);
			this.tv_crowd_type = (TriangleLabelView)view;
			itemView.getLayoutParams().width = width;
			this.iv_img.getLayoutParams().height = width;
		}
	}
}
