// Stand-in for the RollViewPager library (com.jude.rollviewpager): a banner pager. Nothing in the
// app creates one; it is only the type the banner adapters are built with.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RollPagerView extends ViewPager {

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
