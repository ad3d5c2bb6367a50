// Stand-in for the Vitamio video library (io.vov.vitamio): the native renderer is not part of
// this build.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /** The renderer is never installed. */
    public static boolean isInitialized(Context context) {
        return false;
    }
}
