// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A layout around one content view (its first child). Pulling down while the content is at its top
 * shows the header; released past the header's height it refreshes. Pulling up while the content is
 * at its end shows the footer; released past the footer's height it loads more. With auto load-more,
 * scrolling the content to its end loads more without a pull. finishRefresh / finishLoadMore close
 * the header / footer again. Header and footer come from the default creators set on this class.
 *
 * The "spinner" is how far the layout is pulled, in px: positive down (header), negative up (footer).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    /** Share of the finger's travel that becomes pull. */
    protected static final float DRAG_RATE = 0.5f;
    protected static final float HEADER_MAX_DRAG_RATE = 2.5f;
    protected static final float FOOTER_MAX_DRAG_RATE = 2f;
    /**
     * Rebounds here take 250 ms with a decelerating ease; the library's default rebound is 300 ms
     * on a viscous-fluid curve.
     */
    protected static final int ANIMATION_MS = 250;

    protected RefreshHeader mHeader;
    protected RefreshFooter mFooter;
    protected View mContent;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected boolean mHeaderTranslateContent = true;
    protected boolean mFooterTranslateContent = true;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mNoMoreData = false;
    protected OnRefreshLoadMoreListener mListener;

    protected RefreshState mState = RefreshState.None;
    protected int mSpinner;
    protected ValueAnimator mAnimator;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDefaultTranslationContentFor(RefreshInternal internal, boolean translation) {
            if (internal != null && internal == mHeader) {
                mHeaderTranslateContent = translation;
            } else if (internal != null && internal == mFooter) {
                mFooterTranslateContent = translation;
            }
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = DensityUtil.dp2px(100);
        mFooterHeight = DensityUtil.dp2px(60);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    //region header, footer and content

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpHeaderAndFooter();
    }

    /**
     * Header and footer come only from the default creators here, and none is added while a
     * creator is unset; the library also takes a child view that implements RefreshHeader or
     * RefreshFooter, and falls back to built-in ones when no creator is set.
     */
    private void setUpHeaderAndFooter() {
        if (mHeader == null && sHeaderCreator != null) {
            RefreshHeader header = sHeaderCreator.createRefreshHeader(getContext(), this);
            if (header != null) {
                mHeader = header;
                mHeaderHeight = heightOf(header, mHeaderHeight);
                addView(header.getView(), generateDefaultLayoutParams());
                header.onInitialized(mKernel, mHeaderHeight, maxHeaderDrag());
            }
        }
        if (mFooter == null && sFooterCreator != null) {
            RefreshFooter footer = sFooterCreator.createRefreshFooter(getContext(), this);
            if (footer != null) {
                mFooter = footer;
                mFooterHeight = heightOf(footer, mFooterHeight);
                addView(footer.getView(), generateDefaultLayoutParams());
                footer.onInitialized(mKernel, mFooterHeight, maxFooterDrag());
                footer.setNoMoreData(mNoMoreData);
            }
        }
    }

    /** The pull that triggers: the view's minimum height, else the default already set. */
    private static int heightOf(RefreshInternal internal, int defaultHeight) {
        int minimum = internal.getView().getMinimumHeight();
        return minimum > 0 ? minimum : defaultHeight;
    }

    private int maxHeaderDrag() {
        return (int) (mHeaderHeight * HEADER_MAX_DRAG_RATE);
    }

    private int maxFooterDrag() {
        return (int) (mFooterHeight * FOOTER_MAX_DRAG_RATE);
    }

    private boolean isHeaderOrFooter(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !isHeaderOrFooter(child)) {
            mContent = child;
            watchContentScroll(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    /** Auto load-more: scrolling the content down to its end loads more. */
    private void watchContentScroll(final View content) {
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        onContentScrolledDown(recyclerView);
                    }
                }
            });
        } else {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        onContentScrolledDown(v);
                    }
                }
            });
        }
    }

    private void onContentScrolledDown(View content) {
        if (content == mContent && mEnableAutoLoadMore && !content.canScrollVertically(1)) {
            autoLoadMore();
        }
    }

    //endregion

    //region measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isHeaderOrFooter(child)) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        measureInternal(mHeader, mHeaderHeight);
        measureInternal(mFooter, mFooterHeight);
    }

    private void measureInternal(RefreshInternal internal, int height) {
        if (internal == null) {
            return;
        }
        int h = internal.getSpinnerStyle() == SpinnerStyle.MatchLayout ? getMeasuredHeight() : height;
        internal.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || isHeaderOrFooter(child)) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            if (mHeader.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
                header.layout(0, 0, width, height);
            } else {
                header.layout(0, -mHeaderHeight, width, 0);
            }
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            if (mFooter.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
                footer.layout(0, 0, width, height);
            } else {
                footer.layout(0, height, width, height + mFooterHeight);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    //endregion

    //region touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging && mState == RefreshState.None && mContent != null) {
                    if (dy > mTouchSlop && canPullDown()) {
                        mDragging = true;
                        mTouchY += mTouchSlop;
                        setState(RefreshState.PullDownToRefresh);
                    } else if (dy < -mTouchSlop && canPullUp()) {
                        mDragging = true;
                        mTouchY -= mTouchSlop;
                        setState(RefreshState.PullUpToLoad);
                    }
                    if (mDragging) {
                        // the pull takes over the gesture: the content's own touch handling ends here
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    onDrag(ev.getY() - mTouchY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullDown() {
        return mEnableRefresh && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mContent.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || mContent.canScrollVertically(-1));
    }

    private void onDrag(float dy) {
        if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
            // The pull is cut off flat at the max drag; the library damps it instead, so that past
            // the header height it grows ever more slowly toward the max.
            int spinner = (int) Math.max(0, Math.min(dy * DRAG_RATE, maxHeaderDrag()));
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(spinner, true);
        } else {
            int spinner = (int) Math.min(0, Math.max(dy * DRAG_RATE, -maxFooterDrag()));
            setState(-spinner >= mFooterHeight && !mNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner, true);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    //endregion

    //region states

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, maxHeaderDrag());
        }
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mFooter != null) {
            mFooter.onReleased(this, mFooterHeight, maxFooterDrag());
        }
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /** Closes the header/footer after the finish delay it asks for, then goes idle. */
    private void closeAfter(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delayed));
    }

    //endregion

    //region the pull and its animation

    protected void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        if (mContent != null) {
            boolean translate = spinner > 0 ? mHeaderTranslateContent : mFooterTranslateContent;
            mContent.setTranslationY(translate ? spinner : 0);
        }
        if (mHeader != null && (spinner >= 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            if (mHeader.getSpinnerStyle() != SpinnerStyle.MatchLayout) {
                mHeader.getView().setTranslationY(offset);
            }
            mHeader.onMoving(isDragging, offset * 1f / mHeaderHeight, offset, mHeaderHeight, maxHeaderDrag());
        }
        if (mFooter != null && (spinner <= 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            if (mFooter.getSpinnerStyle() != SpinnerStyle.MatchLayout) {
                mFooter.getView().setTranslationY(-offset);
            }
            mFooter.onMoving(isDragging, offset * 1f / mFooterHeight, offset, mFooterHeight, maxFooterDrag());
        }
    }

    /** Animates the pull to the given spinner, then runs then (unless another animation replaced this one). */
    protected void animateSpinner(int to, final Runnable then) {
        if (mAnimator != null) {
            ValueAnimator old = mAnimator;
            mAnimator = null;
            old.cancel();
        }
        if (mSpinner == to) {
            if (then != null) {
                then.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAnimator == animator) {
                    moveSpinner((Integer) animation.getAnimatedValue(), false);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator != animator) {
                    return;
                }
                mAnimator = null;
                if (then != null) {
                    then.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    //endregion

    //region RefreshLayout

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // Setting the listener here leaves load-more as it was; the library also turns load-more
        // on with it unless setEnableLoadMore was called first.
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int more = mHeader != null ? mHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                setState(RefreshState.RefreshFinish);
                closeAfter(more);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the flag follows the latest finishLoadMore, whether or not a load-more was running
                mNoMoreData = noMoreData;
                if (mFooter != null) {
                    mFooter.setNoMoreData(noMoreData);
                }
                if (mState != RefreshState.Loading) {
                    return;
                }
                int more = mFooter != null ? mFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                setState(RefreshState.LoadFinish);
                closeAfter(more);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        setState(RefreshState.ReleaseToLoad);
        startLoadMore();
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    //endregion
}
