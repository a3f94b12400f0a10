/*
 * Stand-in for recyclerview-v7's RecyclerView, which no registry here serves: a scrolling
 * vertical list that builds one row an item through the adapter whenever an adapter is set.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private LinearLayoutManager mLayoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        addView(layoutManager);
    }

    /**
     * Builds and binds every item's row at once, with view type always 0; RecyclerView instead
     * creates only visible rows during layout and recycles them.
     */
    public <VH extends ViewHolder> void setAdapter(Adapter<VH> adapter) {
        mLayoutManager.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(mLayoutManager, 0);
            adapter.onBindViewHolder(holder, i);
            mLayoutManager.addView(holder.itemView);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }
}
