/*
 * Dialog whose only content is a small platform ProgressBar; its look comes from the theme
 * resource the caller passes.
 */
package com.talnovex.ttjj.nohttp;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading spinner shown while a request runs.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
    }
}
