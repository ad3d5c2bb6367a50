/*
 * Hosts a QR-code capture fragment in fl_my_container, using the custom layout my_camera. Each
 * decoded result is passed to Params.Temp_SaleOrderDetailActivity.update. A fresh capture fragment
 * then replaces the old one, so scanning can go on without leaving the screen. A failed decode
 * only shows a toast. Two helpers switch the camera torch on and off through
 * android.hardware.Camera and track its state in iskai, updating tvWenzi's label to match.
 */
package com.talnovex.ttjj.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;

public class FaHuoErWeiMaActivity extends BaseActivity {


    ImageView imgIcon;
    TextView tvWenzi;


    private Camera camera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        ButterKnife.bind(this);
        changTitle("扫描");
        init();
    }

    private void init() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * The field initializer runs before onCreate, so init() already finds the callback set. Using
     * replace rather than add keeps a single capture fragment in the container.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap,String result){
            System.out.print("");
            Params.Temp_SaleOrderDetailActivity.update(result);
            CaptureFragment captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
            captureFragment.setAnalyzeCallback(analyzeCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        }

        @Override
        public void onAnalyzeFailed(){
            System.out.print("");
            Utils.showToast(FaHuoErWeiMaActivity.this,"扫描失败,请重试");
        }
    };

    /**
     * True only after open() fully succeeds, and false again after close() succeeds.
     */
    private boolean iskai = false;

    /**
     * Opens the default camera, starts the preview and sets torch mode. If any step throws, for
     * example because the camera is in use, the error is logged, iskai stays false and the label
     * is not changed.
     */
    private void open() {
        try {
            camera = Camera.open();
            camera.startPreview();
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
            iskai = true;
            tvWenzi.setText("关灯");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the flash off and releases the camera. If camera is null, the exception is caught and
     * logged, so iskai and the label stay as they were.
     */
    private void close() {
        try {
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(mParameters);
            camera.release();
            camera = null;
            iskai = false;
            tvWenzi.setText("开灯");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
