/*
 * Keeps a process-wide singleton with three in-memory lists of CardItems, one per site category,
 * keyed by AldailyFetcher's category URL constants. The background fetch writes and the UI thread
 * reads, both through synchronized methods on the single instance. Readers receive snapshot
 * copies. Nothing is persisted, so the lists last only as long as the process.
 */
package me.taltalio.catreadingcomprehension;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class CardLab {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static CardLab sCardLab;

    private List<CardItem> mArticlesList = new ArrayList<>();

    private List<CardItem> mBookList = new ArrayList<>();

    private List<CardItem> mEssaysAndOpinionsList = new ArrayList<>();

    /**
     * Synchronized, as the background task and the UI thread both call this.
     */
    static synchronized CardLab getInstance(Context cont) {
        if (sCardLab == null)
            sCardLab = new CardLab(cont);
        return sCardLab;
    }

    /**
     * The context is accepted but not kept.
     */
    private CardLab(Context context) {

    }

    /**
     * The method is not synchronized itself, but each branch calls a synchronized adder. A
     * category URL that matches no case drops the item silently, and a null category throws
     * NullPointerException from the string switch.
     */
    public void add(CardItem cardItem, String categoryUrl) {
        switch (categoryUrl) {
            case AldailyFetcher.mArticlesURL:
                addArticles(cardItem);
                break;
            case AldailyFetcher.mBooksURL:
                addBooks(cardItem);
                break;
            case AldailyFetcher.mEssayAndOpinionsURL:
                addEssaysAndOpinions(cardItem);
        }
    }

    /**
     * Returns a copy, so the adapter holds a list that background adds leave alone; they appear
     * once the adapter is refreshed.
     */
    synchronized List<CardItem> getArticlesList() {
        return new ArrayList<>(mArticlesList);
    }

    synchronized void addArticles(CardItem cardItem) {
        mArticlesList.add(cardItem);
    }

    synchronized List<CardItem> getBookList() {
        return new ArrayList<>(mBookList);
    }

    synchronized void addBooks(CardItem cardItem) {
        mBookList.add(cardItem);
    }

    synchronized List<CardItem> getEssaysAndOpinionsList() {
        return new ArrayList<>(mEssaysAndOpinionsList);
    }

    synchronized void addEssaysAndOpinions(CardItem cardItem) {
        mEssaysAndOpinionsList.add(cardItem);
    }

    /**
     * Uses List.contains, so the check compares by URL and scans the whole list; an unknown
     * category returns false.
     */
    public synchronized boolean exists(CardItem cardItem, String category) {
        switch (category) {
            case AldailyFetcher.mArticlesURL:
                return mArticlesList.contains(cardItem);
            case AldailyFetcher.mBooksURL:
                return mBookList.contains(cardItem);
            case AldailyFetcher.mEssayAndOpinionsURL:
                return mEssaysAndOpinionsList.contains(cardItem);
        }
        return false;
    }
}
