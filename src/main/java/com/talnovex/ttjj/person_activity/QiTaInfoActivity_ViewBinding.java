/*
 * Binds the avatar, the name and points texts, and the two menu rows to views looked up by id, and
 * clears all five in unbind. A view that is missing or of the wrong type fails the binding, and a
 * second unbind throws.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.CircularImage;

public class QiTaInfoActivity_ViewBinding<T extends QiTaInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QiTaInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layShoucang = Utils.findRequiredViewAsType(source, R.id.lay_shoucang, "field 'layShoucang'", LinearLayout.class);
    target.layShezhi = Utils.findRequiredViewAsType(source, R.id.lay_shezhi, "field 'layShezhi'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null on the first call, so a repeated unbind is refused instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.layShoucang = null;
    target.layShezhi = null;
    target.tvJifen = null;
  }
}
