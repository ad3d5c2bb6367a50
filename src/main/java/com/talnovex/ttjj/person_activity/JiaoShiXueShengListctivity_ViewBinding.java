/*
 * ButterKnife view binding for JiaoShiXueShengListctivity. The constructor assigns the activity's
 * five @BindView fields from the inflated view, and unbind() sets them back to null.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class JiaoShiXueShengListctivity_ViewBinding<T extends JiaoShiXueShengListctivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent from the layout or the view has a different type.
   */
  @UiThread
  public JiaoShiXueShengListctivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnAll'", Button.class);
  }

  /**
   * Works only once. After the first call target is null, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.lvList = null;
    target.swipeCon = null;
    target.btnSave = null;
    target.btnAll = null;

    this.target = null;
  }
}
