/*
 * Stand-in for recyclerview-v7's LinearLayoutManager, which no registry here serves: the vertical
 * column that holds a RecyclerView's rows.
 */
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A View here, unlike recyclerview-v7, where it is no View.
 */
public class LinearLayoutManager extends LinearLayout {
    public LinearLayoutManager(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
