/*
 * Binds news entries to one of three layouts inside the same row, chosen by the string flag: "0"
 * shows lay_1 with one image, "1" shows lay_2 with three images, and "2" shows lay_3 with text
 * only. setData first hides all three, so a recycled row never keeps its previous entry's layout.
 * A flag outside those values leaves nothing visible. Every layout shows the title plus a line
 * made of time, eight spaces, snum and a fixed suffix. A row tap opens NewsDetail_ShiPinActivity
 * with the entry's id under "id".
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.NewsDetail_ShiPinActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.NewsListM;

public class NewsListAdapter extends RecyclerAdapter<NewsListM.DataBean> {
    private boolean isfirst = true;
    private Context context;


    public NewsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<NewsListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(this, parent);
    }

    class NewsHolder extends BaseViewHolder<NewsListM.DataBean> {


        LinearLayout lay_1;
        LinearLayout lay_2;
        LinearLayout lay_3;

        TextView tv_1;
        TextView tv_2;
        TextView tv_3;

        TextView tv_date1;
        TextView tv_date2;
        TextView tv_date3;

        ImageView img_1_1;
        ImageView img_2_1;
        ImageView img_2_2;
        ImageView img_2_3;
        ImageView img_3_1;

        public NewsHolder(RecyclerAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.jjlay_newslist_item);
        }

        @Override
        public void setData(final NewsListM.DataBean object) {
            super.setData(object);
            // This step must come before the flag checks, because each check only turns its own
            // layout on.
            lay_1.setVisibility(View.GONE);
            lay_2.setVisibility(View.GONE);
            lay_3.setVisibility(View.GONE);

//            "flag": "0" 左边有图
//            "flag": "1" 上有图有图
//            "flag": "2" 文字 无图
            if (object.getFlag().equals("0")) {
                // The three checks are separate ifs, but one string equals at most one of "0", "1"
                // and "2", so only one layout becomes visible. A null flag throws
                // NullPointerException after all three layouts are hidden.
                lay_1.setVisibility(View.VISIBLE);
                tv_1.setText(object.getTitle());
                // Each image load has its own try, so an exception from one load does not stop the
                // text or the other images from being set.
                try {
                    Glide.with(context).load(HttpIp.BaseImgPath + object.getImage1()).into(img_1_1);
                } catch (Exception e) {
                }
                // For example, time "10:00" and snum "5" give "10:00", then eight spaces, then "5"
                // and the suffix.
                tv_date1.setText(object.getTime() + "        " + object.getSnum() + "阅读");
            }
            if (object.getFlag().equals("1")) {
                lay_2.setVisibility(View.VISIBLE);
                tv_2.setText(object.getTitle());
                try {
                    // Layout "1" takes image1, image2 and image3 in order, into img_2_1, img_2_2
                    // and img_2_3.
                    Glide.with(context).load(HttpIp.BaseImgPath + object.getImage1()).into(img_2_1);
                } catch (Exception e) {
                }
                try {
                    Glide.with(context).load(HttpIp.BaseImgPath + object.getImage2()).into(img_2_2);
                } catch (Exception e) {
                }
                try {
                    Glide.with(context).load(HttpIp.BaseImgPath + object.getImage3()).into(img_2_3);
                } catch (Exception e) {
                }
                tv_date2.setText(object.getTime() + "        " + object.getSnum() + "阅读");
            }
            if (object.getFlag().equals("2")) {
                lay_3.setVisibility(View.VISIBLE);
                tv_3.setText(object.getTitle());
                // No image is loaded for this layout, so img_3_1 gets nothing here.
                tv_date3.setText(object.getTime() + "        " + object.getSnum() + "阅读");
            }


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            // setData uses these fields without null checks, so each must be assigned here before
            // the first bind.
            lay_1 = (LinearLayout) findViewById(R.id.lay_1);
            lay_2 = (LinearLayout) findViewById(R.id.lay_2);
            lay_3 = (LinearLayout) findViewById(R.id.lay_3);

            tv_1 = (TextView) findViewById(R.id.tv_1);
            tv_2 = (TextView) findViewById(R.id.tv_2);
            tv_3 = (TextView) findViewById(R.id.tv_3);

            tv_date1 = (TextView) findViewById(R.id.tv_date1);
            tv_date2 = (TextView) findViewById(R.id.tv_date2);
            tv_date3 = (TextView) findViewById(R.id.tv_date3);
            img_1_1 = (ImageView) findViewById(R.id.img_1_1);
            img_2_1 = (ImageView) findViewById(R.id.img_2_1);
            img_2_2 = (ImageView) findViewById(R.id.img_2_2);
            img_2_3 = (ImageView) findViewById(R.id.img_2_3);
            img_3_1 = (ImageView) findViewById(R.id.img_3_1);
        }

        @Override
        public void onItemViewClick(NewsListM.DataBean object) {
            super.onItemViewClick(object);

            // Every row opens the same detail screen whatever its flag, and passes only the id.
            Intent intent = new Intent(context, NewsDetail_ShiPinActivity.class);
            intent.putExtra("id", object.getId());
            context.startActivity(intent);
        }
    }
}
