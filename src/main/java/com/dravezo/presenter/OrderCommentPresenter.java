package com.dravezo.presenter;

import c.b_2;
import c.d;
import c.l;

import com.b.a.o;
import com.c.a.f;
import com.dravezo.base.BaseResult;
import com.dravezo.bean.OrderCommentBean;
import com.dravezo.bean.OrderDetail;
import com.dravezo.contract.OrderCommentContract;
import com.dravezo.model.OrderCommentModel;
import com.dravezo.util.GsonUtils;

import java.io.File;
import java.util.Map;

/**
 * Title:OrderCommentPresenter
 */
public final class OrderCommentPresenter implements OrderCommentContract.IPresenter {
    private final OrderCommentContract.IView iView;
    private final OrderCommentModel          model;

    public OrderCommentPresenter(OrderCommentContract.IView iView) {
        this.iView = iView;
        model = new OrderCommentModel();
    }

    /**
     * 提交评论
     *
     * @param orderId 订单id
     * @param map     评论信息
     */
    @Override
    public void commentSubmit(int orderId, Map<Integer, ? extends OrderCommentBean> map) {
        /*发起评论*/
        model.commentSubmit(orderId, map, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()));
                    BaseResult<Object> result = response.a();
                    // Status 1 shows the server message and reports success. Any other status
                    // reports failure without a message. A response with no content calls neither.
                    if (result != null && result.getStatus() == 1) {
                        /* 评论成功*/
                        iView.showToast(response.a().getMsg());
                        iView.commentSuccess();
                    } else {
                        iView.commentFailure();
                    }
                }
            }

            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                // Failure is reported before the trace is printed, so a failed request always
                // reaches the view.
                iView.commentFailure();
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取商品评论订单详情
     *
     * @param orderId
     */
    @Override
    public void getOrderDetail(int orderId) {
        model.getOrderDetail(orderId, new d<BaseResult<Object>>() {
            @Override
            public void onResponse(b_2<BaseResult<Object>> call, l<BaseResult<Object>> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().b(response.a()));
                    BaseResult<Object> result = response.a();
                    if (result != null && result.getStatus() == 1) {/*评论详情内容*/
                        OrderDetail orderDetail = GsonUtils.INSTANCE.getGson().a(GsonUtils.INSTANCE.getGson().b(response.a().getResult()), OrderDetail.class);
                        // A null detail is skipped, so insertDetailDataToView only ever gets a
                        // non-null OrderDetail.
                        if (orderDetail != null) {
                            iView.insertDetailDataToView(orderDetail);
                        }
                    }
                }
            }
            @Override
            public void onFailure(b_2<BaseResult<Object>> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择评论上传照片
     *
     * @param mapPosition       map下标
     * @param imagePosition     某个评论内的图片下标
     * @param file              file
     */
    @Override
    public void uploader(int mapPosition, final int imagePosition, File file) {
        // This reply is not wrapped in BaseResult. Success is judged by the text of its status
        // field, and the link is read from url.
        model.uploader(file, new d<o>() {
            @Override
            public void onResponse(b_2<o> call, l<o> response) {
                if (response != null && response.a() != null) {
                    f.a(GsonUtils.INSTANCE.getGson().a(response.a()));
                    o json = response.a();
                    if (json != null) {
                        String status = json.a("status").b();
                        // Putting the literal first means a null status simply fails the test. Any
                        // status other than "success", like a failed request, never reaches the
                        // view.
                        if ("success".equals(status)) {
                            String url = json.a("url").b();
                            // Both positions pass through unchanged, so the view can place the url
                            // in the right comment and image slot.
                            iView.uploaderSuccess(mapPosition, imagePosition, url);
                        }
                    }
                }
            }
            @Override
            public void onFailure(b_2<o> call, Throwable t) {
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }
}
