/*
 * Uses ButterKnife to bind one image view of BoFangActivity2. The constructor finds img_suo under
 * the given root and stores it in imgSuo, and unbind clears it. A second unbind throws
 * IllegalStateException.
 */
package com.talnovex.ttjj.bofang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class BoFangActivity2_ViewBinding<T extends BoFangActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public BoFangActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not an ImageView.
    target.imgSuo = Utils.findRequiredViewAsType(source, R.id.img_suo, "field 'imgSuo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgSuo = null;

    this.target = null;
  }
}
