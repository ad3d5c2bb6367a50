/*
 * Lets the user change their profile picture and shows the stored nickname and avatar, with links
 * to the password and nickname screens. Tapping the avatar opens a sheet: the camera option writes
 * to Pictures/head.jpg under request code 12, and the album option uses REQUEST_TO_PHOTOALBUM.
 * Both results are passed to cutImage, which asks for a 200x200 square crop under
 * REQUEST_TO_PHOTOCUTED. The cropped bitmap is shown, written to a file, Base64-encoded and posted
 * by save(). The request codes, uri and tempFile are fields shared between the click handler and
 * onActivityResult.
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
import com.talnovex.ttjj.utils.Bitmap2Base64;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import org.json.JSONObject;

public class JiaZhangGeRenZiLiaoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.iv_nick)
    ImageView ivNick;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_modifypwd)
    RelativeLayout rlModifypwd;
    /**
     * Both codes stay 0 until uploadHead sets them to 101 and 102, so onActivityResult can only
     * match album or crop results after the sheet has been opened in this instance.
     */
    private int REQUEST_TO_PHOTOALBUM;                    // 相册请求码
    private int REQUEST_TO_PHOTOCUTED;                    // 裁剪请求码
    private static final String fileName = "head.jpg";// 缓存文件名
    /**
     * Target file for the cropped bitmap; created on the first crop result at the external storage
     * root and reused after that.
     */
    private File tempFile;
    /**
     * Last image URI handed to cutImage, from either the camera file or the album pick.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zhang_ge_ren_zi_liao);
        ButterKnife.bind(this);
        changTitle("个人资料");
        init();
    }

    private void init() {
        imgHead.setOnClickListener(this);
        rlModifypwd.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so values written to the preferences while another screen was
        // on top appear on return; the default is "".
        tvNick.setText(sp.getString("name", ""));
        // The avatar URL is BaseImgPath followed by the stored relative path; with no stored
        // "head", only the base path is loaded.
        Glide.with(this).load(HttpIp.BaseImgPath + sp.getString("head", "")).into(imgHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                uploadHead();
                break;
            case R.id.rl_modifypwd:
                startActivity(new Intent(this, AlterPwdActivity.class));
                break;
            case R.id.rl_nickname:
                startActivity(new Intent(this, NickNameActivity.class));
                break;

        }
    }

    private void uploadHead() {
        REQUEST_TO_PHOTOALBUM = 101;
        REQUEST_TO_PHOTOCUTED = 102;
        final String[] stringItems = {"拍照", "从手机相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.widthScale(1.0f).layoutAnimation(null).isTitleShow(false).dividerHeight(0.5f).cornerRadius(0.0f).itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333")).itemPressColor(Color.parseColor("#cfcfcf")).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The directory and file name must match the ones onActivityResult
                        // rebuilds for request 12, because the camera writes the photo there.
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file = new File(dir, fileName);
                        // An old head.jpg is deleted so the camera writes a fresh file and request
                        // 12 never reads a previous photo.
                        if (file.exists()) {
                            file.delete();
                            file = new File(dir, fileName);
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri imageUri = FileProvider.getUriForFile(JiaZhangGeRenZiLiaoActivity.this, getPackageName() + ".FileProvider", file);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // 12 is a literal code, matched directly at the first branch of
                            // onActivityResult.
                            startActivityForResult(cameraIntent, 12);
                        } else {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(cameraIntent, 12);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_TO_PHOTOALBUM);
                        break;
                }
                // The sheet closes after any item; positions other than 0 and 1 start nothing.
                dialog.dismiss();
            }
        });
    }

    //处理拍照、相册和裁剪的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through with no action.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                // 设置文件保存路径
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File pictureFile = new File(dir, fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = getImageContentUri(pictureFile);
                } else {
                    uri = Uri.fromFile(pictureFile);
                }
                cutImage(uri);
            } else if (requestCode == REQUEST_TO_PHOTOALBUM) {
                //  从相册来
                if (data != null) {
                    // The album returns the chosen image's URI in the result intent's data.
                    uri = data.getData();
                    cutImage(uri);
                }
            } else if (requestCode == REQUEST_TO_PHOTOCUTED) {
                //  读取裁剪后的图片
                try {
                    // Because cutImage sets return-data, the crop screen returns the bitmap itself
                    // in the "data" extra. Any exception in this block, such as a result without
                    // that extra, is caught and only printed.
                    Bitmap bm = data.getParcelableExtra("data");
                    imgHead.setImageBitmap(bm);
                    if (tempFile == null) {
                        tempFile = new File(Environment.getExternalStorageDirectory(), "/" + fileName);
                    }
                    Utils.saveBitmapFile(bm, tempFile);
                    // The same bitmap is sent to the server as a Base64 string through save.
                    save(Bitmap2Base64.bitmapToBase64(bm));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 裁剪图片方法实现
    public void cutImage(Uri uri) {
        // Asks for a 1:1 crop scaled to 200x200. With return-data true, the result comes back as a
        // bitmap extra rather than a file, under REQUEST_TO_PHOTOCUTED.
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
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on every path, whether or not a row was found.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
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
     * Posts the new avatar: a JSON object with action moi_logo, the stored uid and the Base64
     * image is DES-encoded with the activity's key and sent as the "str" parameter to BaseIp. On
     * success the server's message is toasted and the avatar is reloaded from the stored "head"
     * path.
     */
    private void save(String head) {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "moi_logo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("logo", head);
        String data_temp = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, data_temp));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(JiaZhangGeRenZiLiaoActivity.this, returnM.getMsg());
                Glide.with(JiaZhangGeRenZiLiaoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head", "")).into(imgHead);
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // isfirst, which is passed as the last argument of each request, is set back to
                // true when this request finishes.
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }
}
