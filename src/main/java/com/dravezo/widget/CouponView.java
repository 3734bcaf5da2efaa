/*
 * Draws a coupon card entirely in onDraw: a white rounded background, a corner icon, the price,
 * the minimum-spend line, the title, a validity line and, for coupons whose cate equals
 * CATE_TYPE_NOT_USED, a rounded "立即使用" button, plus two half-disc notches joined by a dashed line
 * with a tips sentence below it. The constructor loads every size and colour once, and callers
 * fill the texts and time fields through the setters before the view draws. onDraw records the
 * button's bounds in useRectF, and dispatchTouchEvent tests touches against that same rectangle,
 * so the button only responds after at least one draw. A press that starts and ends inside the
 * button fires OnUseClickListener.
 */
package com.dravezo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravezo.R;
import com.dravezo.util.Utils;

/**
 * Nearly every text position is measured from the corner icon's width and height, so swapping the
 * icon bitmap moves the whole layout.
 */
public class CouponView extends View{

    // 类型：可用
    public static final String CATE_TYPE_NOT_USED = "";
    // 类型：已用
    public static final String CATE_TYPE_USED = "user";
    // 类型：过期
    public static final String CATE_TYPE_PAST = "past";
    // 类型
    private String cate;
    // 标题
    private String titleText;
    // 满多少可用
    private String enoughText;
    // 钱
    private String priceText;
    // 限制时间类型 0、领取后 xx 天可用  1、有效期至 xx 日之前
    private int timeLimit;
    // 领取后可用时长
    private long timeDays;
    // 有效期
    private long timeEnd;
    // 领取时间
    private long getTime;
    // 是否按下"使用"按钮
    private boolean isPressUse;
    // 上下文
    private Context context;
    // 画笔
    private Paint mPaint;
    // 矩形
    private RectF mRectF;
    // 画笔颜色 用于ico
    private PorterDuffColorFilter bitmapPorterDuffColorFilter;
    // 画笔
    private Paint bitmapPaint;
    // ico
    private Bitmap iconCoupon;
    // ico 矩形
    private Rect icRect;
    private RectF icRectF;
    // 文字画笔
    private Paint symbolPaint;
    /**
     * Each text region has its own Paint, and each one's colour and size are fixed in the
     * constructor.
     */
    private Paint pricePaint;
    private Paint enoughPaint;
    private Paint titlePaint;
    private Paint timePaint;
    // 文字画笔
    private Paint usePaint;
    // 路径
    private Path useTextPath;
    // 文字边界
    private Rect useTextBounds;
    // 画笔
    private Paint useRoundPaint;
    // 矩形
    private RectF useRectF;
    // 弧形画笔
    private Paint arcPaint;
    // 弧形
    private RectF arcLeftRectF;
    // 弧形尺寸
    private float arcLeftSize;
    // 弧形
    private RectF arcRighttRectF;
    // 虚线
    private DashPathEffect pointDashPathEffect;
    // 文案
    private Paint tipsPaint;
    // 距离上边
    private float useFrameTopMargin;
    // 距离右边
    private float useFrameRightMargin;
    // 框宽度
    private float useFrameWidth;
    // 框高
    private float useFrameHeight;
    // 圆角大小
    private float useRoundSize;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every Paint, rect, size and the decoded icon is prepared here rather than in onDraw, so
     * drawing allocates almost nothing beyond the dashed-line Path.
     */
    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept because onDraw passes it to Utils.INSTANCE.dip2px for every offset.
        this.context = context;

        // 尺寸
        float symbolTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_symbol_text_size);
        float priceTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_price_text_size);
        float enoughTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_enough_text_size);
        float titleTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_title_text_size);
        float timeTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_time_text_size);
        float useTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_text_size);
        float tipsTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_tips_text_size);
        // 使用按钮的尺寸
        useFrameTopMargin = getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_top_margin);
        useFrameRightMargin = getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_right_margin);
        useFrameWidth = getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_width);
        useFrameHeight = getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_height);
        useRoundSize = getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_round_size);

        // 背景
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.WHITE);
        mRectF = new RectF();

        // 图标
        bitmapPorterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor("#7a7a7a"), PorterDuff.Mode.SRC_IN);
        bitmapPaint = new Paint();
        // The icon bitmap must decode, because its width and height are read right away and again
        // on every draw.
        iconCoupon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_coupon_left_top);
        icRect = new Rect();
        // The source and destination rects both equal the bitmap's own size, so the icon is drawn
        // unscaled at the view's top-left corner.
        icRect.set(0, 0, iconCoupon.getWidth(), iconCoupon.getHeight());
        icRectF = new RectF();
        icRectF.set(0, 0, iconCoupon.getWidth(),iconCoupon.getHeight());

        // ￥符号
        symbolPaint = new Paint();
        symbolPaint.setAntiAlias(true);
        symbolPaint.setColor(Color.parseColor("#e90c48"));
        symbolPaint.setTextSize(symbolTextSize);

        // 金额
        pricePaint = new Paint();
        pricePaint.setAntiAlias(true);
        pricePaint.setColor(Color.parseColor("#e90c48"));
        pricePaint.setTextSize(priceTextSize);

        // 可用
        enoughPaint = new Paint();
        enoughPaint.setAntiAlias(true);
        enoughPaint.setColor(Color.parseColor("#978d8d"));
        enoughPaint.setTextSize(enoughTextSize);

        // 标题
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.parseColor("#100f10"));
        titlePaint.setTextSize(titleTextSize);

        // 时间
        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(Color.parseColor("#464444"));
        timePaint.setTextSize(timeTextSize);

        // 使用按钮
        usePaint = new Paint();
        usePaint.setAntiAlias(true);
        usePaint.setColor(Color.parseColor("#e90c48"));
        usePaint.setTextSize(useTextSize);

        // 使用按钮
        useTextPath = new Path();
        useTextBounds = new Rect();

        // 使用按钮 画笔
        useRoundPaint = new Paint();
        useRoundPaint.setStyle(Paint.Style.STROKE);
        useRoundPaint.setStrokeWidth(2);
        useRoundPaint.setAntiAlias(true);
        useRoundPaint.setColor(Color.parseColor("#e90c48"));

        // 使用按钮 矩形
        useRectF = new RectF();

        // 弧形 画笔
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(2);
        arcPaint.setColor(Color.parseColor("#e6e6e6"));

        // 弧形 矩形
        arcLeftRectF = new RectF();
        // 弧形的尺寸
        arcLeftSize = (float) getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_arc_size);
        // arcLeftRectF is a square of side arcLeftSize at the origin; onDraw moves the canvas
        // instead of moving this rect.
        arcLeftRectF.set(0, 0, arcLeftSize, arcLeftSize);

        // 虚线
        pointDashPathEffect = new DashPathEffect(new float[]{5,5}, 0);

        // 弧形 矩形
        arcRighttRectF = new RectF();

        // tips
        tipsPaint = new Paint();
        tipsPaint.setAntiAlias(true);
        tipsPaint.setColor(Color.parseColor("#464444"));
        tipsPaint.setTextSize(tipsTextSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The down and up branches share isPressUse, so a click counts only when the press also
        // began inside the button.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有可使用生效
                if (!CATE_TYPE_NOT_USED.equals(cate)) {
                    // When the coupon is used, expired or cate is null, the event goes to the
                    // normal View dispatch.
                    break;
                }

                // 当触摸点在 使用 按钮内
                float x = event.getX();
                float y = event.getY();
                float minX = useRectF.left;
                float maxX = useRectF.right;
                float minY = useRectF.top;
                float maxY = useRectF.bottom;
                // The bounds are strict, so touches exactly on the frame's edge do not count;
                // before the first draw useRectF is all zeros and nothing can match.
                if (x > minX && x < maxX && y > minY && y < maxY) {
                    isPressUse = true;
                    // Returning true claims the gesture, so this view keeps receiving the
                    // following events up to ACTION_UP.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 只有可使用生效
                if (!CATE_TYPE_NOT_USED.equals(cate) || !isPressUse) {
                    // An ACTION_UP without a matching in-button ACTION_DOWN falls through to the
                    // default dispatch.
                    break;
                }

                // The flag is cleared before the listener runs, so each press can produce at most
                // one click.
                isPressUse = false;
                // 使用按钮点击事件
                if (onUseClickListener != null && useRectF.contains(event.getX(), event.getY())) {
                    // The click fires only if the finger lifts inside the button; a press dragged
                    // out and released elsewhere is swallowed without a click.
                    onUseClickListener.onUseClick();
                }
                // The ACTION_UP is consumed even when no click fires, because this view claimed
                // the gesture on ACTION_DOWN.
                return true;
        }
        // Moves and any other actions go through normal dispatch, and isPressUse is not changed
        // for them.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background fills the current width and height with corners taken from the round-size
        // dimension.
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, getResources().getDimensionPixelOffset(R.dimen.dimens_coupon_view_round_size),
                getResources().getDimensionPixelOffset(R.dimen.dimens_coupon_view_round_size), mPaint);

        canvas.drawBitmap(iconCoupon, icRect, icRectF, bitmapPaint);

        // 字体位置 y = ICON高度 + 相对距离 - 字体上边
        Paint.FontMetrics fontMetrics = symbolPaint.getFontMetrics();
        // Subtracting the ascent (a negative number) turns the wanted top edge into a baseline;
        // for example, an icon 40 px tall, an ascent of -20 and an offset of 31 px give y = 91.
        float symbolY = iconCoupon.getHeight() + -fontMetrics.ascent + Utils.INSTANCE.dip2px(context, 15.5f);

        // 绘制 ￥
        canvas.drawText("￥", iconCoupon.getWidth() + Utils.INSTANCE.dip2px(context, 10.5f), symbolY, symbolPaint);

        // 字体位置 y = ICON高度 + 相对距离 - 字体上边
        fontMetrics = pricePaint.getFontMetrics();
        float priceY = iconCoupon.getHeight() + -fontMetrics.ascent + Utils.INSTANCE.dip2px(context, 5.5f);

        // 绘制 金额
        canvas.drawText(priceText, iconCoupon.getWidth() + Utils.INSTANCE.dip2px(context, 29.5f), priceY, pricePaint);

        // 字体位置 y = ICON高度 + 相对距离 - 字体上边
        fontMetrics = enoughPaint.getFontMetrics();
        float enoughY = iconCoupon.getHeight() + -fontMetrics.ascent + Utils.INSTANCE.dip2px(context, 37.5f);

        // 绘制 满多少元可用
        canvas.drawText("满" + enoughText + "元可用", iconCoupon.getWidth() + Utils.INSTANCE.dip2px(context, 15.5f), enoughY, enoughPaint);

        // 字体位置 y = ICON高度 + 相对距离 - 字体上边
        fontMetrics = titlePaint.getFontMetrics();
        float titleY = iconCoupon.getHeight() + -fontMetrics.ascent + Utils.INSTANCE.dip2px(context, 3.5f);

        // 绘制标题
        canvas.drawText(titleText, iconCoupon.getWidth() + Utils.INSTANCE.dip2px(context, 100f), titleY, titlePaint);

        // 字体位置 y = ICON高度 + 相对距离 - 字体上边
        fontMetrics = timePaint.getFontMetrics();
        float timeY = iconCoupon.getHeight() + -fontMetrics.ascent + Utils.INSTANCE.dip2px(context, 30.5f);

        // 时间文案
        String timeText = null;
        // 时间类型处理
        if (timeLimit == 1) {
            // Type 1 shows a fixed end date formatted from timeEnd.
            timeText = "限" + Utils.INSTANCE.getFullTimestampPHP(timeEnd, "yyyy-MM-dd") + "之前使用";
        } else if (timeLimit == 0) {
            // Type 0 with timeDays of 0 is shown as never expiring.
            if (timeDays == 0) {
                timeText = "永久有效";
            } else if (timeDays > 0) {
                // A positive timeDays shows the date formed from getTime + timeDays; negative
                // timeDays, or any timeLimit other than 0 or 1, leaves timeText null.
                timeText = "限" + Utils.INSTANCE.getFullTimestampPHP(getTime + timeDays, "yyyy-MM-dd") + "之前使用";
            }
        }

        // 绘制时间文案
        canvas.drawText(timeText, iconCoupon.getWidth() + Utils.INSTANCE.dip2px(context, 100f), timeY, timePaint);

        // 使用按钮
        if (cate != null && cate.equals(CATE_TYPE_NOT_USED)) {
            // 使用按钮矩形
            useRectF.set(getWidth() - useFrameRightMargin - useFrameWidth, useFrameTopMargin, getWidth() - useFrameRightMargin, useFrameTopMargin + useFrameHeight);
            // The frame's right edge sits useFrameRightMargin in from the view's width and its top
            // sits useFrameTopMargin down, so the button stays right-aligned at any width.
            canvas.drawRoundRect(useRectF, useRoundSize, useRoundSize, useRoundPaint);

            // 计算Baseline绘制的Y坐标
            fontMetrics = usePaint.getFontMetrics();
            // This centres the text vertically inside the frame: with a height of 60, a top of -30
            // and a bottom of 8, (38 / 2 - 8) + 30 gives a baseline offset of 41.
            float useTextY = useFrameHeight / 2 + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

            // 使用按钮 四个字
            // 绘制文本的路径
            useTextPath.reset();
            // The clockwise rect path starts at the frame's top-left and runs along its top edge,
            // so in drawTextOnPath the horizontal offset moves the text along that edge and a
            // positive vertical offset moves it down into the frame.
            useTextPath.addRect(useRectF, Path.Direction.CW);
            // 计算文本长度 四个字，四个汉字长度
            usePaint.getTextBounds("立即使用", 0, 4, useTextBounds);
            // 计算文字距离左边X坐标
            float useTextX = (useFrameWidth - (useTextBounds.right - useTextBounds.left)) / 2;

            // 绘制文本
            canvas.drawTextOnPath("立即使用", useTextPath, useTextX, useTextY, usePaint);
        }

        // 画左边的半圆
        canvas.save();
        // After this translate, arcLeftRectF is centred on the view's left edge, with its top at
        // three quarters of the height.
        canvas.translate(-arcLeftSize / 2, getMeasuredHeight() - getMeasuredHeight() / 4);
        // A 180-degree sweep from 270 with useCenter set fills the right half of the circle, which
        // appears as a notch cut into the left edge.
        canvas.drawArc(arcLeftRectF, 270, 180, true, arcPaint);
        // Restoring here undoes the translate, so the dashed line below uses plain view
        // coordinates.
        canvas.restore();

        // 画虚线
        arcPaint.setStyle(Paint.Style.STROKE);
        // arcPaint is shared by the line and both half-discs, so its style is switched to a dashed
        // stroke only for the line.
        arcPaint.setPathEffect(pointDashPathEffect);
        Path path = new Path();
        // The line runs at the notches' centre height, 3H/4 + arcLeftSize/2, and stops 3 px short
        // of each half-disc.
        path.moveTo(arcLeftSize / 2 + 3, getMeasuredHeight() - getMeasuredHeight() / 4 + arcLeftSize / 2);
        path.lineTo(getMeasuredWidth() - arcLeftSize / 2 - 3, getMeasuredHeight() - getMeasuredHeight() / 4 + arcLeftSize / 2);
        canvas.drawPath(path, arcPaint);
        // Putting the style back to FILL keeps the right half-disc, and the left one on the next
        // draw, solid.
        arcPaint.setStyle(Paint.Style.FILL);

        // 画右边的半圆
        arcRighttRectF.set(getMeasuredWidth() - arcLeftSize, 0, getMeasuredWidth(), arcLeftSize);
        // This translate is not restored, so the right half-disc and the tips text that follows
        // are both drawn shifted by (arcLeftSize/2, 3H/4).
        canvas.translate(arcLeftSize / 2, getMeasuredHeight() - getMeasuredHeight() / 4);
        // After the shift, the rect straddles the right edge, and the sweep from 90 through 180
        // draws its left half as the matching right-side notch.
        canvas.drawArc(arcRighttRectF, 90, 180, true, arcPaint);

        // 文案
        float tipsLineLength = getMeasuredHeight() - getMeasuredHeight() / 4 - arcLeftSize / 2;
        fontMetrics = tipsPaint.getFontMetrics();
        // In the shifted coordinates this centres the text in the band below the dashed line: with
        // H = 200 and arcLeftSize = 20, the line sits at 160 and the text's centre lands at 150 +
        // 30 = 180, halfway to the bottom edge at 200.
        float tipsY = (getMeasuredHeight() - tipsLineLength) / 2 + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // The x position is the integer half of the icon's width, plus the arcLeftSize/2 shift
        // that is still in effect.
        canvas.drawText("注：一次只能使用一张优惠券，不能与其它优惠券叠加使用", iconCoupon.getWidth() / 2, tipsY, tipsPaint);
    }

    /**
     * Like the other setters, this only stores the value; it takes effect the next time the view
     * draws, because nothing here requests a redraw.
     */
    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setEnoughText(String enoughText) {
        this.enoughText = enoughText;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setTimeDays(long timeDays) {
        this.timeDays = timeDays;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * 使用按钮点击监听
     */
    private OnUseClickListener onUseClickListener = null;

    public void setOnUseClickListener(OnUseClickListener onUseClickListener) {
        this.onUseClickListener = onUseClickListener;
    }

    /**
     * Called from dispatchTouchEvent on the main thread when a press both starts and ends inside
     * the "立即使用" frame.
     */
    public interface OnUseClickListener {
        void onUseClick();
    }

}
