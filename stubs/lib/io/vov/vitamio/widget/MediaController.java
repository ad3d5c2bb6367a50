// Stand-in for the Vitamio video library (io.vov.vitamio): playback controls, an empty view here.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }
}
