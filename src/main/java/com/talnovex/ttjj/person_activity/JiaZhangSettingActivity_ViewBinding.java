/*
 * Connects the four views that JiaZhangSettingActivity marks with @BindView to their ids inside
 * the given source view, and sets those fields back to null on unbind.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class JiaZhangSettingActivity_ViewBinding<T extends JiaZhangSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaZhangSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view found there is not of the
    // requested type.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.layUs = Utils.findRequiredViewAsType(source, R.id.lay_us, "field 'layUs'", LinearLayout.class);
    target.layCall = Utils.findRequiredViewAsType(source, R.id.lay_call, "field 'layCall'", LinearLayout.class);
    target.layFankui = Utils.findRequiredViewAsType(source, R.id.lay_fankui, "field 'layFankui'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnExit = null;
    target.layUs = null;
    target.layCall = null;
    target.layFankui = null;

    this.target = null;
  }
}
