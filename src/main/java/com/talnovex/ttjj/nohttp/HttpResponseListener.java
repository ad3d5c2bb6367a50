/*
 * Adapts NoHttp's request-lifecycle callbacks to an HttpListener, optionally showing a wait dialog
 * while the request runs. The constructor builds the dialog only when a context is given and
 * isLoading is true. onStart shows the dialog, onFinish dismisses it, and cancelling the dialog
 * cancels the request. Success and failure are forwarded unchanged to the callback, if one was
 * supplied.
 */
package com.talnovex.ttjj.nohttp;

import android.content.Context;
import android.content.DialogInterface;

import com.talnovex.ttjj.R;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class HttpResponseListener<T> implements OnResponseListener<T> {

    /**
     * Dialog.
     */
    private WaitDialog mWaitDialog;

    private Request<?> mRequest;

    /**
     * 结果回调.
     */
    private HttpListener<T> callback;
    /**
     * When false, no dialog is created and onStart and onFinish do nothing.
     */
    private boolean isLoading;

    /**
     * @param context  context用来实例化dialog.
     * @param request  请求对象.
     * @param callback 回调对象.
     * @param canCancel 是否允许用户取消请求.
     * @param isLoading 是否显示dialog.
     */
    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        mRequest = request;

        if (context != null&&isLoading) {
            mWaitDialog = new WaitDialog(context, R.style.Translucent_NoTitle);
            mWaitDialog.setCancelable(canCancel);
            // Cancelling the dialog also cancels the underlying request; this is only possible
            // when canCancel is true.
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
        this.callback = callback;
        this.isLoading = isLoading;
    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        if (isLoading){
        // The isShowing check keeps a repeated onStart from showing the dialog twice.
        if (mWaitDialog != null && !mWaitDialog.isShowing())
            mWaitDialog.show();
        }
    }

    /**
     * 结束请求, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        if (isLoading){
        if (mWaitDialog != null && mWaitDialog.isShowing()){
            // Any exception from dismiss is swallowed, so onFinish never throws from here.
            try {
                mWaitDialog.dismiss();
            } catch (Exception e) {

            }
        }
        }
    }

    /**
     * 成功回调.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        // With a null callback, both success and failure are silently ignored.
        if (callback != null)
            callback.onSucceed(what, response);
    }

    /**
     * 失败回调.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                         long networkMillis) {
        if (callback != null)

            callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
    }

}
