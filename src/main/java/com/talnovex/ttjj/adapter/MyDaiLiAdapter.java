/*
 * Lists the user's dealers by name and turns a tap into a send. The holder shows each dealer's
 * userName in the platform's one-line list item. onItemViewClick passes that dealer's userInfoId
 * to the host activity's submit, using the context the adapter kept at construction.
 */
package com.talnovex.ttjj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.activity.FaHuoJingXiaoShangActivity;
import com.talnovex.ttjj.bean.MyDaiLiM;

/**
 * My dealers, one name per row. Tapping a row sends the scanned codes to that dealer through
 * the host, so the context must be a FaHuoJingXiaoShangActivity.
 */
public class MyDaiLiAdapter extends RecyclerAdapter<MyDaiLiM.DealerlistBean> {
    /**
     * Kept only for the click cast; a context of any other type makes that cast throw
     * ClassCastException.
     */
    private Context context;

    public MyDaiLiAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<MyDaiLiM.DealerlistBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new DaiLiHolder(parent);
    }

    class DaiLiHolder extends BaseViewHolder<MyDaiLiM.DealerlistBean> {
        TextView tv_name;

        public DaiLiHolder(ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void setData(MyDaiLiM.DealerlistBean data) {
            super.setData(data);
            tv_name.setText(data.getUserName());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(android.R.id.text1);
        }

        @Override
        public void onItemViewClick(MyDaiLiM.DealerlistBean data) {
            // The base click handling runs first; submit then gets the dealer's userInfoId, not
            // the name shown in the row.
            super.onItemViewClick(data);
            ((FaHuoJingXiaoShangActivity) context).submit(data.getUserInfoId());
        }
    }
}
