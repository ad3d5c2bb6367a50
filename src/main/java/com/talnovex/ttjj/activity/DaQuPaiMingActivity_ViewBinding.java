/*
 * Connects a ranking screen's activity to its inflated layout through ButterKnife. The constructor
 * looks up every view by id in the given root and stores it in a field of the activity, and unbind
 * sets those same fields back to null. The constructor must run before unbind, and unbind may run
 * only once: the second call throws because the target has already been cleared.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.MyListView;

/**
 * 大区排名
 */
public class DaQuPaiMingActivity_ViewBinding<T extends DaQuPaiMingActivity> implements Unbinder {
  /**
   * The activity that receives the views. It stays set from construction until unbind, and null
   * here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup searches the given root view. A missing id makes ButterKnife throw, and the quoted
   * field name appears in that error. The typed variants also cast the view to the given class, so
   * an element of a different type in the layout fails here instead of later in the activity.
   */
  @UiThread
  public DaQuPaiMingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rbNian = Utils.findRequiredViewAsType(source, R.id.rb_nian, "field 'rbNian'", RadioButton.class);
    target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    target.rbRi = Utils.findRequiredViewAsType(source, R.id.rb_ri, "field 'rbRi'", RadioButton.class);
    // These three fields are plain View, so no cast is needed and the untyped lookup is used.
    target.viewNian = Utils.findRequiredView(source, R.id.view_nian, "field 'viewNian'");
    target.viewYue = Utils.findRequiredView(source, R.id.view_yue, "field 'viewYue'");
    target.viewRi = Utils.findRequiredView(source, R.id.view_ri, "field 'viewRi'");
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layDate = Utils.findRequiredViewAsType(source, R.id.lay_date, "field 'layDate'", RelativeLayout.class);
    target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
    target.hsGongsibang = Utils.findRequiredViewAsType(source, R.id.hs_gongsibang, "field 'hsGongsibang'", LinearLayout.class);
    target.imgShengdai1 = Utils.findRequiredViewAsType(source, R.id.img_shengdai1, "field 'imgShengdai1'", ImageView.class);
    target.tvShengdai1 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai1, "field 'tvShengdai1'", TextView.class);
    target.imgShengdai2 = Utils.findRequiredViewAsType(source, R.id.img_shengdai2, "field 'imgShengdai2'", ImageView.class);
    target.tvShengdai2 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai2, "field 'tvShengdai2'", TextView.class);
    target.imgShengdai3 = Utils.findRequiredViewAsType(source, R.id.img_shengdai3, "field 'imgShengdai3'", ImageView.class);
    target.tvShengdai3 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai3, "field 'tvShengdai3'", TextView.class);
    target.imgTuandui1 = Utils.findRequiredViewAsType(source, R.id.img_tuandui1, "field 'imgTuandui1'", ImageView.class);
    target.tvTuandui1 = Utils.findRequiredViewAsType(source, R.id.tv_tuandui1, "field 'tvTuandui1'", TextView.class);
    target.imgTuandui2 = Utils.findRequiredViewAsType(source, R.id.img_tuandui2, "field 'imgTuandui2'", ImageView.class);
    target.tvTuandui2 = Utils.findRequiredViewAsType(source, R.id.tv_tuandui2, "field 'tvTuandui2'", TextView.class);
    target.imgTuandui3 = Utils.findRequiredViewAsType(source, R.id.img_tuandui3, "field 'imgTuandui3'", ImageView.class);
    target.tvTuandui3 = Utils.findRequiredViewAsType(source, R.id.tv_tuandui3, "field 'tvTuandui3'", TextView.class);
    // MyListView is a project class, so the layout element with this id must be that class for the
    // cast to succeed.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.hsDaqutuanduibang = Utils.findRequiredViewAsType(source, R.id.hs_daqutuanduibang, "field 'hsDaqutuanduibang'", LinearLayout.class);
  }

  /**
   * Called when the activity's views are no longer needed. Afterwards any use of these fields in
   * the activity meets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here, so a field added to one list must
    // also be added to the other.
    target.rbNian = null;
    target.rbYue = null;
    target.rbRi = null;
    target.viewNian = null;
    target.viewYue = null;
    target.viewRi = null;
    target.ivLeft = null;
    target.tvDate = null;
    target.ivRight = null;
    target.layDate = null;
    target.tvPaiming = null;
    target.hsGongsibang = null;
    target.imgShengdai1 = null;
    target.tvShengdai1 = null;
    target.imgShengdai2 = null;
    target.tvShengdai2 = null;
    target.imgShengdai3 = null;
    target.tvShengdai3 = null;
    target.imgTuandui1 = null;
    target.tvTuandui1 = null;
    target.imgTuandui2 = null;
    target.tvTuandui2 = null;
    target.imgTuandui3 = null;
    target.tvTuandui3 = null;
    target.lvList = null;
    target.scroll = null;
    target.swipeCon = null;
    target.hsDaqutuanduibang = null;

    // Dropping the target is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
