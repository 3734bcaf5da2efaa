/*
 * Opens the search screen from the home search row and from the merchant tab, and checks goods and
 * merchant results page by page. open stores the activity and its list in fields that names,
 * assertListed, keyword and emptyImage read, so it has to run before any of them. assertListed is
 * the sync point: it polls until the refresh layout is idle and the shown names match, then idles
 * further. The goods test shrinks the server page size to force paging and restores it in finally.
 * The merchant test shows that a blank keyword sends no request.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods and merchants searched by keyword, page by page; a blank keyword sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Set by open and read by every helper below it.
     */
    private SearchActivity activity;
    private RecyclerView list;

    private SearchActivity open(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_commodity_or_business);
        return activity;
    }

    /**
     * Reads names from the attached child views, which are the rows laid out on screen and not the
     * adapter's items.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Waits for the list to show these names, then lets the pull indicators and the click guard settle. */
    private void assertListed(String... names) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Each poll moves the main looper on by 200 ms so that posted results and refresh
        // animations run, and both conditions must hold together so that a list read mid-refresh
        // is not accepted.
        TestShop.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return refresh.getState() == RefreshState.None && names().equals(Arrays.asList(names));
        });
        // A further second lets the click guard settle so that the test's next click is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(names), names());
    }

    private EditText keyword() {
        return activity.findViewById(R.id.et_search);
    }

    private View emptyImage() {
        return activity.findViewById(R.id.iv_list_null);
    }

    @Test
    public void goodsAreSearchedByKeywordPageByPage() throws Exception {
        TestShop.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_index);
        TestShop.idleUntil(() -> home.getChildCount() > 0);
        home.getChildAt(0).performClick(); // the home search row
        open(shadowOf(main).getNextStartedActivity());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);

        // pageSize(1) returns the earlier size, which finally restores even if an assertion fails.
        int pageSize = TestShop.server().pageSize(1);
        try {
            keyword().setText("链");
            keyword().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertListed("银项链");
            // With one item per page, loading more asks for page 2, which is empty, so the list
            // keeps its single row.
            refresh.autoLoadMore(); // page 2 is empty
            assertListed("银项链");
            // a new keyword starts again at its first page
            keyword().setText("壶");
            // The tool button searches the new keyword from its first page, so only the new result
            // shows.
            activity.findViewById(R.id.tv_tool).performClick();
            assertListed("陶瓷茶壶");
        } finally {
            TestShop.server().pageSize(pageSize);
        }
        // For a keyword that matches nothing, the empty image shows, and assertListed with no
        // names expects an empty list.
        keyword().setText("没有这件");
        keyword().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestShop.idleUntil(() -> emptyImage().getVisibility() == View.VISIBLE);
        assertListed();
    }

    @Test
    public void merchantsAreSearchedByKeywordAndABlankKeywordSendsNothing() throws Exception {
        TestShop.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_business);
        shadowOf(Looper.getMainLooper()).idle();
        View tabSearch = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dravezo.fragment.BusinessFragment) {
                tabSearch = f.getView().findViewById(R.id.tv_search);
            }
        }
        tabSearch.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The type extra tells the search screen to look for merchants.
        assertEquals(SearchActivity.SEARCH_BUSINESS_TYPE, intent.getIntExtra("search_type_key", 0));
        open(intent);
        View tool = activity.findViewById(R.id.tv_tool);

        keyword().setText("  ");
        tool.performClick();
        // After two idle seconds a blank keyword leaves the adapter empty and the empty image
        // hidden, unlike a search with no result, which shows the image; so nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, emptyImage().getVisibility());

        keyword().setText("家居");
        tool.performClick();
        assertListed("好家居");
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore(); // nothing more
        assertListed("好家居");
        // the shop opens from its row's "enter", its goods from the strip
        list.getChildAt(0).findViewById(R.id.tv_enter).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("merchant_id_key"));
        RecyclerView goods = list.getChildAt(0).findViewById(R.id.rv_list_commodity);
        goods.getChildAt(1).performClick();
        assertEquals("104", shadowOf(activity).getNextStartedActivity().getStringExtra("detail_id_key"));
    }
}
