/*
 * Adds a title bar on top of the support Toolbar: once the view is inflated from XML, it inflates
 * a layout resource into the RelativeLayout with id container and looks up the title, back, tool
 * text and tool image views by id. In default mode the setters change those views' text,
 * visibility and click listeners, and listeners are wrapped in PreventClicksProxy. After
 * setCustomLayoutResource the bar switches to custom mode: every setter returns without effect and
 * getCustomView hands out the inflated view instead. The setters that touch the back, tool text
 * and tool image views use those views without a null check, so they need onFinishInflate to have
 * run first.
 */
package com.dravezo.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.util.PreventClicksProxy;

/**
 * Toolbar 上面的标题
 */
public final class Toolbar extends android.support.v7.widget.Toolbar {

    /**
     * Layout inflated into the container unless setCustomLayoutResource replaces it.
     */
    private static final int LAYOUT_DEFAULT = R.layout.layout_toolbar_default;

    /**
     * The two mode values for layoutType. Only LAYOUT_DEFAULT_TYPE lets the setters act.
     */
    private static final int LAYOUT_DEFAULT_TYPE = 1;

    private static final int LAYOUT_CUSTOM_TYPE = 2;

    /**
     * Read by onFinishInflate, so a custom resource set before inflation is the one inflated
     * there.
     */
    private int layoutResource = LAYOUT_DEFAULT;

    private int layoutType = LAYOUT_DEFAULT_TYPE;

    /**
     * The view currently inside the container. It is replaced whenever a custom layout is set
     * after inflation.
     */
    private View mView;

    private RelativeLayout container;

    private TextView tv_title;

    private TextView tv_back;

    private TextView tv_tool;

    private ImageView iv_tool;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自定义 View
     *
     * @return 获取自定义的 View
     */
    public final View getCustomView() {
        // In default mode callers get null rather than the default layout's view.
        if (layoutType == LAYOUT_DEFAULT_TYPE) return null;
        return mView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The container must be a child declared in the toolbar's own XML, because addView below
        // dereferences it.
        this.container = (RelativeLayout) findViewById(R.id.container);
        // With attachToRoot false the inflated view is not added to the toolbar itself, only to
        // the container on the next line.
        mView = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        container.addView(mView);
        // These lookups search the whole toolbar tree, so they only find views that the inflated
        // layout or the toolbar's XML actually contain.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back = (TextView) findViewById(com.privelor.R.id.tv_back);
        tv_tool = (TextView) findViewById(R.id.tv_tool);
        iv_tool = (ImageView) findViewById(R.id.iv_tool);
    }

    /**
     * 返回按钮 事件监听
     *
     * @param listener Back 返回按钮监听
     */
    public final void setBackOnClickListener(@NonNull OnClickListener listener) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        // Each call replaces the previous listener on the back view.
        tv_back.setOnClickListener(new PreventClicksProxy(listener));
    }

    /**
     * 返回按钮 文字描述
     *
     * @param title Back 返回按钮名称
     */
    public final void setBarBack(int title) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        tv_back.setText(title);
        // Setting the back text also makes the back view visible, so callers need no separate
        // showBarBack call.
        showBarBack(true);
    }

    /**
     * 返回按钮 文字描述
     *
     * @param title Back 返回按钮名称
     */
    public final void setBarBack(@NonNull CharSequence title) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        tv_back.setText(title);
        showBarBack(true);
    }

    /**
     * 标题 文字描述
     *
     * @param title Bar 标题
     */
    public final void setBarTitle(int title) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        // Unlike the other setters, only the title setters check for a null view.
        if (tv_title != null) {
            tv_title.setSingleLine();
        }
        if (tv_title != null) tv_title.setText(title);
    }

    /**
     * 标题 文字描述
     *
     * @param title Bar 标题
     */
    public final void setBarTitle(@NonNull CharSequence title) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        if (tv_title != null) {
            tv_title.setSingleLine();
        }
        if (tv_title != null) tv_title.setText(title);
    }

    /**
     * Bar 右边按钮文字描述
     *
     * @param title 按钮文字描述
     */
    public final void setBarTool(int title) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        tv_tool.setText(title);
        // Setting tool text also shows the tool text view.
        showBarToolText(true);
    }

    /**
     * Bar 右边按钮文字描述
     *
     * @param title 按钮文字描述
     */
    public final void setBarTool(@NonNull CharSequence title) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        tv_tool.setText(title);
        showBarToolText(true);
    }

    /**
     * Bar 右边按钮图片
     */
    public final void setBarToolImg() {

    }

    /**
     * 设置自定义View
     *
     * @param res Bar View 自定义
     */
    public final void setCustomLayoutResource(@LayoutRes int res) {
        // Switches to custom mode for good, because nothing here sets layoutType back to the
        // default value.
        this.layoutResource = res;
        layoutType = LAYOUT_CUSTOM_TYPE;
        // Before inflation the container is still null, so only the fields change and
        // onFinishInflate inflates res later. After inflation the old content is removed and the
        // new layout is added in its place.
        if (container != null) {
            container.removeAllViewsInLayout();
            mView = LayoutInflater.from(getContext()).inflate(res, this, false);
            container.addView(mView);
        }
    }

    /**
     * Bar 右边按钮事件监听
     *
     * @param listener Tool 监听
     */
    public final void setToolOnClickListener(@NonNull OnClickListener listener) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        tv_tool.setOnClickListener(new PreventClicksProxy(listener));
    }

    /**
     * 显示返回按钮
     *
     * @param visibility 是否可见
     */
    public final void showBarBack(boolean visibility) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        // GONE rather than INVISIBLE, so the hidden view takes no space in the bar.
        if (visibility) tv_back.setVisibility(View.VISIBLE);
        else tv_back.setVisibility(View.GONE);

    }

    /**
     * 显示Tool内容
     *
     * @param visibility 是否可见
     */
    public final void showBarToolImg(boolean visibility) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        if (visibility) iv_tool.setVisibility(View.VISIBLE);
        else iv_tool.setVisibility(View.GONE);

    }

    /**
     * 显示Tool内容
     *
     * @param visibility 是否可见
     */
    public final void showBarToolText(boolean visibility) {
        if (layoutType != LAYOUT_DEFAULT_TYPE) return;
        if (visibility) tv_tool.setVisibility(View.VISIBLE);
        else tv_tool.setVisibility(View.GONE);
    }

    /**
     * An empty holder type with a private constructor. Its only instance is the static field
     * below.
     */
    public static final class Companion {

        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();

}
