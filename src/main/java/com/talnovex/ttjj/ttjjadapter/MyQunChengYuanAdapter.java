/*
 * Binds a recycler list of MyQunChengYuanM.DataBean members to rows of jjlay_myqunzu_item, the
 * layout MyQunZuListAdapter also uses. Each row shows the member's name followed by the account in
 * parentheses. Taps on the avatar and on the row do nothing beyond the super calls.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.ttjjbean.MyQunChengYuanM;

public class MyQunChengYuanAdapter extends RecyclerAdapter<MyQunChengYuanM.DataBean> {
    private boolean isfirst = true;
    private Context context;

    public MyQunChengYuanAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<MyQunChengYuanM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ChengYuanHolder(this, parent);
    }

    class ChengYuanHolder extends BaseViewHolder<MyQunChengYuanM.DataBean> {


        ImageView img_head;
        TextView tv_name;
        TextView tv_desc;

        public ChengYuanHolder(RecyclerAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.jjlay_myqunzu_item);
        }

        @Override
        public void setData(final MyQunChengYuanM.DataBean object) {
            super.setData(object);

            // For example, name "A" and account "42" show as "A(42)".
            tv_name.setText(object.getName()+"("+object.getAccount()+")");


            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            // tv_desc is looked up but never written in setData, so it keeps whatever the layout
            // defines.
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_desc = (TextView) findViewById(R.id.tv_desc);

        }

        @Override
        public void onItemViewClick(MyQunChengYuanM.DataBean object) {
            super.onItemViewClick(object);


        }
    }
}
