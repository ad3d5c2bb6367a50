/*
 * Looks up lv_list under source and stores it as SelectQuActivity's lvList, failing with an
 * exception if it is absent or not a ListView. unbind clears both references, and any later unbind
 * throws IllegalStateException.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class SelectQuActivity_ViewBinding<T extends SelectQuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectQuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;

    this.target = null;
  }
}
