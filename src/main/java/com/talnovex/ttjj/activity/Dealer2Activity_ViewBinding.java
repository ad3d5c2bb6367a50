/*
 * Connects the dealer-list activity to its layout through ButterKnife, filling five view fields in
 * the constructor and nulling them in unbind, which may run only once.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

/**
 * 我的经销商
 */
public class Dealer2Activity_ViewBinding<T extends Dealer2Activity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * A missing id or a view of another class makes the lookup throw, naming the quoted field.
   */
  @UiThread
  public Dealer2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.imgEttag = Utils.findRequiredViewAsType(source, R.id.img_ettag, "field 'imgEttag'", ImageView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.etSearch = null;
    target.imgEttag = null;
    target.lv = null;
    target.swipeContain = null;

    // Clearing the target arms the guard above.
    this.target = null;
  }
}
