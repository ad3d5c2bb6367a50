/*
 * Binds and releases the three views of JiaoShiFaSongMsgListActivity. The constructor looks each
 * one up by id under the given root view and stores it in the activity's field, and unbind clears
 * those fields.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class JiaoShiFaSongMsgListActivity_ViewBinding<T extends JiaoShiFaSongMsgListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaoShiFaSongMsgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.swipeCon = null;
    target.toolbarTab = null;

    this.target = null;
  }
}
