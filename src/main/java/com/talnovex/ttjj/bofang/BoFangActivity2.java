/*
 * Plays a video stream full screen with Vitamio, optionally behind a password prompt. onCreate
 * reads the intent's "pwd" extra. When it is empty, onCreate goes straight to init. Otherwise a
 * dialog must match the typed text against it before init runs, and a wrong entry or cancel
 * finishes the activity. init inflates the layout, points the VideoView at the intent's "url"
 * extra and registers this activity for prepared, error and completion events. The lock icon
 * toggles issuo, which stops onConfigurationChanged from resizing the video.
 */
package com.talnovex.ttjj.bofang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.utils.Utils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class BoFangActivity2 extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    @BindView(R.id.img_suo)
    ImageView imgSuo;

    /**
     * Lock state toggled by the img_suo icon; while true, configuration changes leave the video
     * size alone.
     */
    private boolean issuo=false;
    private VideoView mVideoView;

    private MediaController mMediaController;

    private String PATH_URL2 = "http://gslb.miaopai.com/stream/3D~8BM-7CZqjZscVBEYr5g__.mp4";
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before any content view is set; init calls
            // setContentView later, so this order holds on both paths.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The intent must carry a "pwd" extra, because a missing one makes getStringExtra
            // return null and this call throw NullPointerException; an empty string skips the
            // prompt.
            if(getIntent().getStringExtra("pwd").equals("")){
                init();
            }else{
                EditText editText = new EditText(this);
                // Not cancelable, so the user can leave only through one of the two buttons, each
                // of which either starts playback or finishes.
                new AlertDialog.Builder(BoFangActivity2.this).setTitle("请输入房间密码")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(editText).setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Exact, case-sensitive match against the extra; on success the
                                // dialog is dismissed and playback is set up, on failure a toast
                                // is shown and the activity closes.
                                if(editText.getText().toString().equals(getIntent().getStringExtra("pwd"))){
                                    dialog.dismiss();
                                    init();
                                }else{
                                    Utils.showToast(BoFangActivity2.this,"密码错误");
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    private void init(){
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.activity_bofang2);

        mVideoView=(VideoView) findViewById(R.id.surface_view);
        // The stream source is the intent's "url" extra, parsed as a URI.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));

        mMediaController = new MediaController(this);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);

        mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int per) {
                // Hides the loading overlay once more than 90 percent is buffered, e.g. at 91 but
                // not at 90; onPrepared may already have hidden it.
                if (per > 90){
                    findViewById(R.id.lay_null).setVisibility(View.GONE);
                }
            }
        });
        imgSuo=(ImageView) findViewById(R.id.img_suo);
        imgSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the state being entered, unlocked when going from locked to
                // unlocked and locked otherwise, then the flag flips.
                if(issuo){
                    imgSuo.setImageResource(R.mipmap.suokai);
                }else{
                    imgSuo.setImageResource(R.mipmap.suobi);
                }
                issuo=!issuo;
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
            findViewById(R.id.lay_null).setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
            Utils.showToast(this,"播放完毕");
            finish();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Utils.showToast(this,"播放出错，请稍后重试");
            return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(issuo){
            return;
        }
        changeVideoSize();
    }
    public void changeVideoSize(){
        int videoWidth = mVideoView.getVideoWidth();
        int videoHeight = mVideoView.getVideoHeight();

        // Portrait sizes the view to the video's own pixel size, e.g. a 640x360 stream gets a 640
        // by 360 pixel view; landscape fills the parent's width and wraps its height.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(videoWidth, videoHeight);
            mVideoView.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mVideoView.setLayoutParams(params);
        }

    }
}
