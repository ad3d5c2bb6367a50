/*
 * Looks up seven views by ID in a source view and stores them in the activity's fields, then
 * clears them in unbind. The constructor fills every field, and unbind may run only once per
 * binding.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

/**
 * The type parameter lets the binding accept the activity or any subclass of it.
 */
public class ShangChengActivity_ViewBinding<T extends ShangChengActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShangChengActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or the view has another type; the quoted
    // string names the field in that error.
    target.etTsearch = Utils.findRequiredViewAsType(source, R.id.et_tsearch, "field 'etTsearch'", EditText.class);
    target.fSearch = Utils.findRequiredViewAsType(source, R.id.f_search, "field 'fSearch'", FrameLayout.class);
    target.tvTcount = Utils.findRequiredViewAsType(source, R.id.tv_tcount, "field 'tvTcount'", TextView.class);
    target.fCar = Utils.findRequiredViewAsType(source, R.id.f_car, "field 'fCar'", FrameLayout.class);
    target.lvFenlei = Utils.findRequiredViewAsType(source, R.id.lv_fenlei, "field 'lvFenlei'", ListView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", RefreshRecyclerView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Drops the activity's references to the views.
    target.etTsearch = null;
    target.fSearch = null;
    target.tvTcount = null;
    target.fCar = null;
    target.lvFenlei = null;
    target.lvProduct = null;
    target.swipeCon = null;

    // Clearing this makes any later unbind hit the check above.
    this.target = null;
  }
}
