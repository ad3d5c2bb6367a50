// Stand-in for the RefreshRecyclerView library (cn.lemon.view): a RecyclerView inside a
// SwipeRefreshLayout, with a load-more footer run by RecyclerAdapter. No caller sets a refresh
// action, so its own pull-to-refresh stays off and pulls reach the screen's outer SwipeRefreshLayout.
package cn.lemon.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

public class RefreshRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private RecyclerAdapter<?> adapter;
    private Action loadMoreAction;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setEnabled(false);
    }

    public void setSwipeRefreshColors(int... colors) {
        setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setLoadMoreAction(loadMoreAction);
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
        if (adapter != null)
            adapter.setLoadMoreAction(action);
    }

    public void showNoMore() {
        if (adapter != null)
            adapter.showNoMore();
    }

    /** Lets an outer SwipeRefreshLayout see whether the list can still scroll up. */
    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }
}
