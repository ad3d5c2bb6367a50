/*
 * ButterKnife binding for WangJiMiMaActivity: its constructor, reached through ButterKnife.bind in
 * onCreate, finds the six annotated views in source and writes them into the activity's
 * package-visible fields, and unbind() nulls those fields again.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class WangJiMiMaActivity_ViewBinding<T extends WangJiMiMaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WangJiMiMaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, naming the field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etV = Utils.findRequiredViewAsType(source, R.id.et_v, "field 'etV'", EditText.class);
    target.btnGetV = Utils.findRequiredViewAsType(source, R.id.btn_getV, "field 'btnGetV'", Button.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRpwd = Utils.findRequiredViewAsType(source, R.id.et_rpwd, "field 'etRpwd'", EditText.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works once: the end of this method nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etV = null;
    target.btnGetV = null;
    target.etPwd = null;
    target.etRpwd = null;
    target.btnReg = null;

    this.target = null;
  }
}
