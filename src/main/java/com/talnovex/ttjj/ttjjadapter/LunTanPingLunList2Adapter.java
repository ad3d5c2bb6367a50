/*
 * Binds a recycler list of PingJiaListM.DataBean entries to rows that show name, comment text,
 * time and an avatar, and sends taps on the row's tv_huifu text to the hosting
 * ZiXunCommListActivity. The Context given to the constructor is kept and cast to that activity on
 * each tap, so the adapter works only inside it. The avatar URL is HttpIp.BaseImgPath with the
 * entry's logo appended. A tap on the row itself does nothing beyond the super call.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.ZiXunCommListActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.PingJiaListM;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.rest.Request;

public class LunTanPingLunList2Adapter extends RecyclerAdapter<PingJiaListM.DataBean> {
    private boolean isfirst = true;
    private Context context;
    public Request<String> mRequest;
    public SharedPreferences sp;

    public LunTanPingLunList2Adapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<PingJiaListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new PingLunHolder(this, parent);
    }

    class PingLunHolder extends BaseViewHolder<PingJiaListM.DataBean> {

        TextView tv_name;
        TextView tv_content;
        TextView tv_date;
        TextView tv_huifu;

        CircularImage img_head;

        public PingLunHolder(RecyclerAdapter adapter, ViewGroup parent) {
            // Uses the same row layout as LunTanPingLunListAdapter, so any view id looked up below
            // must exist in jjlay_luntanpinglun_item.
            super(parent, R.layout.jjlay_luntanpinglun_item);
        }

        @Override
        public void setData(final PingJiaListM.DataBean object) {
            super.setData(object);

            tv_name.setText(object.getName());
            tv_content.setText(object.getComm());
            tv_date.setText(object.getTime());
            // Glide loads the image asynchronously into img_head. A null logo makes the URL end in
            // "null".
            Glide.with(context).load( HttpIp.BaseImgPath+object.getLogo()).into(img_head);


            // Each bind replaces the listener left by the row's previous entry, so a tap always
            // acts on the entry shown now.
            tv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "0" calls DianZan and any other value calls QuXiaoDianZan. A null isLike
                    // throws when the button is tapped.
                    if (object.getIsLike().equals("0")) {
                        ((ZiXunCommListActivity) context).DianZan(object.getId());
                    } else {
                        ((ZiXunCommListActivity) context).QuXiaoDianZan(object.getId());
                    }

                }
            });


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData reads all five fields, so each must be assigned here before the first bind.
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_content = (TextView) findViewById(R.id.tv_content);
            tv_date = (TextView) findViewById(R.id.tv_date);
            img_head = (CircularImage) findViewById(R.id.img_head);
            tv_huifu = (TextView) findViewById(R.id.tv_huifu);
        }

        @Override
        public void onItemViewClick(PingJiaListM.DataBean object) {
            // Only the super call runs, so tapping the row outside tv_huifu triggers neither
            // DianZan nor QuXiaoDianZan.
            super.onItemViewClick(object);


        }
    }
}
