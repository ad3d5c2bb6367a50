/*
 * Shows six resource rows and opens the matching screen when one is released. Rows are bound in
 * onCreateView and registered with this fragment's onTouch in onViewCreated. Each row is dimmed on
 * press and restored on release or cancel, and lay_moban opens nothing. When menu visibility turns
 * off, the root view is set to GONE.
 */
package com.talnovex.ttjj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.KeChengPeiXunActivity;
import com.talnovex.ttjj.activity.ShiPinKuActivity;
import com.talnovex.ttjj.activity.SuCaiSouJiActivity;
import com.talnovex.ttjj.activity.TuWenKuActivity;
import com.talnovex.ttjj.activity.XinRenActivity;

public class Fragment_ZiYuan extends Fragment implements View.OnTouchListener {


    /**
     * ButterKnife fills these fields through Fragment_ZiYuan_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.lay_shipin)
    LinearLayout layShipin;
    @BindView(R.id.lay_tuwen)
    LinearLayout layTuwen;
    @BindView(R.id.lay_moban)
    LinearLayout layMoban;
    @BindView(R.id.lay_kecheng)
    LinearLayout layKecheng;
    @BindView(R.id.lay_xinren)
    LinearLayout layXinren;
    @BindView(R.id.lay_sucai)
    LinearLayout laySucai;


    public static Fragment_ZiYuan instantiation() {
        return new Fragment_ZiYuan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here, before onViewCreated, lets init register listeners on fields that are
        // already set.
        View currentView = inflater.inflate(R.layout.fragment_ziyuan, container, false);
        ButterKnife.bind(this, currentView);

        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    private void init(View view) {
        // All six rows share one listener, and each needs a background drawable because onTouch
        // changes its alpha.
        layKecheng.setOnTouchListener(this);
        layMoban.setOnTouchListener(this);
        layShipin.setOnTouchListener(this);
        laySucai.setOnTouchListener(this);
        layTuwen.setOnTouchListener(this);
        layXinren.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        Intent i = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pressed rows drop to alpha 100 of 255, about 39% opacity.
                view.getBackground().setAlpha(100);

                break;
            case MotionEvent.ACTION_UP:
                // The alpha is restored before dispatch, so the row is undimmed whichever case
                // runs.
                view.getBackground().setAlpha(255);
                switch (view.getId()) {
                    case R.id.lay_shipin:
                        //视频库
                        i = new Intent(getContext(), ShiPinKuActivity.class);

                        break;
                    case R.id.lay_sucai:
                        //素材搜集
                        i = new Intent(getContext(), SuCaiSouJiActivity.class);

                        break;
                    case R.id.lay_tuwen:
                        //图文库
                        i = new Intent(getContext(), TuWenKuActivity.class);

                        break;
                    case R.id.lay_xinren:
                        //新人入门
                        i = new Intent(getContext(), XinRenActivity.class);

                        break;
                    // No intent is created for this row, so releasing it only restores the alpha.
                    case R.id.lay_moban:
                        //模板库

                        break;
                    case R.id.lay_kecheng:
                        //课程库
                        i = new Intent(getContext(), KeChengPeiXunActivity.class);

                        break;
                }
                if (i != null)
                    startActivity(i);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.getBackground().setAlpha(255);
                break;
        }
        // Returning false leaves the touch to the row's own handling.
        return false;
    }

    /**
     * Unlike Fragment_Wo, becoming visible loads no data here; the method only shows or hides the
     * root view once it exists.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
