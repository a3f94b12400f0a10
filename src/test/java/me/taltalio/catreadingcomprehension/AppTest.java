/*
 * Robolectric tests that drive MainActivity through StartApp's helpers against the pages
 * AldailySite serves on loopback. Each test begins with start(), which reuses one server, points
 * the aldaily.url system property at it and clears the CardLab singleton, so cards never carry
 * over between tests. The tests check the tab titles, the cards each category yields, that
 * refetching leaves a list unchanged, that tapping a card opens its link in WebViewActivity, and
 * that going offline shows a toast yet still lists cards.
 */
package me.taltalio.catreadingcomprehension;

import static me.taltalio.catreadingcomprehension.StartApp.rows;
import static me.taltalio.catreadingcomprehension.StartApp.start;
import static me.taltalio.catreadingcomprehension.StartApp.tab;
import static me.taltalio.catreadingcomprehension.StartApp.text;
import static me.taltalio.catreadingcomprehension.StartApp.waitForTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import aldaily.AldailySite;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Keeps the cards' order, so assertions check both order and count.
     */
    private static List<String> titles(List<CardItem> cards) {
        List<String> titles = new ArrayList<>();
        for (CardItem card : cards)
            titles.add(card.getTitle());
        return titles;
    }

    @Test
    public void startShowsTheTabsAndTheFirstTabsCards() throws Exception {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // A pager title strip shows the previous, current and next titles; on page 1 these are all
        // three names, in order.
        pager.setCurrentItem(1);
        ViewGroup strip = activity.findViewById(R.id.pager_title_strip);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++)
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Articles of Note", "New Books", "Essays and Opinions"), names);

        // The rows are the children of the column that the RecyclerView holds as its first child.
        ViewGroup rows = rows(activity, 0);
        assertEquals(2, rows.getChildCount());
        assertEquals("December 10, 2026", text(rows.getChildAt(0), R.id.text_view_date));
        assertEquals("WHY CATS SIT ON OPEN BOOKS", text(rows.getChildAt(0), R.id.text_view_title));
        assertEquals("A warm page, a still reader and a rustle worth watching: the case for the cat as critic...",
                text(rows.getChildAt(0), R.id.text_view_excerpt));
        // A hidden progress bar shows that the first tab has finished loading.
        assertEquals(View.GONE,
                tab(activity, 0).findViewById(R.id.fragment_progress_bar).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        // A card that a background fetch adds leaves the list the tab has bound as it was.
        List<CardItem> bound = CardLab.getInstance(activity).getArticlesList();
        CardLab.getInstance(activity).addArticles(new CardItem("LATE", "December 11, 2026", "https://example.com/late", "Late..."));
        assertEquals(2, bound.size());
    }

    @Test
    public void eachCategoryKeepsItsOwnCompleteEntries() throws Exception {
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitForTabs(activity);
        CardLab cardLab = CardLab.getInstance(activity);
        // The articles page also holds an entry with no title, which makes no card.
        assertEquals(Arrays.asList("WHY CATS SIT ON OPEN BOOKS", "READING ALOUD TO A CAT"),
                titles(cardLab.getArticlesList()));
        // An ellipsis in a title, before the pipe, still leaves the excerpt that follows the pipe.
        assertEquals(Arrays.asList("THE LITERATE TABBY", "WAIT... WHERE IS THE CAT?"), titles(cardLab.getBookList()));
        // Index 1 is the entry whose title contains an ellipsis.
        assertEquals("A field guide to the hiding places of the household cat, from bookshelf to bread bin...",
                cardLab.getBookList().get(1).getExcerpt());
        assertEquals(Arrays.asList("AGAINST THE INDIFFERENT CAT"), titles(cardLab.getEssaysAndOpinionsList()));
    }

    @Test
    public void refetchingKeepsTheListAsItWas() throws Exception {
        List<String> first = titles(CardLab.getInstance(start()).getArticlesList());

        // The CardLab is not cleared here, so this second fetch goes into the same instance and
        // must not add duplicates.
        waitForTabs(Robolectric.setupActivity(MainActivity.class));
        assertEquals(first, titles(CardLab.getInstance(null).getArticlesList()));

        // A server that has been started and then stopped leaves a port that refuses connections,
        // so this fetch fails. The later start() calls point the property back at the shared site.
        HttpServer down = AldailySite.start();
        down.stop(0);
        System.setProperty("aldaily.url", StartApp.url(down));
        waitForTabs(Robolectric.setupActivity(MainActivity.class));
        assertEquals(first, titles(CardLab.getInstance(null).getArticlesList()));
    }

    @Test
    public void tappingACardOpensItsArticleInAWebView() throws Exception {
        MainActivity activity = start();
        // Child 1 is the second card, whose link is checked below.
        rows(activity, 0).getChildAt(1).performClick();

        // Robolectric records the started intent instead of launching the activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is the content view, so it is the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) article.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/reading-to-cats", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineWarnsAndStillFetches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes isNetworkAvailable return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        MainActivity activity = start();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The warning does not stop the fetch, so both cards are still listed.
        assertEquals(2, rows(activity, 0).getChildCount());
    }
}
