// Stand-in for the NoHttp library (com.yolanda.nohttp): runs requests on background threads
// through okhttp and delivers onStart, onSucceed/onFailed and onFinish on the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Starts each request when added and posts its callbacks to the main looper.
 */
public class RequestQueue {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * A cached pool sets no thread limit, unlike the library's queue with its fixed number of
     * threads; and the cache below lives only in memory, so it is lost with the process, unlike
     * the library's disk cache.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Last good body per cache key. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Requests added but not yet delivered, across all queues. */
    public static int pendingCount() {
        return PENDING.get();
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        PENDING.incrementAndGet();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled)
                    listener.onStart(what);
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                String body = null;
                int code = 0;
                Exception error = null;
                try {
                    request.call = CLIENT.newCall(request.build());
                    if (request.canceled)
                        request.call.cancel();
                    okhttp3.Response r = request.call.execute();
                    code = r.code();
                    body = r.body().string();
                    if (!r.isSuccessful())
                        error = new IOException("HTTP " + code);
                } catch (Exception e) {
                    error = e;
                }
                String key = request.cacheKey();
                if (request.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                    if (error == null)
                        CACHE.put(key, body);
                    else if (CACHE.containsKey(key)) {
                        body = CACHE.get(key);
                        error = null;
                    }
                }
                deliver(what, request, listener, body, error, code, System.currentTimeMillis() - start);
            }
        });
    }

    private <T> void deliver(final int what, final Request<T> request, final OnResponseListener<T> listener,
                             final String body, final Exception error, final int code, final long millis) {
        main.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    if (!request.canceled) {
                        if (error == null)
                            listener.onSucceed(what, new Response<T>((T) body));
                        else
                            listener.onFailed(what, request.url, null, error, code, millis);
                        listener.onFinish(what);
                    }
                } finally {
                    request.finished = true;
                    PENDING.decrementAndGet();
                }
            }
        });
    }
}
