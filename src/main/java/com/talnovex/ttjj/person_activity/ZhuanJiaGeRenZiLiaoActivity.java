/*
 * Lets the expert edit their profile. The nickname, password, introduction and showcase rows each
 * open their own screen, while tapping the avatar starts a picture pipeline: uploadHead's sheet
 * launches the camera (request 12) or the gallery (REQUEST_TO_PHOTOALBUM). onActivityResult hands
 * the image URI to cutImage, and the cropped bitmap comes back under REQUEST_TO_PHOTOCUTED. That
 * bitmap is shown at once, written to a local file and sent Base64-encoded by save. When save gets
 * a response it calls getHead, which refetches the profile and stores the new logo path in sp.
 */
package com.talnovex.ttjj.person_activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.AlterPwdActivity;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.activity.NickNameActivity;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.utils.Bitmap2Base64;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import org.json.JSONObject;

public class ZhuanJiaGeRenZiLiaoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_head)
    CircularImage imgHead;

    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_nick)
    ImageView ivNick;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.iv_jianjie)
    ImageView ivJianjie;
    @BindView(R.id.rl_jianjie)
    RelativeLayout rlJianjie;
    @BindView(R.id.tv_zhanshi)
    TextView tvZhanshi;
    @BindView(R.id.iv_zhanshi)
    ImageView ivZhanshi;
    @BindView(R.id.rl_zhanshi)
    RelativeLayout rlZhanshi;
    @BindView(R.id.rl_modifypwd)
    RelativeLayout rlModifypwd;
    /**
     * The camera capture and the cropped copy both use this name, in the public Pictures directory
     * and at the external storage root respectively.
     */
    private static final String fileName = "head.jpg";

    /**
     * Both request codes are 0 until uploadHead assigns 101 and 102. The camera request uses the
     * literal 12 instead.
     */
    private int REQUEST_TO_PHOTOALBUM;
    private int REQUEST_TO_PHOTOCUTED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_jia_ge_ren_zi_liao);
        ButterKnife.bind(this);
        changTitle("个人资料");
        init();
    }

    private void init() {
        imgHead.setOnClickListener(this);
        rlModifypwd.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlJianjie.setOnClickListener(this);
        rlZhanshi.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading from sp on every resume shows whatever name and head values are stored when the
        // user comes back, including a head path committed by getHead.
        tvNick.setText(sp.getString("name", ""));
        Glide.with(this).load(HttpIp.BaseImgPath + sp.getString("head", "")).into(imgHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 上传头像
            case R.id.img_head:
                uploadHead();
                break;


            // 修改密码
            case R.id.rl_modifypwd:
                startActivity(new Intent(this, AlterPwdActivity.class));
                break;
            case R.id.rl_nickname:
                startActivity(new Intent(this, NickNameActivity.class));
                break;
            // 个人简介
            case R.id.rl_jianjie:
                Intent jianjie = new Intent(this, GeRenZhanShiActivity.class);
                // The same activity opens for both rows. Only the type extra differs: "desc" here
                // and "show" below.
                jianjie.putExtra("type", "desc");
                startActivity(jianjie);
                break;
            // 个人展示
            case R.id.rl_zhanshi:
                Intent zhanshi = new Intent(this, GeRenZhanShiActivity.class);
                zhanshi.putExtra("type", "show");
                startActivity(zhanshi);
                break;
        }
    }

    private void uploadHead() {
        REQUEST_TO_PHOTOALBUM = 101;
        REQUEST_TO_PHOTOCUTED = 102;
        final String[] stringItems = {"拍照", "从手机相册中选择"};
        ActionSheetDialog dialog = new ActionSheetDialog(ZhuanJiaGeRenZiLiaoActivity.this, stringItems, null);
        dialog.widthScale(1.0f).layoutAnimation(null).isTitleShow(false)
                .dividerHeight(0.5f).cornerRadius(0).itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf")).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: {
                        // The capture target is always Pictures/head.jpg. onActivityResult
                        // rebuilds this same path rather than reading a file from the camera's
                        // result.
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file = new File(dir, fileName);

                        // 先删掉上次拍的旧图，再启动相机
                        if (file.exists()) {
                            file.delete();
                            file = new File(dir, fileName);
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(
                                    ZhuanJiaGeRenZiLiaoActivity.this,
                                    getPackageName() + ".FileProvider", file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                            startActivityForResult(intent, 12);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(intent, 12);
                        }
                        break;
                    }
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_TO_PHOTOALBUM);
                        break;
                }
                // Dismissing after the switch closes the sheet whichever item was chosen.
                dialog.dismiss();
            }
        });
    }

    private File tempFile;
    Uri uri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode == RESULT_OK 是指返回码成功
        if (resultCode == RESULT_OK) {
            // Request codes are tested in the order 12, REQUEST_TO_PHOTOALBUM,
            // REQUEST_TO_PHOTOCUTED. A cancelled or failed result skips all three.
            if (requestCode == 12) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // On N and later, the crop activity gets a MediaStore content URI for the captured
                // file. Before N, a plain file URI is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = getImageContentUri(file);
                } else {
                    uri = Uri.fromFile(file);
                }
                cutImage(uri);
            } else if (requestCode == REQUEST_TO_PHOTOALBUM) {
                // A gallery result without a data intent is ignored, so no crop starts.
                if (data != null) {
                    uri = data.getData();
                    cutImage(uri);
                }
            } else if (requestCode == REQUEST_TO_PHOTOCUTED) {
                try {
                    // Because cutImage sets return-data, the cropped bitmap arrives in the "data"
                    // extra. A null data intent throws here and ends in the 图片读取失败 toast.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    imgHead.setImageBitmap(bitmap);
                    // tempFile is created once and then reused, so each crop overwrites head.jpg
                    // at the storage root.
                    if (tempFile == null) {
                        tempFile = new File(Environment.getExternalStorageDirectory(), "/" + fileName);
                    }
                    Utils.saveBitmapFile(bitmap, tempFile);
                    // 上传
                    save(Bitmap2Base64.bitmapToBase64(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(ZhuanJiaGeRenZiLiaoActivity.this, "图片读取失败");
                }
            }
        }
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 200 by 200 pixels and returned
     * inline as a bitmap, not written to a file. The result comes back under
     * REQUEST_TO_PHOTOCUTED, so uploadHead must have set that code first.
     */
    public void cutImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_TO_PHOTOCUTED);
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the MediaStore row whose DATA column equals the file's absolute path, asking
        // only for its _ID.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, an existing file is registered by inserting its path, and the
            // new row's URI is returned. A missing file gives null, which cutImage then passes to
            // the crop intent.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 上传图片
     */
    private void save(String logo) {

        // The moi_logo body carries the uid and the whole Base64 image string inside the single
        // encoded str field.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "moi_logo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("logo", logo);
        String str = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, str));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                // The server's msg is shown, then getHead requests the profile again, since this
                // response is read only for its message and not for a new logo path.
                Utils.showToast(ZhuanJiaGeRenZiLiaoActivity.this, returnM.getMsg());
                getHead();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // As in ZhangJiaInfoActivity, isfirst is set after every response and is passed to
                // CallServer on the next request.
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * 取回新头像的地址
     */
    private void getHead() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_userInfo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        try {
            mRequest.add("str", DESUtil.encode(key, jsonObject.toString()));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this, true, JJUserInfoM.class) {
            @Override
            public void doWork(JJUserInfoM userInfoM, String code, String rawJson) {
                // The new relative logo path is committed to sp before Glide loads it, so onResume
                // later draws the same image.
                sp.edit().putString("head", userInfoM.getData().getLogo()).commit();
                Glide.with(ZhuanJiaGeRenZiLiaoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head", "")).into(imgHead);
            }
        }, true, isfirst);
    }
}
