/*
 * Scrapes one category page of the site with Jsoup and turns each paragraph under the content
 * container into a CardItem, which is handed to the shared CardLab. Each CardItem carries a date,
 * an upper-cased title, an excerpt and an outbound link. Each public fetch method passes its
 * category URL both as the address and as the CardLab key, so the key still matches a CardLab
 * switch case when the host is overridden. The request runs synchronously, so callers must be off
 * the UI thread. A failed request is logged and adds nothing.
 */
package me.taltalio.catreadingcomprehension;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class AldailyFetcher {

    private static final String TAG = "AldailyFetcher";

    private static final String SITE_URL = "https://www.aldaily.com/";

    // Url to Various Categories
    public static final String mArticlesURL = "https://www.aldaily.com/articles-of-note/";

    /**
     * Like the other two category URLs, this is a compile-time constant because CardLab.add and
     * CardLab.exists use these values as switch case labels; changing one also changes that
     * category's key.
     */
    public static final String mBooksURL = "https://www.aldaily.com/new-books/";

    public static final String mEssayAndOpinionsURL = "https://www.aldaily.com/essays-and-opinions/";

    private static final String HEADER_USER_AGENT = "user-agent";

    /**
     * Sent as the user-agent header on every page request.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36";

    private static final String READABILITY_URL = "https://mercury.postlight.com/parser";

    private static final String API_KEY = "YOUR_API_KEY";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    private static final String HEADER_API_KEY = "x-api-key";

    private static final String CONTENT_TYPE = "application/json";

    private static final String QUERY_URL = "url";

    void fetchArticles(Context context) {
        fetch(context, mArticlesURL, mArticlesURL);
    }

    void fetchBooks(Context context) {
        fetch(context, mBooksURL, mBooksURL);
    }

    void fetchEssaysAndOpinions(Context context) {
        fetch(context, mEssayAndOpinionsURL, mEssayAndOpinionsURL);
    }

    /**
     * fetchUrl may be rewritten below, but categoryUrl stays the unmodified constant so CardLab
     * can still route the item to its list.
     */
    private void fetch(Context context, String fetchUrl, String categoryUrl) {

        CardLab cardLab = CardLab.getInstance(context);
        // The system property aldaily.url, when set, replaces the site root the page comes from.
        fetchUrl = fetchUrl.replace(SITE_URL, System.getProperty("aldaily.url", SITE_URL));
        try {

            // Request the URL to Fetch it's contents
            Document d = Jsoup.connect(fetchUrl)
                    .header(HEADER_USER_AGENT, USER_AGENT)
                    .get();


            // Extract the Necessary Elements from the document
            Elements es = d.select(".content-pad > p");

            // Build a CardItem from each paragraph
            for (Element ele : es) {

                String datePublished = "";
                String title = "";
                String excerpt = "";
                String URL = "";

                String htmlContent = ele.html();

                // Parse Date Published
                int startPos = htmlContent.indexOf("\">");
                // The date is the text between the first `">` and the first `</a>`. For `<a
                // href="u">Mon</a>`, startPos is 10, so the substring from index 12 up to `</a>`
                // gives Mon; a match at index 0 counts as missing.
                int endPos = htmlContent.indexOf("</a>");
                if (startPos > 0 && endPos > 0)
                    datePublished = htmlContent.substring(startPos + 2, endPos);


                // Joins the text of every strong element in the paragraph; if there is none, the
                // title is empty and the paragraph is skipped below.
                title = ele.select("strong").text().toUpperCase();


                htmlContent = ele.html();
                // The excerpt runs from two characters past the first pipe through the first ellipsis
                // after it, with 3 added so the dots are kept; re-parsing strips the inner markup.
                startPos = htmlContent.indexOf("|");
                // With no pipe, startPos is -1 and the search starts at index 0, but the guard
                // below still rejects that case.
                endPos = htmlContent.indexOf("...", startPos);
                if (startPos > 0 && endPos > 0) {
                    // Reusing d is harmless because es was already taken from the page document.
                    d = Jsoup.parse(htmlContent.substring(startPos + 2, endPos + 3));
                    excerpt = d.text();
                }

                // Takes the absolute href of the first link starting with http, or an empty string
                // when there is none; the item is still kept in that case.
                URL = ele.select("a[href^=http]").attr("abs:href");


                if (title.isEmpty() || datePublished.isEmpty() || excerpt.isEmpty()) {
                    // If Anything is Missed ignore the CardItem Object
                    continue;
                }


                CardItem cardItem = new CardItem(title, datePublished, URL, excerpt);
                // Compares by URL through CardItem.equals, so refetching the same page adds only
                // entries whose URL is new to that category's list.
                if (!(cardLab.exists(cardItem, categoryUrl)))
                    cardLab.add(cardItem, categoryUrl);
            }
        } catch (MalformedURLException mue) {
            // MalformedURLException extends IOException, so it must be caught before the
            // IOException handler for the code to compile.
            Log.e(TAG, "Unable to transform " + fetchUrl + " to urlObj", mue);
        } catch (IOException ioe) {
            Log.e(TAG, "Unable to Open Connection to " + fetchUrl, ioe);
        }
    }
}
