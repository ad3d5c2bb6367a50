/*
 * Butter Knife binding for ConfirmOrderActivity: the constructor fills twenty-four view fields of
 * the target from source by id, and unbind nulls the same twenty-four and drops the target. Each
 * lookup is required and typed, so a layout that lacks one of these ids, or gives a view of
 * another class, fails in the constructor, and the message carries the field's name.
 */
package com.talnovex.ttjj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.MyListView;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order, so when several ids are missing the first one listed here is the
    // one reported.
    target.tvWuliutype = Utils.findRequiredViewAsType(source, R.id.tv_wuliutype, "field 'tvWuliutype'", TextView.class);
    target.laySelectWuLiu = Utils.findRequiredViewAsType(source, R.id.lay_selectWuLiu, "field 'laySelectWuLiu'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.layNo = Utils.findRequiredViewAsType(source, R.id.lay_no, "field 'layNo'", LinearLayout.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.ckWx = Utils.findRequiredViewAsType(source, R.id.ck_wx, "field 'ckWx'", RadioButton.class);
    target.layWx = Utils.findRequiredViewAsType(source, R.id.lay_wx, "field 'layWx'", LinearLayout.class);
    target.ckZfb = Utils.findRequiredViewAsType(source, R.id.ck_zfb, "field 'ckZfb'", RadioButton.class);
    target.layZfb = Utils.findRequiredViewAsType(source, R.id.lay_zfb, "field 'layZfb'", LinearLayout.class);
    // layPaytype must be a RadioGroup; ckWx, ckZfb and rbGonghang are looked up separately as
    // RadioButtons.
    target.layPaytype = Utils.findRequiredViewAsType(source, R.id.lay_paytype, "field 'layPaytype'", RadioGroup.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    // The view must be a MyListView, not just any list, or the typed lookup fails.
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", MyListView.class);
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rbGonghang = Utils.findRequiredViewAsType(source, R.id.rb_gonghang, "field 'rbGonghang'", RadioButton.class);
    target.layGongshang = Utils.findRequiredViewAsType(source, R.id.lay_gongshang, "field 'layGongshang'", LinearLayout.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.etHyremark = Utils.findRequiredViewAsType(source, R.id.et_hyremark, "field 'etHyremark'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvMtag = Utils.findRequiredViewAsType(source, R.id.tv_mtag, "field 'tvMtag'", TextView.class);
    target.tvMtag2 = Utils.findRequiredViewAsType(source, R.id.tv_mtag2, "field 'tvMtag2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is dropped at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's hold on its views; this list must match the
    // constructor's whenever a binding is added or removed.
    target.tvWuliutype = null;
    target.laySelectWuLiu = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.btnAdd = null;
    target.layNo = null;
    target.layYes = null;
    target.ckWx = null;
    target.layWx = null;
    target.ckZfb = null;
    target.layZfb = null;
    target.layPaytype = null;
    target.tvTotalPrice = null;
    target.lvProduct = null;
    target.laySubmit = null;
    target.etRemark = null;
    target.rbGonghang = null;
    target.layGongshang = null;
    target.tvYunfei = null;
    target.etHyremark = null;
    target.textView = null;
    target.tvMtag = null;
    target.tvMtag2 = null;

    this.target = null;
  }
}
