/*
 * Looks up each view that CarActivity marks with BindView in the given root and stores it in the
 * matching field, and unbind sets those fields back to null. Each lookup fails if the view is
 * missing or of the wrong class. The quoted field names are used only in those failure messages.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

/**
 * Holds the activity between binding and unbinding. A null target marks the bindings as already
 * cleared.
 */
public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread with a root that contains every listed id. viewPinpai and viewJifen
   * are plain View fields, so they skip the type check.
   */
  @UiThread
  public CarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.rbPinpai = Utils.findRequiredViewAsType(source, R.id.rb_pinpai, "field 'rbPinpai'", RadioButton.class);
    target.rbJifen = Utils.findRequiredViewAsType(source, R.id.rb_jifen, "field 'rbJifen'", RadioButton.class);
    target.viewPinpai = Utils.findRequiredView(source, R.id.view_pinpai, "field 'viewPinpai'");
    target.viewJifen = Utils.findRequiredView(source, R.id.view_jifen, "field 'viewJifen'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.swCon = Utils.findRequiredViewAsType(source, R.id.sw_con, "field 'swCon'", SwipeRefreshLayout.class);
    target.imgIsall = Utils.findRequiredViewAsType(source, R.id.img_isall, "field 'imgIsall'", ImageView.class);
    target.layCkall = Utils.findRequiredViewAsType(source, R.id.lay_ckall, "field 'layCkall'", LinearLayout.class);
    target.tvMtag = Utils.findRequiredViewAsType(source, R.id.tv_mtag, "field 'tvMtag'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvMtag2 = Utils.findRequiredViewAsType(source, R.id.tv_mtag2, "field 'tvMtag2'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.layOrder = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'layOrder'", LinearLayout.class);
    target.layCar = Utils.findRequiredViewAsType(source, R.id.lay_car, "field 'layCar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.rbPinpai = null;
    target.rbJifen = null;
    target.viewPinpai = null;
    target.viewJifen = null;
    target.lvList = null;
    target.swCon = null;
    target.imgIsall = null;
    target.layCkall = null;
    target.tvMtag = null;
    target.tvTotalPrice = null;
    target.tvMtag2 = null;
    target.tvSubmit = null;
    target.layOrder = null;
    target.layCar = null;

    // Dropping the activity reference lets the check above catch a repeated call.
    this.target = null;
  }
}
