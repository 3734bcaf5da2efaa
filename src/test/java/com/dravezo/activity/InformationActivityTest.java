/*
 * Drives the information screens end to end under Robolectric. A home-menu tap yields the intent
 * for InformationActivity, whose first category tab fills its article list, and a row click yields
 * the intent for InformationDetailActivity carrying the article id. The detail activity is built
 * from that intent and its title and web content are checked. Its tool button is then clicked
 * twice, once logged out and once after a new user logs in, and the collection is confirmed by a
 * direct server call with that user's token.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home menu "资讯" opens one tab per article category listing its articles; a tapped
 * article opens its detail, which shows it and collects it behind the login gate.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test
    public void categoryPageListsItsArticlesAndATapOpensTheArticle() throws Exception {
        // tapHomeMenu hands back the intent the menu tap produced, so the test builds the activity
        // from it itself.
        Intent intent = TestShop.tapHomeMenu("资讯");
        assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // The wait counts laid-out children rather than adapter items, so getChildAt below has
        // views to return.
        TestShop.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_article);
            return list != null && list.getChildCount() > 0;
        });

        TabLayout tabs = activity.findViewById(R.id.tbl_information);
        // One tab per seeded category; the first tab's label is the same text as the home menu
        // entry.
        assertEquals(2, tabs.getTabCount());
        assertEquals("资讯", tabs.getTabAt(0).getText().toString());
        // seed: category 1 holds articles 1 and 2, newest first as the server lists them
        RecyclerView list = activity.findViewById(R.id.rv_article);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("本周金价走势", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Row 1 is the second, older article of category 1, so its intent carries id 2 under
        // detail_aid_key; the 0 passed to getIntExtra would only come back if the extra were
        // absent.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("detail_aid_key", 0));

        // the article shows its title and content
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.tv_detail_title);
        // The title and the web content are both read only after this wait for a non-empty title.
        TestShop.idleUntil(() -> title.getText().length() > 0);
        assertEquals("如何保养银饰", title.getText().toString());
        // The body is given to the web view through loadDataWithBaseURL, so the shadow's last data
        // is searched for a phrase of the article, not a URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("避免接触汗水"));

        // logged out, "collect" opens the login screen; logged in, it collects the article
        UserConfig.Companion.getInstance().logout();
        detail.findViewById(R.id.tv_tool).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The returned token is passed as utoken when the server is queried directly at the end.
        String token = TestShop.loginNewUser("13900140070");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.tv_tool).performClick();
        // The success toast marks the end of the collect request; the server's article favourites
        // for this token then start with article 2.
        TestShop.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, TestShop.call("wxapp.member.favorite.get_article_list", "utoken", token)
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsInt());
    }
}
