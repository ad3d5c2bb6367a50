/*
 * Binds nine views of the login screen into fields of the target activity and clears them again.
 * The constructor looks up each resource id in source with findRequiredViewAsType. That call
 * throws with the quoted field description if a view is missing or of another type, so a layout
 * change surfaces at bind time. unbind nulls the same nine fields and then the target.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
    target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
    target.rbJiazhang = Utils.findRequiredViewAsType(source, R.id.rb_jiazhang, "field 'rbJiazhang'", RadioButton.class);
    target.rbLaoshi = Utils.findRequiredViewAsType(source, R.id.rb_laoshi, "field 'rbLaoshi'", RadioButton.class);
    target.rbZhuanjia = Utils.findRequiredViewAsType(source, R.id.rb_zhuanjia, "field 'rbZhuanjia'", RadioButton.class);
    target.rbQita = Utils.findRequiredViewAsType(source, R.id.rb_qita, "field 'rbQita'", RadioButton.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPwd = null;
    target.imgWeixin = null;
    target.imgQq = null;
    target.rbJiazhang = null;
    target.rbLaoshi = null;
    target.rbZhuanjia = null;
    target.rbQita = null;
    target.spinner = null;

    this.target = null;
  }
}
