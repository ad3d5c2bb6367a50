/*
 * Fills the screen from values kept in the shared preferences, then lets the user save a new
 * nickname or change the avatar. Changing the avatar takes two activity results in turn. The album
 * pick (N101) starts a square crop, and the crop's result (N102) is saved to a cache file, shown
 * at once and uploaded. Each successful post writes the new value back into the preferences, so
 * the next fill reads it.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.JiBieUtils;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;

import org.json.JSONObject;

import java.io.File;

/**
 * Personal information, opened by the avatar of Fragment_Wo: the profile that Fragment_Wo stored, the
 * avatar changed through the album and crop (ChangeHead) and the nickname (ChangeName).
 */
public class PersonalMessageActivity extends RowsActivity {
    private ImageView imgHead;
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        changTitle("个人信息");
        imgHead = (ImageView) findViewById(R.id.img_head);
        etName = (EditText) findViewById(R.id.et_name);
        // Values absent from the preferences show as empty text.
        etName.setText(sp.getString("nickName", ""));
        ((TextView) findViewById(R.id.tv_phone)).setText(sp.getString("mobile", ""));
        ((TextView) findViewById(R.id.tv_jibei)).setText(JiBieUtils.getJiBie(sp.getString("ranking", "")));
        // The stored avatar is a path relative to the image base address.
        Glide.with(this).load(HttpIp.BaseImgPath + sp.getString("userHead", "")).into(imgHead);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Params.N101);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEmptyEdit(etName)) {
                    Utils.showToast(PersonalMessageActivity.this, "请输入昵称");
                    return;
                }
                // The name is captured before posting, so the value written to the preferences on
                // success is the one that was sent, even if the field changes meanwhile.
                final String name = etName.getText().toString();
                post(HttpIp.ChangeName, new Answer() {
                    @Override
                    public void ok(JSONObject json) {
                        // Both nickName and userName take the new name; commit writes them
                        // synchronously.
                        sp.edit().putString("nickName", name).putString("userName", name).commit();
                        Utils.showToast(PersonalMessageActivity.this, json.optString("msg"));
                    }
                }, "nickName", name);
            }
        });
    }

    /** The album's pick is cropped square; the crop's bitmap is uploaded as the new avatar. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result without data, ends here without any message.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == Params.N101) {
            // With return-data set, the cropped 300×300 square comes back as a bitmap in the
            // result's "data" extra, which the N102 branch reads.
            Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(data.getData(), "image/*");
            crop.putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                    .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", true);
            startActivityForResult(crop, Params.N102);
        } else if (requestCode == Params.N102) {
            try {
                Bitmap bitmap = data.getParcelableExtra("data");
                // The file name is fixed, so each new avatar overwrites the previously cached one
                // before its upload.
                File file = new File(getCacheDir(), "head.jpg");
                Utils.saveBitmapFile(bitmap, file);
                // The image is shown before the upload answers, so it stays on screen even if the
                // server refuses. Only a successful answer updates the stored path.
                imgHead.setImageBitmap(bitmap);
                post(HttpIp.ChangeHead, new Answer() {
                    @Override
                    public void ok(JSONObject json) {
                        sp.edit().putString("userHead", json.optString("userHead")).commit();
                        Utils.showToast(PersonalMessageActivity.this, json.optString("msg"));
                    }
                }, "userHead", file);
            } catch (Exception e) {
                // Any exception from reading, saving or posting the image ends in this toast and
                // leaves the screen open.
                Utils.showToast(this, "图片读取失败");
            }
        }
    }
}
