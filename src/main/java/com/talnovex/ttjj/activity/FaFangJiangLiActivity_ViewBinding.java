/*
 * Binds the three views of FaFangJiangLiActivity by id when constructed, and clears them again in
 * unbind. Each lookup fails at bind time if the view is missing from the layout or has the wrong
 * type.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class FaFangJiangLiActivity_ViewBinding<T extends FaFangJiangLiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FaFangJiangLiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.imgJgzhengmian = Utils.findRequiredViewAsType(source, R.id.img_jgzhengmian, "field 'imgJgzhengmian'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPrice = null;
    target.imgJgzhengmian = null;
    target.btnSave = null;

    this.target = null;
  }
}
