/*
 * A tabbed screen of information categories: a ViewPager with one InformationCategoryFragment per
 * category, linked to a TabLayout. onCreate installs an empty adapter and asks the presenter for
 * the categories. insertData receives them and fills the adapter. If the screen was launched with
 * a page title in its extras, insertData then selects the tab whose title equals it. The static
 * startTo helpers launch the screen with or without that title.
 */
package com.dravezo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravezo.R;
import com.dravezo.base.BaseFragment;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.InformationCategory;
import com.dravezo.contract.InformationContract;
import com.dravezo.fragment.InformationCategoryFragment;
import com.dravezo.presenter.InformationPresenter;
import com.dravezo.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class InformationActivity extends ToolbarActivity implements InformationContract.IView {
    public static final Companion Companion = new Companion();
    private InformationCategoryAdapter adapter;
    private final InformationPresenter presenter = new InformationPresenter((InformationContract.IView) this);

    public static final void startTo(Context context) {
        Companion.startTo(context);
    }

    public static final void startTo(Context context, String pageTitle) {
        Companion.startTo(context, pageTitle);
    }

    /**
     * Keeps two parallel lists. Categories supply the count and the tab titles; fragments are
     * fetched by the same position.
     */
    public static final class InformationCategoryAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<InformationCategory> informationCategory = new ArrayList();
        private final ArrayList<BaseFragment> informationCategoryFragments = new ArrayList();

        public InformationCategoryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Object obj = this.informationCategoryFragments.get(position);
            return (Fragment) obj;
        }

        @Override
        public int getCount() {
            // The count comes from the category list, so each position up to it must have a
            // fragment at the same index.
            return this.informationCategory.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Object obj = this.informationCategory.get(position);
            return ((InformationCategory) obj).getCategory_name();
        }

        /**
         * The category list is replaced, then one fragment per category is created from its id. An
         * id of "7" gives newInstance(7), and a non-numeric id throws NumberFormatException.
         * notifyDataSetChanged makes the pager and the linked tabs rebuild.
         */
        public final void insertData(List<? extends InformationCategory> informationCategory) {
            this.informationCategory.clear();
            this.informationCategory.addAll(informationCategory);
            int size = informationCategory.size();
            for (int i = 0; i < size; i++) {
                ArrayList arrayList = this.informationCategoryFragments;
                InformationCategoryFragment.Companion companion = InformationCategoryFragment.Companion;
                String str = ((InformationCategory) informationCategory.get(i)).getId();
                arrayList.add(companion.newInstance(Integer.parseInt(str)));
            }
            notifyDataSetChanged();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void startTo(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, InformationActivity.class);
            context.startActivity(intent);
        }

        public final void startTo(Context context, String pageTitle) {
            Bundle bundle = new Bundle();
            // The same key InformationActivityKt declares and insertData reads.
            bundle.putString("start_page_title_key", pageTitle);
            Intent intent = new Intent();
            intent.setClass(context, InformationActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        this.adapter = new InformationCategoryAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_information);
        viewPager.setAdapter(this.adapter);
        ((TabLayout) findViewById(R.id.tbl_information)).setupWithViewPager((ViewPager) findViewById(R.id.vp_information));
        this.presenter.getArticleCatrgory();
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setBarTitle(R.string.information);
    }

    @Override
    public void insertData(List<? extends InformationCategory> informationCategory) {
        if (this.adapter != null) {
            InformationCategoryAdapter informationCategoryAdapter = this.adapter;
            informationCategoryAdapter.insertData(informationCategory);
        }
        Intent intent = getIntent();
        String str = null;
        // The extras may be absent. The title is read only after the tabs exist, because selection
        // needs them.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            str = bundle.getString("start_page_title_key");
        }
        if (str != null) {
            CharSequence title;
            intent = getIntent();
            str = intent.getExtras().getString("start_page_title_key");
            title = (CharSequence) str;
            // A blank or empty title selects nothing and leaves the default first tab.
            if (title == null || StringsKt.isBlank(title)) {
                return;
            }
            // Select the tab whose title matches the requested page title
            int i = 0;
            InformationCategoryAdapter informationCategoryAdapter = this.adapter;
            int count = informationCategoryAdapter.getCount();
            while (i < count) {
                informationCategoryAdapter = this.adapter;
                if (informationCategoryAdapter.getPageTitle(i) != null) {
                    CharSequence pageTitle = this.adapter.getPageTitle(i);
                    // An exact, case-sensitive match. If several tabs match, each is selected in
                    // turn and the last one stays selected.
                    if (pageTitle.equals(str)) {
                        TabLayout.Tab tabAt = ((TabLayout) findViewById(R.id.tbl_information)).getTabAt(i);
                        tabAt.select();
                    }
                }
                i++;
            }
        }
    }
}
