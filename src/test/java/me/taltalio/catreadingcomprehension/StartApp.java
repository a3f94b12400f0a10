package me.taltalio.catreadingcomprehension;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import aldaily.AldailySite;

/**
 * The app's start: MainActivity run in Robolectric against the aldaily.com stand-in, visiting each
 * tab and printing its name and its cards. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static HttpServer sSite;

    /** Serves the stand-in site, points the app at it and opens MainActivity on an empty CardLab. */
    static MainActivity start() throws Exception {
        // One server serves every test in the JVM.
        if (sSite == null)
            sSite = AldailySite.start();
        // This is set on every start, because a test may point it at a stopped server.
        System.setProperty("aldaily.url", url(sSite));
        // This clears the singleton by reflection; renaming sCardLab breaks it only when the test
        // runs, not when it compiles.
        Field cardLab = CardLab.class.getDeclaredField("sCardLab");
        cardLab.setAccessible(true);
        cardLab.set(null, null);
        return waitForTabs(Robolectric.setupActivity(MainActivity.class));
    }

    static String url(HttpServer site) {
        return "http://127.0.0.1:" + site.getAddress().getPort() + "/";
    }

    /** Idles the main looper, in a bounded loop, until no tab's progress bar is shown. */
    static MainActivity waitForTabs(MainActivity activity) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give about 10 s before failing.
        for (int i = 0; i < 200; i++) {
            // Runs what has been posted to the main looper; the sleep below gives other threads
            // time to post.
            shadowOf(Looper.getMainLooper()).idle();
            boolean loading = false;
            // Three tabs are assumed here; a fourth name in tab_names would not be waited for.
            for (int position = 0; position < 3; position++) {
                View tab = tab(activity, position);
                // A tab the pager has not made yet counts as not loading.
                loading |= tab != null
                        && tab.findViewById(R.id.fragment_progress_bar).getVisibility() == View.VISIBLE;
            }
            if (!loading)
                return activity;
            Thread.sleep(50);
        }
        throw new AssertionError("the tabs are still loading");
    }

    /** The view of the tab at position, or null while the pager has not made it. */
    static View tab(MainActivity activity, int position) {
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f == null ? null : f.getView();
    }

    /** The rows the tab at position lists. */
    static ViewGroup rows(MainActivity activity, int position) {
        ViewGroup list = tab(activity, position).findViewById(R.id.fragment_recyler_view);
        // In the stub RecyclerView the only child is the column that holds the rows.
        return (ViewGroup) list.getChildAt(0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            pager.setCurrentItem(position);
            waitForTabs(activity);
            System.out.println("== " + pager.getAdapter().getPageTitle(position));
            ViewGroup rows = rows(activity, position);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                System.out.println(text(row, R.id.text_view_date) + " | " + text(row, R.id.text_view_title)
                        + " | " + text(row, R.id.text_view_excerpt));
            }
        }
    }
}
