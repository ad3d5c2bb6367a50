package com.talnovex.ttjj;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnovex.ttjj.main_activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a person does on a screen, for the start host and the job tests: find, tap, type, read, log in. */
public final class Ui {

    private Ui() {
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

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The view with this id name, else the shown clickable view with this text or description, else any shown view with it. */
    public static View find(View root, String idOrText) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(idOrText, "id", c.getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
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

    private static View byText(View view, String text, boolean clickable) {
        if (!view.isShown()) {
            return null;
        }
        boolean named = view instanceof TextView && text.equals(((TextView) view).getText().toString())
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

    /** A tap where the view stands on screen, so that lists, touch listeners and click listeners all see it; then the answers arrive. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Net.settle();
    }

    public static void tap(Activity activity, String idOrText) {
        tap(find(activity, idOrText));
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
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ", out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
