/*
 * Feeds a ListView with comment rows, and each row holds a nested MyListView that lists its
 * replies through LunTanPingLunListHuiFuAdapter. getView reuses a recycled row when it gets one,
 * rebinds every view from list at the given position, and wires the reply control to
 * LunTanDetailActivity.input with that entry's name and id. The list is held by reference, so
 * getCount reflects changes the caller makes to it. The Context must be a LunTanDetailActivity, or
 * a tap on the reply control throws ClassCastException.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.LunTanDetailActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.PingJiaListM;
import com.talnovex.ttjj.view.CircularImage;
import com.talnovex.ttjj.view.MyListView;

import java.util.List;

public class LunTanPingLunListAdapter extends BaseAdapter {

    private List<PingJiaListM.DataBean> list;
    private Context context;

    public LunTanPingLunListAdapter(Context context, List<PingJiaListM.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position and getItemId returns 0, so rows are built only from
        // list inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with a null parent means the layout params on the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.jjlay_luntanpinglun_item, null);
        }


        // The views are looked up on every call because no holder is stored on the row.
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        CircularImage img_head = (CircularImage) convertView.findViewById(R.id.img_head);
        TextView tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
        MyListView lv_list = (MyListView) convertView.findViewById(R.id.lv_list);
        tv_name.setText(list.get(position).getName());
        tv_content.setText(list.get(position).getComm());
        tv_date.setText(list.get(position).getTime());
        Glide.with(context).load(HttpIp.BaseImgPath+ list.get(position).getLogo()).into(img_head);



        // The listener captures this call's position. A reused row gets a new listener on its next
        // bind, so the tap matches the entry it shows.
        tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LunTanDetailActivity) context).input(list.get(position).getName(),list.get(position).getId());
            }
        });

        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // clear replies left over from a recycled row
        lv_list.setAdapter(null);
        // Any exception, including one from a null Tcomm list, is caught and leaves the nested
        // list with the null adapter set above. An empty reply list leaves it empty in the same
        // way.
        try {
            if (list.get(position).getTcomm().size() > 0) {


                // A new reply adapter is built on every bind, wrapping the entry's own Tcomm list.
                lv_list.setAdapter(new LunTanPingLunListHuiFuAdapter(context, list.get(position).getTcomm()));

            }
        }catch (Exception e){

        }
        return convertView;

    }
}
