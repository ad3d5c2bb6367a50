/*
 * Binds the balance text and the action button to views looked up by id, and clears both in
 * unbind. A missing view fails the binding, and calling unbind a second time throws.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class MyQIanBaoActivity_ViewBinding<T extends MyQIanBaoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyQIanBaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMonry = Utils.findRequiredViewAsType(source, R.id.tv_monry, "field 'tvMonry'", TextView.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target first is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonry = null;
    target.btnWenzi = null;
  }
}
