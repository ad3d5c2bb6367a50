/*
 * Binds MyYeJiActivity's view fields to views found by id in a source view, and clears them again
 * on unbind. The constructor does every lookup at once; unbind nulls each field and then its own
 * target reference.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class MyYeJiActivity_ViewBinding<T extends MyYeJiActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required. ButterKnife's findRequiredViewAsType throws if the id is absent from
   * source or the view is not of the given class, so the layout must contain all twelve ids.
   */
  @UiThread
  public MyYeJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivXunzhang = Utils.findRequiredViewAsType(source, R.id.iv_xunzhang, "field 'ivXunzhang'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelname = Utils.findRequiredViewAsType(source, R.id.tv_levelname, "field 'tvLevelname'", TextView.class);
    target.tvIsdabiao = Utils.findRequiredViewAsType(source, R.id.tv_isdabiao, "field 'tvIsdabiao'", TextView.class);
    target.tvBiaozhun = Utils.findRequiredViewAsType(source, R.id.tv_biaozhun, "field 'tvBiaozhun'", TextView.class);
    target.tvDangqian = Utils.findRequiredViewAsType(source, R.id.tv_dangqian, "field 'tvDangqian'", TextView.class);
    target.layCur = Utils.findRequiredViewAsType(source, R.id.lay_cur, "field 'layCur'", LinearLayout.class);
    target.tvNiandu = Utils.findRequiredViewAsType(source, R.id.tv_niandu, "field 'tvNiandu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.ivLeft = null;
    target.tvDate = null;
    target.ivRight = null;
    target.ivXunzhang = null;
    target.tvLevel = null;
    target.tvLevelname = null;
    target.tvIsdabiao = null;
    target.tvBiaozhun = null;
    target.tvDangqian = null;
    target.layCur = null;
    target.tvNiandu = null;

    // Dropping the reference is what makes later unbind calls fail the check above.
    this.target = null;
  }
}
