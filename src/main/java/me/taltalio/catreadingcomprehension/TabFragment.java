/*
 * Shows one category's cards in a RecyclerView. The ARG_NUM argument (0 for articles, 1 for books,
 * 2 for essays and opinions) chooses both which fetch BackgroundTask runs and which CardLab list
 * is displayed. On view creation the fragment starts the fetch and at once shows whatever CardLab
 * already holds. When the task finishes on the UI thread, it hides the progress bar and loads a
 * fresh snapshot. Tapping a card opens its URL in WebViewActivity.
 */
package me.taltalio.catreadingcomprehension;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.taltalio.catreadingcomprehension.network.Utils;

public class TabFragment extends Fragment {
    public static final String ARG_NUM = "arg_num";

    public static final String ARG_NAME = "arg_name";

    private static final String TAG = ".tabfragment";

    private RecyclerView mRecyclerView;

    private CardAdapter mCardAdapter;

    private ProgressBar mProgressBar;

    /**
     * The arguments go into a Bundle so the platform can restore them when it recreates the
     * fragment; ARG_NUM must be 0, 1 or 2 for anything to be fetched or shown.
     */
    public static Fragment newInstance(int position, String name) {
        Fragment f = new TabFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_NUM, position);
        b.putString(ARG_NAME, name);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        // Retrieve the reference to mProgressBar
        mProgressBar = v.findViewById(R.id.fragment_progress_bar);

        // Retrieve the reference to recycler view
        mRecyclerView = v.findViewById(R.id.fragment_recyler_view);

        // LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Check for Internet Connectivity
        if (!(Utils.isNetworkAvailable(getActivity()))) {
            // This only warns: the task below still runs, and without a connection the fetch logs
            // an IOException and leaves the list as it was.
            Utils.notifyNetworkNotAvailable(getActivity());
        }

        // Run the Background Task
        BackgroundTask bt = new BackgroundTask();
        // A new task starts on every view creation; the tab index arrives as params[0].
        bt.execute(getArguments().getInt(ARG_NUM));


        // Update the UI
        updateUI();
        return v;
    }

    /**
     * The first call creates the adapter, and later calls swap in a new snapshot. Setting the
     * adapter again is what makes the list redraw, because setCardItems raises no change
     * notification.
     */
    private void updateUI() {
        if (mCardAdapter == null) {
            mCardAdapter = new CardAdapter(getList());
            mRecyclerView.setAdapter(mCardAdapter);
        } else {
            mCardAdapter.setCardItems(getList());
            mRecyclerView.setAdapter(mCardAdapter);
        }
    }

    // Returns the Corresponding List to be Inflated
    private List<CardItem> getList() {
        // An index other than 0, 1 or 2 matches no case, so the empty list is shown.
        List<CardItem> result = new ArrayList<>();
        CardLab cardLab = CardLab.getInstance(getActivity());
        switch (getArguments().getInt(ARG_NUM)) {
            case 0:
                result = cardLab.getArticlesList();
                break;
            case 1:
                result = cardLab.getBookList();
                break;
            case 2:
                result = cardLab.getEssaysAndOpinionsList();
        }
        return result;
    }

    @Override
    public void onResume() {
        // Refreshing here picks up items that were added while the fragment was not in front.
        super.onResume();
        // Update the UI
        updateUI();
    }

    public class BackgroundTask extends AsyncTask<Integer, Integer, CardLab> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground starts.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected CardLab doInBackground(Integer... params) {
            CardLab cardLab = CardLab.getInstance(getActivity());
            int taskNum = params[0];

            // Runs on a worker thread; an index outside 0 to 2 fetches nothing, and the instance
            // is returned as it is.
            switch (taskNum) {
                case 0:
                    new AldailyFetcher().fetchArticles(getActivity());
                    break;
                case 1:
                    new AldailyFetcher().fetchBooks(getActivity());
                    break;
                case 2:
                    new AldailyFetcher().fetchEssaysAndOpinions(getActivity());
            }
            return cardLab;
        }


        @Override
        protected void onPostExecute(CardLab cardLab) {
            // Runs on the UI thread after doInBackground returns, so touching views is allowed
            // here.
            super.onPostExecute(cardLab);

            // Make the mProgressBar GONE
            mProgressBar.setVisibility(View.GONE);

            // Make the mRecyclerView VISIBLE
            mRecyclerView.setVisibility(View.VISIBLE);
            updateUI();
        }
    }

    private class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardItem mCardItem;
        /**
         * Field initializers run after the super constructor call, so itemView is already set when
         * these views are looked up.
         */
        private TextView mDateTextView = itemView.findViewById(R.id.text_view_date);
        private TextView mTitleTextView = itemView.findViewById(R.id.text_view_title);
        private TextView mExcerptTextView = itemView.findViewById(R.id.text_view_excerpt);
        private LinearLayout mLinearLayoutContent = itemView.findViewById(R.id.linearLayoutContent);

        CardHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_list_item, parent, false));

            // Set OnClickListener
            mLinearLayoutContent.setOnClickListener(this);

        }

        /**
         * Keeps the item so onClick knows which URL to open.
         */
        void bindHolder(CardItem cardItem) {
            mCardItem = cardItem;
            mDateTextView.setText(mCardItem.getDatePublished());
            mTitleTextView.setText(mCardItem.getTitle());
            mExcerptTextView.setText(mCardItem.getExcerpt());
        }

        @Override
        public void onClick(View v) {
            // The listener is set only on the content layout; other ids fall through and do
            // nothing.
            switch (v.getId()) {
                case R.id.linearLayoutContent:
                    Intent intent = WebViewActivity.createIntent(getActivity(), mCardItem.getURL());
                    startActivity(intent);
                    break;
            }
        }
    }

    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        private List<CardItem> mCardItems;

        CardAdapter(List<CardItem> cardList) {
            // Holds the snapshot that was passed in, not CardLab's live list.
            mCardItems = cardList;
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new CardHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            holder.bindHolder(mCardItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mCardItems.size();
        }

        /**
         * Raises no change notification, so the caller must re-set the adapter or notify it.
         */
        void setCardItems(List<CardItem> cardItems) {
            mCardItems = cardItems;
        }
    }
}
