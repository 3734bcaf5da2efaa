/*
 * Builds the settings screen: contact and about rows set by a fixed string comparison, the
 * internal cache size with a clear action, logout, and a link to the about page. Every click goes
 * through PreventClicksProxy.
 */
package com.dravezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.config.UserConfig;
import com.dravezo.receiver.LoginReceiver;
import com.dravezo.util.CacheCleanManager;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.widget.Toolbar;

/**
 * SettingActivity
 */
public final class SettingActivity extends ToolbarActivity {

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both conditions compare fixed literals, so the strings themselves settle the branch; as
        // written neither matches, and the about and contact rows are hidden.
        if ("brandalpha".equals("brandbeta")) {
            TextView tv_contact_us = findViewById(R.id.tv_contact_us);
            tv_contact_us.setText("0000-00000000");
        } else if ("brandalpha".equals("brandgamma")) {
            TextView tv_contact_us = findViewById(R.id.tv_contact_us);
            tv_contact_us.setText("000-000-0000");
        } else {
            RelativeLayout rl_about_us = findViewById(R.id.rl_about_us);
            rl_about_us.setVisibility(View.GONE);

            RelativeLayout rl_contact_us = findViewById(R.id.rl_contact_us);
            rl_contact_us.setVisibility(View.GONE);
        }

        TextView tv_cache = findViewById(R.id.tv_cache);
        // Shows the size reported by CacheCleanManager; after a clean the label is set to empty
        // rather than computed again.
        tv_cache.setText(CacheCleanManager.getInternalCacheSize(this));
        findViewById(R.id.rl_cancel_cache).setOnClickListener(new PreventClicksProxy(view -> {
            CacheCleanManager.cleanInternalCache(SettingActivity.this);
            showToast(R.string.clean_data_success);
            tv_cache.setText("");
        }));
        findViewById(R.id.btn_logout).setOnClickListener(new PreventClicksProxy(view -> {
            // Logout acts only when a user is logged in: it calls logout, broadcasts the logout
            // status so receivers can update, then closes the screen; otherwise the tap does
            // nothing.
            if (UserConfig.Companion.getInstance().checkLoginStatus(SettingActivity.this)) {
                UserConfig.Companion.getInstance().logout();
                LoginReceiver.Companion.sendBroadcastLogoutStatusUpdate(SettingActivity.this);
                finish();
            }
        }));
        findViewById(R.id.rl_about_us).setOnClickListener(new PreventClicksProxy(view -> {
            startActivity(new Intent().setClass(this, AboutUsActivity.class));
        }));


    }
}
