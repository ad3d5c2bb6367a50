/*
 * Binds the five views of LunTanFaBuActivity's layout into its fields when constructed and clears
 * them in unbind, so the two calls pair once per binding.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class LunTanFaBuActivity_ViewBinding<T extends LunTanFaBuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LunTanFaBuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from source or the view has another type, so a layout change fails at bind time rather than
    // later.
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.recImgs = Utils.findRequiredViewAsType(source, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
    target.layTupian = Utils.findRequiredViewAsType(source, R.id.lay_tupian, "field 'layTupian'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMsg = null;
    target.recImgs = null;
    target.layTupian = null;
    target.btnSave = null;
    target.etTitle = null;

    // Dropping target last is what makes a second unbind throw above.
    this.target = null;
  }
}
