/*
 * Runs the refund-request screen for one order: it loads the order through the presenter, lists
 * the order's goods, lets the user pick gallery images, and submits a refund. The activity is the
 * presenter's view, so loading, uploading and submitting all come back as callbacks here.
 * imagesUri drives the image row: index 0 is a null placeholder that the adapter draws as the add
 * button, and each picked image is appended or replaces a slot. On submit, picked images are
 * uploaded and the refund is sent when the last upload succeeds, or at once when none were picked.
 */
package com.dravezo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dravezo.R;
import com.dravezo.adapter.OrderDetailCommodityAdapter;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.OrderDetail;
import com.dravezo.contract.RequestRefundContract;
import com.dravezo.presenter.RequestRefundPresenter;
import com.dravezo.util.PermissionUtils;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.util.Utils;
import com.dravezo.widget.ProgressDialogUtils;
import com.dravezo.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RequestRefundActivity extends ToolbarActivity implements RequestRefundContract.IView {

    public static final Companion Companion = new Companion();
    /**
     * Built with this activity as its view, so order details, upload results and refund results
     * all arrive through the IView methods below.
     */
    private final RequestRefundPresenter presenter = new RequestRefundPresenter(this);
    private ProgressDialogUtils progressDialogUtils;
    private final OrderDetailCommodityAdapter adapter = new OrderDetailCommodityAdapter();
    private final ImagesAdapter imagesAdapter = new ImagesAdapter(this);
    /**
     * Mirrors what imagesAdapter shows; index 0 stays null as the add-button slot, and adapter
     * positions are used directly as indexes into this list.
     */
    private final ArrayList<Uri> imagesUri = new ArrayList<>();
    /**
     * URLs from successful uploads, in the order the callbacks arrive rather than by slot; cleared
     * on each submit.
     */
    private final ArrayList<String> imagesUrl = new ArrayList<>();
    /**
     * imagesTotal counts the non-null picks at submit time; imagesUploadTotal counts finished
     * uploads, and the refund goes out when the two are equal.
     */
    private int imagesTotal;
    private int imagesUploadTotal;
    /**
     * These two remember whether the pending gallery pick adds or replaces, and which slot, so
     * onActivityResult can apply it, including after a permission prompt.
     */
    private boolean isAdd = true;
    private int position = -1;
    private OrderDetail orderDetail;

    public static void startTo(Context context, int orderId) {
        Companion.startTo(context, orderId);
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.request_refund);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_refund);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.di_oreder_detail_commodity);
        decoration.setDrawable(drawable);
        RecyclerView rv_commodity = findViewById(R.id.rv_commodity);
        rv_commodity.addItemDecoration(decoration);
        rv_commodity.setLayoutManager(new LinearLayoutManager(this));
        rv_commodity.setAdapter(adapter);
        rv_commodity.setNestedScrollingEnabled(false);

        RecyclerView rv_images = findViewById(R.id.rv_images);
        rv_images.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each image item gets a fixed right gap from a dimension resource.
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.dimens_order_comment_images_item_margin);
            }
        });
        rv_images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_images.setAdapter(imagesAdapter);
        rv_images.setNestedScrollingEnabled(false);

        // 第一项为空，用于显示添加图片的按钮
        imagesUri.add(null);
        imagesAdapter.notifyData(imagesUri);

        // Reads the extra that startTo puts in; if the activity is launched with no extras,
        // getExtras() returns null and this line throws.
        int id = getIntent().getExtras().getInt("order_id_key");
        presenter.getOrderDetail(id);

        Button btn_submit_request = findViewById(R.id.btn_submit_request);
        btn_submit_request.setOnClickListener(new PreventClicksProxy(view -> {
            // A reason made only of whitespace or space characters is rejected before anything is
            // uploaded.
            if (isBlank(getReasonText())) {
                showToast("\u9000\u6b3e\u539f\u56e0\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            // The dialog is created on first submit and reused; the success and failure callbacks
            // dismiss it.
            if (progressDialogUtils == null) {
                progressDialogUtils = new ProgressDialogUtils(this);
            }
            if (orderDetail != null) {
                // Maps the order status string to the refund type sent: "1" gives 0, "2" gives 1,
                // anything else stays -1 and the click does nothing more, without showing the
                // dialog. parseInt throws on a non-numeric status.
                int status = -1;
                if (Integer.parseInt(orderDetail.getStatus()) == 1) {
                    status = 0;
                } else if (Integer.parseInt(orderDetail.getStatus()) == 2) {
                    status = 1;
                }
                // Resetting here lets a second submit, after a failed one, start counting from
                // zero.
                imagesTotal = 0;
                imagesUploadTotal = 0;
                imagesUrl.clear();
                if (status == 0 || status == 1) {
                    progressDialogUtils.show();
                    // For [null, a, b] this counts imagesTotal as 2.
                    for (Uri uri : imagesUri) {
                        if (uri != null) {
                            imagesTotal++;
                        }
                    }
                    if (imagesTotal == 0) {
                        presenter.refundApply(id, orderDetail.getPrice(), status, imagesUrl);
                    } else {
                        // 先上传图片，全部上传成功后在 uploaderSuccess 中提交退款申请
                        for (int i = 0; i < imagesUri.size(); i++) {
                            Uri uri = imagesUri.get(i);
                            if (uri != null) {
                                File file = Utils.INSTANCE.getFileByUri(this, uri);
                                // One uploader call per picked image, with its slot index and the
                                // file resolved from the content Uri.
                                presenter.uploader(i, file);
                            }
                        }
                    }
                }
            }
        }));
    }

    private static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void insertDetailDataToView(OrderDetail orderDetail) {
        // Stored so submit and uploaderSuccess can read status and price; until it arrives, a
        // submit stops after the reason check.
        this.orderDetail = orderDetail;
        TextView textView = findViewById(R.id.tv_price);
        textView.setText(getString(R.string.refund_price, orderDetail.getGoodsprice()));
        TextView tv_price_tips = findViewById(R.id.tv_price_tips);
        tv_price_tips.setText(getString(R.string.refund_price_tips, orderDetail.getGoodsprice()));
        adapter.insertData(orderDetail.getGoods_list());
    }

    @Override
    public void itemClickAddImages(int position) {
        isAdd = true;
        this.position = position;
        // If the check passes the gallery opens now; otherwise the request code ties the outcome
        // to onRequestPermissionsResult, which opens the gallery on a grant.
        if (PermissionUtils.checkSelfPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    @Override
    public void itemClickChangeImages(int position) {
        // Same flow as adding, but the result will overwrite the tapped slot.
        isAdd = false;
        this.position = position;
        if (PermissionUtils.checkSelfPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    @Override
    public String getReasonText() {
        EditText et_reason = findViewById(R.id.et_reason);
        return et_reason.getText().toString();
    }

    /**
     * onRequestPermissionsResult
     * 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE:
                // A grant opens the picker, which uses the isAdd and position saved before the
                // prompt; a denial shows a tips dialog; when both arrays are empty, nothing
                // happens.
                if (grantResults.length != 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                } else if (permissions.length != 0) {
                    PermissionUtils.showTipsPermissionDialog(this, permissions[0], requestCode, R.string.permission_tips_external_storage, R.string.permission_name_external_storage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onActivityResult
     * 相关界面返回数据
     * RequestCode说明是那个界面返回的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // Skips a missing intent, missing Uri or empty Uri string, leaving the list
                    // unchanged.
                    if (null != data && null != data.getData() && !TextUtils.isEmpty(data.getData().toString())) {
                        Uri uri = data.getData();
                        // Adding appends after the placeholder, so [null, a] becomes [null, a, b];
                        // changing overwrites the slot, so position 1 turns [null, a] into [null,
                        // c].
                        if (isAdd) {
                            imagesUri.add(uri);
                        } else {
                            imagesUri.set(position, uri);
                        }
                        // The adapter copies the whole list and redraws every item.
                        imagesAdapter.notifyData(imagesUri);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refundApplySuccess() {
        // Assumes the submit click already created the dialog; on success the screen closes.
        progressDialogUtils.dismiss();
        finish();
    }

    @Override
    public void refundApplyFailure() {
        progressDialogUtils.dismiss();
    }

    @Override
    public void uploaderSuccess(int position, String imgUrl) {
        // Counts this upload and keeps its URL; with two images, the second success makes the
        // counts equal and the refund is sent with both URLs.
        imagesUploadTotal++;
        imagesUrl.add(imgUrl);
        if (imagesTotal == 0 ||
                (imagesTotal > 0 && imagesUploadTotal == imagesTotal)) {
            // Same status-to-type mapping as the submit click.
            int status = -1;
            if (Integer.parseInt(orderDetail.getStatus()) == 1) {
                status = 0;
            } else if (Integer.parseInt(orderDetail.getStatus()) == 2) {
                status = 1;
            }
            if (status == 0 || status == 1) {
                this.presenter.refundApply(getIntent().getExtras().getInt("order_id_key"),
                        this.orderDetail.getPrice(), status, this.imagesUrl);
            }
        }

    }

    /**
     * ImagesAdapter
     */
    private static final class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final Companion Companion = new Companion();

        /**
         * The activity, called back when the add slot or an image is tapped.
         */
        private final RequestRefundContract.IView iView;

        /**
         * ITEM_TYPE_DEFAULT
         * item类型默认的，提供添加图片
         */
        private static final int ITEM_TYPE_DEFAULT = 1;

        /**
         * ITEM_TYPE_NORMAL
         * item类型已添加图片
         */
        private static final int ITEM_TYPE_NORMAL = 2;


        /**
         * ITEM_MAX_COUNT
         * item最大数量
         */
        public static final int ITEM_MAX_COUNT = 4;

        /**
         * The adapter's own copy of the data, replaced as a whole by notifyData.
         */
        private final ArrayList<Uri> images = new ArrayList<>();

        public ImagesAdapter(RequestRefundContract.IView iView) {
            this.iView = iView;
        }


        /**
         * getItemViewType
         *
         * @param position 位置
         * @return int 返回类型
         */
        @Override
        public int getItemViewType(int position) {
            // A null entry is the add-button slot, any Uri is an image.
            return null == images.get(position) ? ITEM_TYPE_DEFAULT : ITEM_TYPE_NORMAL;
        }

        /**
         * onCreateViewHolder
         * 根据不同类型返回不同的ViewHolder
         *
         * @param parent   父类View
         * @param viewType 类型
         * @return RecyclerView.ViewHolder ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (ITEM_TYPE_DEFAULT == viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_comment_images_default, parent, false);
                return new DefaultVH(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_comment_images_normal, parent, false);
                return new NormalVH(itemView);
            }
        }

        /**
         * onBindViewHolder
         * 数据绑定
         *
         * @param holder   ViewHolder
         * @param position 位置
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DefaultVH) {
                holder.itemView.setOnClickListener(new PreventClicksProxy(view -> {
                    // The size includes the null placeholder, so with ITEM_MAX_COUNT 4 the add
                    // slot stops responding once three images are in: [null, a, b, c] has size 4.
                    if (images.size() != ITEM_MAX_COUNT) {
                        iView.itemClickAddImages(position);
                    }
                }));
            } else if (holder instanceof NormalVH) {
                // fit() scales the image to the view's size, and RGB_565 uses two bytes per pixel
                // instead of four, with no alpha.
                Picasso.get().load(this.images.get(position)).fit().config(Bitmap.Config.RGB_565).into(((NormalVH) holder).getRiv_img());
                holder.itemView.setOnClickListener(new PreventClicksProxy(view -> {
                    // The bound position stays in step with imagesUri because notifyData rebinds
                    // every item after each change.
                    iView.itemClickChangeImages(position);
                }));
            }
        }


        /**
         * getItemCount
         * item数量
         *
         * @return int
         */
        @Override
        public int getItemCount() {
            return this.images.size();
        }

        /**
         * notifyData
         * 提供数据刷新
         */
        public void notifyData(List<? extends Uri> images) {
            // Clearing and then copying means later edits to imagesUri show only after another
            // notifyData call.
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }

        /**
         * DefaultVH
         * 默认数据应对的ViewHolder
         */
        public static final class DefaultVH extends RecyclerView.ViewHolder {

            public DefaultVH(View itemView) {
                super(itemView);

            }
        }

        /**
         * NormalVH
         * 已经添加过数据，RecycleView。应对的ViewHolder
         */
        public static final class NormalVH extends RecyclerView.ViewHolder {
            private final RoundedImageView riv_img;

            public NormalVH(View itemView) {
                super(itemView);
                riv_img = itemView.findViewById(R.id.riv_img);
            }

            public RoundedImageView getRiv_img() {
                return riv_img;
            }
        }

        public static final class Companion {
            private Companion() {
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds an explicit intent carrying the order id under the key that onCreate reads.
         */
        public final void startTo(Context context, int orderId) {
            Bundle bundle = new Bundle();
            bundle.putInt("order_id_key", orderId);
            Intent intent = new Intent();
            intent.setClass(context, RequestRefundActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
