// Stand-in for the NoHttp library (com.yolanda.nohttp): a request with form fields, files,
// headers and a cache setting; RequestQueue sends it through okhttp.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds fields, files and headers until RequestQueue turns them into an okhttp request; there is
 * no step that parses the answer into T, so RequestQueue hands over the raw body string as T,
 * whatever T is.
 */
public class Request<T> {

    final String url;
    private final RequestMethod method;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private String cacheKey;
    CacheMode cacheMode;
    volatile boolean canceled;
    volatile boolean finished;
    volatile Call call;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        keys.add(key);
        values.add(value == null ? "" : value);
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, FileBinary file) {
        keys.add(key);
        values.add(file);
    }

    public void setHeader(String key, String value) {
        headers.set(key, value);
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public void setCacheMode(CacheMode mode) {
        cacheMode = mode;
    }

    /** Stops the request; a cancelled request delivers nothing. */
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null)
            c.cancel();
    }

    public boolean isFinished() {
        return finished;
    }

    String cacheKey() {
        return cacheKey != null ? cacheKey : url;
    }

    okhttp3.Request build() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().headers(headers.build());
        if (method == RequestMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (int i = 0; i < keys.size(); i++)
                u.addQueryParameter(keys.get(i), String.valueOf(values.get(i)));
            return b.url(u.build()).get().build();
        }
        return b.url(url).method(method.name(), body()).build();
    }

    private RequestBody body() {
        boolean hasFile = false;
        for (Object v : values)
            hasFile |= v instanceof FileBinary;
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++)
                form.add(keys.get(i), (String) values.get(i));
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keys.size(); i++) {
            Object v = values.get(i);
            if (v instanceof FileBinary) {
                java.io.File f = ((FileBinary) v).getFile();
                multi.addFormDataPart(keys.get(i), f.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else {
                multi.addFormDataPart(keys.get(i), (String) v);
            }
        }
        return multi.build();
    }
}
