/*
 * Binds twelve views from a layout into fields of a NewsDetail2Activity and later clears them,
 * using Butterknife's Unbinder contract. The constructor looks up each view by resource id under
 * the given root view and casts it to the field's type. unbind nulls the same fields and drops the
 * stored activity, so it should be called once, after construction.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.talnovex.ttjj.R;

public class NewsDetail2Activity_ViewBinding<T extends NewsDetail2Activity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; null after unbind marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public NewsDetail2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, with the
    // quoted field name in the message, instead of leaving a null field.
    target.tvBiaoti = Utils.findRequiredViewAsType(source, R.id.tv_biaoti, "field 'tvBiaoti'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.etPinglun = Utils.findRequiredViewAsType(source, R.id.et_pinglun, "field 'etPinglun'", EditText.class);
    target.tvPinglunnum = Utils.findRequiredViewAsType(source, R.id.tv_pinglunnum, "field 'tvPinglunnum'", TextView.class);
    target.imgComm = Utils.findRequiredViewAsType(source, R.id.img_comm, "field 'imgComm'", ImageView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to the views.
    target.tvBiaoti = null;
    target.video = null;
    target.imgHead = null;
    target.imgPlay = null;
    target.pb = null;
    target.webContent = null;
    target.etPinglun = null;
    target.tvPinglunnum = null;
    target.imgComm = null;
    target.imgShoucang = null;
    target.imgTop = null;
    target.imgBottom = null;

    // Clearing target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
