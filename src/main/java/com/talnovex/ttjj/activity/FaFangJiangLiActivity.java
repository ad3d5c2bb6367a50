/*
 * A screen that collects a reward amount and a proof image, then posts both to the server as one
 * multipart request. Tapping the image opens an action sheet: the camera writes head.jpg into the
 * public Pictures folder (request 12), and the album returns a content URI (request 101). Both
 * paths go through cutImage, which starts the system crop activity (request 102). The cropped
 * bitmap is shown and written to mFile, and save() uploads mFile. save() sends only when both the
 * amount and mFile are present.
 */
package com.talnovex.ttjj.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import org.json.JSONObject;

public class FaFangJiangLiActivity extends BaseActivity {
    private File mFile;
    private File dir;
    /**
     * These codes and the literal 12 must stay in step with the case labels in onActivityResult,
     * which are written as plain numbers.
     */
    private int REQUEST_TO_PHOTOALBUM = 101;
    private int REQUEST_TO_PHOTOCUTED = 102;
    private static final String imgjg1 = "imgjg1.jpg";
    private static final String imgjg2 = "imgjg2.jpg";
    private int tag = 1;
    /**
     * Holds the source image URI last handed to the crop activity, from either the camera or the
     * album.
     */
    Uri uri;
    private File tempFile4;


    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.img_jgzhengmian)
    ImageView imgJgzhengmian;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fang_jiang_li);
        ButterKnife.bind(this);
        changTitle("发放奖励");
        init();
    }

    private void init() {
        imgJgzhengmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 4;
                uploadHead();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

    }

    private void uploadHead() {
        String[] items = new String[]{"拍照","从手机相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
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
                switch (position){
                    case 0:
                        // The camera returns no file in its result, so this path must match the
                        // one rebuilt in onActivityResult case 12.
                        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!picturesDir.exists()) {//创建文件夹
                            picturesDir.mkdirs();
                        }
                        File photoFile = new File(picturesDir, "head.jpg");
                        // The old head.jpg is removed first so that a photo left from an earlier
                        // capture cannot be mistaken for the new one.
                        if(photoFile.exists()){
                            photoFile.delete();
                            photoFile = new File(picturesDir, "head.jpg");
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(FaFangJiangLiActivity.this,getPackageName()+".FileProvider", photoFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
                            startActivityForResult(cameraIntent, 12);
                        } else {
                            Uri fileUri = Uri.fromFile(photoFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                            startActivityForResult(cameraIntent, 12);
                        }

                        break;
                    case 1:
                        Intent albumIntent = new Intent(Intent.ACTION_PICK);
                        albumIntent.setType("image/*");
                        startActivityForResult(albumIntent, REQUEST_TO_PHOTOALBUM);
                        break;
                }

                dialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous preview and mFile stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!picturesDir.exists()) {//创建文件夹
                        picturesDir.mkdirs();
                    }
                    // mFile is set here, as soon as the photo returns and before cropping, so
                    // save() already has a file even if the crop step is later abandoned.
                    mFile = new File(picturesDir, "head.jpg");
                    // On API 24 and above the file is resolved through MediaStore, so the crop
                    // activity gets a content URI rather than a file path.
                    if (Build.VERSION.SDK_INT >= 24){
                        uri = getImageContentUri(mFile);
                    }else{
                        uri =  Uri.fromFile(mFile);
                    }
                    cutImage(uri);
                    break;
                case 101:
                    // The album result carries the picked image's URI in data; a null intent is
                    // skipped and nothing is cropped.
                    if (data != null) {
                        uri = data.getData();
                        cutImage(uri);
                    }
                    break;
                case 102:
                    //获取图片
                    try {
                        // return-data was set to true in cutImage, so the cropped bitmap arrives
                        // in the "data" extra. A null result intent throws here and is caught,
                        // which leaves the preview unchanged.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        imgJgzhengmian.setImageBitmap(bitmap);
                        // After the album path mFile is still null, so the cropped image goes to
                        // head.jpg at the root of external storage. After the camera path it
                        // overwrites the camera photo in Pictures.
                        if(mFile == null){
                            mFile = new File(Environment.getExternalStorageDirectory(),"/head.jpg");
                        }

                        Utils.saveBitmapFile(bitmap,mFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理android 7.0以上拍照问题
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public void cutImage(Uri uri) {
        // Asks the crop activity for a 4:3 selection scaled to 400x300. With return-data true the
        // bitmap comes back inside the result intent rather than in a file, and it arrives as
        // REQUEST_TO_PHOTOCUTED (102).
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_TO_PHOTOCUTED);
    }

    private void save(){
        // The amount is checked before the proof, so a form with both missing only prompts for the
        // amount.
        if(Utils.isEmptyEdit(etPrice)){
            Utils.showToast(getApplicationContext(),"请输入奖励金额");
        }
        else if(mFile == null){
            Utils.showToast(getApplicationContext(),"请上传凭证");
        }
        else{
            mRequest = NoHttp.createStringRequest(HttpIp.FaFangJiangLi, HttpIp.POST);
            // The token header is read from stored preferences and falls back to an empty string
            // when none is saved.
            mRequest.setHeader("token", sp.getString("token", ""));
            try {
                // If the FileBinary cannot be created, the proof is asked for again and nothing is
                // sent.
                tempFile4 = mFile;
                // Adding a FileBinary makes the request a multipart upload under the "img" field.
                mRequest.add("img",new FileBinary(tempFile4));
            } catch (Exception e) {
                Utils.showToast(getApplicationContext(),"请上传凭证");
                return;
            }
            // The receiving user's id comes from the "id" extra of the Intent that opened this
            // screen.
            mRequest.add("acceptUserInfoId", getIntent().getStringExtra("id"));
            mRequest.add("title", "发放奖励");
            mRequest.add("amount", etPrice.getText().toString());
            // On success the server's msg is shown and the screen closes.
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this,true,ReturnM.class) {
                @Override
                public void doWork(ReturnM returnM, String code, String rawJson) {
                    System.out.print(rawJson);
                    Utils.showToast(FaFangJiangLiActivity.this, returnM.getMsg());
                    finish();
                }
                @Override
                public void onFinally(JSONObject json, String code, boolean success) {
                    super.onFinally(json, code, success);
                    // isfirst goes back to true so the next save passes true again as the last
                    // argument of add.
                    isfirst = true;
                    // Any code other than "100" shows the response's msg field. A JSON without msg
                    // throws, and that exception is swallowed.
                    if(!code.equals("100")){
                        try {
                            Utils.showToast(FaFangJiangLiActivity.this, json.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            },true, isfirst);
        }

    }
}
