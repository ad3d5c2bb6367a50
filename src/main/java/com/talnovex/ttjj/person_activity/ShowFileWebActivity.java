/*
 * Shows a remote file in a WebView through the online document viewer at view.officeapps.live.com,
 * and offers a download of the same file through the system DownloadManager. The file's path comes
 * from the "file" intent extra and is appended to HttpIp.BaseImgPath for both the viewer and the
 * download. The "下载" text view starts the download, which saves under the last path segment in the
 * public Downloads directory. The task id is kept so the receiver, registered when the download
 * starts, reacts only to that download's completion broadcast.
 */
package com.talnovex.ttjj.person_activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;

/**
 * 文件在线查看
 */

public class ShowFileWebActivity extends BaseActivity {

    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.tv_wenzi)
    TextView tvWenzi;

    // 记录下载的文件名
    private String fileName = "";
    /**
     * Stays null until the first download starts; onDestroy uses this to tell whether the receiver
     * was ever registered.
     */
    private DownloadManager downloadManager;
    // 记录下载任务的ID
    private long downloadId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file_web);
        ButterKnife.bind(this);
        changTitle("文件");
        init();
    }

    private void init() {
        // tvWenzi is made visible and reused as the download button.
        tvWenzi.setText("下载");
        tvWenzi.setVisibility(View.VISIBLE);
        tvWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(ShowFileWebActivity.this, "下载文件中...");
                // The saved name is the last "/" segment of the extra, e.g. "upload/doc/a.docx"
                // splits into three parts, so index 2 gives "a.docx".
                downloadFile(HttpIp.BaseImgPath + getIntent().getStringExtra("file"), getIntent().getStringExtra("file").split("/")[getIntent().getStringExtra("file").split("/").length - 1]);

            }
        });
        webContent.setWebViewClient(new WebViewClient() {

            // Loading every link in the same WebView keeps navigation inside this screen rather
            // than handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成

                super.onPageFinished(view, url);

            }

        });

        webContent.getSettings().setJavaScriptEnabled(true);  //启用js
        webContent.getSettings().setUseWideViewPort(true);
        // Uri.encode escapes the file URL's own ':' '/' and '?' characters so the whole URL
        // travels as the single src query value.
        webContent.loadUrl("http://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(HttpIp.BaseImgPath + getIntent().getStringExtra("file")));
    }


    //开始下载任务
    private void downloadFile(String url, String name) {

        // 记录下载的文件名
        fileName = name;

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));

        // 禁止漫游时下载
        request.setAllowedOverRoaming(false);
        // 根据文件扩展名设置MIME类型
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        // 下载时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 在下载界面中显示
        request.setVisibleInDownloadsUi(true);
        /*
         * 设置下载后文件存放的位置,如果sdcard不可用，那么设置这个将报错，因此最好判断sdcard是否可用
         */
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

        // 将下载请求放入队列， return下载任务的ID
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is kept so completion broadcasts for other downloads can be ignored.
        downloadId = downloadManager.enqueue(request);

        // 注册广播接收者，监听下载状态
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 判断是否下载完成的广播
            if (intent.getAction().equals(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE) && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                // The path shown matches the Downloads public directory chosen as the destination.
                Utils.showToast(ShowFileWebActivity.this, "下载完成(/download/" + fileName + ")");
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in downloadFile, which sets downloadManager first, so a
        // null manager means there is nothing to unregister.
        if (downloadManager != null) {
            unregisterReceiver(receiver);
        }
    }

    private void installApk() {

    }
}
