/*
 * Holds one scraped entry as four strings. Its identity is the URL alone: equals and hashCode
 * ignore the title, date and excerpt, and CardLab.exists relies on this to skip repeats.
 */
package me.taltalio.catreadingcomprehension;

class CardItem {
    private static final String TAG = "CardItem";            

    private String mTitle;
    private String mDatePublished;
    private String mURL;            
    private String mExcerpt;

    CardItem(String title, String datePublished, String URL, String excerpt) {
        mTitle = title;
        mDatePublished = datePublished;
        mURL = URL;
        mExcerpt = excerpt;
    }

    String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    String getDatePublished() {
        return mDatePublished;
    }

    public void setDatePublished(String datePublished) {
        mDatePublished = datePublished;
    }

    String getURL() {
        return mURL;
    }

    public void setURL(String URL) {
        mURL = URL;
    }

    String getExcerpt() {
        return mExcerpt;
    }

    public void setExcerpt(String excerpt) {
        mExcerpt = excerpt;
    }

    @Override
    public String toString() {
        // Prints one field per line, in the order URL, date, title, excerpt.
        return mURL + "\n" + mDatePublished + "\n" + mTitle + "\n" + mExcerpt;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof CardItem) {
            CardItem cardItem = (CardItem) obj;
            // Two items with the same URL are equal even when their text differs.
            return cardItem.getURL().equals(this.getURL());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the URL so that hashing agrees with equals.
        return mURL.hashCode();
    }
}
