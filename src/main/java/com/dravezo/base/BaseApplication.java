/*
 * Performs process-wide setup for the app's libraries. The constructor registers factories that
 * SmartRefreshLayout uses to build default headers and footers. onCreate then turns on unfiltered
 * Logger output, initialises the database manager with this Application, and installs a configured
 * Picasso singleton. Picasso.get() elsewhere, as in the comment image adapter, returns this
 * configured instance only because it is installed here first.
 */
package com.dravezo.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.dravezo.R;
import com.dravezo.db.DBManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.picasso.Picasso;

public final class BaseApplication extends Application {

    public BaseApplication() {
        // Registered from the constructor, before onCreate, so the defaults exist before any
        // activity inflates a layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // A new header is built on each call and tinted with the accent colour, so layouts
                // never share one instance.
                MaterialHeader header = new MaterialHeader(context).setColorSchemeResources(R.color.colorAccent);
                return header;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context).setDrawableSize(20f);
                return footer;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning true logs every priority and tag, with no check on build type.
                return true;
            }
        });

        DBManager.Companion.getGetInstance().init(this);

        // Must stay in onCreate ahead of any Picasso.get() call, because setSingletonInstance
        // throws if a singleton already exists.
        Picasso.Builder builder = new Picasso.Builder(this);
        // Images loaded without an explicit config decode as RGB_565, at two bytes per pixel and
        // with no alpha.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        builder.indicatorsEnabled(false);
        Picasso.setSingletonInstance(builder.build());
    }

}
