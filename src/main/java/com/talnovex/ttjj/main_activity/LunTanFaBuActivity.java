/*
 * Lets the user publish a forum post with a title, body text and up to three images. init shows
 * the chosen images in a horizontal RecyclerView backed by imagesPath, where a "-1" entry is a
 * placeholder rather than a file path. onActivityResult merges photos returned for request 4132,
 * and the save button calls save. save validates the fields, reads each image file as Base64 and
 * sends an encrypted "add_news" request; on success the screen closes, otherwise the server's
 * message is shown.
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

public class LunTanFaBuActivity extends BaseActivity {


    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.lay_tupian)
    LinearLayout layTupian;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.btn_save)
    Button btnSave;
    private ImageSelectAdapter imgAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * File paths shown by imgAdapter, plus at most one "-1" placeholder, which is put back at the
     * end only while fewer than three entries remain.
     */
    private List<String> imagesPath = new ArrayList<>();

    /**
     * First three real paths, filled in by save; a slot left empty is sent as an empty image
     * field.
     */
    private String img1;
    private String img2;
    private String img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lun_tan_fa_bu);
        ButterKnife.bind(this);

        changTitle("发布");

        init();
    }

    private void init() {

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());


        // List starts with only the placeholder, so the adapter has one item before any photo is
        // picked.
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
        // Only successful results for request 4132 are handled. The placeholder is removed before
        // the new paths are appended and added back if fewer than three entries remain: one path
        // plus one new gives [a, b, "-1"], while three in total leaves none.
        if (requestCode == 4132 && resultCode == RESULT_OK) {
            ArrayList<String> photos = data.getStringArrayListExtra("selected_result");
            if (photos != null) {
                if (imagesPath.contains("-1"))
                    imagesPath.remove("-1");
                imagesPath.addAll(photos);
                if (imagesPath.size() < 3)
                    imagesPath.add("-1");
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    private void save() {
        try {
            // Placeholder must be removed before the first three entries are read, otherwise "-1"
            // could be taken as an image path.
            if (imagesPath.contains("-1"))
                imagesPath.remove("-1");
        } catch (Exception e) {

        }

        try {
            if (imagesPath.size() > 0)
                img1 = imagesPath.get(0);
        } catch (Exception e) {

        }

        try {
            if (imagesPath.size() > 1)
                img2 = imagesPath.get(1);
        } catch (Exception e) {

        }

        try {
            if (imagesPath.size() > 2)
                img3 = imagesPath.get(2);
        } catch (Exception e) {

        }

        // When validation fails, the placeholder removed above is restored, so the image list
        // looks as it did before the tap.
        if(TextUtils.isEmpty(etTitle.getText().toString())){
            Utils.showToast(this,"请输入标题");
            if (imagesPath.size() < 3)
                imagesPath.add("-1");
            imgAdapter.notifyDataSetChanged();
            return;
        }

        if(TextUtils.isEmpty(etMsg.getText().toString())){
            Utils.showToast(this,"请输入内容");
            if (imagesPath.size() < 3)
                imagesPath.add("-1");
            imgAdapter.notifyDataSetChanged();
            return;
        }



        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "add_news");
        jsonObject.addProperty("uid", sp.getString("uid",""));
        jsonObject.addProperty("title", etTitle.getText().toString());
        jsonObject.addProperty("content", etMsg.getText().toString());

        // Each chosen image is read from its file and sent Base64-encoded; a missing image is sent
        // as an empty string, so all three fields are always present.
        if (!TextUtils.isEmpty(img1))
            jsonObject.addProperty("image1", Bitmap2Base64.imageToBase64(new File(img1).getAbsolutePath()));
        else
            jsonObject.addProperty("image1", "");

        if (!TextUtils.isEmpty(img2))
            jsonObject.addProperty("image2", Bitmap2Base64.imageToBase64(new File(img2).getAbsolutePath()));
        else
            jsonObject.addProperty("image2", "");

        if (!TextUtils.isEmpty(img3))
            jsonObject.addProperty("image3", Bitmap2Base64.imageToBase64(new File(img3).getAbsolutePath()));
        else
            jsonObject.addProperty("image3", "");


        String jsonStr = jsonObject.toString();
        try {
            // Encrypted with the inherited key field, not with Params.Temp_key as on the detail
            // screen.
            mRequest.add("str", DESUtil.encode(key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM entity, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(LunTanFaBuActivity.this,"发布成功");
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                // Code "100" is treated as success; for any other code the server's "msg" is
                // shown, and if msg is missing nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(LunTanFaBuActivity.this, json.getString("msg"));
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
