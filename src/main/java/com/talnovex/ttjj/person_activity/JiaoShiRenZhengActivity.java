/*
 * An Android screen that collects a teacher's name, ID card number, profile text and title level,
 * plus a chain of location-to-class selections and three picked images, and posts them as one
 * encoded request. Each of the six location rows opens a picker activity for a result, passing the
 * id chosen one level up. A row is blocked with a toast until that upper level is set.
 * onActivityResult stores the returned id and name and clears every lower level, so the chain
 * stays consistent. save validates the fields in order, builds a JSON object that holds the Base64
 * image contents, DES-encodes it into a single "str" parameter, and on a handled response shows
 * the server message and closes.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.adapter.ImageSelectAdapter;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.main_activity.SelectBanJiActivity;
import com.talnovex.ttjj.main_activity.SelectNianJiActivity;
import com.talnovex.ttjj.main_activity.SelectQuActivity;
import com.talnovex.ttjj.main_activity.SelectShengActivity;
import com.talnovex.ttjj.main_activity.SelectShiActivity;
import com.talnovex.ttjj.main_activity.SelectXueXiaoActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Bitmap2Base64;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaoShiRenZhengActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.lay_tupian)
    LinearLayout layTupian;
    private ImageSelectAdapter imgAdapter;
    /**
     * Picked image file paths, plus a "-1" marker entry kept at the end while fewer than three
     * paths are present; the same list object is handed to the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    private List<String> imagesPath = new ArrayList<>();
    /**
     * Copied from positions 0, 1 and 2 of imagesPath in save and sent as image1, image2 and
     * image3.
     */
    private String img1, img2, img3;
    private WrapContentLinearLayoutManager linearLayoutManager;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.et_zhanshi)
    EditText etZhanshi;
    @BindView(R.id.et_level)
    EditText etLevel;
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    @BindView(R.id.lay_sheng)
    LinearLayout laySheng;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.lay_shi)
    LinearLayout layShi;
    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.lay_qu)
    LinearLayout layQu;
    @BindView(R.id.tv_xuexiao)
    TextView tvXuexiao;
    @BindView(R.id.lay_xuexiao)
    LinearLayout layXuexiao;
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    @BindView(R.id.lay_nianji)
    LinearLayout layNianji;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.lay_banji)
    LinearLayout layBanji;
    /**
     * Id and name of each selected level. The ids start as null and are reset to "" when a higher
     * level changes; TextUtils.isEmpty treats both as unset, which is how onClick and save check
     * whether a level is chosen.
     */
    private String ShengId, ShengName;
    private String ShiId, ShiName;
    private String QuId, QuName;
    private String XueXiaoId, XueXiaoName;
    private String NianJiId, NianJiName;
    private String BanJiId, BanJiName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_shi_ren_zheng);
        ButterKnife.bind(this);
        changTitle("认证");
        init();
    }

    private void init() {
        laySheng.setOnClickListener(this);
        layShi.setOnClickListener(this);
        layQu.setOnClickListener(this);
        layXuexiao.setOnClickListener(this);
        layNianji.setOnClickListener(this);
        layBanji.setOnClickListener(this);
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // Seeded before the adapter is built, so the adapter starts with just the "-1" marker
        // entry.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);
        // The save button gets its own listener here, which calls save directly.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Rows must be filled top-down: each one except the province row requires its parent id. For
     * example, tapping the class row before a grade is chosen shows "请选择年级" and returns without
     * launching. The class picker receives both the school id ("sid") and the grade id ("gid");
     * the others receive only the parent id under "id".
     */
    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.lay_qu:
                if (TextUtils.isEmpty(ShiId)) {
                    Utils.showToast(this, "请选择城市");
                    return;
                }
                it = new Intent(this, SelectQuActivity.class);
                it.putExtra("id", ShiId);
                // Each request code here must match the branch in onActivityResult that reads that
                // picker's result.
                startActivityForResult(it, Params.N103);
                break;
            case R.id.lay_shi:
                if (TextUtils.isEmpty(ShengId)) {
                    Utils.showToast(this, "请选择省份");
                    return;
                }
                it = new Intent(this, SelectShiActivity.class);
                it.putExtra("id", ShengId);
                startActivityForResult(it, Params.N102);
                break;
            case R.id.lay_sheng:
                it = new Intent(this, SelectShengActivity.class);
                startActivityForResult(it, Params.N101);
                break;
            case R.id.lay_xuexiao:
                if (TextUtils.isEmpty(QuId)) {
                    Utils.showToast(this, "请选择区县");
                    return;
                }
                it = new Intent(this, SelectXueXiaoActivity.class);
                it.putExtra("id", QuId);
                startActivityForResult(it, Params.N104);
                break;
            case R.id.lay_nianji:
                if (TextUtils.isEmpty(XueXiaoId)) {
                    Utils.showToast(this, "请选择学校");
                    return;
                }
                it = new Intent(this, SelectNianJiActivity.class);
                it.putExtra("id", XueXiaoId);
                startActivityForResult(it, Params.N105);
                break;
            case R.id.lay_banji:
                if (TextUtils.isEmpty(NianJiId)) {
                    Utils.showToast(this, "请选择年级");
                    return;
                }
                it = new Intent(this, SelectBanJiActivity.class);
                it.putExtra("sid", XueXiaoId);
                it.putExtra("gid", NianJiId);
                startActivityForResult(it, Params.N106);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4132 with RESULT_OK carries picked image paths under "selected_result".
        // Trace: the list is ["-1"] and the picker returns two paths. The marker is removed, the
        // list becomes [a, b] with size 2 < 3, and the marker is re-added, giving [a, b, "-1"].
        // With three returned paths the list ends as [a, b, c], with no marker.
        if (requestCode == 4132 && resultCode == RESULT_OK) {
            //添加的照片结果
            ArrayList<String> paths = data.getStringArrayListExtra("selected_result");
            if (paths != null) {
                // The marker is removed before appending so that new paths land ahead of it and it
                // stays last.
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(paths);
                if (imagesPath.size() < 3) {
                    imagesPath.add("-1");
                }
                imgAdapter.notifyDataSetChanged();
            }
        }
        // Location results are handled whenever data is non-null; resultCode is not checked here.
        // Each branch stores its own id and name and blanks every lower level, both the fields and
        // their labels. For example, choosing a new city (N102) keeps the province but clears the
        // district, school, grade and class, so save's BanJiId check fails until the chain is
        // picked again.
        if (data != null) {
            if (requestCode == Params.N101) {
                ShengId = data.getStringExtra("id");
                ShengName = data.getStringExtra("name");
                tvSheng.setText(ShengName);
                ShiId = "";
                ShiName = "";
                QuId = "";
                QuName = "";
                XueXiaoId = "";
                XueXiaoName = "";
                NianJiId = "";
                NianJiName = "";
                BanJiId = "";
                BanJiName = "";
                tvShi.setText("");
                tvQu.setText("");
                tvXuexiao.setText("");
                tvNianji.setText("");
                tvBanji.setText("");
            }
            if (requestCode == Params.N102) {
                ShiId = data.getStringExtra("id");
                ShiName = data.getStringExtra("name");
                tvShi.setText(ShiName);
                QuId = "";
                QuName = "";
                XueXiaoId = "";
                XueXiaoName = "";
                NianJiId = "";
                NianJiName = "";
                BanJiId = "";
                BanJiName = "";
                tvQu.setText("");
                tvXuexiao.setText("");
                tvNianji.setText("");
                tvBanji.setText("");
            }
            if (requestCode == Params.N103) {
                QuId = data.getStringExtra("id");
                QuName = data.getStringExtra("name");
                tvQu.setText(QuName);
                XueXiaoId = "";
                XueXiaoName = "";
                NianJiId = "";
                NianJiName = "";
                BanJiId = "";
                BanJiName = "";
                tvXuexiao.setText("");
                tvNianji.setText("");
                tvBanji.setText("");
            }
            if (requestCode == Params.N104) {
                XueXiaoId = data.getStringExtra("id");
                XueXiaoName = data.getStringExtra("name");
                tvXuexiao.setText(XueXiaoName);
                NianJiId = "";
                NianJiName = "";
                BanJiId = "";
                BanJiName = "";
                tvNianji.setText("");
                tvBanji.setText("");
            }
            if (requestCode == Params.N105) {
                NianJiId = data.getStringExtra("id");
                NianJiName = data.getStringExtra("name");
                tvNianji.setText(NianJiName);
                BanJiId = "";
                BanJiName = "";
                tvBanji.setText("");
            }
            // Class is the last level, so nothing below it needs clearing.
            if (requestCode == Params.N106) {
                BanJiId = data.getStringExtra("id");
                BanJiName = data.getStringExtra("name");
                tvBanji.setText(BanJiName);
            }
        }
    }

    /**
     * Checks run in order: name, ID card present, ID card accepted by Utils.isIDCard, profile,
     * display text, title level, then a class chosen. The first failure shows its toast and
     * returns before the images are touched.
     */
    private void save() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Utils.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(etCard.getText().toString())) {
            Utils.showToast(this, "请输入身份证号");
            return;
        }
        if (!Utils.isIDCard(etCard.getText().toString())) {
            Utils.showToast(this, "请输入有效身份证号");
            return;
        }
        if (TextUtils.isEmpty(etJianjie.getText().toString())) {
            Utils.showToast(this, "请输入个人简介");
            return;
        }
        if (TextUtils.isEmpty(etZhanshi.getText().toString())) {
            Utils.showToast(this, "请输入个人展示");
            return;
        }
        if (TextUtils.isEmpty(etLevel.getText().toString())) {
            Utils.showToast(this, "请输入职称级别");
            return;
        }
        if (TextUtils.isEmpty(BanJiId)) {
            Utils.showToast(this, "请选择所在班级");
            return;
        }

        try {
            // The marker is dropped so that only real paths are counted and copied into img1 to
            // img3.
            if (imagesPath.contains("-1")) {
                imagesPath.remove("-1");
            }
        } catch (Exception e) {
        }
        if (imagesPath.size() > 0) {
            img1 = imagesPath.get(0);
        }
        if (imagesPath.size() > 1) {
            img2 = imagesPath.get(1);
        }
        if (imagesPath.size() > 2) {
            img3 = imagesPath.get(2);
        }
        // If any of the three image slots is empty, a toast is shown and the marker is put back so
        // the list again ends with it. For example, on a first attempt with two paths, img3 is
        // still null, so this branch runs and the list returns to [a, b, "-1"].
        if (TextUtils.isEmpty(img1) || TextUtils.isEmpty(img2) || TextUtils.isEmpty(img3)) {
            Utils.showToast(this, "请选择3张图片");
            imagesPath.add("-1");
            imgAdapter.notifyDataSetChanged();
            return;
        }
        // POST to HttpIp.BaseIp with action "authen". uid and role are read with the defaults ""
        // and "0", and sid, gid and cid are the selected school, grade and class ids.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "authen");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("role", sp.getString("role", "0"));
        jsonObject.addProperty("realName", etName.getText().toString());
        jsonObject.addProperty("idCard", etCard.getText().toString());
        jsonObject.addProperty("desc", etJianjie.getText().toString());
        jsonObject.addProperty("show", etZhanshi.getText().toString());
        jsonObject.addProperty("levelName", etLevel.getText().toString());
        jsonObject.addProperty("sid", XueXiaoId);
        jsonObject.addProperty("gid", NianJiId);
        jsonObject.addProperty("cid", BanJiId);
        // Each image is read from its path and Base64-encoded into the JSON, so the request body
        // carries all three image contents, not just the paths.
        jsonObject.addProperty("image1", Bitmap2Base64.imageToBase64(new File(img1).getAbsolutePath()));
        jsonObject.addProperty("image2", Bitmap2Base64.imageToBase64(new File(img2).getAbsolutePath()));
        jsonObject.addProperty("image3", Bitmap2Base64.imageToBase64(new File(img3).getAbsolutePath()));
        String data = jsonObject.toString();
        try {
            // The whole JSON string is DES-encoded with key and sent as the single form field
            // "str".
            mRequest.add("str", DESUtil.encode(key, data));
        } catch (Exception e) {
        }
        // The response is parsed into ReturnM. doWork shows the server's msg and finishes the
        // activity.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true
                , ReturnM.class) {
            @Override
            public void doWork(ReturnM bean, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(JiaoShiRenZhengActivity.this, bean.getMsg());
                JiaoShiRenZhengActivity.this.finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // isfirst is set back to true in onFinally. When the code is not "100", the "msg"
                // field of the JSON is shown as a toast.
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(JiaoShiRenZhengActivity.this, json.getString("msg"));
                    } catch (Exception e) {
                    }
                    return;
                }
            }
        }, true, isfirst);
    }
}
