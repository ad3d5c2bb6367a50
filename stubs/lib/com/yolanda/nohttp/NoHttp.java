// Stand-in for the NoHttp library (com.yolanda.nohttp): the entry point that makes request
// queues and string requests; the real HTTP work is done by okhttp in rest.RequestQueue.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    /** The stand-in keeps no global set-up; present because the application calls it. */
    public static void initialize(Context context) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }
}
