package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

/**
 * The shop: search box, cart button with its count, category list and product list. The cart
 * button opens CarActivity through BaseActivity.initCar.
 */
public class ShangChengActivity extends BaseActivity {
    @BindView(R.id.et_tsearch)
    EditText etTsearch;
    @BindView(R.id.f_search)
    FrameLayout fSearch;
    @BindView(R.id.tv_tcount)
    TextView tvTcount;
    @BindView(R.id.f_car)
    FrameLayout fCar;
    @BindView(R.id.lv_fenlei)
    ListView lvFenlei;
    @BindView(R.id.lv_product)
    RefreshRecyclerView lvProduct;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_cheng);
        ButterKnife.bind(this);
        changTitle("商城");
        initCar();
    }
}
