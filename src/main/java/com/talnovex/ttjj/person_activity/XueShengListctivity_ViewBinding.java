/*
 * Binds XueShengListctivity's lvList and btnWenzi to the views found by id in source. unbind
 * clears both fields once, and a second unbind throws IllegalStateException.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class XueShengListctivity_ViewBinding<T extends XueShengListctivity> implements Unbinder {
  protected T target;

  @UiThread
  public XueShengListctivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrong-typed view fails here with an exception naming the quoted field.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.btnWenzi = null;

    this.target = null;
  }
}
