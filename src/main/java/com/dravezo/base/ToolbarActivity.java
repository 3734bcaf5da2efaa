/*
 * Whenever a subclass sets its layout by resource id, makes the status bar transparent and grows
 * the toolbar with id toolbar so it reaches under the status bar. It then installs that toolbar as
 * the title-less action bar, routes its back control to onBackPressed, and finally passes it to
 * the subclass's initToolbar. Every such layout must contain a view with that id of the app's own
 * Toolbar type.
 */
package com.dravezo.base;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dravezo.R;
import com.dravezo.util.Utils;
import com.dravezo.widget.Toolbar;

public abstract class ToolbarActivity extends BaseActivity {

    private final void initToolbar() {
        Utils.INSTANCE.transparentStatusBar((AppCompatActivity)this);
        int statusBarHeight = Utils.INSTANCE.getStatusBarHeight((Context)this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // For example, a 168 px toolbar dimension and a 72 px status bar give a 240 px toolbar
        // whose 72 px top padding keeps its content in the lower 168 px.
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dimens_toolbar_height) + statusBarHeight;
        ((Toolbar)findViewById(R.id.toolbar)).setPadding(0, statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar() may return null, so the title is hidden only when an action bar
        // exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        ((Toolbar)findViewById(R.id.toolbar)).setBackOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        Toolbar mainToolbar = (Toolbar)findViewById(R.id.toolbar);
        // The subclass hook runs last, after the action bar and back handling are set up.
        initToolbar(mainToolbar);
    }

    public abstract void initToolbar(Toolbar toolbar);

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first, or the toolbar lookups in initToolbar return null.
        super.setContentView(layoutResID);
        initToolbar();
    }
}
