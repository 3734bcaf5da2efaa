/*
 * Runs the crowdfunding checkout: it shows the chosen item and the default shipping address,
 * confirms the order, starts WeChat or Alipay payment, and moves to the order list when a payment
 * result broadcast arrives. onCreate passes the item and quantity extras to the presenter, and
 * onResume asks the presenter for the address. The view callbacks store submitOrder and address,
 * and the pay button needs both before it does anything. Paying takes two steps: first
 * confirmOrder, then pay once confirmOrderSuccess receives a non-blank id. PayResultReceiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.dravezo.activity;

import kotlin.text.StringsKt;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.Address;
import com.dravezo.bean.CommoditySubmitOrder;
import com.dravezo.bean.CrowdFundingCommodityDetail;
import com.dravezo.bean.CrowdFundingSubmitOrder;
import com.dravezo.contract.CrowdFundingOrderPayContract;
import com.dravezo.presenter.CrowdFundingOrderPayPresenter;
import com.dravezo.util.PayUtils;
import com.dravezo.util.PermissionUtils;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.widget.Toolbar;
import com.squareup.picasso.Picasso;

/**
 * CrowdFundingOrderPayActivity
 * <p>订单结算
 */

public final class CrowdFundingOrderPayActivity extends ToolbarActivity implements CrowdFundingOrderPayContract.IView {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initToolbar(@NonNull Toolbar toolbar) {
        toolbar.setBarTitle(R.string.crowd_funding_order_settlement_title);
    }

    private final CrowdFundingOrderPayPresenter presenter = new CrowdFundingOrderPayPresenter(this);
    /**
     * Null until loaded, or when no address exists; while it is null the pay button does nothing.
     */
    private Address address;
    /**
     * Set by insertAttrDataToView; the pay flow reads the goods ids and the total from it.
     */
    private CrowdFundingSubmitOrder submitOrder;
    private PayResultReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_order_pay);
        // Listens for both payment result actions for the whole life of the activity, not only
        // while it is visible.
        payResultReceiver = new PayResultReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.dravezo.action.TYPE_WX_PAY");
        mFilter.addAction("com.dravezo.action.TYPE_ALI_PAY");
        registerReceiver(payResultReceiver, mFilter);
        ((LinearLayout) findViewById(R.id.ll_address)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is fetched again in onResume when the user comes back, so a change
                // made on this screen shows up at checkout.
                startActivity(new Intent().setClass(CrowdFundingOrderPayActivity.this, AddressManagementActivity.class));
            }
        }));
        ((Button) findViewById(R.id.btn_pay_now)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View v) {
                // Goes ahead only if the phone-state permission is already held; otherwise
                // onRequestPermissionsResult repeats the same confirmOrder call once a grant for
                // this request code comes back. The Alipay radio button selects the alipay type
                // and any other choice selects wechat; the invoice flag is sent as "1" when
                // checked and "0" otherwise.
                if (PermissionUtils.checkSelfPermission(CrowdFundingOrderPayActivity.this, Manifest.permission.READ_PHONE_STATE, PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE)) {
                    if (submitOrder != null && address != null) {
                        CrowdFundingSubmitOrder.GoodsBean goods = submitOrder.getGoods();
                        String type = ((RadioGroup) findViewById(R.id.rg_pay)).getCheckedRadioButtonId() == R.id.rbn_ali ? "alipay " : "wechat";
                        presenter.confirmOrder(goods.getGoodsid(), goods.getItemsid(), address.getId(), submitOrder.getTotal(), String.valueOf(((CheckBox) findViewById(R.id.cb_invoice)).isChecked() ? 1 : 0), ((EditText) findViewById(R.id.et_invoice_message)).getText().toString(), ((EditText) findViewById(R.id.et_remark)).getText().toString(), type);
                    }
                }
            }
        }));
        // Reads the item attributes and the quantity that startTo put in the extras.
        presenter.submitOrder((CrowdFundingCommodityDetail.GoodsBean.ItemsBean) getIntent().
                        getExtras().getParcelable("extra_attr_key"),
                getIntent().getExtras().getInt("extra_num_key")
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the address shown stays current.
        presenter.getAddress();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void insertDefaultAddressDataToView(@Nullable Address address) {
        this.address = address;
        // With no address the labels are still set, with an empty value, so text from an earlier
        // address is cleared.
        if (address == null) {
            ((TextView) findViewById(R.id.tv_consignee)).setText(getString(R.string.address_consignee, ""));
            ((TextView) findViewById(R.id.tv_shipping)).setText(getString(R.string.address_shipping, ""));
        } else {
            ((TextView) findViewById(R.id.tv_consignee)).setText(getString(R.string.address_consignee, address.getRealname()));
            ((TextView) findViewById(R.id.tv_shipping)).setText(getString(R.string.address_shipping,
                    address.getProvince() + "\t" + address.getCity() + "\t" + address.getArea() + "\t" + address.getAddress()));
        }
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public void insertAttrDataToView(@NonNull CrowdFundingSubmitOrder submitOrder) {
        this.submitOrder = submitOrder;
        String thumb = submitOrder.getGoods().getThumb();
        // Loads the image only for a non-blank URL; fit() scales it to the ImageView, and RGB_565
        // uses two bytes per pixel instead of four.
        if (thumb != null && !StringsKt.isBlank(thumb))
            Picasso.get()
                    .load(submitOrder.getGoods().getThumb())
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into((ImageView) findViewById(R.id.iv_img));
        ((TextView) findViewById(R.id.tv_name)).setText(submitOrder.getGoods().getTitle());
        ((TextView) findViewById(R.id.tv_name)).setSingleLine();
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + submitOrder.getGoods().getPrice());
        ((TextView) findViewById(R.id.tv_num)).setText("X" + (int) Float.parseFloat(submitOrder.getTotal()));
        ((TextView) findViewById(R.id.tv_dispatch_price)).setText("¥" + submitOrder.getGoods().getDispatchprice());
        ((TextView) findViewById(R.id.tv_rules)).setText("风险说明：\n" + Html.fromHtml(submitOrder.getInfo().getRules()));
        ((TextView) findViewById(R.id.tv_total_price)).setText("合计：¥" + submitOrder.getTotalprice());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void wxpay(@NonNull CommoditySubmitOrder commoditySubmitOrder) {
        PayUtils.INSTANCE.startWXPay(this, commoditySubmitOrder);
    }

    @Override
    public void alipay(@NonNull String orderInfo) {
        PayUtils.INSTANCE.startAliPay(this, orderInfo);
    }

    @Override
    public void confirmOrderSuccess(@Nullable String id) {
        // A null or blank id ends the flow with no payment started. The last argument is 1 when
        // Alipay is selected and 0 otherwise, following the same radio choice as the type sent to
        // confirmOrder.
        if (id != null && !StringsKt.isBlank(id))
            presenter.pay(id, 0, 1, ((RadioGroup) findViewById(R.id.rg_pay)).getCheckedRadioButtonId() == R.id.rbn_ali ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never reached registration; unregistering
        // stops the receiver from outliving the activity.
        if (payResultReceiver != null) unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionUtils.PERMISSION_REQUEST_READ_PHONE_STATE) {
            // An empty result array counts as denied, the same as a refusal, and shows the tips
            // dialog.
            boolean b = (grantResults.length != 0);
            if (b && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (submitOrder != null && address != null) {
                    CrowdFundingSubmitOrder.GoodsBean goods = submitOrder.getGoods();
                    String type = ((RadioGroup) findViewById(R.id.rg_pay)).getCheckedRadioButtonId() == R.id.rbn_ali ? "alipay " : "wechat";
                    presenter.confirmOrder(goods.getGoodsid(), goods.getItemsid(), address.getId(), submitOrder.getTotal(), String.valueOf(((CheckBox) findViewById(R.id.cb_invoice)).isChecked() ? "1" : "0"), ((EditText) findViewById(R.id.et_invoice_message)).getText().toString(), ((EditText) findViewById(R.id.et_remark)).getText().toString(), type);
                }
            } else
                PermissionUtils.showTipsPermissionDialog(this, Manifest.permission.READ_PHONE_STATE, requestCode, R.string.permission_tips_read_phone, R.string.permission_name_read_phone);
        }
    }

    public static void startTo(@NonNull final Context context, @NonNull CrowdFundingCommodityDetail.GoodsBean.ItemsBean attr, int num) {
        Companion.startTo(context, attr, num);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the item in as a Parcelable and the quantity as an int, under the keys that
         * onCreate reads.
         */
        public final void startTo(@NonNull Context context, @NonNull CrowdFundingCommodityDetail.GoodsBean.ItemsBean attr, int num) {
            Bundle extra = new Bundle();
            extra.putParcelable("extra_attr_key", attr);
            extra.putInt("extra_num_key", num);
            Intent starter = new Intent();
            starter.setClass(context, CrowdFundingOrderPayActivity.class);
            starter.putExtras(extra);
            context.startActivity(starter);
        }
    }

    public static final class PayResultReceiver extends BroadcastReceiver {

        /**
         * Kept so the receiver can open the order list and then close checkout.
         */
        private final Activity activity;

        public PayResultReceiver(@NonNull Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.dravezo.action.TYPE_WX_PAY": {
                        // WeChat success is the int extra 1; a missing extra reads as 0 and leads
                        // to the unpaid tab.
                        if (intent.getIntExtra("extra_wx_pay_success_key", 0) == 1) {
                            CrowdFundingOrderActivity.startTo(activity, CrowdFundingOrderActivity.PAGE_STATUS_PAID);
                        } else {
                            CrowdFundingOrderActivity.startTo(activity, CrowdFundingOrderActivity.PAGE_STATUS_UNPAID);
                        }
                        break;
                    }
                    case "com.dravezo.action.TYPE_ALI_PAY": {
                        // Alipay success is only the value 16; any other value, including a
                        // missing extra, opens the unpaid tab.
                        if (intent.getIntExtra("extra_ali_pay_success_key", 0) == 16) {
                            CrowdFundingOrderActivity.startTo(activity, CrowdFundingOrderActivity.PAGE_STATUS_PAID);
                        } else {
                            CrowdFundingOrderActivity.startTo(activity, CrowdFundingOrderActivity.PAGE_STATUS_UNPAID);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Runs for every broadcast, including one with a null or unmatched action, so checkout
            // closes whenever a result arrives.
            activity.finish();
        }
    }
}
