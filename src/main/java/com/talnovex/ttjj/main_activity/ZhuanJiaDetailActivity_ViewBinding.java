/*
 * Connects the nine view fields of ZhuanJiaDetailActivity to views inside the given root view, and
 * later detaches them. The constructor looks up each view by resource id under source and assigns
 * it to the target. unbind then clears those same fields and the stored target, so it must follow
 * construction and can succeed only once.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class ZhuanJiaDetailActivity_ViewBinding<T extends ZhuanJiaDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuanJiaDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source tree or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZhicheng = Utils.findRequiredViewAsType(source, R.id.tv_zhicheng, "field 'tvZhicheng'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvName = null;
    target.tvZhicheng = null;
    target.tvShow = null;
    target.tvDesc = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.btnSave = null;

    this.target = null;
  }
}
