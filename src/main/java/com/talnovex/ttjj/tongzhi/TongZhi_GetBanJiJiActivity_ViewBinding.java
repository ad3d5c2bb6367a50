/*
 * Connects the list, refresh layout and text button of a TongZhi_GetBanJiJiActivity to its fields
 * by looking up their view ids in the inflated layout, and clears those fields again on unbind.
 */
package com.talnovex.ttjj.tongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class TongZhi_GetBanJiJiActivity_ViewBinding<T extends TongZhi_GetBanJiJiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TongZhi_GetBanJiJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.swipeCon = null;
    target.btnWenzi = null;

    this.target = null;
  }
}
