/*
 * Feeds a looping banner pager: setImgs swaps in the slider list and refreshes the pager,
 * getRealCount reports that list's length, and getView inflates a fresh banner item layout for
 * each page.
 */
package com.talnovex.ttjj.lunboadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.talnovex.ttjj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 轮播自定义数据适配器
 */

public class LoopAdapter extends LoopPagerAdapter{
    /**
     * Starts empty, so getRealCount returns 0 before setImgs runs; setImgs replaces this reference
     * rather than copying the list.
     */
    private List<SliderInfoM> imgs = new ArrayList<>();
    private boolean isInfiniteLoop;
    private int size;
    private Context context;
    public LoopAdapter(Context context,RollPagerView viewPager) {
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
        return view;
    }

    /**
     * Maps a pager position onto the list. With size 3 and looping on, position 7 gives 7 % 3 = 1;
     * with size 0 or looping off, the position comes back unchanged.
     */
    private int getPosition(int position) {
        return size == 0 ? position : isInfiniteLoop ? position % size : position;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }
}
