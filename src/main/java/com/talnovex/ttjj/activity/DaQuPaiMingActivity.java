/*
 * Binds the views with Butter Knife, then sends three independent requests: two fill the company
 * and team top three, and one fills the full list and finds the user's own rank in it. The answers
 * may arrive in any order, and each answer writes only to its own views. Of the bound views, this
 * class itself writes only to the rank text, the six top-three names and the list.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.view.MyListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大区排名, opened from Fragment_Wo for a "ltj" ranking: year/month/day tabs, a date switcher, the
 * user's rank, the company and team top three and the full list.
 */
public class DaQuPaiMingActivity extends RowsActivity {
    @BindView(R.id.rb_nian)
    RadioButton rbNian;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.rb_ri)
    RadioButton rbRi;
    @BindView(R.id.view_nian)
    View viewNian;
    @BindView(R.id.view_yue)
    View viewYue;
    @BindView(R.id.view_ri)
    View viewRi;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lay_date)
    RelativeLayout layDate;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.hs_gongsibang)
    LinearLayout hsGongsibang;
    @BindView(R.id.img_shengdai1)
    ImageView imgShengdai1;
    @BindView(R.id.tv_shengdai1)
    TextView tvShengdai1;
    @BindView(R.id.img_shengdai2)
    ImageView imgShengdai2;
    @BindView(R.id.tv_shengdai2)
    TextView tvShengdai2;
    @BindView(R.id.img_shengdai3)
    ImageView imgShengdai3;
    @BindView(R.id.tv_shengdai3)
    TextView tvShengdai3;
    @BindView(R.id.img_tuandui1)
    ImageView imgTuandui1;
    @BindView(R.id.tv_tuandui1)
    TextView tvTuandui1;
    @BindView(R.id.img_tuandui2)
    ImageView imgTuandui2;
    @BindView(R.id.tv_tuandui2)
    TextView tvTuandui2;
    @BindView(R.id.img_tuandui3)
    ImageView imgTuandui3;
    @BindView(R.id.tv_tuandui3)
    TextView tvTuandui3;
    @BindView(R.id.lv_list)
    MyListView lvList;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.hs_daqutuanduibang)
    LinearLayout hsDaqutuanduibang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_qu_pai_ming);
        // bind must follow setContentView, because it looks the views up in the layout just set.
        ButterKnife.bind(this);
        changTitle("大区排名");
        final TextView[] companies = {tvShengdai1, tvShengdai2, tvShengdai3}, teams = {tvTuandui1, tvTuandui2, tvTuandui3};
        // The adapter starts empty and is attached at once; the ranking answer appends to it, and
        // ArrayAdapter.add refreshes the list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvList.setAdapter(adapter);
        top3(HttpIp.GongSiZhongShengDaiQian3Ming, companies);
        top3(HttpIp.DaQuTuanDuiPaiHangBang, teams);
        post(HttpIp.DaQuGeRenPaiMing, new Answer() {
            @Override
            public void ok(JSONObject json) {
                JSONArray list = json.optJSONArray("list");
                // Set before the loop, so a user absent from the list sees "暂无排名"; a match
                // replaces it, and if several rows share the name, the last one wins.
                tvPaiming.setText("暂无排名");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    adapter.add(o.optString("rank") + "  " + o.optString("userName") + "  " + o.optString("amount"));
                    // Matching uses the userName saved in sp, not an id.
                    if (o.optString("userName").equals(sp.getString("userName", ""))) tvPaiming.setText("我的排名：" + o.optString("rank"));
                }
            }
        });
    }

    /** The names of the first three of a ranking. */
    private void top3(String url, final TextView[] views) {
        post(url, new Answer() {
            @Override
            public void ok(JSONObject json) {
                JSONArray list = json.optJSONArray("list");
                // Stops at the shorter of views and list: a list of two fills two names and leaves
                // the third view as laid out.
                for (int i = 0; i < views.length && i < list.length(); i++) views[i].setText(list.optJSONObject(i).optString("userName"));
            }
        });
    }
}
