/*
 * Shows the expert's personal center. Each time the screen resumes it posts a get_userInfo request
 * for the uid stored in the inherited sp preferences, writes the returned profile fields back into
 * sp, and fills the name, avatar, verification label and points from the result. onCreate binds
 * the views and then registers this activity as the click listener for every entry. onClick maps
 * each view id to the screen it opens.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class ZhangJiaInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.lay_shoucang)
    LinearLayout layShoucang;
    @BindView(R.id.lay_hudong)
    LinearLayout layHudong;
    @BindView(R.id.lay_shezhi)
    LinearLayout layShezhi;
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lay_qianbao)
    LinearLayout layQianbao;
    @BindView(R.id.lay_renzheng)
    LinearLayout layRenzheng;
    @BindView(R.id.tv_isrenzhen)
    TextView tvIsrenzhen;
    @BindView(R.id.lay_msgs)
    LinearLayout layMsgs;
    @BindView(R.id.lay_msglist)
    LinearLayout layMsglist;
    @BindView(R.id.lay_jifen)
    LinearLayout layJifen;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_jia_info);
        // ButterKnife.bind must run before init, because init dereferences the bound fields, which
        // are still null until binding.
        ButterKnife.bind(this);
        changTitle("个人中心");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the header whenever the user returns
        // from a sub-screen, such as the profile editor opened from img_head.
        getInfo();
    }

    private void init() {
        layHudong.setOnClickListener(this);
        layShezhi.setOnClickListener(this);
        layShoucang.setOnClickListener(this);
        layQianbao.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        // 认证
        layRenzheng.setOnClickListener(this);
        layMsgs.setOnClickListener(this);
        layMsglist.setOnClickListener(this);
        layJifen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_shoucang:
                startActivity(new Intent(this, JiaZhangShouCangActivity.class));
                break;
            case R.id.lay_hudong:
                // 我的互动
                startActivity(new Intent(this, MyHuDongActivity.class));
                break;
            case R.id.lay_shezhi:
                Intent intent = new Intent(this, JiaZhangSettingActivity.class);
                // The flag is put as the string "0", so the receiving screen has to read it with
                // getStringExtra, not getIntExtra.
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.lay_qianbao:
                // 我的钱包
                startActivity(new Intent(this, MyQIanBaoActivity.class));
                break;
            case R.id.img_head:
                startActivity(new Intent(this, ZhuanJiaGeRenZiLiaoActivity.class));
                // 个人资料
                break;
            case R.id.lay_jifen:
                startActivity(new Intent(this, JiFenJiLuActivity.class));
                break;
            case R.id.lay_renzheng:
                startActivity(new Intent(this, ZhuanJiaRenZhengActivity.class));
                // 认证
                break;
            case R.id.lay_msgs:
                startActivity(new Intent(this, JiaZhangMsgListActivity.class));
                // 我的消息
                break;
            case R.id.lay_msglist:
                // 发送消息箱
                startActivity(new Intent(this, JiaoShiFaSongMsgListActivity.class));
                break;
        }

    }

    private void getInfo() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key joins the base URL, the action name and the uid, so each account keeps its
        // own cached profile. With REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first,
        // and this cached copy is read only when that request fails.
        mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_userInfo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        String str = jsonObject.toString();
        // The JSON body, e.g. {"action":"get_userInfo","uid":"42"}, goes out as the single form
        // field "str" after DESUtil.encode with the inherited key. If encoding throws, no str
        // field is added.
        try {
            mRequest.add("str", DESUtil.encode(key, str));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0,
                mRequest, new CustomHttpListener<JJUserInfoM>(this, true, JJUserInfoM.class) {
                    @Override
                    public void doWork(final JJUserInfoM jJUserInfoM, String code, String rawJson) {
                        System.out.print(rawJson);
                        // Overwrites the stored uid, head, name, token and monery keys with the
                        // server's values, so later reads of sp here and on other screens see the
                        // fresh profile.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("uid", jJUserInfoM.getData().getUid());
                        editor.putString("head", jJUserInfoM.getData().getLogo());
                        editor.putString("name", jJUserInfoM.getData().getName());
                        editor.putString("token", jJUserInfoM.getData().getToken());
                        editor.putString("monery", jJUserInfoM.getData().getMoney());
                        editor.commit();
                        tvName.setText(sp.getString("name", ""));
                        Glide.with(ZhangJiaInfoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head", "")).into(imgHead);
                        // show and desc are the same names that ZhuanJiaGeRenZiLiaoActivity passes
                        // as the type extra when it opens GeRenZhanShiActivity.
                        editor.putString("show", jJUserInfoM.getData().getShow());
                        editor.putString("desc", jJUserInfoM.getData().getDesc());

                        editor.putString("monery", jJUserInfoM.getData().getMoney());
                        editor.commit();
                        // This replaces the plain name set a few lines above with the name
                        // prefixed by the 专家 (expert) label.
                        tvName.setText("专家：" + sp.getString("name", ""));
                        // An empty logo path falls back to the launcher icon. Otherwise the
                        // relative path is appended to BaseImgPath and loaded with the inherited
                        // Glide options.
                        if (TextUtils.isEmpty(sp.getString("head", ""))) {
                            imgHead.setImageResource(R.mipmap.ic_launcher);
                        } else {
                            Glide.with(ZhangJiaInfoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head", ""))
                                    .apply(options).into(imgHead);
                        }
                        // Status "2" shows verified and "1" shows in review, and both disable the
                        // verification entry so it cannot be opened. "0" shows not verified and
                        // re-enables the entry. Any other value leaves the label and enabled state
                        // as they were.
                        if (jJUserInfoM.getData().getStatus().equals("2")) {

                            tvIsrenzhen.setText("已认证");
                            layRenzheng.setEnabled(false);
                        }
                        if (jJUserInfoM.getData().getStatus().equals("1")) {
                            tvIsrenzhen.setText("认证中");
                            layRenzheng.setEnabled(false);
                        }
                        if (jJUserInfoM.getData().getStatus().equals("0")) {
                            tvIsrenzhen.setText("未认证");
                            layRenzheng.setEnabled(true);
                        }
                        // Points come straight from getInte, e.g. "350" is shown as "350积分".
                        tvJifen.setText(jJUserInfoM.getData().getInte() + "积分");
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        // isfirst is set after every response, successful or not, and the next
                        // getInfo call passes this value to CallServer.
                        isfirst = true;
                        // Any code other than "100" shows the server's msg field as a toast. If
                        // msg is missing, getString throws and no toast appears.
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(ZhangJiaInfoActivity.this, json.getString("msg"));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

}
