/*
 * Shows the signed-in user's profile page and routes taps on its menu rows to other screens. Once
 * the view is bound, init wires the swipe refresh, the settings button, the avatar and the shared
 * touch handler. getData then posts a token-bearing request, keeps the parsed UserInfoM in infoM
 * and passes it to showData, which copies the profile into the "info" preferences and fills the
 * header labels. The permission checks read those stored preferences, so they follow whatever was
 * last written there, normally by showData, while the ll_fire row reads infoM directly. The
 * profile is fetched again on each swipe and each time the page becomes visible.
 */
package com.talnovex.ttjj.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.CertificateActivity;
import com.talnovex.ttjj.activity.ComplainsActivity;
import com.talnovex.ttjj.activity.DaQuPaiMingActivity;
import com.talnovex.ttjj.activity.DealerActivity;
import com.talnovex.ttjj.activity.GaiMaFaHuoActivity;
import com.talnovex.ttjj.activity.InviteActivity;
import com.talnovex.ttjj.activity.MyCoinsActivity;
import com.talnovex.ttjj.activity.MyInvitationActivity;
import com.talnovex.ttjj.activity.MyRewordActivity;
import com.talnovex.ttjj.activity.MyYeJiActivity;
import com.talnovex.ttjj.activity.PersonalMessageActivity;
import com.talnovex.ttjj.activity.SettingsActivity;
import com.talnovex.ttjj.activity.ShengDaiPaiMingActivity;
import com.talnovex.ttjj.activity.ShiDaiPaiMingActivity;
import com.talnovex.ttjj.bean.UserInfoM;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.JiBieUtils;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * One instance serves as the touch listener for every menu row registered in init, and onTouch
 * tells the rows apart by view id.
 */
public class Fragment_Wo extends Fragment implements View.OnTouchListener {


    /**
     * ButterKnife.bind in onCreateView fills these fields through Fragment_Wo_ViewBinding, which
     * assigns them directly, so they must stay non-private.
     */
    @BindView(R.id.btn_shezhi)
    Button btnShezhi;
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_jibei)
    TextView tvJibei;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.tv_huoli)
    TextView tvHuoli;
    @BindView(R.id.ll_fire)
    LinearLayout llFire;
    @BindView(R.id.ll_myjiangli)
    LinearLayout llMyjiangli;
    @BindView(R.id.ll_myyeji)
    LinearLayout llMyyeji;
    @BindView(R.id.ll_my_reword)
    LinearLayout llMyReword;
    @BindView(R.id.ll_dealer)
    LinearLayout llDealer;
    @BindView(R.id.my_invitation)
    LinearLayout myInvitation;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_certificate)
    LinearLayout llCertificate;
    @BindView(R.id.ll_complaints)
    LinearLayout llComplaints;
    @BindView(R.id.ll_fahuo)
    LinearLayout llFahuo;

    @BindView(R.id.swipe_contain)
    SwipeRefreshLayout swipeContain;
    /**
     * Holds the most recent profile request; each getData call replaces it.
     */
    public Request mRequest;
    /**
     * The "info" preferences, assigned in onViewCreated; getData reads the token from it, showData
     * writes the profile into it, and the permission checks read ranking, shangji and authenticate
     * from it.
     */
    private SharedPreferences sp;
    /**
     * Last profile returned by the server, null until the first doWork; only the ll_fire branch of
     * onTouch reads it.
     */
    private UserInfoM infoM;

    /**
     * Factory that takes no arguments and sets no Bundle.
     */
    public static Fragment_Wo instantiation() {
        return new Fragment_Wo();
    }

    /**
     * Inflates without attaching to the container and binds the annotated fields, so every view
     * field is set before onViewCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_wo, container, false);
        ButterKnife.bind(this, currentView);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // sp must be assigned before getData, which reads the token from it; init only registers
        // listeners, so it can run first.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        getData();

    }


    private void init() {

        // A pull-to-refresh reloads the profile, and getData's onFinally clears the spinner again.
        swipeContain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        btnShezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), SettingsActivity.class);
                startActivity(i);
                // Stores the host activity in a shared static field; the cast throws
                // ClassCastException if this fragment is hosted by anything other than a
                // MainActivity.
                Params.Temp_MainActivity = (MainActivity) getActivity();
            }
        });
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PersonalMessageActivity.class);
                startActivity(i);
            }
        });
        // Eleven rows share onTouch, and each must have a background drawable because onTouch
        // changes its alpha through getBackground().
        llJifen.setOnTouchListener(this);
        llDealer.setOnTouchListener(this);
        myInvitation.setOnTouchListener(this);
        llCertificate.setOnTouchListener(this);
        llInvite.setOnTouchListener(this);
        llMyReword.setOnTouchListener(this);
        llMyjiangli.setOnTouchListener(this);
        llMyyeji.setOnTouchListener(this);
        llFire.setOnTouchListener(this);
        llComplaints.setOnTouchListener(this);
        llFahuo.setOnTouchListener(this);
    }

    /**
     * When the page is shown, the root view becomes visible and the profile is fetched again; when
     * it is hidden, the root view is set to GONE. Before onCreateView the view is null, and only
     * the superclass state changes.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        //加载数据
        if (getView() != null && menuVisible) {
            getData();
        }
    }

    /**
     * Dims a row while it is pressed and acts only on ACTION_UP, where the row id picks the target
     * activity after the permission checks. A refused row shows a toast and returns before
     * anything starts. Every path returns false, which leaves the event to the view's own
     * handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        Intent i = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Alpha 100 of 255 leaves the pressed row at about 39% opacity.
                view.getBackground().setAlpha(100);
                break;
            case MotionEvent.ACTION_UP:
                // The alpha is restored before the id switch, so the early returns in the refused
                // cases still leave the row undimmed.
                view.getBackground().setAlpha(255);
                switch (view.getId()) {
                    case R.id.ll_jifen:
                        //我的积分点进来的
                        i = new Intent(getActivity(), MyCoinsActivity.class);
                        break;
                    case R.id.ll_myyeji:
                        //我的业绩
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), MyYeJiActivity.class);
                        break;
                    case R.id.ll_myjiangli:
                        //我的奖励
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), MyRewordActivity.class);
                        break;
                    case R.id.ll_dealer:
                        //我的经销商
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), DealerActivity.class);
                        break;
                    case R.id.my_invitation:
                        //我的邀请码
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), MyInvitationActivity.class);
                        break;
                    case R.id.ll_fahuo:
                        //我的改码发货
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), GaiMaFaHuoActivity.class);
                        break;
                    case R.id.ll_fire:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        // This check reads the in-memory infoM, not the preferences, so it needs a
                        // completed getData(); before that, or with no ranking, nothing opens.
                        // Rankings are matched case-insensitively in the order ltj, pl, cl, and
                        // the first match wins. A ranking with none of these leaves i null, so
                        // nothing opens.
                        if (infoM == null || infoM.getRanking() == null) {
                            break;
                        }
                        // Example: a ranking of "XLTJ" lowercases to "xltj" and opens
                        // DaQuPaiMingActivity before the pl test runs.
                        if (infoM.getRanking().toLowerCase().contains("ltj")) {
                            i = new Intent(getActivity(), DaQuPaiMingActivity.class);
                            break;
                        }
                        if (infoM.getRanking().toLowerCase().contains("pl")) {
                            i = new Intent(getActivity(), ShengDaiPaiMingActivity.class);
                            break;
                        }
                        if (infoM.getRanking().toLowerCase().contains("cl")) {
                            i = new Intent(getActivity(), ShiDaiPaiMingActivity.class);
                        }
                        break;
                    case R.id.ll_complaints:
                        //申请维权
                        i = new Intent(getActivity(), ComplainsActivity.class);
                        break;
                    case R.id.ll_invite:
                        //获取取邀请码
                        if (isVip()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), InviteActivity.class);
                        break;
                    case R.id.ll_certificate:
                        //申请证书
                        if (!isRenZheng()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        i = new Intent(getActivity(), CertificateActivity.class);
                        break;
                }

                // i stays null for an id with no case here, and for an ll_fire ranking that
                // matches nothing, so that release only restores the alpha.
                if (i != null)
                    startActivity(i);
                break;
            case MotionEvent.ACTION_CANCEL:

                // A cancelled gesture, for example one taken over by a scrolling parent, restores
                // the alpha without opening anything.
                view.getBackground().setAlpha(255);

                break;
        }
        return false;
    }

    /**
     * 查询个人信息
     */
    private void getData() {
        // Sends the stored token as a header, and sends an empty string when none is stored.
        mRequest = NoHttp.createStringRequest(HttpIp.UserIofo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The request goes through the shared CallServer queue with what 0. The listener is typed
        // to UserInfoM, so doWork receives the parsed profile along with the raw JSON.
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<UserInfoM>(getActivity(), true, UserInfoM.class) {
            @Override
            public void doWork(UserInfoM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // infoM must be set first because showData reads it, and the ll_fire check
                    // then sees the same profile; any exception here is swallowed.
                    infoM = data;
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                // The spinner is cleared in onFinally, so it stops whether the request came from a
                // swipe, onViewCreated or setMenuVisibility.
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception,
                                 int responseCode, long networkMillis) {

                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

        }, true, false);

    }

    private void showData() {
        try {
            // The profile is persisted before the labels are updated, so the permission checks in
            // onTouch see the new ranking, shangji and authenticate at once; commit writes
            // synchronously.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("qq", infoM.getQQ());
            editor.putString("alipay", infoM.getAlipay());
            editor.putString("mobile", infoM.getMobile());
            editor.putString("nickName", infoM.getNickName());
            editor.putString("ranking", infoM.getRanking());
            editor.putString("jibie", infoM.getRanking());
            editor.putString("userHead", infoM.getUserHead());
            editor.putString("userName", infoM.getUserName());
            editor.putString("wechat", infoM.getWechat());
            editor.putString("weibo", infoM.getWeibo());
            editor.putString("jifen", infoM.getTotalPoints());
            editor.putString("tuijian", infoM.getReferrerUser());
            editor.putString("shangji", infoM.getParentUser());
            editor.putString("authenticate", infoM.getAuthenticate());
            editor.commit();

            tvName.setText(infoM.getUserName());
            tvPhone.setText(infoM.getMobile());
            // The level label shows the ranking mapped through JiBieUtils.getJiBie, while the
            // other labels show the raw fields.
            tvJibei.setText(JiBieUtils.getJiBie(infoM.getRanking()));
            tvHuoli.setText(infoM.getTotalFires());
            tvJifen.setText(infoM.getTotalPoints());

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 判断用户是否是自由用户
     */
    private boolean isZiYou() {
        // Example: a stored ranking "Vip" with an empty shangji returns true, and the same ranking
        // with a shangji set returns false. Any exception also counts as true, so the gated rows
        // are refused rather than opened.
        try {
            //是vip并且没有上级
            if (sp.getString("ranking", "").toLowerCase().contains("vip")
                    && sp.getString("shangji", "").equals(""))
                return true;
            else
                return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 判断是否是会员
     */
    private boolean isVip() {
        // The match ignores case, so a stored ranking of "Vip2" lowercases to "vip2" and returns
        // true. Any exception also returns true.
        try {
            //是vip
            if (sp.getString("ranking", "").toLowerCase().contains("vip"))
                return true;
            else
                return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 判断是否认证
     */
    private boolean isRenZheng() {
        try {
            // A missing authenticate key falls back to "0" and reads as not authenticated, and any
            // other stored value reads as authenticated; an exception returns false.
            if (sp.getString("authenticate", "0").equals("0"))
                return false;
            else
                return true;
        } catch (Exception e) {
            return false;
        }
    }
}
