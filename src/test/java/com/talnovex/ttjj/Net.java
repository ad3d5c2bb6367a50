package com.talnovex.ttjj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yolanda.nohttp.rest.RequestQueue;

import stubserver.StubServer;

/** Starts the server stand-in once, points the app at it, and runs the main looper until no request is in flight. */
public final class Net {
    private static StubServer server;

    private Net() {
    }

    /**
     * Must run before the app's HttpIp class is loaded: its addresses are read from the setting ttjj.server.
     * Where that setting is given already, the app uses the server it names.
     */
    public static synchronized void start() {
        if (server == null && System.getProperty("ttjj.server") == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("ttjj.server", server.url());
        }
    }

    public static void settle() {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RequestQueue.pendingCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still in flight after 20 s");
    }
}
