/*
 * Base screen that the app's activities extend, holding shared helpers. In onCreate it hides the
 * title bar, loads the "info" preferences and watches the chat connection when a token is stored.
 * It also registers the screen with MyApp, asks for runtime permissions and builds the loading
 * dialog. It then writes today's date as yyyyMMdd into key and Params.Temp_key. If the chat
 * connection reports a login from another device, the static handler clears the stored login
 * fields, closes the registered activities and opens LoginActivity. The remaining methods toggle
 * the title, load-more and empty-state views that subclass layouts supply.
 */
package com.talnovex.ttjj.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.application.MyApp;
import com.talnovex.ttjj.main_activity.LoginActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BaseActivity extends FragmentActivity {
    public com.yolanda.nohttp.rest.Request<String> mRequest;
    LoadingDailog dialog;
    public SharedPreferences sp;
    /**
     * Each diskCacheStrategy call replaces the one before it, so only the last one, RESOURCE,
     * takes effect.
     */
    public RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .override(400, 400)
            .fitCenter()
            .centerCrop()
            .skipMemoryCache(true)//跳过内存缓存
            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图像
            .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
            .diskCacheStrategy(DiskCacheStrategy.DATA)//只缓存原来分辨率的图片
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存最终的图片

    //当天日期（yyyyMMdd）
    public static String key = "";

    //okhttp3
    public OkHttpClient client = new OkHttpClient();// 创建OkHttpClient对象。
    public FormBody.Builder formBody = new FormBody.Builder();// 创建一个FormBody.Builder
    /**
     * formBody.build() runs once, when the field is set up, so anything added to formBody later
     * does not reach this request's body.
     */
    public Request request = new Request.Builder()
            .url(HttpIp.BaseIp)
            .post(formBody.build())
            .build();

    //加载标志位
    public boolean isfirst = true;//第一次加载动画

    //加载更多设置位
    public boolean isLoadingMore = false;//是否设置了加载更多

    public WrapContentLinearLayoutManager linearLayoutManager;

    @Override
    protected void onResume() {
        // The static field keeps the activity that was resumed most recently.
        mForegroundActivity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call setContentView only after super.onCreate returns, so this request still
        // comes before any content is added, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //得到全局的SharedPreferences
        sp = this.getSharedPreferences("info", MODE_PRIVATE);

        isfirst = true;
        isLoadingMore = false;
        // The connection listener is set only when a non-empty login token is stored.
        if (!sp.getString("token", "").equals(""))
            listenForConnectionStatus();

        MyApp.RemoveActivity(BaseActivity.this);
        MyApp.AddActivity(this);

        // Runs on every onCreate, but only permissions not yet granted are actually requested.
        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE}, new PermissionListener() {
            @Override
            public void onGranted() {
                //允许了权限之后调用的
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Utils.showToast(getApplicationContext(), "权限已被拒绝，请在设置中心进行授权");
            }
        });

        dialog = new LoadingDailog.Builder(this)
                .setMessage("loading...")
                .setCancelable(true)
                .setCancelOutside(true).create();

        // Calendar.MONTH counts from 0, hence the +1. Month and day below 10 get a leading zero,
        // so month 3 and day 5 become "03" and "05", and the key is the year followed by "0305".
        Calendar calendar = Calendar.getInstance();
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        if ((calendar.get(Calendar.MONTH) + 1) < 10)
            month = "0" + (calendar.get(Calendar.MONTH) + 1);

        String day = calendar.get(Calendar.DATE) + "";
        if (calendar.get(Calendar.DATE) < 10) {
            day = "0" + calendar.get(Calendar.DATE);
        }

        key = calendar.get(Calendar.YEAR) + month + day + "";

        Params.Temp_key = key;


    }

    /**
     * The isShowing checks make repeated open or close calls harmless, and a null dialog is
     * skipped.
     */
    public void openDialog() {
        if (dialog != null)
            if (!dialog.isShowing())
                dialog.show();
    }

    public void closeDialog() {
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
    }

    private void listenForConnectionStatus() {
        if (RongIM.getInstance() == null) {
        } else {
            try {
                RongIMClient.setConnectionStatusListener(new MyConnectionStatusListener());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Blanks the login fields, sets "splish" to "1" and saves them synchronously with commit
     * before the activity stack is cleared and the login screen opens.
     */
    private void logout() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", "");
        editor.putString("username", "");
        editor.putString("sign", "");
        editor.putString("head", "");
        editor.putString("pianhao", "");
        editor.putString("authenticate", "");
        editor.putString("splish", "1");
        editor.commit();
        MyApp.clearActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }


    /**
     * Only KICKED_OFFLINE_BY_OTHER_CLIENT leads to logout. Every other status is ignored.
     */
    public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            System.out.print("");
            connectionStatus.getValue();
            System.out.print("");
            if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * The handler is created on the main thread during field setup, so the logout and toast posted
     * from the connection listener run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logout();//注销到登陆页面去
            Utils.showToast(BaseActivity.this, "您的账户在别的设备上登录，您被迫下线");
        }

    };

    /**
     * Titles longer than 11 characters are cut. A 15-character title shows its first 11 characters
     * plus "...". The layout must contain tv_title.
     */
    public void changTitle(String title) {
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        if (title.length() > 11) {
            ((TextView) findViewById(R.id.tv_title)).setText(title.subSequence(0, 11) + "...");
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    public void On_Back(View v) {
        onBackPressed();
    }

    public void HiddenBtnBack() {
        findViewById(R.id.btn_back).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request last stored in mRequest is cancelled.
        if (mRequest != null)
            mRequest.cancel();
    }

    public void showLoadMore() {
        try {
            findViewById(R.id.lay_loadmore).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void hideLoadMore() {
        try {
            // Blocks the calling thread for 500 ms before hiding the view. The catch ignores
            // layouts without lay_loadmore.
            SystemClock.sleep(500);
            findViewById(R.id.lay_loadmore).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public void showNull() {
        try {
            findViewById(R.id.lay_null).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void hideNull() {
        try {
            findViewById(R.id.lay_null).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private static BaseActivity mForegroundActivity;
    /**
     * Static, so it is shared by all instances. Each requestRuntimePermission call replaces it,
     * and a pending result goes to the most recent listener.
     */
    private static PermissionListener mListener;//权限申请的回调监听

    public interface PermissionListener {
        //授权之后回调
        void onGranted();

        //有权限被拒绝回调
        void onDenied(List<String> deniedPermission);
    }


    //去往购物车的页面
    public void initCar() {

        // The layout must contain f_car, or findViewById returns null and this line throws.
        findViewById(R.id.f_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, CarActivity.class);
                startActivity(intent);
            }
        });

    }

    //permissions 字符串数组，要申请的权限
    //运行时权限统一处理
    public void requestRuntimePermission(String[] permissions, PermissionListener permissionListener) {
        mListener = permissionListener;

        List<String> permissionList = new ArrayList<>();//需要申请的权限

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // Request code 1 is the only code that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            //权限都允许了，在requestPermissionResult中不会回调接口，所以要在这里回调
            mListener.onGranted();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result, as when the request is interrupted, calls neither callback.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                // permissions and grantResults are matched by index. If three are requested and
                // only CAMERA is refused, onDenied receives just CAMERA.
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {//有的权限被拒绝了
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.isEmpty()) {//都允许了
                    mListener.onGranted();
                } else {
                    mListener.onDenied(deniedPermissions);
                }
            }
        }
    }
}
