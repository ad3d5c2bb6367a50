/*
 * Shows a list of ZhiBoListM.DataBean items as rows with a title, a name, a description and a head
 * image, which Glide loads from HttpIp.BaseImgPath plus the item's logo path. A tap opens
 * BoFangActivity2 with the item's publish URL and password. If the item has a price and has not
 * been paid, the tap instead passes the item's fields to the hosting MingShiListActivity's submit
 * method. The adapter's context field plays three roles: Glide's owner, the source of each Intent,
 * and the activity that is cast for payment.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bofang.BoFangActivity2;
import com.talnovex.ttjj.main_activity.MingShiListActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.ZhiBoListM;

public class ZhiBoListAdapter extends RecyclerAdapter<ZhiBoListM.DataBean> {
    private Context context;
    private boolean isfirst = true;

    public ZhiBoListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ZhiBoListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ZhiBoHolder(parent);
    }

    class ZhiBoHolder extends BaseViewHolder<ZhiBoListM.DataBean> {
        TextView tv_zhicheng;
        TextView tv_show;
        TextView tv_name;
        TextView tv_title;
        ImageView img_head;

        public ZhiBoHolder(ViewGroup parent) {
            super(parent, R.layout.jjlay_zhibo_item);
        }

        @Override
        public void setData(ZhiBoListM.DataBean data) {
            super.setData(data);
            // setData relies on onInitializeView having already filled the view fields for this
            // holder.
            tv_show.setText(data.getDesc());
            tv_title.setText(data.getTitle());
            tv_name.setText(data.getName());

            // The URL is a plain string concatenation, so getLogo() is a path relative to
            // BaseImgPath. Glide is bound to the adapter's context, so the load follows that
            // context.
            Glide.with(context).load(
                    HttpIp.BaseImgPath + data.getLogo()
            ).into(img_head);


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_show = (TextView) findViewById(R.id.tv_show);
            tv_zhicheng = (TextView) findViewById(R.id.tv_zhicheng);
            tv_title = (TextView) findViewById(R.id.tv_title);

        }

        @Override
        public void onItemViewClick(ZhiBoListM.DataBean data) {
            super.onItemViewClick(data);
            // Price "0" means a free item, so the tap goes straight to playback. The comparison is
            // made on getPrice(), so a null price would throw here.
            if (data.getPrice().equals("0")) {
                //直接跳转到直播
                Intent intent = new Intent(context, BoFangActivity2.class);
                intent.putExtra("url", data.getPublishUrl());
                intent.putExtra("pwd", data.getPwd());
                context.startActivity(intent);


            } else {
                // For a priced item, isPay "0" means not paid yet, so payment starts; any other
                // value plays directly. The cast only works when the adapter was created with a
                // MingShiListActivity as its context; otherwise it throws ClassCastException.
                if (data.getIsPay().equals("0")) {
//                    直接支付
                    ((MingShiListActivity) context).submit(data.getUid(), data.getAlId(), data.getPrice(), data.getPublishUrl(), data.getPwd());
                } else {
//                    直接到直播中
                    //直接跳转到直播
                    Intent intent = new Intent(context, BoFangActivity2.class);
                    intent.putExtra("url", data.getPublishUrl());
                    intent.putExtra("pwd", data.getPwd());
                    context.startActivity(intent);
                }

            }

        }
    }

}
