/*
 * Binds crowdfunding orders into RecyclerView rows. insertOrderList fills an ordered list with no
 * duplicates. onCreateViewHolder inflates the row and VH caches its views. onBindViewHolder fills
 * the texts, loads the thumbnail with Picasso and attaches a status-specific action bar built by
 * getStatusLayout. Every button and the row itself report clicks to the IView passed in, with the
 * order id, or the goods id for the progress check. orderList drives positions and counts, while
 * orderSet only guards against adding the same order twice, and insertOrderList changes the two
 * together.
 */
package com.dravezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.bean.CrowdFundingOrder;
import com.dravezo.contract.CrowdFundingOrderContract.IView;
import com.dravezo.util.PreventClicksProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.text.StringsKt;

public final class CrowdFundingOrderAdapter
		extends RecyclerView.Adapter<CrowdFundingOrderAdapter.VH> {
	/**
	 * Single static instance; the nested class has nothing but a private constructor.
	 */
	public static final Companion Companion = new Companion();
	/**
	 * Attached to every thumbnail request in onBindViewHolder, so Picasso's pause, resume or
	 * cancel-by-tag calls can act on all of this adapter's images at once.
	 */
	public static final String ADAPTER_ITEM_IMG_TAG = "adapter_item_img_tag";
	/**
	 * Membership index for orderList; contains checks here decide whether an incoming order is
	 * new, using CrowdFundingOrder's equals and hashCode.
	 */
	private final LinkedHashSet<CrowdFundingOrder> orderSet;
	/**
	 * Backing list in display order; a RecyclerView position is an index here.
	 */
	private final ArrayList<CrowdFundingOrder> orderList;
	private final IView iView;

	/**
	 * Builds the action bar for one order and wires its buttons to iView. The status string is
	 * parsed as a float and cast to int, so "2" and "2.0" both select case 2, while a non-numeric
	 * or null status throws. Statuses -1 through 3 each inflate a different layout; any other
	 * value returns null and the row gets no action bar. Views are inflated with a null parent, so
	 * their layout params come from onBindViewHolder.
	 */
	private final View getStatusLayout(final Context context, final CrowdFundingOrder order) {
		int status = (int)Float.parseFloat(order.getStatus());
		float crowd = Float.parseFloat(order.getCrowd());
		View view;
		switch(status) {
			case -1:
				// Cancelled order: the only action deletes it by id.
				view = LayoutInflater.from(context).inflate(R.layout.item_order_cancel, null);
				((TextView)view.findViewById(com.dravezo.R.id.tv_delete_order)).setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String id = order.getId();
						target.itemClickDeleteOrder(id);
					}
				}));
				return view;
			case 0:
				// Unpaid order: cancel by id, or pay, which also passes the order's pay type.
				view = LayoutInflater.from(context).inflate(R.layout.item_order_unpaid, null);
				TextView tvCancelOrder = (TextView)view.findViewById(com.dravezo.R.id.tv_cancel_order);
				TextView tvNowPay = (TextView)view.findViewById(com.dravezo.R.id.tv_now_pay);
				tvCancelOrder.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String id = order.getId();
						target.itemClickCancelOrder(id);
					}
				}));
				tvNowPay.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String id = order.getId();
						String payType = order.getPay_type();
						target.itemClickPayOrder(id, payType);
					}
				}));
				return view;
			case 1:
				// In progress: checking progress sends the goods id, not the order id.
				view = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding_order_status_layout_progressing, null);
				((TextView)view.findViewById(com.privelor.R.id.tv_check_progress)).setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String goodid = order.getGoodid();
						target.itemClickCheckProgress(goodid);
					}
				}));
				return view;
			case 2:
				// Funded but not shipped: the button asks for urgent delivery of this order.
				view = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding_order_status_layout_success_not_shipped, null);
				((TextView)view.findViewById(com.dravezo.R.id.tv_urgent_delivery)).setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String id = order.getId();
						target.itemClickUrgentDelivery(id);
					}
				}));
				return view;
			case 3:
				// Shipped: the user can track the shipment or confirm receipt, which calls
				// itemClickFinishOrder.
				view = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding_order_status_layout_success_shipped, null);
				TextView tvCheckExpress = (TextView)view.findViewById(com.dravezo.R.id.tv_check_express);
				TextView tvConfirmReceipt = (TextView)view.findViewById(com.dravezo.R.id.tv_confirm_receipt);
				tvCheckExpress.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String id = order.getId();
						target.itemClickCheckExpress(id);
					}
				}));
				tvConfirmReceipt.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						IView target = CrowdFundingOrderAdapter.this.iView;
						String id = order.getId();
						target.itemClickFinishOrder(id);
					}
				}));
				return view;
			default:
				return null;
		}
	}

	@Override
	public int getItemCount() {
		return this.orderList.size();
	}

	/**
	 * requestCode 1 replaces all data; any other code appends. In both cases an order already in
	 * orderSet is skipped, so with [A, B] shown, appending [B, C] gives [A, B, C]. A null list
	 * with code 1 empties the adapter; with another code it adds nothing. notifyDataSetChanged
	 * runs in every case and redraws all rows.
	 */
	public final void insertOrderList(List<? extends CrowdFundingOrder> orderList, int requestCode) {
		if(requestCode == 1) {
			// Both collections are cleared together, so the set never holds an order missing from
			// the list.
			this.orderSet.clear();
			this.orderList.clear();
			if(orderList != null) {
				Iterator<? extends CrowdFundingOrder> iterator = orderList.iterator();

				while(iterator.hasNext()) {
					CrowdFundingOrder order = iterator.next();
					// Duplicates inside the incoming list are dropped too, keeping the first
					// occurrence.
					if(!this.orderSet.contains(order)) {
						this.orderList.add(order);
						this.orderSet.add(order);
					}
				}
			}
		} else if(orderList != null) {
			Iterator<? extends CrowdFundingOrder> iterator = orderList.iterator();

			while(iterator.hasNext()) {
				CrowdFundingOrder order = iterator.next();
				if(!this.orderSet.contains(order)) {
					this.orderList.add(order);
					this.orderSet.add(order);
				}
			}
		}

		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final VH holder, int position) {
		final CrowdFundingOrder order = this.orderList.get(position);
		String thumb = order.getThumb();
		// With a null or blank thumb no load is started, and the ImageView is cleared.
		if(thumb != null && !StringsKt.isBlank(thumb)) {
			// fit() resizes to the ImageView's bounds, and RGB_565 uses two bytes per pixel
			// without alpha, lowering memory for list thumbnails.
			Picasso.get().load(order.getThumb()).fit().tag(ADAPTER_ITEM_IMG_TAG).config(Bitmap.Config.RGB_565).into(holder.getIv_img());
		} else {
			// Cancelling first stops an earlier load for a previous order from landing in this
			// reused view.
			Picasso.get().cancelRequest(holder.getIv_img());
			holder.getIv_img().setImageDrawable(null);
		}

		TextView textView = holder.getTv_order_sn();
		// The order number is put into the order_item_sn format string from resources.
		String text = holder.getTv_order_sn().getContext().getString(R.string.order_item_sn, new Object[]{order.getOrderno()});
		textView.setText(text);
		textView = holder.getTv_order_status();
		textView.setText(order.getPaystatus());
		textView = holder.getTv_crowd_status();
		textView.setText(order.getCrowstatus());
		textView = holder.getTv_name();
		textView.setText(order.getTitle());
		textView = holder.getTv_price();
		textView.setText("¥" + order.getGoodsprice());
		textView = holder.getTv_num();
		textView.setText("X" + order.getTotal());
		textView = holder.getTv_total_price();
		// Total is parsed as an int here, so a value like "2.0" or a null total throws; the count,
		// order price and freight fill order_item_total.
		text = holder.getTv_total_price().getContext().getString(R.string.order_item_total, new Object[]{Integer.parseInt(order.getTotal()), order.getOprice(), order.getFreight()});
		textView.setText(text);
		// Clears the action bar left by the row's previous order; without this, a recycled row
		// would stack several bars.
		holder.getRl_order_status_layout().removeAllViewsInLayout();
		View itemView = holder.itemView;
		Context context = itemView.getContext();
		View statusLayout = this.getStatusLayout(context, order);
		if(statusLayout != null) {
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rule 11 is ALIGN_PARENT_RIGHT, which
			// pins the bar to the right edge.
			LayoutParams params = new LayoutParams(-1, -2);
			params.addRule(11);
			holder.getRl_order_status_layout().addView(statusLayout, params);
		}

		// A tap elsewhere on the row opens the detail for this order id.
		holder.itemView.setOnClickListener(new PreventClicksProxy(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				IView target = CrowdFundingOrderAdapter.this.iView;
				String id = order.getId();
				target.itemClickToDetail(id);
			}
		}));
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against parent without attaching, so the row's root keeps the layout params
		// from its XML.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crowd_funding_order, parent, false);
		return new CrowdFundingOrderAdapter.VH(view);
	}

	/**
	 * Starts empty; rows appear only after insertOrderList.
	 */
	public CrowdFundingOrderAdapter(IView iView) {
		super();
		this.iView = iView;
		this.orderSet = new LinkedHashSet<>();
		this.orderList = new ArrayList<>();
	}

	public static final class Companion {
		private Companion() {
		}
	}

	/**
	 * Holds the row's views, looked up once per created row so binding needs no findViewById
	 * calls.
	 */
	public static final class VH
			extends RecyclerView.ViewHolder {
		private final TextView tv_order_sn;
		private final TextView tv_order_status;
		private final ImageView iv_img;
		private final TextView tv_crowd_status;
		private final TextView tv_name;
		private final TextView tv_price;
		private final TextView tv_num;
		private final TextView tv_total_price;
		private final RelativeLayout rl_order_status_layout;

		public final ImageView getIv_img() {
			return this.iv_img;
		}

		public final RelativeLayout getRl_order_status_layout() {
			return this.rl_order_status_layout;
		}

		public final TextView getTv_crowd_status() {
			return this.tv_crowd_status;
		}

		public final TextView getTv_name() {
			return this.tv_name;
		}

		public final TextView getTv_num() {
			return this.tv_num;
		}

		public final TextView getTv_order_sn() {
			return this.tv_order_sn;
		}

		public final TextView getTv_order_status() {
			return this.tv_order_status;
		}

		public final TextView getTv_price() {
			return this.tv_price;
		}

		public final TextView getTv_total_price() {
			return this.tv_total_price;
		}

		/**
		 * Each cast expects the inflated layout to hold a view of that type under that id.
		 */
		public VH(View itemView) {
			super(itemView);
			View view = itemView.findViewById(com.privelor.R.id.tv_order_sn);
			this.tv_order_sn = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.tv_order_status);
			this.tv_order_status = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.iv_img);
			this.iv_img = (ImageView)view;
			view = itemView.findViewById(com.dravezo.R.id.tv_crowd_status);
			this.tv_crowd_status = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.tv_name);
			this.tv_name = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.tv_price);
			this.tv_price = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.tv_num);
			this.tv_num = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.tv_total_price);
			this.tv_total_price = (TextView)view;
			view = itemView.findViewById(com.privelor.R.id.rl_order_status_layout);
			this.rl_order_status_layout = (RelativeLayout)view;
		}
	}
}
