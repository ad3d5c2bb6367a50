/*
 * Shows a profile hub: a header with name, avatar, verification state and points, and rows that
 * each open another screen. The header is refreshed on every resume by posting an encrypted
 * get_userInfo request for the uid in preferences. The response is written back into preferences
 * and then displayed. Two rows check the role stored in preferences before opening the same
 * archive screen with different type extras.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.talnovex.ttjj.main_activity.ChengZhangDangAnActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class JiaoShiInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lay_xueshenglist)
    LinearLayout layXueshenglist;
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
    @BindView(R.id.lay_msglist)
    LinearLayout layMsglist;
    @BindView(R.id.lay_msgs)
    LinearLayout layMsgs;
    @BindView(R.id.lay_jiatingxuesheng)
    LinearLayout layJiatingxuesheng;
    @BindView(R.id.lay_jiazhangorjiaoshi)
    LinearLayout layJiazhangorjiaoshi;
    @BindView(R.id.lay_jifen)
    LinearLayout layJifen;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_shi_info);
        ButterKnife.bind(this);
        changTitle("个人中心");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only in onCreate, so edits made on screens opened from here
        // show up on return.
        getInfo();
    }

    /**
     * Every row uses this activity as its click listener, and onClick tells the rows apart by view
     * id.
     */
    private void init() {
        layHudong.setOnClickListener(this);
        layShezhi.setOnClickListener(this);
        layShoucang.setOnClickListener(this);
        layXueshenglist.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        layQianbao.setOnClickListener(this);
        layRenzheng.setOnClickListener(this);
        layJiatingxuesheng.setOnClickListener(this);
        layJiazhangorjiaoshi.setOnClickListener(this);
        layMsglist.setOnClickListener(this);
        layMsgs.setOnClickListener(this);
        layJifen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_hudong:
                startActivity(new Intent(this, MyHuDongActivity.class));
                break;
            case R.id.lay_shezhi:
                Intent intent2 = new Intent(this, JiaZhangSettingActivity.class);
                intent2.putExtra("flag", "0");
                startActivity(intent2);
                break;
            case R.id.lay_shoucang:
                startActivity(new Intent(this, JiaZhangShouCangActivity.class));
                break;
            case R.id.lay_xueshenglist:
                startActivity(new Intent(this, JiaoShiXueShengListctivity.class));
                break;
            case R.id.img_head:
                startActivity(new Intent(this, JIaoShiGeRenZiLiaoActivity.class));
                break;
            case R.id.lay_qianbao:
                startActivity(new Intent(this, MyQIanBaoActivity.class));
                break;
            case R.id.lay_renzheng:
                startActivity(new Intent(this, JiaoShiRenZhengActivity.class));
                break;
            case R.id.lay_jiatingxuesheng:
                // Only role 0 may open this entry; with no stored role the default 4 is used, so
                // it is refused.
                if (!sp.getString("role", "4").equals("0")) {
                    Utils.showToast(this, "暂无权限");
                    return;
                }
                // Both archive entries open ChengZhangDangAnActivity, and only the type extra, yes
                // here and no below, tells them apart.
                Intent intent1 = new Intent(this, ChengZhangDangAnActivity.class);
                intent1.putExtra("type", "yes");
                startActivity(intent1);

                break;


            case R.id.lay_jiazhangorjiaoshi:
                // Roles 2 and 3 are refused here; a missing role defaults to 4 and is allowed.
                if ((sp.getString("role", "4").equals("2")) || (sp.getString("role", "4").equals("3"))) {
                    Utils.showToast(this, "暂无权限");
                    return;
                }
                Intent intent = new Intent(this, ChengZhangDangAnActivity.class);
                intent.putExtra("type", "no");
                startActivity(intent);

                break;

            case R.id.lay_msglist:
                startActivity(new Intent(this, JiaoShiFaSongMsgListActivity.class));
                break;

            case R.id.lay_msgs:
                startActivity(new Intent(this, JiaZhangMsgListActivity.class));
                break;

            case R.id.lay_jifen:
                startActivity(new Intent(this, JiFenJiLuActivity.class));
                break;
        }
    }

    private void getInfo() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key combines the base URL, the action name and the uid, so each user has a
        // separate cached profile. With REQUEST_NETWORK_FAILED_READ_CACHE, that cache is used when
        // the network request fails.
        mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_userInfo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        String jsonStr = jsonObject.toString();
        try {
            // Encoded with the inherited key field; an encoding exception is ignored.
            mRequest.add("str", DESUtil.encode(key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this, true, JJUserInfoM.class) {
            @Override
            public void doWork(JJUserInfoM result, String code, String rawJson) {
                // Profile values are saved to preferences first, and name and head are then read
                // back from there for display. This works because commit updates the preferences
                // before those reads.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("uid", result.getData().getUid());

                editor.putString("head", result.getData().getLogo());
                editor.putString("name", result.getData().getName());
                editor.putString("token", result.getData().getToken());
                editor.putString("show", result.getData().getShow());
                editor.putString("desc", result.getData().getDesc());
                try {


                    // School and class info goes into the shared static Params.Temp_SchoolInfo. A
                    // failure here is ignored, so the remaining fields are still saved.
                    Params.Temp_SchoolInfo = result.getData().getSchoolClass();
                } catch (Exception e) {

                }
                editor.putString("monery", result.getData().getMoney());
                editor.commit();


                tvName.setText("教师：" + sp.getString("name", ""));
                Glide.with(JiaoShiInfoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head", "")).apply(options).into(imgHead);

                // Status 2 and 1 disable the verification row, and only 0 enables it. Any other
                // value leaves the text and the enabled state as they were.
                if (result.getData().getStatus().equals("2")) {
                    tvIsrenzhen.setText("已认证");
                    layRenzheng.setEnabled(false);
                } else if (result.getData().getStatus().equals("1")) {
                    tvIsrenzhen.setText("认证中");
                    layRenzheng.setEnabled(false);
                } else if (result.getData().getStatus().equals("0")) {
                    tvIsrenzhen.setText("未认证");
                    layRenzheng.setEnabled(true);
                }

                tvJifen.setText(result.getData().getInte() + "积分");

            }

            @Override
            public void onFinally(org.json.JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Set after the first response and passed as the last argument of the next getInfo
                // request.
                isfirst = true;

                // Any code other than 100 shows the server's msg text. If json is null or has no
                // msg, the exception is ignored and nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(JiaoShiInfoActivity.this, json.getString("msg"));
                        return;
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
