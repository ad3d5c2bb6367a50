/*
 * ButterKnife binding for TongZhiFaFangActivity: its constructor, reached through ButterKnife.bind
 * in onCreate, finds the five annotated views in source and writes them into the activity's
 * package-visible fields, and unbind() nulls those fields again.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class TongZhiFaFangActivity_ViewBinding<T extends TongZhiFaFangActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TongZhiFaFangActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, naming the field in the message.
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.laySelect = Utils.findRequiredViewAsType(source, R.id.lay_select, "field 'laySelect'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recImgs = Utils.findRequiredViewAsType(source, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works once: the end of this method nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMsg = null;
    target.btnSave = null;
    target.laySelect = null;
    target.tvName = null;
    target.recImgs = null;

    this.target = null;
  }
}
