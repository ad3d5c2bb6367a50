/*
 * Binds five views of TongZhi_GetXueXiaoJiActivity by id: two buttons, a RefreshRecyclerView list,
 * the SwipeRefreshLayout around it and a keyword EditText; unbind clears them all and the target.
 */
package com.talnovex.ttjj.tongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class TongZhi_GetXueXiaoJiActivity_ViewBinding<T extends TongZhi_GetXueXiaoJiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TongZhi_GetXueXiaoJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the exception it throws when the id is missing or the view
    // has another class, so the first bad id stops binding.
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnAll'", Button.class);
    target.etIkey = Utils.findRequiredViewAsType(source, R.id.et_ikey, "field 'etIkey'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use: the first call nulls this.target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.lvList = null;
    target.swipeCon = null;
    target.btnAll = null;
    target.etIkey = null;

    this.target = null;
  }
}
