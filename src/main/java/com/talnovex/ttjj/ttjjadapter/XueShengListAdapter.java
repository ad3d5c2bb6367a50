/*
 * Supplies the rows of a RecyclerAdapter list of XueShengListM.DataBean items. The adapter creates
 * one XueShengHolder per row, and the holder looks up its three TextViews when the row view is
 * initialized. A tap on a row opens NewsDetail_ShiPinActivity with the item's id. The holder
 * builds and starts that Intent from the adapter's context field, so the context given to the
 * constructor is the one that launches the screen.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.NewsDetail_ShiPinActivity;
import com.talnovex.ttjj.ttjjbean.XueShengListM;

public class XueShengListAdapter extends RecyclerAdapter<XueShengListM.DataBean> {
    private Context context;
    private boolean isfirst = true;

    public XueShengListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<XueShengListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, because viewType is ignored.
        return new XueShengHolder(parent);
    }

    class XueShengHolder extends BaseViewHolder<XueShengListM.DataBean> {
        TextView tv_pinglun;
        TextView tv_title;
        TextView tv_date;

        public XueShengHolder(ViewGroup parent) {
            // The row is built from jjlay_jiajiaoluntan_item, which is the layout whose ids
            // onInitializeView looks up.
            super(parent, R.layout.jjlay_jiajiaoluntan_item);
        }

        @Override
        public void setData(XueShengListM.DataBean data) {
            super.setData(data);

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
            tv_date = (TextView) findViewById(R.id.tv_date);

        }

        @Override
        public void onItemViewClick(XueShengListM.DataBean data) {
            super.onItemViewClick(data);
            Intent intent = new Intent(context, NewsDetail_ShiPinActivity.class);
            // The detail screen is given only the item's id, under the extra key "id", and not the
            // whole bean.
            intent.putExtra("id", data.getId());
            context.startActivity(intent);

        }
    }

}
