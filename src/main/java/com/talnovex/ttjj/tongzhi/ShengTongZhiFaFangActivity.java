/*
 * Composes a notice from text, chosen targets, images and an optional attachment, and posts it as
 * action send_message20190221. init wires the send button and a two-choice dialog that opens the
 * target or group picker, prefills a forwarded notice and sets up the horizontal image strip.
 * onActivityResult stores what comes back: ids, names and sid, gid, cid from either picker, and
 * image paths from the image chooser. save checks the text and ids, builds one JSON object,
 * DES-encodes it with key into the POST parameter "str" and queues it on CallServer's shared
 * queue; the listener closes the screen on msgcode 100 and toasts the message otherwise.
 */
package com.talnovex.ttjj.tongzhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.adapter.ImageSelectAdapter;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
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

/**
 * 通知发放 as the account in Params.Temp_UID / Params.Temp_ROLE, here a province bureau (role 7).
 * Targets are picked one level down (getTargetActivity) or as a group (MyQunZuActivity, type
 * "select"); both answer "ids" and "names". With extra type "zhuanfa" the screen starts from the
 * forwarded "content", attachment "file" and Params.TongZhiImgs. The other four senders extend this
 * one and only change the target list.
 */
public class ShengTongZhiFaFangActivity extends BaseActivity {

    EditText etMsg;
    TextView tvName;
    RecyclerView recImgs;

    private ImageSelectAdapter imgAdapter;
    /**
     * Image paths shown in the strip; "-1" is a placeholder entry, kept last while fewer than
     * three entries exist and removed before sending.
     */
    private List<String> imagesPath = new ArrayList<>();
    /**
     * Local path of a forwarded attachment; stays "" unless the screen starts in zhuanfa mode, and
     * becomes null if that extra is absent.
     */
    private String file = "";
    /**
     * Target ids as returned by a picker; save refuses to send while this is empty.
     */
    private String ids = "";
    /**
     * Extra ids from the picker, "" when it does not return them; save sends them only for roles 1
     * and 4.
     */
    private String sid = "";
    private String gid = "";
    private String cid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_zhi_fa_fang);
        etMsg = (EditText) findViewById(R.id.et_msg);
        tvName = (TextView) findViewById(R.id.tv_name);
        recImgs = (RecyclerView) findViewById(R.id.rec_imgs);

        changTitle("通知发放");
        init();
    }

    /**
     * The screen listing this sender's targets; it answers result 101 with "ids" and "names".
     */
    protected Class<?> getTargetActivity() {
        return TongZhi_GetShiJiActivity.class;
    }

    private void init() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.lay_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ShengTongZhiFaFangActivity.this)
                        .setItems(new String[]{"选择目标", "选择群组"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    startActivityForResult(new Intent(ShengTongZhiFaFangActivity.this, getTargetActivity()), Params.N101);
                                } else {
                                    Intent intent = new Intent(ShengTongZhiFaFangActivity.this, MyQunZuActivity.class);
                                    intent.putExtra("type", "select");
                                    startActivityForResult(intent, Params.N102);
                                }
                            }
                        }).show();
            }
        });
        if ("zhuanfa".equals(getIntent().getStringExtra("type"))) {
            etMsg.setText(getIntent().getStringExtra("content"));
            file = getIntent().getStringExtra("file");
            // Copies the elements of the shared Params.TongZhiImgs into this screen's own list.
            imagesPath.addAll(Params.TongZhiImgs);
        }
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // E.g. a forward with two images gives [a, b, "-1"]; with three images no placeholder is
        // appended.
        if (imagesPath.size() < 3) {
            imagesPath.add("-1");
        }
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);
    }

    private void save() {
        if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入通知内容");
            return;
        }
        if (TextUtils.isEmpty(ids)) {
            Utils.showToast(getApplicationContext(), "请选择发送目标");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "send_message20190221");
        // Sender uid and role are taken from the static Params.Temp_UID and Params.Temp_ROLE
        // rather than from the intent.
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("role", Params.Temp_ROLE);
        jsonObject.addProperty("mess", etMsg.getText().toString());
        jsonObject.addProperty("ids", ids);
        // Roles "1" and "4" send the picker's sid, gid and cid as strings; every other role sends
        // the number 0 for all three.
        if (Params.Temp_ROLE.equals("1") || Params.Temp_ROLE.equals("4")) {
            jsonObject.addProperty("sid", sid);
            jsonObject.addProperty("gid", gid);
            jsonObject.addProperty("cid", cid);
        } else {
            jsonObject.addProperty("sid", 0);
            jsonObject.addProperty("gid", 0);
            jsonObject.addProperty("cid", 0);
        }
        // Works on a copy so removing the "-1" placeholder does not change the displayed list;
        // remove drops only its first occurrence.
        List<String> imgs = new ArrayList<>(imagesPath);
        imgs.remove("-1");
        // img1..img3 always; a forwarded notice may carry up to 9.
        for (int i = 0; i < 3 || i < imgs.size(); i++) {
            if (i < imgs.size()) {
                jsonObject.addProperty("img" + (i + 1), Bitmap2Base64.imageToBase64(new File(imgs.get(i)).getAbsolutePath()));
            } else {
                jsonObject.addProperty("img" + (i + 1), "");
            }
        }
        // The attachment is sent only when the path is non-empty (null counts as empty) and names
        // an existing regular file, as file1 plus fileName, the path's last segment.
        if (!TextUtils.isEmpty(file) && new File(file).isFile()) {
            jsonObject.addProperty("file1", Bitmap2Base64.imageToBase64(file));
            jsonObject.addProperty("fileName", new File(file).getName());
        }

        String json = jsonObject.toString();
        try {
            // The server receives the whole JSON only through this single DES-encoded parameter.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(
                this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(ShengTongZhiFaFangActivity.this, returnM.getMsg());
                // Runs only for msgcode 100: shows the server message and leaves the screen.
                finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception,
                                 int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                // Reset after every outcome so the next request is queued with isLoading true.
                isfirst = true;
                // Code 100 was already handled by doWork; otherwise the server's msg, or the base
                // listener's failure text with code -1, is toasted.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ShengTongZhiFaFangActivity.this, json.getString("msg"));
                    } catch (Exception ee) {

                    }
                }
            }
        }, true, isfirst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 目标或群组选择返回
        if (data != null && (requestCode == Params.N101 || requestCode == Params.N102)) {
            ids = data.getStringExtra("ids");
            tvName.setText(data.getStringExtra("names"));
            // sid, gid and cid fall back to "" when the returned intent lacks them.
            sid = data.getStringExtra("sid") == null ? "" : data.getStringExtra("sid");
            gid = data.getStringExtra("gid") == null ? "" : data.getStringExtra("gid");
            cid = data.getStringExtra("cid") == null ? "" : data.getStringExtra("cid");
        }

        // 图片选择返回
        if (requestCode == 4132 && resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("selected_result");
            if (images != null) {
                // E.g. [a, "-1"] plus one picked path b: the placeholder is removed, b is appended
                // to give [a, b], and since 2 < 3 the placeholder returns as [a, b, "-1"].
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
