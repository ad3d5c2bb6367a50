/*
 * Wires an AllTianTianJiaJiaoFragment2 to its layout: the constructor finds the views with ids
 * toolbar_tab and container in source, checks their types and stores them in the target's
 * toolbarTab and container fields; unbind clears both fields and drops the target.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class AllTianTianJiaJiaoFragment2_ViewBinding<T extends AllTianTianJiaJiaoFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public AllTianTianJiaJiaoFragment2_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTab = null;
    target.container = null;

    this.target = null;
  }
}
