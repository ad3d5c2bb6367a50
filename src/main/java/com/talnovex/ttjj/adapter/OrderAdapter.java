/*
 * Fills a ListView with the lines of an order from a list of cart beans. Each getView call reuses
 * a recycled row when one is offered and rewrites its name, price and count. The type given at
 * construction picks how the price is shown. The list is held by reference, so the caller's later
 * changes appear after notifyDataSetChanged.
 */
package com.talnovex.ttjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.CarListM;

import java.util.List;

/**
 * The cart lines of an order: name, unit price and count. Type "jifen" shows the price in points,
 * any other type in money (myPrice).
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<CarListM.ShoppingcartListsBean> list;
    private String type;

    public OrderAdapter(Context context, List<CarListM.ShoppingcartListsBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a reused view still holds the previous
        // row's texts, and the three setText calls below overwrite them all.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        CarListM.ShoppingcartListsBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getGoodsName());
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        // Example: point "120" shows as "120积分"; with any other type, myPrice "9.90" shows as
        // "￥9.90". Strings are joined as sent, so a null field prints "null".
        if ("jifen".equals(type)) {
            tvPrice.setText(item.getPoint() + "积分");
        } else {
            tvPrice.setText("￥" + item.getMyPrice());
        }
        ((TextView) view.findViewById(R.id.tv_num)).setText("x" + item.getGoodsCount());
        return view;
    }
}
