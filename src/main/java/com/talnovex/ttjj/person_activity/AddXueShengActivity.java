/*
 * Lets the user register a student: a cropped head image from the gallery, a name, a remark, two
 * ID-card numbers, and a chain of province, city, district, school, grade and class. Each level of
 * the chain is chosen in its own picker activity, started for a result with the id of the level
 * above. onActivityResult stores the returned id and name and clears every level below it. The
 * crop result is kept as a Base64 string. save() checks all of this state, then encrypts it as
 * JSON and posts it to the server, closing the screen in the listener's doWork callback.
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

/**
 * 添加个人学生
 */
public class AddXueShengActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_jiazhangcard)
    EditText etJiazhangcard;
    @BindView(R.id.et_xueshengcard)
    EditText etXueshengcard;

    /**
     * Target file for the cropped head image, created at the external storage root on the first
     * crop result and reused after that.
     */
    private File tempFile;
    /**
     * Id and display name of each chosen level. An empty or null id means the level is unset, and
     * onClick checks for that before it opens the next picker.
     */
    private String ShengId, ShengName, ShiId, ShiName, QuId, QuName, XueXiaoId, XueXiaoName;
    private String NianJiId, NianJiName, BanJiId, BanJiName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_xue_sheng);
        ButterKnife.bind(this);
        changTitle("添加学生");
        init();
    }

    /**
     * The six selector rows and the save button share this activity's onClick. The head image has
     * its own listener, which opens the photo source sheet.
     */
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
        Intent intent = null;
        // Each picker case refuses to open until the level above has an id. For example, tapping
        // the district row with no city chosen only shows a toast and returns, without starting
        // SelectQuActivity.
        switch (v.getId()) {
            case R.id.lay_sheng:
                intent = new Intent(AddXueShengActivity.this, SelectShengActivity.class);
                startActivityForResult(intent, Params.N101);
                break;
            case R.id.lay_shi:
                if (TextUtils.isEmpty(ShengId)) {
                    Utils.showToast(AddXueShengActivity.this, "请选择省份");
                    return;
                }
                intent = new Intent(AddXueShengActivity.this, SelectShiActivity.class);
                intent.putExtra("id", ShengId);
                startActivityForResult(intent, Params.N102);
                break;
            case R.id.lay_qu:
                if (TextUtils.isEmpty(ShiId)) {
                    Utils.showToast(AddXueShengActivity.this, "请选择城市");
                    return;
                }
                intent = new Intent(AddXueShengActivity.this, SelectQuActivity.class);
                intent.putExtra("id", ShiId);
                startActivityForResult(intent, Params.N103);
                break;
            case R.id.lay_xuexiao:
                if (TextUtils.isEmpty(QuId)) {
                    Utils.showToast(AddXueShengActivity.this, "请选择区县");
                    return;
                }
                intent = new Intent(AddXueShengActivity.this, SelectXueXiaoActivity.class);
                intent.putExtra("id", QuId);
                startActivityForResult(intent, Params.N104);
                break;
            case R.id.lay_nianji:
                if (TextUtils.isEmpty(XueXiaoId)) {
                    Utils.showToast(AddXueShengActivity.this, "请选择学校");
                    return;
                }
                intent = new Intent(AddXueShengActivity.this, SelectNianJiActivity.class);
                intent.putExtra("id", XueXiaoId);
                startActivityForResult(intent, Params.N105);
                break;
            case R.id.lay_banji:
                if (TextUtils.isEmpty(NianJiId)) {
                    Utils.showToast(AddXueShengActivity.this, "请选择年级");
                    return;
                }
                // The class picker is the only one that needs two parents. It is given both the
                // school id ("sid") and the grade id ("gid").
                intent = new Intent(AddXueShengActivity.this, SelectBanJiActivity.class);
                intent.putExtra("sid", XueXiaoId);
                intent.putExtra("gid", NianJiId);
                startActivityForResult(intent, Params.N106);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs non-null data. The image branches also require RESULT_OK, but the
        // location branches further down test only requestCode.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                // Request 12 expects head.jpg in the public Pictures directory. It turns that file
                // into a Uri and hands it to the cropper.
                if (requestCode == 12) { //图片存于公共相册目录时跳转到裁剪
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!picturesDir.exists())
                        picturesDir.mkdirs();
                    File headFile = new File(picturesDir, fileName);

                    // From API 24 on, the file is turned into a MediaStore content Uri through
                    // getImageContentUri. Older versions use a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        uri = getImageContentUri(headFile);
                    else
                        uri = Uri.fromFile(headFile);

                    cutImage(uri);
                } else if (requestCode == REQUEST_TO_PHOTOALBUM) { //点击选择相册后跳转到裁剪点这里
                    if (data != null) {
                        uri = data.getData();
                        cutImage(uri);
                    }
                } else if (requestCode == REQUEST_TO_PHOTOCUTED) { //图片裁剪成功之后调用这里
                    try {
                        Bitmap photo = data.getParcelableExtra("data");
                        imgHead.setImageBitmap(photo);
                        //保存文件
                        if (tempFile == null)
                            tempFile = new File(Environment.getExternalStorageDirectory(), "/" + fileName);
                        Utils.saveBitmapFile(photo, tempFile);
                        // logoBase64 is the value that save() checks first and sends as "logo".
                        logoBase64 = Bitmap2Base64.bitmapToBase64(photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showToast(AddXueShengActivity.this, "图片读取失败");
                    }
                }
            }
            // A new province empties the city, district, school, grade and class, both their ids
            // and their labels. Without this, a class from the old province could still be
            // submitted.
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
            // A new city keeps the province and clears the district and everything beneath it.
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
            // A new district clears the school, grade and class.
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
            // A new school clears the grade and class, because the grade picker is keyed by the
            // school id.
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
            // A new grade clears only the class.
            if (requestCode == Params.N105) {
                NianJiId = data.getStringExtra("id");
                NianJiName = data.getStringExtra("name");
                tvNianji.setText(NianJiName);
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
            }
            // Class is the last level, so there is nothing beneath it to reset.
            if (requestCode == Params.N106) {
                BanJiId = data.getStringExtra("id");
                BanJiName = data.getStringExtra("name");
                tvBanji.setText(BanJiName);
            }
        }
    }

    /**
     * Checks run in a fixed order: head image, name, class, parent ID card, student ID card. Only
     * the first failure is reported, as a toast, and nothing is sent.
     */
    private void save() {
        if (TextUtils.isEmpty(logoBase64)) {
            Utils.showToast(AddXueShengActivity.this, "请上传头像");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Utils.showToast(AddXueShengActivity.this, "请输入学生姓名");
            return;
        }
        // A non-empty class id means the whole chain was filled in. The class picker only opens
        // once a grade is set, and any later change higher up clears BanJiId again.
        if (TextUtils.isEmpty(BanJiId)) {
            Utils.showToast(AddXueShengActivity.this, "请选择班级");
            return;
        }

        if (!Utils.isIDCard(etJiazhangcard.getText().toString())) {
            Utils.showToast(AddXueShengActivity.this, "请输入有效身份证号");
            return;
        }
        if (!Utils.isIDCard(etXueshengcard.getText().toString().toLowerCase())) {
            Utils.showToast(AddXueShengActivity.this, "请输入有效身份证号");
            return;
        }
        // The request body is built as JSON. The school, grade and class ids are sent as "sid",
        // "gid" and "cid", and the two ID-card texts are sent as entered.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "add_students");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("name", etName.getText().toString());
        jsonObject.addProperty("sid", XueXiaoId);
        jsonObject.addProperty("gid", NianJiId);
        jsonObject.addProperty("cid", BanJiId);
        jsonObject.addProperty("desc", etRemark.getText().toString());
        jsonObject.addProperty("logo", logoBase64);
        // "idcard" carries the student's number and "idcard1" the parent's.
        jsonObject.addProperty("idcard", etXueshengcard.getText().toString());
        jsonObject.addProperty("idcard1", etJiazhangcard.getText().toString());
        String json = jsonObject.toString();
        try {
            // The whole JSON string is DES-encoded with key and sent as the single "str" POST
            // parameter.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(AddXueShengActivity.this, 0, mRequest, new CustomHttpListener<JJLoginM>(AddXueShengActivity.this, true, JJLoginM.class) {
            @Override
            public void doWork(JJLoginM jjLoginM, String code, String rawJson) {
                System.out.print(rawJson);
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // isfirst is set back to true after every request. It is passed as the last
                // argument of the add call.
                isfirst = true;
                // The server's "msg" is shown for any code other than "100". If the response has
                // no "msg", nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(AddXueShengActivity.this, json.getString("msg"));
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

    /**
     * Fields shared between the image-picking steps. uri holds the image being cropped, and
     * logoBase64 holds the encoded crop result.
     */
    Uri uri;
    String logoBase64;
    /**
     * These request codes stay 0 until uploadHead assigns 111 and 112. onActivityResult compares
     * against the fields, not against constants.
     */
    private int REQUEST_TO_PHOTOALBUM;
    private int REQUEST_TO_PHOTOCUTED;
    /**
     * The same name is used for the Pictures-directory source read by the request-12 branch and
     * for tempFile.
     */
    private static final String fileName = "head.jpg";

    /**
     * 上传头像
     */
    private void uploadHead() {
        // The codes are assigned before the sheet opens, so the gallery result and the crop result
        // can be told apart in onActivityResult.
        REQUEST_TO_PHOTOALBUM = 111;
        REQUEST_TO_PHOTOCUTED = 112;

        // The sheet offers one item, so only position 0 starts the gallery picker. The dialog is
        // dismissed whatever was tapped.
        final String[] stringItems = {"从手机相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(AddXueShengActivity.this, stringItems, null);
        dialog.widthScale(1f);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false);
        dialog.dividerHeight(0.5f);
        dialog.cornerRadius(0);
        dialog.itemTextColor(Color.parseColor("#333333"));
        dialog.cancelText(Color.parseColor("#333333"));
        dialog.itemPressColor(Color.parseColor("#cfcfcf"));
        dialog.show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // 从手机图库中选择图片
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//相片类型
                    startActivityForResult(intent, REQUEST_TO_PHOTOALBUM);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the system crop action on the given image: square aspect, 200×200 output. The result
     * comes back under REQUEST_TO_PHOTOCUTED.
     */
    public void cutImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        intent.putExtra("aspectX", 1);// 长宽比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 设置裁剪后图片的宽和高
        intent.putExtra("outputY", 200);
        // return-data makes the cropper put the bitmap itself in the result Intent, which the crop
        // branch of onActivityResult reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_TO_PHOTOCUTED);
    }

    /**
     * 转换file路径为 content://media/external/images/media/110213
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // The cursor is closed on both paths before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // If there is no matching row but the file exists, a new MediaStore row is inserted
            // with the path and its Uri is returned. If the file is missing, the method returns
            // null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
