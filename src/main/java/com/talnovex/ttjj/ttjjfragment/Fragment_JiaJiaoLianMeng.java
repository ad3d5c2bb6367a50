/*
 * Shows a menu of seven tappable rows, each opening an activity, with three of them gated on the
 * "role" string saved in the "info" preferences. onCreateView inflates the layout and has
 * ButterKnife fill the row fields. onViewCreated then loads the preferences, and init registers
 * this fragment as the one click listener for every row, so clicks only work after both steps.
 * onClick picks the target by view id, and three rows pass a "type" extra of "yes" or "no" to
 * ChengZhangDangAnActivity. setMenuVisibility hides the whole view while the fragment's menu is
 * not shown.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.ChengZhangDangAnActivity;
import com.talnovex.ttjj.main_activity.HuDongListActivity;
import com.talnovex.ttjj.main_activity.JiaJiaoAnLiActivity;
import com.talnovex.ttjj.main_activity.MingShiListActivity;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.rest.Request;

public class Fragment_JiaJiaoLianMeng extends Fragment implements View.OnClickListener {


    /**
     * These seven fields are filled by the generated binding during onCreateView and set back to
     * null when that binding is unbound, so they are only usable while the view exists.
     */
    @BindView(R.id.lay_jiatingxuesheng)
    LinearLayout layJiatingxuesheng;
    @BindView(R.id.lay_xuexiaoxuesheng)
    LinearLayout layXuexiaoxuesheng;
    @BindView(R.id.lay_anli)
    LinearLayout layAnli;
    @BindView(R.id.lay_hudong)
    LinearLayout layHudong;
    @BindView(R.id.lay_jiazhangorjiaoshi)
    LinearLayout layJiazhangorjiaoshi;
    @BindView(R.id.lay_luntan)
    LinearLayout layLuntan;
    @BindView(R.id.lay_mingshi)
    LinearLayout layMingshi;


    /**
     * Assigned in onViewCreated and read on every click; a click cannot arrive earlier, because
     * listeners are attached only after it is set.
     */
    private SharedPreferences sp;

    public Request mRequest;
    public Fragment_JiaJiaoLianMeng() {
    }

    /**
     * Returns a plain instance with no arguments, matching the public no-argument constructor that
     * Android needs to recreate the fragment.
     */
    public static Fragment_JiaJiaoLianMeng instantiation() {

        return new Fragment_JiaJiaoLianMeng();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiajiaolianmeng, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before init because every gated branch of onClick reads the role from it.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
    }

    /**
     * All seven rows share this fragment as their listener, and onClick tells them apart by view
     * id, so a new row needs both a registration here and a case there.
     */
    private void init() {
        layAnli.setOnClickListener(this);
        layHudong.setOnClickListener(this);
        layJiatingxuesheng.setOnClickListener(this);
        layLuntan.setOnClickListener(this);
        layJiazhangorjiaoshi.setOnClickListener(this);
        layXuexiaoxuesheng.setOnClickListener(this);
        layMingshi.setOnClickListener(this);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView is null before onCreateView has run or after the view is destroyed, so the call
        // is skipped then; GONE also removes the view from layout, not just from sight.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_jiatingxuesheng:
                // A missing role reads as "4", which fails this check and the "1" check below. So
                // a user with no saved role gets the no-permission toast on both student rows; for
                // example, role "1" is refused here but allowed on the next row.
                if(sp.getString("role","4").equals("0")){
                    Intent intent = new Intent(getActivity(), ChengZhangDangAnActivity.class);
                    intent.putExtra("type","yes");
                    startActivity(intent);
                }else {
                    Utils.showToast(getActivity(),"暂无权限");
                }
                break;
            case R.id.lay_xuexiaoxuesheng:
                if(sp.getString("role","4").equals("1")) {
                    Intent intent1 = new Intent(getActivity(), ChengZhangDangAnActivity.class);
                    intent1.putExtra("type", "yes");
                    startActivity(intent1);
                }else {
                    Utils.showToast(getActivity(),"暂无权限");
                }
                break;
            case R.id.lay_anli:
                Intent intent2=new Intent(getActivity(), JiaJiaoAnLiActivity.class);
                startActivity(intent2);
                break;
            case R.id.lay_hudong:
                Intent intent3=new Intent(getActivity(), HuDongListActivity.class);
                startActivity(intent3);
                break;
            case R.id.lay_jiazhangorjiaoshi:
                // This row inverts the rule: only "2" and "3" are refused. Any other value,
                // including the default "4" for a missing role, opens the activity with type "no".
                if(sp.getString("role","4").equals("2")||sp.getString("role","4").equals("3")){
                    Utils.showToast(getActivity(),"暂无权限");
                }else {
                    Intent intent4 = new Intent(getActivity(), ChengZhangDangAnActivity.class);
                    intent4.putExtra("type", "no");
                    startActivity(intent4);
                }
                break;
            case R.id.lay_luntan:
                // This row and the next both open MingShiListActivity with no extras, so they
                // behave the same.
                Intent intent5=new Intent(getActivity(), MingShiListActivity.class);
                startActivity(intent5);
                break;
            case R.id.lay_mingshi:
                Intent intent6=new Intent(getActivity(), MingShiListActivity.class);
                startActivity(intent6);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
