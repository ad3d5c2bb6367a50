/*
 * Feeds a looping banner pager whose pages open a destination when tapped. setImgs swaps in the
 * slider list and refreshes the pager, and getRealCount reports the list's length. Each page built
 * by getView carries a click listener that reads that page's type, slider id and URL and passes
 * them to initIntent, which picks the screen to start.
 */
package com.talnovex.ttjj.lunboadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.JiFenProductDetailActivity;
import com.talnovex.ttjj.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 轮播自定义数据适配器
 */

public class LoopAdapter2 extends LoopPagerAdapter{
    private List<SliderInfoM> imgs = new ArrayList<>();
    private boolean isInfiniteLoop;
    private int size;
    private Context context;
    public LoopAdapter2(Context context,RollPagerView viewPager) {
        super(viewPager);
        this.context=context;
    }

    public void setImgs(List<SliderInfoM> imgs) {
        this.imgs = imgs;
        notifyDataSetChanged();
        size=imgs.size();
        isInfiniteLoop=false;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        View view= View.inflate(context,R.layout.item_banner_img,null);
        ImageView item_banner_img=(ImageView)view.findViewById(R.id.iv_banner_img);
        item_banner_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at click time, in whichever list setImgs last installed,
                // not when the page was built.
                initIntent(imgs.get(position).getType(),imgs.get(position).getSliderId(),imgs.get(position).getUrl());
            }
        });
        return view;
    }

    /**
     * Chooses a target by type. "brandgoods" opens ProductDetailActivity with goodsId,
     * "pointgoods" opens JiFenProductDetailActivity with pointGoodsId, and an empty type opens the
     * URL with a VIEW intent; the other listed types and unknown ones leave intent null, so
     * nothing starts.
     */
    private void initIntent(String type, String sliderId, String url){
        // Any exception here is caught and dropped, such as a null type failing at equals or no
        // app able to handle the URL, so a tap can do nothing without any message.
        try {
            Intent intent = null;
            if(type.equals("brandgoods")){
                intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodsId",sliderId);
            } else if(type.equals("groupgoods")){

            }else if(type.equals("yyggoods")){

            }else if(type.equals("pointgoods")){
                intent = new Intent(context, JiFenProductDetailActivity.class);
                intent.putExtra("pointGoodsId",sliderId);
            }else if(type.equals("")){
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
            }else if(type.equals("rushpurchasegoods")){

            }
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private int getPosition(int position) {
        return size == 0 ? position : isInfiniteLoop ? position % size : position;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }
}
