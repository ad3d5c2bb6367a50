/*
 * Renders the replies under one comment as rows of the same layout the comment list uses, filling
 * name, text, time and avatar from a TcommBeanM list. The reply button in that shared layout is
 * set to GONE on every row. Its click listener, which would pass the reply's name and id to
 * LunTanDetailActivity.input, therefore cannot be reached by a tap while the button stays hidden.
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
import com.talnovex.ttjj.ttjjbean.TcommBeanM;
import com.talnovex.ttjj.view.CircularImage;

import java.util.List;

public class LunTanPingLunListHuiFuAdapter extends BaseAdapter {

    private List<TcommBeanM> list;
    private Context context;

    public LunTanPingLunListHuiFuAdapter(Context context, List<TcommBeanM> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position and getItemId returns 0; only getView reads list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Shares jjlay_luntanpinglun_item with the comment list, so the row also holds views
            // that this adapter does not fill.
            convertView = LayoutInflater.from(context).inflate(R.layout.jjlay_luntanpinglun_item, null);
        }


        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        CircularImage img_head = (CircularImage) convertView.findViewById(R.id.img_head);
        TextView tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);

        // This is set on every bind, so a reused row never shows the button.
        tv_huifu.setVisibility(View.GONE);
        tv_name.setText(list.get(position).getName());
        tv_content.setText(list.get(position).getComm());
        tv_date.setText(list.get(position).getTime());

        // The URL is HttpIp.BaseImgPath followed by the reply's logo; a null logo makes it end in
        // "null".
        Glide.with(context).load(HttpIp.BaseImgPath+ list.get(position).getLogo()).into(img_head);

        tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LunTanDetailActivity) context).input(list.get(position).getName(),list.get(position).getId());
            }
        });



        return convertView;

    }
}
