package me.taltalio.catreadingcomprehension;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide in-memory store holding one card list per category, lost when the process dies.
 */
class CardLab {
    private static CardLab sCardLab;

    private List<CardItem> mArticlesList = new ArrayList<>();

    private List<CardItem> mBookList = new ArrayList<>();

    private List<CardItem> mEssaysAndOpinionsList = new ArrayList<>();

    /**
     * Lazy creation is not synchronized, yet the background task and the UI thread both call this.
     */
    static CardLab getInstance(Context cont) {
        if (sCardLab == null)
            sCardLab = new CardLab(cont);
        return sCardLab;
    }

    private CardLab(Context context) {

    }

    /**
     * A categoryUrl matching none of the constants is ignored without error.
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
     * Returns the live list, not a copy; the adapter holds it directly, so later adds appear once
     * the adapter is refreshed.
     */
    List<CardItem> getArticlesList() {
        return mArticlesList;
    }

    void addArticles(CardItem cardItem) {
        mArticlesList.add(cardItem);
    }

    List<CardItem> getBookList() {
        return mBookList;
    }

    void addBooks(CardItem cardItem) {
        mBookList.add(cardItem);
    }

    List<CardItem> getEssaysAndOpinionsList() {
        return mEssaysAndOpinionsList;
    }

    void addEssaysAndOpinions(CardItem cardItem) {
        mEssaysAndOpinionsList.add(cardItem);
    }

    /**
     * Uses CardItem.equals, so a match means same URL, whatever the title or excerpt.
     */
    public boolean exists(CardItem cardItem, String category) {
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
