/*
 * Connects the fields of a FaHuoJingXiaoShangActivity to the views of its layout and clears them
 * again. The constructor looks up each view by id under source and stores it in the target's
 * field, so it must run after the layout exists and before those fields are read. unbind nulls the
 * same seven fields and the target, so a second unbind throws.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class FaHuoJingXiaoShangActivity_ViewBinding<T extends FaHuoJingXiaoShangActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FaHuoJingXiaoShangActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is missing under source or
    // its view has another type, so a field is never left null.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.imgEttag = Utils.findRequiredViewAsType(source, R.id.img_ettag, "field 'imgEttag'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.btnWenzi = null;
    target.imgEttag = null;
    target.lvList = null;
    target.swipeContain = null;
    target.layYes = null;
    target.layNull = null;

    this.target = null;
  }
}
