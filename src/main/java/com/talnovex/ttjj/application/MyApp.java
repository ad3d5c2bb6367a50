/*
 * Starts the app's shared libraries once per process: NoHttp for requests, RongIM messaging, and
 * Universal Image Loader with its default configuration. It also keeps a static list of open
 * activities so that all of them can be finished together.
 */
package com.talnovex.ttjj.application;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

public class MyApp extends Application {

    /** Screens that are open; every BaseActivity registers itself in onCreate. */
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(this);
        RongIM.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Duplicates are not checked, so an activity added twice is listed twice.
     */
    public static void AddActivity(Activity activity) {
        activities.add(activity);
    }

    public static void RemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every registered screen (logout). */
    public static void clearActivity() {
        // Loops over a copy so that RemoveActivity calls made while screens finish cannot change
        // the list under the loop; the list is then emptied.
        for (Activity activity : new ArrayList<>(activities))
            activity.finish();
        activities.clear();
    }
}
