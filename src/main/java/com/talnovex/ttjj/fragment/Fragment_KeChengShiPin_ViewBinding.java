/*
 * Uses ButterKnife to wire two views of Fragment_KeChengShiPin. The constructor finds the swipe
 * refresh layout and the refreshable recycler view under the fragment's root and stores them in
 * its fields. unbind nulls both, so the fragment no longer holds the views.
 */
package com.talnovex.ttjj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class Fragment_KeChengShiPin_ViewBinding<T extends Fragment_KeChengShiPin> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_KeChengShiPin_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise null the fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeCon = null;
    target.lvList = null;

    this.target = null;
  }
}
