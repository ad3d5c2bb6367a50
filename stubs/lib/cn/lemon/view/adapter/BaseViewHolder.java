// Stand-in for the RefreshRecyclerView library (cn.lemon.view): a row holder that inflates its
// layout, lets subclasses find their views, binds one item and reports clicks on the row.
package cn.lemon.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        onInitializeView();
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Called once the row view exists; subclasses look up their views here. */
    public void onInitializeView() {
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setData(final T data) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data);
            }
        });
    }

    public void onItemViewClick(T data) {
    }
}
