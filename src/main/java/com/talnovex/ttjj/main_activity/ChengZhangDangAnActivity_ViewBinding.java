/*
 * Connects the entry screen's four view fields to the inflated layout by id and clears them again
 * on unbind.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class ChengZhangDangAnActivity_ViewBinding<T extends ChengZhangDangAnActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw with the field's name, so the
   * layout must provide all four.
   */
  @UiThread
  public ChengZhangDangAnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.tvPpname = Utils.findRequiredViewAsType(source, R.id.tv_ppname, "field 'tvPpname'", TextView.class);
    target.laySelectpp = Utils.findRequiredViewAsType(source, R.id.lay_selectpp, "field 'laySelectpp'", LinearLayout.class);
  }

  /**
   * Clears the fields and the target. Calling it again throws IllegalStateException, and overrides
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.btnSave = null;
    target.tvPpname = null;
    target.laySelectpp = null;

    this.target = null;
  }
}
