/*
 * Shows a recycler list of rows, each with gname and cname joined on one line and sname on
 * another, and turns a tap on a row into the hosting screen's result. The adapter keeps the
 * Context it was built with, and BanJiHolder casts it to JiaoShuSuoZaiBanJiActivity on a tap, so
 * the adapter must be created from that activity or a tap throws ClassCastException. setData
 * writes to view fields that only onInitializeView assigns, so those fields stay null until it has
 * run.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.person_activity.JiaoShuSuoZaiBanJiActivity;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.JiaoShiSelectBanJiDataM;

public class JiaoShiSelectBanJiListAdapter extends RecyclerAdapter<JiaoShiSelectBanJiDataM.DataBean> {
    private boolean isfirst = true;
    private Context context;

    public JiaoShiSelectBanJiListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<JiaoShiSelectBanJiDataM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BanJiHolder(this, parent);
    }

    class BanJiHolder extends BaseViewHolder<JiaoShiSelectBanJiDataM.DataBean> {

        ImageView img_head;
        TextView tv_gcname;
        TextView tv_sname;

        public BanJiHolder(RecyclerAdapter adapter, ViewGroup parent) {
            // Inflates the row layout; the adapter argument is passed in but not kept.
            super(parent, R.layout.jjlay_jiaoshi_select_banji_item);
        }

        @Override
        public void setData(final JiaoShiSelectBanJiDataM.DataBean object) {
            super.setData(object);

            // The two names are joined with no separator: gname "A" and cname "B" show as "AB",
            // and a null from either getter shows as the text "null".
            tv_gcname.setText(object.getGname() + object.getCname());
            tv_sname.setText(object.getSname());

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_sname = (TextView) findViewById(R.id.tv_sname);
            tv_gcname = (TextView) findViewById(R.id.tv_gcname);


        }

        @Override
        public void onItemViewClick(JiaoShiSelectBanJiDataM.DataBean object) {
            super.onItemViewClick(object);
            // return the selected class to the calling activity
            Intent intent = new Intent();
            // The keys sid, cid, gid, sname, gname and cname are what a receiver of this result
            // reads; renaming one here breaks that reader.
            intent.putExtra("sid", object.getSid());
            intent.putExtra("cid", object.getCid());
            intent.putExtra("gid", object.getGid());
            intent.putExtra("sname", object.getSname());
            intent.putExtra("gname", object.getGname());
            intent.putExtra("cname", object.getCname());
            ((JiaoShuSuoZaiBanJiActivity) context).setResult(Params.N101, intent);
            ((JiaoShuSuoZaiBanJiActivity) context).finish();

        }
    }
}
