/*
 * Pages through a list of images, building one ImageView per page on demand. Each page loads from
 * the image base address plus its relative path. The pager keeps only pages near the current one,
 * and destroyItem removes the pages it drops. The start index is applied after the adapter is set,
 * because setCurrentItem needs a page count to clamp against.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * Full-screen image pager. The caller (JJMsgDetailActivity) passes "image_urls", the images'
 * relative paths, and "image_index", the one to show first.
 */
public class PhotoViewA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        changTitle("查看图片");
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        ViewPager vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The "image_urls" extra is required, because the count reads the array's length
                // directly.
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, so identity is the whole match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(PhotoViewA.this);
                Glide.with(PhotoViewA.this).load(HttpIp.BaseImgPath + urls[position]).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Without the extra the pager starts on the first image.
        vpPhoto.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
