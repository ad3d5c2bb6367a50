/*
 * Shows the teacher's profile page and lets the user replace the avatar by taking a photo or
 * picking one from the album, cropping it and uploading it. onResume fills the nickname and avatar
 * from the shared preferences sp, so coming back from the screens opened here shows the stored
 * values. The avatar path runs from uploadHead, through onActivityResult for the camera or album
 * result, then cutImage, then onActivityResult again for the cropped bitmap. From there it goes to
 * save and finally getHead, which stores the server's new logo path under "head" and reloads the
 * image. The uri field and the request-code fields carry state between these steps.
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

/**《教师》个人资料页面*/
public class JIaoShiGeRenZiLiaoActivity extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.rl_jianjie)
    RelativeLayout rlJianjie;
    @BindView(R.id.rl_zhanshi)
    RelativeLayout rlZhanshi;
    @BindView(R.id.rl_banji)
    RelativeLayout rlBanji;
    /**
     * Request codes for the album pick and the crop; they stay 0 until uploadHead assigns 101 and
     * 102, and onActivityResult compares results against these fields.
     */
    private int REQUEST_TO_PHOTOALBUM;
    private int REQUEST_TO_PHOTOCUTED;
    /**
     * Local copy of the cropped avatar, created on the first crop result as head.jpg in the
     * external storage root and reused after that.
     */
    private File tempFile;
    /**
     * Shared name for the camera output in the public Pictures folder and for the saved crop;
     * onActivityResult rebuilds the camera path from it, so both sides must use the same name.
     */
    private static final String fileName = "head.jpg";
    /**
     * Source image for the crop step, set either from the camera file or from the album result.
     */
    Uri uri ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_shi_ge_ren_zi_liao);
        ButterKnife.bind(this);
        changTitle("个人资料");
        init();
    }

    /**
     * All six clickable views route to the same onClick, which dispatches on the view id.
     */
    private void init() {
        imgHead.setOnClickListener(this::onClick);
        rlModifypwd.setOnClickListener(this::onClick);
        rlNickname.setOnClickListener(this::onClick);
        rlBanji.setOnClickListener(this::onClick);
        rlJianjie.setOnClickListener(this::onClick);
        rlZhanshi.setOnClickListener(this::onClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a name changed by NickNameActivity or a logo path stored by
        // getHead shows up here.
        tvNick.setText(sp.getString("name",""));
        Glide.with(this).load(HttpIp.BaseImgPath + sp.getString("head","")).into(imgHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_head:
                uploadHead();
                break;
            case R.id.rl_modifypwd:
                startActivity(new Intent(this,AlterPwdActivity.class));
                break;
            case R.id.rl_nickname:
                startActivity(new Intent(this,NickNameActivity.class));
                break;
            // The three rows from here on open the same GeRenZhanShiActivity and differ only in
            // the type extra: banji, desc or show.
            case R.id.rl_banji:
                Intent intent0 = new Intent(this,GeRenZhanShiActivity.class);
                intent0.putExtra("type", "banji");
                startActivity(intent0);
                break;
            case R.id.rl_jianjie:
                Intent intent1 = new Intent(this,GeRenZhanShiActivity.class);
                intent1.putExtra("type", "desc");
                startActivity(intent1);
                break;
            case R.id.rl_zhanshi:
                Intent intent2 = new Intent(this,GeRenZhanShiActivity.class);
                intent2.putExtra("type", "show");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**上传头像*/
    private void uploadHead() {
        // Assigned here rather than at declaration, so album and crop results are only recognised
        // after this dialog has been opened once.
        REQUEST_TO_PHOTOALBUM = 101;
        REQUEST_TO_PHOTOCUTED = 102;
        String[] mItems = {"拍照", "从手机相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(JIaoShiGeRenZiLiaoActivity.this, mItems, null);
        dialog.widthScale(1f) //显示宽度
                .layoutAnimation(null) //显示动画
                .isTitleShow(false)//是否显示
                .dividerHeight(0.5f) //分割线高度
                .cornerRadius(0f) //边角弧度
                .itemTextColor(Color.parseColor("#333333")) //字体颜色
                .cancelText(Color.parseColor("#333333")) //取消字体颜色
                .itemPressColor(Color.parseColor("#cfcfcf"))//点击背景
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The camera writes straight into Pictures/head.jpg; any older file there
                        // is deleted first, so the file that onActivityResult reads is the one the
                        // camera just wrote.
                        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        File file = new File(path, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                            Uri contentUri = FileProvider.getUriForFile(JIaoShiGeRenZiLiaoActivity.this, getPackageName()+".FileProvider", file);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                            startActivityForResult(cameraIntent, 12);// 开启系统相机
                        } else {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(file));
                            startActivityForResult(cameraIntent, 12);// 开启系统相机
                        }

                        break;
                    case 1:
                        Intent imageIntent = new Intent(Intent.ACTION_PICK);
                        imageIntent.setType("image/*");
                        startActivityForResult(imageIntent, REQUEST_TO_PHOTOALBUM);// 开启相册
                        break;
                }
                // The dialog is dismissed after every row click, whichever position was chosen.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results fall through with no action at all.
        if (resultCode == RESULT_OK) {
            // Camera result, matching the literal 12 used in uploadHead; the camera was told to
            // write to a fixed file, so the image is read from that path rather than from data.
            if (requestCode == 12) {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File file = new File(path, fileName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = getImageContentUri(file);
                } else {
                    uri = Uri.fromFile(file);
                }
                cutImage(uri);// 裁剪

            } else if (requestCode == REQUEST_TO_PHOTOALBUM) {
                if (data != null) {
                    uri = data.getData();
                    cutImage(uri);// 裁剪
                }

            } else if (requestCode == REQUEST_TO_PHOTOCUTED) {
                try {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    imgHead.setImageBitmap(bitmap);
                    if (tempFile == null) {
                        tempFile = new File(Environment.getExternalStorageDirectory(), "/"
                                + fileName);
                    }
                    // The bitmap is written to tempFile first and then sent to the server as
                    // Base64 through save.
                    Utils.saveBitmapFile(bitmap, tempFile);
                    save(Bitmap2Base64.bitmapToBase64(bitmap));

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(JIaoShiGeRenZiLiaoActivity.this, "图片读取失败");
                }

            }
        }
    }
    /**
     * Starts the system crop action on uri with a 1:1 aspect and a 200x200 output, asking for the
     * bitmap back in the result intent; the result returns to onActivityResult under
     * REQUEST_TO_PHOTOCUTED.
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

    public Uri getImageContentUri(File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on every branch before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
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



    /**修改个人头像
     * uid*/
    private void save(String logo) {
        // Sends action moi_logo with the uid and the Base64 logo, DES-encoded with the inherited
        // key into the single str parameter.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp,HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action","moi_logo" );
        jsonObject.addProperty("uid",sp.getString("uid",""));
        jsonObject.addProperty("logo",logo);
        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str",DESUtil.encode(key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this,true, ReturnM.class  ) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                // Only the message of this reply is used; the new logo path is fetched separately
                // by getHead.
                System.out.print(rawJson);
                Utils.showToast(JIaoShiGeRenZiLiaoActivity.this,returnM.getMsg());
                getHead();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Once an upload finishes, isfirst is set true, and it is passed as the last
                // argument of later requests.
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    /**取回新头像的地址
     * uid*/
    private void getHead() {
        // Asks for get_userInfo with the same uid and DES encoding; the logo path from the reply
        // is committed under "head", so onResume on later visits shows the new avatar, and it is
        // also loaded here right away.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp,HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action","get_userInfo" );
        jsonObject.addProperty("uid",sp.getString("uid",""));
        try {
            mRequest.add("str",DESUtil.encode(key, jsonObject.toString()));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this,true, JJUserInfoM.class  ) {
            @Override
            public void doWork(JJUserInfoM userInfoM, String code, String rawJson) {
                sp.edit().putString("head", userInfoM.getData().getLogo()).commit();
                Glide.with(JIaoShiGeRenZiLiaoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head","")).into(imgHead);
            }
        },true,isfirst);
    }
}
