/*
 * Shows one message's detail from the server and lets some roles forward it into a compose screen.
 * onCreate binds views, init wires the forward button, and getData posts an encoded request. Its
 * response is stored in msgDetailM, drawn by showData and then reported as read by Read.
 * Forwarding is an asynchronous chain: an optional DownloadManager download of the attachment,
 * whose completion broadcast leads into savePic, then one ImageLoader load per image driven by
 * messages to handler_p. The chain ends by launching a role-specific activity with the content,
 * the attachment path and the saved images, sharing state through strList, pcount, ImageFiles,
 * fileName and attachmentName.
 */
package com.talnovex.ttjj.main_activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.activity.PhotoViewA;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.person_activity.ShowFileWebActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.tongzhi.JiaoShiTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.ShengTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.ShiTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.XianTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.XueXiaoTongZhiFaFangActivity;
import com.talnovex.ttjj.ttjjadapter.ImageAdapter;
import com.talnovex.ttjj.ttjjbean.JJMsgDetailM;
import com.talnovex.ttjj.utils.CommonUtil;
import com.talnovex.ttjj.view.MyGridView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JJMsgDetailActivity extends BaseActivity {
    @butterknife.BindView(R.id.tv_date)
    TextView tvDate;
    @butterknife.BindView(R.id.gv_img)
    MyGridView gvImg;
    @butterknife.BindView(R.id.img_1)
    ImageView img1;
    @butterknife.BindView(R.id.tv_account)
    TextView tvAccount;
    @butterknife.BindView(R.id.img_2)
    ImageView img2;
    @butterknife.BindView(R.id.tv_phone)
    TextView tvPhone;
    @butterknife.BindView(R.id.tv_wenjian)
    TextView tvWenjian;
    @butterknife.BindView(R.id.lay_wenjian)
    LinearLayout layWenjian;
    @butterknife.BindView(R.id.web_content)
    WebView webContent;
    @butterknife.BindView(R.id.lay_web)
    LinearLayout layWeb;
    @butterknife.BindView(R.id.btn_wenzi)
    Button btnWenzi;
    /**
     * Set from the system service only when an attachment download starts, so it stays null for
     * messages without an attachment.
     */
    private DownloadManager downloadManager;
    /**
     * Null until the detail response arrives; the forward button returns early while it is null,
     * so forwarding cannot start before data is loaded.
     */
    private JJMsgDetailM msgDetailM;
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_rules);
        // Binding must come before init, because init touches tvDate and btnWenzi, which are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this);
        changTitle("详情");
        init();
        getData();
    }

    private void init() {
        // The date comes from the launching Intent rather than the server response, so it shows
        // even if the detail request fails.
        tvDate.setText(getIntent().getStringExtra("date"));
        // The forward button is made visible here only for roles "1", "4", "5", "6", "7" and "8";
        // for any other role this code leaves its visibility as the layout set it.
        if (Params.Temp_ROLE.equals("1") || Params.Temp_ROLE.equals("4") || Params.Temp_ROLE.equals("5") || Params.Temp_ROLE.equals("6") || Params.Temp_ROLE.equals("7") || Params.Temp_ROLE.equals("8")) {
            btnWenzi.setVisibility(View.VISIBLE);
        }
        btnWenzi.setText("转发");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgDetailM == null) {
                    return;
                }
                // The dialog opened here is closed by handler_p once the last image has been
                // handled, so it covers the whole download-and-save chain.
                openDialog();
                // With an attachment, saving images waits until receiver sees the download finish;
                // without one, savePic starts at once.
                if (!TextUtils.isEmpty(msgDetailM.getData().getFile1())) {
                    // The local name is the last "/"-separated segment of file1, e.g.
                    // "docs/notice.pdf" gives "notice.pdf", while the download URL is
                    // HttpIp.BaseImgPath followed by the full file1 value.
                    downloadFile(HttpIp.BaseImgPath + msgDetailM.getData().getFile1(), msgDetailM.getData().getFile1().split("/")[msgDetailM.getData().getFile1().split("/").length - 1]);
                } else {
                    savePic();
                }

            }
        });
    }

    private void getData() {
        // The request body is a JSON object holding the action and the message id from the Intent,
        // DES-encoded with Params.Temp_key and sent as the single form field "str".
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_mess_Details");
        jsonObject.addProperty("id", getIntent().getStringExtra("id"));
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        // CustomHttpListener parses the reply into JJMsgDetailM before calling doWork; isfirst is
        // passed as the last argument.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJMsgDetailM>(
                JJMsgDetailActivity.this, true, JJMsgDetailM.class) {

            @Override
            public void doWork(JJMsgDetailM detailM, String code,
                               String rawJson) {
                try {
                    msgDetailM = detailM;
                    // showData catches its own exceptions, so Read, which reports the message as
                    // read, follows every call of doWork.
                    showData();
                    Read();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                // isfirst is cleared once this request finishes, so later requests from this
                // activity, such as Read, pass false.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode,
                        networkMillis);
            }
        }, true, isfirst);

    }

    private void showData() {
        try {
            // Content containing both "<p>" and "</p>" hides the forward button again, even for
            // roles that init made it visible for.
            if (msgDetailM.getData().getContent().contains("<p>") && msgDetailM.getData().getContent().contains("</p>")) {
                btnWenzi.setVisibility(View.GONE);
            }
            // The wrapper's CSS scales every img in the content to at most the page width and
            // centres it as a block.
            String head = "<!DOCTYPE html><html><head lang='en'>" +
                    "<style type='text/css'>" +
                    " img{width: auto; max-width: 100%;height: auto;" +
                    "margin:0 auto;display:block; border:0;}" +
                    "</style>" +
                    "<body>";
            String foot = "</body></html>";
            String body = head + msgDetailM.getData().getContent() + foot;
            // A new WebView with JavaScript enabled is built per response and appended to layWeb.
            WebView mWebView = new WebView(JJMsgDetailActivity.this);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Using HttpIp.BaseImgPath as the base URL lets relative src paths inside the content
            // resolve against the image server.
            mWebView.loadDataWithBaseURL(HttpIp.BaseImgPath, body, "text/html", "utf-8", "");
            layWeb.addView(mWebView);

            // Only non-empty image fields are collected, in order image1 to image9, so strList
            // holds 0 to 9 entries; e.g. with only image1 and image3 set the list has two entries,
            // at indices 0 and 1.
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage1())) {
                strList.add(msgDetailM.getData().getImage1());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage2())) {
                strList.add(msgDetailM.getData().getImage2());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage3())) {
                strList.add(msgDetailM.getData().getImage3());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage4())) {
                strList.add(msgDetailM.getData().getImage4());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage5())) {
                strList.add(msgDetailM.getData().getImage5());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage6())) {
                strList.add(msgDetailM.getData().getImage6());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage7())) {
                strList.add(msgDetailM.getData().getImage7());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage8())) {
                strList.add(msgDetailM.getData().getImage8());
            }
            if (!TextUtils.isEmpty(msgDetailM.getData().getImage9())) {
                strList.add(msgDetailM.getData().getImage9());
            }
            gvImg.setAdapter(new ImageAdapter(JJMsgDetailActivity.this, strList));
            gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The viewer receives the whole list as a String array plus the tapped index,
                    // so it can page among all images.
                    Intent intent = new Intent(JJMsgDetailActivity.this, PhotoViewA.class);
                    String[] rr = new String[strList.size()];
                    intent.putExtra("image_urls", strList.toArray(rr));
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
            // The attachment row is shown only when file1 is non-empty, labelled with the same
            // last-segment name the forward button downloads under.
            if (TextUtils.isEmpty(msgDetailM.getData().getFile1())) {
                layWenjian.setVisibility(View.GONE);
            } else {
                layWenjian.setVisibility(View.VISIBLE);
                tvWenjian.setText(msgDetailM.getData().getFile1().split("/")[msgDetailM.getData().getFile1().split("/").length - 1]);
            }
            // The listener is attached whether or not the row is visible, and it passes the raw
            // file1 value rather than a full URL.
            tvWenjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JJMsgDetailActivity.this, ShowFileWebActivity.class);
                    intent.putExtra("file", msgDetailM.getData().getFile1());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
        // Sender lines sit in their own try block, so a failure while drawing content or images
        // still leaves them filled in.
        try {
            tvAccount.setText("发布人：" + msgDetailM.getData().getSendName());
            tvPhone.setText("发布账号：" + msgDetailM.getData().getSendAccout());
        } catch (Exception e) {

        }
    }

    /**
     * Reports the message as read for Params.Temp_UID, with the same encoding as getData; doWork
     * ignores the reply.
     */
    private void Read() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "read_mess");
        jsonObject.addProperty("id", getIntent().getStringExtra("id"));
        jsonObject.addProperty("uid", Params.Temp_UID);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(
                JJMsgDetailActivity.this, true, ReturnM.class) {

            @Override
            public void doWork(ReturnM returnM, String code,
                               String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode,
                        networkMillis);
            }
        }, true, isfirst);

    }

    /**
     * Keeps the name from the latest downloadFile call so receiver can build the local path after
     * the download finishes.
     */
    private String attachmentName = "";

    /*
    * 下载附件
    * */
    private void downloadFile(String url, String attachmentName) {
        this.attachmentName = attachmentName;
        // The file goes to the public Downloads directory under attachmentName, and its MIME type
        // is looked up from the URL's extension.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置无法在漫游条件下下载
        request.setAllowedOverRoaming(false);
        // getMimeTypeFromExtension returns null for an unknown extension, in which case no MIME
        // type is set on the request.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, attachmentName);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // The receiver is registered after enqueue and unregisters itself on the first completion
        // broadcast it receives.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                unregisterReceiver(this);
                // fileName is stored relative to external storage, e.g. "/Download/notice.pdf";
                // handler_p prepends the storage root when it builds the "file" extra.
                fileName = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + attachmentName;
                // Image saving starts only now, once the attachment exists locally.
                savePic();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver is not registered, as when no download
            // started or it already unregistered itself, so the exception is ignored here.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Image paths relative to HttpIp.BaseImgPath, filled by showData and read by the grid adapter,
     * the photo viewer and the save chain.
     */
    List<String> strList = new ArrayList<>();
    /**
     * Set only by receiver after an attachment download; otherwise it keeps its initial value,
     * which handler_p still appends to the storage root.
     */
    private String fileName = "";

    /**
     * Collects the result of saving each loaded image; savePic resets it, and handler_p hands this
     * same list object, not a copy, to Params.TongZhiImgs.
     */
    private ArrayList<String> ImageFiles = new ArrayList<>();

    private void savePic() {
        // Resetting both the results and the index lets a second tap of the forward button start
        // again from the first image.
        ImageFiles.clear();
        pcount = 0;
        // 没有图片时直接转发附件
        if (strList.isEmpty()) {
            // With no images a single message finishes the chain: handler_p raises pcount to 1,
            // which is at least the list size 0, so the compose screen opens at once.
            handler_p.sendEmptyMessage(1);
            return;
        }
        baocun();
    }

    private void baocun() {
        // Loads the image at index pcount; each listener outcome that sends message 1 moves the
        // chain on by one image.
        ImageLoader.getInstance().loadImage(HttpIp.BaseImgPath + strList.get(pcount), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                System.out.print("");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // A failed load still sends the message, so that image is skipped and the chain
                // continues; a cancelled load below does the same.
                handler_p.sendEmptyMessage(1);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                if (loadedImage != null) {
                    // The bitmap is saved through CommonUtil.saveImageToGallery2 and the string it
                    // returns is collected before moving to the next image.
                    ImageFiles.add(CommonUtil.saveImageToGallery2(JJMsgDetailActivity.this, loadedImage));
                    handler_p.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                handler_p.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Index of the image being loaded; only handler_p increments it and only savePic resets it.
     */
    private int pcount = 0;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, here the main
     * thread, so pcount updates and activity launches run there one at a time.
     */
    private Handler handler_p = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked example with three images: the loads at indices 0, 1 and 2 each end with a
            // message, pcount goes 1, 2, 3, and at 3 >= 3 the compose screen opens.
            pcount++;
            if (pcount >= strList.size()) {
                closeDialog();
                // The role picks the target: "7", "6", "5" or "8", and "4" each have their own
                // screen, and any other role, including "1", gets the last one; all receive type
                // "zhuanfa", the content, the file path and Params.TongZhiImgs set just before the
                // launch.
                if (Params.Temp_ROLE.equals("7")) {
                    Intent intent = new Intent(JJMsgDetailActivity.this, ShengTongZhiFaFangActivity.class);
                    intent.putExtra("type", "zhuanfa");
                    intent.putExtra("content", msgDetailM.getData().getContent());
                    intent.putExtra("file", Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
                    Params.TongZhiImgs = ImageFiles;
                    startActivity(intent);
                } else if (Params.Temp_ROLE.equals("6")) {
                    Intent intent = new Intent(JJMsgDetailActivity.this, ShiTongZhiFaFangActivity.class);
                    intent.putExtra("type", "zhuanfa");
                    intent.putExtra("content", msgDetailM.getData().getContent());
                    intent.putExtra("file", Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
                    Params.TongZhiImgs = ImageFiles;
                    startActivity(intent);
                } else if (Params.Temp_ROLE.equals("5") || Params.Temp_ROLE.equals("8")) {
                    Intent intent = new Intent(JJMsgDetailActivity.this, XianTongZhiFaFangActivity.class);
                    intent.putExtra("type", "zhuanfa");
                    intent.putExtra("content", msgDetailM.getData().getContent());
                    intent.putExtra("file", Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
                    Params.TongZhiImgs = ImageFiles;
                    startActivity(intent);
                } else if (Params.Temp_ROLE.equals("4")) {
                    Intent intent = new Intent(JJMsgDetailActivity.this, XueXiaoTongZhiFaFangActivity.class);
                    intent.putExtra("type", "zhuanfa");
                    intent.putExtra("content", msgDetailM.getData().getContent());
                    intent.putExtra("file", Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
                    Params.TongZhiImgs = ImageFiles;
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(JJMsgDetailActivity.this, JiaoShiTongZhiFaFangActivity.class);
                    intent.putExtra("type", "zhuanfa");
                    intent.putExtra("content", msgDetailM.getData().getContent());
                    intent.putExtra("file", Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
                    Params.TongZhiImgs = ImageFiles;
                    startActivity(intent);
                }
            } else {
                baocun();
            }


        }
    };
}
