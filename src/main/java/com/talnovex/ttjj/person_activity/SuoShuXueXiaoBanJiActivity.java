/*
 * Lets the user choose province, city, district, school, grade and class through picker
 * activities, set a cropped head image, and post a new student record. Each row opens a picker
 * with the parent level's id and one of the request codes N101 to N106. onActivityResult stores
 * the chosen id and name and clears every level below it. The head image comes from the camera
 * (request 12) or the gallery. It then goes through a 200x200 crop, and the returned bitmap is
 * shown, written to head.jpg and kept as Base64. save() puts the ids, name, remark and image into
 * one JSON object, DES-encodes it with the base class key and posts it as "str".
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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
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
import com.talnovex.ttjj.ttjjbean.JJLoginM;
import com.talnovex.ttjj.utils.Bitmap2Base64;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import org.json.JSONObject;

public class SuoShuXueXiaoBanJiActivity extends BaseActivity implements View.OnClickListener {

    //所属省
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    //所属省布局
    @BindView(R.id.lay_sheng)
    LinearLayout laySheng;
    //所属市
    @BindView(R.id.tv_shi)
    TextView tvShi;
    //所属市布局
    @BindView(R.id.lay_shi)
    LinearLayout layShi;
    //所属区
    @BindView(R.id.tv_qu)
    TextView tvQu;
    //所属区布局
    @BindView(R.id.lay_qu)
    LinearLayout layQu;
    //所属学校
    @BindView(R.id.tv_xuexiao)
    TextView tvXuexiao;
    //所属学校布局
    @BindView(R.id.lay_xuexiao)
    LinearLayout layXuexiao;
    //所属年级
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    //所属年级布局
    @BindView(R.id.lay_nianji)
    LinearLayout layNianji;
    //所属班级
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    //所属班级布局
    @BindView(R.id.lay_banji)
    LinearLayout layBanji;
    //名称
    @BindView(R.id.et_name)
    EditText etName;
    //保存按钮
    @BindView(R.id.btn_save)
    Button btnSave;
    //图像
    @BindView(R.id.img_head)
    CircularImage imgHead;
    //备注
    @BindView(R.id.et_remark)
    EditText etRemark;

    //省、市、区、学校、年级、班级id
    private String ShengId, ShiId, QuId, XueXiaoId, NianJiId, BanJiId;

    //省、市、区、学校、年级、班级的名称
    private String ShengName, ShiName, QuName, XueXiaoName, NianJiName, BanJiName;

    // 表示该文件的本地路径
    private File tempFile;
    // 保存的文件名
    private static final String fileName = "head.jpg";

    /**
     * Both request codes are 0 until uploadHead assigns 101 and 102; onActivityResult compares
     * against whatever values they hold then.
     */
    private int REQUEST_TO_PHOTOALBUM;
    private int REQUEST_TO_PHOTOCUTED;
    /**
     * The last camera or gallery image, handed to the crop step.
     */
    Uri uri;
    /**
     * Null until a crop succeeds; save sends whatever it holds as "logo".
     */
    String logoBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suo_su_xue_xiao_ban_ji);
        ButterKnife.bind(this);
        changTitle("所属班级学校");
        init();
    }

    private void init() {
        laySheng.setOnClickListener(this);
        layShi.setOnClickListener(this);
        layQu.setOnClickListener(this);
        layXuexiao.setOnClickListener(this);
        layNianji.setOnClickListener(this);
        layBanji.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadHead();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                save();
                break;
            case R.id.lay_sheng:
                // The province is the only level with no prerequisite.
                startActivityForResult(new Intent(this, SelectShengActivity.class), Params.N101);
                break;
            case R.id.lay_shi:
                // Each lower level needs the id of the one above; an empty or null id stops with a
                // toast instead of opening the picker.
                if (TextUtils.isEmpty(ShengId)) {
                    Utils.showToast(this, "请选择省份");
                    return;
                }
                Intent intent = new Intent(this, SelectShiActivity.class);
                intent.putExtra("id", ShengId);
                startActivityForResult(intent, Params.N102);
                break;
            case R.id.lay_qu:
                if (TextUtils.isEmpty(ShiId)) {
                    Utils.showToast(this, "请选择城市");
                    return;
                }
                intent = new Intent(this, SelectQuActivity.class);
                intent.putExtra("id", ShiId);
                startActivityForResult(intent, Params.N103);
                break;
            case R.id.lay_xuexiao:
                if (TextUtils.isEmpty(QuId)) {
                    Utils.showToast(this, "请选择区县");
                    return;
                }
                intent = new Intent(this, SelectXueXiaoActivity.class);
                intent.putExtra("id", QuId);
                startActivityForResult(intent, Params.N104);
                break;
            case R.id.lay_nianji:
                if (TextUtils.isEmpty(XueXiaoId)) {
                    Utils.showToast(this, "请选择学校");
                    return;
                }
                intent = new Intent(this, SelectNianJiActivity.class);
                intent.putExtra("id", XueXiaoId);
                startActivityForResult(intent, Params.N105);
                break;
            case R.id.lay_banji:
                if (TextUtils.isEmpty(NianJiId)) {
                    Utils.showToast(this, "请选择年级");
                    return;
                }
                intent = new Intent(this, SelectBanJiActivity.class);
                // The class picker is the only one given two ids, the school and the grade.
                intent.putExtra("sid", XueXiaoId);
                intent.putExtra("gid", NianJiId);
                startActivityForResult(intent, Params.N106);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A camera launched with EXTRA_OUTPUT may return no data Intent, so request 12 is let
        // through without data; every other result needs a non-null data Intent.
        if (data != null || requestCode == 12) {
            // Only the three image branches need RESULT_OK; other request codes fall through to
            // the picker checks below, which run for any result code once data is non-null.
            if (resultCode == RESULT_OK) {
                // 当调用相机做为拍照的的响应
                if (requestCode == 12) {
                    // Rebuilds the same Pictures/head.jpg path that uploadHead gave the camera as
                    // its output target.
                    File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!picture.exists()) {
                        picture.mkdirs(); // 创建文件夹
                    }

                    File headFile = new File(picture, "head.jpg");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = getImageContentUri(headFile);
                    } else {
                        uri = Uri.fromFile(headFile);
                    }
                    cutImage(uri);
                    return;
                }
                // 调用相册
                else if (requestCode == REQUEST_TO_PHOTOALBUM) {
                    if (data != null) {
                        // 得到图片的全路径
                        uri = data.getData();
                        cutImage(uri);
                    }
                    return;
                }
                // 取得裁剪后的图片
                else if (requestCode == REQUEST_TO_PHOTOCUTED) {
                    Bitmap bitmap;
                    try {
                        // With return-data set, the crop activity returns the bitmap itself in the
                        // "data" extra.
                        bitmap = data.getParcelableExtra("data");
                        imgHead.setImageBitmap(bitmap);
                        // tempFile is created once; each later crop overwrites the same head.jpg
                        // in the external storage root.
                        if (tempFile == null) {
                            tempFile = new File(Environment.getExternalStorageDirectory(), "/" + fileName);
                        }
                        Utils.saveBitmapFile(bitmap, tempFile);
                        // 图片流
                        logoBase64 = Bitmap2Base64.bitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            // Changing one level clears every level below it, ids, names and text views alike. For
            // example, a new city from N102 keeps the province but empties district, school, grade
            // and class.
            if (requestCode == Params.N101) {
                ShengId = data.getStringExtra("id");
                ShengName = data.getStringExtra("name");
                tvSheng.setText(ShengName);
                ShiName = "";
                ShiId = "";
                QuName = "";
                QuId = "";
                XueXiaoName = "";
                XueXiaoId = "";
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
                tvQu.setText("");
                tvShi.setText("");
                tvXuexiao.setText("");
            }
            if (requestCode == Params.N102) {
                ShiId = data.getStringExtra("id");
                ShiName = data.getStringExtra("name");
                tvShi.setText(ShiName);
                QuName = "";
                QuId = "";
                XueXiaoName = "";
                XueXiaoId = "";
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
                tvQu.setText("");
                tvXuexiao.setText("");
            }
            if (requestCode == Params.N103) {
                QuId = data.getStringExtra("id");
                QuName = data.getStringExtra("name");
                tvQu.setText(QuName);
                XueXiaoName = "";
                XueXiaoId = "";
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
                tvXuexiao.setText("");
            }
            if (requestCode == Params.N104) {
                XueXiaoId = data.getStringExtra("id");
                XueXiaoName = data.getStringExtra("name");
                tvXuexiao.setText(XueXiaoName);
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
            }
            if (requestCode == Params.N105) {
                NianJiId = data.getStringExtra("id");
                NianJiName = data.getStringExtra("name");
                tvNianji.setText(NianJiName);
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");

            }
            if (requestCode == Params.N106) {
                BanJiId = data.getStringExtra("id");
                BanJiName = data.getStringExtra("name");
                // The class is the last level, so nothing below it needs clearing.
                tvBanji.setText(BanJiName);
            }

        }
    }

    private void save() {
        // The request is stored in the base class's mRequest field and posted to HttpIp.BaseIp.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();
        json.addProperty("action", "add_students");
        // The user id comes from the base class's shared preferences, with "" if it was never
        // stored.
        json.addProperty("uid", sp.getString("uid", ""));
        json.addProperty("name", etName.getText().toString());
        json.addProperty("logo", logoBase64);
        // School, grade and class ids are sent as sid, gid and cid; any level never picked is
        // still null here.
        json.addProperty("sid", XueXiaoId);
        json.addProperty("gid", NianJiId);
        json.addProperty("cid", BanJiId);
        json.addProperty("desc", etRemark.getText().toString());

        String jsonStr = json.toString();
        try {
            // The whole JSON travels DES-encoded under the base class key in the single "str"
            // parameter.
            mRequest.add("str", DESUtil.encode(key, jsonStr));
        } catch (Exception e1) {
        }
        // The reply is parsed as JJLoginM; doWork only prints the raw JSON.
        CallServer.getRequestInstance().add(this, 0,
                mRequest, new CustomHttpListener<JJLoginM>(this, true, JJLoginM.class) {
                    @Override
                    public void doWork(JJLoginM jjLoginM, String code, String rawJson) {
                        System.out.print(rawJson);
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        // isfirst is set back to true after every completed request and passed
                        // again as the last argument of the next call.
                        isfirst = true;
                        // Code "100" counts as success; any other code shows the server's "msg"
                        // text, and a missing msg leaves no toast because the exception is
                        // swallowed.
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(SuoShuXueXiaoBanJiActivity.this, json.getString("msg"));
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag,
                                            Exception exception, int responseCode,
                                            long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode,
                                networkMillis);
                    }

                }, true, isfirst);
    }

    private void uploadHead() {
        // The album and crop request codes are assigned only here, so their results match only
        // after the head image has been tapped at least once.
        REQUEST_TO_PHOTOALBUM = 101;
        REQUEST_TO_PHOTOCUTED = 102;
        final String[] stringItems = {"拍照", "从手机相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems,
                null);
        // A full-width sheet without a title or animation, grey text and square corners.
        dialog.widthScale(1f).layoutAnimation(null).isTitleShow(false)
                .dividerHeight(0.5f).cornerRadius(0).itemTextColor(Color.parseColor("#333333")).cancelText(Color.parseColor("#333333")).itemPressColor(Color.parseColor("#cfcfcf")).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!picture.exists()) {
                            picture.mkdirs(); // 创建文件夹
                        }
                        // Deletes any earlier head.jpg so the camera writes a new file at the same
                        // path.
                        File file = new File(picture.getAbsolutePath() + "/" + fileName);
                        if (file.exists()) {
                            file.delete();
                            file = new File(picture, fileName);
                        }
                        // 启动系统相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // On N and later the camera receives a FileProvider content Uri under the
                        // authority "<package>.FileProvider" with read permission; earlier
                        // versions get a plain file Uri. Both use request code 12, which
                        // onActivityResult matches.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(SuoShuXueXiaoBanJiActivity.this,
                                            SuoShuXueXiaoBanJiActivity.this.getPackageName() + ".FileProvider", file));

                            startActivityForResult(intent, 12);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(intent, 12);
                        }
                        break;
                    case 1:
                        // 激活系统图库，选择一张图片
                        Intent intent1 = new Intent(Intent.ACTION_PICK);
                        intent1.setType("image/*");
                        startActivityForResult(intent1, REQUEST_TO_PHOTOALBUM);
                        break;
                    default:
                        break;
                }
                // The sheet is dismissed after any choice, including a position with no action.
                dialog.dismiss();

            }
        });

    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cutImage(Uri uri) {
        // Requests a square 1:1 crop scaled to 200x200 with the bitmap returned in the result
        // extras rather than written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_TO_PHOTOCUTED);
    }

    public Uri getImageContentUri(File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (null != cursor && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (null != cursor) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
