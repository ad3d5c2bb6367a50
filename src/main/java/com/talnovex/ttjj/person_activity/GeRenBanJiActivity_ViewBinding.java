/*
 * Binds GeRenBanJiActivity's tvDesc from the source view and clears it again in unbind.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class GeRenBanJiActivity_ViewBinding<T extends GeRenBanJiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GeRenBanJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if tv_desc is missing or is not a TextView.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesc = null;

    this.target = null;
  }
}
