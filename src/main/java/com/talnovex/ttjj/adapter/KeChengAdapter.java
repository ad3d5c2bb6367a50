/*
 * Shows course names in a list: the adapter makes one holder per row, the holder inflates the
 * platform's one-line list item, finds its text view in onInitializeView and writes the course
 * name into it in setData.
 */
package com.talnovex.ttjj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.bean.KeChengListM;

/**
 * Course list, one course name per row. type is the course type the host lists ("1"); rows look
 * the same for every type.
 */
public class KeChengAdapter extends RecyclerAdapter<KeChengListM.ListBean> {

    public KeChengAdapter(Context context, String type) {
        super(context);
    }

    @Override
    public BaseViewHolder<KeChengListM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new KeChengHolder(parent);
    }

    class KeChengHolder extends BaseViewHolder<KeChengListM.ListBean> {
        TextView tv_name;

        public KeChengHolder(ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void setData(KeChengListM.ListBean data) {
            super.setData(data);
            // tv_name is only assigned in onInitializeView, so that must have run before any data
            // is bound here.
            tv_name.setText(data.getCourseName());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // android.R.id.text1 is the single TextView inside
            // android.R.layout.simple_list_item_1.
            tv_name = (TextView) findViewById(android.R.id.text1);
        }
    }
}
