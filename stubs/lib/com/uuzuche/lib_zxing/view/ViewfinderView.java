// Stand-in for the zxing scanner library (com.uuzuche.lib_zxing): the scan frame a scanner layout
// may hold; here a plain, empty view.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
