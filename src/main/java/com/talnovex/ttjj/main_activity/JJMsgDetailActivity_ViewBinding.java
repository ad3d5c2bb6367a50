/*
 * Binds the views of JJMsgDetailActivity's layout to that activity's fields. The constructor looks
 * up each id under source and assigns it to the matching field of target, and unbind later sets
 * all those fields to null. unbind works once per binding: it clears target, so a second call
 * throws IllegalStateException.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.MyGridView;

public class JJMsgDetailActivity_ViewBinding<T extends JJMsgDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JJMsgDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, so the layout must hold all eleven views with these exact types.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", MyGridView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWenjian = Utils.findRequiredViewAsType(source, R.id.tv_wenjian, "field 'tvWenjian'", TextView.class);
    target.layWenjian = Utils.findRequiredViewAsType(source, R.id.lay_wenjian, "field 'layWenjian'", LinearLayout.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.layWeb = Utils.findRequiredViewAsType(source, R.id.lay_web, "field 'layWeb'", LinearLayout.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so it no longer holds them
    // after unbinding.
    target.tvDate = null;
    target.gvImg = null;
    target.img1 = null;
    target.tvAccount = null;
    target.img2 = null;
    target.tvPhone = null;
    target.tvWenjian = null;
    target.layWenjian = null;
    target.webContent = null;
    target.layWeb = null;
    target.btnWenzi = null;

    this.target = null;
  }
}
