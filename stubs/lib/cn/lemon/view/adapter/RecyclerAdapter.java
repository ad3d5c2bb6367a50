// Stand-in for the RefreshRecyclerView library (cn.lemon.view): a list adapter holding the items
// plus a footer row that asks for the next page when it comes into view, or says there is no more.
package cn.lemon.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private static final int FOOTER = -1;

    private final List<T> data = new ArrayList<>();
    private Action loadMoreAction;
    private boolean loading;
    private boolean noMore;

    public RecyclerAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void addAll(List<T> items) {
        data.addAll(items);
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        loading = false;
        noMore = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** Set by RefreshRecyclerView. */
    public void setLoadMoreAction(Action action) {
        loadMoreAction = action;
        notifyDataSetChanged();
    }

    /** Ends load-more: the footer reads 没有更多了 until the list is cleared. */
    public void showNoMore() {
        noMore = true;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadMoreAction != null && (noMore || !data.isEmpty());
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? FOOTER : 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER)
            return onCreateBaseViewHolder(parent, viewType);
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        return new BaseViewHolder<T>(footer);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        if (position < data.size()) {
            holder.setData(data.get(position));
            return;
        }
        ((TextView) holder.itemView).setText(noMore ? "没有更多了" : "正在加载…");
        if (!noMore && !loading) {
            // The end of the list is in view: ask for the next page once the layout pass is over.
            loading = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreAction != null)
                        loadMoreAction.onAction();
                }
            });
        }
    }
}
