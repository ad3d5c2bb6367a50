package com.talnovex.ttjj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;
import com.yolanda.nohttp.rest.RequestQueue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Starts the server stand-in once, points the app at it, and runs the main looper until no request is in flight. */
public final class Net {
    private static StubServer server;

    private Net() {
    }

    /**
     * Must run before the app's HttpIp class is loaded: its addresses are read from the setting ttjj.server.
     * Where that setting is given already, the app uses the server it names. Also readies the device's storage.
     */
    public static synchronized void start() {
        // as on a phone, the public Pictures folder lies inside external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(MediaStoreHost.class));
        try { // each test's storage lies elsewhere: the app's file provider reads its folders anew
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null && System.getProperty("ttjj.server") == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("ttjj.server", server.url());
        }
    }

    /** The list or record of this name that the server stand-in holds, to be read or changed in place. */
    public static Object store(String name) throws Exception {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(server);
        Field field = data.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(data);
    }

    /** The code last texted to this phone, as the server stand-in recorded (and printed) it. */
    public static String sms(String phone) throws Exception {
        return ((Map<?, ?>) store("codes")).get(phone).toString();
    }

    /** Runs the steps with the device offline (the server stand-in stopped), then brings the server back, afresh from its seed, at the same address. */
    public static void offline(Runnable steps) throws IOException {
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = StubServer.start(port);
        }
    }

    /** Runs what while the server stand-in answers this address (such as "pay_order_sub.rm") with an error, as when the network fails. */
    public static void failing(String address, Runnable what) throws Exception {
        Field field = StubServer.class.getDeclaredField("http");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(server);
        http.createContext("/api/ServicesApi.ashx" + address, x -> {
            x.sendResponseHeaders(503, -1);
            x.close();
        });
        try {
            what.run();
        } finally {
            http.removeContext("/api/ServicesApi.ashx" + address);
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
