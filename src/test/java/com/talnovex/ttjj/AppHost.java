package com.talnovex.ttjj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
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
 * {@code tap ID-OR-TEXT}, {@code type ID TEXT}, {@code back}, {@code show}, {@code shot FILE.png}.
 * The current screen's visible texts are printed at the start and after {@code show}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Toast lastToast;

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
                        tap(line.substring(4).trim());
                        break;
                    case "type":
                        ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        Dialog dialog = ShadowDialog.getLatestDialog();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.onBackPressed();
                        } else {
                            top().onBackPressed();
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
        while (true) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                break;
            }
            // the same start, as recorded with its request code
            ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
            int requestCode = forResult != null && forResult.intent.filterEquals(started) ? forResult.requestCode : -1;
            if (started.getComponent() != null) { // not a system screen such as the permission request
                open(started, requestCode);
                return;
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
            }
        }
        if (stack.isEmpty()) {
            System.out.println("the app has closed");
            System.exit(0);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String idOrText) {
        View root = root();
        int id = top().getResources().getIdentifier(idOrText, "id", top().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) { // a button before a label of the same text
            view = byText(root, idOrText, true);
        }
        if (view == null) {
            view = byText(root, idOrText, false);
        }
        if (view == null) {
            throw new AssertionError("no view with id or text " + idOrText);
        }
        return view;
    }

    private static View byText(View view, String text, boolean clickable) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && (view.isClickable() || !clickable)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap where the view stands on screen, so that lists, touch listeners and click listeners all see it. */
    private void tap(String idOrText) {
        View view = find(idOrText);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void show() {
        System.out.println("== " + top().getClass().getSimpleName());
        print(root(), "");
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = view.getId() > 0 ? safeName(view) : "";
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty() || view instanceof EditText) {
                System.out.println(indent + (name.isEmpty() ? "" : "[" + name + "] ") + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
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
