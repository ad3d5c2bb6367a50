/*
 * Butter Knife binding for BindQQActivity: the constructor finds the QQ field and the save button
 * in source and stores them on the target, and unbind clears both and drops the target.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class BindQQActivity_ViewBinding<T extends BindQQActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindQQActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etQq = null;
    target.btnSave = null;

    this.target = null;
  }
}
