/*
 * Exercises the learning tab with Robolectric against a backend started for each test, beginning
 * with no member id and an empty phone. It checks the intents, screens and store entries that
 * follow. openLearning opens the home on the learning tab and waits for the category pager to
 * fill. openArticle steps through the categories until a visible list shows the wanted title,
 * clicks it and returns the intent the home sent. The like, comment and sign-in tests follow such
 * an intent into the article or banner page, read results back from the screen or the store, and
 * close their screens after each test.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.view.viewflow.ViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

import static com.ralrirel.app.Backend.shown;
import static com.ralrirel.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning tab: articles by category, likes and comments, the banner's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LearningTest {

    private BackendServer server;
    /**
     * Screens started through this helper are closed in closeScreens after every test.
     */
    private final MeTest.Screens screens = new MeTest.Screens();

    @Before
    public void setUp() {
        server = Backend.start();
        server.setUpgrade("0", null, null, false);
        // Later checks read HttpData.getMemberID() at check time rather than a fixed id, so they
        // use whatever id the app holds by then.
        HttpData.setMemberID(null);
        HttpData.setPhone("");
    }

    @After
    public void closeScreens() {
        screens.close();
    }

    @Test
    public void learningTabOpensAnArticle() throws Exception {
        DailyManagerActivity home = openLearning();
        String shown = Backend.screenText(home);
        assertTrue(shown, shown.contains("备孕知识") && shown.contains("饮食运动") && shown.contains("如何算准排卵期"));

        Intent article = openArticle(home, "如何算准排卵期");
        // The article is expected to carry news_id 102 and a page URL built on the server's base
        // URL.
        assertEquals(102, article.getIntExtra("news_id", 0));
        assertEquals(server.getBaseUrl() + "page/news-102.html", article.getStringExtra("target"));
    }

    @Test
    public void likeIsKeptForTheMember() throws Exception {
        Intent intent = openArticle(openLearning(), "叶酸应该什么时候开始吃");
        WebviewShareActivity article = screens.start(WebviewShareActivity.class, intent);
        Backend.settle();
        tap(shown(article.findViewById(R.id.iv_good_work)));
        // 103 is the news id of the article opened here; the wait ends once the store's support
        // set for it holds the current member.
        Backend.waitFor(() -> likes(103));

        // A second screen for the same intent must show the active like drawable, so the like
        // state has to come back rather than be carried over from the first screen's views.
        WebviewShareActivity again = screens.start(WebviewShareActivity.class, intent);
        ImageView like = (ImageView) again.findViewById(R.id.iv_good_work);
        Backend.waitFor(() -> like.getDrawable() != null
                && shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.btn_dz_active);
    }

    @Test
    public void commentShowsInTheCommentList() throws Exception {
        WebviewShareActivity article = screens.start(WebviewShareActivity.class, openArticle(openLearning(), "适合备孕女性的五种运动"));
        TextView count = (TextView) article.findViewById(R.id.tv_message_count);
        // Waits for the count to read 0 before commenting, so the later 1 can only come from this
        // comment.
        Backend.waitFor(() -> "0".equals(count.getText().toString()));

        tap(shown(article.findViewById(R.id.tv_submit_comment)));
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_comment_dialog).getVisibility());
        ((EditText) article.findViewById(R.id.edt_comment)).setText("每天一个鸡蛋够不够？");
        tap(shown(article.findViewById(R.id.tv_submit)));
        // The count reaching 1 shows the comment was accepted; the input dialog must also be
        // closed by then.
        Backend.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals(View.GONE, article.findViewById(R.id.ll_comment_dialog).getVisibility());

        tap(shown(article.findViewById(R.id.iv_comment)));
        CommentListActivity comments = screens.start(CommentListActivity.class, shadowOf(article).getNextStartedActivity());
        Backend.waitFor(() -> ((ListView) comments.findViewById(R.id.lv_conment)).getAdapter() != null);
        Backend.settle();
        String shown = Backend.screenText(comments);
        // The commenter is shown as 用户 followed by the member id.
        assertTrue(shown, shown.contains("用户" + HttpData.getMemberID()) && shown.contains("每天一个鸡蛋够不够？"));
    }

    @Test
    public void signInLinkOfTheBannerPageEarnsFlowers() throws Exception {
        DailyManagerActivity home = openLearning();
        View tab = (View) home.findViewById(R.id.pager).getParent();
        ViewFlow banner = (ViewFlow) tab.findViewById(R.id.viewflow);
        Backend.waitFor(() -> banner.getChildCount() > 0);
        // The banner page whose left edge is 0 is the one on screen; child 0 is kept if none sits
        // there.
        View shownPage = banner.getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i).getLeft() == 0)
                shownPage = banner.getChildAt(i);
        tap(shown(shownPage));
        WebAdvActivity page = screens.start(WebAdvActivity.class, shadowOf(home).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "page/news-ad"));

        // True means the page's client handles the signin: link itself; the test then waits for
        // two flowers and one check-in.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "signin:"));
        Backend.waitFor(() -> Backend.member().flowers == 2);
        // The check-ins are read under the store's lock, the lock used for every store read here.
        synchronized (server.store()) {
            assertEquals(1, Backend.member().checkins.size());
        }
    }

    private DailyManagerActivity openLearning() throws Exception {
        DailyManagerActivity home = screens.openHome();
        MeTest.openTab(home, R.id.xuetang);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Both the adapter and at least one page child must exist before the category tabs can be
        // tapped.
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        Backend.settle();
        return home;
    }

    /** Picks the category page that lists the title and clicks the article; returns the Intent it sends. */
    private Intent openArticle(DailyManagerActivity home, String title) throws Exception {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            tap(shown(((ViewGroup) home.findViewById(R.id.hsv_content)).getChildAt(page)));   // the category's tab
            Backend.slide(pager);   // the pager slides to the page
            Backend.settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.xuetangList);
                // getGlobalVisibleRect skips pager children that are laid out but off screen, so
                // only the current category's list is searched.
                if (list != null && list.getGlobalVisibleRect(new Rect()) && MeTest.row(list, title) != null) {
                    MeTest.clickRow(list, title);
                    return shadowOf(home).getNextStartedActivity();
                }
            }
        }
        // Reached when no category's visible list holds the title.
        throw new AssertionError("no page lists " + title);
    }

    private boolean likes(int newsId) {
        synchronized (server.store()) {
            // containsKey is checked first, so contains is never called on a missing entry.
            return server.store().supports.containsKey(newsId)
                    && server.store().supports.get(newsId).contains(HttpData.getMemberID());
        }
    }
}
