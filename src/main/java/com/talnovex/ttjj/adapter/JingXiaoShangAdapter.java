/*
 * Shows dealers with an expandable list of each one's sub-dealers. A name tap either folds an open
 * row or loads its sub-dealers from the server; the row's isshow flag and its children are changed
 * in the host activity's list through setIsShow and addData, which pick DealerActivity or
 * Dealer2Activity by the context's type. getView then draws the children of rows whose isshow is
 * "1".
 */
package com.talnovex.ttjj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.Dealer2Activity;
import com.talnovex.ttjj.activity.DealerActivity;
import com.talnovex.ttjj.activity.FaFangJiangLiActivity;
import com.talnovex.ttjj.bean.JingXiaoShangListM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

/**
 * Dealer tree. Tapping a dealer's name loads its sub-dealers and shows them under the row
 * (isshow "1"); tapping it again folds them away; a long press gives the dealer a reward (FaFangJiangLiActivity).
 * Tapping a sub-dealer opens its own dealer list.
 * The host keeps the list: context must be a DealerActivity or a Dealer2Activity.
 */
public class JingXiaoShangAdapter extends BaseAdapter {
    /**
     * Owned by the host activity; this adapter reads it and changes it only through the host.
     */
    private List<JingXiaoShangListM.DealerlistBean> list;
    private Context context;

    public JingXiaoShangAdapter(List<JingXiaoShangListM.DealerlistBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        // Recycled row views are reused; everything below resets them for the current item.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_jing_xiao_shang, parent, false);
        }
        final JingXiaoShangListM.DealerlistBean item = list.get(i);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(item.getUserName());
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isshow "1" means open; any other value, null included, starts a load.
                if ("1".equals(item.getIsshow())) {
                    setIsShow("0", i);
                } else {
                    load(item.getUserInfoId(), i);
                }
            }
        });
        tvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                context.startActivity(new Intent(context, FaFangJiangLiActivity.class).putExtra("id", item.getUserInfoId()));
                // Returning true consumes the long press so the tap handler does not also run.
                return true;
            }
        });
        LinearLayout layZi = (LinearLayout) view.findViewById(R.id.lay_zi);
        // A recycled view still holds the previous row's children, so they are removed before this
        // row's are added.
        layZi.removeAllViews();
        if ("1".equals(item.getIsshow()) && item.getZilist() != null) {
            for (final JingXiaoShangListM.DealerlistBean zi : item.getZilist()) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, layZi, false);
                tv.setText(zi.getUserName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Dealer2Activity.class);
                        // The sub-dealer's own id goes to Dealer2Activity as "id".
                        intent.putExtra("id", zi.getUserInfoId());
                        context.startActivity(intent);
                    }
                });
                layZi.addView(tv);
            }
        }
        return view;
    }

    /**
     * Loads the sub-dealers of one dealer; on success row i is marked shown and gets them.
     */
    private void load(String userInfoId, final int i) {
        Request<String> request = NoHttp.createStringRequest(HttpIp.JingXiaoShangList, HttpIp.POST);
        // The token is read from the "info" preferences through the context.
        request.setHeader("token", context.getSharedPreferences("info", Context.MODE_PRIVATE).getString("token", ""));
        request.add("userInfoId", userInfoId);
        CallServer.getRequestInstance().add(context, 0, request, new CustomHttpListener<JingXiaoShangListM>(context, true, JingXiaoShangListM.class) {
            @Override
            public void doWork(JingXiaoShangListM data, String code, String rawJson) {
                try {
                    // With no list in the reply the row stays folded.
                    if (data.getDealerlist() != null) {
                        // The flag is set before the children are added; both changes go through
                        // the host.
                        setIsShow("1", i);
                        addData(data.getDealerlist(), i);
                    }
                } catch (Exception e) {
                }
            }
        }, true, true);
    }

    private void setIsShow(String show, int i) {
        // Any context that is not a DealerActivity is cast to Dealer2Activity.
        if (context instanceof DealerActivity) {
            ((DealerActivity) context).setIsShow(show, i);
        } else {
            ((Dealer2Activity) context).setIsShow(show, i);
        }
    }

    private void addData(List<JingXiaoShangListM.DealerlistBean> zilist, int i) {
        // Same dispatch as setIsShow, so the same context rule holds.
        if (context instanceof DealerActivity) {
            ((DealerActivity) context).addData(zilist, i);
        } else {
            ((Dealer2Activity) context).addData(zilist, i);
        }
    }
}
