/*
 * Connects the six view fields of Fragment_JiaJiaoLunTan to an inflated layout and releases them.
 * The constructor looks up each id as the declared type, and unbind nulls every field and the
 * target; a second unbind throws IllegalStateException.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class Fragment_JiaJiaoLunTan_ViewBinding<T extends Fragment_JiaJiaoLunTan> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_JiaJiaoLunTan_ViewBinding(T target, View source) {
    this.target = target;

    // rcList is a plain RecyclerView for the tab strip, while lvList must be a RefreshRecyclerView
    // because the fragment calls its load-more and no-more methods.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.btnFabu = Utils.findRequiredViewAsType(source, R.id.btn_fabu, "field 'btnFabu'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // After this, any fragment callback that still touches these fields, such as a late network
    // reply, would find them null.
    target.rcList = null;
    target.lvList = null;
    target.layYes = null;
    target.layNull = null;
    target.swipeCon = null;
    target.btnFabu = null;
    this.target = null;
  }
}
