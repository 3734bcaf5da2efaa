// Stand-in for TriangleLabelView (jp.shts.android.library), written from this app's calls.
package jp.shts.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A right triangle filling one corner of the view, with the primary text written along its long
 * side. Layouts may set, by attribute name (app namespace, if the app declares them):
 * primaryText, primaryTextColor, backgroundColor and corner (0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right).
 */
public class TriangleLabelView extends View {

    private static final int LEFT_TOP = 0;
    private static final int RIGHT_TOP = 1;
    private static final int LEFT_BOTTOM = 2;
    private static final int RIGHT_BOTTOM = 3;

    private final Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTriangle = new Path();
    private String mPrimaryText = "";
    private int mCorner = LEFT_TOP;

    public TriangleLabelView(Context context) {
        this(context, null);
    }

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrianglePaint.setStyle(Paint.Style.FILL);
        mTrianglePaint.setColor(0xffe53935);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                readAttribute(attrs, i);
            }
        }
    }

    private void readAttribute(AttributeSet attrs, int i) {
        String name = attrs.getAttributeName(i);
        int resId = attrs.getAttributeResourceValue(i, 0);
        String value = attrs.getAttributeValue(i);
        if ("primaryText".equals(name)) {
            mPrimaryText = resId != 0 ? getResources().getString(resId) : String.valueOf(value);
        } else if ("primaryTextColor".equals(name)) {
            mTextPaint.setColor(resId != 0 ? getResources().getColor(resId, null) : Color.parseColor(value));
        } else if ("backgroundColor".equals(name)) {
            mTrianglePaint.setColor(resId != 0 ? getResources().getColor(resId, null) : Color.parseColor(value));
        } else if ("corner".equals(name)) {
            mCorner = attrs.getAttributeIntValue(i, LEFT_TOP);
        }
    }

    public String getPrimaryText() {
        return mPrimaryText;
    }

    public void setPrimaryText(String text) {
        mPrimaryText = text != null ? text : "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        boolean left = mCorner == LEFT_TOP || mCorner == LEFT_BOTTOM;
        boolean top = mCorner == LEFT_TOP || mCorner == RIGHT_TOP;
        float cornerX = left ? 0 : w;
        float cornerY = top ? 0 : h;
        mTriangle.reset();
        mTriangle.moveTo(cornerX, cornerY);
        mTriangle.lineTo(left ? w : 0, cornerY);
        mTriangle.lineTo(cornerX, top ? h : 0);
        mTriangle.close();
        canvas.drawPath(mTriangle, mTrianglePaint);

        if (mPrimaryText.isEmpty()) {
            return;
        }
        // the text runs parallel to the long side, centred halfway between it and the corner
        float cx = left ? w / 4 : w - w / 4;
        float cy = top ? h / 4 : h - h / 4;
        float angle = (float) Math.toDegrees(Math.atan2(h, w));
        float rotation = left == top ? -angle : angle;
        mTextPaint.setTextSize(Math.min(w, h) / 5);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawText(mPrimaryText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        canvas.restore();
    }
}
