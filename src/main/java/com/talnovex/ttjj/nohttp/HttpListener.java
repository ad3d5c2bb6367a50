/*
 * Callback contract for request outcomes: a response on success, or error details and timing on
 * failure.
 */
package com.talnovex.ttjj.nohttp;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
