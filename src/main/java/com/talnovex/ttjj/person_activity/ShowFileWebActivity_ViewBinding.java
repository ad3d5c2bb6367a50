/*
 * Wires the activity's WebView and download text view from the inflated layout, and clears both
 * fields again on unbind.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class ShowFileWebActivity_ViewBinding<T extends ShowFileWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowFileWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type; the quoted field name
    // goes into that error.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.tvWenzi = Utils.findRequiredViewAsType(source, R.id.tv_wenzi, "field 'tvWenzi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webContent = null;
    target.tvWenzi = null;

    this.target = null;
  }
}
