/*
 * Titles the screen and has Glide load the image at HttpIp.BaseImgPath plus the "url" extra into
 * img_show.
 */
package com.talnovex.ttjj.main_activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.share.HttpIp;

/**
 * Shows one image; extra "url" is its path relative to HttpIp.BaseImgPath.
 */
public class ShowImgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        changTitle("查看图片");
        // A missing extra makes getStringExtra return null, and string concatenation then appends
        // the text "null" to the base path.
        Glide.with(this).load(HttpIp.BaseImgPath + getIntent().getStringExtra("url"))
                .into((ImageView) findViewById(R.id.img_show));
    }
}
