/*
 * Collects a text and album pictures into one upload. form holds key/value pairs, so form.size()/2
 * is the picture count between uploads; each pick is copied to a cache file and appended as img1,
 * img2 and so on. Upload appends the content pair, posts an array taken from form and removes the
 * pair again.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collecting material (素材搜集 of Fragment_ZiYuan): a text and up to nine pictures from the album, uploaded together.
 */
public class SuCaiSouJiActivity extends RowsActivity {
    private EditText etContent;
    /**
     * Keys and values alternate: "img1", a File, "img2", a File, and so on.
     */
    private List<Object> form = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "素材搜集");
        Button btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At nine pictures form holds 18 entries and 18/2 is not below 9, so no picker
                // opens.
                if (form.size() / 2 < 9) startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Params.N101);
            }
        });
        etContent = form("请输入素材内容", "上传", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEmptyEdit(etContent)) {
                    Utils.showToast(SuCaiSouJiActivity.this, "请输入素材内容");
                    return;
                }
                form.add("content");
                form.add(etContent.getText().toString());
                post(HttpIp.SuCaiUpload, new Answer() {
                    @Override
                    public void ok(JSONObject json) {
                        Utils.showToast(SuCaiSouJiActivity.this, json.optString("msg"));
                        finish();
                    }
                }, form.toArray());
                // The array was already taken for post, so dropping the content pair here keeps a
                // second tap from sending two content entries.
                form.subList(form.size() - 2, form.size()).clear();
            }
        });
    }

    /** The album's pick is copied to a file, one more picture of the upload. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves form unchanged.
        if (requestCode != Params.N101 || resultCode != RESULT_OK || data == null) return;
        // Named by the next picture number, e.g. with two pictures held the file is sucai3.jpg and
        // its key img3.
        File file = new File(getCacheDir(), "sucai" + (form.size() / 2 + 1) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            // The pair is added only after the copy completes, so a failed read adds nothing.
            form.add("img" + (form.size() / 2 + 1));
            form.add(file);
            lines(form.size() / 2 + "张图片");
        } catch (Exception e) {
            Utils.showToast(this, "图片读取失败");
        }
    }
}
