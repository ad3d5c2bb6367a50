/*
 * Connects a Fragment_Car's view fields to the views inside its inflated layout and later releases
 * them. The constructor looks up each id in source, checks the view's type and stores it on the
 * target. Every one of those ids must therefore be present in the layout with the expected class.
 * unbind reverses this by nulling each field and dropping the target, and it may be called only
 * once per binding.
 */
package com.talnovex.ttjj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.MyListView;

public class Fragment_Car_ViewBinding<T extends Fragment_Car> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as released.
   */
  protected T target;

  /**
   * Must run on the main thread, with source already holding the fragment's inflated layout.
   */
  @UiThread
  public Fragment_Car_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type, so a layout change that drops or retypes
    // one of these ids fails here, at bind time.
    target.btnBianji = Utils.findRequiredViewAsType(source, R.id.btn_bianji, "field 'btnBianji'", Button.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvMubiao = Utils.findRequiredViewAsType(source, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
    target.tvDangqian = Utils.findRequiredViewAsType(source, R.id.tv_dangqian, "field 'tvDangqian'", TextView.class);
    // Sale group: one overall LinearLayout, then a LinearLayout and TextView pair for each of five
    // stages, queren through wancheng.
    target.laySaleall = Utils.findRequiredViewAsType(source, R.id.lay_saleall, "field 'laySaleall'", LinearLayout.class);
    target.laySaleQueren = Utils.findRequiredViewAsType(source, R.id.lay_sale_queren, "field 'laySaleQueren'", LinearLayout.class);
    target.tvSsaleQueren = Utils.findRequiredViewAsType(source, R.id.tv_ssale_queren, "field 'tvSsaleQueren'", TextView.class);
    target.laySaleFukuan = Utils.findRequiredViewAsType(source, R.id.lay_sale_fukuan, "field 'laySaleFukuan'", LinearLayout.class);
    target.tvSsaleFukuan = Utils.findRequiredViewAsType(source, R.id.tv_ssale_fukuan, "field 'tvSsaleFukuan'", TextView.class);
    target.laySaleFahuo = Utils.findRequiredViewAsType(source, R.id.lay_sale_fahuo, "field 'laySaleFahuo'", LinearLayout.class);
    target.tvSsaleFahuo = Utils.findRequiredViewAsType(source, R.id.tv_ssale_fahuo, "field 'tvSsaleFahuo'", TextView.class);
    target.laySaleShouhuo = Utils.findRequiredViewAsType(source, R.id.lay_sale_shouhuo, "field 'laySaleShouhuo'", LinearLayout.class);
    target.tvSsaleShouhuo = Utils.findRequiredViewAsType(source, R.id.tv_ssale_shouhuo, "field 'tvSsaleShouhuo'", TextView.class);
    target.laySaleWancheng = Utils.findRequiredViewAsType(source, R.id.lay_sale_wancheng, "field 'laySaleWancheng'", LinearLayout.class);
    target.tvSsaleWancheng = Utils.findRequiredViewAsType(source, R.id.tv_ssale_wancheng, "field 'tvSsaleWancheng'", TextView.class);
    target.layVip = Utils.findRequiredViewAsType(source, R.id.lay_vip, "field 'layVip'", LinearLayout.class);
    // The buy group mirrors the sale group with the same five stages, plus the FrameLayout
    // fBuydaifu bound between fukuan and fahuo.
    target.layBuyall = Utils.findRequiredViewAsType(source, R.id.lay_buyall, "field 'layBuyall'", LinearLayout.class);
    target.layBuyQueren = Utils.findRequiredViewAsType(source, R.id.lay_buy_queren, "field 'layBuyQueren'", LinearLayout.class);
    target.tvRbuyQueren = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_queren, "field 'tvRbuyQueren'", TextView.class);
    target.layBuyFukuan = Utils.findRequiredViewAsType(source, R.id.lay_buy_fukuan, "field 'layBuyFukuan'", LinearLayout.class);
    target.tvRbuyFukuan = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_fukuan, "field 'tvRbuyFukuan'", TextView.class);
    target.fBuydaifu = Utils.findRequiredViewAsType(source, R.id.f_buydaifu, "field 'fBuydaifu'", FrameLayout.class);
    target.layBuyFahuo = Utils.findRequiredViewAsType(source, R.id.lay_buy_fahuo, "field 'layBuyFahuo'", LinearLayout.class);
    target.tvRbuyFahuo = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_fahuo, "field 'tvRbuyFahuo'", TextView.class);
    target.layBuyShouhuo = Utils.findRequiredViewAsType(source, R.id.lay_buy_shouhuo, "field 'layBuyShouhuo'", LinearLayout.class);
    target.tvRbuyShouhuo = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_shouhuo, "field 'tvRbuyShouhuo'", TextView.class);
    target.layBuyWancheng = Utils.findRequiredViewAsType(source, R.id.lay_buy_wancheng, "field 'layBuyWancheng'", LinearLayout.class);
    target.tvRbuyWancheng = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_wancheng, "field 'tvRbuyWancheng'", TextView.class);
    // lvCar must be the project's MyListView class, not a plain ListView, or the type check fails.
    target.lvCar = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'lvCar'", MyListView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    // The remaining views down to layUserorder are bound the same way; none of them is optional.
    target.imgIsall = Utils.findRequiredViewAsType(source, R.id.img_isall, "field 'imgIsall'", ImageView.class);
    target.layCkall = Utils.findRequiredViewAsType(source, R.id.lay_ckall, "field 'layCkall'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.layOrder = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'layOrder'", LinearLayout.class);
    target.layCar = Utils.findRequiredViewAsType(source, R.id.lay_car, "field 'layCar'", LinearLayout.class);
    target.layDailishangorder = Utils.findRequiredViewAsType(source, R.id.lay_dailishangorder, "field 'layDailishangorder'", LinearLayout.class);
    target.layUserorder = Utils.findRequiredViewAsType(source, R.id.lay_userorder, "field 'layUserorder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment.
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call sees null and throws.
    this.target = null;

    // Nulls every field set by the constructor, in the same order, so the fragment holds no views
    // afterwards; a field added to the constructor needs a matching line here.
    target.btnBianji = null;
    target.rlTitle = null;
    target.tvMubiao = null;
    target.tvDangqian = null;
    target.laySaleall = null;
    target.laySaleQueren = null;
    target.tvSsaleQueren = null;
    target.laySaleFukuan = null;
    target.tvSsaleFukuan = null;
    target.laySaleFahuo = null;
    target.tvSsaleFahuo = null;
    target.laySaleShouhuo = null;
    target.tvSsaleShouhuo = null;
    target.laySaleWancheng = null;
    target.tvSsaleWancheng = null;
    target.layVip = null;
    target.layBuyall = null;
    target.layBuyQueren = null;
    target.tvRbuyQueren = null;
    target.layBuyFukuan = null;
    target.tvRbuyFukuan = null;
    target.fBuydaifu = null;
    target.layBuyFahuo = null;
    target.tvRbuyFahuo = null;
    target.layBuyShouhuo = null;
    target.tvRbuyShouhuo = null;
    target.layBuyWancheng = null;
    target.tvRbuyWancheng = null;
    target.lvCar = null;
    target.swipeCon = null;
    target.imgIsall = null;
    target.layCkall = null;
    target.tvTotalPrice = null;
    target.tvSubmit = null;
    target.layOrder = null;
    target.layCar = null;
    target.layDailishangorder = null;
    target.layUserorder = null;
  }
}
