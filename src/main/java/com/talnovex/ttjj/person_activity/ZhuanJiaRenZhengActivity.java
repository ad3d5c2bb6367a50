/*
 * Collects an expert certification request (real name, ID card number, profile text, display text,
 * title level and three chosen images) and posts it to the server. The image list starts with a
 * "-1" placeholder. onActivityResult extends the list when the picker returns, and save() reads
 * it. save() validates the text fields in order, turns three image paths into Base64, wraps
 * everything in a JSON object and sends it DES-encrypted. A reply that reaches doWork shows a
 * toast and closes the screen, while any result code other than "100" shows the server's message.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.adapter.ImageSelectAdapter;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Bitmap2Base64;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhuanJiaRenZhengActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.lay_tupian)
    LinearLayout layTupian;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.et_zhanshi)
    EditText etZhanshi;
    @BindView(R.id.et_level)
    EditText etLevel;
    private ImageSelectAdapter imgAdapter;
    /**
     * Holds selected file paths plus, while fewer than three are held, a trailing "-1" entry;
     * init() hands it to the adapter, and notifyDataSetChanged() follows each change.
     */
    private List<String> imagesPath = new ArrayList<>();

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Paths taken from imagesPath by save(); each is set only when the list is long enough for its
     * index.
     */
    private String img1, img2, img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_jia_ren_zheng);
        ButterKnife.bind(this);
        changTitle("认证");

        init();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // The list begins as just the "-1" entry, before any image is chosen.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                save();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 4132 with RESULT_OK is handled; the paths come back
        // under the "selected_result" extra.
        if (requestCode == 4132 && resultCode == RESULT_OK) {
            ArrayList<String> temp = data.getStringArrayListExtra("selected_result");
            if (temp != null) {
                // Example: with ["-1"] and two returned paths a, b, the placeholder is removed,
                // giving [a, b]; that is under 3, so "-1" is appended again, giving [a, b, "-1"].
                // A later single path c yields [a, b, c] with no placeholder.
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(temp);
                if (imagesPath.size() < 3) {
                    imagesPath.add("-1");
                }
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    private void save() {
        // Checks run in this order and stop at the first failure, each with its own toast: name,
        // card number present, card number accepted by Utils.isIDCard, profile text, display text,
        // level.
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

        // The placeholder is removed so it is not read as an image path below.
        try {
            if (imagesPath.contains("-1")) {
                imagesPath.remove("-1");
            }
        } catch (Exception e) {

        }
        if (imagesPath.size() > 0) img1 = imagesPath.get(0);
        if (imagesPath.size() > 1) img2 = imagesPath.get(1);
        if (imagesPath.size() > 2) img3 = imagesPath.get(2);

        // If any of the three paths is empty, the request is not sent; the placeholder is appended
        // again and the adapter refreshed, so [a, b] goes back to [a, b, "-1"].
        if (TextUtils.isEmpty(img1) || TextUtils.isEmpty(img2) || TextUtils.isEmpty(img3)) {
            Utils.showToast(this, "请选择3张图片");
            imagesPath.add("-1");
            imgAdapter.notifyDataSetChanged();
            return;
        }
        // mRequest, sp, key and isfirst are not declared in this class and come from BaseActivity.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject object = new JsonObject();
        object.addProperty("action", "authen");
        // uid and role come from the stored preferences, defaulting to an empty string and "0";
        // sid, gid and cid are always sent as "0".
        object.addProperty("uid", sp.getString("uid", ""));
        object.addProperty("role", sp.getString("role", "0"));
        object.addProperty("realName", etName.getText().toString());
        object.addProperty("idCard", etCard.getText().toString());
        object.addProperty("desc", etJianjie.getText().toString());
        object.addProperty("show", etZhanshi.getText().toString());
        object.addProperty("levelName", etLevel.getText().toString());
        object.addProperty("sid", "0");
        object.addProperty("gid", "0");
        object.addProperty("cid", "0");
        // Each image goes out as the Base64 text that Bitmap2Base64 builds from the file at its
        // absolute path.
        object.addProperty("image1", Bitmap2Base64.imageToBase64(new File(img1).getAbsolutePath()));
        object.addProperty("image2", Bitmap2Base64.imageToBase64(new File(img2).getAbsolutePath()));
        object.addProperty("image3", Bitmap2Base64.imageToBase64(new File(img3).getAbsolutePath()));


        // The whole JSON text is encrypted with DESUtil under key and sent as the single form
        // field "str"; if encoding throws, the request is sent without that field.
        String s = object.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, s));
        } catch (Exception e) {

        }
        // The request is queued through CallServer with what = 0, and the listener parses replies
        // as ReturnM.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                // Reaching doWork counts as success: the raw reply is printed, a toast is shown
                // and the activity finishes.
                System.out.print(rawJson);
                Utils.showToast(ZhuanJiaRenZhengActivity.this,"提交成功");
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // isfirst is set back to true after every reply, whatever its code.
                isfirst = true;
                // Any code other than "100" shows the reply's msg field; if msg is absent, the
                // exception is swallowed and nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ZhuanJiaRenZhengActivity.this, json.getString("msg"));
                    } catch (Exception e) {

                    }
                }
            }

            // Adds nothing to the base failure handling.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }
}
