/*
 * Fills Fragment_PeiXunFuDao's four bound view fields by looking up their ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

import pl.droidsonroids.gif.GifImageView;

public class Fragment_PeiXunFuDao_ViewBinding<T extends Fragment_PeiXunFuDao> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_PeiXunFuDao_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type; the
    // quoted field name appears in that error.
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", GridView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.layLuntan = Utils.findRequiredViewAsType(source, R.id.lay_luntan, "field 'layLuntan'", LinearLayout.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imgGif'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls target at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvList = null;
    target.swipeCon = null;
    target.layLuntan = null;
    target.imgGif = null;

    this.target = null;
  }
}
