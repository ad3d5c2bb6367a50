package com.talnovex.ttjj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.talnovex.ttjj.main_activity.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app with Robolectric as its host against the server stand-in. It launches the manifest's
 * launcher activity, then follows the steps in the file named by -Dsteps (one a line):
 * {@code tap ID-OR-TEXT}, {@code type ID TEXT}, {@code back}, {@code show}, {@code shot FILE.png},
 * {@code open CLASS [NAME=VALUE ...]}, {@code location LAT LNG}, {@code pick FILE}, {@code enter ID} (the keyboard's
 * action key), {@code scroll ID} (a list to its end), {@code pull ID} (pull to refresh),
 * {@code wait SECONDS}.
 * The current screen's visible texts are printed at the start and after {@code show}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Toast lastToast;
    /** The system screen last started for a result, the request code it was started with, and by whom. */
    private Intent system;
    private int systemCode;
    private Activity systemFor;

    @Test
    public void run() throws Exception {
        Net.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch, -1);
        show();
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(steps))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] words = line.split("\\s+", 3);
                switch (words[0]) {
                    case "tap":
                        Ui.tap(Ui.find(root(), line.substring(4).trim()));
                        break;
                    case "enter":
                        Ui.enter(Ui.find(root(), words[1]));
                        break;
                    case "scroll":
                        Ui.scrollToEnd(Ui.find(root(), words[1]));
                        break;
                    case "wait": // for work on the app's own threads, such as a payment SDK's
                        Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                        break;
                    case "pull":
                        Ui.pull(Ui.find(root(), words[1]));
                        break;
                    case "type":
                        Ui.type(Ui.find(root(), words[1]), words.length > 2 ? words[2] : "");
                        break;
                    case "open":
                        open(line.substring(5).trim().split("\\s+"));
                        break;
                    case "location":
                        location(Double.parseDouble(words[1]), Double.parseDouble(words[2].trim()));
                        break;
                    case "pick":
                        pick(new File(words[1]));
                        break;
                    case "back":
                        Dialog dialog = dialog();
                        if (dialog != null) {
                            dialog.onBackPressed();
                        } else { // the back key, as a screen that watches for it sees it
                            Activity shown = top();
                            shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        }
                        break;
                    case "show":
                        show();
                        break;
                    case "shot":
                        shot(new File(words[1]));
                        break;
                    default:
                        System.out.println("unknown step: " + words[0]);
                }
                settle();
                Toast toast = ShadowToast.getLatestToast();
                if (toast != null && toast != lastToast) {
                    lastToast = toast;
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
        settle();
    }

    /** Runs the looper until the network is quiet, then follows started and finished activities. */
    private void settle() throws ClassNotFoundException {
        Net.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // what a list row's click, which comes a moment after the touch, asked for
        Net.settle();
        while (true) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                break;
            }
            // the same start, as recorded with its request code
            ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
            int requestCode = forResult != null && forResult.intent.filterEquals(started) ? forResult.requestCode : -1;
            if (started.getComponent() != null) {
                open(started, requestCode);
                return;
            }
            // a system screen: camera, album, crop, file chooser, browser, download, permission request
            System.out.println("system screen: " + started.getAction() + (started.getData() != null ? " " + started.getData() : ""));
            if (requestCode >= 0) {
                system = started;
                systemCode = requestCode;
                systemFor = top();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            ShadowActivity shadow = shadowOf(activity);
            stack.remove(i).pause().stop().destroy();
            int requestCode = requestCodes.remove(i);
            if (i == stack.size() && i > 0) {
                stack.get(i - 1).resume();
                if (requestCode >= 0) {
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                // what the screen below asks for again as it comes back
                Net.settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
        if (stack.isEmpty()) {
            System.out.println("the app has closed");
            System.exit(0);
        }
    }

    /** {@code open CLASS [NAME=VALUE ...]}: a screen on top with string extras, or a fragment in place of the main screen's tab. */
    private void open(String[] words) throws Exception {
        Class<?> type = Class.forName("com.talnovex.ttjj." + words[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity.class.isAssignableFrom(type) ? type : MainActivity.class);
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        if (Activity.class.isAssignableFrom(type)) {
            open(intent, -1);
            return;
        }
        if (!(top() instanceof MainActivity)) {
            open(intent, -1);
        }
        Fragment fragment;
        try {
            fragment = (Fragment) type.getMethod("instantiation").invoke(null);
        } catch (NoSuchMethodException e) {
            fragment = (Fragment) type.getConstructor().newInstance();
        }
        if (intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        ((MainActivity) top()).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    /** {@code location LAT LNG}: the user allows location, and the GPS and network providers get this fix. */
    private void location(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /**
     * {@code pick FILE}: answers the system screen last started for a result with this image, as the system would:
     * the camera and the crop fill their output with it (the crop also returns it as "data"), a pick returns a content uri.
     */
    private void pick(File file) throws Exception {
        if (system == null) {
            throw new AssertionError("no system screen is waiting for a result");
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri output = system.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if ("com.android.camera.action.CROP".equals(system.getAction())) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            int width = system.getIntExtra("outputX", 0);
            int height = system.getIntExtra("outputY", 0);
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            result.putExtra("data", bitmap);
            if (output != null) {
                try (OutputStream out = resolver.openOutputStream(output)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                result.setData(output);
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(system.getAction())) {
            if (output != null) {
                try (OutputStream out = resolver.openOutputStream(output)) {
                    Files.copy(file.toPath(), out);
                }
            }
            result = null;
        } else {
            Uri picked = Uri.parse("content://com.talnovex.ttjj.apphost/picked/" + SystemClock.uptimeMillis() + "/" + file.getName());
            shadowOf(resolver).registerInputStreamSupplier(picked, () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            result.setData(picked);
        }
        Activity target = systemFor;
        int code = systemCode;
        system = null;
        System.out.println("picked " + file + (result != null && result.getData() != null ? " as " + result.getData() : ""));
        shadowOf(target).callOnActivityResult(code, Activity.RESULT_OK, result);
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The dialog last shown of those still showing (a loading dialog may come and go over another). */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void show() {
        System.out.println("== " + top().getClass().getSimpleName());
        System.out.print(Ui.texts(root()));
    }

    private void shot(File out) throws Exception {
        View decor = root();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }
}
