/*
 * Binds and releases the registration screen's views. The constructor looks up each of the eleven
 * fields in source by its layout id with ButterKnife's findRequiredViewAsType, which requires the
 * view to exist with the stated type and puts the quoted field name in its error. unbind nulls
 * every field and then target.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class ZhuCeActivity_ViewBinding<T extends ZhuCeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuCeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etV = Utils.findRequiredViewAsType(source, R.id.et_v, "field 'etV'", EditText.class);
    target.btnGetV = Utils.findRequiredViewAsType(source, R.id.btn_getV, "field 'btnGetV'", Button.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
    target.ckIs = Utils.findRequiredViewAsType(source, R.id.ck_is, "field 'ckIs'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.rbJiazhang = Utils.findRequiredViewAsType(source, R.id.rb_jiazhang, "field 'rbJiazhang'", RadioButton.class);
    target.rbLaoshi = Utils.findRequiredViewAsType(source, R.id.rb_laoshi, "field 'rbLaoshi'", RadioButton.class);
    target.rbZhuanjia = Utils.findRequiredViewAsType(source, R.id.rb_zhuanjia, "field 'rbZhuanjia'", RadioButton.class);
    target.rbQita = Utils.findRequiredViewAsType(source, R.id.rb_qita, "field 'rbQita'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPwd = null;
    target.etV = null;
    target.btnGetV = null;
    target.btnReg = null;
    target.ckIs = null;
    target.tvXieyi = null;
    target.rbJiazhang = null;
    target.rbLaoshi = null;
    target.rbZhuanjia = null;
    target.rbQita = null;

    // Clearing target last is what lets the guard above reject any later call.
    this.target = null;
  }
}
