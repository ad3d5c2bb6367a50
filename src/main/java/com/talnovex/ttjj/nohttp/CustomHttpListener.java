package com.talnovex.ttjj.nohttp;

import android.content.Context;

import com.google.gson.Gson;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * Turns a JSON answer {"msgcode": "...", "msg": "...", ...} into the bean T.
 * doWork runs only for msgcode "100"; onFinally runs after every outcome, network failure
 * included. Messages are left to the callers, which toast "msg" in onFinally.
 */
public abstract class CustomHttpListener<T> implements HttpListener<String> {

    /** Code passed to onFinally when there is no usable answer. */
    private static final String FAIL_CODE = "-1";

    private Class<T> dataClass;

    /**
     * @param context the calling screen (kept for the callers' signature)
     * @param flag    always true at the callers; it changes nothing
     */
    public CustomHttpListener(Context context, boolean flag, Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    /**
     * @param data    the answer parsed into T
     * @param code    the answer's msgcode ("100")
     * @param rawJson the whole answer text
     */
    public abstract void doWork(T data, String code, String rawJson);

    /**
     * @param json    the answer, or {"msgcode": "-1", "msg": ...} when there is no usable answer
     * @param code    the answer's msgcode, "-1" when there is none; never null
     * @param success true when doWork ran
     */
    public void onFinally(JSONObject json, String code, boolean success) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String text = response.get();
        JSONObject json;
        String code;
        T data = null;
        try {
            json = new JSONObject(text);
            code = json.optString("msgcode");
            if (code.equals("100"))
                data = new Gson().fromJson(text, dataClass);
        } catch (Exception e) {
            onFinally(failJson("数据解析失败"), FAIL_CODE, false);
            return;
        }
        if (data != null)
            doWork(data, code, text);
        onFinally(json, code, data != null);
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        onFinally(failJson("网络连接失败，请重试"), FAIL_CODE, false);
    }

    private static JSONObject failJson(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgcode", FAIL_CODE);
            json.put("msg", msg);
        } catch (Exception e) {
        }
        return json;
    }
}
