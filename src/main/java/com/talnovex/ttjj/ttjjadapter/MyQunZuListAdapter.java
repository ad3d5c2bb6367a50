/*
 * Lists MyQunZuListM.DataBean entries by name and supports two modes chosen by tag. With tag 0,
 * the default, a row tap opens QunChengYuanActivity with the entry's id under "id". With any other
 * value, the tap hands the name and id back to MyQunZuActivity.onActivity. In both modes a tap on
 * the avatar calls MyQunZuActivity.del with the id, so the Context must be a MyQunZuActivity on
 * those paths.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.tongzhi.MyQunZuActivity;
import com.talnovex.ttjj.tongzhi.QunChengYuanActivity;
import com.talnovex.ttjj.ttjjbean.MyQunZuListM;

public class MyQunZuListAdapter extends RecyclerAdapter<MyQunZuListM.DataBean> {
    private boolean isfirst = true;
    private Context context;
    private int tag = 0;

    public MyQunZuListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public int getTag() {
        return tag;
    }

    /**
     * tag is read on each row tap, so a new value takes effect on the next tap without a rebind.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public BaseViewHolder<MyQunZuListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new QunZuHolder(this, parent);
    }

    class QunZuHolder extends BaseViewHolder<MyQunZuListM.DataBean> {


        ImageView img_head;
        TextView tv_name;
        TextView tv_desc;

        public QunZuHolder(RecyclerAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.jjlay_myqunzu_item);
        }

        @Override
        public void setData(final MyQunZuListM.DataBean object) {
            super.setData(object);

            tv_name.setText(object.getName());


            // The avatar works as a delete control for the row's entry. The listener is replaced
            // on each bind, so it targets the entry shown now.
            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyQunZuActivity) context).del(object.getId());
                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            img_head = (ImageView) findViewById(R.id.img_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_desc = (TextView) findViewById(R.id.tv_desc);

        }

        @Override
        public void onItemViewClick(MyQunZuListM.DataBean object) {
            super.onItemViewClick(object);

            // Any value other than 0, such as 1, takes the else branch.
            if (tag == 0) {
                Intent intent = new Intent(context, QunChengYuanActivity.class);
                intent.putExtra("id", object.getId());
                context.startActivity(intent);
            } else {
                ((MyQunZuActivity) context).onActivity(object.getName(), object.getId());
            }
        }
    }
}
