/*
 * Screen for composing and sending a notice: the user types a message, picks sid/gid/cid through
 * JiaoShuSuoZaiBanJiActivity and attaches images, then save() posts it. init() wires the two click
 * handlers and seeds imagesPath with a "-1" placeholder; ImageSelectAdapter is built on that same
 * list object. onActivityResult() fills the id fields and grows imagesPath, and save() reads both.
 * The request is a JSON object with action send_message20190221, encoded by DESUtil.encode with
 * the inherited key and sent as the single form field "str". On doWork the server message is
 * toasted and the screen closes.
 */
package com.talnovex.ttjj.main_activity;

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
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.person_activity.JiaoShuSuoZaiBanJiActivity;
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

public class TongZhiFaFangActivity extends BaseActivity {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.lay_select)
    LinearLayout laySelect;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;

    private WrapContentLinearLayoutManager linearLayoutManager;
    private ImageSelectAdapter imgAdapter;
    /**
     * Passed to imgAdapter as its list, so every change here is shown after notifyDataSetChanged;
     * holds picked image paths plus a trailing "-1" placeholder while fewer than three paths are
     * present.
     */
    private List<String> imagesPath = new ArrayList<>();
    /**
     * img1 to img3 are refilled on every save() from the first three real paths, each left as an
     * empty string when fewer were picked.
     */
    private String img1;
    private String img2;
    private String img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_zhi_fa_fang);
        ButterKnife.bind(this);

        changTitle("通知发放");
        init();
    }

    /**
     * Set only in onActivityResult from the picker result; cid stays empty until a result with a
     * non-null cid extra arrives, and save() refuses to send while it is empty. The name fields
     * feed only the tvName label.
     */
    private String sid = "";
    private String sname = "";
    private String gid = "";
    private String gname = "";
    private String cid = "";
    private String cname = "";

    private void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        laySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TongZhiFaFangActivity.this, JiaoShuSuoZaiBanJiActivity.class);
                // The picker's answer comes back in onActivityResult under request code
                // Params.N101.
                startActivityForResult(intent, Params.N101);
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // Start state is the placeholder alone, so the list is never empty before the first pick.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);
    }

    private void save() {
        // Whitespace-only text counts as empty here, but the untrimmed text is what gets sent as
        // mess.
        if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入通知内容");
            return;
        }
        // A cid is required for every role, including roles other than "1" and "4", which then
        // send 0 instead of the picked ids.
        if (TextUtils.isEmpty(cid)) {
            Utils.showToast(getApplicationContext(), "请选择班级");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "send_message20190221");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("role", sp.getString("role", ""));
        jsonObject.addProperty("mess", etMsg.getText().toString());
        // Only roles "1" and "4" send the picked string ids; every other role sends numeric 0 for
        // all three.
        if (sp.getString("role", "").equals("1") || sp.getString("role", "").equals("4")) {
            jsonObject.addProperty("sid", sid);
            jsonObject.addProperty("gid", gid);
            jsonObject.addProperty("cid", cid);
        } else {
            jsonObject.addProperty("sid", 0);
            jsonObject.addProperty("gid", 0);
            jsonObject.addProperty("cid", 0);
        }
        // Works on a copy so removing the placeholder does not change the adapter's list;
        // remove(Object) drops only the first "-1". Example: ["a.jpg", "-1"] gives picked
        // ["a.jpg"], so img1 is "a.jpg" and img2, img3 are "".
        List<String> picked = new ArrayList<>(imagesPath);
        picked.remove("-1");
        img1 = picked.size() > 0 ? picked.get(0) : "";
        img2 = picked.size() > 1 ? picked.get(1) : "";
        img3 = picked.size() > 2 ? picked.get(2) : "";
        if (TextUtils.isEmpty(img1)) {
            jsonObject.addProperty("img1", "");
        } else {
            // Each image is converted by Bitmap2Base64.imageToBase64 from its absolute path and
            // embedded inline in the JSON, so three images make the request body correspondingly
            // larger.
            String str = Bitmap2Base64.imageToBase64(new File(img1).getAbsolutePath());
            jsonObject.addProperty("img1", str);
        }
        if (TextUtils.isEmpty(img2)) {
            jsonObject.addProperty("img2", "");
        } else {
            String str = Bitmap2Base64.imageToBase64(new File(img2).getAbsolutePath());
            jsonObject.addProperty("img2", str);
        }
        if (TextUtils.isEmpty(img3)) {
            jsonObject.addProperty("img3", "");
        } else {
            String str = Bitmap2Base64.imageToBase64(new File(img3).getAbsolutePath());
            jsonObject.addProperty("img3", str);
        }

        String json = jsonObject.toString();
        try {
            // The whole JSON travels as one form field "str", encoded with the inherited key.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {

        }
        // Request is queued with what 0; the listener handles the reply, and isfirst is passed as
        // the last argument.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(
                this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(TongZhiFaFangActivity.this, returnM.getMsg());
                finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e,
                                 int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                // isfirst is set back to true after each request finishes, so the next add call
                // receives true.
                isfirst = true;
                // Any code other than "100" shows the server's "msg" field; if json lacks it, the
                // catch leaves the screen without a toast.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(TongZhiFaFangActivity.this, json.getString("msg"));
                    } catch (Exception ee) {

                    }
                }
            }
        }, true, isfirst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results need both data and a non-null cid extra; the other extras are taken as
        // they come.
        if (data != null && requestCode == Params.N101 && data.getStringExtra("cid") != null) {
            sid = data.getStringExtra("sid");
            sname = data.getStringExtra("sname");
            gid = data.getStringExtra("gid");
            gname = data.getStringExtra("gname");
            cid = data.getStringExtra("cid");
            cname = data.getStringExtra("cname");
            // Label joins the three names with no separator, e.g. "S" + "G" + "C" gives "SGC".
            tvName.setText(sname + gname + cname);
        }

        // 图片选择返回
        if (requestCode == 4132 && resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("selected_result");
            if (images != null) {
                // Placeholder is removed, new paths appended, then re-added only below three
                // entries. Example: ["-1"] plus two picks gives ["a", "b", "-1"]; a later single
                // pick gives ["a", "b", "c"] with no placeholder; save() sends only the first
                // three if more are present.
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(images);
                if (imagesPath.size() < 3) {
                    imagesPath.add("-1");
                }
                imgAdapter.notifyDataSetChanged();
            }
        }
    }
}
