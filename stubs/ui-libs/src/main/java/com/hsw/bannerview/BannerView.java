// Stand-in for hsw BannerView (com.hsw.bannerview), written from this app's calls.
package com.hsw.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images, one per item, each drawn by the ImageLoader into its own ImageView. Once started
 * it turns to the next page every few seconds (back to the first after the last), pausing while
 * touched and while off the window.
 */
public class BannerView<T> extends FrameLayout {

    private static final long TURN_INTERVAL_MS = 3000;

    private final ViewPager mPager;
    private final List<T> mData = new ArrayList<>();
    private ImageLoader mImageLoader;
    private boolean mStarted;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            scheduleTurn();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (mImageLoader != null) {
                    mImageLoader.displayImage(container.getContext(), mData.get(position), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // new data: every page is made again
                return POSITION_NONE;
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The items to show (copied). */
    public void setImageUrls(List<T> items) {
        replaceData(items);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        refreshPages();
    }

    /** Shows the new items (copied) from the first page on. */
    public void updateData(List<T> items) {
        replaceData(items);
        mPager.setCurrentItem(0, false);
        scheduleTurn();
    }

    /** Turns the pages by itself from now on. */
    public void start() {
        mStarted = true;
        scheduleTurn();
    }

    private void replaceData(List<T> items) {
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        refreshPages();
    }

    private void refreshPages() {
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void scheduleTurn() {
        removeCallbacks(mTurn);
        if (mStarted && isAttachedToWindow()) {
            postDelayed(mTurn, TURN_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleTurn();
        }
        return super.dispatchTouchEvent(ev);
    }
}
