/*
 * Binds the certification form's views onto the ZhuanJiaRenZhengActivity fields that carry
 * @BindView. The constructor resolves each id in the source view and assigns it to the target.
 * unbind() nulls those fields and the target so the views are not held after release, and it
 * refuses to run twice.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class ZhuanJiaRenZhengActivity_ViewBinding<T extends ZhuanJiaRenZhengActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuanJiaRenZhengActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.recImgs = Utils.findRequiredViewAsType(source, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
    target.layTupian = Utils.findRequiredViewAsType(source, R.id.lay_tupian, "field 'layTupian'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.etJianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'etJianjie'", EditText.class);
    target.etZhanshi = Utils.findRequiredViewAsType(source, R.id.et_zhanshi, "field 'etZhanshi'", EditText.class);
    target.etLevel = Utils.findRequiredViewAsType(source, R.id.et_level, "field 'etLevel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etCard = null;
    target.recImgs = null;
    target.layTupian = null;
    target.btnSave = null;
    target.etJianjie = null;
    target.etZhanshi = null;
    target.etLevel = null;

    // Clearing the target last is what makes a repeated unbind() fail the null check above.
    this.target = null;
  }
}
