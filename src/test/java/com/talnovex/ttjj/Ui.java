package com.talnovex.ttjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnovex.ttjj.main_activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Predicate;

/** What a person does on a screen, for the start host and the job tests: find, tap, type, read, log in. */
public final class Ui {

    private Ui() {
    }

    /** The next screen of the app that "from" started (the system's permission screens left aside), or null. */
    public static Intent next(Activity from) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The next screen of the app that "from" started, of this type, built from its intent; then its answers arrive. */
    public static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        Net.settle();
        return started;
    }

    /** Logs in through the login screen (role: the radio button's id, such as R.id.rb_jiazhang); returns the session's preferences. */
    public static SharedPreferences logIn(String phone, String pwd, int role) {
        Net.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.et_phone), phone);
        type(login.findViewById(R.id.et_pwd), pwd);
        ((RadioButton) login.findViewById(role)).setChecked(true);
        tap(find(login.getWindow().getDecorView(), "登录"));
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    /** Logs in as logIn does, then lets pass the screens that the login started (the main screen, the system's permission requests). */
    public static void logInOnly(String phone, String pwd, int role) {
        logIn(phone, pwd, role);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The view with this id name, else the shown clickable view with this text (a field's hint too) or description, else any shown view with it. */
    public static View find(View root, String idOrText) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(idOrText, "id", c.getPackageName());
        // the shown one first: several tabs may hold the same ids
        View view = id != 0 ? first(root, v -> v.getId() == id && v.isShown()) : null;
        if (view == null && id != 0) {
            view = root.findViewById(id);
        }
        if (view == null) {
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

    public static View find(Activity activity, String idOrText) {
        return find(activity.getWindow().getDecorView(), idOrText);
    }

    /** The first view under view (itself included) that matches. */
    private static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View byText(View view, String text, boolean clickable) {
        if (!view.isShown()) {
            return null;
        }
        boolean named = view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || view instanceof EditText && text.equals(String.valueOf(((TextView) view).getHint())))
                || text.equals(String.valueOf(view.getContentDescription()));
        if (named && (view.isClickable() || !clickable)) {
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

    /** A tap where the view stands on screen (scrolled into view first), so that lists, touch listeners and click listeners all see it; then the answers arrive. */
    public static void tap(View view) {
        frame();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list performs the click of its row once the pressed state has shown (a grid a while later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Net.settle();
    }

    /** Lets the screen lay out its last change, as it does before a person sees it. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void tap(Activity activity, String idOrText) {
        tap(find(activity, idOrText));
    }

    /** The keyboard's action key (search, send, …) on a text field; then the answers arrive. */
    public static void enter(View field) {
        TextView text = (TextView) field;
        text.onEditorAction(text.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Net.settle();
    }

    /** Scrolls the first list under view to its last row, as a finger would, so that a load-more footer comes into view. */
    public static void scrollToEnd(View view) {
        RecyclerView list = (RecyclerView) first(view, v -> v instanceof RecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frame();
        Net.settle();
    }

    /** A finger drawn down from the top of view (pull to refresh); then the answers arrive. */
    public static void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 10;
        float step = 30 * view.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric plays the spinner's animation but never calls the view's onAnimationEnd, on which the refresh waits
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) parent).isRefreshing()) {
                ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(parent, "mCircleView"), "onAnimationEnd");
            }
        }
        Net.settle();
    }

    /** The shown texts under root, one a line, as "[id] text" where the view has an id; empty fields show their hint. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        print(root, "", out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = view.getId() > 0 ? idName(view) : "";
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty() || view instanceof EditText) {
                out.append(indent).append(name.isEmpty() ? "" : "[" + name + "] ").append(shown.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof WebView) {
            out.append(indent).append(view.getId() > 0 ? "[" + idName(view) + "] " : "").append(page((WebView) view)).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ", out);
            }
        }
    }

    /** What a web view shows, as plain text: the HTML it was given, else the page at the address it loaded. */
    private static String page(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        String html = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : null;
        String url = shadow.getLastLoadedUrl();
        if (html == null && url != null && url.startsWith("http")) {
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                html = url + ": " + e;
            }
        }
        return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
